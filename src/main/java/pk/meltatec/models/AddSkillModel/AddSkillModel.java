/*
 * Holds the reply to a request that adds a skill: Gson fills code, msg and apiName from their JSON
 * keys and reads the object under data into a skill.
 */
package pk.meltatec.models.AddSkillModel;

import com.google.gson.annotations.SerializedName;

public class AddSkillModel {
    /**
     * Typed as the Skill in the profileModel package, not the Skill class in this package, so the
     * data object is parsed with that class's fields.
     */
    @SerializedName("data")
    pk.meltatec.models.profileModel.Skill skill;
    /**
     * Starts as an empty string, so a reply without this key leaves it empty instead of null.
     */
    @SerializedName("code")
    private String code = "";
    @SerializedName("msg")
    private String msg = "";
    @SerializedName("apiName")
    private String apiName = "";

    public String getApiName() {
        return apiName;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public pk.meltatec.models.profileModel.Skill getSkill() {
        return skill;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSkill(pk.meltatec.models.profileModel.Skill skill) {
        this.skill = skill;
    }
}
