/*
 * Holds the userInfo object of the heartbeat data: an invitation flag and a rating-pending flag as
 * strings, the since value for a pending rating, the Basic profile and an EventFest entry. The
 * string fields start empty, while basic and event stay null when their keys are absent.
 */
package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

public class UserInfoModel {
    @SerializedName("is_devfest_invited")
    private String isDevfestInvited = "";
    @SerializedName("isRatingPending")
    private String isRatingPending = "";
    @SerializedName("ratingPendingSince")
    private String ratingPendingSince = "";
    @SerializedName("basic")
    private Basic basic;
    @SerializedName("event")
    private EventFest event;

    public Basic getBasic() {
        return basic;
    }

    public EventFest getEvent() {
        return event;
    }

    public String getIsDevfestInvited() {
        return isDevfestInvited;
    }

    /**
     * Returns N for null without writing it back, unlike AppSettings.getBilingual, which stores
     * its default; an empty string is returned as is.
     */
    public String getIsRatingPending() {
        if (isRatingPending == null) return "N";
        return isRatingPending;
    }

    public String getRatingPendingSince() {
        return ratingPendingSince;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public void setEvent(EventFest event) {
        this.event = event;
    }

    public void setIsDevfestInvited(String isDevfestInvited) {
        this.isDevfestInvited = isDevfestInvited;
    }

    public void setIsRatingPending(String isRatingPending) {
        this.isRatingPending = isRatingPending;
    }

    public void setRatingPendingSince(String ratingPendingSince) {
        this.ratingPendingSince = ratingPendingSince;
    }
}
