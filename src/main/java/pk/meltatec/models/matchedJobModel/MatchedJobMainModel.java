/*
 * Top-level Gson target for a matched-jobs reply: the Data body under "response", plus success,
 * apiName and msg strings. The string getters turn null into "" so callers can compare directly,
 * while getData returns null when the body is missing.
 */
package pk.meltatec.models.matchedJobModel;

import com.google.gson.annotations.SerializedName;

public class MatchedJobMainModel {
    /**
     * The JSON key "response" maps to a field named data, so the accessors use the field name and
     * not the key.
     */
    @SerializedName("response")
    private Data data;

    @SerializedName("success")
    private String success;

    public String getApiName() {
        if (apiName == null) {
            return "";
        } else {
            return apiName;
        }
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @SerializedName("apiName")
    private String apiName;

    public String getMsg() {
        if (msg == null) {
            return "";
        } else {
            return msg;
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @SerializedName("msg")
    private String msg;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getSuccess() {
        if (success == null) {
            return "";
        }
        else {
            return success;
        }
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
