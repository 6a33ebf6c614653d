/*
 * Middle layer of the friend-request reply: it carries the API name and code as strings and nests
 * the Data object under the "data" key. Gson fills it, and the setters also let one be built by
 * hand.
 */
package pk.meltatec.models.SendFriendRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @Expose
    @SerializedName("apiName")
    private String apiName;
    /**
     * Kept as text, so callers compare strings; it is never parsed to a number here.
     */
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("data")
    private Data data;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
