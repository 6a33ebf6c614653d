package pk.meltatec.models.companyDetailModel;

import com.google.gson.annotations.SerializedName;

/**
 * Company detail reply: code "11" means success, otherwise msg explains the failure.
 */
public class CompanyDetailModel {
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
