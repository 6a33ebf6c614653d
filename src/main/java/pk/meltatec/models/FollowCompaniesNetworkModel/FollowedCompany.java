/*
 * Describes one company in a follow-companies list, as Gson maps it from the comp array in Data.
 * The JSON carries some values under more than one key, such as company_name and companyName or
 * no_of_employees and no_of_employee, and each key is stored in its own field. The public isFollow
 * and isHide flags are separate from the isFollowed and hideCompany strings, and nothing in these
 * files links them. Only fourteen string fields cross a Parcel; Data writes and reads lists of
 * these objects through writeList and readList.
 */
package pk.meltatec.models.FollowCompaniesNetworkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowedCompany implements Serializable,Parcelable {

	private static final long serialVersionUID = 3821074104248666848L;

	@Expose
	@SerializedName("isFollowed")
	private String isFollowed = "N";

	@Expose
	@SerializedName("company_name")
	private String company_name;

    @Expose
    @SerializedName("fid")
	private String fid;

    @Expose
    @SerializedName("network")
	private String network;

    @Expose
    @SerializedName("uid")
	private String uid;

    @Expose
    @SerializedName("meltatecPermaLink")
	private String meltatecPermaLink;

    @Expose
    @SerializedName("cp_permalink")
	private String cpPermalink;

    @Expose
    @SerializedName("webId")
	private String webId;

    @Expose
    @SerializedName("company_id")
	private String companyId;

    @Expose
    @SerializedName("dated")
	private String dated;

    @Expose
    @SerializedName("imageInFolder")
	private String imageInFolder;

    @Expose
    @SerializedName("jobCount")
	private String jobCount;

    @Expose
    @SerializedName("company_image")
	private String companyImage;

    @Expose
    @SerializedName("hideCompany")
	private String hideCompany;

    @SerializedName("cp_logo_image")
	private String cpLogoImage;

    @Expose
    @SerializedName("followUnfollowText")
	private String followUnfollowText;


    @Expose
    @SerializedName("no_of_employees")
    private String no_of_employees;

    @Expose
    @SerializedName("no_follower")
    private String no_follower;

    @Expose
    @SerializedName("activeJobs")
    private String activeJobs;

    @Expose
    @SerializedName("compFollow")
	private String compFollow;

    @Expose
    @SerializedName("industry")
	private String industry;

    @Expose
    @SerializedName("industry_name")
	private String industry_name;

    @Expose
    @SerializedName("companyName")
	private String companyName;

    @Expose
    @SerializedName("no_of_employee")
	private String no_of_employee;

    @Expose
    @SerializedName("companyLogo")
	private String companyLogo;

	public boolean isFollow = false;
	public boolean isHide = false;


    /**
     * Gson uses this constructor, which keeps the field initializers for isFollowed, isFollow and
     * isHide.
     */
    public FollowedCompany() {
    }

	public void setIsFollowed(String isFollowed){
		this.isFollowed = isFollowed;
	}

	public String getIsFollowed(){
		return isFollowed;
	}

	public void setCompanyName(String companyName){
		this.companyName = companyName;
	}

	public String getCompanyName(){
		return companyName;
	}



	/**
	 * Returns the snake_case company_name key; getCompanyName returns the separate companyName
	 * key.
	 */
	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMeltatecPermaLink() {
		return meltatecPermaLink;
	}

	public void setMeltatecPermaLink(String meltatecPermaLink) {
		this.meltatecPermaLink = meltatecPermaLink;
	}

	public String getCpPermalink() {
		return cpPermalink;
	}

	public void setCpPermalink(String cpPermalink) {
		this.cpPermalink = cpPermalink;
	}

	public String getWebId() {
		return webId;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getDated() {
		return dated;
	}

	public void setDated(String dated) {
		this.dated = dated;
	}

	public String getImageInFolder() {
		return imageInFolder;
	}

	public void setImageInFolder(String imageInFolder) {
		this.imageInFolder = imageInFolder;
	}

	public String getJobCount() {
		return jobCount;
	}

	public void setJobCount(String jobCount) {
		this.jobCount = jobCount;
	}

	public String getCompanyImage() {
		return companyImage;
	}

	public void setCompanyImage(String companyImage) {
		this.companyImage = companyImage;
	}

	public String getHideCompany() {
		return hideCompany;
	}

	public void setHideCompany(String hideCompany) {
		this.hideCompany = hideCompany;
	}

	public String getCpLogoImage() {
		return cpLogoImage;
	}

	public void setCpLogoImage(String cpLogoImage) {
		this.cpLogoImage = cpLogoImage;
	}

	public String getFollowUnfollowText() {
		return followUnfollowText;
	}

	public void setFollowUnfollowText(String followUnfollowText) {
		this.followUnfollowText = followUnfollowText;
	}

	public String getNo_of_employees() {
		return no_of_employees;
	}

	public void setNo_of_employees(String no_of_employees) {
		this.no_of_employees = no_of_employees;
	}

	public String getNo_follower() {
		return no_follower;
	}

	public void setNo_follower(String no_follower) {
		this.no_follower = no_follower;
	}

	public String getActiveJobs() {
		return activeJobs;
	}

	public void setActiveJobs(String activeJobs) {
		this.activeJobs = activeJobs;
	}

	public String getCompFollow() {
		return compFollow;
	}

	public void setCompFollow(String compFollow) {
		this.compFollow = compFollow;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	/**
	 * no_of_employee is a different JSON key from no_of_employees above; each getter returns only
	 * its own field.
	 */
	public String getNo_of_employee() {
		return no_of_employee;
	}

	public void setNo_of_employee(String no_of_employee) {
		this.no_of_employee = no_of_employee;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the contents mask is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes fourteen strings in a fixed order that FollowedCompany(Parcel) reads back one for
		// one, so a new field has to be added at the same position in both. isFollowed, industry,
		// followUnfollowText, activeJobs and the other unlisted fields are not carried and come
		// back as their defaults.
		dest.writeString(uid);
		dest.writeString(fid);
		dest.writeString(network);
		dest.writeString(dated);
		dest.writeString(webId);
		dest.writeString(companyId);
		dest.writeString(company_name);
		dest.writeString(cpLogoImage);
		dest.writeString(companyImage);
		dest.writeString(cpPermalink);
		dest.writeString(meltatecPermaLink);
		dest.writeString(imageInFolder);
		dest.writeString(jobCount);
		dest.writeString(no_follower);
	}

	protected FollowedCompany(Parcel in) {
		// Reads in exactly the write order, uid first and no_follower last. A mismatch shifts each
		// later value into the wrong field; for example, swapping fid and network would put the
		// network string into fid.
		uid = in.readString();
		fid = in.readString();
		network = in.readString();
		dated = in.readString();
		webId = in.readString();
		companyId = in.readString();
		company_name = in.readString();
		cpLogoImage = in.readString();
		companyImage = in.readString();
		cpPermalink = in.readString();
		meltatecPermaLink = in.readString();
		imageInFolder = in.readString();
		jobCount = in.readString();
		no_follower = in.readString();
	}

	/**
	 * Parcel.readList in Data reaches this CREATOR, through the class loader Data passes, to
	 * rebuild each list item.
	 */
	public static final Parcelable.Creator<FollowedCompany> CREATOR = new Parcelable.Creator<FollowedCompany>() {
		@Override
		public FollowedCompany createFromParcel(Parcel in) {
			return new FollowedCompany(in);
		}

		@Override
		public FollowedCompany[] newArray(int size) {
			return new FollowedCompany[size];
		}
	};
}
