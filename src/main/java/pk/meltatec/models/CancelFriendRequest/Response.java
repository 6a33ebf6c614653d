/*
 * Middle layer of the reply: it pairs the Data payload with a code string and an apiName string,
 * each read by Gson from the key of the same name.
 */
package pk.meltatec.models.CancelFriendRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("apiName")
    @Expose
    private String apiName;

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
