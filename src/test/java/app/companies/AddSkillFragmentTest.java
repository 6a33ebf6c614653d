/*
 * Drives the profile's skills editor end to end against the stub server. A new skill is typed,
 * rated and saved, and then a seeded skill is deleted through its row's cancel button. Each step
 * waits with ProfileSupport.idleUntil until both the editor's skills list and the profile's skill
 * row show the change. Only then does it read the fields the stub server recorded for the
 * profile/skills calls, which are listed in the order they were made.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.widget.LazySpinner;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.ProfileSupport;

/** Skills on the profile: add one, delete one; the chips on the profile show the change. */
@RunWith(RobolectricTestRunner.class)
public class AddSkillFragmentTest extends AppTest {

    /**
     * Holds the activities opened for this test and is handed to ProfileSupport.openProfile along
     * with the sign-in details.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void skillIsAddedAndDeleted() throws Exception {
        ProfileActivity profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
        profile.findViewById(R.id.addSkills).performClick();
        // The add form appears only after the click has been processed, so its field is looked up
        // once it exists.
        ProfileSupport.idleUntil(() -> profile.findViewById(R.id.et_add_new_skill) != null);
        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_add_new_skill)).setText("Kotlin");
        LazySpinner rate = profile.findViewById(R.id.sp_work_experience);
        // The later assertion expects this spinner index to reach the server as skill_rate "2".
        rate.setSelection(2);
        // The condition holds at once, so this gives queued work from the text and the selection a
        // chance to run before save is clicked.
        ProfileSupport.idleUntil(() -> true);
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        View skills = profile.findViewById(R.id.lv_skills);
        // Both the editor's list and the profile's skillsLinearLayout must show the new skill
        // before the recorded calls are read.
        ProfileSupport.idleUntil(() -> AppProcess.withText(skills, "Kotlin") != null
                && AppProcess.withText(profile.findViewById(R.id.skillsLinearLayout), "Kotlin") != null);
        assertEquals("Kotlin", server.calls("profile/skills").get(0).field("skill_id"));
        assertEquals("2", server.calls("profile/skills").get(0).field("skill_rate"));

        // The Java text view sits inside its row, so the loop climbs its parents until it reaches
        // the one that holds the ib_cancel delete button.
        View java = AppProcess.withText(skills, "Java");
        while (java.findViewById(R.id.ib_cancel) == null) java = (View) java.getParent();
        java.findViewById(R.id.ib_cancel).performClick();
        // The delete goes through a confirmation, which ProfileSupport.confirm accepts.
        ProfileSupport.confirm();
        ProfileSupport.idleUntil(() -> AppProcess.withText(profile.findViewById(R.id.skillsLinearLayout), "Java") == null);
        assertNull(AppProcess.withText(skills, "Java"));
        assertNotNull(AppProcess.withText(profile.findViewById(R.id.skillsLinearLayout), "Kotlin"));
        // Call 0 is the add and call 1 is the delete, which names the skill by skill_auto_id.
        assertEquals("4301", server.calls("profile/skills").get(1).field("skill_auto_id"));
    }
}
