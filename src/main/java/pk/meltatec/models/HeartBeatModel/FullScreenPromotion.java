/*
 * Describes a full-screen promotion from the heartbeat data, with heading, message, button
 * caption, image, action, download URL and two string flags for whether it can be downloaded and
 * closed. Gson fills the fields by key. Every field except promotion_id starts as an empty string,
 * and the getters return values as stored, with no defaults or conversion.
 */
package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

public class FullScreenPromotion {

    /**
     * This is the only field without an initializer, so it is null rather than empty when
     * promotion_id is missing.
     */
    @SerializedName("promotion_id")
    private String promotion_id;

    @SerializedName("heading")
    private String heading = "";

    @SerializedName("message")
    private String message = "";

    @SerializedName("btn_caption")
    private String btn_caption = "";

    @SerializedName("image")
    private String image = "";

    @SerializedName("action")
    private String action = "";

    /**
     * is_download_able and can_close are raw strings; no boolean helper interprets them here, so
     * callers compare the text themselves.
     */
    @SerializedName("is_download_able")
    private String is_download_able = "";

    @SerializedName("can_close")
    private String can_close = "";

    /**
     * download_url is kept separately from image, and nothing here ties it to is_download_able.
     */
    @SerializedName("download_url")
    private String download_url = "";

    public String getAction() {
        return action;
    }

    public String getBtn_caption() {
        return btn_caption;
    }

    public String getCan_close() {
        return can_close;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getHeading() {
        return heading;
    }

    public String getImage() {
        return image;
    }

    public String getIs_download_able() {
        return is_download_able;
    }

    public String getMessage() {
        return message;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBtn_caption(String btn_caption) {
        this.btn_caption = btn_caption;
    }

    public void setCan_close(String can_close) {
        this.can_close = can_close;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_download_able(String is_download_able) {
        this.is_download_able = is_download_able;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

}
