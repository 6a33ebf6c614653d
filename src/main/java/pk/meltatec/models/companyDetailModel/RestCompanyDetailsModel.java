/*
 * Wraps a company-detail reply as Gson reads it: a status text under "success", an error code
 * under "errCode", and the payload under "response", each stored and returned unchanged.
 */
package pk.meltatec.models.companyDetailModel;

import com.google.gson.annotations.SerializedName;

public class RestCompanyDetailsModel {
    /**
     * No defaults are set, so each of the three fields is null when its key is absent.
     */
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("response")
    private CompanyDetailModel response;
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return this.errCode;
    }

    public CompanyDetailModel getResponse() {
        return this.response;
    }

    public String getSuccess() {
        return this.success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(CompanyDetailModel companyDetailModel) {
        this.response = companyDetailModel;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
