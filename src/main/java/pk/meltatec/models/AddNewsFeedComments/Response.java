/*
 * Inner payload of a comment reply, carrying apiName, code and the comment records Gson reads from
 * the data key.
 */
package pk.meltatec.models.AddNewsFeedComments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Serializable {

    @Expose
    @SerializedName("apiName")
    private String apiName;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("data")
    private List<AddNewsFeedCommentsModel> addNewsFeedCommentsModelList;

    private static final long serialVersionUID = 1641998488611440287L;


    /**
     * Starting with an empty list means a reply with no data key yields an empty list instead of
     * null. Gson calls this no-arg constructor, but a data key sent as null still replaces the
     * list with null.
     */
    public Response(){
        addNewsFeedCommentsModelList = new ArrayList<>();
    }

    public List<AddNewsFeedCommentsModel> getAddNewsFeedCommentsModelList() {
        return addNewsFeedCommentsModelList;
    }

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public void setAddNewsFeedCommentsModelList(List<AddNewsFeedCommentsModel> addNewsFeedCommentsModelList) {
        this.addNewsFeedCommentsModelList = addNewsFeedCommentsModelList;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
