package pk.meltatec.models.CVManagerModel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the CV manager reply; code "11" means success.
 */
public class CVManagerDeleteModelData {
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
