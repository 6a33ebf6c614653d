/*
 * Maps a response carrying apiName, code and msg strings beside a top-level followingCompaniesList
 * of FollowingCompanies entries. Gson fills the fields through their SerializedName keys, and they
 * are read through plain getters and setters with no defaults or conversion.
 */
package pk.meltatec.models.FollowingCompaniesModel;

import com.google.gson.annotations.SerializedName;

public class FollowingComapniesModel {
    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    /**
     * Starts as an empty ArrayList so callers can iterate even when the key is absent; setting it
     * to null through the setter removes that guarantee.
     */
    @SerializedName("followingCompaniesList")
    private java.util.List<FollowingCompanies> followingCompaniesList = new java.util.ArrayList<>();
    @SerializedName("msg")
    private String msg;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public java.util.List<FollowingCompanies> getFollowingCompaniesList() {
        return followingCompaniesList;
    }

    public void setFollowingCompaniesList(java.util.List<FollowingCompanies> followingCompaniesList) {
        this.followingCompaniesList = followingCompaniesList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
