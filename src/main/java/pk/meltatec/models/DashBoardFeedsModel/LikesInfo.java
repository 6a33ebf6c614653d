/*
 * Records one like on a feed entry together with the liking user's profile strings, filled by Gson
 * from each element of the likesInfo array. DashboardFeedModel parcels a list of these with
 * writeTypedList and rebuilds it with createTypedArrayList(CREATOR). So writeToParcel and the
 * parcel constructor here define the layout of each element and must keep the same twelve-field
 * order.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikesInfo implements Parcelable {

    private static final long serialVersionUID = -886325637363021452L;
    @Expose
    @SerializedName("feedId")
    private String feedId;

    @SerializedName("uid")
    private String uid;
    @SerializedName("like_by")
    private String like_by;
    @SerializedName("user_id")
    private String user_id;

    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("gender")
    private String gender;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    @SerializedName("email_address")
    private String email_address;
    @SerializedName("mobile")
    private String mobile;

    /**
     * Returns the constant. LikesInfo is Parcelable rather than Serializable, so the value has no
     * effect on parcelling.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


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


    public String getLastname() {
        return lastname;
    }

    public String getLike_by() {
        return like_by;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUid() {
        return uid;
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

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLike_by(String like_by) {
        this.like_by = like_by;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Gson uses this no-arg constructor to create an instance and then sets the fields by
     * reflection.
     */
    public LikesInfo() {
    }
    /**
     * DashboardFeedModel passes this creator straight to createTypedArrayList, which calls
     * createFromParcel once for each stored non-null element instead of looking the creator up by
     * class name.
     */
    public static final Creator<LikesInfo> CREATOR = new Creator<LikesInfo>() {
        @Override
        public LikesInfo createFromParcel(Parcel in) {
            return new LikesInfo(in);
        }

        @Override
        public LikesInfo[] newArray(int size) {
            return new LikesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve strings are written in a fixed order that LikesInfo(Parcel) reads back one for
        // one. A new field needs a write here and a read there at the same position, or every
        // later field receives its neighbour's value.
        dest.writeString(feedId);
        dest.writeString(uid);
        dest.writeString(like_by);
        dest.writeString(user_id);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(gender);
        dest.writeString(picUrl);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(email_address);
        dest.writeString(mobile);
    }

    protected LikesInfo(Parcel in) {
        feedId = in.readString();
        uid = in.readString();
        like_by = in.readString();
        user_id = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        gender = in.readString();
        picUrl = in.readString();
        country = in.readString();
        city = in.readString();
        email_address = in.readString();
        mobile = in.readString();
    }
}
