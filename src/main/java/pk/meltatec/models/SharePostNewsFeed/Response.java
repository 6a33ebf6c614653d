/*
 * Reply of sharing a feed post, with data and a text message. It implements Serializable, so
 * writing it with Java serialization also needs Data to be serializable.
 */
package pk.meltatec.models.SharePostNewsFeed;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Response implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
