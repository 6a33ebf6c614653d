/*
 * Carries one feed item as received from JSON through Gson: its id, picture link, header type,
 * self value, the like, comment and share counts kept as strings, lists of likes and comments, and
 * an optional shared post. Android components can pass it as a Parcelable, but only the scalar
 * strings and the shared post are written to the parcel.
 */
package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FeedInfo implements Parcelable {

    /**
     * Starts as an empty list, so when Gson builds the object through the no-arg constructor and
     * the JSON has no likesInfo key, the getter returns an empty list instead of null.
     */
    @SerializedName("likesInfo")
    private List<LikesInfo> likesInfoList = new ArrayList<>();

    @SerializedName("commentsInfo")
    private List<CommentInfo> commentInfoList = new ArrayList<>();

    @SerializedName("feedID")
    private String feedID;

    @SerializedName("header_type")
    private String header_type;

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("comments_count")
    private String comments_count;

    @SerializedName("likes_count")
    private String likes_count;

    @SerializedName("shares_count")
    private String shares_count;

    @SerializedName("self")
    private String self;

    /**
     * Has no access modifier, so classes in this package can read and write it directly as well as
     * through the accessors.
     */
    @SerializedName("sharedPostInfo")
    SharedPostInfo sharedPostInfo;


    public FeedInfo() {
    }

    /**
     * The parameter order differs from the field order: header_type comes last, after self.
     */
    public FeedInfo( String feedID, String picUrl, String comments_count, String likes_count, String shares_count, String self, String header_type) {
        this.feedID = feedID;
        this.picUrl = picUrl;
        this.comments_count = comments_count;
        this.likes_count = likes_count;
        this.shares_count = shares_count;
        this.self = self;
        this.header_type = header_type;
    }


    /**
     * Android uses CREATOR to rebuild objects from a Parcel; newArray only allocates the array,
     * and its slots stay null.
     */
    public static final Creator<FeedInfo> CREATOR = new Creator<FeedInfo>() {
        @Override
        public FeedInfo createFromParcel(Parcel in) {
            return new FeedInfo(in);
        }

        @Override
        public FeedInfo[] newArray(int size) {
            return new FeedInfo[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly: feedID, picUrl, the three counts, self,
     * header_type, then sharedPostInfo. Fields not read here keep their initial values, so the
     * lists are empty.
     */
    protected FeedInfo(Parcel in) {
        this.feedID = in.readString();
        this.picUrl = in.readString();
        this.comments_count = in.readString();
        this.likes_count = in.readString();
        this.shares_count = in.readString();
        this.self = in.readString();
        this.header_type = in.readString();
        // Using SharedPostInfo's class loader lets the parcel find that class when the object is
        // rebuilt; a null written by writeToParcel comes back as null.
        this.sharedPostInfo = in.readParcelable(SharedPostInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feedID);
        dest.writeString(this.picUrl);
        dest.writeString(this.comments_count);
        dest.writeString(this.likes_count);
        dest.writeString(this.shares_count);
        dest.writeString(this.self);
        dest.writeString(this.header_type);
        // flags are passed on so the shared post is written under the same rules as this object.
        dest.writeParcelable(this.sharedPostInfo, flags);
    }

    /**
     * Returns the stored list itself, so items added through it show up in this object; the
     * setters likewise keep the caller's list without copying it.
     */
    public List<CommentInfo> getCommentInfoList() {
        return commentInfoList;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getHeader_type() {
        return header_type;
    }

    public List<LikesInfo> getLikesInfoList() {
        return likesInfoList;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSelf() {
        return self;
    }

    public SharedPostInfo getSharedPostInfo() {
        return sharedPostInfo;
    }

    public String getShares_count() {
        return shares_count;
    }

    public void setCommentInfoList( List<CommentInfo> commentInfoList ) {
        this.commentInfoList = commentInfoList;
    }

    public void setComments_count( String comments_count ) {
        this.comments_count = comments_count;
    }

    public void setFeedID( String feedID ) {
        this.feedID = feedID;
    }

    public void setHeader_type( String header_type ) {
        this.header_type = header_type;
    }

    public void setLikesInfoList( List<LikesInfo> likesInfoList ) {
        this.likesInfoList = likesInfoList;
    }

    public void setLikes_count( String likes_count ) {
        this.likes_count = likes_count;
    }

    public void setPicUrl( String picUrl ) {
        this.picUrl = picUrl;
    }

    public void setSelf( String self ) {
        this.self = self;
    }

    public void setSharedPostInfo( SharedPostInfo sharedPostInfo ) {
        this.sharedPostInfo = sharedPostInfo;
    }

    public void setShares_count( String shares_count ) {
        this.shares_count = shares_count;
    }


}
