/*
 * Holds one company-list response as Gson parses it, with each field bound to the JSON key named
 * in its @SerializedName annotation and read or replaced through plain getters and setters.
 */
package pk.meltatec.models.companiesModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CompaniesModel {
    @SerializedName("apiName")
    private String apiName;
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg = "";
    @SerializedName("totComp")
    private String totalCompanyCount = "";
    @SerializedName("data")
    private List<Companies> companiesList = new ArrayList<>();

    public String getApiName() {
        return this.apiName;
    }

    public String getCode() {
        return this.code;
    }

    public List<Companies> getCompaniesList() {
        return this.companiesList;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getTotalCompanyCount() {
        return this.totalCompanyCount;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompaniesList(List<Companies> companiesList) {
        this.companiesList = companiesList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotalCompanyCount(String totalCompanyCount) {
        this.totalCompanyCount = totalCompanyCount;
    }
}
