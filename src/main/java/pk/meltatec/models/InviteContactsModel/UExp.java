/*
 * Gson maps a pair of job fields, the company and the title, from the JSON keys jobCompany and
 * jobTitle. Both stay null when their key is absent. The class is Serializable with a fixed
 * serialVersionUID, so changing that value makes copies serialized earlier unreadable.
 */
package pk.meltatec.models.InviteContactsModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UExp implements Serializable {
    private static final long serialVersionUID = 5133627132109876610L;
    @Expose
    @SerializedName("jobCompany")
    private String jobCompany;
    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;

    public UExp() {
    }

    public String getJobCompany() {

        return this.jobCompany;
    }

    public String getJobTitle() {

        return this.jobTitle;
    }

    public void setJobCompany(String jobCompany) {

        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {

        this.jobTitle = jobTitle;
    }
}
