/*
 * Holds a person's summary: first and last name, id, user_id, picture URL and a JobExp, each read
 * from the JSON key in its annotation.
 */
package pk.meltatec.models.publicProfileModel;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("firstname")
    private String firstname;

    @SerializedName("id")
    private String id;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("uExp")
    private JobExp uExp;

    @SerializedName("user_id")
    private String user_id;


    /**
     * The string getters return "" for null, so joining the first and last name never prints
     * "null". For example, a set firstname with no lastname yields that name followed by "".
     */
    public String getFirstname() {
        return firstname==null?"":firstname;
    }

    public String getId() {
        return id==null?"":id;
    }

    public String getLastname() {
        return lastname==null?"":lastname;
    }

    public String getPicUrl() {
        return picUrl==null?"":picUrl;
    }

    public String getUser_id() {
        return user_id==null?"":user_id;
    }

    /**
     * Returns the nested JobExp without a null guard. Check it for null before calling its
     * getters, which do map null to "".
     */
    public JobExp getuExp() {
        return uExp;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setuExp(JobExp uExp) {
        this.uExp = uExp;
    }
}
