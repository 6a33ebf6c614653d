/*
 * Payload of the accept or reject reply: two string lists, a message and a contact total, all
 * filled by Gson.
 */
package pk.meltatec.models.ContactRequestAcceptReject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Serializable {

    /**
     * Starts as an empty list, so a reply without accept yields an empty list rather than null; an
     * explicit null in the JSON still replaces it.
     */
    @Expose
    @SerializedName("accept")
    private List<String> accept = new ArrayList<>();
    @Expose
    @SerializedName("msg")
    String msg;
    @Expose
    @SerializedName("reject")
    private List<String> reject = new ArrayList<>();
    @Expose
    @SerializedName("totcontacts")
    String totcontacts;
    private final static long serialVersionUID = 5877184762866309380L;

    public List<String> getAccept() {
        return accept;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getReject() {
        return reject;
    }

    public String getTotcontacts() {
        return totcontacts;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setAccept(List<String> accept) {
        this.accept = accept;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReject(List<String> reject) {
        this.reject = reject;
    }

    public void setTotcontacts(String totcontacts) {
        this.totcontacts = totcontacts;
    }
}
