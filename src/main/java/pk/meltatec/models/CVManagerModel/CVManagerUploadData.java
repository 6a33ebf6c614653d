/*
 * Holds the body of the CV upload reply: the api name, code, a message and the list of CVs, each
 * filled by Gson from its JSON key.
 */
package pk.meltatec.models.CVManagerModel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CVManagerUploadData {
    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * Read from the key myCVS like the list in CVManagerModelData, and null rather than empty when
     * the key is missing.
     */
    @SerializedName("myCVS")
    private ArrayList<CVManagerMyCVs> myCVs;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CVManagerMyCVs> getMyCVs() {
        return myCVs;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMyCVs(ArrayList<CVManagerMyCVs> myCVs) {
        this.myCVs = myCVs;
    }
}
