/*
 * Holds a feed ID with a job title and a company as plain strings, filled either by Gson from the
 * annotated JSON keys or by WorkInfoDao through the three-argument constructor and the setters.
 * The constructor's argument order follows the WORK_INFO column order.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

public class WorkInfo {

    @SerializedName("feedID")
    private String feedID;

    @SerializedName("jobTitle")
    private String jobTitle;

    @SerializedName("jobCompany")
    private String jobCompany;

    public WorkInfo(){

    }

    public WorkInfo(String feedID, String jobTitle, String jobCompany) {
        this.feedID = feedID;
        this.jobTitle = jobTitle;
        this.jobCompany = jobCompany;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
