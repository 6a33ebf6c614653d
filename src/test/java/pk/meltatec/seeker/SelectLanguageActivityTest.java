/*
 * Robolectric test of the first-run language screen with the network switched off and then back
 * on. SplashActivity is built first, so SelectLanguageActivity is built from the intent the splash
 * started. The shadow ConnectivityManager then reports no active network, and tapping English must
 * show the no-network snackbar, send no heartbeat to the stub server and start no activity. After
 * the saved network info is restored, a second tap must open SplashPagerActivity and send exactly
 * one heartbeat with the "en" lang header.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.ApiStubServer;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;

/** The first-run language choice without a network: the screen says so and stays; choosing again once online goes on. */
@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest extends AppTest {

    /**
     * Keeps strong references to the built activities for the whole test, so replies still reach
     * screens that are waiting as request listeners.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void offlineChoiceShowsNoConnectionAndStaysThenChoosingAgainOnlineGoesOn() throws Exception {
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class,
                AppProcess.nextStartedActivity()).setup().get();
        screens.add(language);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before it is cleared, so the same object can be put back when the test goes online
        // again.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With a null active network the screen sees itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        language.findViewById(R.id.lang_en).performClick();
        // Polls until the decor view's snackbar shows exactly the network_not_available string.
        Accounts.until(() -> Accounts.snack(language.getWindow().getDecorView()).equals(language.getString(R.string.network_not_available)));
        assertTrue(server.calls(ApiStubServer.HEARTBEAT).isEmpty());
        // No started activity means the screen stayed open.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Puts the saved network info back, so the next tap runs the online path.
        shadowOf(network).setActiveNetworkInfo(online);
        language.findViewById(R.id.lang_en).performClick();

        assertEquals(SplashPagerActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.calls(ApiStubServer.HEARTBEAT).size());
        assertEquals("en", server.calls(ApiStubServer.HEARTBEAT).get(0).headers.get("lang"));
    }
}
