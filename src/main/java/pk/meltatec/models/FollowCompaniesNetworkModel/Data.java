/*
 * Holds the data block of a follow-companies reply. Gson fills its fields from the JSON keys named
 * in the annotations, and the object travels either by Java serialization or as a Parcel. The
 * no-argument constructor starts the company list empty, so a reply with no comp key still yields
 * an empty list rather than null. Response writes this object into its own Parcel.
 */
package pk.meltatec.models.FollowCompaniesNetworkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.database.NewsFeed;

public class Data implements Serializable,Parcelable{

	private static final long serialVersionUID = -3471725837562193213L;

	@Expose
	@SerializedName("total")
	private String total;

	@SerializedName("compCount")
    private String compCount;

    @Expose
    @SerializedName("totalRelComp")
    private String totalRelComp;

    @SerializedName("msgTitle")
    private String msgTitle;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("totalRelFrnd")
    private String totalRelFrnd;

	@Expose
	@SerializedName("comp")
	private List<FollowedCompany> followedCompany;

    @SerializedName("nextNF")
    NewsFeed newsFeed;


    public void setTotal(String total){
		this.total = total;
	}

	public String getTotal(){
		return total;
	}

	public void setFollowedCompany(List<FollowedCompany> followedCompany){
		this.followedCompany = followedCompany;
	}

	public List<FollowedCompany> getFollowedCompany(){
		return followedCompany;
	}

	public Data() {
        followedCompany = new ArrayList<>();
	}

	public String getCompCount() {
		// Null becomes an empty string, so a missing compCount key reads as "" while the other
		// getters here return null.
		return (compCount == null) ? "" : compCount;
	}

	public void setCompCount(String compCount) {
		this.compCount = compCount;
	}

	public String getTotalRelComp() {
		return totalRelComp;
	}

	public void setTotalRelComp(String totalRelComp) {
		this.totalRelComp = totalRelComp;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTotalRelFrnd() {
		return totalRelFrnd;
	}

	public void setTotalRelFrnd(String totalRelFrnd) {
		this.totalRelFrnd = totalRelFrnd;
	}

	public NewsFeed getNewsFeed() {
		return newsFeed;
	}

	public void setNewsFeed(NewsFeed newsFeed) {
		this.newsFeed = newsFeed;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only these two fields go into the Parcel, in this order, which Data(Parcel) reads back
		// in the same order; msg, the counts and newsFeed come back null on the other side.
		dest.writeString(total);
		dest.writeList(followedCompany);
	}

	protected Data(Parcel in) {
		total = in.readString();
		// The list must exist before readList, which adds into a given list rather than creating
		// one; the class loader lets it rebuild the FollowedCompany items.
		followedCompany = new ArrayList<>();
		in.readList(followedCompany, FollowedCompany.class.getClassLoader());
	}

	public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
		@Override
		public Data createFromParcel(Parcel in) {
			return new Data(in);
		}

		@Override
		public Data[] newArray(int size) {
			return new Data[size];
		}
	};
}
