package pk.meltatec.models.rickshaw;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope for a single rickshaw detail. No field has a default, so data is null when its key is
 * missing and needs a check.
 */
public class RickshawDetailModel {

    @SerializedName("apiName") private String apiName;
    @SerializedName("code") private String code;
    @SerializedName("data") private RickshawDetailObject data;
    @SerializedName("msg") private String msg;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public RickshawDetailObject getData() {
        return data;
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

    public void setData(RickshawDetailObject data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
