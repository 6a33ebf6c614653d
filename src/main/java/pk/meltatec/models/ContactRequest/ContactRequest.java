/*
 * Gson maps the top-level contact-request reply onto this class: errCode and success sit beside a
 * nested Response, whose Data holds the ContactRequest_ list. Gson fills the fields by reflection,
 * and the accessors only read or replace them.
 */
package pk.meltatec.models.ContactRequest;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequest implements Serializable
{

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
     * Changing this number makes instances serialized before the change fail to load with
     * InvalidClassException.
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
