/*
 * Outer envelope Gson fills for a job detail reply: success and error code kept as strings, with
 * the JobDetailModel body under the response key.
 */
package pk.meltatec.models.JobDetailModel;

import com.google.gson.annotations.SerializedName;

public class JobDetailResponse {

    @SerializedName("errCode")
    private String errCode;
    @SerializedName("response")
    private JobDetailModel response;
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        if (errCode == null) {
            return "";
        }
        return errCode;
    }

    /**
     * Only this getter can return null, because errCode and success fall back to an empty string;
     * check it before reading the body.
     */
    public JobDetailModel getResponse() {
        return response;
    }

    public String getSuccess() {
        if (success == null) {
            return "";
        }
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(JobDetailModel response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
