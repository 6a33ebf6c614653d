/*
 * Carries the data payload of the contact-request reply: the list of ContactRequest_ entries plus
 * message text and a total, all as Gson fills them.
 */
package pk.meltatec.models.ContactRequest;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Serializable
{

    /**
     * Stays null when the reply lacks contactRequests, so callers must null-check before
     * iterating.
     */
    @Expose
    @SerializedName("contactRequests")
    private List<ContactRequest_> contactRequests = null;
    @Expose
    @SerializedName("msg")
    String msg;
    @Expose
    @SerializedName("msgTitle")
    String msgTitle;
    /**
     * Kept as a string; any count arithmetic needs a parse that can fail on blank or non-numeric
     * text.
     */
    @Expose
    @SerializedName("total")
    String total;
    private final static long serialVersionUID = 5877184762866309380L;

    public List<ContactRequest_> getContactRequests() {
        return contactRequests;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getTotal() {
        return total;
    }

    public void setContactRequests(List<ContactRequest_> contactRequests) {
        this.contactRequests = contactRequests;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
