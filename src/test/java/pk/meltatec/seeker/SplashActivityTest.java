/*
 * Robolectric test of the launch path: the splash syncs reference data, the language screen
 * follows, and the pager opens. Unlike the other tests it does not extend AppTest. It runs its own
 * stub server and writes the server's address into the app's preferences before each test, and
 * stops the server afterwards. The helpers build each screen from the intent the previous one
 * started and keep every built activity in a list. The tests cover a full first run, a relaunch
 * after the first run, the close extra, and a server that cannot be reached.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stub.ApiStubServer;
import sync.DataSyncManager;
import testsupport.AppProcess;

/** The start: the launcher syncs the reference data, the language is chosen, the pager opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    /**
     * The Robolectric application whose preferences and database the splash reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStubServer server;
    /** The screens wait for replies as the requests' listeners, which the requests hold weakly. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        AppProcess.reset();
        // A fresh stub server for each test, so recorded calls never carry over.
        server = new ApiStubServer(0);
        // commit writes synchronously, so api_url is already stored when the splash is built and
        // sends its first request.
        app.getSharedPreferences("seeker_app_preference", 0).edit().putString("api_url", server.url()).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds the screen through setup, which takes it to resumed, and keeps it in the list.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        screens.add(activity);
        return activity;
    }

    /**
     * Runs the splash with the given intent and returns whatever activity it started next.
     */
    private Intent launch(Intent intent) throws Exception {
        AppProcess.screen(open(SplashActivity.class, intent), "splash");
        return AppProcess.nextStartedActivity();
    }

    @Test
    public void firstRunSyncsTheDictionaryThenTheChosenLanguageOpensThePager() throws Exception {
        // Nothing has been synced yet at the start of the test.
        assertFalse(SplashActivity.isDatabaseSynced(app));
        Intent next = launch(null);

        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SplashActivity.isDatabaseSynced(app));
        // These row counts are what the stub server's dictionary sync puts into the local
        // database: 3 cities and 2 mobile codes.
        assertEquals(3, DataSyncManager.getDaoSession(app).getCitiesDao().count());
        assertEquals(2, DataSyncManager.getDaoSession(app).getMobileCodesDao().count());

        SelectLanguageActivity language = open(SelectLanguageActivity.class, next);
        AppProcess.screen(language, "select-language");
        language.findViewById(R.id.lang_en).performClick();
        next = AppProcess.nextStartedActivity();

        assertEquals(SplashPagerActivity.class.getName(), next.getComponent().getClassName());
        List<ApiStubServer.Call> heartbeats = server.calls(ApiStubServer.HEARTBEAT);
        assertEquals(1, heartbeats.size());
        assertEquals("en", heartbeats.get(0).headers.get("lang"));
        // The pager must show all three entry labels; the list is printed if it fails.
        List<String> pager = AppProcess.screen(open(SplashPagerActivity.class, next), "splash-pager");
        assertTrue(pager.toString(), pager.containsAll(List.of("Log in", "Sign up", "Search now")));

        // A second launch, with the data synced and English chosen, skips the language screen and
        // opens the pager directly.
        assertEquals(SplashPagerActivity.class.getName(), launch(null).getComponent().getClassName());
    }

    @Test
    public void closeExtraOnlyFinishes() {
        // With this extra the splash must only finish: it starts no screen and makes no request.
        Intent close = new Intent(app, SplashActivity.class).putExtra("close_meltatec_app", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, close).setup().get();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // An empty call list means no sync was attempted either.
        assertTrue(server.calls().isEmpty());
    }

    @Test
    public void unreachableServerStillOpensTheNextScreenUnsynced() throws Exception {
        // With the server stopped, the sync fails, but the splash still moves on.
        server.stop();
        Intent next = launch(null);

        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());
        // The failed sync leaves the flag unset, so a later launch would try to sync again.
        assertFalse(SplashActivity.isDatabaseSynced(app));
    }
}
