package pk.meltatec.models.ShowEventsModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One page of events; totEvents is the count of all events, as text.
 */
public class EventsData {
    @SerializedName("events")
    private List<Event> events;
    @SerializedName("totEvents")
    private String totEvents;

    public List<Event> getEvents() {
        return events;
    }

    public String getTotEvents() {
        return totEvents;
    }
}
