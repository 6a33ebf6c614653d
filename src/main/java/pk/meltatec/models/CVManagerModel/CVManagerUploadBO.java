/*
 * Wraps the reply to a CV upload, with errCode, message and success at the top level and the
 * nested response object parsed into a CVManagerUploadData.
 */
package pk.meltatec.models.CVManagerModel;

import com.google.gson.annotations.SerializedName;

public class CVManagerUploadBO {
    @SerializedName("response")
    private CVManagerUploadData data;
    @SerializedName("errCode")
    private String errCode;
    /**
     * This top-level message is read separately from the message field inside the response object,
     * and the two can differ.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public CVManagerUploadData getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }
    public String getMessage() {
        return message;
    }
    public String getSuccess() {
        return success;
    }

    public void setData(CVManagerUploadData data) {
        this.data = data;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
