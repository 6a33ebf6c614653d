package pk.meltatec.models.ReportOptions;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The report reasons in display order.
 */
public class Response {
    @SerializedName("list")
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
