package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the profile reply; the profile itself is in data.
 */
public class ProfileModel {
    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }
}
