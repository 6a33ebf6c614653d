/*
 * Carries one company's detail as Gson fills it: identity, city and industry fields, three name
 * variants, image and status strings, free-text detail, and a list of its jobs with a separate
 * total. Every string starts as "" and the job list as empty, so keys missing from the JSON leave
 * non-null values, while keys sent as null store null. Accessors only read and write fields; none
 * of them checks for null or converts values.
 */
package pk.meltatec.models;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.JobsModel.Job;

import com.google.gson.annotations.SerializedName;

public class CompanyDetailModel {

    /**
     * Each JSON key equals its field name, so renaming a field keeps the wire format only while
     * the annotation stays.
     */
    @SerializedName("company_image")
    public String company_image = "";
    @SerializedName("imageInFolder")
    public String imageInFolder = "";
    @SerializedName("meltatecPermaLink")
    public String meltatecPermaLink = "";
    @SerializedName("city")
    public String city = "";
    @SerializedName("city_id")
    public String city_id = "";
    @SerializedName("user_id")
    public String user_id = "";
    @SerializedName("company_id")
    public String company_id = "";
    @SerializedName("company_name")
    public String company_name = "";
    @SerializedName("company_name_ar")
    public String company_name_ar = "";
    @SerializedName("company_name_en")
    public String company_name_en = "";
    @SerializedName("industry_id")
    public String industry_id = "";
    @SerializedName("otherIndustry")
    public String otherIndustry = "";
    @SerializedName("jobInSE")
    public String jobInSE = "";
    @SerializedName("cp_url")
    public String cp_url = "";
    @SerializedName("supportApprove")
    public String supportApprove = "";
    @SerializedName("cp_status")
    public String cp_status = "";
    @SerializedName("company_detail")
    public String company_detail = "";
    @SerializedName("companyLogo")
    public String companyLogo = "";
    /**
     * A string count: parsing the "" default with Integer.parseInt throws NumberFormatException,
     * so check for empty first.
     */
    @SerializedName("compJobsTotal")
    public String compJobsTotal = "";
    /**
     * Elements are JobsModel.Job objects built by Gson from each entry in "compJob".
     */
    @SerializedName("compJob")
    public List<Job> compJob = new ArrayList<Job>();

    public String getCity()
    {
        return city;
    }

    public String getCity_id()
    {
        return city_id;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this model.
     */
    public List<Job> getCompJob()
    {
        return compJob;
    }

    public String getCompJobsTotal()
    {
        return compJobsTotal;
    }

    public String getCompanyLogo()
    {
        return companyLogo;
    }

    public String getCompany_detail()
    {
        return company_detail;
    }

    public String getCompany_id()
    {
        return company_id;
    }

    public String getCompany_image()
    {
        return company_image;
    }

    public String getCompany_name()
    {
        return company_name;
    }


    /**
     * The name variants are independent: a missing company_name_ar reads as "" here rather than
     * falling back to company_name.
     */
    public String getCompany_name_ar()
    {
        return company_name_ar;
    }

    public String getCompany_name_en()
    {
        return company_name_en;
    }

    public String getCp_status()
    {
        return cp_status;
    }

    public String getCp_url()
    {
        return cp_url;
    }

    public String getImageInFolder()
    {
        return imageInFolder;
    }

    public String getIndustry_id()
    {
        return industry_id;
    }

    public String getJobInSE()
    {
        return jobInSE;
    }

    public String getOtherIndustry()
    {
        return otherIndustry;
    }

    public String getMeltatecPermaLink()
    {
        return meltatecPermaLink;
    }

    public String getSupportApprove()
    {
        return supportApprove;
    }

    public String getUser_id()
    {
        return user_id;
    }

    /**
     * Setters store values unchecked, including null and "".
     */
    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    /**
     * Replaces the list reference; passing null makes getCompJob return null.
     */
    public void setCompJob(List<Job> compJob)
    {
        this.compJob = compJob;
    }

    public void setCompJobsTotal(String compJobsTotal)
    {
        this.compJobsTotal = compJobsTotal;
    }

    public void setCompanyLogo(String companyLogo)
    {
        this.companyLogo = companyLogo;
    }

    public void setCompany_detail(String company_detail)
    {
        this.company_detail = company_detail;
    }

    public void setCompany_id(String company_id)
    {
        this.company_id = company_id;
    }

    public void setCompany_image(String company_image)
    {
        this.company_image = company_image;
    }

    public void setCompany_name(String company_name)
    {
        this.company_name = company_name;
    }

    public void setCompany_name_ar(String company_name_ar)
    {
        this.company_name_ar = company_name_ar;
    }

    public void setCompany_name_en(String company_name_en)
    {
        this.company_name_en = company_name_en;
    }

    public void setCp_status(String cp_status)
    {
        this.cp_status = cp_status;
    }

    public void setCp_url(String cp_url)
    {
        this.cp_url = cp_url;
    }

    public void setImageInFolder(String imageInFolder)
    {
        this.imageInFolder = imageInFolder;
    }

    public void setIndustry_id(String industry_id)
    {
        this.industry_id = industry_id;
    }

    public void setJobInSE(String jobInSE)
    {
        this.jobInSE = jobInSE;
    }

    public void setOtherIndustry(String otherIndustry)
    {
        this.otherIndustry = otherIndustry;
    }

    public void setMeltatecPermaLink(String meltatecPermaLink)
    {
        this.meltatecPermaLink = meltatecPermaLink;
    }

    public void setSupportApprove(String supportApprove)
    {
        this.supportApprove = supportApprove;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }
}
