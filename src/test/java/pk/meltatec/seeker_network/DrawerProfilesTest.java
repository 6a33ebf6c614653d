/*
 * Robolectric test of the two public-profile rows in the landing screen's drawer. Row 16 starts
 * PublicProfileActivity with Ali's user id, and that screen requests wall 1001 and shows his name.
 * Row 18 places a PublicProfileFragment in the landing screen itself, and that fragment makes a
 * second wall request for the same id.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import network.PublicProfileFragment;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.seeker.MainLandingActivity;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.AppProcess;
import testsupport.NetworkSupport;

/** The drawer's two public-profile rows: 16 opens the signed-in user's profile, 18 their wall in place. */
@RunWith(RobolectricTestRunner.class)
public class DrawerProfilesTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void bothPublicProfileRowsShowTheSignedInUsersWall() throws Exception {
        // The landing screen is built from the intent that sign-in started.
        MainLandingActivity landing = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(landing);

        // Drawer rows are tapped by their position in the drawer.
        Drawer.tap(landing, 16);
        Intent intent = AppProcess.nextStartedActivity();
        assertEquals("1001", intent.getStringExtra("userId"));
        PublicProfileActivity profile = Robolectric.buildActivity(PublicProfileActivity.class, intent).setup().get();
        screens.add(profile);
        NetworkSupport.idleUntil(() -> AppProcess.shows(profile.getWindow().getDecorView(), "Ali Khan"));
        assertEquals("1001", server.calls("wall").get(0).field("wall_id"));

        Drawer.tap(landing, 18);
        // Row 18 starts no activity; the fragment under this tag must be the public profile, and a
        // second wall call must have been made.
        NetworkSupport.idleUntil(() -> landing.getSupportFragmentManager().findFragmentByTag("PublicProfileGeneral") instanceof PublicProfileFragment
                && server.calls("wall").size() == 2);
        assertEquals("1001", server.calls("wall").get(1).field("wall_id"));
    }
}
