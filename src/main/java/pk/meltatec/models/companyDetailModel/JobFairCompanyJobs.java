/*
 * Describes one job listed under a company in a company-detail response. Every value, including
 * dates, ids and the applied flag, is held as a string bound by Gson to the JSON key in its
 * annotation. Each field starts as an empty string, so a key missing from the response reads back
 * as "" rather than null. Getters and setters pass values through unchanged, and no field is
 * parsed, validated or derived from another here.
 */
package pk.meltatec.models.companyDetailModel;

import com.google.gson.annotations.SerializedName;

public class JobFairCompanyJobs {
    @SerializedName("jid")
    private String jid = "";
    @SerializedName("title")
    private String title = "";
    /**
     * type and jobType come from two separate keys and are stored independently; setting one
     * leaves the other as it was.
     */
    @SerializedName("type")
    private String type = "";
    /**
     * city and country hold names, while city_id and country_id hold ids read from their own keys;
     * nothing here keeps a name in step with its id.
     */
    @SerializedName("city")
    private String city = "";
    @SerializedName("country")
    private String country = "";
    /**
     * displayDate, created and applyBy are not parsed into dates here, so comparing them only
     * compares their text.
     */
    @SerializedName("displayDate")
    private String displayDate = "";
    @SerializedName("created")
    private String created = "";
    @SerializedName("applyBy")
    private String applyBy = "";
    @SerializedName("city_id")
    private String city_id = "";
    @SerializedName("country_id")
    private String country_id = "";
    @SerializedName("company_name")
    private String company_name = "";
    @SerializedName("category")
    private String category = "";
    /**
     * is_applied is raw text from the response, and this class offers no boolean view of it.
     */
    @SerializedName("is_applied")
    private String is_applied = "";
    @SerializedName("jobType")
    private String jobType = "";
    /**
     * externalLink and externalUrl are two distinct keys, each defaulting to ""; neither is ever
     * filled from the other.
     */
    @SerializedName("externalLink")
    private String externalLink = "";
    @SerializedName("externalUrl")
    private String externalUrl = "";

    public String getApplyBy() {
        return this.applyBy;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCity() {
        return this.city;
    }

    public String getCity_id() {
        return this.city_id;
    }

    public String getCompany_name() {
        return this.company_name;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountry_id() {
        return this.country_id;
    }

    public String getCreated() {
        return this.created;
    }

    public String getDisplayDate() {
        return this.displayDate;
    }

    public String getExternalLink() {
        return this.externalLink;
    }

    public String getExternalUrl() {
        return this.externalUrl;
    }

    public String getIs_applied() {
        return this.is_applied;
    }

    public String getJid() {
        return this.jid;
    }

    public String getJobType() {
        return this.jobType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setApplyBy(String applyBy) {
        this.applyBy = applyBy;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setIs_applied(String is_applied) {
        this.is_applied = is_applied;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
