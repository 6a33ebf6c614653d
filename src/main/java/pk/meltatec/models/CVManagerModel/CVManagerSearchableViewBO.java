/*
 * Wraps a CV manager searchable-view reply, with errCode and success as top-level strings and the
 * nested object read from the JSON key response.
 */
package pk.meltatec.models.CVManagerModel;

import com.google.gson.annotations.SerializedName;

public class CVManagerSearchableViewBO {

    /**
     * Named data in Java but read from the key response, so the accessor names differ from the
     * JSON key; null when that key is missing.
     */
    @SerializedName("response")
    private CVManagerSearchableData data;
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("success")
    private String success;

    public CVManagerSearchableData getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(CVManagerSearchableData data) {
        this.data = data;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
