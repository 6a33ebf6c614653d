/*
 * Gson fills every annotated field of one person who can be invited, and the class offers only
 * getters for them. The public isSelected flag is the one field that code outside the class can
 * change after parsing.
 */
package pk.meltatec.models.InviteContactsModel;

import com.google.gson.annotations.SerializedName;

/**
 * One person in the invite-contacts list. isSelected is UI state only.
 */
public class InviteContactModel_ {
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("uExp")
    private UExp uExp;

    public boolean isSelected;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public UExp getUExp() {
        return uExp;
    }
}
