package pk.meltatec.models.JobPreferenceModel;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the job preference load and save calls; code "11" means success.
 */
public class JobPreferenceModel {
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
