/*
 * Parses the reply to adding a language: the status code, message, API name and the Languages list
 * under the data key.
 */
package pk.meltatec.models.AddLanguageModel;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.profileModel.Languages;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to parse the add language response
 */
public class AddLanguageModel {

    /**
     * These initializers run because Gson uses the implicit no-arg constructor. A key missing from
     * the JSON therefore leaves "" or an empty list, but a key sent as null still sets the field
     * to null.
     */
    @SerializedName("code")
    private String code = "";

    @SerializedName("data")
    List<Languages> languagesList = new ArrayList<>();

    @SerializedName("msg")
    private String msg = "";

    @SerializedName("apiName")
    private String apiName = "";

    public String getApiName() {

        return apiName;
    }



    public String getCode() {

        return code;
    }

    public List<Languages> getLanguagesList() {

        return languagesList;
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

    public void setLanguagesList(List<Languages> languagesList) {

        this.languagesList = languagesList;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }
}
