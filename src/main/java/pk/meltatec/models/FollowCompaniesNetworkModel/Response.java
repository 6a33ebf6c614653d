/*
 * Middle layer of the reply: holds the code, the apiName and the Data block that Gson maps from
 * the data key.
 */
package pk.meltatec.models.FollowCompaniesNetworkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable,Parcelable {

	private static final long serialVersionUID = -4444615065733178895L;

	@Expose
	@SerializedName("data")
	private Data data;

	@Expose
	@SerializedName("code")
	private String code;

	@Expose
	@SerializedName("apiName")
	private String apiName;

	public Response() {
	}

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}

	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return code;
	}

	public void setApiName(String apiName){
		this.apiName = apiName;
	}

	public String getApiName(){
		return apiName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes code, data and apiName in that order. Data goes through writeParcelable, so only
		// its total and company list are kept on this path, unlike the serializable path
		// FollowCompanies uses.
		dest.writeString(code);
		dest.writeParcelable(data, flags);
		dest.writeString(apiName);
	}

	protected Response(Parcel in) {
		code = in.readString();
		// Data's class loader lets readParcelable find Data.CREATOR; a null data written by
		// writeParcelable reads back as null.
		data = in.readParcelable(Data.class.getClassLoader());
		apiName = in.readString();
	}

	public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
		@Override
		public Response createFromParcel(Parcel in) {
			return new Response(in);
		}

		@Override
		public Response[] newArray(int size) {
			return new Response[size];
		}
	};
}
