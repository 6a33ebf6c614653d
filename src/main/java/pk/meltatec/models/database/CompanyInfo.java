/*
 * Carries one company record (feed id, company id, company name and image string) between Gson,
 * the COMPANY_INFO table and Android Parcels. Gson fills the fields by the names in
 * @SerializedName. CompanyInfoDao uses the four-argument constructor and the setters. The
 * Parcelable members write and read the four strings in one fixed order.
 */
package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Company that posted a feed item, stored in COMPANY_INFO under the item's auto_id.
 */
public class CompanyInfo implements Parcelable {

    /**
     * Required by Parcelable to rebuild objects, and arrays of them, when a Parcel is read back.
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

    @SerializedName("feedID")
    private String feedID;
    @SerializedName("company_id")
    private String company_id;
    @SerializedName("company_name")
    private String company_name;
    @SerializedName("image")
    private String image;

    public CompanyInfo() {
    }

    public CompanyInfo(String feedID, String company_id, String company_name, String image) {
        this.feedID = feedID;
        this.company_id = company_id;
        this.company_name = company_name;
        this.image = image;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Changing one order without
     * the other swaps fields; for example, company_id would land in feedID.
     */
    protected CompanyInfo(Parcel in) {
        feedID = in.readString();
        company_id = in.readString();
        company_name = in.readString();
        image = in.readString();
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedID);
        dest.writeString(company_id);
        dest.writeString(company_name);
        dest.writeString(image);
    }
}
