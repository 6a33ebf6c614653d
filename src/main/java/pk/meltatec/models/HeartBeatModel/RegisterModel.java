package pk.meltatec.models.HeartBeatModel;

import y5.c_2;

/**
 * Uses the same keys as HeartBeatModelResp, but these fields have no defaults, so success, errCode
 * and the response may all be null.
 */
public class RegisterModel {

    @c_2("success")
    private String success;
    @c_2("errCode")
    private String errCode;
    @c_2("response")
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
