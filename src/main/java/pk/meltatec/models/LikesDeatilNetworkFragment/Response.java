/*
 * Middle layer between LikesDetailData and Data; Gson leaves data null when the reply omits it.
 */
package pk.meltatec.models.LikesDeatilNetworkFragment;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
