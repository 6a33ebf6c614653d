/*
 * Wraps a heartbeat reply with success and errCode strings and the HeartBeatModel under response,
 * which stays null if that key is absent; there are only getters, so the values come from
 * deserialization.
 */
package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

public class HeartBeatModelResp {
    @SerializedName("success")
    private String success = "";

    @SerializedName("errCode")
    private String errCode = "";

    @SerializedName("response")
    private HeartBeatModel response = null;

    public String getSuccess() {
        return success;
    }

    public String getErrCode() {
        return errCode;
    }

    public HeartBeatModel getResponse() {
        return response;
    }
}
