/*
 * Tests the matched-jobs screen reached through drawer entry 1, against the stub server inherited
 * from AppTest. Each test signs in, taps the drawer, builds MainMenuActivity from the intent the
 * landing screen started, and polls for its cards field before reading it. One test checks
 * filtering, the card's title and the job page a card opens. The other runs in Arabic and checks
 * where the salary pointers land.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.companies.MatchJobFragment;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.JobsSupport;
import testsupport.Drawer;
import testsupport.SearchSupport;

/** Drawer 1: the user's matched jobs as cards, without the jobs the user gave feedback on; a card opens its job. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest extends AppTest {

    private final List<Activity> keep = new ArrayList<>();

    @Test
    public void matchedJobsShowAsCardsAndACardOpensItsJob() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
        keep.add(home);
        JsonArray skipped = new JsonArray();
        skipped.add("7007");
        // Puts job 7007 in user 1001's skipped list before the drawer is tapped, so the list
        // loaded afterwards must leave it out; hence exactly one card.
        server.seed("activity").getAsJsonObject().getAsJsonObject("skipped").add("1001", skipped);

        Drawer.tap(home, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppProcess.nextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        MainMenuActivity matched = Robolectric.buildActivity(MainMenuActivity.class, next).setup().visible().get();
        keep.add(matched);
        // The cards field is read by name through SearchSupport and is polled until it is set,
        // because reading it earlier can give null before the cast.
        JobsSupport.until("matched jobs", () -> SearchSupport.field(matched, "cards") != null);
        ListView cards = (ListView) SearchSupport.field(matched, "cards");
        assertEquals(1, cards.getAdapter().getCount());
        TextView title = cards.getChildAt(0).findViewById(R.id.tv_job_title);
        assertEquals("Android Developer", title.getText().toString());

        cards.performItemClick(cards.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MatchJobFragment job = (MatchJobFragment) matched.getSupportFragmentManager().findFragmentByTag("MatchJobPage");
        assertEquals("Indus Soft", ((TextView) job.getView().findViewById(R.id.tv_company_name)).getText().toString());
        // The first matchedjobs request must carry user 1001, the signed-in account.
        assertTrue(server.calls("matchedjobs").get(0).userId().equals("1001"));
    }

    @Test
    public void inArabicTheSalaryPointersStayOnTheCard() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
        keep.add(home);
        // The language is set before the drawer tap so the screen is built in Arabic; the finally
        // block restores English even when an assertion fails.
        Navigator.setLanguage("ar");
        try {
            Drawer.tap(home, 1);
            shadowOf(Looper.getMainLooper()).idle();
            MainMenuActivity matched = Robolectric.buildActivity(MainMenuActivity.class, AppProcess.nextStartedActivity()).setup().visible().get();
            keep.add(matched);
            JobsSupport.until("matched jobs", () -> SearchSupport.field(matched, "cards") != null);
            ListView cards = (ListView) SearchSupport.field(matched, "cards");
            // A non-zero translationX shows the first pointer has been placed; bounds read earlier
            // would be those of the unplaced layout.
            JobsSupport.until("salary pointers placed", () -> cards.getChildCount() > 0
                    && cards.getChildAt(0).findViewById(R.id.ll_salary_pointer_container_1).getTranslationX() != 0);
            for (int id : new int[]{R.id.ll_salary_pointer_container_1, R.id.ll_salary_pointer_container_2}) {
                View pointer = cards.getChildAt(0).findViewById(id);
                // Each pointer must lie inside its parent: x is at least 0, and x plus width is at
                // most the parent's width.
                assertTrue(pointer.getX() >= 0 && pointer.getX() + pointer.getWidth() <= ((View) pointer.getParent()).getWidth());
            }
        } finally {
            Navigator.setLanguage("en");
        }
    }
}
