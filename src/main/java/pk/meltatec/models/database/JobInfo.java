package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "JOB_INFO".
 */
public class JobInfo implements Parcelable {

    /**
     * Rebuilds a JobInfo through the Parcel constructor, as Parcelable requires.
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
    @SerializedName("feedID")
    private String feedID;
    @SerializedName("jid")
    private String jid;
    @SerializedName("jobTitle")
    private String jobTitle;

    public JobInfo() {
    }

    public JobInfo(String feedID, String jid, String jobTitle) {
        this.feedID = feedID;
        this.jid = jid;
        this.jobTitle = jobTitle;
    }

    /**
     * Reads feedID, jid and jobTitle in the exact order writeToParcel writes them. Changing one
     * order without the other mixes up the fields.
     */
    protected JobInfo(Parcel in) {
        feedID = in.readString();
        jid = in.readString();
        jobTitle = in.readString();
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * The parcel holds only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedID);
        dest.writeString(jid);
        dest.writeString(jobTitle);
    }
}
