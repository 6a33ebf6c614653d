/*
 * Gson model for the inner response of a post action reply. It holds a code, API name, message,
 * post id and a remaining-comments value, all as strings, plus a list of DeleteNewsFeedDataModel
 * entries read from "post_status". The public no-argument constructor lets Gson run the field
 * initialisers.
 */
package pk.meltatec.models.DeleteNewsFeedDataModel;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Serializable {

    private static final long serialVersionUID = 1641998488611440287L;

    public Response() {
    }


    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("apiName")
    @Expose
    private String apiName;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("post_id")
    @Expose
    private String post_id;

    /**
     * Reached through getRemainingCommentsCount and setRemainingCommentsCount, whose names differ
     * from the field and the JSON key.
     */
    @SerializedName("remainingComments")
    @Expose
    private String remainingComments;


    /**
     * Starts as an empty list, so an absent "post_status" key leaves it empty. An explicit JSON
     * null still replaces it with null.
     */
    @SerializedName("post_status")
    @Expose
    ArrayList<DeleteNewsFeedDataModel> dataList = new ArrayList<>();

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

    public ArrayList<DeleteNewsFeedDataModel> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DeleteNewsFeedDataModel> dataList) {
        this.dataList = dataList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getRemainingCommentsCount() {
        return remainingComments;
    }

    public void setRemainingCommentsCount(String remainingCommentsCount) {
        this.remainingComments = remainingCommentsCount;
    }

}
