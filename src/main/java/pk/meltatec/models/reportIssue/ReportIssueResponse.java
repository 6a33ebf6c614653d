/*
 * Holds the code, message and inactive flag returned for a reported item. Code and message read as
 * "" when null.
 */
package pk.meltatec.models.reportIssue;

import com.google.gson.annotations.SerializedName;

public class ReportIssueResponse {

    @SerializedName("code") private String code;
    @SerializedName("isReportedItemInactive") private String isReportedItemInactive;
    @SerializedName("message") private String message;

    /**
     * A null flag is first stored as "N", so the field is no longer null after this call. The
     * result is true only for "Y" in any case.
     */
    public boolean isReportedItemInactive() {

        if (isReportedItemInactive == null){
            isReportedItemInactive = "N";
        }

        return isReportedItemInactive.equalsIgnoreCase("Y");
    }

    public String getCode() {
        return code == null? "": code;
    }

    public String getMessage() {
        return message == null? "": message;
    }
}
