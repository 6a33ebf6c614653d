/*
 * Wraps the CV manager list reply: errCode, message and success at the top level, and the nested
 * response object parsed into a CVManagerModelData.
 */
package pk.meltatec.models.CVManagerModel;

import com.google.gson.annotations.SerializedName;

public class CVManagerModelList {
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("message")
    private String message;
    /**
     * Comes from the key response and is null when that key is absent, so check it before reading
     * the CV lists or settings inside it.
     */
    @SerializedName("response")
    private CVManagerModelData responseData;
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }

    public CVManagerModelData getResponseData() {
        return responseData;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponseData(CVManagerModelData responseData) {
        this.responseData = responseData;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
