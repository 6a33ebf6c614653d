package pk.meltatec.models;

import java.util.ArrayList;
import java.util.List;

import y5.c_2;

/**
 * Response wrapping a list of CompanyModel. code and count are Strings, so any numeric use needs
 * parsing and must handle "".
 */
public class CompanyDataResponse
{

    @c_2("code")
    public String code = "";
    /**
     * Starts as an empty list, so getData() is non-null unless setData(null) was called.
     */
    @c_2("data")
    public List<CompanyModel> data = new ArrayList<CompanyModel>();
    @c_2("count")
    public String count = "";
    @c_2("solrurl")
    public String solrurl = "";

    @c_2("fbUID")
    public String fbUID = "";

    @c_2("apiName")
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
