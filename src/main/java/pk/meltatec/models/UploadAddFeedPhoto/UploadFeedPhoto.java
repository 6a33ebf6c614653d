package pk.meltatec.models.UploadAddFeedPhoto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a single feed photo upload.
 */
public class UploadFeedPhoto {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
