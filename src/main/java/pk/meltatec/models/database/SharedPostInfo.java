/*
 * Holds the original post of a shared feed item as nine strings. They are filled in three ways:
 * from JSON by Gson through the @SerializedName keys, from SHARED_POST_INFO rows through the DAO,
 * or from a Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel carries no field names; swapping two lines in one of them would silently swap
 * those values on the other side.
 */
package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Original post of a "Shared" feed item, stored in SHARED_POST_INFO under the item's auto_id.
 */
public class SharedPostInfo implements Parcelable {

    /**
     * Android uses this creator to rebuild single instances and arrays when the object travels in
     * an Intent or Bundle.
     */
    public static final Creator<SharedPostInfo> CREATOR = new Creator<SharedPostInfo>() {
        @Override
        public SharedPostInfo createFromParcel(Parcel in) {
            return new SharedPostInfo(in);
        }

        @Override
        public SharedPostInfo[] newArray(int size) {
            return new SharedPostInfo[size];
        }
    };

    /**
     * Gson fills these fields by reflection through the listed keys, so renaming a Java field
     * keeps parsing working, but changing a key does not.
     */
    @SerializedName("feedID")
    private String feedID;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("status_text")
    private String status_text;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("timeAgo")
    private String timeAgo;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("jobCompany")
    private String jobCompany;

    public SharedPostInfo() {
    }

    /**
     * The argument order matches the SHARED_POST_INFO column order, which the DAO's readEntity
     * relies on when it passes cursor values positionally.
     */
    public SharedPostInfo(String feedID, String user_id, String firstname, String lastname, String status_text, String picUrl, String timeAgo, String jobTitle, String jobCompany) {
        this.feedID = feedID;
        this.user_id = user_id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.status_text = status_text;
        this.picUrl = picUrl;
        this.timeAgo = timeAgo;
        this.jobTitle = jobTitle;
        this.jobCompany = jobCompany;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. readString returns null for a
     * string written as null, so empty fields survive the round trip.
     */
    protected SharedPostInfo(Parcel in) {
        feedID = in.readString();
        user_id = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        status_text = in.readString();
        picUrl = in.readString();
        timeAgo = in.readString();
        jobTitle = in.readString();
        jobCompany = in.readString();
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: feedID first, jobCompany
        // last.
        dest.writeString(feedID);
        dest.writeString(user_id);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(status_text);
        dest.writeString(picUrl);
        dest.writeString(timeAgo);
        dest.writeString(jobTitle);
        dest.writeString(jobCompany);
    }
}
