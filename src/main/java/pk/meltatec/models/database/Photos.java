/*
 * Carries one photo attached to a news feed entry. It is filled from JSON by Gson, passed between
 * Android components as a Parcelable, and stored in the PHOTOS table through PhotosDao. Only
 * feedID, statusPicPath, width and height are persisted, and the four-argument constructor sets
 * exactly those; the other fields travel only through JSON and parcels. writeToParcel and the
 * Parcel constructor must handle all eleven fields in the same order, because a parcel holds
 * values by position only.
 */
package pk.meltatec.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "PHOTOS".
 */
public class Photos implements Parcelable {

    @SerializedName("feedID")
    private String feedID;
    @SerializedName("statusPicPath")
    private String statusPicPath;
    /**
     * Filled from the JSON key pic_id and carried in parcels. PhotosDao does not store it, so it
     * is null on objects loaded from the database, as are uid through pic_addedon.
     */
    @SerializedName("pic_id")
    private String picID;
    @SerializedName("uid")
    private String uid;
    @SerializedName("pic_name")
    private String pic_name;
    @SerializedName("pic_status")
    private String pic_status;
    @SerializedName("company_id")
    private String company_id;
    @SerializedName("web_id")
    private String web_id;
    @SerializedName("pic_addedon")
    private String pic_addedon;
    /**
     * Width and height are kept as text, so callers sizing an image must parse them. Either can be
     * null when the JSON key or the database column is missing.
     */
    @SerializedName("width")
    private String width;
    @SerializedName("height")
    private String height;

    public Photos() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Changing one side without
     * the other would shift values, for example putting uid into picID.
     */
    protected Photos(Parcel in) {
        feedID = in.readString();
        statusPicPath = in.readString();
        picID = in.readString();
        uid = in.readString();
        pic_name = in.readString();
        pic_status = in.readString();
        company_id = in.readString();
        web_id = in.readString();
        pic_addedon = in.readString();
        width = in.readString();
        height = in.readString();
    }

    /**
     * The static CREATOR field the Android framework looks up to rebuild Photos objects from a
     * parcel, with newArray supplying typed arrays of them.
     */
    public static final Creator<Photos> CREATOR = new Creator<Photos>() {
        @Override
        public Photos createFromParcel(Parcel in) {
            return new Photos(in);
        }

        @Override
        public Photos[] newArray(int size) {
            return new Photos[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedID);
        dest.writeString(statusPicPath);
        dest.writeString(picID);
        dest.writeString(uid);
        dest.writeString(pic_name);
        dest.writeString(pic_status);
        dest.writeString(company_id);
        dest.writeString(web_id);
        dest.writeString(pic_addedon);
        dest.writeString(width);
        dest.writeString(height);
    }

    /**
     * PhotosDao.readEntity calls this with columns in FEED_ID, STATUS_PIC_PATH, WIDTH, HEIGHT
     * order. Every other field stays null.
     */
    public Photos(String feedID, String statusPicPath, String width, String height) {
        this.feedID = feedID;
        this.statusPicPath = statusPicPath;
        this.width = width;
        this.height = height;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getHeight() {
        return height;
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

    public String getWidth() {
        return width;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public void setHeight(String height) {
        this.height = height;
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

    public void setWidth(String width) {
        this.width = width;
    }
}
