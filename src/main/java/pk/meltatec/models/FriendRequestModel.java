package pk.meltatec.models;

import y5.c_2;

public class FriendRequestModel
{
    @c_2("errCode")
    private String errCode;
    @c_2("success")
    private String success;

    /**
     * Both getters turn null into "", so equals comparisons need no null check.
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
