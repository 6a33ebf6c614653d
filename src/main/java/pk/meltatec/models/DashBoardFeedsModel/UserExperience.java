/*
 * Holds one experience entry tied to a feed: the feed id, an experience type, a job title and a
 * company, all strings. Gson fills it from JSON. As a Parcelable it can travel in a Parcel, and
 * CREATOR rebuilds it through the protected Parcel constructor.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserExperience implements Parcelable {
    @Expose
    @SerializedName("feedId")
    private String feedId;
    @Expose
    @SerializedName("type_experience")
    private String type_experience;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("jobCompany")
    private String jobCompany;

    public UserExperience() {
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getType_experience() {
        return type_experience;
    }

    public void setType_experience(String type_experience) {
        this.type_experience = type_experience;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in a fixed order. The Parcel constructor reads them back in that
     * same order, so adding or moving a field means changing both together, or values land in the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feedId);
        dest.writeString(this.type_experience);
        dest.writeString(this.jobTitle);
        dest.writeString(this.jobCompany);
    }

    protected UserExperience(Parcel in) {
        this.feedId = in.readString();
        this.type_experience = in.readString();
        this.jobTitle = in.readString();
        this.jobCompany = in.readString();
    }

    public static final Parcelable.Creator<UserExperience> CREATOR = new Parcelable.Creator<UserExperience>() {
        @Override
        public UserExperience createFromParcel(Parcel source) {
            return new UserExperience(source);
        }

        @Override
        public UserExperience[] newArray(int size) {
            return new UserExperience[size];
        }
    };
}
