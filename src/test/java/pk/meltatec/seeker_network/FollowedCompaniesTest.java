/*
 * Opens the followed-companies list from the network header, unfollows the only company shown, and
 * checks both the list and the server's seed. The fragment is found by its tag, and its view and
 * adapter are polled with idleUntil because each appears only after loading.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertFalse;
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
import testsupport.NetworkSupport;

/** Followed companies, opened from the network screen's header, and unfollowing one. */
@RunWith(RobolectricTestRunner.class)
public class FollowedCompaniesTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void saraUnfollowsIndusSoft() throws Exception {
        MainActivity main = NetworkSupport.tapFeedHeader("sara@example.com", "secret2", screens, R.id.ll_follow_company_count_view);
        // The fragment and its view must both exist before the list inside it can be looked up.
        NetworkSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FollowCompaniesNetworkFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("FollowCompaniesNetworkFragment").getView() != null);
        FollowedCompaniesFragment followed = (FollowedCompaniesFragment) main.getSupportFragmentManager().findFragmentByTag("FollowCompaniesNetworkFragment");
        RecyclerView list = followed.getView().findViewById(R.id.lv_connections);
        // The list must hold exactly one company before its row is read.
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(NetworkSupport.texts(NetworkSupport.row(list, 0)).contains("Indus Soft"));

        // Tapping the row's follow toggle unfollows; the list drops to zero rows and the first
        // seeded company's JSON no longer contains 1002.
        NetworkSupport.row(list, 0).findViewById(R.id.tv_follow_companies).performClick();
        NetworkSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(server.seed("companies").getAsJsonArray().get(0).toString().contains("1002"));
    }
}
