package pk.meltatec.models.LikesUnlikeNewsFeed;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of a batched like / unlike call.
 */
public class LikesUnlikeNewsFeed {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
