/*
 * Middle layer of the job search reply, between JobSearchModel and the page Data. The code and msg
 * fields carry the status of the call.
 */
package pk.meltatec.models.JobsSearchModel;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;

    public String getApiName() {
        return apiName;
    }

    /**
     * code is text, so compare it as a string, not as a number.
     */
    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
