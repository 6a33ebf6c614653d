package pk.meltatec.models;

import y5.c_2;

/**
 * Two-field holder. The constructor stores its arguments unchanged, so either may be null.
 */
public class EducationModel
{
    @c_2("uniName")
    public String uniName;
    @c_2("eduHeadline")
    public String eduHeadline;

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
