/*
 * Gson fills this class from one facet group in JSON, and the group's options go into
 * facetsChildList. title, key and action default to "". The color, caption, url and can_downlaod
 * fields have no initializer, so they stay null when their keys are absent. isMaximized is a plain
 * boolean that defaults to false.
 */
package pk.meltatec.models.FacetsModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FacetsModel {
      @SerializedName("title")
  private String title = "";
    @SerializedName("key")
    private String key = "";

    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("fgColor")
    private String fgColor;
    @SerializedName("caption")
    private String caption;
    @SerializedName("url")
    private String url;
    @SerializedName("can_downlaod")
    private String can_downlaod;
    @SerializedName("action")
    private String action = "";

    public boolean isMaximized = false;

    /**
     * This starts as an empty list, so callers can iterate it when "facets" is absent. A "facets"
     * array replaces the list instance. setFacetsChildList also swaps the reference rather than
     * copying it.
     */
    @SerializedName("facets")
    public List<FacetsChildModel> facetsChildList = new ArrayList<>();

    public String getAction() {
        return action;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getCan_downlaod() {
        return can_downlaod;
    }

    public String getCaption() {
        return caption;
    }

    public List<FacetsChildModel> getFacetsChildList() {
        return facetsChildList;
    }

    public String getFgColor() {
        return fgColor;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMaximized() {
        return isMaximized;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setCan_downlaod(String can_downlaod) {
        this.can_downlaod = can_downlaod;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setFacetsChildList(List<FacetsChildModel> facetsChildList) {
        this.facetsChildList = facetsChildList;
    }

    public void setFgColor(String fgColor) {
        this.fgColor = fgColor;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaximized(boolean maximized) {
        isMaximized = maximized;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
