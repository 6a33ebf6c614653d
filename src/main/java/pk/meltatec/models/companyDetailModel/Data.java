/*
 * Carries the body of a company-detail response: the company's info block, its job and event lists
 * with their totals, and a followers count, each filled by Gson from the JSON key in its
 * annotation. The getters for the two totals and the job list turn a null into 0 or an empty list,
 * so callers can use them without null checks. The event list, followers count and info block are
 * returned as stored and can be null.
 */
package pk.meltatec.models.companyDetailModel;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.ShowEventsModel.Event;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("companyInfo")
    private JobFairCompanyInfo jobFairCompanyInfo;
    @SerializedName("compJobsTotal")
    private Integer compJobsTotal = 0;
    @SerializedName("totalEvents")
    private Integer eventsTotal = 0;
    @SerializedName("followersCount")
    private String followersCount = "";
    @SerializedName("compJobs")
    private List<JobFairCompanyJobs> jobFairCompanyJobsList = new ArrayList<>();
    @SerializedName("eventList")
    private List<Event> eventListing = new ArrayList<>();

    /**
     * Returns 0 when the field is null, for example after setCompJobsTotal(null) or a JSON null;
     * otherwise it returns the parsed number.
     */
    public Integer getCompJobsTotal() {
        return this.compJobsTotal == null ? 0 : this.compJobsTotal;
    }

    public Integer getEventsTotal() {
        return this.eventsTotal == null ? 0 : this.eventsTotal;
    }

    public List<JobFairCompanyJobs> getJobFairCompanyJobsList() {
        // Stores the new empty list back in the field, so later calls and any edits a caller makes
        // act on that same list.
        if (jobFairCompanyJobsList == null) {
            jobFairCompanyJobsList = new ArrayList<>();
        }
        return jobFairCompanyJobsList;
    }

    public List<Event> getEventListing() {
        return this.eventListing;
    }

    public String getFollowersCount() {
        return this.followersCount;
    }

    public JobFairCompanyInfo getJobFairCompanyInfo() {
        return this.jobFairCompanyInfo;
    }

    public void setCompJobsTotal(Integer compJobsTotal) {
        this.compJobsTotal = compJobsTotal;
    }

    public void setEventListing(List<Event> eventListing) {
        this.eventListing = eventListing;
    }

    public void setEventsTotal(Integer eventsTotal) {
        this.eventsTotal = eventsTotal;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setJobFairCompanyInfo(JobFairCompanyInfo jobFairCompanyInfo) {
        this.jobFairCompanyInfo = jobFairCompanyInfo;
    }

    public void setJobFairCompanyJobsList(List<JobFairCompanyJobs> jobFairCompanyJobsList) {
        this.jobFairCompanyJobsList = jobFairCompanyJobsList;
    }
}
