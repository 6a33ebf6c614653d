/*
 * Gson fills each field from one entry of the like-users JSON, and the class exposes read-only
 * getters. uExp reuses the experience type of the connections model instead of a type of its own.
 */
package pk.meltatec.models.LikesDeatilNetworkFragment;

import pk.meltatec.models.ConnectionsNetworkModel.UExp;

import com.google.gson.annotations.SerializedName;

/**
 * One user who liked a post. is_fblocked is "Y" when the user is blocked.
 */
public class LikeUser {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("is_fblocked")
    private String is_fblocked;
    @SerializedName("uExp")
    private UExp uExp;

    public String getUserId() {
        return userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Returns the raw text, so callers test it with equals("Y"). A missing key leaves it null.
     */
    public String getIs_fblocked() {
        return is_fblocked;
    }

    public UExp getUExp() {
        return uExp;
    }
}
