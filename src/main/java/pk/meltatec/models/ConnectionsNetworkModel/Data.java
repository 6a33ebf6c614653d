/*
 * Contact-list payload: it holds the total count and a related count as strings, a list of
 * Contact_ records, and a message with a title. total, msg and msgTitle are mapped by Jackson,
 * while contacts and totalRelated carry Gson names. NON_NULL leaves null fields out when this
 * object is written back out as JSON.
 */
package pk.meltatec.models.ConnectionsNetworkModel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "total",
    "contacts"
})
public class Data implements Serializable
{

    private final static long serialVersionUID = -3753979176907488928L;
    @JsonProperty("total")
    private String total;
    @SerializedName("contacts")
    private List<Contact_> contactsList = new ArrayList<Contact_>();

    // Public, and also reachable through getTotalRelated and setTotalRelated, so it can be changed
    // without going through the setter.
    @SerializedName("totalRelated")
    public String totalRelated;



    // msg and msgTitle are annotated only on the fields; their unannotated accessors keep the same
    // names, so Jackson still binds the keys "msg" and "msgTitle".
    @JsonProperty("msg")
    private String msg;
    @JsonProperty("msgTitle")
    private String msgTitle;

    public List<Contact_> getContactsList() {
        return contactsList;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    @JsonProperty("total")
    public String getTotal() {
        return total;
    }

    public String getTotalRelated() {
        return totalRelated;
    }

    public void setContactsList(List<Contact_> contactsList) {
        this.contactsList = contactsList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    @JsonProperty("total")
    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalRelated(String totalRelated) {
        this.totalRelated = totalRelated;
    }
}
