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
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.FeedSupport;
import testsupport.GalleryProvider;

/** Posting a status from the feed's button: with a photo from the gallery, empty, and offline. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private DashboardFeedFragment feed;

    @Before
    public void start() throws Exception {
        feed = FeedSupport.openFeed("ali@example.com", "secret1", screens);
    }

    private PostFeedActivity openPostScreen(String message) throws Exception {
        feed.getView().findViewById(R.id.fab_post_feed).performClick();
        PostFeedActivity post = Robolectric.buildActivity(PostFeedActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(post);
        FeedSupport.waitFor("the post screen", () -> post.findViewById(R.id.et_emoji_messages) != null);
        ((EditText) post.findViewById(R.id.et_emoji_messages)).setText(message);
        return post;
    }

    @Test
    public void statusWithAPhotoFromTheGalleryIsPosted() throws Exception {
        PostFeedActivity post = openPostScreen("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        post.findViewById(R.id.iv_gallary).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_PICK.equals(pick.getAction())) pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(GalleryProvider.picture("picked.png", Color.BLUE)));
        // The send action comes on once the photo is uploaded.
        FeedSupport.waitFor("the photo upload", () -> FeedSupport.sendAction(post).isEnabled());
        assertEquals("png", server.calls("feeds/photo").get(0).field("ext"));
        ((EditText) post.findViewById(R.id.et_emoji_messages)).setText("Our new office in Lahore");

        FeedSupport.sendAction(post).performClick();
        FeedSupport.waitFor("the post", () -> server.calls("feeds/post").size() == 1 && post.isFinishing());
        ApiStubServer.Call sent = server.calls("feeds/post").get(0);
        assertEquals("Our new office in Lahore", sent.field("message"));
        assertEquals("photo", sent.field("status_type"));
        assertTrue(sent.decoded("asset_id").matches("\\[\"\\d+\"\\]"));
    }

    @Test
    public void anEmptyStatusIsNotSent() throws Exception {
        PostFeedActivity post = openPostScreen("");
        FeedSupport.sendAction(post).performClick();
        FeedSupport.waitFor("the message", () -> AppProcess.shows(post.getWindow().getDecorView(), post.getString(R.string.post_news_feed_network_error)));
        assertEquals(0, server.calls("feeds/post").size());
    }

    @Test
    public void statusPostedOfflineWaitsInTheQueue() throws Exception {
        PostFeedActivity post = openPostScreen("Written on the train");
        FeedSupport.setOnline(false);
        FeedSupport.sendAction(post).performClick();
        FeedSupport.waitFor("the queued post", () -> post.isFinishing());
        assertEquals(1, NewsFeedDatabase.countAllNewsFeedLogs(post));
        assertEquals("Written on the train", NewsFeedDatabase.getAddNewsFeeds(post).get(0).getStatus_text());
        assertEquals(0, server.calls("feeds/post").size());
    }
}
