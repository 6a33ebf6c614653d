package pk.meltatec.models.userWall;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Response implements Serializable
{
    /**
     * A fixed serialVersionUID keeps instances written by one build readable by another while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -7770768353541321507L;

    @SerializedName("apiName")
    private String apiName;

    @SerializedName("code")
    private String code;

    /**
     * Typed to this package's Data, the wall payload with the intro and the news feed. Getters
     * here return null untouched.
     */
    @SerializedName("data")
    private Data data;

    public Response()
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

    public Data getData()
    {
        return data;
    }

    public void setApiName(String apiName)
    {
        this.apiName = apiName;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setData(Data data)
    {
        this.data = data;
    }
}
