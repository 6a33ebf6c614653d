package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPreferences;
import stub.ApiStubServer;
import testsupport.AppProcess;

/** The matched-jobs tutorial pager, started as the matched-job cards (MatchJobsAdapter) start it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    private ApiStubServer server;

    @Before
    public void start() throws Exception {
        server = new ApiStubServer(0);
        AppProcess.start(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pagesToTheLastPageWhoseNextButtonClosesTheTutorial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("ib_pa_margin", 24);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().visible().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        pager.onBackPressed();
        assertFalse(pager.isFinishing());

        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View next = pager.findViewById(R.id.nextButton);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.closeLayout).getVisibility());
        next.performClick();
        assertTrue(pager.isFinishing());
        assertTrue(AppPreferences.getInstance(pager).isTutorialViewed());
    }
}
