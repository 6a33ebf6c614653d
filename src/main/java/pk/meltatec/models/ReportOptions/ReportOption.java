package pk.meltatec.models.ReportOptions;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper of the report options call.
 */
public class ReportOption {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
