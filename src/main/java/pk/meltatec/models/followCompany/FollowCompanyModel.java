/*
 * Holds the code, msg and apiName strings that Gson reads from a follow-company JSON reply.
 * FollowCompanyModelWrapper carries it under its "response" key.
 */
package pk.meltatec.models.followCompany;

import com.google.gson.annotations.SerializedName;

public class FollowCompanyModel {
    @SerializedName("code")
    private String code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("apiName")
    private String apiName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Turns null into "" here, but Gson writes fields directly and does not call this setter, so
     * getMsg can still return null after parsing.
     */
    public void setMsg(String msg) {
        if (msg == null) {
            this.msg = "";
        } else {
            this.msg = msg;
        }
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
