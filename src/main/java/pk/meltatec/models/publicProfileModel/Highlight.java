/*
 * Holds a profile highlight with a description, heading, picture URL, type and a list of Skill
 * objects. The string getters give "" for null.
 */
package pk.meltatec.models.publicProfileModel;

import java.util.List;

import pk.meltatec.models.profileModel.Skill;

public class Highlight {

    private String description;
    private String heading;
    private String picUrl;
    private List<Skill> skills;
    private String type;


    public String getDescription() {
        return description==null?"":description;
    }

    public String getHeading() {
        return heading==null?"":heading;
    }

    public String getPicUrl() {
        return picUrl==null?"":picUrl;
    }

    /**
     * Unlike the string getters, this returns the stored list as is, so callers must handle null
     * when no list was set. Changes to the returned list change this object's list.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public String getType() {
        return type==null?"":type;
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

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public void setType(String type) {
        this.type = type;
    }
}
