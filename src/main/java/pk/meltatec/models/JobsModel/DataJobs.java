/*
 * A page of job listings: the jobs list plus a totJobs count from the server, which nothing here
 * checks against the list size.
 */
package pk.meltatec.models.JobsModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DataJobs {

    @SerializedName("totJobs")
    private Integer totJobs;
    /**
     * Empty by default when the jobs key is absent; setJobs or an explicit JSON null can still
     * make it null.
     */
    @SerializedName("jobs")
    private List<Job> jobs = new ArrayList<Job>();

    public List<Job> getJobs() {
        return jobs;
    }

    public Integer getTotJobs() {
        return totJobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    public void setTotJobs(Integer totJobs) {
        this.totJobs = totJobs;
    }
}
