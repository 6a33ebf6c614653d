/*
 * Robolectric test of a post's detail screen, reached from a feed row and from a push
 * notification. The detail helper builds FeedDetailActivity and waits for exactly one detail
 * request and the post's text. The tests open the likes view; post comments while offline and send
 * them on reconnect; load older comments; delete one of Ali's comments from its long-press menu;
 * and like a comment through the NewsFeedQueue. Results are checked in the stub server's recorded
 * calls and feed seed, and in the local NewsFeedDatabase.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import network.FeedDetailFragment;
import network.LikesDetailFragment;
import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.models.database.CommentInfo;
import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.FeedSupport;

/** A post's detail from its row and from a notification, its likes, and its comments (added, paged, liked, deleted). */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * Waits until one detail request has been made and the post's text is shown, so callers start
     * from a loaded screen.
     */
    private FeedDetailActivity detail(Intent intent) throws Exception {
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        screens.add(detail);
        FeedSupport.waitFor("the detail", () -> server.calls("feeds/detail").size() == 1
                && AppProcess.shows(detail.getWindow().getDecorView(), "Our team at Crescent Bank is hiring data analysts in Karachi."));
        return detail;
    }

    /** Opens post 101 (Sara's, 7 comments, liked by Ali and Hina) from its row in Ali's feed. */
    private FeedDetailActivity detailFromRow() throws Exception {
        DashboardFeedFragment feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
        // The row at list position 1 holds feed item 0, which is post 101.
        assertEquals("101", feed.feedItems.get(0).getAuto_id());
        FeedSupport.row(feed, 1).performClick();
        return detail(AppProcess.nextStartedActivity());
    }

    /**
     * Returns the first fragment of the given type in the detail screen, or null when there is
     * none.
     */
    private static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FeedDetailActivity) activity).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void detailFromARowShowsItsLikes() throws Exception {
        FeedDetailActivity detail = detailFromRow();
        assertEquals("101", server.calls("feeds/detail").get(0).field("asset_id"));
        // Tapping the likers strip opens LikesDetailFragment inside the detail screen.
        detail.findViewById(R.id.inhorizontalscrollview).performClick();
        FeedSupport.waitFor("the likes", () -> fragment(detail, LikesDetailFragment.class) != null
                && AppProcess.shows(fragment(detail, LikesDetailFragment.class).getView(), "Hina Iqbal"));
        // Likes of a post are asked for with type status.
        assertEquals("status", server.calls("likes").get(0).field("type"));
    }

    @Test
    public void detailFromANotification() throws Exception {
        AppProcess.signIn("ali@example.com", "secret1", screens);
        // A like notification for post 101; MainActivity must pass it on to FeedDetailActivity.
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", "like").putExtra("auto_id", "101").putExtra("isFromPush", true);
        screens.add(Robolectric.buildActivity(MainActivity.class, push).setup().get());
        Intent opened = AppProcess.nextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), opened.getComponent().getClassName());
        detail(opened);
    }

    @Test
    public void commentsWrittenOfflineAreSentMoreAreLoadedAndMineIsDeleted() throws Exception {
        FeedDetailActivity detail = detailFromRow();
        ListView comments = detail.findViewById(R.id.lv_commentsFeed);
        // Only the latest five of the seven comments load at first; load more brings the count to
        // 7.
        FeedSupport.waitFor("the latest comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 5);
        detail.findViewById(R.id.ll_load_more_comments).performClick();
        FeedSupport.waitFor("more comments", () -> comments.getAdapter().getCount() == 7);

        // While offline each posted comment is queued instead of sent.
        FeedSupport.setOnline(false);
        for (String text : new String[]{"Count me in", "See you there"}) {
            ((com.rey.material.widget.EditText) detail.findViewById(R.id.et_add_comment)).setText(text);
            detail.findViewById(R.id.btn_add_comment).performClick();
        }
        // On reconnect the queue sends both queued comments together.
        NewsFeedQueue.reconnect();
        // Both go out in one request, and both local comments take the ids the server gave them.
        assertEquals(1, server.calls("comments/post").size());
        JsonArray stored = server.seed("feed").getAsJsonObject().getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("comments");
        // The stub now holds 9 comments: the 7 seeded plus the 2 new ones.
        assertEquals(9, stored.size());
        // No pending log rows remain once the queue has been sent.
        assertEquals(0, NewsFeedDatabase.countAllNewsFeedLogs(detail));
        List<String> ids = new ArrayList<>();
        for (CommentInfo c : NewsFeedDatabase.getApprovedComments(detail, "101")) ids.add(c.getAuto_id());
        // The new comments are the last two in the stub's array, and their server ids must now be
        // on the local rows.
        assertTrue(ids.containsAll(List.of(stored.get(7).getAsJsonObject().get("auto_id").getAsString(), stored.get(8).getAsJsonObject().get("auto_id").getAsString())));
        FeedSupport.waitFor("my comments", () -> comments.getAdapter().getCount() == 9);

        // A long press on my own comment offers Delete.
        int mine = -1;
        // Finds the row of Ali's own comment; if the text appeared more than once, the last match
        // would be kept.
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            if (AppProcess.shows(comments.getAdapter().getView(i, null, comments), "Great news.")) mine = i;
        }
        // Calls the long-click listener directly with the built row.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getAdapter().getView(mine, null, comments), mine, mine);
        // Runs pending main-thread work so the popup exists before its item is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FeedSupport.tapPopupItem(detail.getString(R.string.delete));
        FeedSupport.waitFor("the deleted comment", () -> comments.getAdapter().getCount() == 8);
        // The comment_id field is decoded and trimmed before it is compared with 9004.
        assertEquals("9004", server.calls("comments/delete").get(0).decoded("comment_id").trim());
        // The earlier reference to the stub's comments array now holds 8 entries.
        assertEquals(8, stored.size());
    }

    @Test
    public void commentIsLikedThroughTheQueue() throws Exception {
        FeedDetailActivity detail = detailFromRow();
        ListView comments = detail.findViewById(R.id.lv_commentsFeed);
        FeedSupport.waitFor("the latest comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 5);
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            View row = comments.getAdapter().getView(i, null, comments);
            if (AppProcess.shows(row, "Applied today.")) row.findViewById(R.id.ll_like_view).performClick();
        }
        // The comment like waits in the queue until it is drained.
        NewsFeedQueue.drain();
        // The liked comment is sent as a list holding its id with the _comment_like suffix.
        assertEquals("[\"9005_comment_like\"]", server.calls("likes/post").get(0).decoded("status_id").trim());
        JsonArray liked = server.seed("feed").getAsJsonObject().getAsJsonArray("posts").get(0).getAsJsonObject()
                .getAsJsonArray("comments").get(4).getAsJsonObject().getAsJsonArray("likes");
        // Comment 5 in the seeded post now lists only Ali (1001) as a liker.
        assertEquals("[\"1001\"]", liked.toString());
    }
}
