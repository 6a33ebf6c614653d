/*
 * Top-level wrapper for a follow-companies API reply: Gson maps success, errCode and the nested
 * response object, and the whole tree can be passed on by Java serialization or as a Parcel.
 */
package pk.meltatec.models.FollowCompaniesNetworkModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowCompanies implements Serializable, Parcelable {


    private static final long serialVersionUID = -1038513690426248764L;

    @Expose
    @SerializedName("response")
    private Response response;

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("errCode")
    private String errCode;

    public FollowCompanies() {
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is success, response, errCode, and the Parcel constructor reads them in
        // that same order. Response goes in by Java serialization, not through
        // Response.writeToParcel, so Data's fields are carried by default serialization instead of
        // being cut down to total and the company list.
        dest.writeString(success);
        dest.writeSerializable(response);
        dest.writeString(errCode);
    }

    protected FollowCompanies(Parcel in) {
        success = in.readString();
        // The cast holds because writeToParcel stored a Response here; a null response written by
        // writeSerializable reads back as null.
        response = (Response) in.readSerializable();
        errCode = in.readString();
    }

    public static final Creator<FollowCompanies> CREATOR = new Parcelable.Creator<FollowCompanies>() {

        @Override
        public FollowCompanies createFromParcel(Parcel source) {
            return new FollowCompanies(source);
        }

        @Override
        public FollowCompanies[] newArray(int size) {
            return new FollowCompanies[size];
        }
    };
}
