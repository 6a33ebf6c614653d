/*
 * Outer envelope for a job list reply: success and errCode strings, with the JobsModel body under
 * the response key. Unlike JobDetailResponse, every getter here returns the raw field, so any of
 * them may be null.
 */
package pk.meltatec.models.JobsModel;

import com.google.gson.annotations.SerializedName;

public class RestJobs {

    @SerializedName("errCode")
    private String errCode;
    @SerializedName("response")
    private JobsModel response;
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public JobsModel getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(JobsModel response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
