/*
 * Robolectric test that takes one education entry through add, edit and delete on the profile
 * screen, against the stub API server. It checks both the requests the server records and the rows
 * the education list shows. Each step acts on a widget, then waits with ProfileSupport.idleUntil
 * for the form to open or close, or for a row to change, before it asserts.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.widget.LazySpinner;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.ProfileSupport;

/** Education on the profile: add (institutes of the chosen country), edit, delete; a degree needs a title. */
@RunWith(RobolectricTestRunner.class)
public class AddEducationFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private ProfileActivity profile;

    @Before
    public void start() throws Exception {
        profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
    }

    /**
     * The fragment in fragment_place, or null once the form has closed. The test waits on both
     * states.
     */
    private AddEducationFragment form() {
        return (AddEducationFragment) profile.getFragmentManager().findFragmentById(R.id.fragment_place);
    }

    private void save() throws Exception {
        shadowOf(profile).clickMenuItem(R.id.menu_save);
    }

    @Test
    public void educationIsAddedEditedAndDeleted() throws Exception {
        profile.findViewById(R.id.addEducation).performClick();
        // The form must be open and the institutes loaded before one can be picked by id 302.
        ProfileSupport.idleUntil(() -> form() != null && Navigator.instituteIds.contains("302"));
        // The first institutes request asked for country 1.
        assertEquals("1", server.calls("institutes").get(0).field("country_id"));
        ((LazySpinner) profile.findViewById(R.id.sp_degree_level)).selectById("33");
        ((LazySpinner) profile.findViewById(R.id.sp_degree_type)).selectById("35");
        // Both degree levels are chosen but the title is still empty, so this save must send no
        // education request.
        save();
        ProfileSupport.idleUntil(() -> true);
        assertTrue("a degree without a title is refused", server.calls("profile/education").isEmpty());
        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_degree_title)).setText("MS Software Engineering");
        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_major_subject)).setText("Systems");
        ((LazySpinner) profile.findViewById(R.id.sp_city)).selectById("1");
        ((com.rey.material.widget.Spinner) profile.findViewById(R.id.sp_institution)).setSelection(Navigator.instituteIds.indexOf("302"));
        profile.findViewById(R.id.sp_end_year).performClick();
        // Answers the picker directly: year 2016, month index 5 (June, since months count from 0),
        // day 1.
        form().onDateSet(null, 2016, 5, 1);
        ((LazySpinner) profile.findViewById(R.id.sp_result_type)).selectById("Percentage");
        // Lets the choice of Percentage take effect before the out-of spinner's entry at index 1
        // is picked.
        ProfileSupport.idleUntil(() -> true);
        LazySpinner outOf = profile.findViewById(R.id.sp_result_out_of);
        outOf.setSelection(1);
        save();
        // A successful save closes the form.
        ProfileSupport.idleUntil(() -> form() == null);
        ProfileSupport.idleUntil(() -> AppProcess.withText(profile.findViewById(R.id.EducationListView), "MS Software Engineering") != null);
        // The new row also shows the institute picked by id 302.
        assertNotNull(AppProcess.withText(profile.findViewById(R.id.EducationListView), "Lahore University of Management Sciences"));

        ProfileSupport.tapRow(profile, R.id.EducationListView, "MS Software Engineering");
        // Tapping the row reopens the form, filled with the saved title.
        ProfileSupport.idleUntil(() -> form() != null && "MS Software Engineering".equals(
                ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_degree_title)).getText().toString()));
        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_degree_title)).setText("MS Computer Science");
        save();
        ProfileSupport.idleUntil(() -> form() == null);
        ProfileSupport.idleUntil(() -> AppProcess.withText(profile.findViewById(R.id.EducationListView), "MS Computer Science") != null);
        // The add and the edit make two education calls, and exactly one of them carries an
        // edu_id. This shows the edit updated the entry rather than adding another.
        assertEquals(1, server.calls("profile/education").stream().filter(c -> !c.field("edu_id").isEmpty()).count());

        ProfileSupport.tapRow(profile, R.id.EducationListView, "MS Computer Science");
        ProfileSupport.idleUntil(() -> form() != null);
        // Delete asks for confirmation, and its positive button carries out the delete.
        shadowOf(profile).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileSupport.idleUntil(() -> form() == null);
        ProfileSupport.idleUntil(() -> AppProcess.withText(profile.findViewById(R.id.EducationListView), "MS Computer Science") == null);
        // Only the deleted entry disappears; the other entry stays.
        assertNotNull(AppProcess.withText(profile.findViewById(R.id.EducationListView), "BS Computer Science"));
    }
}
