package pk.meltatec.models.changePasswordModel;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the change / forgot password and feedback calls; only the message is shown.
 */
public class ChangePasswordModel {
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
