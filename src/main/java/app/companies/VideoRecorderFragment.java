/*
 * Launches the camera app's video capture on first creation (not after a restore), and again on
 * each tap of the record button. A good result is copied into the app's files dir, and
 * VideoMergeTask runs on it with this fragment as its delegate. onMergeFinished stores the output
 * and preview paths on the host's VideoProfile, pops this screen and asks the VideoPlayerFragment
 * found by its tag to refresh. A cancel, an empty result, a failed copy or a null merge output all
 * go through goBack. The host must implement VideoProfileProvider and extend BaseActivity.
 */
package app.companies;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import app.core.AppPreferences;

import app.preview.VideoMergeTask;
import interfaces.VideoProfileProvider;
import listener.PreviewListener;

import pk.meltatec.models.VideoProfile;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.R;

/**
 * Records the profile video with the camera app, limited to the profile's maximum video length.
 * The clip is merged (VideoMergeTask) into the app's files as the host's local video, with its
 * preview frame as the local image, and the player underneath is shown again. Cancelling goes
 * back to the player, or closes the screen when there was nothing to go back to
 * (newInstance(false)).
 */
public class VideoRecorderFragment extends Fragment implements PreviewListener {

    public static final String TAG = VideoRecorderFragment.class.getSimpleName();
    /**
     * Matched in onActivityResult, so results of other requests are ignored here.
     */
    private static final int RECORD_REQUEST_CODE = 41;

    public static VideoRecorderFragment newInstance(boolean canGoBack) {
        Bundle args = new Bundle();
        args.putBoolean("can_go_back", canGoBack);
        VideoRecorderFragment fragment = new VideoRecorderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Length of the video at path in milliseconds, or 0 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        // A path that cannot be opened throws from setDataSource. A missing duration makes
        // parseLong(null) throw NumberFormatException. Both are RuntimeExceptions and give 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The retriever is released on every path. An error from release is ignored because
            // the result is already decided.
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
    }

    private void startRecording() {
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            // EXTRA_DURATION_LIMIT is in seconds. A preference that is not a whole number leaves
            // the capture without a limit.
            record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Integer.parseInt(AppPreferences.getInstance(getActivity()).getVideoTimingMax()));
        } catch (NumberFormatException e) {
        }
        // The result comes back to this fragment's onActivityResult under RECORD_REQUEST_CODE.
        startActivityForResult(record, RECORD_REQUEST_CODE);
    }

    /**
     * Copies the camera app's clip into the app's files and hands it to VideoMergeTask, which puts
     * the clips together as the local video and saves its preview frame.
     */
    private void saveRecording(Intent data) throws IOException {
        // A timestamp in the name keeps each recorded clip from overwriting an earlier one.
        File clip = new File(getActivity().getFilesDir(), "clip_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(clip)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }

        VideoMergeTask merge = new VideoMergeTask();
        merge.setDelegate(this);
        // The merge gets the clip by file name, a path pattern under the files dir with %s for a
        // file name, and video_profile.mp4 as the output name.
        merge.execute(Collections.singletonList(clip.getName()), getActivity().getFilesDir().getPath() + "/%s", "video_profile.mp4");
    }

    @Override
    public void onMergeFinished(String outputPath, String previewPath) {
        // The merge can finish after the fragment has left its activity, and then nothing is
        // changed.
        if (getActivity() == null)
            return;
        // A null output means the merge failed, which is handled like a cancel.
        if (outputPath == null) {
            goBack();
            return;
        }
        VideoProfile profile = ((VideoProfileProvider) getActivity()).getVideoProfile();
        profile.localVideoPath = outputPath;
        profile.localImagePath = previewPath;
        ((BaseActivity) getActivity()).popSupportBackStackSafely();
        // instanceof is also false when no fragment has that tag, so a missing player is simply
        // not refreshed.
        Fragment player = getActivity().getSupportFragmentManager().findFragmentByTag(VideoPlayerFragment.TAG);
        if (player instanceof VideoPlayerFragment)
            ((VideoPlayerFragment) player).refreshVideoState();
    }

    private void goBack() {
        // With can_go_back false there is nothing underneath to return to, so the whole activity
        // is closed.
        if (!getArguments().getBoolean("can_go_back")) {
            getActivity().finish();
            return;
        }
        ((BaseActivity) getActivity()).popSupportBackStackSafely();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null only on the first creation, so a recreated fragment does not
        // launch a second capture.
        if (savedInstanceState == null)
            startRecording();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setClickable(true);
        Button recordButton = new Button(getActivity());
        recordButton.setText(R.string.record_video_profile);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        root.addView(recordButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RECORD_REQUEST_CODE)
            return;
        // A cancel, or a result without a content Uri, goes back without saving anything.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            goBack();
            return;
        }
        try {
            saveRecording(data);
        } catch (IOException e) {
            goBack();
        }
    }
}
