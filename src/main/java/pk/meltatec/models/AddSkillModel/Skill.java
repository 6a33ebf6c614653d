/*
 * Maps one skill record from JSON, with the id, name, status, type and rate all held as strings
 * next to one boolean flag. Gson fills each field by its SerializedName key, and the getters and
 * setters only read and write those fields.
 */
package pk.meltatec.models.AddSkillModel;

import com.google.gson.annotations.SerializedName;

public class Skill {
    /**
     * A primitive boolean, so it reads false when the JSON has no check_box_visibility key.
     */
    @SerializedName("check_box_visibility")
    private boolean check_box_visibility;
    /**
     * Kept as a string, so any numeric use of the rate needs parsing by the caller.
     */
    @SerializedName("rate")
    private String rate;
    @SerializedName("skill_auto_id")
    private String skill_auto_id;
    @SerializedName("skill_id")
    private String skill_id;
    @SerializedName("skill_name")
    private String skill_name;
    @SerializedName("skill_status")
    private String skill_status;
    @SerializedName("skill_type")
    private String skill_type;

    /**
     * Uses the get prefix rather than is, so callers look it up by this name.
     */
    public boolean getCheck_box_visibility() {
        return check_box_visibility;
    }

    public String getRate() {
        return rate;
    }

    public String getSkill_auto_id() {
        return skill_auto_id;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public String getSkill_status() {
        return skill_status;
    }

    public String getSkill_type() {
        return skill_type;
    }

    public void setCheck_box_visibility(boolean check_box_visibility) {
        this.check_box_visibility = check_box_visibility;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSkill_auto_id(String skill_auto_id) {
        this.skill_auto_id = skill_auto_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public void setSkill_status(String skill_status) {
        this.skill_status = skill_status;
    }

    public void setSkill_type(String skill_type) {
        this.skill_type = skill_type;
    }
}
