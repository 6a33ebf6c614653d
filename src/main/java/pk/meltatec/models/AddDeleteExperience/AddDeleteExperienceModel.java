package pk.meltatec.models.AddDeleteExperience;

import java.util.List;

import pk.meltatec.models.profileModel.UserExp;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold user experience
 */
public class AddDeleteExperienceModel {

    /**
     * Api Name parsed in JSON
     */
    @SerializedName("apiName")
    private String apiName;

    /**
     * To determine if user can apply or not
     */
    @SerializedName("canApply")
    private String canApply;

    /**
     * Response code sent from server
     */
    @SerializedName("code")
    private String code;

    /**
     * List of experiences user have
     */
    @SerializedName("data")
    private List<UserExp> data;

    /**
     * To hold the latest experience details
     */
    @SerializedName("seekerExpLast")
    private UserLatestExp seekerExpLast;

    /**
     * Message from server
     */
    @SerializedName("msg")
    private String msg;

    /**
     * Gson response for adding or deleting an experience entry.
     */
    public String getApiName() {
        return apiName;
    }

    public String getCanApply() {
        return canApply;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null, not empty, when "data" is absent from the response.
     */
    public List<UserExp> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public UserLatestExp getSeekerExpLatest() {
        return seekerExpLast;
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

    public void setData(List<UserExp> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSeekerExpLatest(UserLatestExp seekerExpLast) {
        this.seekerExpLast = seekerExpLast;
    }
}
