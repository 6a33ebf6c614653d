/*
 * Describes one project (name, URL, description, image, dates, associatedWith and an ongoing
 * flag), mapped by Gson from the JSON keys in the annotations.
 */
package pk.meltatec.models.AddProjectsModel;

import com.google.gson.annotations.SerializedName;

public class ProjectObjectModel {

    @SerializedName("associatedWith")
    private String associatedWith;

    /**
     * The eduEndDate and eduStartDate fields hold the projectEndDate and projectStartDate keys.
     * The annotation decides the key, so renaming these fields leaves parsing unchanged, and both
     * dates stay unparsed strings.
     */
    @SerializedName("projectEndDate") private String eduEndDate; // end date

    @SerializedName("projectStartDate") private String eduStartDate; // start date

    @SerializedName("imageUrl")
    private String imageURL; // Image of project

    /**
     * As a primitive boolean, onGoing stays false when the key is missing or sent as null, so only
     * a true in the JSON marks a project ongoing. When Gson writes this object, onGoing is written
     * even when false, while null string fields are skipped by default.
     */
    @SerializedName("onGoing")
    private boolean onGoing; // Currently working on it or not

    @SerializedName("projectDescription")
    private String projectDescription; // Brief paragraph of project

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("projectUrl")
    private String projectUrl;

    public String getAssociatedWith() {
        return associatedWith;
    }

    public String getEduEndDate() {
        return eduEndDate;
    }

    public String getEduStartDate() {
        return eduStartDate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectUrl() {
        return projectUrl;
    }

    public boolean isOnGoing() {
        return onGoing;
    }

    public void setAssociatedWith(String associatedWith) {
        this.associatedWith = associatedWith;
    }

    public void setEduEndDate(String eduEndDate) {
        this.eduEndDate = eduEndDate;
    }

    public void setEduStartDate(String eduStartDate) {
        this.eduStartDate = eduStartDate;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setOnGoing(boolean onGoing) {
        this.onGoing = onGoing;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }
}
