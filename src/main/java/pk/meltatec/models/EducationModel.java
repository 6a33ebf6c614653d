/*
 * Holds a university name and an education headline, read by Gson from keys of the same names or
 * set through the constructor.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class EducationModel
{
    @SerializedName("uniName")
    public String uniName;
    @SerializedName("eduHeadline")
    public String eduHeadline;

    /**
     * Takes the university name first, then the headline.
     */
    public EducationModel(String uniName, String eduHeadline)
    {
        this.uniName = uniName;
        this.eduHeadline = eduHeadline;
    }


    public String getEduHeadline()
    {
        return eduHeadline;
    }

    public String getUniName()
    {
        return uniName;
    }

    public void setEduHeadline(String eduHeadline)
    {
        this.eduHeadline = eduHeadline;
    }

    public void setUniName(String uniName)
    {
        this.uniName = uniName;
    }
}
