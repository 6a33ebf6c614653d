package pk.meltatec.seeker;

import android.content.Intent;
import android.os.Bundle;

import app.companies.VideoPlayerFragment;

import interfaces.VideoProfileProvider;

import pk.meltatec.models.VideoProfile;
import pk.meltatec.models.VideoSyncInfo;

/**
 * The profile video screen: plays, records, deletes or uploads the video. It starts from the
 * "serverImagePath" and "serverVideoPath" extras and always returns the current server paths
 * under the same keys.
 */
public class VideoActivity extends SimpleHostActivity implements VideoProfileProvider {

    private final VideoProfile videoProfile = new VideoProfile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            videoProfile.serverImagePath = savedInstanceState.getString("serverImagePath");
            videoProfile.serverVideoPath = savedInstanceState.getString("serverVideoPath");
        } else {
            videoProfile.serverImagePath = getIntent().getStringExtra("serverImagePath");
            videoProfile.serverVideoPath = getIntent().getStringExtra("serverVideoPath");
        }
        showRootFragment(savedInstanceState, new VideoPlayerFragment(), VideoPlayerFragment.TAG);
    }

    @Override
    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("serverImagePath", videoProfile.serverImagePath);
        outState.putString("serverVideoPath", videoProfile.serverVideoPath);
    }

    /**
     * Called when the recorded video is handed to the upload service, which carries on in the
     * background; the screen closes and the profile follows the upload: the stored upload is in
     * progress from now, so the profile listens to it when it comes back.
     */
    public void prepareUpload() {
        VideoSyncInfo syncInfo = new VideoSyncInfo();
        syncInfo.setSyncState("inProgress");
        VideoSyncPrefs.getInstance(this).saveSyncInfo(syncInfo);
        finish();
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra("serverImagePath", videoProfile.serverImagePath);
        result.putExtra("serverVideoPath", videoProfile.serverVideoPath);
        setResult(RESULT_OK, result);
        super.finish();
    }
}
