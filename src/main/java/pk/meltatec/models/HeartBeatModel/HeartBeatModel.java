package pk.meltatec.models.HeartBeatModel;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.FacetsModel.FacetsModel;

import y5.c_2;

public class HeartBeatModel {
    @c_2("user_id")
    private String user_id = "";
    @c_2("code")
    private String code = "";
    @c_2("msg")
    private String msg = "";
    @c_2("apiName")
    private String apiName = "";
    /**
     * imgMsg has a getter but no setter; in this class only its initializer "" assigns it.
     */
    @c_2("imgMsg")
    private String imgMsg = "";
    /**
     * data has no default and may be null. Check it before reading settings or user info through
     * it.
     */
    @c_2("data")
    private Data data;
    /**
     * Separate from Data.getFacetsList; this one starts empty.
     */
    @c_2("facetsList")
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
