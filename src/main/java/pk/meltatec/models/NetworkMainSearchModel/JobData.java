/*
 * Job section of the network main search. It reuses the Job model of the job lists and carries the
 * total as text.
 */
package pk.meltatec.models.NetworkMainSearchModel;

import java.util.List;

import pk.meltatec.models.JobsModel.Job;

import com.google.gson.annotations.SerializedName;

public class JobData {
    @SerializedName("jobs")
    private List<Job> jobs;
    @SerializedName("total")
    private String total;

    public List<Job> getJobs() {
        return jobs;
    }

    public String getTotal() {
        return total;
    }
}
