/*
 * Serializable variant of the friend-request response layer that reads the "data" object into a
 * SendFriendRequestDataModel instead of a Data. Java serialization of an instance also writes that
 * nested object, so its class must be serializable too whenever the field is set.
 */
package pk.meltatec.models.SendFriendRequestModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Serializable{


    /**
     * Fixed version id for Java serialization; changing it makes instances serialized before the
     * change fail to read back.
     */
    private static final long serialVersionUID = 9039310230961254697L;
    @Expose
    @SerializedName("apiName")
    private String apiName;
    @Expose
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    SendFriendRequestDataModel sendFriendRequestDataModel;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public SendFriendRequestDataModel getSendFriendRequestDataModel() {
        return sendFriendRequestDataModel;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSendFriendRequestDataModel(SendFriendRequestDataModel sendFriendRequestDataModel) {
        this.sendFriendRequestDataModel = sendFriendRequestDataModel;
    }

}
