/*
 * This is the middle layer of the invite-contacts reply, parsed by Gson from the object under the
 * envelope's response key. apiName and code are plain strings, and data holds the payload with its
 * lists and message text.
 */
package pk.meltatec.models.InviteContactsModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Serializable {
    private static final long serialVersionUID = 9039310230961254697L;

    @Expose
    @SerializedName("apiName")
    private String apiName;
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * This is null when the reply omits the data key.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Response() {
    }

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
