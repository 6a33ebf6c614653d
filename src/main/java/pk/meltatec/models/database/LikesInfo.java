/*
 * Holds one like on a feed entry: who liked it (user id, first and last name, picture URL) and
 * which feed it belongs to. Gson fills it from the JSON keys named in @SerializedName.
 * LikesInfoDao stores and reloads five of its fields through the five-argument constructor and the
 * setters.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

public class LikesInfo{

    /**
     * Set only from JSON or setIs_fblocked; LikesInfoDao has no column for it, so entities read
     * from the database carry null here.
     */
    @SerializedName("is_fblocked")
    private String is_fblocked;

    @SerializedName("feedID")
    private String feedID;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("picUrl")
    private String picUrl;

    public LikesInfo() {
    }

    /**
     * The argument order matches the column order that LikesInfoDao.readEntity reads, from
     * offset+0 to offset+4.
     */
    public LikesInfo(String feedID, String user_id, String firstname, String lastname, String picUrl) {
        this.feedID = feedID;
        this.user_id = user_id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.picUrl = picUrl;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getIs_fblocked() {
        return is_fblocked;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setIs_fblocked(String is_fblocked) {
        this.is_fblocked = is_fblocked;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
