/*
 * The body of a job list reply as Gson reads it: api name, code and message wrapped around a
 * DataJobs page. None of the getters guards against null, so getData returns null when the data
 * key is missing. Callers should check it before they reach the jobs list.
 */
package pk.meltatec.models.JobsModel;

import com.google.gson.annotations.SerializedName;

public class JobsModel {

    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private DataJobs data;
    @SerializedName("msg")
    private String msg;

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public DataJobs getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataJobs data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
