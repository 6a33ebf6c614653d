package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import network.NotificationsFragment;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.AppProcess;
import testsupport.NetworkSupport;

/** The notifications tab of the network screen (drawer "news feed"): requests and likes, and opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /** Signs in and opens the network screen from the drawer. */
    static MainActivity openNetwork(String email, String password, List<Activity> screens) throws Exception {
        Intent next = AppProcess.signIn(email, password, screens);
        MainLandingActivity landing = Robolectric.buildActivity(MainLandingActivity.class, next).setup().get();
        screens.add(landing);
        Drawer.tap(landing, 15);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(main);
        return main;
    }

    static NetworkParentFragment parent(MainActivity main) {
        return (NetworkParentFragment) main.getSupportFragmentManager().findFragmentByTag("RecommendationFragmentParent");
    }

    private static int background(RecyclerView list) {
        return ((android.graphics.drawable.ColorDrawable) NetworkSupport.row(list, 0).findViewById(R.id.ll_parent).getBackground()).getColor();
    }

    @Test
    public void aRequestShowsAsANotificationAndOpeningItMarksItRead() throws Exception {
        MainActivity main = openNetwork("ali@example.com", "secret1", screens);
        NotificationsFragment notifications = (NotificationsFragment) parent(main).getFragments().get(2);
        parent(main).tabsAdapter.tabLayout.getTabAt(2).select();
        RecyclerView list = notifications.getView().findViewById(R.id.lv_connections);
        // Omar's request, and Sara's like of Ali's post (seed/feed.json).
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(NetworkSupport.texts(NetworkSupport.row(list, 0)).contains("Omar Farooq sent you a contact request"));
        assertTrue(NetworkSupport.texts(NetworkSupport.row(list, 1)).contains("Sara Ahmed liked your post"));
        assertEquals("0", server.calls("notifications").get(0).field("start"));

        NetworkSupport.tapRow(list, 0);
        Intent profile = AppProcess.nextStartedActivity();
        assertEquals(PublicProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1003", profile.getStringExtra("userId"));
        NetworkSupport.idleUntil(() -> !server.calls("notifications/status").isEmpty());

        main.finish();

        // The user comes back to the list later: the server kept it read.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)).setup().get();
        screens.add(again);
        NotificationsFragment reopened = (NotificationsFragment) parent(again).getFragments().get(2);
        RecyclerView list2 = reopened.getView().findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 2);
        assertEquals(main.getResources().getColor(R.color.gray), background(list2));
    }
}
