/*
 * Robolectric test of My connections, opened from the connection-count header of the network
 * screen. It waits for the fragment tagged MyConnectionFragment and for its list to hold Sara's
 * single row. It then taps that row's cancel icon, confirms, and checks that the list is empty,
 * that the stub keeps one other connection, and that the count text reads zero.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.R;
import testsupport.AppTest;
import testsupport.ProfileSupport;
import testsupport.NetworkSupport;

/** My connections, opened from the network screen's header, and removing one. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void myConnectionsListsSaraAndRemovingHerLeavesNone() throws Exception {
        // Signs in, opens the network screen and taps the header view with this id.
        MainActivity main = NetworkSupport.tapFeedHeader("ali@example.com", "secret1", screens, R.id.ll_connection_count_view);
        // The fragment is added before its view exists, so both must be present before its list is
        // read.
        NetworkSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MyConnectionFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MyConnectionFragment").getView() != null);
        ConnectionsFragment2 connections = (ConnectionsFragment2) main.getSupportFragmentManager().findFragmentByTag("MyConnectionFragment");
        RecyclerView list = connections.getView().findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(NetworkSupport.texts(NetworkSupport.row(list, 0)).contains("Sara Ahmed"));

        // The cancel icon on a connection row removes it after a confirmation dialog.
        NetworkSupport.row(list, 0).findViewById(R.id.iv_cancel_request).performClick();
        ProfileSupport.confirm();
        NetworkSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // One connection pair is left in the stub's seed, so only the pair with Sara was removed.
        assertEquals(1, server.seed("connections").getAsJsonObject().getAsJsonArray("connections").size());
        // The count line combines the number with the connections_network string.
        assertTrue(NetworkSupport.texts(connections.getView()).contains("0 " + main.getString(R.string.connections_network)));
    }
}
