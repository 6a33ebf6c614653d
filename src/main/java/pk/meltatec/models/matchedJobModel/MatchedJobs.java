/*
 * List payload of a matched-jobs reply: a career level id and name, a total count, the MatchedJob
 * entries, an "otherCount" figure and a list of title strings. Data carries it under its "data"
 * key.
 */
package pk.meltatec.models.matchedJobModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MatchedJobs {
    @SerializedName("careerLevel_id")
    private String careerLevelId;

    @SerializedName("careerLevel_name")
    private String careerLevelName;

    /**
     * Boxed, so an absent key stays null rather than 0. Unboxing without a check throws
     * NullPointerException, and the same holds for otherCount.
     */
    @SerializedName("totJobs")
    private Integer totJobs;

    /**
     * Starts as an empty list, so a reply without "jobs" still gives a list to iterate.
     * setJobs(null) can still make it null.
     */
    @SerializedName("jobs")
    private List<MatchedJob> jobs = new ArrayList<>();

    @SerializedName("otherCount")
    private Integer otherCount;

    public Integer getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(Integer otherCount) {
        this.otherCount = otherCount;
    }

    /**
     * Null when the key is absent, unlike jobs, which has an empty default.
     */
    @SerializedName("titles")
    private List<String> titles;

    public String getCareerLevelId() {
        return careerLevelId;
    }

    public void setCareerLevelId(String careerLevelId) {
        this.careerLevelId = careerLevelId;
    }

    public String getCareerLevelName() {
        return careerLevelName;
    }

    public void setCareerLevelName(String careerLevelName) {
        this.careerLevelName = careerLevelName;
    }

    public Integer getTotJobs() {
        return totJobs;
    }

    public void setTotJobs(Integer totJobs) {
        this.totJobs = totJobs;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<MatchedJob> getJobs() {
        return jobs;
    }

    public void setJobs(List<MatchedJob> jobs) {
        this.jobs = jobs;
    }
}
