package pk.meltatec.models.CancelFriendRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result for one cancelled request; status is "success" when it was cancelled.
 */
public class CancelList {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
