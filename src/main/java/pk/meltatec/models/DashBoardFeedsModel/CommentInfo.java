/*
 * Holds one feed comment with its author's name, gender, image and job details, filled by Gson
 * from the JSON keys in each SerializedName and carried between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because Parcel strings are read back by position, not by name. Every field is a string,
 * including likes_count and dated, so counts and dates stay unparsed.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentInfo implements Parcelable {

    @SerializedName("auto_id")
    private String auto_id;
    @SerializedName("comment_by")
    private String comment_by;
    @SerializedName("comments")
    private String comments;
    @SerializedName("dated")
    private String dated;
    /**
     * Neither written by writeToParcel nor read by the Parcel constructor, so a CommentInfo
     * rebuilt from a Parcel has feedId null even when the source object had one.
     */
    @SerializedName("feedId")
    private String feedId;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("gender")
    private String gender;
    @SerializedName("image")
    private String image;
    @SerializedName("jobCompany")
    private String jobCompany;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("likes_count")
    private String likes_count;
    @SerializedName("link")
    private String link;
    @SerializedName("middleName")
    private String middleName;
    @SerializedName("name")
    private String name;
    @SerializedName("timeAgo")
    private String timeAgo;
    @SerializedName("uid")
    private String uid;
    @SerializedName("user_id")
    private String user_id;

    /**
     * No-arg constructor used by Gson and by callers that fill the object through setters.
     */
    public CommentInfo() {
    }


    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            return new CommentInfo(in);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };

    /**
     * Writes seventeen strings in a fixed order beginning uid, auto_id, comment_by; writeString
     * accepts null and readString returns it as null. Adding a field here after timeAgo without
     * the same step in the Parcel constructor would put the new value into firstname on reading,
     * and each later field would take its predecessor's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.auto_id);
        dest.writeString(this.comment_by);
        dest.writeString(this.comments);
        dest.writeString(this.dated);
        dest.writeString(this.likes_count);
        dest.writeString(this.timeAgo);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.middleName);
        dest.writeString(this.name);
        dest.writeString(this.user_id);
        dest.writeString(this.gender);
        dest.writeString(this.link);
        dest.writeString(this.image);
        dest.writeString(this.jobTitle);
        dest.writeString(this.jobCompany);
    }

    /**
     * Reads the seventeen strings back in exactly the order writeToParcel wrote them; protected so
     * CREATOR and subclasses can call it.
     */
    protected CommentInfo(Parcel in) {
        this.uid = in.readString();
        this.auto_id = in.readString();
        this.comment_by = in.readString();
        this.comments = in.readString();
        this.dated = in.readString();
        this.likes_count = in.readString();
        this.timeAgo = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.middleName = in.readString();
        this.name = in.readString();
        this.user_id = in.readString();
        this.gender = in.readString();
        this.link = in.readString();
        this.image = in.readString();
        this.jobTitle = in.readString();
        this.jobCompany = in.readString();
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuto_id() {
        return auto_id;
    }

    public String getComment_by() {
        return comment_by;
    }

    public String getComments() {
        return comments;
    }

    public String getDated() {
        return dated;
    }

    /**
     * Returns only what Gson or setFeedId stored on this instance, never a value carried through a
     * Parcel.
     */
    public String getFeedId() {
        return feedId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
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

    public String getLikes_count() {
        return likes_count;
    }

    public String getLink() {
        return link;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getName() {
        return name;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public void setComment_by(String comment_by) {
        this.comment_by = comment_by;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImage(String image) {
        this.image = image;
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

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
