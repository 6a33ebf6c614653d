/*
 * Tests the job preference form reached from drawer row 3, against the stub server. start builds a
 * visible landing activity for a signed-in user. openForm taps the drawer and returns the fragment
 * placed in fragment_place, choose picks spinner rows by label, and shown lets delayed UI work run
 * before reading screen text. The first test walks the save checks in order, then saves, follows
 * the MainMenuActivity intent and reads its matched jobs. The second test checks the ids sent for
 * functional area and industry.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.rey.material.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.matchedJobModel.MatchedJob;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.widget.LazySpinner;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.JobsSupport;
import testsupport.Drawer;
import testsupport.SearchSupport;

/** Drawer 3: the stored preference fills the form, a changed one is saved, matched jobs follow it. */
@RunWith(RobolectricTestRunner.class)
public class JobPreferenceFragmentTest extends AppTest {

    /**
     * Receives the activities signIn starts; the matched-jobs screen is added too.
     */
    private final List<Activity> keep = new ArrayList<>();
    private MainLandingActivity home;

    @Before
    public void start() throws Exception {
        // visible() attaches the window, so the views count as shown and the form can be driven
        // through clicks.
        home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
    }

    /**
     * The spinner is opened first so that SearchSupport can pick the row by its text.
     */
    private void choose(int spinner, String row) {
        LazySpinner<?> s = home.findViewById(spinner);
        s.performClick();
        SearchSupport.choose(s, row);
    }

    /** The drawer's job preference row (3), once its form has loaded. */
    private JobPreferenceFragment openForm() throws Exception {
        Drawer.tap(home, 3);
        // Idling runs the fragment transaction posted by the drawer tap before the wait for the
        // location row.
        shadowOf(Looper.getMainLooper()).idle();
        SearchSupport.waitFor(home, R.id.ll_add_job_location);
        // The cast relies on drawer row 3 putting a JobPreferenceFragment in fragment_place.
        return (JobPreferenceFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    }

    private List<String> shown(String name) throws Exception {
        // Advancing the clock 500 ms lets delayed posts, such as validation messages, run before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return AppProcess.screen(home, name);
    }

    @Test
    public void storedPreferenceLoadsAChangedOneIsSavedAndMatchedJobsFollowIt() throws Exception {
        JobPreferenceFragment form = openForm();
        // The form opens filled from the stored preference, including title, city and salary
        // range.
        assertTrue(shown("job-preference").containsAll(List.of("Android Developer", "Lahore", "25,000 - 50,000")));

        // The first save fails on work experience, and after that is chosen it fails on career
        // level, so the checks run in that order and stop at the first gap.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(shown("job-preference-missing").contains(home.getString(R.string.total_experience_required)));
        choose(R.id.sp_work_experience, "2 Years");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(shown("job-preference-missing").contains(home.getString(R.string.career_level_required)));
        // Neither refused save reached the server.
        assertTrue(server.calls("job_preference/save").isEmpty());

        // The typed title and city are added to the stored ones rather than replacing them, as the
        // saved fields below show.
        choose(R.id.sp_career_level, "Entry Level");
        ((EditText) home.findViewById(R.id.et_job_title)).setText("Data Analyst");
        ((EditText) home.findViewById(R.id.et_location)).setText("Karachi");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // A successful save starts MainMenuActivity; the captured intent is used to build that
        // screen.
        Intent matched = AppProcess.nextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), matched.getComponent().getClassName());
        ApiStubServer.Call saved = server.calls("job_preference/save").get(0);
        // Cities go as ids joined by "##", and titles as a JSON array with the stored title first
        // and the typed one second.
        assertEquals("1##2", saved.field("desire_city"));
        assertEquals("[\"Android Developer\",\"Data Analyst\"]", saved.decoded("desire_jobTitle"));
        assertEquals("57", saved.field("experience"));

        MainMenuActivity cards = Robolectric.buildActivity(MainMenuActivity.class, matched).setup().visible().get();
        keep.add(cards);
        // The private cards list is read by name and stays null until the matched jobs arrive.
        JobsSupport.until("matched jobs", () -> SearchSupport.field(cards, "cards") != null);
        ListView list = (ListView) SearchSupport.field(cards, "cards");
        // The matched jobs follow the new preference, with the newly added title listed first.
        assertEquals(List.of("Data Analyst", "Android Intern"), List.of(((MatchedJob) list.getAdapter().getItem(0)).getTitle(),
                ((MatchedJob) list.getAdapter().getItem(1)).getTitle()));
        assertEquals(2, list.getAdapter().getCount());

        // Intents are skipped until the one with request code 123; cancelling that result must
        // leave no fragment tagged JobPreference.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        while (started.requestCode != 123) started = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("JobPreference"));
    }

    @Test
    public void chosenFunctionalAreaAndIndustryAreSaved() throws Exception {
        JobPreferenceFragment form = openForm();
        choose(R.id.sp_work_experience, "2 Years");
        choose(R.id.sp_career_level, "Entry Level");
        choose(R.id.sp_functional_area, "Engineering");
        choose(R.id.sp_area_industry, "Banking");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        AppProcess.nextStartedActivity();
        ApiStubServer.Call saved = server.calls("job_preference/save").get(0);
        // Functional area and industry are sent as ids, not as the labels chosen.
        assertEquals("25", saved.field("desire_category"));
        assertEquals("11", saved.field("desire_industry"));
    }
}
