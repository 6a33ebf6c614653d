/*
 * Robolectric test of the contact requests tab on the network screen. openRequests signs in,
 * selects tab 1 and waits for four rows: two headers, each followed by a person. Rows are rebuilt
 * through the adapter and their buttons tapped, and the results are read from the stub server's
 * connections seed. One test accepts Omar's request and then sends one to Hina. The other rejects
 * Omar's request, then restores it and withdraws it on the server side after the list has loaded,
 * so that answering shows the already-answered message.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import network.ContactRequestFragment;
import pk.meltatec.seeker.R;
import testsupport.AppTest;
import testsupport.NetworkSupport;

/** The contact requests tab of the network screen: the list, accept, reject, and a request to someone one may know. */
@RunWith(RobolectricTestRunner.class)
public class ContactRequestsTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    private ListView openRequests() throws Exception {
        MainActivity main = NotificationsTest.openNetwork("ali@example.com", "secret1", screens);
        // The second fragment of the network screen's pager is the requests tab, and tab 1 is
        // selected to match it.
        ContactRequestFragment requests = (ContactRequestFragment) NotificationsTest.parent(main).getFragments().get(1);
        NotificationsTest.parent(main).tabsAdapter.tabLayout.getTabAt(1).select();
        ListView list = requests.getView().findViewById(R.id.lv_connections);
        // Omar's request under its header, then Hina (a connection of Sara's) under hers.
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    /** Taps a button of a row as the list shows it. */
    private static void tap(ListView list, int position, int button) {
        // Builds the row fresh with no recycled view, so the click reaches the listeners the
        // adapter sets on it.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(button).performClick();
    }

    /**
     * The stub server's live seed, with its requests and connections arrays.
     */
    private JsonObject network() {
        return server.seed("connections").getAsJsonObject();
    }

    @Test
    public void acceptingARequestConnectsAndTheRelatedRowSendsOne() throws Exception {
        ListView list = openRequests();
        assertTrue(NetworkSupport.texts(list.getAdapter().getView(1, null, list)).contains("Omar Farooq"));

        // On a request row this button accepts; row 1 is Omar's request under the first header.
        tap(list, 1, R.id.iv_message);
        NetworkSupport.idleUntil(() -> !server.calls("contacts/requests/answer").isEmpty() && network().getAsJsonArray("requests").size() == 0);
        // After acceptance the stub holds the pair with Omar (1003) first and Ali (1001) second.
        assertTrue(network().getAsJsonArray("connections").toString().contains("[\"1003\",\"1001\"]"));

        // Row 3 is Hina, and the same button on her row sends a request from Ali (1001) to her
        // (1004).
        tap(list, 3, R.id.iv_message);
        NetworkSupport.idleUntil(() -> network().getAsJsonArray("requests").toString().contains("[\"1001\",\"1004\"]"));
    }

    @Test
    public void rejectingConnectsNobodyAndARequestWithdrawnMeanwhileSaysSo() throws Exception {
        ListView list = openRequests();
        // Snapshot taken before any answer, so Omar's request can be put back later.
        JsonObject stale = network().deepCopy();

        tap(list, 1, R.id.iv_cancel_request);
        NetworkSupport.idleUntil(() -> network().getAsJsonArray("requests").size() == 0);
        // Rejecting adds no connection: the count stays at 2.
        assertEquals(2, network().getAsJsonArray("connections").size());

        // The same list again, but Omar has withdrawn his request before Ali answers it.
        network().add("requests", stale.getAsJsonArray("requests"));
        // The list is loaded while the restored request still exists, so it shows Omar's row
        // again.
        ListView again = openRequests();
        // Removing the request after the load makes the later accept refer to a request the server
        // no longer has.
        network().getAsJsonArray("requests").remove(0);
        tap(again, 1, R.id.iv_message);
        // The last screen in the list is the MainActivity opened by the second openRequests call.
        NetworkSupport.idleUntil(() -> NetworkSupport.texts(((MainActivity) screens.get(screens.size() - 1)).getSnackBar())
                .contains("This request has already been answered."));
        assertEquals(2, network().getAsJsonArray("connections").size());
    }
}
