package pk.meltatec.models.changePasswordModel;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the change password call.
 */
public class RestChangePasswordModel {
    @SerializedName("response")
    private ChangePasswordModel response;

    public ChangePasswordModel getResponse() {
        return response;
    }
}
