/*
 * Holds the profile block found under "intro" in a user wall's Data: location, contact details,
 * names, gender, ids, a picture URL and a UExp object. Every String getter turns a null field into
 * "", so views can show it without null checks, while getuExp returns its field as it stands and
 * may give null.
 */
package pk.meltatec.models.userWall;

import pk.meltatec.models.ConnectionsNetworkModel.UExp;

import com.google.gson.annotations.SerializedName;

public class UserIntro
{
    /**
     * Field names copy the JSON keys, snake_case ones included, and the accessors keep the same
     * spellings, as in getEmail_address.
     */
    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("email_address")
    private String email_address;

    @SerializedName("firstname")
    private String firstname;

    /**
     * Gender arrives both as a text value and as a separate gender_id; nothing here keeps the two
     * consistent.
     */
    @SerializedName("gender")
    private String gender;

    @SerializedName("gender_id")
    private String gender_id;

    /**
     * The keys "id" and "user_id" are read into separate fields, and neither is derived from the
     * other.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("mobile")
    private String mobile;

    /**
     * Stored as the raw string from the reply; an absent picture gives "" from getPicUrl, so
     * callers test for empty, not null, before loading it.
     */
    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("uExp")
    private UExp uExp;

    @SerializedName("user_id")
    private String user_id;

    public UserIntro()
    {
    }

    public String getCity()
    {
        return city == null ? "" : city;
    }

    public String getCountry()
    {
        return country == null ? "" : country;
    }

    public String getEmail_address()
    {
        return email_address == null ? "" : email_address;
    }

    public String getFirstname()
    {
        return firstname == null ? "" : firstname;
    }

    public String getGender()
    {
        return gender == null ? "" : gender;
    }

    public String getGender_id()
    {
        return gender_id == null ? "" : gender_id;
    }

    public String getId()
    {
        return id == null ? "" : id;
    }

    public String getLastname()
    {
        return lastname == null ? "" : lastname;
    }

    public String getMobile()
    {
        return mobile == null ? "" : mobile;
    }

    public String getPicUrl()
    {
        return picUrl == null ? "" : picUrl;
    }

    /**
     * The lower-case u in getuExp and setuExp follows the field name uExp, and any caller must use
     * that spelling.
     */
    public UExp getuExp()
    {
        return uExp;
    }

    public String getUser_id()
    {
        return user_id == null ? "" : user_id;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setEmail_address(String email_address)
    {
        this.email_address = email_address;
    }

    public void setFirstname(String firstname)
    {
        this.firstname = firstname;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setGender_id(String gender_id)
    {
        this.gender_id = gender_id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLastname(String lastname)
    {
        this.lastname = lastname;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
    }

    public void setuExp(UExp uExp)
    {
        this.uExp = uExp;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }
}
