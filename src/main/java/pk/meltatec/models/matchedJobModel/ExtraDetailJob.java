package pk.meltatec.models.matchedJobModel;

import com.google.gson.annotations.SerializedName;

/**
 * One label / value row of a job's extra details ("e_detail").
 */
public class ExtraDetailJob {
    @SerializedName("label")
    private String label;
    @SerializedName("value")
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
