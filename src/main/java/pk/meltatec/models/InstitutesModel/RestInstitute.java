/*
 * This is the top-level envelope of the institutes reply. Gson maps response into Institutes and
 * keeps success and errCode as raw strings. Callers reach the institute list through
 * getResponse().getData().
 */
package pk.meltatec.models.InstitutesModel;

import com.google.gson.annotations.SerializedName;

public class RestInstitute {

    /**
     * This is null when the reply has no response key.
     */
    @SerializedName("response")
    private Institutes response;

    @SerializedName("success")
    private String success;

    @SerializedName("errCode")
    private String errCode;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public Institutes getResponse() {
        return response;
    }

    public void setResponse(Institutes response) {
        this.response = response;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
