package pk.meltatec.models.HeartBeatModel;

import y5.c_2;

/**
 * All values are strings returned as stored. can_close and is_download_able get no "Y" test here,
 * so callers must interpret them.
 */
public class FullScreenPromotion {

    /**
     * This is the only field without a default, so getPromotion_id returns null until set, while
     * the other getters start at "".
     */
    @c_2("promotion_id")
    private String promotion_id;

    @c_2("heading")
    private String heading = "";

    @c_2("message")
    private String message = "";

    @c_2("btn_caption")
    private String btn_caption = "";

    @c_2("image")
    private String image = "";

    @c_2("action")
    private String action = "";

    @c_2("is_download_able")
    private String is_download_able = "";

    @c_2("can_close")
    private String can_close = "";

    @c_2("download_url")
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
