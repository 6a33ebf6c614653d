/*
 * Exercises a feed row's own actions: deleting through the row's menu and a confirmation dialog,
 * sharing through PostFeedActivity, and reporting through a dialog of reasons. Each action
 * completes asynchronously, so every step that hands work to the app is followed by idling the
 * main looper or by FeedSupport.waitFor on a server call or a visible result. Outcomes are checked
 * against the stub server's recorded calls and its seeded JSON, which a test may also edit
 * beforehand to change what the server holds.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.FeedSupport;

/** A feed row's own actions: delete my post from its menu, report or share someone's post. */
@RunWith(RobolectricTestRunner.class)
public class FeedRowMenuTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private DashboardFeedFragment feed;

    @Before
    public void start() throws Exception {
        feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
    }

    private JsonObject serverPost(String autoId) {
        return FeedSupport.serverPost(server, autoId);
    }

    /**
     * Opens the row's popup, picks the delete item and confirms in the dialog; the looper idles
     * between steps so that the popup and the dialog exist before they are tapped. Returns once
     * exactly one feeds/delete call has been recorded, so callers can then wait for its outcome.
     */
    private void deleteFromMenu(String autoId) throws Exception {
        FeedSupport.postRow(feed, autoId).findViewById(R.id.ll_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedSupport.tapPopupItem(feed.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        FeedSupport.tapDialogButton(feed.getString(R.string.delete_upper_case));
        // The list redraws while the delete is on its way (a next page, a like): rows get other feeds.
        feed.feedAdapter.notifyDataSetChanged();
        // Forcing a layout makes the list actually rebind its rows while the delete is still
        // pending; notifyDataSetChanged alone would only request that rebind.
        FeedSupport.layOut(feed.feedList);
        FeedSupport.waitFor("the delete", () -> server.calls("feeds/delete").size() == 1);
    }

    @Test
    public void myPostIsDeleted() throws Exception {
        deleteFromMenu("102");
        // The row counts as gone only once no item in feedItems is post 102, and the server's seed
        // must then have lost it too.
        FeedSupport.waitFor("the row to go", () -> feed.feedItems.stream().noneMatch(f -> FeedSupport.isPost(f, "102")));
        assertNull(serverPost("102"));
    }

    @Test
    public void aPostThatIsNotMineIsNotDeleted() throws Exception {
        // The post changed hands on the server since the feed was loaded.
        serverPost("102").addProperty("owner_id", "1002");
        deleteFromMenu("102");
        // The refusal shows up as a message in the activity's window, and the server still has the
        // post afterwards.
        FeedSupport.waitFor("the refusal", () -> AppProcess.shows(feed.getActivity().getWindow().getDecorView(), "You can delete only your own posts."));
        assertNotNull(serverPost("102"));
    }

    @Test
    public void postIsShared() throws Exception {
        FeedSupport.postRow(feed, "103").findViewById(R.id.ll_share_view).performClick();
        // The share button starts an activity rather than calling the server, so the recorded
        // intent is used to build the post screen by hand.
        Intent share = AppProcess.nextStartedActivity();
        assertEquals("shareFeed", share.getStringExtra("postType"));
        PostFeedActivity post = Robolectric.buildActivity(PostFeedActivity.class, share).setup().get();
        screens.add(post);
        // The post screen is ready once it shows the original post's text, which is read from the
        // server's seed.
        FeedSupport.waitFor("the shared post", () -> AppProcess.shows(post.getWindow().getDecorView(), serverPost("103").get("status_text").getAsString()));
        FeedSupport.sendAction(post).performClick();
        FeedSupport.waitFor("the share", () -> post.isFinishing());
        // The screen must finish with result code 110, and the share call must name post 103 as
        // status_id.
        assertEquals(110, shadowOf(post).getResultCode());
        assertEquals("103", server.calls("feeds/share").get(0).field("status_id"));
        // The new post is read from index 13 of the seeded posts; its shared_id points back to 103
        // and its owner is 1001, the id the server records when this user likes a post.
        JsonObject shared = server.seed("feed").getAsJsonObject().getAsJsonArray("posts").get(13).getAsJsonObject();
        assertEquals("103", shared.get("shared_id").getAsString());
        assertEquals("1001", shared.get("owner_id").getAsString());
    }

    @Test
    public void someoneElsesPostIsReported() throws Exception {
        FeedSupport.postRow(feed, "103").findViewById(R.id.ll_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedSupport.tapPopupItem(feed.getString(R.string.title_report));
        // The dialog is built asynchronously, so the wait covers both its existence and its radio
        // group having been inflated.
        FeedSupport.waitFor("the report reasons", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.llRadioGroup) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) ((ViewGroup) reasons.findViewById(R.id.llRadioGroup)).getChildAt(0)).getChildAt(0)).setChecked(true);
        reasons.findViewById(R.id.tv_submit).performClick();
        FeedSupport.waitFor("the report", () -> server.calls("report").size() == 1);
        // A report on a feed post is sent with type newsfeed and the post's id as source_id.
        assertEquals("newsfeed", server.calls("report").get(0).field("type"));
        assertEquals("103", server.calls("report").get(0).field("source_id"));
        assertEquals("Spam", server.calls("report").get(0).field("comments"));
    }
}
