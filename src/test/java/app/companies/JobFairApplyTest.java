/*
 * Runs the job-fair flow on a signed-in landing screen against the stub API server. The test opens
 * the fair company, clicks its drop button, then opens the first fair opening and applies to it.
 * Both actions post to jobfair/jobs/apply, so the test tells them apart by call order. Call 0 is
 * the CV drop with an empty job_id, and call 1 is the application with the job's id. Each step
 * waits on JobsSupport.until for its condition before asserting, because the screens fill in after
 * the server replies.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CompaniesSupport.shown;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.CompaniesSupport;
import testsupport.JobsSupport;

/** At a job fair (drawer 8, the fair's exhibiting companies): a CV dropped at a company, a fair job opened and applied. */
@RunWith(RobolectricTestRunner.class)
public class JobFairApplyTest extends AppTest {

    /**
     * The same list goes to signIn and also gets the landing activity, so every screen the test
     * builds is held in one place.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void dropCvAtAFairCompanyThenApplyToItsFairJob() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        CompaniesSupport.openFairCompany(home);
        // The click below needs the drop button on screen, so this waits for it first.
        JobsSupport.until("the drop button", () -> home.findViewById(R.id.dropBtn).isShown());

        Button drop = home.findViewById(R.id.dropBtn);
        drop.performClick();
        JobsSupport.until("the dropped label", () -> drop.getText().toString().equals(home.getString(R.string.cv_dropped)));
        // Index 0 is the first post to this endpoint, which is the drop, because the application
        // at index 1 comes later in the test.
        ApiStubServer.Call dropped = server.calls("jobfair/jobs/apply").get(0);
        assertEquals("501", dropped.field("company_id"));
        assertEquals("9001", dropped.field("jobFairID"));
        // An empty job_id, with company and fair ids present, is what marks this call as a drop at
        // the company rather than an application.
        assertEquals("", dropped.field("job_id"));

        ListView jobs = home.findViewById(R.id.noOpeningListView);
        // A null view is enough here, because performItemClick only needs the position to open row
        // 0 of the openings list.
        jobs.performItemClick(null, 0, 0);
        JobsSupport.until("the fair job", () -> shown(home, MatchJobFragment.class) != null
                && "Android Intern".equals(((TextView) home.findViewById(R.id.tv_job_title)).getText().toString()));
        // The fair job's detail comes from the fair endpoint, not jobs/detail, and the row's job
        // id is sent as jid.
        assertEquals("7007", server.calls("jobfair/jobs/detail").get(0).field("jid"));
        home.findViewById(R.id.ib_job_apply).performClick();
        // The apply button turning disabled is the sign that the application round trip finished.
        JobsSupport.until("the applied button", () -> !home.findViewById(R.id.ib_job_apply).isEnabled());

        // The application carries both the job id and the same fair id as the drop, so the server
        // can link it to the fair.
        ApiStubServer.Call applied = server.calls("jobfair/jobs/apply").get(1);
        assertEquals("7007", applied.field("job_id"));
        assertEquals("9001", applied.field("jobFairID"));
        assertTrue(AppProcess.screen(home, "fair-applied").contains("Your application has been sent to Indus Soft."));
    }
}
