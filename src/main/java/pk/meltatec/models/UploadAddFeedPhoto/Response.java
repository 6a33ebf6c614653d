package pk.meltatec.models.UploadAddFeedPhoto;

import com.google.gson.annotations.SerializedName;

/**
 * The stored photo: its asset id and the pic_number sent with the upload, which tells which
 * picked image it was.
 */
public class Response {
    @SerializedName("assetId")
    private String assetId;
    @SerializedName("pic_number")
    private String pic_number;

    public String getAssetId() {
        return assetId;
    }

    public String getPic_number() {
        return pic_number;
    }
}
