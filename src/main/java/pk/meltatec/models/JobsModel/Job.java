/*
 * One job listing, filled by Gson from JSON and passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must read and write the same 21 string fields in the
 * same order, because a Parcel carries no field names. Adding a field means adding it to both
 * methods at the same position. CREATOR rebuilds each instance through the Parcel constructor.
 */
package pk.meltatec.models.JobsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Job implements Parcelable {

    /**
     * Android looks up this static field by name to unparcel a Job. newArray only allocates an
     * array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<Job> CREATOR = new Parcelable.Creator<Job>() {

        @Override
        public Job createFromParcel(Parcel parcel) {
            return new Job(parcel);
        }

        @Override
        public Job[] newArray(int i) {
            return new Job[i];
        }
    };

    @SerializedName("jid")
    private String jid;
    @SerializedName("applyBy")
    private String applyBy;
    @SerializedName("title")
    private String title;
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;
    /**
     * Gson fills this field from either the company key or the companyName key. If both keys
     * appear, the value read last wins.
     */
    @SerializedName(alternate = "companyName", value = "company")
    private String company;
    @SerializedName("companyId")
    private String companyId;
    @SerializedName("jobFairId")
    private String jobFairId;
    @SerializedName("companyLogo")
    private String companyLogo;
    @SerializedName("appliedOn")
    private String appliedOn;
    @SerializedName("userSavedJob")
    private String userSavedJob;
    @SerializedName("created")
    private String created;
    @SerializedName("url")
    private String url;
    @SerializedName("typeofJob")
    private String typeofJob;
    @SerializedName("isViewed")
    private String isViewed;
    @SerializedName("employerStatus")
    private String employerStatus;

    // External Job Listing Integration
    @SerializedName("externalLink")
    private String externalLink = "";
    /**
     * These last fields default to "" when their key is absent, because Gson builds Job through
     * the no-arg constructor and keeps the initializers. A JSON null or a null passed to a setter
     * still replaces the default.
     */
    @SerializedName("externalUrl")
    private String externalUrl = "";    // external url destination link (hyper link)
    @SerializedName("msg")
    private String msg = "";            // msg to display
    @SerializedName("isProject")
    private String isProject = "";

    @SerializedName("jobType")
    private String jobType = "";

    /**
     * Gson calls this constructor when it is available, which is what keeps the empty-string
     * defaults on the external listing fields and jobType.
     */
    public Job() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two lines would
     * silently move one value into another field, for example a title into jid.
     */
    protected Job(Parcel in) {
        jid = in.readString();
        applyBy = in.readString();
        title = in.readString();
        city = in.readString();
        country = in.readString();
        company = in.readString();
        companyId = in.readString();
        jobFairId = in.readString();
        companyLogo = in.readString();
        appliedOn = in.readString();
        userSavedJob = in.readString();
        created = in.readString();
        url = in.readString();
        typeofJob = in.readString();
        isViewed = in.readString();
        employerStatus = in.readString();
        // External Job Listing Integration
        externalLink = in.readString();
        externalUrl = in.readString();
        msg = in.readString();
        isProject = in.readString();
        jobType = in.readString();
    }

    /**
     * Unlike the other setters, this maps null to "", so getIsViewed returns a non-null value
     * after this call. It can still return null when Gson left the field unset.
     */
    public void setIsViewed(String isViewed) {
        if (isViewed != null) {
            this.isViewed = isViewed;
        } else {
            this.isViewed = "";
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.jid);
        parcel.writeString(this.applyBy);
        parcel.writeString(this.title);
        parcel.writeString(this.city);
        parcel.writeString(this.country);
        parcel.writeString(this.company);
        parcel.writeString(this.companyId);
        parcel.writeString(this.jobFairId);
        parcel.writeString(this.companyLogo);
        parcel.writeString(this.appliedOn);
        parcel.writeString(this.userSavedJob);
        parcel.writeString(this.created);
        parcel.writeString(this.url);
        parcel.writeString(this.typeofJob);
        parcel.writeString(this.isViewed);
        parcel.writeString(this.employerStatus);
        // External Job Listing Integration
        parcel.writeString(this.externalLink);
        parcel.writeString(this.externalUrl);
        parcel.writeString(this.msg);
        parcel.writeString(this.isProject);
        parcel.writeString(this.jobType);
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public String getApplyBy() {
        return applyBy;
    }

    /**
     * An alias of getAppliedOn; both read appliedOn, and setApplyOn writes that same field.
     */
    public String getApplyOn() {
        return appliedOn;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    /**
     * getCompanyId, getEmployerStatus and getJobFairId are the only getters in Job that replace
     * null with "". The rest return the raw field, which may be null.
     */
    public String getCompanyId() {
        if (companyId == null) {
            return "";
        }
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCountry() {
        return country;
    }

    public String getCreated() {
        return created;
    }

    public String getEmployerStatus() {
        if (employerStatus == null) {
            return "";
        }
        return employerStatus;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getIsProject() {
        return isProject;
    }

    public String getIsViewed() {
        return isViewed;
    }

    public String getJid() {
        return jid;
    }

    public String getJobFairId() {
        if (jobFairId == null) {
            return "";
        }
        return jobFairId;
    }

    public String getJobType() {
        return jobType;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeofJob() {
        return typeofJob;
    }

    public String getUrl() {
        return url;
    }

    public String getUserSavedJob() {
        return userSavedJob;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    public void setApplyBy(String applyBy) {
        this.applyBy = applyBy;
    }

    public void setApplyOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEmployerStatus(String employerStatus) {
        this.employerStatus = employerStatus;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public void setExternalUrl(String externalUrl) { // url web link or link destination
        this.externalUrl = externalUrl;
    }

    public void setIsProject(String isProject) {
        this.isProject = isProject;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setJobFairId(String jobFairId) {
        this.jobFairId = jobFairId;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setMsg(String msg) { //msg to display
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeofJob(String typeofJob) {
        this.typeofJob = typeofJob;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserSavedJob(String userSavedJob) {
        this.userSavedJob = userSavedJob;
    }
}
