/*
 * Robolectric test of the video profile, opened from the profile's video button. Before each test
 * it resets the VideoSyncPrefs singleton, opens the signed-in profile, grants the media
 * permissions, and registers a created FileUploadService as the binder for bindService.
 * recordAndSave takes the flow from the camera result through the merge, save, return to the
 * profile and upload start, and then runs the service's onStartCommand by hand. The first test
 * checks a three-chunk upload, then playback and deletion. The second checks that an upload the
 * server refuses leaves the profile without a video and shows the unreachable message.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Accounts.until;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pk.meltatec.services.FileUploadService;
import pk.meltatec.utils.CustomVideoView;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.MediaSupport;
import testsupport.ProfileSupport;

/** The video profile from the profile's video button: record, merge, upload in chunks, play, delete. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ProfileActivity profile;
    private FileUploadService service;

    @Before
    public void start() throws Exception {
        // Clears the static instance by reflection, so each test gets a new VideoSyncPrefs and not
        // one with sync state from an earlier test.
        Field prefs = VideoSyncPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
        // Granted up front, so the video screen never stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Binding to FileUploadService then returns this instance's binder, so the test and the
        // app share one service.
        service = Robolectric.buildService(FileUploadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileUploadService.class), service.onBind(null));
    }

    private JsonObject storedBasic() {
        // The stub server's stored basic profile of user 1001, read fresh on each call.
        return server.seed("profiles").getAsJsonObject().getAsJsonObject("profiles").getAsJsonObject("1001").getAsJsonObject("basic");
    }

    /** Taps the video button; returns the video screen and the intent it was started with. */
    private VideoActivity openVideo(List<Intent> started) {
        profile.findViewById(R.id.ivVideo).performClick();
        // The video screen is started for a result; the intent is kept so the result can be
        // delivered back to the profile under the same request.
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        started.add(intent);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        screens.add(video);
        return video;
    }

    /**
     * The camera app records a clip of this size (45 s), the user saves it: the video screen closes with its
     * result and the profile comes back; the upload service starts as the host starts it.
     */
    private void recordAndSave(int size) throws Exception {
        List<Intent> started = new ArrayList<>();
        VideoActivity video = openVideo(started);
        // Pauses the profile as if the video screen covered it; it is resumed later as it comes
        // back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(profile);
        Intent camera = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        String merged = new File(video.getFilesDir(), "video_profile.mp4").getPath();
        // Metadata is set on the merged file's path, not on the clip's, so only reads of the
        // merged file see a 45000 ms duration.
        ShadowMediaMetadataRetriever.addMetadata(merged, MediaMetadataRetriever.METADATA_KEY_DURATION, "45000");
        ShadowMediaMetadataRetriever.addFrame(merged, 2000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The camera result points at a device file of the requested size.
        shadowOf(video).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(MediaSupport.deviceFile("clip.mp4", size)));
        // With one clip, the merged file ends up as large as the clip; the local path is set once
        // the merge has been handled.
        until(() -> new File(merged).length() == size && video.getVideoProfile().localVideoPath != null);

        shadowOf(video).clickMenuItem(R.id.menu_save);
        assertTrue(video.isFinishing());
        Intent upload = null;
        // Started services are only recorded by Robolectric; the last FileUploadService intent is
        // the one this save started.
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(FileUploadService.class.getName())) upload = i;
        }
        // The service runs, so the profile binds to it as it comes back.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = upload.getComponent();
        // Lists the upload service as running, so the profile finds it when it resumes and binds
        // to it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Delivers the video screen's result code and data to the profile under the original
        // request intent.
        shadowOf(profile).receiveResult(started.get(0), shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        assertEquals(merged, upload.getStringExtra("localFilePath"));
        // Robolectric does not run started services itself, so the recorded intent is passed to
        // the service by hand.
        service.onStartCommand(upload, 0, 1);
    }

    @Test
    public void recordUploadInChunksPlayAndDelete() throws Exception {
        // Here the 500000-byte clip goes up in three upload requests, and the stub then marks the
        // video approved.
        recordAndSave(500_000);
        // Upload is done once the stored video URL points at the stub server.
        until(() -> storedBasic().get("video").getAsString().startsWith(server.url()));
        assertEquals(3, server.calls("video/upload").size());
        assertEquals("approved", storedBasic().get("video_status").getAsString());
        String url = storedBasic().get("video").getAsString();

        // The profile follows the upload: the video button now opens the uploaded video, which plays.
        List<Intent> started = new ArrayList<>();
        // Waits until no sync is pending, so the video button opens the uploaded video and not the
        // local one.
        until(() -> VideoSyncPrefs.getInstance(app).getSyncInfo().isEmpty());
        VideoActivity video = openVideo(started);
        assertEquals(url, started.get(0).getStringExtra("serverVideoPath"));
        video.findViewById(R.id.PlayFrame).performClick();
        CustomVideoView player = video.findViewById(R.id.videoView);
        ShadowVideoView shadowPlayer = shadowOf(player);
        assertEquals(url, shadowPlayer.getVideoURIString());
        // After the play tap the shadow player reports START for the server URL.
        assertEquals(ShadowVideoView.START, shadowPlayer.getCurrentVideoState());

        shadowOf(video).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delete is confirmed through the dialog's positive button; the screen clears its server
        // path once the server replies.
        until(() -> video.getVideoProfile().serverVideoPath == null);
        assertEquals("", storedBasic().get("video").getAsString());
    }

    @Test
    public void anUploadTheServerRefusesLeavesTheProfileWithoutVideo() throws Exception {
        // The 2500000-byte clip is refused after its first chunk: the sync state goes back to
        // waiting, the profile shows server_unreachable, and no status check follows.
        recordAndSave(2_500_000);
        until(() -> VideoSyncPrefs.getInstance(app).getSyncInfo().getSyncState().equals("waiting"));
        until(() -> AppProcess.withText(profile.getWindow().getDecorView(), profile.getString(R.string.server_unreachable)) != null);
        assertEquals(1, server.calls("video/upload").size());
        assertEquals(0, server.calls("video/status").size());
        assertEquals("", storedBasic().get("video").getAsString());
    }
}
