package pk.meltatec.models.EventBusModels;

/**
 * Posted when a company is followed or unfollowed from its detail screen; nothing subscribes to it.
 * action is "follow" or "unfollow".
 */
public class EventBusNetWorkMainSearch {
    private final String type;
    private final String companyId;
    private final String action;

    public EventBusNetWorkMainSearch(String type, String companyId, String action) {
        this.type = type;
        this.companyId = companyId;
        this.action = action;
    }
}
