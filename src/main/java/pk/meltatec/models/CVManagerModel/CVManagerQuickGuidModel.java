package pk.meltatec.models.CVManagerModel;

import com.google.gson.annotations.SerializedName;

/**
 * One quick-guide tip shown under the CV list.
 */
public class CVManagerQuickGuidModel {
    @SerializedName("heading")
    private String heading;
    @SerializedName("text")
    private String text;

    public String getHeading() {
        return heading;
    }

    public String getText() {
        return text;
    }
}
