/*
 * Holds one set of job-search filters as fifteen strings that Gson reads from and writes to JSON
 * under the annotated keys. Every field starts as "" when built through the implicit constructor.
 * clearData sets all fifteen back to "", and isEmpty reports whether each one is null or "".
 * Accessors are plain apart from getCityID and getStartSearchFacet, which turn null into "".
 * Values are never trimmed or parsed here, so IDs, salary and experience stay exactly as the
 * caller or server sent them.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class AdvanceSearchJobModel
{
    /**
     * The defaults cover keys missing from the JSON. A key sent as null still overwrites the
     * default with null, which is why isEmpty and two of the getters check for null.
     */
    @SerializedName("JobKeyword")
    public String JobKeyword = "";
    @SerializedName("WorkExperience")
    public String WorkExperience = "";
    @SerializedName("CityID")
    public String CityID = "";
    @SerializedName("GenderID")
    public String GenderID = "";
    @SerializedName("IndustryID")
    public String IndustryID = "";
    @SerializedName("FunctionalareaID")
    public String FunctionalareaID = "";
    @SerializedName("CompanyID")
    public String CompanyID = "";
    @SerializedName("Salary")
    public String Salary = "";
    @SerializedName("AreaName")
    public String AreaName = "";
    @SerializedName("ExperienceID")
    public String ExperienceID = "";
    @SerializedName("CareerLevelID")
    public String CareerLevelID = "";
    @SerializedName("JobType")
    public String JobType = "";

    @SerializedName("action")
    public String action = "";
    /**
     * The JSON key is "actionkey" with a lower-case k, unlike the field name, so the annotation
     * cannot be dropped without changing the wire format.
     */
    @SerializedName("actionkey")
    public String actionKey = "";
    @SerializedName("startSearchFacet")
    public String startSearchFacet = "";

    /**
     * Goes through the setters and touches the same fifteen fields that isEmpty checks; adding a
     * filter field needs a line in both methods.
     */
    public void clearData()
    {
        setJobKeyword("");
        setCityID("");
        setSalary("");
        setAreaName("");
        setGenderID("");
        setFunctionalareaID("");
        setExperienceID("");
        setJobType("");
        setIndustryID("");
        setCareerLevelID("");
        setCompanyID("");
        setAction("");
        setActionKey("");
        setStartSearchFacet("");
        setWorkExperience("");
    }

    /**
     * Only null and "" count as empty, so a single space still marks a field as set. Example: with
     * every field "" except Salary = "5000", the Salary term is false and the whole result is
     * false.
     */
    public boolean isEmpty()
    {
        return (getJobKeyword() == null || getJobKeyword().equals("")) &&
                (getCityID() == null || getCityID().equals("")) &&
                (getSalary() == null || getSalary().equals("")) &&
                (getAreaName() == null || getAreaName().equals("")) &&
                (getGenderID() == null || getGenderID().equals("")) &&
                (getFunctionalareaID() == null || getFunctionalareaID().equals("")) &&
                (getExperienceID() == null || getExperienceID().equals("")) &&
                (getJobType() == null || getJobType().equals(""))&&
                (getIndustryID() == null || getIndustryID().equals(""))&&
                (getCareerLevelID() == null || getCareerLevelID().equals(""))&&
                (getCompanyID() == null || getCompanyID().equals(""))&&
                (getAction() == null || getAction().equals(""))&&
                (getActionKey() == null || getActionKey().equals(""))&&
                (getStartSearchFacet() == null || getStartSearchFacet().equals(""))&&
                (getWorkExperience() == null || getWorkExperience().equals(""));
    }

    public String getAction()
    {
        return this.action;
    }

    public String getActionKey()
    {
        return this.actionKey;
    }

    public String getAreaName()
    {
        return this.AreaName;
    }

    public String getCareerLevelID()
    {
        return this.CareerLevelID;
    }

    public String getCityID()
    {
        // Null becomes "" so callers may call equals on the result directly; getters without this
        // step can hand back null.
        String sss = this.CityID;
        return sss == null ? "" : sss;
    }

    public String getCompanyID()
    {
        return this.CompanyID;
    }

    public String getExperienceID()
    {
        return this.ExperienceID;
    }

    public String getFunctionalareaID()
    {
        return this.FunctionalareaID;
    }

    public String getGenderID()
    {
        return this.GenderID;
    }

    public String getIndustryID()
    {
        return this.IndustryID;
    }

    public String getJobKeyword()
    {
        return this.JobKeyword;
    }

    public String getJobType()
    {
        return this.JobType;
    }

    public String getSalary()
    {
        return this.Salary;
    }

    public String getStartSearchFacet()
    {
        // Same null-to-empty mapping as getCityID.
        String sss = this.startSearchFacet;
        return sss == null ? "" : sss;
    }

    public String getWorkExperience()
    {
        return WorkExperience;
    }

    public void setAction(String string)
    {
        this.action = string;
    }

    public void setActionKey(String string)
    {
        this.actionKey = string;
    }

    public void setAreaName(String string)
    {
        this.AreaName = string;
    }

    public void setCareerLevelID(String string)
    {
        this.CareerLevelID = string;
    }

    /**
     * Accepts null; getCityID still reports it as "" and isEmpty still treats it as empty.
     */
    public void setCityID(String string)
    {
        this.CityID = string;
    }

    public void setCompanyID(String string)
    {
        this.CompanyID = string;
    }

    public void setExperienceID(String string)
    {
        this.ExperienceID = string;
    }

    public void setFunctionalareaID(String string)
    {
        this.FunctionalareaID = string;
    }

    public void setGenderID(String string)
    {
        this.GenderID = string;
    }

    public void setIndustryID(String string)
    {
        this.IndustryID = string;
    }

    public void setJobKeyword(String string)
    {
        this.JobKeyword = string;
    }

    public void setJobType(String string)
    {
        this.JobType = string;
    }

    public void setSalary(String string)
    {
        this.Salary = string;
    }

    public void setStartSearchFacet(String string)
    {
        this.startSearchFacet = string;
    }
    public void setWorkExperience(String workExperience)
    {
        WorkExperience = workExperience;
    }
}
