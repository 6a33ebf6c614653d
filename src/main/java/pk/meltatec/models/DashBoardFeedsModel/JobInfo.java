/*
 * Describes the job attached to a feed entry. Gson fills it from the jobInfo object, and
 * DashboardFeedModel parcels it as a nested Parcelable. writeToParcel and the parcel constructor
 * move its five strings in one fixed order.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobInfo implements Parcelable {

    private static final long serialVersionUID = -695331156738275819L;
    @Expose
    @SerializedName("feedId")
    private String feedId;
    @Expose
    @SerializedName("jid")
    private String jid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;
    @Expose
    @SerializedName("meltatecPermaLink")
    private String meltatecPermaLink;

    public String getFeedId() {
        return feedId;
    }

    public String getJid() {
        return jid;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getMeltatecPermaLink() {
        return meltatecPermaLink;
    }

    public String getTitle() {
        return title;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setMeltatecPermaLink(String meltatecPermaLink) {
        this.meltatecPermaLink = meltatecPermaLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JobInfo() {
    }

    /**
     * Reached when DashboardFeedModel calls readParcelable with JobInfo's class loader.
     * createFromParcel hands off to the protected parcel constructor.
     */
    public static final Creator<JobInfo> CREATOR = new Creator<JobInfo>() {
        @Override
        public JobInfo createFromParcel(Parcel in) {
            return new JobInfo(in);
        }

        @Override
        public JobInfo[] newArray(int size) {
            return new JobInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reads in JobInfo(Parcel): feedId, jid, title, jobTitle,
        // meltatecPermaLink. A null string is written as a null marker and reads back as null.
        dest.writeString(feedId);
        dest.writeString(jid);
        dest.writeString(title);
        dest.writeString(jobTitle);
        dest.writeString(meltatecPermaLink);
    }

    protected JobInfo(Parcel in) {
        feedId = in.readString();
        jid = in.readString();
        title = in.readString();
        jobTitle = in.readString();
        meltatecPermaLink = in.readString();
    }
}
