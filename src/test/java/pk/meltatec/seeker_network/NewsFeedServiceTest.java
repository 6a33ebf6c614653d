/*
 * Queues a like and a new post while the device is offline, then reconnects and checks that both
 * reach the server, in which order, and that the local queue ends up empty. The queue's row count
 * in NewsFeedDatabase marks the hand-off: the test waits for two rows before reconnecting and
 * expects none afterwards. NewsFeedQueue.reconnect drops the service starts made while offline,
 * brings the network back and drains the queue.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.FeedSupport;

/** The offline queue: actions taken without a network are sent, in order, when connectivity returns. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedServiceTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void actionsTakenOfflineAreSentWhenTheNetworkReturns() throws Exception {
        DashboardFeedFragment feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
        Application app = RuntimeEnvironment.getApplication();
        // Going offline before either action makes both of them land in the queue instead of being
        // sent.
        FeedSupport.setOnline(false);

        FeedSupport.postRow(feed, "103").findViewById(R.id.ll_like_view).performClick();
        feed.getView().findViewById(R.id.fab_post_feed).performClick();
        PostFeedActivity post = Robolectric.buildActivity(PostFeedActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(post);
        ((EditText) post.findViewById(R.id.et_emoji_messages)).setText("Written on the train");
        FeedSupport.sendAction(post).performClick();
        // Both the like and the post must be stored as queued logs before the network returns.
        FeedSupport.waitFor("both actions queued", () -> NewsFeedDatabase.countAllNewsFeedLogs(app) == 2);
        NewsFeedQueue.reconnect();

        List<String> sent = new ArrayList<>();
        // Only the two queued paths are kept from the recorded calls; the post must be sent before
        // the like, although the like was taken first.
        for (ApiStubServer.Call c : server.calls()) if (c.path.equals("feeds/post") || c.path.equals("likes/post")) sent.add(c.path);
        assertEquals(List.of("feeds/post", "likes/post"), sent);
        assertEquals(0, NewsFeedDatabase.countAllNewsFeedLogs(app));
        JsonArray posts = server.seed("feed").getAsJsonObject().getAsJsonArray("posts");
        // The new post is the last entry in the seeded posts.
        JsonObject posted = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("Written on the train", posted.get("status_text").getAsString());
        // The post kept on the device now carries the id the server gave it.
        assertEquals(posted.get("auto_id").getAsString(), NewsFeedDatabase.getAddNewsFeeds(app).get(0).getAuto_id());
        // The like has reached the post at index 2 of the seed, whose likes now hold 1001.
        assertEquals("[\"1001\"]", posts.get(2).getAsJsonObject().getAsJsonArray("likes").toString());
    }
}
