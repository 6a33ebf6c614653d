/*
 * Robolectric test of the news feed opened from the drawer. It checks the first feed request, the
 * first item's author, the rows stored under the dashboard type, and the connection and
 * notification counters kept in UserSession. It then lays out the list and scrolls until a second
 * page arrives, and checks the start offset of that second request and a status that only a later
 * page holds.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import pk.meltatec.db.NewsFeedDatabase;
import testsupport.AppTest;
import testsupport.FeedSupport;

/** The news feed from the drawer: pages, counters and the rows kept in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFeedFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void feedLoadsItsFirstPageThenTheNextOnScroll() throws Exception {
        DashboardFeedFragment feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
        Context app = RuntimeEnvironment.getApplication();

        // The first page asks from offset 0.
        assertEquals("0", server.calls("feeds").get(0).field("start"));
        assertEquals("Sara Ahmed", feed.feedItems.get(0).getUserInfoNewsFeed().getFirstname() + " " + feed.feedItems.get(0).getUserInfoNewsFeed().getLastname());
        // The first page is kept in the local database under the dashboard type, with at least 10
        // rows.
        assertTrue(NewsFeedDatabase.getNewsFeedsByType(app, "dashboard").size() >= 10);
        // The feed reply also sets the session's counters, each to 1 for Ali.
        assertEquals("1", UserSession.getInstance(app).getConnectionsCount());
        assertEquals("1", UserSession.getInstance(app).getNotificationCount());

        int firstPage = feed.feedItems.size();
        // The RecyclerView gets a size first; otherwise scrolling does nothing.
        FeedSupport.layOut(feed.feedList);
        // Scrolls 5000 px on each poll until the item count grows past the first page.
        FeedSupport.waitFor("the second page", () -> {
            feed.feedList.scrollBy(0, 5000);
            return feed.feedItems.size() > firstPage;
        });
        // The second request starts at offset 10, after the first page.
        assertEquals("10", server.calls("feeds").get(1).field("start"));
        assertTrue(feed.feedItems.stream().anyMatch(item -> "Happy to join Crescent Bank.".equals(item.getStatus_text())));
    }
}
