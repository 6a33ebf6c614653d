/*
 * Carries one alert entry from the heartbeat data, with id, caption, image URL, category, type,
 * action, button text, message and server image and video paths, all as strings. Gson fills each
 * field by its SerializedName key. No field has an initializer, so any key missing from the
 * payload leaves that field null, and the getters pass null through unchanged.
 */
package pk.meltatec.models.HeartBeatModel;

import com.google.gson.annotations.SerializedName;

public class AlertInfoModel {
    @SerializedName("id")
    private String id;

    @SerializedName("caption")
    private String caption;

    /**
     * The JSON key is image_url in snake case, while serverImagePath below keeps camel case; the
     * two are separate fields.
     */
    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("category")
    private String category;

    @SerializedName("type")
    private String type;

    @SerializedName("action")
    private String action;

    @SerializedName("button_text")
    private String buttonText;

    /**
     * The JSON key is message but the field and its accessors use msg, so code looking the value
     * up by field name must use msg.
     */
    @SerializedName("message")
    private String msg;

    @SerializedName("serverImagePath")
    private String serverImagePath;

    @SerializedName("serverVideoPath")
    private String serverVideoPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServerImagePath() {
        return serverImagePath;
    }

    public void setServerImagePath(String serverImagePath) {
        this.serverImagePath = serverImagePath;
    }

    public String getServerVideoPath() {
        return serverVideoPath;
    }

    public void setServerVideoPath(String serverVideoPath) {
        this.serverVideoPath = serverVideoPath;
    }
}
