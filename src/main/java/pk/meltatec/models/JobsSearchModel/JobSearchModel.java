package pk.meltatec.models.JobsSearchModel;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the job search call.
 */
public class JobSearchModel {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
