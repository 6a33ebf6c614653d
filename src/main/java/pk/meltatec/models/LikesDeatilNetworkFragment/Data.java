/*
 * Users who liked a post, with the total like count. total is a string, so parse it before doing
 * any arithmetic on it.
 */
package pk.meltatec.models.LikesDeatilNetworkFragment;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("likeUsers")
    private List<LikeUser> likeUsers;
    @SerializedName("total")
    private String total;

    public List<LikeUser> getLikeUsers() {
        return likeUsers;
    }

    public String getTotal() {
        return total;
    }
}
