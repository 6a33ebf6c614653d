/*
 * Outer envelope around AddDeleteProjectModel, read by Gson from the errCode, response and success
 * keys.
 */
package pk.meltatec.models.AddDeleteProject;

import com.google.gson.annotations.SerializedName;

public class AddDeleteProjectModelWrapper {

    @SerializedName("errCode") private String errCode;
    @SerializedName("response") private AddDeleteProjectModel response;
    @SerializedName("success") private String success;

    /**
     * A reply without errCode gives "" here instead of null, so callers can compare it directly.
     * getSuccess does the same, but getResponse can still return null.
     */
    public String getErrCode() {
        return errCode == null ? "" : errCode;
    }

    public AddDeleteProjectModel getResponse() {
        return response;
    }

    public String getSuccess() {
        return success == null ? "" : success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(AddDeleteProjectModel response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
