/*
 * Tests the post-status screen started from the feed's floating button, checking both the requests
 * sent to the server and the result in the feed or the local queue. Before each test, start signs
 * in and opens the feed. openPostScreen then clicks the button, builds the started
 * PostFeedActivity and types the message. One test adds two gallery images through the source
 * dialog and a pick result, waits for both uploads, posts, refreshes the feed and opens a photo.
 * The other two send an empty status and an offline one.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.ImageScales.ImagesScalesMainActivity;
import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.FeedSupport;
import testsupport.GalleryProvider;

/** Posting a status from the feed's button: with two photos from the gallery, empty, and offline. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * Set again before every test by start(). openPostScreen clicks its button, so start must run
     * first.
     */
    private DashboardFeedFragment feed;

    @Before
    public void start() throws Exception {
        feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
    }

    private PostFeedActivity openPostScreen(String message) throws Exception {
        feed.getView().findViewById(R.id.fab_post_feed).performClick();
        // The click on the feed's button has to come first, so that nextStartedActivity has the
        // post screen's intent to build from.
        PostFeedActivity post = Robolectric.buildActivity(PostFeedActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(post);
        // The message field is awaited before text is typed into it.
        FeedSupport.waitFor("the post screen", () -> post.findViewById(R.id.et_emoji_messages) != null);
        ((EditText) post.findViewById(R.id.et_emoji_messages)).setText(message);
        return post;
    }

    @Test
    public void statusWithTwoPhotosFromTheGalleryIsPostedAndShown() throws Exception {
        // Opened with an empty message; the caption is set only after both uploads have finished.
        PostFeedActivity post = openPostScreen("");
        // The image permission is in place before any gallery tap, so the picking flow runs with
        // it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        for (String name : new String[]{"picked.png", "second.png"}) {
            post.findViewById(R.id.iv_gallary).performClick();
            // The choice of source is offered while the post may take more photos (3, from log-in).
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // The positive button picks the gallery source. After the looper is idled, started
            // activities are read until the ACTION_PICK intent, skipping any other intent started
            // before it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
            while (!Intent.ACTION_PICK.equals(pick.getAction())) pick = shadowOf(post).getNextStartedActivityForResult().intent;
            // Answers the pick with RESULT_OK and a blue picture that GalleryProvider serves under
            // the given name.
            shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(GalleryProvider.picture(name, Color.BLUE)));
        }
        // Each picked photo shows a loader until its upload is done.
        GridView photos = post.findViewById(R.id.projectListView);
        FeedSupport.waitFor("both uploads", () -> photos.getAdapter().getCount() == 2
                && photos.getAdapter().getView(0, null, photos).findViewById(R.id.imageLoader).getVisibility() == View.GONE
                && photos.getAdapter().getView(1, null, photos).findViewById(R.id.imageLoader).getVisibility() == View.GONE);
        // The second photo upload sends ext png, which matches the extension of the picked file's
        // name.
        assertEquals("png", server.calls("feeds/photo").get(1).field("ext"));
        ((EditText) post.findViewById(R.id.et_emoji_messages)).setText("Our new office in Lahore");

        // sendAction returns the view that submits the post.
        FeedSupport.sendAction(post).performClick();
        // The screen finishes only after the post request, so both conditions are awaited
        // together.
        FeedSupport.waitFor("the post", () -> server.calls("feeds/post").size() == 1 && post.isFinishing());
        ApiStubServer.Call sent = server.calls("feeds/post").get(0);
        assertEquals("Our new office in Lahore", sent.field("message"));
        assertEquals("photo", sent.field("status_type"));
        // asset_id decodes to a JSON array of two quoted numeric ids, one per uploaded photo, for
        // example ["17","18"].
        assertTrue(sent.decoded("asset_id").matches("\\[\"\\d+\",\"\\d+\"\\]"));

        // Pulled down, the feed shows the post with both photos; a tap opens one, loaded from the server.
        JsonArray posts = server.seed("feed").getAsJsonObject().getAsJsonArray("posts");
        // The last post in the seeded feed is the one just created, and its auto_id is used to
        // find it in the feed.
        String autoId = posts.get(posts.size() - 1).getAsJsonObject().get("auto_id").getAsString();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(feed.getView().findViewById(R.id.swipe_refresh_layout), "mListener")).onRefresh();
        // Waits until the first feed item is the new post.
        FeedSupport.waitFor("the new post", () -> FeedSupport.isPost(feed.feedItems.get(0), autoId));
        View row = FeedSupport.postRow(feed, autoId);
        // A visible second banner shows that both photos are displayed on the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_banner2).getVisibility());
        row.findViewById(R.id.iv_banner1).performClick();
        ImagesScalesMainActivity zoom = Robolectric.buildActivity(ImagesScalesMainActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(zoom);
        // The zoom screen has loaded once its image view holds a drawable.
        FeedSupport.waitFor("the photo", () -> ((ImageView) zoom.findViewById(R.id.img)).getDrawable() != null);
    }

    @Test
    public void anEmptyStatusIsNotSent() throws Exception {
        // No text and no photos, so there is nothing to post.
        PostFeedActivity post = openPostScreen("");
        FeedSupport.sendAction(post).performClick();
        // The screen reports the empty status with the post_news_feed_network_error string, and no
        // post request is made.
        FeedSupport.waitFor("the message", () -> AppProcess.shows(post.getWindow().getDecorView(), post.getString(R.string.post_news_feed_network_error)));
        assertEquals(0, server.calls("feeds/post").size());
    }

    @Test
    public void statusPostedOfflineWaitsInTheQueue() throws Exception {
        PostFeedActivity post = openPostScreen("Written on the train");
        // Going offline after the text is typed but before sending makes the send store the status
        // locally.
        FeedSupport.setOnline(false);
        FeedSupport.sendAction(post).performClick();
        FeedSupport.waitFor("the queued post", () -> post.isFinishing());
        // One row in the local news feed table holds the queued status with its text, and nothing
        // reaches the server.
        assertEquals(1, NewsFeedDatabase.countAllNewsFeedLogs(post));
        assertEquals("Written on the train", NewsFeedDatabase.getAddNewsFeeds(post).get(0).getStatus_text());
        assertEquals(0, server.calls("feeds/post").size());
    }
}
