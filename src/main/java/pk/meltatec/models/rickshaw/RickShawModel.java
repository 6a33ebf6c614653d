/*
 * Holds a list reply of rickshaws: code, message, API name, a total count under the totRikshaw key
 * and a list of RickshawObject entries under the list key.
 */
package pk.meltatec.models.rickshaw;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RickShawModel {

    /**
     * Fields start as "" or an empty list. When Gson builds the object through the implicit
     * no-argument constructor, a key absent from the JSON keeps these defaults, but a setter can
     * still store null.
     */
    @SerializedName("code") public String code = "";
    @SerializedName("list") public List<RickshawObject> rickshawObjectList = new ArrayList<>();
    /**
     * The total is kept as a string, so callers must parse it before doing arithmetic with it.
     */
    @SerializedName("totRikshaw") public String count = "";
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

    public List<RickshawObject> getRickshawObjectList() {
        return rickshawObjectList;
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

    public void setRickshawObjectList(List<RickshawObject> rickshawObjectList) {
        this.rickshawObjectList = rickshawObjectList;
    }
}
