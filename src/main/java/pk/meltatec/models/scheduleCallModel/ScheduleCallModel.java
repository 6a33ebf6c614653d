/*
 * Holds the inner body of a schedule-call reply, nested in ScheduleCallContainer: an API name, a
 * result code and a message, all plain strings whose getters return null for an absent key.
 */
package pk.meltatec.models.scheduleCallModel;

import com.google.gson.annotations.SerializedName;

public class ScheduleCallModel
{
    @SerializedName("apiName")
    private String apiName;

    @SerializedName("code")
    private String code;

    /**
     * Gson writes this field as "msg" but reads either "msg" or "message", so both spellings fill
     * the same field.
     */
    @SerializedName(value = "msg", alternate = "message")
    private String msg;

    public ScheduleCallModel()
    {
    }

    public String getApiName()
    {
        return apiName;
    }

    public String getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setApiName(String apiName)
    {
        this.apiName = apiName;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }
}
