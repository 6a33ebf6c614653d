/*
 * Holds a company entry with name, logo image, fid and uid strings, each read from the JSON key in
 * its annotation.
 */
package pk.meltatec.models.publicProfileModel;

import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("company_name") private String company_name;
    @SerializedName("cp_logo_image") private String cp_logo_image;
    @SerializedName("fid") private String fid;
    @SerializedName("uid") private String uid;


    /**
     * Each getter returns an empty string instead of null, so a missing JSON key or a setter given
     * null reads back as ""; the stored field itself stays null.
     */
    public String getCompany_name() {
        return company_name==null?"":company_name;
    }

    public String getCp_logo_image() {
        return cp_logo_image==null?"":cp_logo_image;
    }

    public String getFid() {
        return fid==null?"":fid;
    }

    public String getUid() {
        return uid==null?"":uid;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCp_logo_image(String cp_logo_image) {
        this.cp_logo_image = cp_logo_image;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
