/*
 * Holds one USER_EXPERIENCE row of four strings, filled from JSON by Gson through the
 * @SerializedName keys or from the database by UserExperienceDao.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

/**
 * Row of USER_EXPERIENCE, keyed by a feed item's auto_id; the feed code only ever deletes these rows.
 */
public class UserExperience {

    /**
     * feedID is the column the table marks UNIQUE.
     */
    @SerializedName("feedID")
    private String feedID;
    @SerializedName("type_experience")
    private String type_experience;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("jobCompany")
    private String jobCompany;

    public UserExperience() {
    }

    /**
     * The argument order matches the column order in which UserExperienceDao.readEntity passes
     * values. Reordering the parameters would put values in the wrong fields without a compile
     * error.
     */
    public UserExperience(String feedID, String type_experience, String jobTitle, String jobCompany) {
        this.feedID = feedID;
        this.type_experience = type_experience;
        this.jobTitle = jobTitle;
        this.jobCompany = jobCompany;
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getType_experience() {
        return type_experience;
    }

    public void setType_experience(String type_experience) {
        this.type_experience = type_experience;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }
}
