/*
 * Gson binds the "auto_id" and "reason" keys onto this class. Neither field has an initializer, so
 * each is null when its key is absent.
 */
package pk.meltatec.models.FeedbackModel.AddSkillModel;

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
