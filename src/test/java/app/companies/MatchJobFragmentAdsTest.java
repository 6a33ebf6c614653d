/*
 * Opens a job detail the way a push notification does, with the stored ad type set to AdMob. The
 * ad slot gets exactly one AdView, and the ad load fails with no fill. The AdView then ends up
 * GONE, while the job title and the enabled apply button are unaffected.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;

/** The job screen's ad: the ad service (a stand-in here) serves none, and the job shows on. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobFragmentAdsTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void theAdGetsNoFillAndStaysHiddenWhileTheJobShows() throws Exception {
        // The server's ad setting as the app keeps it.
        Navigator.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("adType", "adMob").commit();
        // The ad type is written to preferences before sign-in, so the screen reads it when it
        // builds the slot.
        Intent landing = AppProcess.signIn("ali@example.com", "secret1", screens);
        // type=job with a job_id sends the landing activity straight to that job's detail; the
        // title is left empty.
        landing.putExtra("type", "job").putExtra("job_id", "7001").putExtra("title", "");
        MainLandingActivity activity = Robolectric.buildActivity(MainLandingActivity.class, landing).setup().get();
        // The title is filled only once the job detail reply has arrived.
        Accounts.until(() -> ((TextView) activity.findViewById(R.id.tv_job_title)) != null
                && ((TextView) activity.findViewById(R.id.tv_job_title)).getText().length() > 0);

        ViewGroup slot = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, slot.getChildCount());
        AdView ad = (AdView) slot.getChildAt(0);
        // Waits for a logged onAdFailedToLoad message carrying the no-fill text; only after that
        // is the view's visibility checked.
        Accounts.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("onAdFailedToLoad") && l.msg.contains("No ad to show")));
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals("Android Developer", ((TextView) activity.findViewById(R.id.tv_job_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.ib_job_apply).isEnabled());
    }
}
