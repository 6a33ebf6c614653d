/*
 * Gson fills each notification row from the JSON, and every field is read through a getter. status
 * is the only field with a setter, so the app can change a row's status locally after parsing
 * without touching the rest of the row.
 */
package pk.meltatec.models.NotificationDataModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One notification row: the user who acted, the other users in the same notification, and the
 * action. status is "new", "read" or "viewed".
 */
public class UserInfo {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("picUrl")
    private String picUrl;
    /**
     * Gson leaves this list null when the key is absent, so check it before iterating.
     */
    @SerializedName("otherUserInfo")
    private List<OtherUserInfo> otherUserInfoList;
    @SerializedName("total")
    private String total;
    @SerializedName("notifyStr")
    private String notifyStr;
    @SerializedName("status")
    private String status;
    @SerializedName("status_id")
    private String statusId;
    @SerializedName("actionType")
    private String actionType;
    /**
     * timeAgo arrives already formatted as text, and nothing here computes it from a date.
     */
    @SerializedName("timeAgo")
    private String timeAgo;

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

    public List<OtherUserInfo> getOtherUserInfoList() {
        return otherUserInfoList;
    }

    public String getTotal() {
        return total;
    }

    public String getNotifyStr() {
        return notifyStr;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes only the local object; nothing here sends the new status to the server, so reparsing
     * the JSON replaces it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getActionType() {
        return actionType;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
