/*
 * Carries one feedback entry of two strings, an id under the JSON key auto_id and a reason, mapped
 * by Gson through their SerializedName keys.
 */
package pk.meltatec.models.AddSkillModel;

import com.google.gson.annotations.SerializedName;

public class FeedBack {
    @SerializedName("auto_id")
    private String auto_id;
    @SerializedName("reason")
    private String reason;

    public String getAuto_id() {
        return auto_id;
    }

    public String getReason() {
        return reason;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
