package pk.meltatec.models.JobsSearchModel;

import java.util.List;

import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.models.JobsModel.Job;

import com.google.gson.annotations.SerializedName;

/**
 * One page of search results with the total count and the facets of the whole result.
 */
public class Data {
    @SerializedName("totJobs")
    private Integer totJobs;
    @SerializedName("jobs")
    private List<Job> jobs;
    @SerializedName("facetsList")
    private List<FacetsModel> facetsList;

    public Integer getTotJobs() {
        return totJobs;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public List<FacetsModel> getFacetsList() {
        return facetsList;
    }
}
