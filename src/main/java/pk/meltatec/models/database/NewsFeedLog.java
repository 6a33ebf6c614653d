/*
 * Holds one row of a news feed action log as a plain bean that both Gson and the NEWS_FEED_LOG
 * table mapping fill in. Gson maps JSON keys to fields through the SerializedName annotations.
 * NewsFeedLogDao builds objects through the full constructor and writes them back through the
 * getters. The Long _id is the only non-text field. Every other value is kept as a String, the
 * fail count included, so any arithmetic on it needs parsing by the caller.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

public class NewsFeedLog {

    /**
     * The JSON key "id" lands here. The value stays null on a new object until
     * NewsFeedLogDao.updateKeyAfterInsert copies in the row id SQLite assigned.
     */
    @SerializedName("id")
    private Long _id;
    @SerializedName("feedID")
    private String feedID;
    @SerializedName("action_type")
    private String action_type;
    @SerializedName("priority")
    private String priority;
    @SerializedName("extra_params")
    private String extra_params;
    @SerializedName("status")
    private String status;
    @SerializedName("time")
    private String time;
    @SerializedName("method_name")
    private String method_name;
    @SerializedName("local_id")
    private String local_id;
    @SerializedName("like_type")
    private String like_type;
    /**
     * Held as text, so a count such as "3" must be parsed before it is incremented and then
     * written back as a string.
     */
    @SerializedName("api_fail_count")
    private String api_fail_count;

    public NewsFeedLog() {
    }

    /**
     * Key-only form that leaves every other field null.
     */
    public NewsFeedLog(Long _id) {
        this._id = _id;
    }

    /**
     * Argument order matches the column order 0 to 10 that NewsFeedLogDao.readEntity passes in.
     * Reordering these parameters would silently swap values read from the database, since all but
     * the first are Strings.
     */
    public NewsFeedLog(Long _id, String feedID, String action_type, String priority, String extra_params, String status, String time, String method_name, String local_id, String like_type, String api_fail_count) {
        this._id = _id;
        this.feedID = feedID;
        this.action_type = action_type;
        this.priority = priority;
        this.extra_params = extra_params;
        this.status = status;
        this.time = time;
        this.method_name = method_name;
        this.local_id = local_id;
        this.like_type = like_type;
        this.api_fail_count = api_fail_count;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getApi_fail_count() {
        return api_fail_count;
    }

    public String getExtra_params() {
        return extra_params;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getLike_type() {
        return like_type;
    }

    public String getLocal_id() {
        return local_id;
    }

    public String getMethod_name() {
        return method_name;
    }

    public String getPriority() {
        return priority;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public Long get_id() {
        return _id;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setApi_fail_count(String api_fail_count) {
        this.api_fail_count = api_fail_count;
    }

    public void setExtra_params(String extra_params) {
        this.extra_params = extra_params;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public void setLike_type(String like_type) {
        this.like_type = like_type;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public void setMethod_name(String method_name) {
        this.method_name = method_name;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
