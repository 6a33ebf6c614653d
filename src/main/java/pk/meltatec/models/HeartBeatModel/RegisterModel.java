/*
 * Wraps a registration reply in the same shape as HeartBeatModelResp, with success and errCode
 * strings and a HeartBeatModel under the response key. Unlike that class, no field has an
 * initializer and setters are provided, so every value is null until it is deserialized or set.
 */
package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

public class RegisterModel {

    @SerializedName("success")
    private String success;
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("response")
    private HeartBeatModel heartBeatModel;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public HeartBeatModel getHeartBeatModel() {
        return heartBeatModel;
    }

    public void setHeartBeatModel(HeartBeatModel heartBeatModel) {
        this.heartBeatModel = heartBeatModel;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
