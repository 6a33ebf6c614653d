package pk.meltatec.models.InboxMessagesNetworkModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Inbox page payload. It is Parcelable so it can travel in a Bundle or Intent, and Serializable
 * for Java serialization.
 */
public class Data implements Serializable, Parcelable {
    /**
     * Keep this value fixed so copies serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1100592096204948394L;

    @Expose
    @SerializedName("msgTitle")
    private String msgTitle;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("list")
    private List<InboxMessagesModel> inboxMessageslist = new ArrayList<>();
    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("totalUnread")
    private String totalUnread;

    public Data() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        dest.writeString(this.totalUnread);
        dest.writeTypedList(this.inboxMessageslist);
    }

    protected Data(Parcel in) {
        this.total = in.readString();
        this.totalUnread = in.readString();
        // Yields null, not an empty list, if a null list was written.
        this.inboxMessageslist = in.createTypedArrayList(InboxMessagesModel.CREATOR);
    }

    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel source) {
            return new Data(source);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<InboxMessagesModel> getInboxMessageslist() {
        return inboxMessageslist;
    }

    public void setInboxMessageslist(List<InboxMessagesModel> inboxMessageslist) {
        this.inboxMessageslist = inboxMessageslist;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(String totalUnread) {
        this.totalUnread = totalUnread;
    }
}
