/*
 * Middle layer between AddNewsFeedComment and the comments page Data; it holds nothing else.
 */
package pk.meltatec.models.NewsFeedDetailComments;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
