package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile download call; data is the URL of the generated document.
 */
public class ProfileDownloadModel {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
