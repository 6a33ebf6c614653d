/*
 * Middle layer between UploadFeedPhoto and the Response that describes the stored photo.
 */
package pk.meltatec.models.UploadAddFeedPhoto;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
