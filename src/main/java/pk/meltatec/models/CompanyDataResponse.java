/*
 * Maps a company-list response: a code and a count as strings, the companies in data, and three
 * more string fields, all filled by Gson from the annotated keys.
 */
package pk.meltatec.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CompanyDataResponse
{

    @SerializedName("code")
    public String code = "";
    /**
     * Starts as an empty list so a response without "data" still yields a list; a JSON null
     * replaces it with null.
     */
    @SerializedName("data")
    public List<CompanyModel> data = new ArrayList<CompanyModel>();
    /**
     * Kept as received; nothing here ties it to data.size().
     */
    @SerializedName("count")
    public String count = "";
    @SerializedName("solrurl")
    public String solrurl = "";

    @SerializedName("fbUID")
    public String fbUID = "";

    @SerializedName("apiName")
    public String apiName = "";

    public String getApiName()
    {
        return apiName;
    }

    public void setApiName(String apiName)
    {
        this.apiName = apiName;
    }

    public String getCode()
    {
        return code;
    }

    public String getCount()
    {
        return count;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<CompanyModel> getData()
    {
        return data;
    }

    public String getFbUID()
    {
        return fbUID;
    }

    public String getSolrurl()
    {
        return solrurl;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public void setData(List<CompanyModel> data)
    {
        this.data = data;
    }

    public void setFbUID(String fbUID)
    {
        this.fbUID = fbUID;
    }

    public void setSolrurl(String solrurl)
    {
        this.solrurl = solrurl;
    }
}
