/*
 * Holds a company's profile block from a company-detail response: ids, name, logo and image
 * references, description, follow and apply flags, and an approval flag. All are strings mapped by
 * Gson from the keys in the annotations. Most getters return the stored value, which is null when
 * the key was absent. getDescription and getIs_applied_default substitute an empty string, and
 * isSupportApprove turns the text flag into a boolean.
 */
package pk.meltatec.models.companyDetailModel;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

/**
 * The annotation only silences an Android Lint locale warning for this class and has no effect at
 * run time.
 */
@SuppressLint("DefaultLocale")
public class JobFairCompanyInfo {
    @SerializedName("companyLogo")
    private String companyLogo;
    @SerializedName("company_id")
    private String company_id;
    @SerializedName("company_image")
    private String company_image;
    @SerializedName("company_name")
    private String company_name;
    @SerializedName("default_jid")
    private String default_jid;
    @SerializedName("description")
    private String description;
    @SerializedName("followersCount")
    private String followersCount;
    @SerializedName("is_applied_default")
    private String is_applied_default;
    @SerializedName("is_followed")
    private String is_followed;
    @SerializedName("rzID")
    private String rzID;
    /**
     * Kept as raw text; there is no plain getter for it, and only isSupportApprove interprets it.
     */
    @SerializedName("supportApprove")
    private String supportApprove;
    @SerializedName("url")
    private String url;

    public void clear() {
    }

    public String getCompanyLogo() {
        return this.companyLogo;
    }

    public String getCompany_id() {
        return this.company_id;
    }

    public String getCompany_image() {
        return this.company_image;
    }

    public String getCompany_name() {
        return this.company_name;
    }

    public String getDefault_jid() {
        return this.default_jid;
    }

    public String getDescription() {
        // A missing or null description comes back as "", so it can be shown or measured without a
        // null check.
        return this.description == null ? "" : this.description;
    }

    public String getFollowersCount() {
        return this.followersCount;
    }

    public String getIs_applied_default() {
        return this.is_applied_default == null ? "" : this.is_applied_default;
    }

    public String getIs_followed() {
        return this.is_followed;
    }

    public String getRzID() {
        return this.rzID;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isSupportApprove() {
        // True only for "Y" in either case: "Y" or "y" gives true, while null, "N" or "yes" gives
        // false. The null test comes first, so equalsIgnoreCase is never called on null.
        return this.supportApprove != null && this.supportApprove.equalsIgnoreCase("Y");
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDefault_jid(String default_jid) {
        this.default_jid = default_jid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setIs_applied_default(String is_applied_default) {
        this.is_applied_default = is_applied_default;
    }

    public void setIs_followed(String is_followed) {
        this.is_followed = is_followed;
    }

    public void setRzID(String rzID) {
        this.rzID = rzID;
    }

    public void setSupportApprove(String supportApprove) {
        this.supportApprove = supportApprove;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
