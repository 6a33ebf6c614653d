package store;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.profileModel.Skill;

/**
 * The skills of the profile on show, shared by the profile screen and its skill list.
 */
public class UserSkillStore {

    public static List<Skill> skills = new ArrayList<>();
}
