/*
 * This is the top-level envelope of the invite-contacts reply. Gson maps the JSON keys response,
 * errCode and success onto these fields, and callers reach the payload through
 * getResponse().getData(). success and errCode stay raw strings, so checks on them compare
 * strings.
 */
package pk.meltatec.models.InviteContactsModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteContactModel implements Serializable {
    private static final long serialVersionUID = -5108756280354169367L;
    @Expose
    @SerializedName("response")
    private Response response;
    @Expose
    @SerializedName("errCode")
    private String errCode;
    @Expose
    @SerializedName("success")
    private String success;

    /**
     * Gson can use this no-arg constructor to create the instance before it sets the fields from
     * JSON.
     */
    public InviteContactModel() {
    }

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
