/*
 * This class is the outer Gson wrapper, and it nests a FeedbackModel under "response" next to
 * "success" and "errCode". Unlike EventModel, none of its fields is initialized, so a missing key
 * leaves that field null.
 */
package pk.meltatec.models.FeedbackModel.AddSkillModel;

import com.google.gson.annotations.SerializedName;

public class RestJobFeedbackModel {
@SerializedName("errCode")
private String errCode;
@SerializedName("response")
private FeedbackModel response;
@SerializedName("success")
private String success;

    public String getErrCode() {
        return errCode;
    }

    public FeedbackModel getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(FeedbackModel response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
