/*
 * Outer Gson envelope of a feed-detail reply. It holds a success flag and an error code, both left
 * as strings, and the payload nested under "response" as a Data holding a single NewsFeed.
 */
package pk.meltatec.models.DashBoardFeedsModel.FeedDetailModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedDetailResponse implements Serializable {


    private static final long serialVersionUID = 7852434873247122285L;

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("errCode")
    @Expose
    private String errCode;

    /**
     * The JSON key is "response" while the accessors say data. getData returns null if that key
     * was absent.
     */
    @SerializedName("response")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
