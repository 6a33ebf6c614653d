/*
 * Top-level Gson target for a follow-company reply: the nested FollowCompanyModel under
 * "response", plus the errCode and success strings beside it. The two string getters replace null
 * with "", while getResponse does not.
 */
package pk.meltatec.models.followCompany;

import com.google.gson.annotations.SerializedName;

public class FollowCompanyModelWrapper {
    @SerializedName("response")
    private FollowCompanyModel response;

    @SerializedName("errCode")
    private String errCode;

    @SerializedName("success")
    private String success;

    /**
     * Returns "" for a missing or null errCode so callers can compare it without a null check. The
     * field itself stays null.
     */
    public String getErrCode() {
        if (errCode == null) {
            return "";
        } else {
            return errCode;
        }
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    /**
     * Null when the reply had no "response" key, because this getter has no default.
     */
    public FollowCompanyModel getResponse() {
        return response;
    }

    public void setResponse(FollowCompanyModel response) {
        this.response = response;
    }

    public String getSuccess() {
        if (success == null) {
            return "";
        } else {
            return success;
        }
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
