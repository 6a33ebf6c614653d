/*
 * Holds one education entry of a profile, keeping each value as the string Gson read from the key
 * named in its annotation. Every string getter turns a null field into an empty string, so callers
 * can display or compare values without null checks. The completion marker is read as a boolean
 * from a "y" value. Setters store values as given, including null, which the getters then hide
 * again.
 */
package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

public class UserEdu
{
    /**
     * The cert_ grade fields are separate from eduGradeType and eduGradeVal. They are read through
     * getCertEduGradeType and getCertEduGradeVal.
     */
    @SerializedName(value = "cert_eduGradeType")
    private String cert_eduGradeType;
    @SerializedName(value = "cert_eduGradeVal")
    private String cert_eduGradeVal;
    @SerializedName(value = "cityName")
    private String cityName;
    @SerializedName(value = "countryName")
    private String countryName;
    @SerializedName(value = "degreeMajorSub")
    private String degreeMajorSub;
    @SerializedName(value = "eduCityID")
    private String eduCityID;
    @SerializedName(value = "eduCountryID")
    private String eduCountryID;
    @SerializedName(value = "eduEndDate")
    private String eduEndDate;
    /**
     * Kept as text like the other grade fields. No getter parses it into a number, so a caller
     * comparing grades has to convert it.
     */
    @SerializedName(value = "eduGradeOutOf")
    private String eduGradeOutOf;
    @SerializedName(value = "eduGradeType")
    private String eduGradeType;
    @SerializedName(value = "eduGradeVal")
    private String eduGradeVal;
    @SerializedName(value = "eduID")
    private String eduID;
    @SerializedName(value = "eduLevel")
    private String eduLevel;
    @SerializedName(value = "eduStartDate")
    private String eduStartDate;
    @SerializedName(value = "eduTitle")
    private String eduTitle;
    @SerializedName(value = "eduType")
    private String eduType;
    @SerializedName(value = "eduTypeValue")
    private String eduTypeValue;
    @SerializedName(value = "eduUniversity")
    private String eduUniversity;
    @SerializedName(value = "eduUniversityName")
    private String eduUniversityName;
    @SerializedName(value = "eduYear")
    private String eduYear;
    @SerializedName(value = "highestDegreeID")
    private String highestDegreeID;
    /**
     * Stored as the raw string from "isComplete". Only isComplete turns it into a boolean; no
     * getter returns the string itself.
     */
    @SerializedName(value = "isComplete")
    private String isComplete;

    /**
     * Returns "" for null, as each string getter in this class does: an entry without
     * "cert_eduGradeType" yields "", not null.
     */
    public String getCertEduGradeType()
    {
        return cert_eduGradeType == null ? "" : cert_eduGradeType;
    }

    public String getCertEduGradeVal()
    {
        return cert_eduGradeVal == null ? "" : cert_eduGradeVal;
    }

    public String getCityName()
    {
        return cityName == null ? "" : cityName;
    }

    public String getCountryName()
    {
        return countryName == null ? "" : countryName;
    }

    public String getDegreeMajorSub()
    {
        return degreeMajorSub == null ? "" : degreeMajorSub;
    }

    public String getEduCityID()
    {
        return eduCityID == null ? "" : eduCityID;
    }

    public String getEduCountryID()
    {
        return eduCountryID == null ? "" : eduCountryID;
    }

    public String getEduEndDate()
    {
        return eduEndDate == null ? "" : eduEndDate;
    }

    public String getEduGradeOutOf()
    {
        return eduGradeOutOf == null ? "" : eduGradeOutOf;
    }

    public String getEduGradeType()
    {
        return eduGradeType == null ? "" : eduGradeType;
    }

    public String getEduGradeVal()
    {
        return eduGradeVal == null ? "" : eduGradeVal;
    }

    public String getEduID()
    {
        return eduID == null ? "" : eduID;
    }

    public String getEduLevel()
    {
        return eduLevel == null ? "" : eduLevel;
    }

    public String getEduStartDate()
    {
        return eduStartDate == null ? "" : eduStartDate;
    }

    public String getEduTitle()
    {
        return eduTitle == null ? "" : eduTitle;
    }

    public String getEduType()
    {
        return eduType == null ? "" : eduType;
    }

    public String getEduTypeValue()
    {
        return eduTypeValue == null ? "" : eduTypeValue;
    }

    public String getEduUniversity()
    {
        return eduUniversity == null ? "" : eduUniversity;
    }

    /**
     * eduUniversity and eduUniversityName are filled from separate keys and returned
     * independently.
     */
    public String getEduUniversityName()
    {
        return eduUniversityName == null ? "" : eduUniversityName;
    }

    public String getEduYear()
    {
        return eduYear == null ? "" : eduYear;
    }

    public String getHighestDegreeID()
    {
        return highestDegreeID == null ? "" : highestDegreeID;
    }

    /**
     * True only for "y" in either case: "Y" gives true, while "yes", "1", "" and null give false.
     * The null check comes first, so equalsIgnoreCase is never called on null.
     */
    public boolean isComplete()
    {
        return isComplete != null && isComplete.equalsIgnoreCase("y");
    }


    /**
     * Like each setter here, stores the argument as given. Null is allowed and reads back as ""
     * through the matching getter.
     */
    public void setCertEduGradeType(String str)
    {
        cert_eduGradeType = str;
    }

    public void setCertEduGradeVal(String str)
    {
        cert_eduGradeVal = str;
    }


    public void setCityName(String str)
    {
        cityName = str;
    }

    public void setCountryName(String str)
    {
        countryName = str;
    }

    public void setDegreeMajorSub(String str)
    {
        degreeMajorSub = str;
    }

    public void setEduCityID(String str)
    {
        eduCityID = str;
    }

    public void setEduCountryID(String str)
    {
        eduCountryID = str;
    }

    public void setEduEndDate(String str)
    {
        eduEndDate = str;
    }

    public void setEduGradeOutOf(String str)
    {
        eduGradeOutOf = str;
    }

    public void setEduGradeType(String str)
    {
        eduGradeType = str;
    }

    public void setEduGradeVal(String str)
    {
        eduGradeVal = str;
    }

    public void setEduID(String str)
    {
        eduID = str;
    }

    public void setEduLevel(String str)
    {
        eduLevel = str;
    }

    public void setEduStartDate(String str)
    {
        eduStartDate = str;
    }

    public void setEduTitle(String str)
    {
        eduTitle = str;
    }

    public void setEduType(String str)
    {
        eduType = str;
    }

    public void setEduTypeValue(String str)
    {
        eduTypeValue = str;
    }

    public void setEduUniversity(String str)
    {
        eduUniversity = str;
    }

    public void setEduUniversityName(String str)
    {
        eduUniversityName = str;
    }

    public void setEduYear(String str)
    {
        eduYear = str;
    }

    public void setHighestDegreeID(String str)
    {
        highestDegreeID = str;
    }

    /**
     * Takes the raw marker string, so a caller must pass "y" or "Y" for isComplete to report true.
     * setIsComplete(null) makes it report false.
     */
    public void setIsComplete(String str)
    {
        isComplete = str;
    }
}
