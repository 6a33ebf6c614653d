/*
 * Gson target for the body of a job detail reply: an api name, code and message wrapped around a
 * MatchedJob payload, plus a PopUp block read from the pop_up key. Unlike City, PopUp and
 * JobDetailResponse, none of these getters guards against null. Each one returns null when its key
 * was absent, so callers must check getData and getPopUp before they use them.
 */
package pk.meltatec.models.JobDetailModel;

import pk.meltatec.models.matchedJobModel.MatchedJob;

import com.google.gson.annotations.SerializedName;

public class JobDetailModel {

    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private MatchedJob data;
    @SerializedName("msg")
    private String msg;
    @SerializedName("pop_up")
    private PopUp popUp;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public MatchedJob getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public PopUp getPopUp() {
        return popUp;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(MatchedJob data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPopUp(PopUp popUp) {
        this.popUp = popUp;
    }
}
