/*
 * Holds one inbox message as Gson parses it from JSON, and lets it pass between Android components
 * either by Java serialization or as a Parcelable. All eleven fields are strings, including the
 * read flag and the viewed date, so no conversion happens on input. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR is how Android rebuilds an
 * instance from a Parcel.
 */
package pk.meltatec.models.InboxMessagesNetworkModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InboxMessagesModel implements Serializable, Parcelable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable after unrelated edits to the
     * class. Changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 4947023753960363245L;
    @Expose
    @SerializedName("mID")
    private String mID;
    @Expose
    @SerializedName("senderID")
    private String senderID;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("dateViewed")
    private String dateViewed;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("firstname")
    private String firstname;
    @Expose
    @SerializedName("lastname")
    private String lastname;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("isRead")
    private String isRead;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("email_address")
    private String emailAddress;

    /**
     * Gson and callers that fill fields through setters use this no-arg constructor. It must be
     * written out, because declaring the Parcel constructor removes the implicit default one.
     */
    public InboxMessagesModel() {
    }

    /**
     * Writes all eleven fields in a fixed order. Parcel.writeString accepts null, so unset fields
     * come back as null after the round trip. A new field has to be added here and in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mID);
        dest.writeString(this.senderID);
        dest.writeString(this.subject);
        dest.writeString(this.dateViewed);
        dest.writeString(this.message);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.userId);
        dest.writeString(this.isRead);
        dest.writeString(this.photo);
        dest.writeString(this.emailAddress);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A parcel carries no
     * keys, so swapping two lines would silently put, for example, the subject into senderID.
     */
    protected InboxMessagesModel(Parcel in) {
        this.mID = in.readString();
        this.senderID = in.readString();
        this.subject = in.readString();
        this.dateViewed = in.readString();
        this.message = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.userId = in.readString();
        this.isRead = in.readString();
        this.photo = in.readString();
        this.emailAddress = in.readString();
    }

    /**
     * Android looks up this static factory by the name CREATOR. It turns a Parcel back into an
     * InboxMessagesModel through the protected constructor, and it allocates typed arrays.
     */
    public static final Parcelable.Creator<InboxMessagesModel> CREATOR = new Parcelable.Creator<InboxMessagesModel>() {
        @Override
        public InboxMessagesModel createFromParcel(Parcel source) {
            return new InboxMessagesModel(source);
        }

        @Override
        public InboxMessagesModel[] newArray(int size) {
            return new InboxMessagesModel[size];
        }
    };

    /**
     * Zero tells Android that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDateViewed() {

        return this.dateViewed;
    }

    public String getEmailAddress() {

        return this.emailAddress;
    }

    public String getFirstname() {

        return this.firstname;
    }

    public String getIsRead() {

        return this.isRead;
    }

    public String getLastname() {

        return this.lastname;
    }

    public String getMID() {

        return this.mID;
    }

    public String getMessage() {

        return this.message;
    }

    public String getPhoto() {

        return this.photo;
    }

    public String getSenderID() {

        return this.senderID;
    }

    public String getSubject() {

        return this.subject;
    }

    public String getUserId() {

        return this.userId;
    }

    public void setDateViewed(String dateViewed) {

        this.dateViewed = dateViewed;
    }

    public void setEmailAddress(String emailAddress) {

        this.emailAddress = emailAddress;
    }

    public void setFirstname(String firstname) {

        this.firstname = firstname;
    }

    public void setIsRead(String isRead) {

        this.isRead = isRead;
    }

    public void setLastname(String lastname) {

        this.lastname = lastname;
    }

    public void setMID(String mID) {

        this.mID = mID;
    }

    public void setMessage(String message) {

        this.message = message;
    }

    public void setPhoto(String photo) {

        this.photo = photo;
    }

    public void setSenderID(String senderID) {

        this.senderID = senderID;
    }

    public void setSubject(String subject) {

        this.subject = subject;
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }
}
