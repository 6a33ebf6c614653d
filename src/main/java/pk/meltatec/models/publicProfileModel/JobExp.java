/*
 * Holds one job entry as a company and a title, read from the jobCompany and jobTitle JSON keys.
 * Both getters return "" when the field is null.
 */
package pk.meltatec.models.publicProfileModel;

import com.google.gson.annotations.SerializedName;

public class JobExp {

    @SerializedName("jobCompany")
    private String jobCompany;

    @SerializedName("jobTitle")
    private String jobTitle;

    public String getJobCompany() {
        return jobCompany==null?"":jobCompany;
    }

    public String getJobTitle() {
        return jobTitle==null?"":jobTitle;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
