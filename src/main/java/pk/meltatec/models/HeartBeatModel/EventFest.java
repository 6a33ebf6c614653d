package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

/**
 * The event the user is invited to, as sent with the heartbeat and kept in the session as JSON.
 */
public class EventFest {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
