package pk.meltatec.models.NewsFeedDetailComments;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the comments page of one feed post.
 */
public class AddNewsFeedComment {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
