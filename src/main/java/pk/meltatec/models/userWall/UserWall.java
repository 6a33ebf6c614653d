/*
 * Holds the top-level envelope of a user-wall reply: an error code and a success flag as strings,
 * and a Response under "response" whose Data carries the wall itself.
 */
package pk.meltatec.models.userWall;

import com.google.gson.annotations.SerializedName;

public class UserWall
{
    @SerializedName("errCode")
    private String errCode;

    @SerializedName("response")
    private Response response;

    @SerializedName("success")
    private String success;

    public UserWall()
    {
    }

    public String getErrCode()
    {
        return errCode == null ? "" : errCode;
    }

    /**
     * Returns null when the reply had no "response" key, even though errCode and success fall back
     * to "", so walking on to getData needs a null check at each step.
     */
    public Response getResponse()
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

    public void setResponse(Response response)
    {
        this.response = response;
    }

    public void setSuccess(String success)
    {
        this.success = success;
    }
}
