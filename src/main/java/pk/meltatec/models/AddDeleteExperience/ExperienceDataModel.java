/*
 * Outer envelope for an experience add or delete reply: Gson reads errCode and success from the
 * top level and nests the inner AddDeleteExperienceModel under response.
 */
package pk.meltatec.models.AddDeleteExperience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperienceDataModel {
    @Expose
    @SerializedName("errCode")
    private String errCode;

    @Expose
    @SerializedName("response")
    private AddDeleteExperienceModel response;

    @Expose
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public AddDeleteExperienceModel getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(AddDeleteExperienceModel response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
