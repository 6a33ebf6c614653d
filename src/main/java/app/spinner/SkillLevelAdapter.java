/*
 * A fixed three-level spinner that runs no dictionary query, with "Select one" at position 0.
 */
package app.spinner;

import android.content.Context;

import java.util.Arrays;

import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.DataDictionary;

/**
 * Skill levels; the ids are the skill rates "1" to "3" sent as skill_rate.
 */
public class SkillLevelAdapter extends DictionarySpinnerAdapter {

    public SkillLevelAdapter(Context context) {
        // Because the placeholder comes first, the ids "1", "2" and "3" sit at positions 1, 2 and
        // 3 in this order.
        super(context, Arrays.asList(new DataDictionary("1", context.getString(R.string.beginner)),
                new DataDictionary("2", context.getString(R.string.intermediate)),
                new DataDictionary("3", context.getString(R.string.expert))), context.getString(R.string.select_one));
    }
}
