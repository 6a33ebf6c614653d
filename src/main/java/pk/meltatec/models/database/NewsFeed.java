/*
 * Represents one news feed post: status text, author and timing strings, plus nested company, job,
 * user, feed and shared-post details, photos, likes, comments, and related contacts and companies.
 * Gson fills the annotated fields from a JSON object. Keys missing from the JSON leave the
 * initializer values, so nested objects and lists are non-null unless the JSON sets them to null.
 * NewsFeedDao persists only the twelve scalar fields, and the Parcelable methods carry a different
 * subset. Each of these paths must be kept in step with the fields on its own.
 */
package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NewsFeed implements Parcelable {

    /**
     * Local database key mapped to the NEWS_FEED _ID column. It stays null until NewsFeedDao
     * inserts the entity and writes the new row id back, unless the JSON supplies an id.
     */
    @SerializedName("id")
  private Long _id;
    @SerializedName("auto_id")
  private String auto_id;
    @SerializedName("status_text")
  private String status_text;
    @SerializedName("owner_id")
  private String owner_id;


    @SerializedName("web_id")
    private String web_id;
    @SerializedName("status_type")
    private String status_type;
    @SerializedName("status_by")
    private String status_by;
    @SerializedName("timeAgoAjax")
  private String timeAgoAjax;
    @SerializedName("time")
  private String time;
  @SerializedName("type")
  private String type;
    @SerializedName("canReportFeed")
    private String canReportFeed;
    @SerializedName("shared_status_by")
  private String shared_status_by;


    /**
     * NewsFeedDao does not store these nested objects and lists. They arrive through JSON or a
     * Parcel, and an entity loaded from the database gets fresh default ones.
     */
    @SerializedName("companyInfo")
    private CompanyInfo companyInfo = new CompanyInfo();

    @SerializedName("jobInfo")
    private JobInfo jobInfo = new JobInfo();

    @SerializedName("userInfo")
    private UserInfoNewsFeed userInfoNewsFeed = new UserInfoNewsFeed();

    @SerializedName("feedInfo")
    private FeedInfo feedInfo = new FeedInfo();

    @SerializedName("sharedPostInfo")
    private SharedPostInfo sharedPostInfo = new SharedPostInfo();
    /**
     * uid, dated and sharedId default to empty strings rather than null, so they read as empty
     * when the JSON omits them.
     */
    @SerializedName("uid")
    private String uid = "";
    @SerializedName("dated")
    private String dated = "";
    @SerializedName("shared_id")
    private String sharedId = "";
    @SerializedName("likesInfo")
    private List<LikesInfo> likesInfoList = new ArrayList<LikesInfo>();
    @SerializedName("commentsInfo")
    private List<CommentInfo> commentInfoList = new ArrayList<CommentInfo>();
    @SerializedName("photos")
    private List<Photos> photos = new ArrayList<Photos>();

    @SerializedName("relFrnd")
    private List<ContactRequestDB> contactRequestDBList = new ArrayList<ContactRequestDB>();

    @SerializedName("relComp")
    private List<FollowedCompanyDB> followedCompanyDBList = new ArrayList<FollowedCompanyDB>();

    /**
     * Plain counter that is neither persisted by NewsFeedDao nor written to a Parcel, so it is 0
     * in every copy made through either path.
     */
    public int linesCount = 0;


    /**
     * Gson can build instances through this no-argument constructor, which lets the field
     * initializers run before the JSON values are set.
     */
    public NewsFeed() {
    }

    public NewsFeed(Long _id) {
        this._id = _id;
    }

      /**
       * NewsFeedDao.readEntity calls this with the twelve columns in table order, from offset+0
       * for _id to offset+11 for shared_status_by. Nested objects and lists keep their
       * initializers.
       */
      public NewsFeed(Long _id, String auto_id, String status_text, String owner_id,
                     String web_id, String status_type, String status_by, String timeAgoAjax,
                    String time, String type, String canReportFeed, String shared_status_by ) {
          this._id = _id;
          this.auto_id = auto_id;
           this.status_text = status_text;
          this.owner_id = owner_id;
          this.web_id = web_id;
          this.status_type = status_type;
          this.status_by = status_by;
          this.timeAgoAjax = timeAgoAjax;
          this.time = time;
          this.type = type;
          this.canReportFeed = canReportFeed;
          this.shared_status_by = shared_status_by;
      }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    public String getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }


    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }


    public String getWeb_id() {
        return web_id;
    }

    public void setWeb_id(String web_id) {
        this.web_id = web_id;
    }


    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }


    public String getStatus_by() {
        return status_by;
    }

    public void setStatus_by(String status_by) {
        this.status_by = status_by;
    }


    public String getTimeAgoAjax() {
        return timeAgoAjax;
    }

    public void setTimeAgoAjax(String timeAgoAjax) {
        this.timeAgoAjax = timeAgoAjax;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCanReportFeed() {
        return canReportFeed;
    }

    public void setCanReportFeed(String canReportFeed) {
        this.canReportFeed = canReportFeed;
    }

    public String getShared_status_by() {
        return shared_status_by;
    }

    public void setShared_status_by(String shared_status_by) {
        this.shared_status_by = shared_status_by;
    }


    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public UserInfoNewsFeed getUserInfoNewsFeed() {
        return userInfoNewsFeed;
    }

    public void setUserInfoNewsFeed(UserInfoNewsFeed userInfoNewsFeed) {
        this.userInfoNewsFeed = userInfoNewsFeed;
    }

    public FeedInfo getFeedInfo() {
        return feedInfo;
    }

    public void setFeedInfo(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    public SharedPostInfo getSharedPostInfo() {
        return sharedPostInfo;
    }

    public void setSharedPostInfo(SharedPostInfo sharedPostInfo) {
        this.sharedPostInfo = sharedPostInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getSharedId() {
        return sharedId;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
    }

    public List<LikesInfo> getLikesInfoList() {
        return likesInfoList;
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }

    public List<ContactRequestDB> getContactRequestDBList() {
        return contactRequestDBList;
    }

    public void setContactRequestDBList(List<ContactRequestDB> contactRequestDBList) {
        this.contactRequestDBList = contactRequestDBList;
    }

    public List<FollowedCompanyDB> getFollowedCompanyDBList() {
        return followedCompanyDBList;
    }

    public void setFollowedCompanyDBList(List<FollowedCompanyDB> followedCompanyDBList) {
        this.followedCompanyDBList = followedCompanyDBList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auto_id);
        dest.writeString(this.status_text);
        dest.writeString(this.owner_id);
        dest.writeString(this.status_type);
        dest.writeString(this.status_by);
        dest.writeString(this.shared_status_by);
        dest.writeString(this.timeAgoAjax);
        dest.writeString(this.time);
        dest.writeString(this.canReportFeed);
        // writeParcelable also records each object's class name, which readParcelable uses with
        // the given class loader to rebuild the right type.
        dest.writeParcelable(this.companyInfo, flags);
        dest.writeParcelable(this.jobInfo, flags);
        dest.writeParcelable(this.userInfoNewsFeed, flags);
        dest.writeParcelable(this.feedInfo, flags);
        // writeTypedList writes the list size and then each Photos element, which
        // createTypedArrayList reads back with Photos.CREATOR.
        dest.writeTypedList(this.photos);
    }

    /**
     * Fields not read here keep their initializers. _id, web_id and type stay null; sharedPostInfo
     * and the likes, comments, contact and company lists are new empty values; uid, dated and
     * sharedId are empty strings.
     */
    protected NewsFeed(Parcel in) {
        this.auto_id = in.readString();
        this.status_text = in.readString();
        this.owner_id = in.readString();
        this.status_type = in.readString();
        this.status_by = in.readString();
        this.shared_status_by = in.readString();
        this.timeAgoAjax = in.readString();
        this.time = in.readString();
        this.canReportFeed = in.readString();
        this.companyInfo = in.readParcelable(CompanyInfo.class.getClassLoader());
        this.jobInfo = in.readParcelable(JobInfo.class.getClassLoader());
        this.userInfoNewsFeed = in.readParcelable(UserInfoNewsFeed.class.getClassLoader());
        this.feedInfo = in.readParcelable(FeedInfo.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, because the stored size
        // is then -1.
        this.photos = in.createTypedArrayList(Photos.CREATOR);
    }

    /**
     * Android needs this static CREATOR to unparcel a NewsFeed. createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an empty array of the requested
     * size.
     */
    public static final Parcelable.Creator<NewsFeed> CREATOR = new Parcelable.Creator<NewsFeed>() {
        @Override
        public NewsFeed createFromParcel(Parcel source) {
            return new NewsFeed(source);
        }

        @Override
        public NewsFeed[] newArray(int size) {
            return new NewsFeed[size];
        }
    };


}
