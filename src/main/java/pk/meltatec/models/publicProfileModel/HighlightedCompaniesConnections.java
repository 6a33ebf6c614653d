/*
 * Holds a description, heading and picture URL for a highlight block, with no skills or type. Each
 * getter returns "" when its field is null, so callers can show the text without null checks.
 */
package pk.meltatec.models.publicProfileModel;

public class HighlightedCompaniesConnections {
    private String description;
    private String heading;
    private String picUrl;


    public String getDescription() {
        return description==null?"":description;
    }

    public String getHeading() {
        return heading==null?"":heading;
    }

    public String getPicUrl() {
        return picUrl==null?"":picUrl;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
