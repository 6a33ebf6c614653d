/*
 * Wraps the job application reply: errCode and success come from the top level of the JSON, and
 * the nested response object is parsed into an ApplyJobModel.
 */
package pk.meltatec.models.ApplyJobModel;

import com.google.gson.annotations.SerializedName;

public class RestApplyJobModel {
    @SerializedName("errCode")
    private String errCode;
    /**
     * Null when the JSON has no response key, so callers must check it before reading the inner
     * fields.
     */
    @SerializedName("response")
    private ApplyJobModel response;
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public ApplyJobModel getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(ApplyJobModel response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
