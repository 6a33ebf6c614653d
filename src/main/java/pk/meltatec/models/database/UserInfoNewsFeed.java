/*
 * Holds one feed entry's twelve string values: identifiers, picture link, person name, job
 * details, flags and timing text. The same object can be filled by Gson from the JSON keys named
 * in the annotations, rebuilt from SQLite rows by UserInfoNewsFeedDao through the twelve-argument
 * constructor and setters, or passed between Android components as a Parcelable. Writing and
 * reading a Parcel go through writeToParcel and the Parcel constructor, which must keep exactly
 * the same field order because Parcel strings carry no names.
 */
package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoNewsFeed implements Parcelable {

    /**
     * Android calls this to rebuild single instances and arrays when a parcel is unmarshalled, and
     * createFromParcel defers to the protected Parcel constructor.
     */
    public static final Creator<UserInfoNewsFeed> CREATOR = new Creator<UserInfoNewsFeed>() {
        @Override
        public UserInfoNewsFeed createFromParcel(Parcel in) {
            return new UserInfoNewsFeed(in);
        }

        @Override
        public UserInfoNewsFeed[] newArray(int size) {
            return new UserInfoNewsFeed[size];
        }
    };

    /**
     * Each SerializedName value equals its field name, so JSON keys map one to one, and a renamed
     * field keeps reading the same JSON only while its annotation stays unchanged.
     */
    @SerializedName("feedID")
    private String feedID;

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("jobTitle")
    private String jobTitle;

    @SerializedName("jobCompany")
    private String jobCompany;

    @SerializedName("uid")
    private String uid;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("self")
    private String self;

    @SerializedName("timeAgoAjax")
    private String timeAgoAjax;

    @SerializedName("time")
    private String time;

    @SerializedName("type")
    private String type;

    /**
     * The empty constructor leaves every field null, and Gson can create instances through it
     * before it assigns the fields.
     */
    public UserInfoNewsFeed() {
    }

    /**
     * Values are read by position, so the twelfth readString lands in type only because
     * writeToParcel writes type twelfth. Adding or moving a field means changing both methods
     * together.
     */
    protected UserInfoNewsFeed(Parcel in) {
        feedID = in.readString();
        picUrl = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        jobTitle = in.readString();
        jobCompany = in.readString();
        uid = in.readString();
        user_id = in.readString();
        self = in.readString();
        timeAgoAjax = in.readString();
        time = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors, only strings.
        return 0;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSelf() {
        return self;
    }

    public String getTime() {
        return time;
    }

    public String getTimeAgoAjax() {
        return timeAgoAjax;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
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

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeAgoAjax(String timeAgoAjax) {
        this.timeAgoAjax = timeAgoAjax;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The argument order matches the DAO column order, which readEntity relies on when it passes
     * cursor values by position.
     */
    public UserInfoNewsFeed(String feedID, String picUrl, String firstname, String lastname, String jobTitle, String jobCompany, String uid, String user_id, String self, String timeAgoAjax, String time, String type) {
        this.feedID = feedID;
        this.picUrl = picUrl;
        this.firstname = firstname;
        this.lastname = lastname;
        this.jobTitle = jobTitle;
        this.jobCompany = jobCompany;
        this.uid = uid;
        this.user_id = user_id;
        this.self = self;
        this.timeAgoAjax = timeAgoAjax;
        this.time = time;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(feedID);
        parcel.writeString(picUrl);
        parcel.writeString(firstname);
        parcel.writeString(lastname);
        parcel.writeString(jobTitle);
        parcel.writeString(jobCompany);
        parcel.writeString(uid);
        parcel.writeString(user_id);
        parcel.writeString(self);
        parcel.writeString(timeAgoAjax);
        parcel.writeString(time);
        parcel.writeString(type);
    }
}
