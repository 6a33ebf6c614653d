package pk.meltatec.models.LikesUnlikeNewsFeed;

import com.google.gson.annotations.SerializedName;

/**
 * Like result for one post: success "Y" or "N", the user's own like state and the net like count.
 */
public class LikesUnlikeModel {
    @SerializedName("status_id")
    private String status_id;
    @SerializedName("type")
    private String type;
    @SerializedName("self")
    private String self;
    @SerializedName("netLikes")
    private String netLikes;
    @SerializedName("success")
    private String success;

    public String getStatus_id() {
        return status_id;
    }

    public String getType() {
        return type;
    }

    public String getSelf() {
        return self;
    }

    public String getNetLikes() {
        return netLikes;
    }

    public String getSuccess() {
        return success;
    }
}
