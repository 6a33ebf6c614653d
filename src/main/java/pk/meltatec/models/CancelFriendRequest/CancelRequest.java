/*
 * Gson-mapped top of a reply: the success flag and errCode are kept as strings, and the nested
 * Response carries a code, an apiName and the Data payload.
 */
package pk.meltatec.models.CancelFriendRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelRequest {

    @Expose
    @SerializedName("errCode")
    private  String errCode;

    @SerializedName("success")
    @Expose
    private  String success;

    @SerializedName("response")
    @Expose
    private Response response;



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
