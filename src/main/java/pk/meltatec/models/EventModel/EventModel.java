/*
 * Gson maps a JSON object with the keys "response", "success" and "errCode" onto this class. The
 * two strings keep "" when their keys are absent. response has no initializer, so it stays null in
 * that case.
 */
package pk.meltatec.models.EventModel;

import com.google.gson.annotations.SerializedName;

public class EventModel {
    @SerializedName("response")
    private EventResponse response;
    @SerializedName("success")
    private String success = "";
    @SerializedName("errCode")
    private String errCode = "";

    public String getErrCode() {
        return errCode;
    }

    public EventResponse getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(EventResponse response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
