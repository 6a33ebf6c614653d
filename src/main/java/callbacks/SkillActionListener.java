/*
 * Reports an action string on a Skill, along with its list position.
 */
package callbacks;

import pk.meltatec.models.profileModel.Skill;

public interface SkillActionListener {
    void onSkillAction(Skill skill, int position, String action);
}
