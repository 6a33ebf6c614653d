/*
 * Holds the outer JSON envelope of a schedule-call reply as Gson reads it: an error code and a
 * success flag, both kept as strings, wrapping a ScheduleCallModel under the "response" key.
 */
package pk.meltatec.models.scheduleCallModel;

import com.google.gson.annotations.SerializedName;

public class ScheduleCallContainer
{
    @SerializedName("errCode")
    private String errCode;

    @SerializedName("response")
    private ScheduleCallModel response;

    @SerializedName("success")
    private String success;

    public ScheduleCallContainer()
    {
    }

    public String getErrCode()
    {
        return errCode == null ? "" : errCode;
    }

    /**
     * Unlike the two string getters, this returns null when the reply had no "response" object, so
     * callers must check it before reading the body.
     */
    public ScheduleCallModel getResponse()
    {
        return response;
    }

    public String getSuccess()
    {
        return success == null ? "" : success;
    }

    public void setErrCode(String errCode)
    {
        this.errCode = errCode;
    }

    public void setResponse(ScheduleCallModel response)
    {
        this.response = response;
    }

    public void setSuccess(String success)
    {
        this.success = success;
    }
}
