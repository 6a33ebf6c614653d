/*
 * Middle layer of the accept or reject reply, holding apiName and code as strings and the payload
 * in this package's Data, reached through ContactRequestAcceptReject.getResponse.
 */
package pk.meltatec.models.ContactRequestAcceptReject;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Serializable{

    @Expose
    @SerializedName("apiName")
    private String apiName;
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * Null when the reply omits data; check getData before reading the lists.
     */
    @Expose
    @SerializedName("data")
    private Data data;
    private final static long serialVersionUID = 1641998488611440287L;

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
