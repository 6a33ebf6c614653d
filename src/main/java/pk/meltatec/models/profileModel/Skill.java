/*
 * Holds one skill entry of a profile as strings that Gson fills from the keys named in the
 * annotations, plus one boolean flag. Name, priority, endorsement message and endorsement count
 * start as empty strings, so they stay empty, not null, when the JSON omits them. The remaining
 * strings start as null, and of their getters only the one for the skill id replaces null.
 */
package pk.meltatec.models.profileModel;

import com.google.gson.annotations.SerializedName;

public class Skill {
    @SerializedName(value = "rate")
    private String rate;
    @SerializedName(value = "skill_auto_id")
    private String skill_auto_id;
    @SerializedName(value = "skill_id")
    private String skill_id;
    @SerializedName(value = "skill_status")
    private String skill_status;
    @SerializedName(value = "skill_type")
    private String skill_type;
    @SerializedName(value = "skill_name")
    private String skill_name = "";
    @SerializedName(value = "skill_priority")
    private String skill_priority = "";
    @SerializedName(value = "endorsement_msg")
    private String endorsement_msg = "";
    @SerializedName(value = "endorsement_count")
    private String endorsement_count = "";
    /**
     * Has no annotation, so Gson maps it under its own field name unless a naming policy says
     * otherwise. It is read through isEndorsement and written through setEndorsement.
     */
    private boolean isEndorsement;

    public String getEndorsement_count()
    {
        return endorsement_count;
    }

    public String getEndorsement_msg()
    {
        return endorsement_msg;
    }

    public String getRate()
    {
        return rate;
    }

    public String getSkillAutoId()
    {
        return skill_auto_id;
    }

    /**
     * Turns a null id into "". A skill without "skill_id" gives "" here, while getSkillAutoId
     * returns null in the same case.
     */
    public String getSkillId() {
        return skill_id == null ? "" : skill_id;
    }

    public String getSkillName()
    {
        return skill_name;
    }

    public String getSkillStatus() {
        return skill_status;
    }

    public String getSkillType()
    {
        return skill_type;
    }

    public String getSkill_priority() {
        return skill_priority;
    }

    public boolean isEndorsement()
    {
        return isEndorsement;
    }

    public void setEndorsement(boolean isEndorsement)
    {
        this.isEndorsement = isEndorsement;
    }

    public void setEndorsement_count(String endorsement_count)
    {
        this.endorsement_count = endorsement_count;
    }

    public void setEndorsement_msg(String endorsement_msg)
    {
        this.endorsement_msg = endorsement_msg;
    }

    public void setRate(String rate)
    {
        this.rate = rate;
    }

    public void setSkillAutoId(String skillAutoId)
    {
        this.skill_auto_id = skillAutoId;
    }

    public void setSkillId(String skillId)
    {
        this.skill_id = skillId;
    }

    /**
     * Passing null here replaces the empty default, and getSkillName then returns null.
     */
    public void setSkillName(String skillName)
    {
        this.skill_name = skillName;
    }

    public void setSkillStatus(String skill_status)
    {
        this.skill_status = skill_status;
    }

    public void setSkillType(String skillType)
    {
        this.skill_type = skillType;
    }

    public void setSkill_priority(String skill_priority)
    {
        this.skill_priority = skill_priority;
    }
}
