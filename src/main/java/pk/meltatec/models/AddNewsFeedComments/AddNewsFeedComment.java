/*
 * Top-level reply to adding a news-feed comment. Gson fills errCode and success and nests a
 * Response, whose data list holds the comment records.
 */
package pk.meltatec.models.AddNewsFeedComments;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNewsFeedComment implements Serializable {

    @Expose
    @SerializedName("errCode")
    private String errCode;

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


    /**
     * Pinning the id stops Java serialization from rejecting previously serialized instances over
     * a recomputed id. The nested Response and every element of its list must also be Serializable
     * for the whole tree to serialize.
     */
    private static final long serialVersionUID = 2490073576413331825L;
}
