/*
 * Maps the inner payload of a project add or delete reply. It keeps the status strings and a
 * single UserProject rather than a list.
 */
package pk.meltatec.models.AddDeleteProject;

import pk.meltatec.models.profileModel.UserProject;

import com.google.gson.annotations.SerializedName;

/**
 * Response of adding or deleting a user project, with the project details and the message from server
 */
public class AddDeleteProjectModel {

    @SerializedName("apiName") private String apiName;
    @SerializedName("canApply") private String canApply;
    @SerializedName("code") private String code;
    /**
     * Gson reads this field from the projectDetail key, not data. The annotation value, not the
     * field name, decides the match, and getData and setData reach this same object.
     */
    @SerializedName("projectDetail") private UserProject data;
    @SerializedName("msg") private String msg;

    public String getApiName() {
        return apiName;
    }

    public String getCanApply() {
        return canApply;
    }

    public String getCode() {
        return code;
    }

    public UserProject getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCanApply(String canApply) {
        this.canApply = canApply;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(UserProject data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
