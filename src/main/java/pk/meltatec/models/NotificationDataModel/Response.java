/*
 * Middle layer between NotificationModel and the page Data; it holds only data.
 */
package pk.meltatec.models.NotificationDataModel;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
