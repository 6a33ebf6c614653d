/*
 * Gson model of the unfriend reply, exposing its data object and message text.
 */
package pk.meltatec.models.unfriend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("msg")
    private String msg;

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
