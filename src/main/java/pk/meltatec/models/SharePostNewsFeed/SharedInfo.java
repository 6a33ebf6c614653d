/*
 * Share figures nested in the shared-post data: an auto id and a share count, both read as strings
 * from the JSON.
 */
package pk.meltatec.models.SharePostNewsFeed;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharedInfo implements Serializable {

    @Expose
    @SerializedName("auto_id")
    private String auto_id;
    /**
     * The count arrives as text; parse it before doing arithmetic, and expect null when the key is
     * missing.
     */
    @Expose
    @SerializedName("shares_count")
    private String shares_count;

    public String getAuto_id() {
        return auto_id;
    }

    public String getShares_count() {
        return shares_count;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public void setShares_count(String shares_count) {
        this.shares_count = shares_count;
    }
}
