/*
 * Checks the signed-in home screen. home signs in through AppProcess.signIn and builds
 * MainLandingActivity. started takes the next started activity's class name, or null. The
 * promotion test checks that an account whose log-in brings a promotion gets
 * FullScreenPromoActivity once, and that a second home start launches nothing. Drawer entry 17
 * starts SettingsActivity. The sign-out test makes the first-run language choice, signs in, sees a
 * fresh splash go straight to the home screen, then signs out through drawer entry 6 and sees the
 * next splash lead to SplashPagerActivity.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import pk.meltatec.seeker_network.publicProfile.SettingsActivity;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;

/** The signed-in home: a promotion after log-in, settings and sign-out from the drawer, the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainLandingActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    private MainLandingActivity home(String email, String password) throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn(email, password, screens)).setup().get();
        screens.add(home);
        return home;
    }

    /**
     * Returns null when nothing was started, so a test can assert that no screen opened.
     */
    private static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void promotionOfTheLogInShowsOnceFullScreen() throws Exception {
        // This account's log-in brings a promotion, started as the next activity after the home
        // screen.
        home("hina@example.com", "secret4");
        Intent promo = AppProcess.nextStartedActivity();
        assertEquals(FullScreenPromoActivity.class.getName(), promo.getComponent().getClassName());

        FullScreenPromoActivity shown = Robolectric.buildActivity(FullScreenPromoActivity.class, promo).setup().get();
        assertTrue(AppProcess.screen(shown, "promo").contains("Meet 40 employers at the Lahore career fair."));
        // A second home screen, built with no intent, starts nothing, so the promotion shows only
        // once.
        Robolectric.buildActivity(MainLandingActivity.class).setup();
        assertEquals(null, started());
    }

    @Test
    public void settingsFromTheDrawer() throws Exception {
        MainLandingActivity home = home("ali@example.com", "secret1");
        // This account has no promotion, and nothing is queued. The drawer tap's activity is
        // therefore the next one read.
        assertEquals(null, started());
        Drawer.tap(home, 17);
        assertEquals(SettingsActivity.class.getName(), started());
    }

    @Test
    public void signOutStartsAgainSignedOutAndASignedInStartOpensTheHome() throws Exception {
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class,
                AppProcess.nextStartedActivity()).setup().get();
        screens.add(language);
        language.findViewById(R.id.lang_en).performClick();
        // Discards the intent the language choice started.
        AppProcess.nextStartedActivity();
        MainLandingActivity home = home("ali@example.com", "secret1");
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Signed in, a fresh splash screen goes straight to the home screen.
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());

        Drawer.tap(home, 6);
        // Drawer entry 6 signs out: it clears the session's user id and starts SplashActivity.
        assertEquals("", UserSession.getInstance(home).getUserId());
        Intent restart = AppProcess.nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(SplashActivity.class, restart).setup().get());
        // Signed out, the splash screen starts the pager, not the home screen.
        assertEquals(SplashPagerActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
    }
}
