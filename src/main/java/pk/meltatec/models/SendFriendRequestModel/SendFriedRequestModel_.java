/*
 * Top-level friend-request reply that nests the serializable Response from this same package under
 * "response", alongside errCode and success kept as strings.
 */
package pk.meltatec.models.SendFriendRequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendFriedRequestModel_ {


    private static final long serialVersionUID = -5108756280354169367L;
    @Expose
    @SerializedName("errCode")
    private String errCode;
    /**
     * Resolves to the Response in this package, so the reply's data ends up in a
     * SendFriendRequestDataModel.
     */
    @Expose
    @SerializedName("response")
    private Response response;
    /**
     * Text, not a boolean; it is null when the key is absent.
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
