/*
 * Holds one suggested contact, filled by Gson from the @SerializedName fields or by
 * ContactRequestDBDao through the five-argument constructor and the setters. isFollow is a
 * Boolean, so it can be null as well as true or false.
 */
package pk.meltatec.models.database;

import com.google.gson.annotations.SerializedName;

/**
 * Suggested contact ("relFrnd") shown inside the feed. relatedFeedID is the auto_id of the feed
 * item it is shown after; the contact's WorkInfo is stored apart and attached on load.
 */
public class ContactRequestDB {

    @SerializedName("id")
    private String id;
    @SerializedName("relatedFeedID")
    private String relatedFeedID;
    @SerializedName("name")
    private String name;
    @SerializedName("picURL")
    private String picURL;
    @SerializedName("isFollow")
    private Boolean isFollow;

    /**
     * transient keeps this out of Gson serialization, and the DAO has no column for it. It is set
     * only in memory by setWorkInfoDB and stays null until then.
     */
    private transient WorkInfo workInfoDB;

    public ContactRequestDB() {
    }

    /**
     * Constructor used by ContactRequestDBDao; it leaves workInfoDB null.
     */
    public ContactRequestDB(String id, String relatedFeedID, String name, String picURL, Boolean isFollow) {
        this.id = id;
        this.relatedFeedID = relatedFeedID;
        this.name = name;
        this.picURL = picURL;
        this.isFollow = isFollow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelatedFeedID() {
        return relatedFeedID;
    }

    public void setRelatedFeedID(String relatedFeedID) {
        this.relatedFeedID = relatedFeedID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setWorkInfoDB(WorkInfo workInfoDB) {
        this.workInfoDB = workInfoDB;
    }
}
