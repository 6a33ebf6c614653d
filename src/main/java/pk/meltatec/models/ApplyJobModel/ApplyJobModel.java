/*
 * Holds the reply to a job application request: the api name, code, message, message type and
 * tb_required value, each a string set by Gson from its JSON key.
 */
package pk.meltatec.models.ApplyJobModel;

import com.google.gson.annotations.SerializedName;

public class ApplyJobModel {

    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("msgType")
    private String msgType;
    /**
     * Defaults to an empty string, so a reply without tb_required leaves it empty, while the other
     * fields stay null when their keys are absent.
     */
    @SerializedName("tb_required")
    private String tbRequired = "";

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTbRequired() {
        return tbRequired;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Writes the same field that getTbRequired returns, despite the different spelling.
     */
    public void setTbRequird(String tbRequird) {
        this.tbRequired = tbRequird;
    }
}
