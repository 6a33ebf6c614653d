/*
 * Data block returned for a shared news-feed post: message, photo link, status, the post id and a
 * nested SharedInfo with share figures. It is Serializable, so serializing it also writes the
 * SharedInfo.
 */
package pk.meltatec.models.SharePostNewsFeed;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Serializable {

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("photoLnk")
    private String photoLnk;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The JSON key is "id"; the annotation pins it, so the field name can change without affecting
     * parsing.
     */
    @Expose
    @SerializedName("id")
    private String newFeedid;

    /**
     * Nested object under "sharedInfo"; it is null when the reply leaves that key out.
     */
    @Expose
    @SerializedName("sharedInfo")
    private SharedInfo sharedInfo;

    public String getMsg() {
        return msg;
    }

    public String getNewFeedid() {
        return newFeedid;
    }

    public String getPhotoLnk() {
        return photoLnk;
    }

    public SharedInfo getSharedInfo() {
        return sharedInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewFeedid(String newFeedid) {
        this.newFeedid = newFeedid;
    }

    public void setPhotoLnk(String photoLnk) {
        this.photoLnk = photoLnk;
    }

    public void setSharedInfo(SharedInfo sharedInfo) {
        this.sharedInfo = sharedInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
