/*
 * Wraps a profile reply: an error code and a success string around a ProfileModel payload, each
 * mapped from its JSON key. The two strings read as "" when absent, but getResponse can return
 * null, so the payload needs a null check before use.
 */
package pk.meltatec.models.publicProfileModel;

import pk.meltatec.models.profileModel.ProfileModel;

import com.google.gson.annotations.SerializedName;

public class PublicProfileModel {

    @SerializedName("errCode")
    private String errCode;

    @SerializedName("response")
    private ProfileModel response;

    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode==null?"":errCode;
    }

    public ProfileModel getResponse() {
        return response;
    }

    public String getSuccess() {
        return success==null?"":success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(ProfileModel response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
