/*
 * Holds one contact request as Gson parses it from the contactRequests array in Data, with its
 * WorkInfo nested under workInfo. Every field is a string except the two flags and the nested
 * object, so dates, ids and relation values arrive unparsed.
 */
package pk.meltatec.models.ContactRequest;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequest_ implements Serializable{
    /**
     * Starts as an empty string, so getActionType returns "" rather than null when the reply has
     * no actionType key; an explicit JSON null still overwrites it.
     */
    @Expose
    @SerializedName("actionType")
    private String actionType = "";
    @Expose
    @SerializedName("dateRequested")
    private String dateRequested;
    @Expose
    @SerializedName("fid")
    private String fid;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("picURL")
    private String picURL;
    @Expose
    @SerializedName("related")
    private String related;
    @Expose
    @SerializedName("requester")
    private String requester;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Public and annotated, so it is read from and written to JSON under isSelected and can also
     * be set directly by callers; defaults to false.
     */
    @Expose
    @SerializedName("isSelected")
    public boolean isSelected = false;
    @Expose
    @SerializedName("workInfo")
    private WorkInfo workInfo;
    private final static long serialVersionUID = -6626611747021265601L;

    public boolean isRelatedContact = false;

    public String getActionType() {
        return actionType;
    }

    public String getDateRequested() {
        return dateRequested;
    }

    public String getFid() {
        return fid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getRelated() {
        return related;
    }

    public String getRequester() {
        return requester;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public WorkInfo getWorkInfo() {
        return workInfo;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setDateRequested(String dateRequested) {
        this.dateRequested = dateRequested;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public void setRelated(String related) {
        this.related = related;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkInfo(WorkInfo workInfo) {
        this.workInfo = workInfo;
    }
}
