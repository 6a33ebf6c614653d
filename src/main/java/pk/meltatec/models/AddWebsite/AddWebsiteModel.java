/*
 * Holds the reply to a request that adds websites: a code, a message and an api name, plus the
 * list of Website entries found under the JSON key data.
 */
package pk.meltatec.models.AddWebsite;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.profileModel.Website;

import com.google.gson.annotations.SerializedName;

public class AddWebsiteModel {

    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    /**
     * Starts as an empty list, so a reply without data gives an empty list, though setData can
     * still store null here.
     */
    @SerializedName("data")
    private List<Website> data = new ArrayList<>();

    /**
     * Turns a null message into an empty string, so getMsg returns empty rather than null after
     * this call. Gson writes fields directly and does not call it.
     */
    public void setMsg(String msg) {
        if (msg == null) {
            this.msg = "";
        } else {
            this.msg = msg;
        }
    }

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public List<Website> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<Website> data) {
        this.data = data;
    }
}
