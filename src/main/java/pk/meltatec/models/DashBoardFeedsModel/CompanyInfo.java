/*
 * Holds one record that combines personal name fields, company profile fields such as permalink,
 * logo and package, and job details, all as strings filled by Gson from the keys in each
 * SerializedName. It implements both Serializable, which stores fields by name, and Parcelable,
 * which writes them by position through writeToParcel and the Parcel constructor. Those two Parcel
 * methods must cover the same fields in the same order; the getters and setters follow
 * alphabetical order instead and give no guide to it.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyInfo implements Serializable, Parcelable {

    /**
     * Java names differ from the snake_case JSON keys, so SerializedName, not the field name,
     * decides which key fills each field; renaming a field keeps the mapping, changing its
     * annotation does not.
     */
    @Expose
    @SerializedName("auto_id")
    private String autoId;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("firstname")
    private String firstname;
    @Expose
    @SerializedName("middleName")
    private String middleName;
    @Expose
    @SerializedName("lastname")
    private String lastname;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * companyName and name come from different keys, company_name and name, and are independent;
     * either is null when its key is absent.
     */
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Static, so Java serialization skips it and default Gson ignores it; Android reads it to
     * rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel in) {
            return new CompanyInfo(in);
        }

        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };

    @Expose
    @SerializedName("company_id")
    private String companyId;
    @Expose
    @SerializedName("cp_name_alt")
    private String cpNameAlt;
    @Expose
    @SerializedName("cp_permalink")
    private String cpPermalink;
    /**
     * companyDetail, cpLogoImage, imageInFolder and cpImageSquare are stored as received; nothing
     * here builds a URL from them or checks them.
     */
    @Expose
    @SerializedName("company_detail")
    private String companyDetail;
    @Expose
    @SerializedName("cp_logo_image")
    private String cpLogoImage;
    /**
     * Held as a string like the rest, so any flag check on it is a text comparison.
     */
    @Expose
    @SerializedName("cp_allow_seeker_to_post")
    private String cpAllowSeekerToPost;
    @Expose
    @SerializedName("imageInFolder")
    private String imageInFolder;
    @Expose
    @SerializedName("cp_image_square")
    private String cpImageSquare;
    @Expose
    @SerializedName("cp_package")
    private String cpPackage;
    @Expose
    @SerializedName("company_type")
    private String companyType;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * designation, jobTitle and jobCompany come from separate keys and stay independent; nothing
     * here copies one into another.
     */
    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;
    @Expose
    @SerializedName("jobCompany")
    private String jobCompany;

    /**
     * Changing this number makes instances serialized before the change fail to load with
     * InvalidClassException.
     */
    private final static long serialVersionUID = -3461885346325987985L;

    /**
     * No-arg constructor that Gson uses when filling a CompanyInfo from JSON and that callers use
     * before calling setters.
     */
    public CompanyInfo() {
    }


    /**
     * Writes twenty-three strings in declaration order from autoId to jobCompany; null fields pass
     * through as null. The Parcel constructor reads them in the same order, so a field added after
     * image only here would land in companyId on reading, companyId's value in cpNameAlt, and so
     * on down to jobTitle taking jobCompany's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.autoId);
        dest.writeString(this.userId);
        dest.writeString(this.firstname);
        dest.writeString(this.middleName);
        dest.writeString(this.lastname);
        dest.writeString(this.gender);
        dest.writeString(this.companyName);
        dest.writeString(this.link);
        dest.writeString(this.image);
        dest.writeString(this.companyId);
        dest.writeString(this.cpNameAlt);
        dest.writeString(this.cpPermalink);
        dest.writeString(this.companyDetail);
        dest.writeString(this.cpLogoImage);
        dest.writeString(this.cpAllowSeekerToPost);
        dest.writeString(this.imageInFolder);
        dest.writeString(this.cpImageSquare);
        dest.writeString(this.cpPackage);
        dest.writeString(this.companyType);
        dest.writeString(this.name);
        dest.writeString(this.designation);
        dest.writeString(this.jobTitle);
        dest.writeString(this.jobCompany);
    }

    /**
     * Reads the twenty-three strings back in writeToParcel's order; any reordering here must be
     * matched there, or values silently land in the wrong fields.
     */
    protected CompanyInfo(Parcel in) {
        this.autoId = in.readString();
        this.userId = in.readString();
        this.firstname = in.readString();
        this.middleName = in.readString();
        this.lastname = in.readString();
        this.gender = in.readString();
        this.companyName = in.readString();
        this.link = in.readString();
        this.image = in.readString();
        this.companyId = in.readString();
        this.cpNameAlt = in.readString();
        this.cpPermalink = in.readString();
        this.companyDetail = in.readString();
        this.cpLogoImage = in.readString();
        this.cpAllowSeekerToPost = in.readString();
        this.imageInFolder = in.readString();
        this.cpImageSquare = in.readString();
        this.cpPackage = in.readString();
        this.companyType = in.readString();
        this.name = in.readString();
        this.designation = in.readString();
        this.jobTitle = in.readString();
        this.jobCompany = in.readString();
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters and setters below are plain field accessors in alphabetical order, not Parcel order.
     */
    public String getAutoId() {
        return autoId;
    }

    public String getCompanyDetail() {
        return companyDetail;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getCpAllowSeekerToPost() {
        return cpAllowSeekerToPost;
    }

    public String getCpImageSquare() {
        return cpImageSquare;
    }

    public String getCpLogoImage() {
        return cpLogoImage;
    }

    public String getCpNameAlt() {
        return cpNameAlt;
    }

    public String getCpPackage() {
        return cpPackage;
    }

    public String getCpPermalink() {
        return cpPermalink;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public String getImageInFolder() {
        return imageInFolder;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLink() {
        return link;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setCompanyDetail(String companyDetail) {
        this.companyDetail = companyDetail;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setCpAllowSeekerToPost(String cpAllowSeekerToPost) {
        this.cpAllowSeekerToPost = cpAllowSeekerToPost;
    }

    public void setCpImageSquare(String cpImageSquare) {
        this.cpImageSquare = cpImageSquare;
    }

    public void setCpLogoImage(String cpLogoImage) {
        this.cpLogoImage = cpLogoImage;
    }

    public void setCpNameAlt(String cpNameAlt) {
        this.cpNameAlt = cpNameAlt;
    }

    public void setCpPackage(String cpPackage) {
        this.cpPackage = cpPackage;
    }

    public void setCpPermalink(String cpPermalink) {
        this.cpPermalink = cpPermalink;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageInFolder(String imageInFolder) {
        this.imageInFolder = imageInFolder;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
