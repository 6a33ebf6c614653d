package pk.meltatec.models.LikesDeatilNetworkFragment;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the "who liked this post" call.
 */
public class LikesDetailData {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
