/*
 * Top-level Gson envelope for the accept or reject reply, shaped like the contact-request one:
 * errCode and success as strings beside a Response from this package, whose Data lists accepted
 * and rejected items.
 */
package pk.meltatec.models.ContactRequestAcceptReject;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequestAcceptReject implements Serializable {

    @Expose
    @SerializedName("errCode")
    private String errCode;
    @Expose
    @SerializedName("response")
    private Response response;
    @Expose
    @SerializedName("success")
    private String success;
    /**
     * Equal to the number in ContactRequest, which causes no conflict because the class names
     * differ.
     */
    private final static long serialVersionUID = 2490073576413331825L;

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
