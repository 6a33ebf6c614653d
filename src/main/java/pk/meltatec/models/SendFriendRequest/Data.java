/*
 * Inner data block of a friend-request reply: a message and a list of emails, read by Gson from
 * the "msg" and "emails" keys.
 */
package pk.meltatec.models.SendFriendRequest;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Starts null and stays null when the reply has no "emails" key, so callers of getEmails must
     * check for null.
     */
    @Expose
    @SerializedName("emails")
    private List<String> emails = null;

    public List<String> getEmails() {
        return emails;
    }

    public String getMsg() {
        return msg;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
