/*
 * Holds one project entry of a profile as strings that Gson reads from the annotated keys,
 * including a present flag stored as "1" or "0". setPresent writes the flag from a boolean, and it
 * can be read back as the raw string or as a boolean. Both views read the single isPresent field,
 * so they always agree. Some getters turn null into an empty string, while others return the field
 * as stored.
 */
package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

public class UserProject {
    @SerializedName(value = "endDate")
    private String endDate;
    @SerializedName(value = "imageUrl")
    private String imageUrl;
    @SerializedName(value = "ProjAssocType")
    private String ProjAssocType;
    @SerializedName(value = "ProjAssocWith")
    private String ProjAssocWith;
    @SerializedName(value = "projectDescription")
    private String projectDescription;
    @SerializedName(value = "projectID")
    private String projectID;
    @SerializedName(value = "projectImgUrl")
    private String projectImgUrl;
    @SerializedName(value = "projectTitle")
    private String projectTitle;
    @SerializedName(value = "projectUrl")
    private String projectURL;
    @SerializedName(value = "startDate")
    private String startDate;
    /**
     * Holds the raw flag string from "is_present". setPresent writes "1" or "0", but JSON may
     * carry any other text, which isPresent reads as false.
     */
    @SerializedName(value = "is_present")
    private String isPresent;

    /**
     * Maps true to "1" and false to "0". For example, setPresent(true) makes getPresent return "1"
     * and isPresent return true.
     */
    public void setPresent(boolean present) {
        if (present)
            this.isPresent = "1";
        else
            this.isPresent = "0";
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getImageUrl() {
        return this.imageUrl == null ? "" : this.imageUrl;
    }

    /**
     * Returns the raw flag, or "" when it was never set, so a caller can tell an unset flag from
     * "0".
     */
    public String getPresent() {
        return this.isPresent == null ? "" : this.isPresent;
    }

    public String getProjAssocType() {
        return this.ProjAssocType == null ? "" : this.ProjAssocType;
    }

    public String getProjAssocWith() {
        return this.ProjAssocWith == null ? "" : this.ProjAssocWith;
    }

    public String getProjectDescription() {
        return this.projectDescription;
    }

    public String getProjectID() {
        return this.projectID;
    }

    public String getProjectImgUrl() {
        return this.projectImgUrl == null ? "" : this.projectImgUrl;
    }

    public String getProjectTitle() {
        return this.projectTitle == null ? "" : this.projectTitle;
    }

    public String getProjectURL() {
        return this.projectURL;
    }

    public String getStartDate() {
        return this.startDate;
    }

    /**
     * Compares against "1" only, so "0", "", "true" and null all count as not present.
     */
    public boolean isPresent() {
        return this.isPresent != null && this.isPresent.equalsIgnoreCase("1");
    }

    public void setEndDate(String str) {
        this.endDate = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setProjAssocType(String str) {
        this.ProjAssocType = str;
    }

    public void setProjAssocWith(String str) {
        this.ProjAssocWith = str;
    }

    public void setProjectDescription(String str) {
        this.projectDescription = str;
    }

    public void setProjectID(String str) {
        this.projectID = str;
    }

    public void setProjectImgUrl(String str) {
        this.projectImgUrl = str;
    }

    public void setProjectTitle(String str) {
        this.projectTitle = str;
    }

    public void setProjectURL(String str) {
        this.projectURL = str;
    }

    public void setStartDate(String str) {
        this.startDate = str;
    }
}
