package pk.meltatec.models.HeartBeatModel;

import y5.c_2;

/**
 * Read-only, with no setters. success and errCode start as "", and response starts as null.
 */
public class HeartBeatModelResp {
    @c_2("success")
    private String success = "";

    @c_2("errCode")
    private String errCode = "";

    @c_2("response")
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
