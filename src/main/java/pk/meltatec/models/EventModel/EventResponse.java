/*
 * Gson binds the "checkedIn", "code" and "msg" keys onto this class. Because every field is a
 * String initialized to "", a missing key reads back as an empty string.
 */
package pk.meltatec.models.EventModel;

import com.google.gson.annotations.SerializedName;

public class EventResponse {
    @SerializedName("checkedIn")
    private String checkedIn = "";
    @SerializedName("code")
    private String code = "";
    @SerializedName("msg")
    private String msg = "";

    public String getCheckedIn() {
        return checkedIn;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
