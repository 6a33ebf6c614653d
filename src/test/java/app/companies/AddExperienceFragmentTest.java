/*
 * Robolectric test that takes one experience entry through add, edit and delete on the profile
 * screen, against the stub API server. The company is chosen in a second fragment, and control
 * then returns to the same form. The description is typed into a rich-text view. The test asserts
 * on the fields the server received, and checks that editing keeps the description.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.widget.LazySpinner;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.ProfileSupport;

/** Experience on the profile: add with the company lookup and a rich-text description, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddExperienceFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private ProfileActivity profile;

    @Before
    public void start() throws Exception {
        profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
    }

    /**
     * Whatever fragment sits in fragment_place, or null when none does. The test compares it
     * against both form types and null.
     */
    private Fragment top() {
        return profile.getFragmentManager().findFragmentById(R.id.fragment_place);
    }

    /**
     * Waits in real time, not looper time. With millis 100, end is now plus 100, and idleUntil
     * keeps going until the clock passes it.
     */
    private void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        ProfileSupport.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void experienceIsAddedEditedAndDeleted() throws Exception {
        profile.findViewById(R.id.addExperience).performClick();
        ProfileSupport.idleUntil(() -> top() instanceof AddExperienceFragment);
        AddExperienceFragment form = (AddExperienceFragment) top();
        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_title)).setText("Team Lead");
        ((LazySpinner) profile.findViewById(R.id.sp_country)).selectById("1");
        ((LazySpinner) profile.findViewById(R.id.sp_city)).selectById("1");
        // Gives the country and city selections 100 ms to settle before the company lookup opens.
        idleFor(100);

        profile.findViewById(R.id.vCompaniesBlock).performClick();
        // The company picker must be showing and have loaded the row to pick.
        ProfileSupport.idleUntil(() -> top() instanceof AddCompanyFragment
                && AppProcess.withText(profile.findViewById(R.id.lv_companies), "Ravi Textiles") != null);
        ListView companies = profile.findViewById(R.id.lv_companies);
        // Clicks the row whose item equals the company name.
        for (int i = 0; i < companies.getCount(); i++) {
            if ("Ravi Textiles".equals(companies.getItemAtPosition(i))) companies.performItemClick(companies.getChildAt(i), i, i);
        }
        shadowOf(profile).clickMenuItem(R.id.menu_done);
        // Done returns to the very same form instance, with the chosen company in its field.
        ProfileSupport.idleUntil(() -> top() == form && "Ravi Textiles".equals(((com.rey.material.widget.EditText) profile.findViewById(R.id.tv_companies)).getText().toString()));

        profile.findViewById(R.id.tv_start_date).performClick();
        // Start date: month index 0, which is January 2015.
        form.onDateSet(null, 2015, 0, 1);
        profile.findViewById(R.id.tv_end_date).performClick();
        // End date: month index 5 plus 1 gives the 06 that is later sent as jobEnd 2017-06.
        form.onDateSet(null, 2017, 5, 1);
        ProfileSupport.writeRichText(profile, R.id.wv_project_detail, MotionEvent.ACTION_DOWN, "Led the app team.");

        shadowOf(profile).clickMenuItem(R.id.menu_save);
        ProfileSupport.idleUntil(() -> top() == null
                && AppProcess.withText(profile.findViewById(R.id.experienceListView), "Team Lead") != null);
        ApiStubServer.Call added = server.calls("profile/experience").get(0);
        assertEquals("Ravi Textiles", added.field("company"));
        assertEquals("2017-06", added.field("jobEnd"));
        // jobDetail is sent encoded, so it is checked after decoding.
        assertTrue(added.decoded("jobDetail").contains("Led the app team."));

        ProfileSupport.tapRow(profile, R.id.experienceListView, "Team Lead");
        ProfileSupport.idleUntil(() -> top() instanceof AddExperienceFragment
                && "Team Lead".equals(((com.rey.material.widget.EditText) profile.findViewById(R.id.et_title)).getText().toString()));
        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_title)).setText("Engineering Lead");
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        ProfileSupport.idleUntil(() -> top() == null
                && AppProcess.withText(profile.findViewById(R.id.experienceListView), "Engineering Lead") != null);
        // Only the title changed, so the edit's jobDetail must equal the add's.
        assertEquals(added.field("jobDetail"), server.calls("profile/experience").get(1).field("jobDetail"));

        ProfileSupport.tapRow(profile, R.id.experienceListView, "Engineering Lead");
        ProfileSupport.idleUntil(() -> top() instanceof AddExperienceFragment);
        // Confirming the dialog deletes the entry.
        shadowOf(profile).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileSupport.idleUntil(() -> top() == null
                && AppProcess.withText(profile.findViewById(R.id.experienceListView), "Engineering Lead") == null);
        // The other experience entry stays.
        assertNotNull(AppProcess.withText(profile.findViewById(R.id.experienceListView), "Android Developer"));
    }
}
