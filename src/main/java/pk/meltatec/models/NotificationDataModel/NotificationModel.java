package pk.meltatec.models.NotificationDataModel;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the notifications list call.
 */
public class NotificationModel {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
