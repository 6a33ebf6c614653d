/*
 * Walks the suggestions screen reached from a drawer entry. It starts the flow, marks a person to
 * add, switches to companies and follows one, then presses Next and checks the server's seeded
 * companies and connections. A second Next, after people are suggested again, should open
 * MainActivity. Each list row is read through a fresh adapter getView call rather than a laid-out
 * child.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.AppProcess;
import testsupport.NetworkSupport;

/** Suggested people and companies (drawer 19, "expand your network"): requests and follows go out on Next. */
@RunWith(RobolectricTestRunner.class)
public class SuggestedNetworkTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void aRequestToHinaAndAFollowOfRaviTextilesGoOutOnNext() throws Exception {
        // The landing screen is built from the intent that sign-in returns.
        MainLandingActivity landing = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(landing);
        // The tap must come before nextStartedActivity so that the suggestions screen's intent is
        // there to build from.
        Drawer.tap(landing, 19);
        SuggestedFriendsCompaniesActivity suggested = Robolectric.buildActivity(SuggestedFriendsCompaniesActivity.class,
                AppProcess.nextStartedActivity()).setup().get();
        screens.add(suggested);

        // btnStart begins the flow and loads people, and exactly one person is suggested.
        suggested.findViewById(R.id.btnStart).performClick();
        ListView list = suggested.findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(NetworkSupport.texts(list.getAdapter().getView(0, null, list)).contains("Hina Iqbal"));
        // The add button is clicked on a row view built fresh by the adapter.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_add_friend).performClick();

        // This view switches the list to companies, and four are shown.
        suggested.findViewById(R.id.linear_layout_suggested).performClick();
        NetworkSupport.idleUntil(() -> list.getAdapter().getCount() == 4);
        // Follows the fourth company, at index 3.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tv_follow_companies).performClick();

        suggested.findViewById(R.id.btnNext).performClick();
        // After Next, the fourth seeded company holds the user id 1001 and the connections hold
        // the request pair with the signed-in user first.
        NetworkSupport.idleUntil(() -> server.seed("companies").getAsJsonArray().get(3).toString().contains("1001")
                && server.seed("connections").toString().contains("[\"1001\",\"1004\"]"));

        // After the companies, the people once more (nobody left to suggest), then Next opens the network.
        NetworkSupport.idleUntil(() -> server.calls("connections/suggested").size() == 2);
        // The second Next, after people were loaded a second time, starts MainActivity.
        suggested.findViewById(R.id.btnNext).performClick();
        Intent next = AppProcess.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
