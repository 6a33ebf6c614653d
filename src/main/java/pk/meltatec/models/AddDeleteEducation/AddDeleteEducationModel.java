/*
 * Holds the parsed JSON reply to adding or deleting an education entry. Gson fills each field from
 * the key named in its @SerializedName, and callers read the user's education list from data
 * through getData.
 */
package pk.meltatec.models.AddDeleteEducation;

import java.util.List;

import pk.meltatec.models.profileModel.UserEdu;

import com.google.gson.annotations.SerializedName;

public class AddDeleteEducationModel {

    @SerializedName("apiName")
    private String apiName;

    @SerializedName("canApply")
    private String canApply;

    /**
     * code and canApply stay raw strings, and nothing here converts or checks them. Any key
     * missing from the JSON leaves its field null, including the data list.
     */
    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private List<UserEdu> data;

    @SerializedName("msg")
    private String msg;

    public String getApiName() {
        return apiName;
    }

    public String getCanApply() {
        return canApply;
    }

    public String getCode() {
        return code;
    }

    public List<UserEdu> getData() {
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

    public void setData(List<UserEdu> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
