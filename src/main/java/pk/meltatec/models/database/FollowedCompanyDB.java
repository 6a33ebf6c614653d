package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "FOLLOWED_COMPANY_DB".
 */
public class FollowedCompanyDB {

    /**
     * auto_id is null until the row is inserted, and the DAO then sets it from the generated
     * rowid. Each SerializedName repeats the field name, so renaming a field keeps its JSON name
     * only while the annotation is kept.
     */
    @SerializedName("auto_id")
    private Long auto_id;
    @SerializedName("relatedFeedID")
    private String relatedFeedID;
    @SerializedName("uid")
    private String uid;
    @SerializedName("fid")
    private String fid;
    @SerializedName("network")
    private String network;
    @SerializedName("dated")
    private String dated;
    @SerializedName("webId")
    private String webId;
    @SerializedName("company_id")
    private String company_id;
    @SerializedName("company_name")
    private String company_name;
    @SerializedName("cp_logo_image")
    private String cp_logo_image;
    @SerializedName("cp_permalink")
    private String cp_permalink;
    @SerializedName("company_image")
    private String company_image;
    @SerializedName("meltatecPermaLink")
    private String meltatecPermaLink;
    /**
     * Held as a String, not a number, so compare or sort it only after parsing.
     */
    @SerializedName("jobCount")
    private String jobCount;
    @SerializedName("followUnfollowText")
    private String followUnfollowText;
    /**
     * Boxed so that null stays distinct from false. The DAO stores it as NULL, 1 or 0.
     */
    @SerializedName("isFollow")
    private Boolean isFollow;

    /**
     * Leaves every field null, auto_id included, so an insert lets SQLite assign the key.
     */
    public FollowedCompanyDB() {
    }

    /**
     * Holds only the key; every other field stays null.
     */
    public FollowedCompanyDB(Long auto_id) {
        this.auto_id = auto_id;
    }

    /**
     * Argument order follows the column order. FollowedCompanyDBDao.readEntity passes cursor
     * values by position, so adding or moving a field must change both together.
     */
    public FollowedCompanyDB(Long auto_id, String relatedFeedID, String uid, String fid, String network, String dated, String webId, String company_id, String company_name, String cp_logo_image, String cp_permalink, String company_image, String meltatecPermaLink, String jobCount, String followUnfollowText, Boolean isFollow) {
        this.auto_id = auto_id;
        this.relatedFeedID = relatedFeedID;
        this.uid = uid;
        this.fid = fid;
        this.network = network;
        this.dated = dated;
        this.webId = webId;
        this.company_id = company_id;
        this.company_name = company_name;
        this.cp_logo_image = cp_logo_image;
        this.cp_permalink = cp_permalink;
        this.company_image = company_image;
        this.meltatecPermaLink = meltatecPermaLink;
        this.jobCount = jobCount;
        this.followUnfollowText = followUnfollowText;
        this.isFollow = isFollow;
    }

    public Long getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(Long auto_id) {
        this.auto_id = auto_id;
    }

    public String getRelatedFeedID() {
        return relatedFeedID;
    }

    public void setRelatedFeedID(String relatedFeedID) {
        this.relatedFeedID = relatedFeedID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCp_logo_image() {
        return cp_logo_image;
    }

    public void setCp_logo_image(String cp_logo_image) {
        this.cp_logo_image = cp_logo_image;
    }

    public String getCp_permalink() {
        return cp_permalink;
    }

    public void setCp_permalink(String cp_permalink) {
        this.cp_permalink = cp_permalink;
    }

    public String getCompany_image() {
        return company_image;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
    }

    public String getMeltatecPermaLink() {
        return meltatecPermaLink;
    }

    public void setMeltatecPermaLink(String meltatecPermaLink) {
        this.meltatecPermaLink = meltatecPermaLink;
    }

    public String getJobCount() {
        return jobCount;
    }

    public void setJobCount(String jobCount) {
        this.jobCount = jobCount;
    }

    public String getFollowUnfollowText() {
        return followUnfollowText;
    }

    public void setFollowUnfollowText(String followUnfollowText) {
        this.followUnfollowText = followUnfollowText;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }
}
