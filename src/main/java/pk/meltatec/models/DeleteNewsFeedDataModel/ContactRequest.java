/*
 * Outer Gson envelope that pairs a success flag and an error code, both strings, with a nested
 * Response read from the "response" key. It is Serializable, like the Response it holds.
 */
package pk.meltatec.models.DeleteNewsFeedDataModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequest implements Serializable {

    private static final long serialVersionUID = 2490073576413331825L;


    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("errCode")
    @Expose
    private String errCode;

    /**
     * Null when the reply has no "response" key, so check it before reading the code, message or
     * post list.
     */
    @SerializedName("response")
    @Expose
    private Response response;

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
