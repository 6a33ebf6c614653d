/*
 * Holds one profile: id, email, names, photo, dob, gender, mobile number and access token, each
 * mapped by Gson to its annotated key. Only getEmail and getId turn null into ""; every other
 * getter returns whatever was stored, null included.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class GPlusProfileModel
{
    @SerializedName("id")
    private String id;
    @SerializedName("email")
    private String email;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("photo")
    private String photo;
    @SerializedName("dob")
    private String dob;
    @SerializedName("gender")
    private String gender;
    @SerializedName("mobileNo")
    private String mobileNo;
    /**
     * The key "AccessToken" starts with a capital, matching the field but not the lower-camel case
     * of the other keys.
     */
    @SerializedName("AccessToken")
    private String AccessToken;

    public String getAccessToken()
    {
        return AccessToken;
    }

    public String getDob()
    {
        return dob;
    }

    public String getEmail()
    {
        String sss = this.email;
        return sss == null ? "" : sss;
    }

    public String getFirstname()
    {
        return firstname;
    }

    public String getGender()
    {
        return gender;
    }

    /**
     * An absent id reads as "", so one empty check on the result covers both missing and blank
     * ids.
     */
    public String getId()
    {
        String sss = this.id;
        return sss == null ? "" : sss;
    }

    public String getLastname()
    {
        return lastname;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public String getPhoto()
    {
        return photo;
    }

    /**
     * Assigns without "this." because the parameter name differs from the field only in case.
     */
    public void setAccessToken(String accessToken)
    {
        AccessToken = accessToken;
    }

    public void setDob(String dob)
    {
        this.dob = dob;
    }

    public void setEmail(String string)
    {
        this.email = string;
    }

    public void setFirstname(String firstname)
    {
        this.firstname = firstname;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setId(String string)
    {
        this.id = string;
    }

    public void setLastname(String lastname)
    {
        this.lastname = lastname;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }
}
