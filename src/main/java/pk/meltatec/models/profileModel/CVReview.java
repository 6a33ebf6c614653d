/*
 * Gson target holding a "can_download" flag kept as a string, a url and a caption. Every getter
 * returns the raw field, so an absent key gives null.
 */
package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

public class CVReview {

    /**
     * A string, not a boolean, so any check has to compare its text and allow for null.
     */
    @SerializedName("can_download")
    private String can_download;

    @SerializedName("url")
    private String url;

    @SerializedName("caption")
    private String caption;

    public String getCan_download() {
        return can_download;
    }

    public void setCan_download(String can_download) {
        this.can_download = can_download;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

}
