package pk.meltatec.models.NewsFeedDetailComments;

import java.util.List;

import pk.meltatec.models.database.CommentInfo;

import com.google.gson.annotations.SerializedName;

/**
 * One page of comments; total is the count of all comments of the post, as text.
 */
public class Data {
    @SerializedName("total")
    private String total;
    @SerializedName("commentInfo")
    private List<CommentInfo> commentInfoList;

    public String getTotal() {
        return total;
    }

    public List<CommentInfo> getCommentInfoList() {
        return commentInfoList;
    }
}
