/*
 * Wraps the reply to an issue report: errCode, success and a ReportIssueResponse, each read from
 * its JSON key. It has only getters and no null defaults, so all three can be null.
 */
package pk.meltatec.models.reportIssue;

import com.google.gson.annotations.SerializedName;

public class ReportIssue {

    @SerializedName("errCode")
    private String errCode;

    @SerializedName("response")
    private ReportIssueResponse response;

    @SerializedName("success")
    private String success;

    public String getErrCode() {
        return errCode;
    }

    public ReportIssueResponse getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }
}
