/*
 * Holds one dashboard feed entry that Gson builds from JSON and that Android can pass between
 * components as a Parcelable. Gson fills each field from its @SerializedName key, including the
 * nested objects and lists, and the getters and setters read and replace those values directly.
 * The parcel constructor reads back what writeToParcel wrote, in the same order and with matching
 * read calls, so the two methods must be changed together. CREATOR is how Android reaches that
 * constructor.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.database.CommentInfo;

public class DashboardFeedModel implements Parcelable {
    /**
     * Returned by getSerialVersionUID. The class implements Parcelable rather than Serializable,
     * so this value plays no part in how an instance is parcelled.
     */
    private static final long serialVersionUID = 4282946282402538388L;

    @Expose
    @SerializedName("auto_id")
    private String autoId;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("status_text")
    private String statusText;
    @Expose
    @SerializedName("status_by")
    private String statusBy;
    @Expose
    @SerializedName("dated")
    private String dated;

    @Expose
    @SerializedName("web_id")
    private String webId;
    @Expose
    @SerializedName("picUrl")
    private String picUrl;
    @Expose
    @SerializedName("status_type")
    private String statusType;
    @Expose
    @SerializedName("asset_id")
    private String assetId;
    /**
     * The counts arrive as JSON strings and are kept as text, so a caller must parse them before
     * doing arithmetic; a non-numeric value fails only at that parse.
     */
    @Expose
    @SerializedName("comments_count")
    private String commentsCount;
    @Expose
    @SerializedName("likes_count")
    private String likesCount;
    @Expose
    @SerializedName("shares_count")
    private String sharesCount;
    @Expose
    @SerializedName("shared_id")
    private String sharedId;
    /**
     * Gson creates the object through the no-arg constructor, so this initializer runs first. JSON
     * without a likesInfo key therefore leaves an empty list, but an explicit JSON null still sets
     * the field to null.
     */
    @Expose
    @SerializedName("likesInfo")
    private List<LikesInfo> likesInfoList = new ArrayList<>();

    @Expose
    @SerializedName("commentsInfo")
    private List<CommentInfo> commentInfoList = new ArrayList<>();
    @Expose
    @SerializedName("companyInfo")
    private CompanyInfo companyInfo;
    @SerializedName("sharedPostInfo")
    private SharePostInfo sharePostInfo;
    @Expose
    @SerializedName("timeAgoAjax")
    private String timeAgoAjax;
    @Expose
    @SerializedName("jobInfo")
    private JobInfo jobInfo;


    @Expose
    @SerializedName("firstname")
    private String firstname;
    @Expose
    @SerializedName("lastname")
    private String lastname;
    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;
    @Expose
    @SerializedName("jobCompany")
    private String jobCompany;
    @Expose
    @SerializedName("self")
    private String self;




    /**
     * Has no initializer, so it stays null when the key is missing, unlike the two lists above.
     * After unparcelling it is always a list, because the parcel constructor assigns a new one.
     */
    @Expose
    @SerializedName("photos")
    private List<Photos> photos;

    public String getAssetId() {
        return assetId;
    }

    public String getAutoId() {
        return autoId;
    }

    public List<CommentInfo> getCommentInfoList() {
        return commentInfoList;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public String getDated() {
        return dated;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public List<LikesInfo> getLikesInfoList() {
        return likesInfoList;
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSelf() {
        return self;
    }

    public SharePostInfo getSharePostInfo() {
        return sharePostInfo;
    }

    public String getSharedId() {
        return sharedId;
    }

    public String getSharesCount() {
        return sharesCount;
    }

    public String getStatusBy() {
        return statusBy;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusType() {
        return statusType;
    }


    public String getTimeAgoAjax() {
        return timeAgoAjax;
    }

    public String getUid() {
        return uid;
    }

    public String getWebId() {
        return webId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setCommentInfoList(List<CommentInfo> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public void setJobInfo(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setLikesInfoList(List<LikesInfo> likesInfoList) {
        this.likesInfoList = likesInfoList;
    }

    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public void setSharePostInfo(SharePostInfo sharePostInfo) {
        this.sharePostInfo = sharePostInfo;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
    }

    public void setSharesCount(String sharesCount) {
        this.sharesCount = sharesCount;
    }

    public void setStatusBy(String statusBy) {
        this.statusBy = statusBy;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public void setTimeAgoAjax(String timeAgoAjax) {
        this.timeAgoAjax = timeAgoAjax;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public DashboardFeedModel() {
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel delegates to
     * the protected parcel constructor, and newArray only allocates an array of the requested size
     * filled with nulls.
     */
    public static final Creator<DashboardFeedModel> CREATOR = new Creator<DashboardFeedModel>() {
        @Override
        public DashboardFeedModel createFromParcel(Parcel in) {
            return new DashboardFeedModel(in);
        }

        @Override
        public DashboardFeedModel[] newArray(int size) {
            return new DashboardFeedModel[size];
        }
    };

    public static Creator<DashboardFeedModel> getCREATOR() {
        return CREATOR;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The parcel constructor reads the same 25 values
        // in the same sequence, so inserting, removing or swapping a write without mirroring it
        // there moves every later read onto the wrong field.
        dest.writeString(autoId);
        dest.writeString(uid);
        dest.writeString(statusText);
        dest.writeString(statusBy);
        dest.writeString(dated);
        dest.writeString(webId);
        dest.writeString(picUrl);
        dest.writeString(statusType);
        dest.writeString(assetId);
        dest.writeString(commentsCount);
        dest.writeString(likesCount);
        dest.writeString(sharesCount);
        dest.writeString(sharedId);
        // writeTypedList stores each LikesInfo without a class name and pairs with
        // createTypedArrayList(LikesInfo.CREATOR) on the read side. The writeList calls instead go
        // through writeValue for each element, which records the element's type so that readList
        // can resolve it with a class loader.
        dest.writeTypedList(likesInfoList);
        dest.writeList(commentInfoList);
        // flags is passed on to the nested objects. A null nested object is written as a null
        // marker and readParcelable returns null for it.
        dest.writeParcelable(companyInfo, flags);
        dest.writeParcelable(sharePostInfo, flags);
        dest.writeString(timeAgoAjax);
        dest.writeParcelable(jobInfo,flags);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(jobTitle);
        dest.writeString(jobCompany);
        dest.writeString(self);
        // Photos is Serializable and not Parcelable, so writeValue stores each element using Java
        // serialization.
        dest.writeList(photos);
    }

    protected DashboardFeedModel(Parcel in) {
        autoId = in.readString();
        uid = in.readString();
        statusText = in.readString();
        statusBy = in.readString();
        dated = in.readString();
        webId = in.readString();
        picUrl = in.readString();
        statusType = in.readString();
        assetId = in.readString();
        commentsCount = in.readString();
        likesCount = in.readString();
        sharesCount = in.readString();
        sharedId = in.readString();
        likesInfoList = in.createTypedArrayList(LikesInfo.CREATOR);
        // readList appends into a list it is given instead of returning a new one, so an empty
        // list is created first. As a result, commentInfoList is never null after unparcelling.
        commentInfoList = new ArrayList<>();
        in.readList(commentInfoList, CommentInfo.class.getClassLoader());
        // Each nested read uses the class loader of its own type so that readParcelable can turn
        // the stored class name into that type's CREATOR.
        companyInfo = in.readParcelable(CompanyInfo.class.getClassLoader());
        sharePostInfo = in.readParcelable(SharePostInfo.class.getClassLoader());
        timeAgoAjax = in.readString();
        jobInfo = in.readParcelable(JobInfo.class.getClassLoader());
        firstname = in.readString();
        lastname = in.readString();
        jobTitle = in.readString();
        jobCompany = in.readString();
        self = in.readString();
        photos = new ArrayList<>();
        in.readList(photos, Photos.class.getClassLoader());
    }
}
