/*
 * Holds a call log reply: code, message, API name, a count under the totLog key and a list of
 * RickshawCallLogObject entries under the data key.
 */
package pk.meltatec.models.rickshaw;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RickshawCallLogModel {

    /**
     * Each field starts non-null. A key missing from the JSON leaves its default when Gson uses
     * the implicit no-argument constructor, while the setters accept null.
     */
    @SerializedName("code") public String code = "";
    /**
     * getRickshawCallLogObjectsList returns this list itself, so adding to the result changes the
     * model.
     */
    @SerializedName("data") public List<RickshawCallLogObject> rickshawCallLogObjectsList = new ArrayList<>();
    /**
     * The log total arrives and stays as a string; nothing here parses it.
     */
    @SerializedName("totLog") public String count = "";
    @SerializedName("msg") public String msg = "";
    @SerializedName("apiName") public String apiName = "";

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }

    public String getMsg() {
        return msg;
    }

    public List<RickshawCallLogObject> getRickshawCallLogObjectsList() {
        return rickshawCallLogObjectsList;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRickshawCallLogObjectsList(List<RickshawCallLogObject> rickshawCallLogObjectsList) {
        this.rickshawCallLogObjectsList = rickshawCallLogObjectsList;
    }
}
