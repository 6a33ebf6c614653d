/*
 * Two paths through the language choice. The first signs in, opens the language fragment from
 * drawer entry 10 and picks Arabic. It waits for the session's share template to change, then
 * checks the heartbeat's lang header and user id, the stored template and the facet titles in the
 * cache database. The second starts at SplashActivity, picks Arabic on SelectLanguageActivity,
 * checks the pager and log-in texts, signs in, picks English from the drawer and leaves through
 * drawer entry 6, then checks the English texts. logInFromThePager serves both halves.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import cache.CacheManager;
import stub.ApiStubServer;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;

/**
 * The language: chosen on the first run, the screens show their texts in it; drawer 10 changes it for the
 * signed-in user, and the heartbeat brings facets and alerts in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectFragmentTest extends AppTest {

    /**
     * Every activity the tests build is added here.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * The fragment is kept in a field so the lambdas can poll isAdded on it.
     */
    private LanguageSelectFragment language;

    @After
    public void stop() throws Exception {
        // The language, the default locale and the preferences singleton that the next Application reads
        // as it starts are the process's: the next test starts in English.
        AppProcess.reset();
        // Without these two lines, the next test would start in Arabic.
        Navigator.setLanguage("en");
        java.util.Locale.setDefault(java.util.Locale.US);
    }

    @Test
    public void arabicFromTheDrawerBringsTheHeartbeatInArabic() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        language = Drawer.open(home, 10);
        language.getView().findViewById(R.id.lang_ar).performClick();
        // Waits until the session's share template holds its Arabic text, the sign that the
        // heartbeat reply has been stored.
        Accounts.until(() -> UserSession.getInstance(home).getShareJobTemplate().startsWith("ألق"));

        // The first recorded heartbeat already carries lang "ar" and the signed-in user.
        ApiStubServer.Call heartbeat = server.calls(ApiStubServer.HEARTBEAT).get(0);
        assertEquals("ar", heartbeat.headers.get("lang"));
        assertEquals("1001", heartbeat.userId());
        UserSession session = UserSession.getInstance(home);
        assertEquals("ألق نظرة على هذه الوظيفة: %s", session.getShareJobTemplate());
        List<String> titles = new ArrayList<>();
        // Reads the title column straight from the FacetsModel table. The try-with-resources block
        // closes the cursor even if a read throws.
        try (Cursor c = CacheManager.getInstance(home).getDatabase().rawQuery("select title from FacetsModel", null)) {
            while (c.moveToNext()) titles.add(c.getString(0));
        }
        assertEquals(List.of("المدينة"), titles);
        // The fragment removes itself once the change is applied.
        Accounts.until(() -> !language.isAdded());
    }

    @Test
    public void arabicOnTheFirstRunShowsThePagerAndLogInInArabicUntilTheDrawerChoosesEnglish() throws Exception {
        // On a first run, the splash screen starts SelectLanguageActivity, which the next line
        // builds from its intent.
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        SelectLanguageActivity first = Robolectric.buildActivity(SelectLanguageActivity.class,
                AppProcess.nextStartedActivity()).setup().get();
        screens.add(first);
        first.findViewById(R.id.lang_ar).performClick();
        LoginActivityMain login = logInFromThePager(AppProcess.nextStartedActivity(), "تسجيل الدخول", "إنشاء حساب", "ابحث الآن");
        // AppProcess.screen collects the texts the log-in screen shows, under the name "login-ar".
        List<String> shown = AppProcess.screen(login, "login-ar");
        assertTrue(shown.toString(), shown.containsAll(List.of("إظهار", "تسجيل الدخول", "نسيت كلمة المرور؟", "جوجل", "إنشاء حساب")));

        Accounts.typeAndSignIn(login, "ali@example.com", "secret1");
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(home);
        language = Drawer.open(home, 10);
        language.getView().findViewById(R.id.lang_en).performClick();
        // The test waits for the fragment to leave before tapping drawer entry 6.
        Accounts.until(() -> !language.isAdded());
        Drawer.tap(home, 6);
        // Drawer entry 6 starts SplashActivity. Signed out, the splash screen then starts the
        // pager that logInFromThePager builds.
        screens.add(Robolectric.buildActivity(SplashActivity.class, AppProcess.nextStartedActivity()).setup().get());
        login = logInFromThePager(AppProcess.nextStartedActivity(), "Log in", "Sign up", "Search now");
        shown = AppProcess.screen(login, "login-en");
        assertTrue(shown.toString(), shown.containsAll(List.of("Show", "Sign in", "Forgot password?", "Google", "Sign up")));
    }

    /** The pager the intent opens shows these texts; its log-in button opens the log-in screen. */
    private LoginActivityMain logInFromThePager(Intent intent, String... texts) throws Exception {
        // The pager is built from whatever intent the caller passes, so the same helper serves
        // both languages.
        SplashPagerActivity pager = Robolectric.buildActivity(SplashPagerActivity.class, intent).setup().get();
        screens.add(pager);
        List<String> shown = AppProcess.screen(pager, "splash-pager");
        assertTrue(shown.toString(), shown.containsAll(List.of(texts)));
        pager.findViewById(R.id.btn_log_in).performClick();
        LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(login);
        return login;
    }
}
