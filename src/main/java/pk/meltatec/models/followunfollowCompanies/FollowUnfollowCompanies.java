/*
 * Java-serializable Gson target for a follow/unfollow reply: a Response under "response", with
 * errCode and success strings. The @Expose marks only take effect when Gson is built to exclude
 * unmarked fields; otherwise fields map by @SerializedName alone. No getter supplies a default.
 */
package pk.meltatec.models.followunfollowCompanies;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowUnfollowCompanies implements Serializable {
    /**
     * A fixed version id, so stored instances can be read back as long as the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = -752569257781939770L;
    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("response")
    @Expose
    private Response response;
    @SerializedName("success")
    @Expose
    private String success;

    /**
     * Returns null rather than "" when the key is absent, unlike FollowCompanyModelWrapper.
     */
    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
