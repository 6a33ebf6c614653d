package pk.meltatec.models;

import y5.c_2;

/**
 * Profile fields, all null by default. Only getId() and getEmail() map null to "", and the other
 * getters can return null.
 */
public class GPlusProfileModel
{
    @c_2("id")
    private String id;
    @c_2("email")
    private String email;
    @c_2("firstname")
    private String firstname;
    @c_2("lastname")
    private String lastname;
    @c_2("photo")
    private String photo;
    /**
     * dob and gender are raw strings, and no format is enforced here.
     */
    @c_2("dob")
    private String dob;
    @c_2("gender")
    private String gender;
    @c_2("mobileNo")
    private String mobileNo;
    @c_2("AccessToken")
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
