/*
 * Holds one website entry of a profile as three strings read from the JSON keys named in the
 * annotations. There are no defaults, so every getter can return null.
 */
package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

public class Website {
    @SerializedName("websiteId")
    public String websiteId;
    @SerializedName("websiteTitle")
    public String websiteTitle;
    @SerializedName("websiteUrl")
    public String websiteUrl;

    public String getWebUrl() {
        return websiteUrl;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    /**
     * Returns the title, not the URL; setWebsites below writes the same field.
     */
    public String getWebsites() {
        return websiteTitle;
    }

    public void setWebUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public void setWebsites(String websiteTitle) {
        this.websiteTitle = websiteTitle;
    }
}
