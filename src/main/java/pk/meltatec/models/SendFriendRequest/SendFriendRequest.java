/*
 * Top level of the friend-request reply, the object Gson builds first: errCode and success as
 * strings, with Response, and through it Data, nested under "response".
 */
package pk.meltatec.models.SendFriendRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendFriendRequest {

    @Expose
    @SerializedName("errCode")
    private String errCode;
    @Expose
    @SerializedName("response")
    private Response response;
    /**
     * A string rather than a boolean, so callers compare text; a reply without the key leaves it
     * null.
     */
    @Expose
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public Response getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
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
