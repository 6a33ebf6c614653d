/*
 * Signs in, taps drawer entry 1 and builds the MainMenuActivity it starts. That screen in turn
 * starts ImagePagerActivity with an ib_pa_margin extra. The pager has four pages. Back on the
 * first page leaves it open. Moving to the last page shows closeLayout, and nextButton there
 * finishes the activity and sets the tutorial flag in AppPreferences.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.AppPreferences;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;

/** The matched-jobs tutorial pager, which the matched-job cards (drawer 1, MatchJobsAdapter) start once. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest extends AppTest {

    @Test
    public void theMatchedJobCardsShowTheTutorialOnceWhoseLastPageCloses() throws Exception {
        List<Activity> keep = new ArrayList<>();
        // keep holds every activity built, passed to AppProcess.signIn and added to as screens
        // open.
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
        keep.add(home);
        Drawer.tap(home, 1);
        MainMenuActivity matched = Robolectric.buildActivity(MainMenuActivity.class, AppProcess.nextStartedActivity()).setup().visible().get();
        keep.add(matched);
        // The activity started right after the matched-jobs screen must be the tutorial pager.
        Intent intent = AppProcess.nextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("ib_pa_margin"));

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().visible().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // On page 0, back is ignored: the activity is not finishing.
        pager.onBackPressed();
        assertFalse(pager.isFinishing());

        // Pages 1 to 3 are selected one at a time, with an idle after each so page-change
        // callbacks run. Page 3 is the last of the four, where closeLayout shows.
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, pager.findViewById(R.id.closeLayout).getVisibility());
        pager.findViewById(R.id.nextButton).performClick();
        assertTrue(pager.isFinishing());
        // The tutorial-viewed flag is set when the last page's button closes the pager.
        assertTrue(AppPreferences.getInstance(pager).isTutorialViewed());
    }
}
