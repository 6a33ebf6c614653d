/*
 * Holds one comment record from the data list of a comment reply. Every value is kept as the raw
 * JSON string, and the class is Serializable so it can travel inside Response.
 */
package pk.meltatec.models.AddNewsFeedComments;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNewsFeedCommentsModel implements Serializable {

    @Expose
    @SerializedName("auto_id")
    private String auto_id;

    @Expose
    @SerializedName("comment_by")
    private String comment_by;

    /**
     * cCount, dated and timeAgoAjax arrive as strings and are not parsed here. Any numeric or date
     * handling falls to the caller, and a malformed value passes parsing unnoticed.
     */
    @Expose
    @SerializedName("cCount")
    private String cCount;

    @Expose
    @SerializedName("dated")
    private String dated;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * This success belongs to the single record and is separate from the success on the enclosing
     * AddNewsFeedComment.
     */
    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("timeAgoAjax")
    private String timeAgoAjax;

    @Expose
    @SerializedName("uid")
    private String uid;



    /**
     * With the id fixed, adding a field leaves it at its default when older data is read, and a
     * removed field's stored value is dropped, instead of failing the id check.
     */
    private static final long serialVersionUID = 5877184762866309380L;

    public String getAuto_id() {
        return auto_id;
    }

    public String getComment_by() {
        return comment_by;
    }

    public String getDated() {
        return dated;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public String getTimeAgoAjax() {
        return timeAgoAjax;
    }

    public String getUid() {
        return uid;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public void setComment_by(String comment_by) {
        this.comment_by = comment_by;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTimeAgoAjax(String timeAgoAjax) {
        this.timeAgoAjax = timeAgoAjax;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The accessor name follows the field cCount directly, giving getcCount rather than getCCount.
     */
    public String getcCount() {
        return cCount;
    }

    public void setcCount(String cCount) {
        this.cCount = cCount;
    }
}
