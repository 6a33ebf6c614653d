/*
 * Holds one work-experience entry (position, company name, duration and logo), mapped by Gson to
 * same-named keys.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class ExperienceModel {
    @SerializedName("position")
    public String position;
    @SerializedName("companyName")
    public String companyName;
    @SerializedName("duration")
    public String duration;
    @SerializedName("logo")
    public String logo;

    public ExperienceModel(String position, String companyName, String duration)
    {
        this.position = position;
        this.companyName = companyName;
        this.duration = duration;
        // Entries built with this constructor start with an empty logo, but Gson skips the
        // constructor, so a parsed entry without a "logo" key has a null logo.
        this.logo = "";
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getDuration()
    {
        return duration;
    }

    public String getLogo()
    {
        return logo;
    }

    public String getPosition()
    {
        return position;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    /**
     * Logo is the only field the constructor does not take, so it is set here.
     */
    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }
}
