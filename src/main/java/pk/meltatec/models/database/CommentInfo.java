/*
 * Holds one comment record as plain fields, filled either by Gson from JSON whose keys are given
 * by each @SerializedName or by the constructors, and read back through getters and setters with
 * no validation or conversion. Every value except _id is kept as a String exactly as received,
 * including counts, dates and flags.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

public class CommentInfo {

    /**
     * The JSON key is id, not _id, so Gson fills this field from an "id" entry; it is the only
     * Long and the only value the one-argument constructor sets.
     */
    @SerializedName("id")
    private Long _id;

    @SerializedName("feedID")
    private String feedID;

    @SerializedName("auto_id")
    private String auto_id;

    @SerializedName("uid")
    private String uid;

    @SerializedName("comment_by")
    private String comment_by;

    @SerializedName("comments")
    private String comments;

    @SerializedName("dated")
    private String dated;

    @SerializedName("timeAgo")
    private String timeAgo;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("name")
    private String name;

    /**
     * Kept as text; a caller that needs a number has to parse it and handle null or non-numeric
     * values itself.
     */
    @SerializedName("likes_count")
    private String likes_count;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("jobTitle")
    private String jobTitle;

    @SerializedName("jobCompany")
    private String jobCompany;

    @SerializedName("image")
    private String image;

    @SerializedName("auto_id_status")
    private String auto_id_status;

    @SerializedName("self")
    private String self;

    /**
     * Set only by Gson or setIs_fblocked; no constructor takes it, so objects built by either
     * constructor have it null until set.
     */
    @SerializedName("is_fblocked")
    private String is_fblocked;

    /**
     * Gson can use this no-argument constructor and then assign fields by reflection, so JSON keys
     * that are absent leave their fields null.
     */
    public CommentInfo() {
    }

    /**
     * Sets only _id; every other field stays null.
     */
    public CommentInfo(Long _id) {
        this._id = _id;
    }

    /**
     * Arguments follow field declaration order from _id through self; passing them out of order
     * swaps values without any error, since all but the first are Strings.
     */
    public CommentInfo(Long _id, String feedID, String auto_id, String uid, String comment_by, String comments, String dated,
            String timeAgo, String firstname, String lastname, String name, String likes_count, String user_id, String jobTitle,
            String jobCompany, String image, String auto_id_status, String self) {
        this._id = _id;
        this.feedID = feedID;
        this.auto_id = auto_id;
        this.uid = uid;
        this.comment_by = comment_by;
        this.comments = comments;
        this.dated = dated;
        this.timeAgo = timeAgo;
        this.firstname = firstname;
        this.lastname = lastname;
        this.name = name;
        this.likes_count = likes_count;
        this.user_id = user_id;
        this.jobTitle = jobTitle;
        this.jobCompany = jobCompany;
        this.image = image;
        this.auto_id_status = auto_id_status;
        this.self = self;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComment_by() {
        return comment_by;
    }

    public void setComment_by(String comment_by) {
        this.comment_by = comment_by;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuto_id_status() {
        return auto_id_status;
    }

    public void setAuto_id_status(String auto_id_status) {
        this.auto_id_status = auto_id_status;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getIs_fblocked() {
        return is_fblocked;
    }

    public void setIs_fblocked(String is_fblocked) {
        this.is_fblocked = is_fblocked;
    }
}
