/*
 * This is the middle layer of the inbox-messages reply. Gson fills apiName, code and data from the
 * object under the envelope's response key, and getData hands the nested payload to callers. It is
 * Serializable so it can travel with the enclosing InboxMessagesData.
 */
package pk.meltatec.models.InboxMessagesNetworkModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Serializable {
    private static final long serialVersionUID = -2178611265316038236L;
    @Expose
    @SerializedName("apiName")
    private String apiName;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("data")
    private Data data;

    public String getApiName() {

        return this.apiName;
    }

    public String getCode() {

        return this.code;
    }

    public Data getData() {

        return this.data;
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
