package pk.meltatec.models.CVManagerModel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the public / private CV toggle reply.
 */
public class CVManagerSearchableData {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
