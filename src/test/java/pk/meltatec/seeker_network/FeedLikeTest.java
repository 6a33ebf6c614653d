/*
 * Drives the like button on a loaded feed row and checks what reaches the stub server once
 * NewsFeedQueue.drain has run the queue's service. A click only queues the action, so drain must
 * follow each click before the server or the local log table is inspected. Both tests end with the
 * log table empty, whether the server accepted the like or kept refusing it.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.seeker.R;
import testsupport.AppTest;
import testsupport.FeedSupport;

/** Liking and unliking a post from its row: queued, then sent in a batch by the queue's service. */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private DashboardFeedFragment feed;

    @Before
    public void start() throws Exception {
        // Every test starts from a signed-in feed, and each activity opened on the way is
        // collected in screens.
        feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
    }

    private View likeButtonOf(String autoId) throws Exception {
        return FeedSupport.postRow(feed, autoId).findViewById(R.id.ll_like_view);
    }

    private JsonObject serverPost(String autoId) {
        return FeedSupport.serverPost(server, autoId);
    }

    @Test
    public void postIsLikedThenUnliked() throws Exception {
        likeButtonOf("103").performClick();
        NewsFeedQueue.drain();
        // The like call carries status_id as an encoded JSON array of keys built from the post id,
        // here a single entry for post 103.
        assertEquals("[\"103_status_like\"]", server.calls("likes/post").get(0).decoded("status_id").trim());
        assertEquals("[\"1001\"]", serverPost("103").getAsJsonArray("likes").toString());

        // A second click on the same row toggles the like off; after the next drain the server's
        // likes array is empty again and no queued log remains.
        likeButtonOf("103").performClick();
        NewsFeedQueue.drain();
        assertEquals(new JsonArray(), serverPost("103").getAsJsonArray("likes"));
        assertEquals(0, NewsFeedDatabase.countAllNewsFeedLogs(feed.getActivity()));
    }

    @Test
    public void likeTheServerRefusesLeavesTheQueueAfterItsRetries() throws Exception {
        // Removing post 103 from the server's seed makes likes/post fail while the row stays on
        // screen; the service then makes three calls in all and still drops the entry from the
        // queue.
        server.seed("feed").getAsJsonObject().getAsJsonArray("posts").remove(serverPost("103"));
        likeButtonOf("103").performClick();
        NewsFeedQueue.drain();
        assertEquals(3, server.calls("likes/post").size());
        assertEquals(0, NewsFeedDatabase.countAllNewsFeedLogs(feed.getActivity()));
    }
}
