/*
 * Holds one work experience entry of a profile as strings that Gson fills from the annotated keys,
 * plus a duration field with no annotation. Only the start and end getters replace null with an
 * empty string; the other getters return fields as stored. The completion flag is read as a
 * boolean from a "y" marker.
 */
package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

public class UserExp
{
    /**
     * Gson reads this from either "cImgUrl" or "companyLogo". If both appear in one object, the
     * value read last wins, and serializing writes it under "cImgUrl".
     */
    @SerializedName(alternate = {"companyLogo"}, value = "cImgUrl")
    private String companyLogo;
    @SerializedName(value = "empCity")
    private String empCity;
    @SerializedName(value = "empCityId")
    private String empCityId;
    @SerializedName(value = "empCountry")
    private String empCountry;
    @SerializedName(value = "empCountryId")
    private String empCountryId;
    @SerializedName(value = "expID")
    private String expID;
    @SerializedName(value = "industry_id")
    private String industry_id;
    @SerializedName(value = "isComplete")
    private String isComplete;
    @SerializedName(value = "jobCompany")
    private String jobCompany;
    @SerializedName(value = "jobCompanyID")
    private String jobCompanyID;
    @SerializedName(value = "jobDetail")
    private String jobDetail;
    /**
     * Has no annotation, so Gson maps it under its own field name. Nothing in this class derives
     * it from jobStart or jobEnd.
     */
    private String jobDuration;
    /**
     * Starts as "", so it stays empty when the key is missing. getJobEnd also turns an explicit
     * null into "".
     */
    @SerializedName(value = "jobEnd")
    private String jobEnd = "";
    @SerializedName(value = "jobStart")
    private String jobStart;
    @SerializedName(value = "jobTitle")
    private String jobTitle;

    public String getCompanyLogo()
    {
        return companyLogo;
    }

    public String getEmpCity() {
        return empCity;
    }

    public String getEmpCityId() {
        return empCityId;
    }

    public String getEmpCountry() {
        return empCountry;
    }

    public String getEmpCountryId() {
        return empCountryId;
    }

    public String getExpID() {
        return expID;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public String getJobCompanyID() {
        return jobCompanyID;
    }

    public String getJobDetail() {
        return jobDetail;
    }

    public String getJobDuration() {
        return jobDuration;
    }

    public String getJobEnd() {
        return jobEnd == null ? "" : jobEnd;
    }

    public String getJobStart() {
        return jobStart == null ? "" : jobStart;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * True only for "y" or "Y"; null and any other text give false.
     */
    public boolean isComplete()
    {
        return isComplete != null && isComplete.equalsIgnoreCase("y");
    }

    public void setCompanyLogo(String str)
    {
        companyLogo = str;
    }

    public void setEmpCity(String str)
    {
        empCity = str;
    }

    public void setEmpCityId(String str)
    {
        empCityId = str;
    }

    public void setEmpCountry(String str)
    {
        empCountry = str;
    }

    public void setEmpCountryId(String str)
    {
        empCountryId = str;
    }

    public void setExpID(String str)
    {
        expID = str;
    }

    public void setIndustry_id(String str)
    {
        industry_id = str;
    }

    public void setIsComplete(String str)
    {
        isComplete = str;
    }

    public void setJobCompany(String str)
    {
        jobCompany = str;
    }

    public void setJobCompanyID(String str)
    {
        jobCompanyID = str;
    }

    public void setJobDetail(String str)
    {
        jobDetail = str;
    }

    public void setJobDuration(String str)
    {
        jobDuration = str;
    }

    public void setJobEnd(String str)
    {
        jobEnd = str;
    }

    public void setJobStart(String str)
    {
        jobStart = str;
    }

    public void setJobTitle(String str)
    {
        jobTitle = str;
    }

}
