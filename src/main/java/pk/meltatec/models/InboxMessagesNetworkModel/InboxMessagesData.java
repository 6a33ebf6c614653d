/*
 * Gson maps the JSON keys response, errCode and success of the inbox-messages reply onto these
 * three fields, and parses the nested object into this package's Response type. Callers reach the
 * payload through getResponse(). success and errCode stay raw strings, so checks on them compare
 * strings.
 */
package pk.meltatec.models.InboxMessagesNetworkModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InboxMessagesData implements Serializable {
    private static final long serialVersionUID = -5612178677087037463L;
    @Expose
    @SerializedName("response")
    private Response response;
    @Expose
    @SerializedName("errCode")
    private String errCode;
    @Expose
    @SerializedName("success")
    private String success;

    public String getErrCode() {

        return this.errCode;
    }

    public Response getResponse() {

        return this.response;
    }

    public String getSuccess() {

        return this.success;
    }

    public void setErrCode(String errCode) {

        this.errCode = errCode;
    }

    public void setResponse(Response response) {

        this.response = response;
    }

    public void setSuccess(String success) {

        this.success = success;
    }
}
