/*
 * Top-level reply to sharing a post: errCode and success as strings and the nested Response under
 * "response", all filled by Gson. It is Serializable with a fixed version id so that the whole
 * reply can be written with Java serialization.
 */
package pk.meltatec.models.SharePostNewsFeed;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareNewsFeed implements Serializable {



    /**
     * Keep this constant unchanged, or instances serialized earlier will not deserialize.
     */
    private static final long serialVersionUID = 7852434873247122285L;
    @Expose
    @SerializedName("errCode")
    private String errCode;
    /**
     * Java serialization writes this nested object too, so its class must itself be serializable
     * or writing fails with NotSerializableException.
     */
    @Expose
    @SerializedName("response")
    private Response response;
    @Expose
    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public Response getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
