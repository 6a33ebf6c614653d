/*
 * Tests the user's own profile screen, opened through ProfileSupport with an account's
 * credentials. One test gathers every text on the screen and checks that each expected value
 * appears in one of them. The other picks two gallery images in turn and follows each upload
 * through several points. These are the session's photo URL, the bytes served there, the profile
 * stored on the stub server, and the image view.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.GalleryProvider;
import testsupport.ProfileSupport;

/** The own profile: opened from the drawer, every section shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void drawerOpensTheProfileWithEverySection() throws Exception {
        ProfileActivity profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);

        List<String> texts = AppProcess.screen(profile, "profile");
        for (String shown : new String[]{"Ali Khan", "Android Developer", "BS Computer Science", "University of the Punjab",
                "Job Finder", "Java", "English", "Blog"}) {
            // A value passes when any shown text contains it, so it may sit inside a longer label;
            // on failure the message lists all the texts.
            assertTrue(shown + " in " + texts, texts.stream().anyMatch(t -> t.contains(shown)));
        }
    }

    @Test
    public void photoFromTheGalleryIsUploadedAndServed() throws Exception {
        ProfileActivity profile = ProfileSupport.openProfile("sara@example.com", "secret2", screens);
        // Both the newer media permission and the older storage permission are granted.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserSession session = UserSession.getInstance(profile);
        ImageView shown = profile.findViewById(R.id.profile_pic);

        // A picture with a file path, then a cloud photo whose row has none: each is uploaded, kept and shown.
        for (Uri picked : new Uri[]{GalleryProvider.picture("me.jpg", Color.BLUE), GalleryProvider.cloudPhoto("cloud.jpg", Color.RED)}) {
            String before = session.getPhotoUrl();
            // Tapping the picture opens a dialog whose positive button starts the gallery pick
            // that is checked below.
            shown.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent picker = ProfileSupport.nextStartedActivity();
            assertEquals(Intent.ACTION_PICK, picker.getAction());
            shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

            // Waits until the photo URL points at the stub server and differs from the URL before
            // this pass, so the second pass is not satisfied by the first upload.
            ProfileSupport.idleUntil(() -> session.getPhotoUrl().startsWith(server.url()) && !session.getPhotoUrl().equals(before));
            byte[] jpeg = new URL(session.getPhotoUrl()).openStream().readAllBytes();
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the served file must be a JPEG.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            HttpURLConnection get = (HttpURLConnection) new URL(server.url() + "profile").openConnection();
            // Asks the stub server for user 1002's profile; its stored photo must equal the
            // session's URL.
            get.setRequestProperty("user_id", "1002");
            String stored = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(session.getPhotoUrl(), JsonParser.parseString(stored).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("basic").get("photo").getAsString());
            // The profile shows it: the photo view holds the loaded photo (not the placeholder), read from its URL.
            ProfileSupport.idleUntil(() -> shown.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
            // The image loader's memory cache must hold a bitmap for that URL, which shows the
            // view was filled from it.
            assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(session.getPhotoUrl(), Navigator.imageLoader.getMemoryCache()).isEmpty());
        }
    }
}
