/*
 * Represents the response object of a heartbeat call: status code, message, api name, user id and
 * an image message as strings, the nested Data section and a top-level facets list. The strings
 * start empty and the facets list starts empty, while data stays null when absent, so callers must
 * check it before reading settings or user info.
 */
package pk.meltatec.models.HeartBeatModel;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.FacetsModel.FacetsModel;

import com.google.gson.annotations.SerializedName;

public class HeartBeatModel {
    @SerializedName("user_id")
    private String user_id = "";
    @SerializedName("code")
    private String code = "";
    @SerializedName("msg")
    private String msg = "";
    @SerializedName("apiName")
    private String apiName = "";
    @SerializedName("imgMsg")
    private String imgMsg = "";
    @SerializedName("data")
    private Data data;
    /**
     * This facets list is separate from the one inside Data; both default to empty lists and are
     * filled independently.
     */
    @SerializedName("facetsList")
    private List<FacetsModel> facetsList = new ArrayList<>();

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<FacetsModel> getFacetsList() {
        return facetsList;
    }

    public void setFacetsList(List<FacetsModel> facetsList) {
        this.facetsList = facetsList;
    }

    public String getImgMsg() {
        return imgMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
