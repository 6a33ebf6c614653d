/*
 * Holds a skill endorsement: a count, a description, the skill text and a flag string. The getters
 * turn null into 0 or an empty string.
 */
package pk.meltatec.models.publicProfileModel;

public class Endorsement {
    private Integer count;
    private String description;
    private String isEndorsed;
    private String skill;

    public Integer getCount() {
        return count==null?0:count;
    }

    public String getDescription() {
        return description==null?"":description;
    }

    public String getIsEndorsed() {
        return isEndorsed==null?"":isEndorsed;
    }

    public String getSkill() {
        return skill==null?"":skill;
    }

    /**
     * Reads the raw flag, unlike getIsEndorsed, and is true only for "Y" in any case; null, "",
     * "N" or any other text gives false.
     */
    public boolean isEndorsed() {
        return isEndorsed != null && isEndorsed.equalsIgnoreCase("Y");
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsEndorsed(String isEndorsed) {
        this.isEndorsed = isEndorsed;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
