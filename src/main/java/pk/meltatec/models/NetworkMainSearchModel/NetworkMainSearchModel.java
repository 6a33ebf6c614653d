package pk.meltatec.models.NetworkMainSearchModel;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the network main search: jobs, people and companies in one reply.
 */
public class NetworkMainSearchModel {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
