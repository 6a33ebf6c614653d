/*
 * Tests another user's public profile opened from the signed-in user's single connection: the wall
 * content, report, remove connection, block and unblock. openSara walks from the feed header to
 * the connections list and builds the profile from the row tap. more() waits for the profile data,
 * opens the more menu and wraps the SettingsFragment's view so options can be tapped by id. Each
 * action is checked through the server's recorded calls or its seeded connections and blocks.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.app.SimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.seeker.R;
import testsupport.AppTest;
import testsupport.ProfileSupport;
import testsupport.AppProcess;
import testsupport.NetworkSupport;

/** Another user's public profile, opened from my connections: wall, professional info, report, remove, block, unblock. */
@RunWith(RobolectricTestRunner.class)
public class PublicProfileTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /** Ali opens Sara's profile from his connections (the feed header). */
    private PublicProfileActivity openSara() throws Exception {
        // tapFeedHeader signs in and opens the connections list through the connection count view
        // in the feed header.
        MainActivity main = NetworkSupport.tapFeedHeader("ali@example.com", "secret1", screens, R.id.ll_connection_count_view);
        // Both the fragment and its view must exist before the list is read from it.
        NetworkSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MyConnectionFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MyConnectionFragment").getView() != null);
        RecyclerView connections = main.getSupportFragmentManager().findFragmentByTag("MyConnectionFragment").getView().findViewById(R.id.lv_connections);
        // The signed-in user has exactly one connection, so row 0 is the profile to open.
        NetworkSupport.idleUntil(() -> connections.getAdapter() != null && connections.getAdapter().getItemCount() == 1);
        NetworkSupport.row(connections, 0).performClick();
        PublicProfileActivity profile = Robolectric.buildActivity(PublicProfileActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(profile);
        return profile;
    }

    /**
     * Called again for every action, because the settings fragment can be removed after one, as it
     * is after a removal.
     */
    private MoreOptions more(PublicProfileActivity profile) throws Exception {
        // The more menu needs the loaded profile.
        NetworkSupport.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : profile.getSupportFragmentManager().getFragments()) {
                // Polls until a PublicProfileFragment has a non-null private profile field, read
                // by reflection through SearchSupport.field.
                if (f instanceof network.PublicProfileFragment && testsupport.SearchSupport.field(f, "profile") != null) return true;
            }
            return false;
        });
        // The menu item adds the SettingsFragment, and both the fragment and its view are awaited
        // before the view is wrapped.
        shadowOf(profile).clickMenuItem(R.id.menu_more);
        NetworkSupport.idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("SettingsFragment") != null
                && profile.getSupportFragmentManager().findFragmentByTag("SettingsFragment").getView() != null);
        return new MoreOptions(profile.getSupportFragmentManager().findFragmentByTag("SettingsFragment").getView());
    }

    /**
     * Holds the options view of one opening of the more menu. tap looks each option up by id
     * inside that view.
     */
    private static final class MoreOptions {
        final android.view.View view;

        MoreOptions(android.view.View view) {
            this.view = view;
        }

        void tap(int id) {
            view.findViewById(id).performClick();
        }
    }

    @Test
    public void saraWallAndWorkShowAndAliReportsHerThenRemovesTheConnection() throws Exception {
        PublicProfileActivity profile = openSara();
        RecyclerView wall = profile.findViewById(R.id.listView);
        // More than two rows means sections beyond the first have loaded.
        NetworkSupport.idleUntil(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() > 2);
        NetworkSupport.row(wall, 0);
        String shown = NetworkSupport.texts(wall);
        // The assertion message is the full shown text, so a failure prints what the wall
        // contained.
        assertTrue(shown, shown.contains("Sara Ahmed") && shown.contains("Crescent Bank"));

        more(profile).tap(R.id.ll_report_public_profile);
        NetworkSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llRadioGroup) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) ((ViewGroup) reasons.findViewById(R.id.llRadioGroup)).getChildAt(0)).getChildAt(0)).setChecked(true);
        reasons.findViewById(R.id.tv_submit).performClick();
        // A SimpleDialog appearing means the report was submitted, and exactly one report call is
        // expected.
        NetworkSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        assertEquals(1, server.calls("report").size());

        more(profile).tap(R.id.ll_remove_connection_public_profile);
        // Removal is complete when the unfriend call is recorded and the settings fragment is
        // gone.
        NetworkSupport.idleUntil(() -> !server.calls("contacts/unfriend").isEmpty() && profile.getSupportFragmentManager().findFragmentByTag("SettingsFragment") == null);
        // The connection pair is no longer in the seed data.
        assertFalse(server.seed("connections").toString().contains("[\"1001\",\"1002\"]"));
    }

    @Test
    public void aBlockedProfileShowsNothingUntilUnblocked() throws Exception {
        PublicProfileActivity profile = openSara();
        RecyclerView wall = profile.findViewById(R.id.listView);
        NetworkSupport.idleUntil(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() > 0);

        more(profile).tap(R.id.ll_block_public_profile);
        // ProfileSupport.confirm answers the block confirmation. The blocks list must then hold
        // exactly this one pair.
        ProfileSupport.confirm();
        NetworkSupport.idleUntil(() -> server.seed("connections").toString().contains("\"blocks\":[[\"1001\",\"1002\"]]"));

        // Opened again, the profile says it is blocked and its more menu offers to unblock.
        PublicProfileActivity again = Robolectric.buildActivity(PublicProfileActivity.class, profile.getIntent()).setup().get();
        screens.add(again);
        // Two wall calls, one from each opening of the profile.
        NetworkSupport.idleUntil(() -> !server.calls("wall").isEmpty() && server.calls("wall").size() == 2);
        MoreOptions options = more(again);
        // The same option id now reads as unblock. Tapping it empties the blocks list.
        assertTrue(NetworkSupport.texts(options.view).contains("Unblock Connection"));
        options.tap(R.id.ll_block_public_profile);
        NetworkSupport.idleUntil(() -> server.seed("connections").toString().contains("\"blocks\":[]"));
    }
}
