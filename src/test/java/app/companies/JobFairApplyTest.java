package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.CompaniesSupport.shown;
import static testsupport.Drawer.tap;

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
import testsupport.JobsSupport;

/** At a job fair (drawer 8, the fair's exhibiting companies): a CV dropped at a company, a fair job opened and applied. */
@RunWith(RobolectricTestRunner.class)
public class JobFairApplyTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    private static ListView list(Activity host) {
        return host.findViewById(R.id.fragment_place).findViewById(R.id.lv_search_jobs);
    }

    @Test
    public void dropCvAtAFairCompanyThenApplyToItsFairJob() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        tap(home, 8);
        JobsSupport.until("the events", () -> list(home) != null && list(home).getAdapter() != null && list(home).getAdapter().getCount() == 4);
        list(home).getAdapter().getView(0, null, list(home)).performClick();
        JobsSupport.until("the event detail", () -> shown(home, EventDetailFragment.class) != null && home.findViewById(R.id.submit_cv).isShown());
        home.findViewById(R.id.submit_cv).performClick();
        JobsSupport.until("the exhibiting companies", () -> shown(home, ExhibitingCompaniesFragment.class) != null && list(home) != null);
        list(home).performItemClick(null, 0, 0);
        JobsSupport.until("the fair company", () -> shown(home, CompanyDetailFragment.class) != null && home.findViewById(R.id.dropBtn).isShown());

        Button drop = home.findViewById(R.id.dropBtn);
        drop.performClick();
        JobsSupport.until("the dropped label", () -> drop.getText().toString().equals(home.getString(R.string.cv_dropped)));
        ApiStubServer.Call dropped = server.calls("jobfair/jobs/apply").get(0);
        assertEquals("501", dropped.field("company_id"));
        assertEquals("9001", dropped.field("jobFairID"));
        assertEquals("", dropped.field("job_id"));

        ListView jobs = home.findViewById(R.id.noOpeningListView);
        jobs.performItemClick(null, 0, 0);
        JobsSupport.until("the fair job", () -> shown(home, MatchJobFragment.class) != null
                && "Android Intern".equals(((TextView) home.findViewById(R.id.tv_job_title)).getText().toString()));
        assertEquals("7007", server.calls("jobfair/jobs/detail").get(0).field("jid"));
        home.findViewById(R.id.ib_job_apply).performClick();
        JobsSupport.until("the applied button", () -> !home.findViewById(R.id.ib_job_apply).isEnabled());

        ApiStubServer.Call applied = server.calls("jobfair/jobs/apply").get(1);
        assertEquals("7007", applied.field("job_id"));
        assertEquals("9001", applied.field("jobFairID"));
        assertTrue(AppProcess.screen(home, "fair-applied").contains("Your application has been sent to Indus Soft."));
    }
}
