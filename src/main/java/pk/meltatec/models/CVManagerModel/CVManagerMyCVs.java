/*
 * Describes one stored CV as ten strings read by Gson from their JSON keys: id, checksum, title,
 * two dates, access and search flags, upload type, URL and a delete flag. It also implements
 * Parcelable, so an instance can travel inside an Android Parcel, for example in an Intent or
 * Bundle. writeToParcel writes the ten strings, the Parcel constructor reads them back in the same
 * order, and CREATOR is the entry point Android uses to rebuild the object.
 */
package pk.meltatec.models.CVManagerModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CVManagerMyCVs implements Parcelable {

    @SerializedName("cv_ID")
    private String CVId;
    @SerializedName("cv_MD5")
    private String CVMd5;
    @SerializedName("cv_Title")
    private String CVTitle;
    @SerializedName("cv_LastModification")
    private String CVLastModification;
    @SerializedName("cv_CreatedDate")
    private String CVCreatedDate;
    @SerializedName("employer_access")
    private String employerAccess;
    /**
     * Flags such as this one and can_delete are kept as strings, so checks on them compare text
     * rather than booleans.
     */
    @SerializedName("cv_IsSearchable")
    private String CVIsSearchable;
    @SerializedName("upload_type")
    private String uploadType;
    @SerializedName("cv_url")
    private String CVUrl;
    @SerializedName("can_delete")
    private String canDelete;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later value into the wrong
     * field.
     */
    protected CVManagerMyCVs(Parcel in) {
        CVId = in.readString();
        CVMd5 = in.readString();
        CVTitle = in.readString();
        CVLastModification = in.readString();
        CVCreatedDate = in.readString();
        employerAccess = in.readString();
        CVIsSearchable = in.readString();
        uploadType = in.readString();
        CVUrl = in.readString();
        canDelete = in.readString();
    }

    /**
     * Writes each field once with writeString, which accepts null, so a value missing from the
     * JSON comes back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CVId);
        dest.writeString(CVMd5);
        dest.writeString(CVTitle);
        dest.writeString(CVLastModification);
        dest.writeString(CVCreatedDate);
        dest.writeString(employerAccess);
        dest.writeString(CVIsSearchable);
        dest.writeString(uploadType);
        dest.writeString(CVUrl);
        dest.writeString(canDelete);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<CVManagerMyCVs> CREATOR = new Creator<CVManagerMyCVs>() {
        @Override
        public CVManagerMyCVs createFromParcel(Parcel in) {
            return new CVManagerMyCVs(in);
        }

        // Creates an empty array of the requested size for Parcel to fill.
        @Override
        public CVManagerMyCVs[] newArray(int size) {
            return new CVManagerMyCVs[size];
        }
    };

    public String getCVCreatedDate() {
        return CVCreatedDate;
    }

    public String getCVId() {
        return CVId;
    }

    public String getCVIsSearchable() {
        return CVIsSearchable;
    }

    public String getCVLastModification() {
        return CVLastModification;
    }

    public String getCVMd5() {
        return CVMd5;
    }

    public String getCVTitle() {
        return CVTitle;
    }

    public String getCVUrl() {
        return CVUrl;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public String getEmployerAccess() {
        return employerAccess;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setCVCreatedDate(String CVCreatedDate) {
        this.CVCreatedDate = CVCreatedDate;
    }

    public void setCVId(String CVId) {
        this.CVId = CVId;
    }

    public void setCVIsSearchable(String CVIsSearchable) {
        this.CVIsSearchable = CVIsSearchable;
    }

    public void setCVLastModification(String CVLastModification) {
        this.CVLastModification = CVLastModification;
    }

    public void setCVMd5(String CVMd5) {
        this.CVMd5 = CVMd5;
    }

    public void setCVTitle(String CVTitle) {
        this.CVTitle = CVTitle;
    }

    public void setCVUrl(String CVUrl) {
        this.CVUrl = CVUrl;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public void setEmployerAccess(String employerAccess) {
        this.employerAccess = employerAccess;
    }

    public void setUploadType(String upload_type) {
        this.uploadType = upload_type;
    }
}
