/*
 * Holds the outer envelope of an unfriend reply: an error code and a success flag as strings, with
 * the body under "response".
 */
package pk.meltatec.models.unfriend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnfriendConnection
{

    /**
     * No defaults and no null checks here: each getter returns null for a key the JSON lacked,
     * unlike ScheduleCallContainer, whose string getters fall back to "".
     */
    @Expose
    @SerializedName("errCode")
    private String errCode;
    @Expose
    @SerializedName("response")
    private Response response;
    @Expose
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
