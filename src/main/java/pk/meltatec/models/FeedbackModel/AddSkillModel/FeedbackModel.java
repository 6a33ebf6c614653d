/*
 * Gson fills this class with a code, a message, an API name and a list of FeedBack entries. The
 * strings default to "", and the list defaults to empty.
 */
package pk.meltatec.models.FeedbackModel.AddSkillModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FeedbackModel {
    @SerializedName("code")
    private String code = "";
    @SerializedName("feedBacks")
    List<FeedBack> feedBacks = new ArrayList<>();
    @SerializedName("msg")
    private String msg = "";
    @SerializedName("apiName")
    private String apiName = "";

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public List<FeedBack> getFeedBacks() {
        return feedBacks;
    }

    public String getMsg() {
        return msg;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFeedBacks(List<FeedBack> feedBacks) {
        this.feedBacks = feedBacks;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
