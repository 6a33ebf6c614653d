/*
 * Tests marking a matched job as not relevant. The test opens the matched jobs from drawer entry
 * 1, dislikes the job shown, and fills in the feedback screen that the dislike starts. It then
 * checks what the stub server received and stored, and that reopening the list shows a different
 * job first.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.JobsSupport;

/** Matched jobs (drawer 1): a job shown there is marked not relevant, with why, and leaves the matched list. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobFeedbackActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * Builds the matched screen afresh on each call and waits until a job title with text is on
     * it, so callers can read that title at once.
     */
    private MainMenuActivity openMatchedJobs(MainLandingActivity home) throws Exception {
        Drawer.tap(home, 1);
        MainMenuActivity matched = Robolectric.buildActivity(MainMenuActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(matched);
        JobsSupport.until("a matched job", () -> matched.findViewById(R.id.tv_job_title) != null
                && ((TextView) matched.findViewById(R.id.tv_job_title)).getText().length() > 0);
        return matched;
    }

    @Test
    public void aMatchedJobMarkedNotRelevantLeavesTheMatchedJobs() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        MainMenuActivity matched = openMatchedJobs(home);
        String title = ((TextView) matched.findViewById(R.id.tv_job_title)).getText().toString();

        matched.findViewById(R.id.ib_dislike_job).performClick();
        Intent feedback = AppProcess.nextStartedActivity();
        MatchJobFeedbackActivity why = Robolectric.buildActivity(MatchJobFeedbackActivity.class, feedback).setup().get();
        screens.add(why);
        why.findViewById(R.id.btn_report_this).performClick();
        // A report with no reason ticked must send nothing to jobs/feedback.
        assertTrue(server.calls("jobs/feedback").isEmpty());
        ((CheckBox) why.findViewById(R.id.ck_location)).setChecked(true);
        ((CheckBox) why.findViewById(R.id.ck_my_field)).setChecked(true);
        why.findViewById(R.id.btn_report_this).performClick();
        // The feedback activity finishing is the sign that the report went through.
        JobsSupport.until("the feedback sent", why::isFinishing);

        ApiStubServer.Call sent = server.calls("jobs/feedback").get(0);
        String jid = feedback.getStringExtra("jid");
        assertEquals(jid, sent.field("jid"));
        // The reasons are sent as their string resources joined by ##, location first, then field.
        assertEquals(why.getString(R.string.location_mismatch) + "##" + why.getString(R.string.not_my_field), sent.field("feedbacktext"));
        // The job id from the feedback intent must now be in user 1001's skipped list on the
        // server.
        assertTrue(server.seed("activity").getAsJsonObject().getAsJsonObject("skipped").getAsJsonArray("1001").toString().contains(jid));
        // Reopening the matched jobs must show a title other than the dismissed one.
        assertNotEquals(title, ((TextView) openMatchedJobs(home).findViewById(R.id.tv_job_title)).getText().toString());
    }
}
