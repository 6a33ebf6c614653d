/*
 * Holds the profile and status of the user whose post was shared into a feed entry, filled by Gson
 * from the sharedPostInfo object. It implements both Serializable and Parcelable.
 * DashboardFeedModel parcels it with writeParcelable and restores it through CREATOR, and its own
 * writeToParcel nests a UserExperience in the same way. The fourteen strings and that nested
 * object travel in one fixed order that writeToParcel and the parcel constructor must share.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharePostInfo implements Serializable, Parcelable {

    @Expose
    @SerializedName("feedId")
    private String feedId;

    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    @SerializedName("email_address")
    private String email_address;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("gender")
    private String gender;
    @SerializedName("gender_id")
    private String gender_id;
    /**
     * The JSON key status_text is stored as userStatus, so its accessors are getUserStatus and
     * setUserStatus.
     */
    @SerializedName("status_text")
    private String userStatus;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("timeAgo")
    private String timeAgo;
    /**
     * This is the nested object under the key uExp. writeToParcel passes it to writeParcelable, so
     * UserExperience has to implement Parcelable.
     */
    @SerializedName("uExp")
    private UserExperience userExperience;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail_address() {
        return email_address;
    }


    public String getFeedId() {
        return feedId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getGender_id() {
        return gender_id;
    }

    public String getId() {
        return id;
    }


    public String getLastname() {
        return lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public UserExperience getUserExperience() {
        return userExperience;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGender_id(String gender_id) {
        this.gender_id = gender_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public void setUserExperience(UserExperience userExperience) {
        this.userExperience = userExperience;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Gson uses this no-arg constructor to create the object before setting its fields by
     * reflection.
     */
    public SharePostInfo() {
    }

    /**
     * Reached when DashboardFeedModel calls readParcelable with SharePostInfo's class loader.
     * createFromParcel delegates to the protected parcel constructor.
     */
    public static final Creator<SharePostInfo> CREATOR = new Creator<SharePostInfo>() {
        @Override
        public SharePostInfo createFromParcel(Parcel in) {
            return new SharePostInfo(in);
        }

        @Override
        public SharePostInfo[] newArray(int size) {
            return new SharePostInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format, and each readString in SharePostInfo(Parcel) must
        // sit at the same position. For example, moving timeAgo above picUrl here without the same
        // move there would swap the two values when the object is read back.
        dest.writeString(feedId);
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(email_address);
        dest.writeString(mobile);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(gender);
        dest.writeString(gender_id);
        dest.writeString(userStatus);
        dest.writeString(picUrl);
        dest.writeString(timeAgo);
        // The flags from the enclosing call are passed through. A null userExperience is written
        // as a null marker and reads back as null.
        dest.writeParcelable(userExperience, flags);
    }

    protected SharePostInfo(Parcel in) {
        feedId = in.readString();
        id = in.readString();
        user_id = in.readString();
        country = in.readString();
        city = in.readString();
        email_address = in.readString();
        mobile = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        gender = in.readString();
        gender_id = in.readString();
        userStatus = in.readString();
        picUrl = in.readString();
        timeAgo = in.readString();
        // Uses UserExperience's class loader so that readParcelable can resolve the class name
        // stored by writeParcelable and call that class's CREATOR.
        userExperience = in.readParcelable(UserExperience.class.getClassLoader());
    }
}
