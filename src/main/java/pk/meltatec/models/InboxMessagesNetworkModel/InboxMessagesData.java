package pk.meltatec.models.InboxMessagesNetworkModel;

import java.io.Serializable;

import y5.a_2;
import y5.c_2;

/**
 * Top-level wrapper of the inbox reply. It holds the success flag, the error code and the Response
 * that carries the messages.
 */
public class InboxMessagesData implements Serializable {
    private static final long serialVersionUID = -5612178677087037463L;
    @a_2
    @c_2("response")
    private Response response;
    @a_2
    @c_2("errCode")
    private String errCode;
    /**
     * Stored as text, not a boolean, so any check must compare strings.
     */
    @a_2
    @c_2("success")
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
