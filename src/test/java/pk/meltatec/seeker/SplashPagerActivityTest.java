/*
 * Robolectric test of the onboarding pager. A fresh pager is built for each button, and the
 * activity that button starts is read back from the shadow application. Log in, Sign up and Search
 * now must each open their own screen. The upcoming-events row is invisible on a pager built
 * before sign-in and visible on one built after sign-in through the stub server.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppProcess;
import testsupport.AppTest;

/** The onboarding pager: its three ways on, and the events row once the server has reported events. */
@RunWith(RobolectricTestRunner.class)
public class SplashPagerActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * Each call builds a new pager, so one tap cannot affect the next; reading the next started
     * activity also removes it from the queue.
     */
    private Intent tap(int button) {
        SplashPagerActivity pager = Robolectric.buildActivity(SplashPagerActivity.class).setup().get();
        pager.findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logInSignUpAndSearchOpenTheirScreensAndEventsShowOnceReported() throws Exception {
        assertEquals(LoginActivityMain.class.getName(), tap(R.id.btn_log_in).getComponent().getClassName());
        Intent signUp = tap(R.id.btn_sign_up);
        assertEquals(RegisterSeekerActivity.class.getName(), signUp.getComponent().getClassName());
        // Sign-up from the pager sends an empty type extra rather than leaving it out.
        assertEquals("", signUp.getStringExtra("type"));
        assertEquals(SearchJobsMainActivity.class.getName(), tap(R.id.tv_search_now).getComponent().getClassName());
        SplashPagerActivity pager = Robolectric.buildActivity(SplashPagerActivity.class).setup().get();
        // Built before any sign-in, the pager has no events to show, so the row is invisible.
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.ll_show_upcoming_events).getVisibility());

        // Signing in against the stub server gives the app the events it reports, so a pager built
        // afterwards shows the row.
        AppProcess.signIn("ali@example.com", "secret1", screens);
        pager = Robolectric.buildActivity(SplashPagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, pager.findViewById(R.id.ll_show_upcoming_events).getVisibility());
    }
}
