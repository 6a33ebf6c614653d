/*
 * Describes one photo attached to a feed entry. Gson fills it from each element of the photos
 * array, and it is stored in DashboardFeedModel's photos list. It is Serializable rather than
 * Parcelable, so when the feed model is parcelled each Photos is written through Parcel.writeValue
 * using Java serialization.
 */
package pk.meltatec.models.DashBoardFeedsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photos implements Serializable {
    /**
     * When a Photos is read back, Java serialization compares this value with the one recorded in
     * the stream. Changing it makes bytes written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -886325637363021452L;
    @Expose
    @SerializedName("company_id")
    private String company_id;
    /**
     * The JSON key pic_id maps to a field named picID, so getPicID and setPicID are its accessors.
     */
    @Expose
    @SerializedName("pic_id")
    private String picID;
    @Expose
    @SerializedName("pic_addedon")
    private String pic_addedon;
    @Expose
    @SerializedName("pic_name")
    private String pic_name;
    @Expose
    @SerializedName("pic_status")
    private String pic_status;
    @Expose
    @SerializedName("statusPicPath")
    private String statusPicPath;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("web_id")
    private String web_id;

    public String getCompany_id() {
        return company_id;
    }

    public String getPicID() {
        return picID;
    }

    public String getPic_addedon() {
        return pic_addedon;
    }

    public String getPic_name() {
        return pic_name;
    }

    public String getPic_status() {
        return pic_status;
    }

    public String getStatusPicPath() {
        return statusPicPath;
    }

    public String getUid() {
        return uid;
    }

    public String getWeb_id() {
        return web_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    public void setPic_addedon(String pic_addedon) {
        this.pic_addedon = pic_addedon;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public void setPic_status(String pic_status) {
        this.pic_status = pic_status;
    }

    public void setStatusPicPath(String statusPicPath) {
        this.statusPicPath = statusPicPath;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWeb_id(String web_id) {
        this.web_id = web_id;
    }
}
