/*
 * Gson envelope holding a success flag, an error code and a QuestionAwnserModel under "response".
 * It has only getters, so Gson fills it by reflection. The strings default to empty and response
 * defaults to null.
 */
package pk.meltatec.models.DynamicFieldsModel;

import com.google.gson.annotations.SerializedName;

public class QuestionAwnserModelResp {

    @SerializedName("success")
    private String success = "";

    @SerializedName("errCode")
    private String errCode = "";

    @SerializedName("response")
    private QuestionAwnserModel response = null;


    public QuestionAwnserModelResp() {
    }

    public String getErrCode() {
        return errCode;
    }

    public QuestionAwnserModel getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

}
