/*
 * Tests the request button on another user's public profile, reached from the network screen
 * through NotificationsTest's openNetwork and parent helpers. openProfile builds the profile from
 * the intent that a list tap started and keeps its wall list. button() reads the request button
 * from the wall's first row on every call. One test accepts a received request through its
 * confirmation dialog. The other sends a request and then cancels it, checking the button label
 * and the connection pairs in the server's seed data.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import network.ContactRequestFragment;
import network.NotificationsFragment;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.NetworkSupport;

/** Contact requests from another user's public profile: accept one received, send one and cancel it. */
@RunWith(RobolectricTestRunner.class)
public class PublicProfileRequestsTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * Set by openProfile. button() reads from it, so openProfile must run before any button check.
     */
    private RecyclerView wall;

    /** Opens the profile that the app was asked to show, once its wall is in. */
    private void openProfile(Intent intent) throws Exception {
        PublicProfileActivity profile = Robolectric.buildActivity(PublicProfileActivity.class, intent).setup().get();
        screens.add(profile);
        wall = profile.findViewById(R.id.listView);
        // The wall must have at least one row before the button can be read.
        NetworkSupport.idleUntil(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() > 0);
    }

    /** The profile's request button as the wall shows it now. */
    private Button button() {
        // Looked up on every call instead of being cached, so a row bound again after a change is
        // read afresh.
        return NetworkSupport.row(wall, 0).findViewById(R.id.btnSendAMessage);
    }

    /**
     * Clicks the given button of the latest dialog, cast to the AppCompat AlertDialog.
     */
    private static void answerDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void omarsRequestIsAcceptedOnHisProfile() throws Exception {
        MainActivity main = NotificationsTest.openNetwork("ali@example.com", "secret1", screens);
        // Tab 2 is the notifications list, and its row 0 is the request that opens the requester's
        // profile.
        NotificationsTest.parent(main).tabsAdapter.tabLayout.getTabAt(2).select();
        RecyclerView list = ((NotificationsFragment) NotificationsTest.parent(main).getFragments().get(2)).getView().findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        NetworkSupport.tapRow(list, 0);
        openProfile(AppProcess.nextStartedActivity());
        // A pending request from this user shows the accept label.
        assertEquals(main.getString(R.string.accept_request), button().getText().toString());

        button().performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Accepting stores the pair with the requester first and the signed-in user second. The
        // button is then hidden.
        NetworkSupport.idleUntil(() -> server.seed("connections").toString().contains("[\"1003\",\"1001\"]"));
        NetworkSupport.idleUntil(() -> button().getVisibility() == View.GONE);
    }

    @Test
    public void aRequestSentToHinaFromHerProfileCanBeCancelled() throws Exception {
        MainActivity main = NotificationsTest.openNetwork("ali@example.com", "secret1", screens);
        // Tab 1 is the contact request page with four entries. The click at position 3, with id 3
        // and no view, opens a profile that has no request yet.
        NotificationsTest.parent(main).tabsAdapter.tabLayout.getTabAt(1).select();
        ListView requests = ((ContactRequestFragment) NotificationsTest.parent(main).getFragments().get(1)).getView().findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 4);
        requests.performItemClick(null, 3, 3);
        openProfile(AppProcess.nextStartedActivity());
        assertEquals(main.getString(R.string.send_request), button().getText().toString());

        button().performClick();
        // Sending changes the label to request_sent and stores the pair with the signed-in user
        // first.
        NetworkSupport.idleUntil(() -> button().getText().toString().equals(main.getString(R.string.request_sent)));
        assertTrue(server.seed("connections").toString().contains("[\"1001\",\"1004\"]"));

        // Clicking a sent request asks for confirmation. Confirming removes the pair and restores
        // the send label.
        button().performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        NetworkSupport.idleUntil(() -> button().getText().toString().equals(main.getString(R.string.send_request)));
        assertFalse(server.seed("connections").toString().contains("[\"1001\",\"1004\"]"));
    }
}
