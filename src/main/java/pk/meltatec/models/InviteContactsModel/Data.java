/*
 * This is the payload of an invite-contacts reply as Gson maps it. It holds the email and list
 * string arrays, the per-user details, a total count, and a message title and text. Callers reach
 * it through Response.getData().
 */
package pk.meltatec.models.InviteContactsModel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * All three lists start as null. If a JSON key is absent, its getter returns null rather than
     * an empty list, so callers must check before iterating.
     */
    @Expose
    @SerializedName("email")
    private List<String> email = null;
    @Expose
    @SerializedName("list")
    private List<String> list = null;
    /**
     * This field is filled from the JSON key userDetail, even though the field and its accessors
     * use the name inviteContacts_list.
     */
    @Expose
    @SerializedName("userDetail")
    private List<InviteContactModel_> inviteContacts_list = null;
    /**
     * The total key is kept as the string that was sent, with no numeric parsing. Like msgTitle
     * and msg, it has package access.
     */
    @Expose
    @SerializedName("total")
    String totalCount;
    @Expose
    @SerializedName("msgTitle")
    String msgTitle;
    @Expose
    @SerializedName("msg")
    String msg;

    public Data() {
    }

    public List<String> getEmail() {

        return this.email;
    }

    public List<InviteContactModel_> getInviteContacts_list() {

        return this.inviteContacts_list;
    }

    public List<String> getList() {

        return this.list;
    }

    public String getMsg() {

        return this.msg;
    }

    public String getMsgTitle() {

        return this.msgTitle;
    }

    public String getTotalCount() {

        return this.totalCount;
    }

    public void setEmail(List<String> email) {

        this.email = email;
    }

    public void setInviteContacts_list(List<InviteContactModel_> inviteContacts_list) {

        this.inviteContacts_list = inviteContacts_list;
    }

    public void setList(List<String> list) {

        this.list = list;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }

    public void setMsgTitle(String msgTitle) {

        this.msgTitle = msgTitle;
    }

    public void setTotalCount(String totalCount) {

        this.totalCount = totalCount;
    }
}
