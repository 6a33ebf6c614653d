/*
 * code is text, so test it with "11".equals(code), which also copes with a null code, before using
 * the EventsData page in data.
 */
package pk.meltatec.models.ShowEventsModel;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the events list reply; code "11" means success.
 */
public class EventsModel {
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private EventsData data;
    @SerializedName("msg")
    private String msg;

    public String getCode() {
        return code;
    }

    public EventsData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
