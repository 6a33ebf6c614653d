/*
 * Holds the data part of an unfriend reply as Gson reads it: a list of strings under "unfriend"
 * plus a message, its title and a contact count kept as a string.
 */
package pk.meltatec.models.unfriend;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Starts null, so getUnfriend returns null rather than an empty list when the JSON has no
     * "unfriend" key.
     */
    @Expose
    @SerializedName("unfriend")
    private List<String> unfriend = null;
    @Expose
    @SerializedName("msg")
    String msg = "";
    @Expose
    @SerializedName("msgTitle")
    String msgTitle = "";
    @Expose
    @SerializedName("contactCount")
    String contactCount = "";


    public String getContactCount() {
        return contactCount;
    }

    public void setContactCount(String contactCount) {
        this.contactCount = contactCount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public List<String> getUnfriend() {
        return unfriend;
    }

    public void setUnfriend(List<String> unfriend) {
        this.unfriend = unfriend;
    }
}
