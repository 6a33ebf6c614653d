/*
 * Drives the notifications tab of the network screen under Robolectric. It signs in, taps a drawer
 * entry, builds the MainActivity that tap started, then selects tab index 2 and polls its
 * RecyclerView until rows arrive. The first test taps a notification, checks which profile opens
 * and that the read-status call went out, then rebuilds the screen to see the row drawn gray. The
 * second test grows the seeded feed past one page and drags beyond the last row to load the rest.
 * openNetwork and parent are package-level so other tests in this package can reach the same
 * screen.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

    /**
     * Every activity built during a test is appended here, and the list is also passed to
     * AppProcess.signIn.
     */
    private final List<Activity> screens = new ArrayList<>();

    /** Signs in and opens the network screen from the drawer. */
    static MainActivity openNetwork(String email, String password, List<Activity> screens) throws Exception {
        // The intent returned by signIn is the one the landing screen is built from, so sign-in
        // has to finish first.
        Intent next = AppProcess.signIn(email, password, screens);
        MainLandingActivity landing = Robolectric.buildActivity(MainLandingActivity.class, next).setup().get();
        screens.add(landing);
        // The tap must come before nextStartedActivity, which hands back the intent that this
        // drawer entry started; without the tap there would be nothing for the next line to build.
        Drawer.tap(landing, 15);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(main);
        return main;
    }

    static NetworkParentFragment parent(MainActivity main) {
        // The tabs live inside the fragment registered under this tag. The cast gives access to
        // tabsAdapter and the child fragment list, and it returns null if the parent has not been
        // added yet.
        return (NetworkParentFragment) main.getSupportFragmentManager().findFragmentByTag("RecommendationFragmentParent");
    }

    private static int background(RecyclerView list) {
        // Reads the background colour of the first row's ll_parent view. The cast assumes a plain
        // ColorDrawable, so any other background type throws ClassCastException.
        return ((android.graphics.drawable.ColorDrawable) NetworkSupport.row(list, 0).findViewById(R.id.ll_parent).getBackground()).getColor();
    }

    @Test
    public void aRequestShowsAsANotificationAndOpeningItMarksItRead() throws Exception {
        MainActivity main = openNetwork("ali@example.com", "secret1", screens);
        // Index 2 among the parent's fragments is the notifications page. The next line selects
        // tab 2 so that this page starts loading.
        NotificationsFragment notifications = (NotificationsFragment) parent(main).getFragments().get(2);
        parent(main).tabsAdapter.tabLayout.getTabAt(2).select();
        RecyclerView list = notifications.getView().findViewById(R.id.lv_connections);
        // Omar's request, and Sara's like of Ali's post (seed/feed.json).
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(NetworkSupport.texts(NetworkSupport.row(list, 0)).contains("Omar Farooq sent you a contact request"));
        assertTrue(NetworkSupport.texts(NetworkSupport.row(list, 1)).contains("Sara Ahmed liked your post"));
        // The first page request must ask for offset 0.
        assertEquals("0", server.calls("notifications").get(0).field("start"));

        // Tapping the request row should open the requester's public profile, and the id 1003 is
        // checked against that user in the seed data.
        NetworkSupport.tapRow(list, 0);
        Intent profile = AppProcess.nextStartedActivity();
        assertEquals(PublicProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1003", profile.getStringExtra("userId"));
        // Waiting for the status call makes sure the read mark reached the server before the
        // screen is finished and rebuilt.
        NetworkSupport.idleUntil(() -> !server.calls("notifications/status").isEmpty());

        main.finish();

        // The user comes back to the list later: the server kept it read.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)).setup().get();
        screens.add(again);
        // A new MainActivity means a new fragment that fetches both rows again, so the colour
        // checked below comes from the server's answer rather than from state held by the old
        // fragment.
        NotificationsFragment reopened = (NotificationsFragment) parent(again).getFragments().get(2);
        RecyclerView list2 = reopened.getView().findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 2);
        // A gray background on row 0 is how the list shows a notification already read.
        assertEquals(main.getResources().getColor(R.color.gray), background(list2));
    }

    @Test
    public void afterOpeningANotificationScrollingToTheEndLoadsTheNextPage() throws Exception {
        // Sara liked 20 more of Ali's posts: 22 notifications, more than one page of 20.
        JsonArray posts = server.seed("feed").getAsJsonObject().getAsJsonArray("posts");
        for (int i = 0; i < 20; i++) {
            // deepCopy keeps each copy independent of post 1, so setting auto_id changes only the
            // copy. The ids run from 200 to 219, giving 2 + 20 = 22 notifications.
            JsonObject post = posts.get(1).getAsJsonObject().deepCopy();
            post.addProperty("auto_id", String.valueOf(200 + i));
            posts.add(post);
        }
        MainActivity main = openNetwork("ali@example.com", "secret1", screens);
        NotificationsFragment notifications = (NotificationsFragment) parent(main).getFragments().get(2);
        parent(main).tabsAdapter.tabLayout.getTabAt(2).select();
        RecyclerView list = notifications.getView().findViewById(R.id.lv_connections);
        // Only the first page of 20 arrives, out of 22.
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // Opening a notification first, and waiting for its status call, means paging is tested
        // after a row has been marked read.
        NetworkSupport.tapRow(list, 0);
        AppProcess.nextStartedActivity();
        NetworkSupport.idleUntil(() -> !server.calls("notifications/status").isEmpty());

        // The user drags the list up, at its last row, until the rest shows.
        NetworkSupport.idleUntil(() -> {
            // Each attempt presses at the bottom of row 19, the last row of the first page, and
            // moves 300 px upward over 200 ms. The lambda repeats this until the adapter holds 22
            // rows.
            float x = 240, y = NetworkSupport.row(list, 19).getBottom();
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
            return list.getAdapter().getItemCount() == 22;
        });
        // The second notifications request must start at 20, the size of the first page.
        assertEquals("20", server.calls("notifications").get(1).field("start"));
        // Row 21 is the last of the 22, one of the copied posts.
        assertTrue(NetworkSupport.texts(NetworkSupport.row(list, 21)).contains("Sara Ahmed liked your post"));
    }
}
