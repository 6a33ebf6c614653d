/*
 * Gson maps the "can_downlaod", "caption" and "url" keys onto this class. caption and url default
 * to "", while can_downlaod and parent_id default to null.
 */
package pk.meltatec.models.FacetsModel;

import com.google.gson.annotations.SerializedName;

public class FacetsParentModel {
    @SerializedName("can_downlaod")
    private String can_downlaod;
    @SerializedName("caption")
    private String caption = "";
    @SerializedName("url")
    private String url = "";
    /**
     * This field has no annotation, so Gson uses "parent_id" as its key, and it stays null unless
     * a setter or that key supplies it.
     */
    private String parent_id;

    public String getCan_downlaod() {
        return can_downlaod;
    }

    public String getCaption() {
        return caption;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getUrl() {
        return url;
    }

    public void setCan_downlaod(String can_downlaod) {
        this.can_downlaod = can_downlaod;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
