/*
 * Job company and title of a contact-request entry, filled by Gson from the workInfo object in
 * ContactRequest_; either string is null when its key is absent.
 */
package pk.meltatec.models.ContactRequest;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkInfo implements Serializable{

    @Expose
    @SerializedName("jobCompany")
    private String jobCompany;
    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;
    /**
     * Changing it breaks reading earlier serialized copies.
     */
    private final static long serialVersionUID = -6931049958220422123L;

    public String getJobCompany() {
        return jobCompany;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
