/*
 * Reaches another user's public profile through row 3 of the contact-requests tab, opens its
 * connections view and checks the mutual-connections list. mutualList scans the profile's
 * fragments for a MutualConnectionsFragment that has a view, so the poll keeps getting null until
 * that fragment is attached and inflated. The test also checks that the mutual-connections call
 * names the profile's user.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import network.ContactRequestFragment;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.NetworkSupport;

/** Mutual connections on another user's public profile (its Connections button). */
@RunWith(RobolectricTestRunner.class)
public class MutualConnectionsTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void saraIsWhomAliAndHinaBothKnow() throws Exception {
        MainActivity main = NotificationsTest.openNetwork("ali@example.com", "secret1", screens);
        // Tab 1 of the network screen holds the contact requests; its list needs four rows before
        // position 3 can be clicked.
        NotificationsTest.parent(main).tabsAdapter.tabLayout.getTabAt(1).select();
        ListView requests = ((ContactRequestFragment) NotificationsTest.parent(main).getFragments().get(1)).getView().findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 4);
        // Clicking position 3 starts that requester's profile, which is then built from the
        // recorded intent.
        requests.performItemClick(null, 3, 3);
        PublicProfileActivity profile = Robolectric.buildActivity(PublicProfileActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(profile);
        RecyclerView wall = profile.findViewById(R.id.listView);
        NetworkSupport.idleUntil(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() > 0);

        // The Connections button is in the profile's first wall row; tapping it adds
        // connectionsMainFragment, and the mutual list is looked up inside the fragments that
        // follow.
        NetworkSupport.row(wall, 0).findViewById(R.id.btnConnections).performClick();
        NetworkSupport.idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("connectionsMainFragment") != null);
        NetworkSupport.idleUntil(() -> mutualList(profile) != null && mutualList(profile).getAdapter() != null && mutualList(profile).getAdapter().getItemCount() == 1);
        assertTrue(NetworkSupport.texts(NetworkSupport.row(mutualList(profile), 0)).contains("Sara Ahmed"));
        // The mutual call must send the profile's user id, 1004.
        assertEquals("1004", server.calls("connections/mutual").get(0).fields.get("user_id"));
    }

    /**
     * Returns the list of the first MutualConnectionsFragment found with a view, or null while
     * there is none.
     */
    private static RecyclerView mutualList(PublicProfileActivity profile) {
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof MutualConnectionsFragment && f.getView() != null) return f.getView().findViewById(R.id.lv_connections);
        }
        return null;
    }
}
