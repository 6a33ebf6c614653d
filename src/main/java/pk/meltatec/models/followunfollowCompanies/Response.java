/*
 * Inner "response" object of FollowUnfollowCompanies. It holds a code, an apiName, a total under
 * "totFollowComp" and a nested Data object, and is Serializable so it can be stored inside its
 * serializable parent. Every getter returns the raw field, so an absent key gives null.
 */
package pk.meltatec.models.followunfollowCompanies;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Serializable {
    private static final long serialVersionUID = 195934927855551239L;

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("apiName")
    @Expose
    private String apiName;
    @SerializedName("totFollowComp")
    @Expose
    private String totFollowComp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Returns the raw text from JSON, not a number, and null when "totFollowComp" is missing. Gson
     * fills it by writing the field directly.
     */
    public String getTotFollowComp() {
        return totFollowComp;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
