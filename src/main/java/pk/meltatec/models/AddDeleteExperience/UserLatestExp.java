package pk.meltatec.models.AddDeleteExperience;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold user's latest experience.
 */
public class UserLatestExp {

    /**
     * Company of the user's latest job
     */
    @SerializedName("jobCompany")
    private String jobCompany;

    /**
     * Job title of the user's latest job
     */
    @SerializedName("jobTitle")
    private String jobTitle;

    /**
     * Both values stay null when the server sends no latest experience, so a caller may still get
     * null even when this object exists.
     */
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
