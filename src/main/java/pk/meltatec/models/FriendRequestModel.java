/*
 * Reads the errCode and success strings of a response through Gson.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class FriendRequestModel
{
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("success")
    private String success;

    /**
     * Both getters turn null into "", so their results can go straight into equals without a null
     * check.
     */
    public String getErrCode()
    {
        String sss = this.errCode;
        return sss == null ? "" : sss;
    }

    public String getSuccess()
    {
        String sss = this.success;
        return sss == null ? "" : sss;
    }

    public void setErrCode(String string)
    {
        this.errCode = string;
    }

    public void setSuccess(String string)
    {
        this.success = string;
    }
}
