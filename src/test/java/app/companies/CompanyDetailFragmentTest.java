/*
 * Checks following a company from its detail screen by two routes, with the follower count carried
 * over to the next time the detail opens. The first test reaches a job-fair company inside
 * MainLandingActivity, follows it, goes back, reopens it through the first exhibitor and
 * unfollows. It then toggles the upcoming-events button. companyOfJob opens a job from a
 * notification-style intent, taps its company name and builds the MainActivityCompanyDetail that
 * was started. The second test calls companyOfJob twice, following on the first visit and seeing
 * the count rise on the second. UserSession's companies count follows each follow and unfollow.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.CompaniesSupport.nextStarted;
import static testsupport.CompaniesSupport.openFairCompany;
import static testsupport.CompaniesSupport.openFirstExhibitor;
import static testsupport.CompaniesSupport.shows;
import static testsupport.CompaniesSupport.waitFor;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.MainActivityCompanyDetail;
import testsupport.AppProcess;
import testsupport.AppTest;

/** Company detail: a fair company from an event, following it, its events. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void fairCompanyFollowShowsOnTheNextDetailThenUnfollowAndItsEvents() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        openFairCompany(home);
        // The company starts unfollowed, with zero followers.
        Button follow = home.findViewById(R.id.followBtn);
        assertEquals("Follow", follow.getText().toString());
        assertTrue(shows(home, "0 Followers"));

        follow.performClick();
        waitFor("following", () -> follow.getText().toString().equals("Following"));
        // The follow request names the company as company_id "501", and the session's
        // followed-companies count becomes "1".
        assertEquals("501", server.calls("jobfair/companies/follow").get(0).field("company_id"));
        assertEquals("1", UserSession.getInstance(RuntimeEnvironment.getApplication()).getCompaniesCount());

        // Reopening must show that the follow persisted: one follower, with the button already
        // reading Following.
        home.onBackPressed();
        openFirstExhibitor(home);
        Button again = home.findViewById(R.id.followBtn);
        waitFor("the next detail", () -> shows(home, "1 Followers") && again.getText().toString().equals("Following"));

        again.performClick();
        waitFor("unfollowed", () -> again.getText().toString().equals("Follow"));
        // Exactly one unfollow request is made, and the session count drops back to "0".
        assertEquals(1, server.calls("jobfair/companies/unfollow").size());
        assertEquals("0", UserSession.getInstance(RuntimeEnvironment.getApplication()).getCompaniesCount());

        Button moreEvents = home.findViewById(R.id.btnShowMoreUpcomingEvents);
        // One event is hidden beyond those shown, and each click switches the button between the
        // more label and View less.
        assertEquals("1 more events", moreEvents.getText().toString());
        moreEvents.performClick();
        assertEquals("View less", moreEvents.getText().toString());
        moreEvents.performClick();
        assertEquals("1 more events", moreEvents.getText().toString());
    }

    /** The company of a job opened as a push notification opens it, through the job's company link. */
    private MainActivityCompanyDetail companyOfJob(android.content.Intent landing) throws Exception {
        // Marks the intent as a job notification for job 7001 with an empty title.
        landing.putExtra("type", "job").putExtra("job_id", "7001").putExtra("title", "");
        MainLandingActivity job = Robolectric.buildActivity(MainLandingActivity.class, landing).setup().get();
        screens.add(job);
        waitFor("the job", () -> shows(job, "Android Developer") && job.findViewById(R.id.tv_company_name).isShown());
        job.findViewById(R.id.tv_company_name).performClick();
        // Frames come only as time passes, as on a device, so the company menu that invalidates itself does not spin.
        ShadowChoreographer.setPaused(true);
        // Robolectric does not launch the started activity itself, so it is built by hand from the
        // intent that nextStarted returns.
        MainActivityCompanyDetail company = Robolectric.buildActivity(MainActivityCompanyDetail.class, nextStarted()).setup().get();
        screens.add(company);
        // Waits for the company name and for the jobs list view to exist.
        waitFor("the company", () -> shows(company, "Indus Soft") && jobsOf(company) != null);
        return company;
    }

    private static ListView jobsOf(MainActivityCompanyDetail company) {
        return company.findViewById(R.id.noOpeningListView);
    }

    @Test
    public void aJobsCompanyFollowShowsOnTheNextDetailAndAJobRowOpensItsDetail() throws Exception {
        android.content.Intent landing = AppProcess.signIn("ali@example.com", "secret1", screens);
        // Both visits reuse this one intent, and each call writes the same extras into it.
        MainActivityCompanyDetail company = companyOfJob(landing);
        assertEquals("501", server.calls("companies/detail").get(0).field("company_id"));
        assertTrue(shows(company, "1 Followers"));
        // Opened from a job, the detail keeps dropBtn hidden, whereas the fair route in
        // EventDetailFragmentTest expects it shown.
        assertFalse(company.findViewById(R.id.dropBtn).isShown());
        Button follow = company.findViewById(R.id.followBtn);
        follow.performClick();
        waitFor("following", () -> follow.getText().toString().equals("Following"));

        // A second visit must load 2 followers and show Following, which shows the follow reached
        // the server and did not only change the button.
        MainActivityCompanyDetail next = companyOfJob(landing);
        waitFor("the next detail", () -> shows(next, "2 Followers")
                && ((Button) next.findViewById(R.id.followBtn)).getText().toString().equals("Following"));
        assertEquals(2, jobsOf(next).getAdapter().getCount());
        // The list has 2 jobs. A null view is enough for performItemClick, and row 1 opens the
        // second job's detail.
        jobsOf(next).performItemClick(null, 1, 0);
        waitFor("the job row's detail", () -> shows(next, "Java Backend Engineer"));
    }
}
