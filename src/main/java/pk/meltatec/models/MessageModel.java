/*
 * Holds one message entry as Gson maps it from JSON, each key bound to a public String field by
 * its @SerializedName. Every field starts as "", so a key missing from the JSON leaves "" rather
 * than null. Callers can read and write the fields directly or through the getters and setters,
 * and both reach the same field.
 */
package pk.meltatec.models;

import com.google.gson.annotations.SerializedName;

public class MessageModel {
    /**
     * Every value, ids included, is kept as a String, so numeric ids are not parsed or checked
     * here.
     */
    @SerializedName("mID")
    public String mID = "";
    @SerializedName("senderID")
    public String senderID = "";
    @SerializedName("dateViewed")
    public String dateViewed = "";
    @SerializedName("firstname")
    public String firstname = "";
    @SerializedName("lastname")
    public String lastname = "";
    @SerializedName("user_id")
    public String user_id = "";
    @SerializedName("msgName")
    public String msgName = "";
    @SerializedName("msgSubject")
    public String msgSubject = "";
    @SerializedName("msgSnippet")
    public String msgSnippet = "";
    @SerializedName("msgTime")
    public String msgTime = "";
    /**
     * A String, not a boolean, so callers compare it against whatever text the JSON sends.
     */
    @SerializedName("isRead")
    public String isRead = "";
    @SerializedName("msgImage")
    public String msgImage = "";



    @SerializedName("email_address")
    public String  email_address = "";

    /**
     * Stored as its own key, not built from firstname and lastname, so the two can differ.
     */
    @SerializedName("fullName")
    public String fullName = "";

    /**
     * Getters return the field as stored, which is "" unless JSON or a setter gave another value.
     */
    public String getDateViewed() {
        return dateViewed;
    }

    public String getEmail_address() {
        return email_address;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMsgImage() {
        return msgImage;
    }

    public String getMsgName() {
        return msgName;
    }

    public String getMsgSnippet() {
        return msgSnippet;
    }

    public String getMsgSubject() {
        return msgSubject;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getSenderID() {
        return senderID;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getmID() {
        return mID;
    }


    /**
     * Setters store the argument as given, null included, replacing the "" default.
     */
    public void setDateViewed(String dateViewed) {
        this.dateViewed = dateViewed;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMsgImage(String msgImage) {
        this.msgImage = msgImage;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public void setMsgSnippet(String msgSnippet) {
        this.msgSnippet = msgSnippet;
    }

    public void setMsgSubject(String msgSubject) {
        this.msgSubject = msgSubject;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }
}
