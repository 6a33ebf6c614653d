package pk.meltatec.models.LikesUnlikeNewsFeed;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One result per post in the batch.
 */
public class Response {
    @SerializedName("data")
    private List<LikesUnlikeModel> likesUnlikelist;

    public List<LikesUnlikeModel> getLikesUnlikelist() {
        return likesUnlikelist;
    }
}
