/*
 * Gson fills this from the data object of the notifications reply. userInfo holds the rows of this
 * page, and msgTitle and msg carry a text title and message sent with it.
 */
package pk.meltatec.models.NotificationDataModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One page of notifications. total is the count of all notifications, as text.
 */
public class Data {
    /**
     * Kept as text, so parse it to an int before comparing it with the number of rows loaded.
     */
    @SerializedName("total")
    private String total;
    @SerializedName("userInfo")
    private List<UserInfo> userInfo;
    @SerializedName("msgTitle")
    private String msgTitle;
    @SerializedName("msg")
    private String msg;

    public String getTotal() {
        return total;
    }

    public List<UserInfo> getUserInfo() {
        return userInfo;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsg() {
        return msg;
    }
}
