/*
 * Represents one news-feed post: author names, job title and company, picture URL, text, type,
 * counts and times as strings, plus a Long id. Gson fills it from the JSON keys in the
 * annotations, and the constructors let callers build it directly. It also implements Android's
 * Parcelable: writeToParcel flattens the eighteen fields into a Parcel, and the Parcel
 * constructor, reached through CREATOR, reads them back. Both sides must handle the same fields in
 * the same order, and that order differs from both the declaration order and the full
 * constructor's parameter order.
 */
package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddNewsFeed implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild objects from a Parcel;
     * createFromParcel hands the work to the protected Parcel constructor.
     */
    public static final Creator<AddNewsFeed> CREATOR = new Creator<AddNewsFeed>() {
        @Override
        public AddNewsFeed createFromParcel(Parcel in) {
            return new AddNewsFeed(in);
        }

        @Override
        public AddNewsFeed[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new AddNewsFeed[size];
        }
    };

    /**
     * A boxed Long, so the id can hold null; it maps to the JSON key "id".
     */
    @SerializedName("id")
    private Long _id;

    @SerializedName("asset_id")
    private String asset_id;

    @SerializedName("auto_id")
    private String auto_id;

    @SerializedName("comments_count")
    private String comments_count;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("jobCompany")
    private String jobCompany;

    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("lastname")
    private String lastname;

    @SerializedName("likes_count")
    private String likes_count;

    @SerializedName("picUrl")
    private String picUrl;

    /**
     * self sits between picUrl and firstname in the full constructor but is written 16th, after
     * jobCompany, in the parcel layout.
     */
    @SerializedName("self")
    private String self;

    @SerializedName("shares_count")
    private String shares_count;

    @SerializedName("status_by")
    private String status_by;

    @SerializedName("status_text")
    private String status_text;

    @SerializedName("status_type")
    private String status_type;

    @SerializedName("time")
    private String time;

    @SerializedName("timeAgoAjax")
    private String timeAgoAjax;

    @SerializedName("web_id")
    private String web_id;

    /**
     * Returns 0 because no field is a file descriptor, the only special content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-argument constructor; Gson can create the instance through it and then set fields from
     * JSON, leaving any absent key null.
     */
    public AddNewsFeed() {
    }

    /**
     * Sets only the id and leaves every string field null.
     */
    public AddNewsFeed(Long id) {
        this._id = id;
    }

    /**
     * Takes all 18 values in this order, with self as the 12th argument, so callers must not pass
     * them in parcel order.
     */
    public AddNewsFeed(Long id, String auto_id, String status_text, String web_id, String status_type, String status_by, String asset_id, String comments_count, String likes_count, String shares_count, String picUrl, String self, String firstname, String lastname, String jobTitle, String jobCompany, String timeAgoAjax, String time) {
        this._id = id;
        this.auto_id = auto_id;
        this.status_text = status_text;
        this.web_id = web_id;
        this.status_type = status_type;
        this.status_by = status_by;
        this.asset_id = asset_id;
        this.comments_count = comments_count;
        this.likes_count = likes_count;
        this.shares_count = shares_count;
        this.picUrl = picUrl;
        this.self = self;
        this.firstname = firstname;
        this.lastname = lastname;
        this.jobTitle = jobTitle;
        this.jobCompany = jobCompany;
        this.timeAgoAjax = timeAgoAjax;
        this.time = time;
    }

    protected AddNewsFeed(Parcel in) {
        // readValue restores the Long written by writeValue, including null; the class loader is
        // passed to resolve the boxed type.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        // Each read must match the write at the same position in writeToParcel. A mismatch shifts
        // later strings into the wrong fields without any error; for example, swapping the
        // firstname and lastname reads would put the last name into firstname.
        this.auto_id = in.readString();
        this.status_text = in.readString();
        this.web_id = in.readString();
        this.status_type = in.readString();
        this.status_by = in.readString();
        this.asset_id = in.readString();
        this.comments_count = in.readString();
        this.likes_count = in.readString();
        this.shares_count = in.readString();
        this.picUrl = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.jobTitle = in.readString();
        this.jobCompany = in.readString();
        this.self = in.readString();
        this.timeAgoAjax = in.readString();
        this.time = in.readString();
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long id) {
        this._id = id;
    }

    public String getAuto_id() {
        return this.auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public String getStatus_text() {
        return this.status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getWeb_id() {
        return this.web_id;
    }

    public void setWeb_id(String web_id) {
        this.web_id = web_id;
    }

    public String getStatus_type() {
        return this.status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }

    public String getStatus_by() {
        return this.status_by;
    }

    public void setStatus_by(String status_by) {
        this.status_by = status_by;
    }

    public String getAsset_id() {
        return this.asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }

    public String getComments_count() {
        return this.comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getLikes_count() {
        return this.likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getShares_count() {
        return this.shares_count;
    }

    public void setShares_count(String shares_count) {
        this.shares_count = shares_count;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobCompany() {
        return this.jobCompany;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public String getTimeAgoAjax() {
        return this.timeAgoAjax;
    }

    public void setTimeAgoAjax(String timeAgoAjax) {
        this.timeAgoAjax = timeAgoAjax;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the Long with its type, so a null id survives the round trip;
        // writeString also keeps null strings as null.
        dest.writeValue(this._id);
        dest.writeString(this.auto_id);
        dest.writeString(this.status_text);
        dest.writeString(this.web_id);
        dest.writeString(this.status_type);
        dest.writeString(this.status_by);
        dest.writeString(this.asset_id);
        dest.writeString(this.comments_count);
        dest.writeString(this.likes_count);
        dest.writeString(this.shares_count);
        dest.writeString(this.picUrl);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.jobTitle);
        dest.writeString(this.jobCompany);
        // self is written here, after jobCompany, to match the read in the Parcel constructor.
        dest.writeString(this.self);
        dest.writeString(this.timeAgoAjax);
        dest.writeString(this.time);
    }

    public String getSelf() {
        return this.self;
    }

    public void setSelf(String self) {
        this.self = self;
    }
}
