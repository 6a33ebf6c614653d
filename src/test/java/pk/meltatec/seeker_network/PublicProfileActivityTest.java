/*
 * Follows a tap on a name in the feed to the public profile and walks its wall: the general
 * section, the See more link into a pager of posts, then the professional and companies tabs. For
 * each step it checks the data_type of the wall request that loaded it. listShows and fragment
 * look up a page by fragment class in the activity's fragment manager, lay out its list and search
 * the text, so FeedSupport.waitFor can poll them while loading finishes in the background.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.FeedSupport;

/** A user's wall opened from a name in the feed: general info, their posts, professional info, companies. */
@RunWith(RobolectricTestRunner.class)
public class PublicProfileActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void nameInTheFeedOpensTheWall() throws Exception {
        DashboardFeedFragment feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
        // The author of the feed's row 1 has user id 1002, which the next assertions check.
        FeedSupport.row(feed, 1).findViewById(R.id.tv_username).performClick();
        Intent wall = AppProcess.nextStartedActivity();
        assertEquals("1002", wall.getStringExtra("userId"));
        PublicProfileActivity profile = Robolectric.buildActivity(PublicProfileActivity.class, wall).setup().get();
        screens.add(profile);
        // Waits for both a wall request and the author's name on screen.
        FeedSupport.waitFor("the wall", () -> server.calls("wall").size() > 0 && AppProcess.shows(profile.getWindow().getDecorView(), "Sara Ahmed"));
        assertTrue(AppProcess.shows(profile.getWindow().getDecorView(), "Data Analyst, Crescent Bank"));

        // The news feed section's "See more" opens the wall's pager at its posts.
        RecyclerView list = profile.findViewById(R.id.listView);
        // layOut binds the RecyclerView's children so that getChildAt can see them.
        FeedSupport.layOut(list);
        // Scans the laid-out rows for the first visible btnViewMore. If none is found, seeMore
        // stays null and the click throws NullPointerException.
        View seeMore = null;
        for (int i = 0; i < list.getChildCount() && seeMore == null; i++) {
            View button = list.getChildAt(i).findViewById(R.id.btnViewMore);
            if (button != null && button.getVisibility() == View.VISIBLE) seeMore = button;
        }
        seeMore.performClick();
        // The pager's feed page is ready once it holds six items.
        FeedSupport.waitFor("the wall's posts", () -> fragment(profile, DashboardFeedFragment.class) != null
                && fragment(profile, DashboardFeedFragment.class).feedItems.size() == 6);
        // The second wall request is the one for posts, sent with data_type newsfeed.
        assertEquals("newsfeed", server.calls("wall").get(1).field("data_type"));

        TabLayout tabs = profile.findViewById(R.id.tabanim_tabs);
        tabs.getTabAt(1).select();
        // Tab 1 is the professional page.
        FeedSupport.waitFor("professional info", () -> listShows(profile, ProfessionalInfoFragment.class, R.id.listView, "SQL"));
        // The professional list opens with the wall's posts, the newest first.
        RecyclerView professional = fragment(profile, ProfessionalInfoFragment.class).getView().findViewById(R.id.listView);
        // listShows left this list scrolled to its last item, so it is brought back to the top
        // before the first post is looked for.
        professional.scrollToPosition(0);
        FeedSupport.layOut(professional);
        assertTrue(AppProcess.shows(professional, "Our team at Crescent Bank is hiring data analysts in Karachi."));
        tabs.getTabAt(2).select();
        FeedSupport.waitFor("followed companies", () -> listShows(profile, FollowedCompaniesFragment.class, R.id.lv_connections, "Indus Soft"));
        // The latest wall request is the companies page, sent with data_type comp.
        assertEquals("comp", server.calls("wall").get(server.calls("wall").size() - 1).field("data_type"));
    }

    private static boolean listShows(PublicProfileActivity activity, Class<? extends Fragment> type, int list, String text) {
        Fragment page = fragment(activity, type);
        // Returns false while the page or its view is still missing, so waitFor keeps polling
        // instead of throwing.
        if (page == null || page.getView() == null) return false;
        View view = page.getView().findViewById(list);
        FeedSupport.layOut(view);
        // The professional list starts with the wall's posts, so its last sections lie below the first screen.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
            FeedSupport.layOut(view);
        }
        return AppProcess.shows(view, text);
    }

    private static <T> T fragment(PublicProfileActivity activity, Class<T> type) {
        // Returns the first fragment of the given type, or null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
