/*
 * Top-level envelope of a dashboard feed reply. Gson maps the "response" object into Data and
 * keeps errCode and success as raw strings, so callers compare text rather than numbers or
 * booleans.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable {

    private static final long serialVersionUID = 7852434873247122285L;
    @Expose
    @SerializedName("response")
    private Data data;
    @Expose
    @SerializedName("errCode")
    private String errCode;
    @Expose
    @SerializedName("success")
    private String success;

    public Data getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
