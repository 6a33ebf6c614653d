/*
 * One contact record, read from JSON by Jackson (@JsonProperty) or Gson (@SerializedName),
 * depending on which annotation a field or accessor carries. It can also be passed between Android
 * components as a Parcelable. writeToParcel writes twelve values in a fixed order, and the Parcel
 * constructor reads them back in that same order through CREATOR. Fields outside those twelve come
 * back at their defaults after a Parcel round trip.
 */
package pk.meltatec.models.ConnectionsNetworkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "user_id",
    "firstname",
    "lastname",
    "gender",
    "gender_id",
    "country",
    "city",
    "email_address",
    "mobile",
    "picUrl",
    "uExp"
})
public class Contact_ implements Serializable, Parcelable {


    private static final long serialVersionUID = -5385693904928119109L;
    // Android finds this static CREATOR by name to rebuild objects: createFromParcel passes the
    // Parcel to the protected constructor, and newArray allocates a typed array.
    public static final Parcelable.Creator<Contact_> CREATOR = new Parcelable.Creator<Contact_>() {
        @Override
        public Contact_ createFromParcel(Parcel source) {
            return new Contact_(source);
        }

        @Override
        public Contact_[] newArray(int size) {
            return new Contact_[size];
        }
    };
    @JsonProperty("id")
    private String id;
    // Gson maps this from "user_id", and the getter and setter carry @JsonProperty("user_id"), so
    // both libraries use the same key.
    @SerializedName("user_id")
    private String userId;

    // userImage, name, designation and companyName have only Gson names and are not written to the
    // Parcel, so they are null on a copy rebuilt from a Parcel.
    @SerializedName("userImage")
    private String userImage;

    @JsonProperty("firstname")
    private String firstname;
    @JsonProperty("lastname")
    private String lastname;

    @JsonProperty("gender")
    private String gender;
    @SerializedName("gender_id")
    private String genderId;


    @SerializedName("name")
    private String name;
    @JsonProperty("country")
    private String country;
    @JsonProperty("city")
    private String city;

    @SerializedName("designation")
    private String designation;
    @SerializedName("companyName")
    private String companyName;

    @SerializedName("email_address")
    private String emailAddress;
    @JsonProperty("mobile")
    private String mobile;


    @JsonProperty("picUrl")
    private String picUrl;
    // Nested work-experience object; it goes into the Parcel through Java serialization, which is
    // why UExp implements Serializable.
    @JsonProperty("uExp")
    private UExp uExp;

    // Not written to the Parcel, so it is null after a Parcel round trip.
    @JsonProperty("friend")
    private String friend;


    // Not written to the Parcel, so a copy rebuilt from a Parcel always starts with false.
    public boolean isSelected;






    // Declaring the Parcel constructor removes the implicit default constructor, so this
    // no-argument one is written out for JSON libraries that instantiate through it.
    public Contact_() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in Contact_(Parcel); adding a field means
        // adding it at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.gender);
        dest.writeString(this.genderId);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.emailAddress);
        dest.writeString(this.mobile);
        dest.writeString(this.picUrl);
        // writeSerializable also accepts null, and readSerializable then returns null.
        dest.writeSerializable(this.uExp);
    }

    // Reads the values in the order writeToParcel wrote them; one out-of-place read would shift
    // every later field, for example putting the lastname value into firstname.
    protected Contact_(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.gender = in.readString();
        this.genderId = in.readString();
        this.country = in.readString();
        this.city = in.readString();
        this.emailAddress = in.readString();
        this.mobile = in.readString();
        this.picUrl = in.readString();
        this.uExp = (UExp) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Zero means that no file descriptors are held in the parcelled contents.
        return 0;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    public String getDesignation() {
        return designation;
    }

    @JsonProperty("email_address")
    public String getEmailAddress() {
        return emailAddress;
    }

    @JsonProperty("firstname")
    public String getFirstname() {
        return firstname;
    }

    public String getFriend() {
        return friend;
    }

    @JsonProperty("gender")
    public String getGender() {
        return gender;
    }

    @JsonProperty("gender_id")
    public String getGenderId() {
        return genderId;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("lastname")
    public String getLastname() {
        return lastname;
    }

    @JsonProperty("mobile")
    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("picUrl")
    public String getPicUrl() {
        return picUrl;
    }

    // The explicit name is needed because Jackson's default naming turns getUExp into the property
    // "uexp", which would not match the "uExp" key.
    @JsonProperty("uExp")
    public UExp getUExp() {
        return uExp;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    @JsonProperty("email_address")
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @JsonProperty("firstname")
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    @JsonProperty("gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

    @JsonProperty("gender_id")
    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("lastname")
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @JsonProperty("mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("picUrl")
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @JsonProperty("uExp")
    public void setUExp(UExp uExp) {
        this.uExp = uExp;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
