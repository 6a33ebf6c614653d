/*
 * Plays the host activity's video profile, which is either a locally recorded file or the copy on
 * the server, over a preview image, with its own seek bar and buffering spinner. It also offers a
 * save action that uploads the local file, or a delete action that removes the server copy.
 * onAttach must supply the profile before onCreateView, because onCreateView builds the views once
 * and calls refreshVideoState, which picks local or server mode or switches to the recorder
 * fragment. A tap on the play frame sets the source through playLocalVideo or playRemoteVideo and
 * starts it. Once the video is prepared, setPlayer keeps the MediaPlayer, and each start launches
 * a RunnableThread that runs this fragment's run() to move the seek bar. A delete request reports
 * back through onRequestSucceeded or onRequestFailed; on code "11" the server paths are cleared
 * and the state is refreshed.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppPreferences;
import app.core.RunnableThread;
import app.core.UserSession;
import params.RequestParam;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import interfaces.VideoProfileProvider;
import pk.meltatec.models.VideoProfile;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker.VideoActivity;
import pk.meltatec.seeker.VideoSyncPrefs;
import pk.meltatec.services.FileUploadService;
import pk.meltatec.utils.CustomVideoView;

/**
 * Implements Runnable so that a RunnableThread can drive the seek bar updates in run(), and
 * ResponseListener so that it receives the result of the delete request.
 */
public class VideoPlayerFragment extends Fragment implements TitledFragment, ResponseListener, Runnable, SeekBar.OnSeekBarChangeListener
{
    public static final String TAG                 = VideoPlayerFragment.class.getSimpleName();
    /**
     * True from the custom view's start callback until its pause callback or completion; it
     * decides whether a tap on the play frame pauses or starts the video.
     */
    private boolean            videoPlaying        = false;
    private SeekBar            seekBar;
    private ImageView          previewImage;
    private CustomVideoView    videoView;
    private ImageButton        playButton;
    private RelativeLayout     playFrame;
    /**
     * True once a source has been set on the video view, and false again after stop, removal or a
     * playback error; a tap sets the source again only when this is false.
     */
    private boolean            playing;
    private String             defaultVideoUrl = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";
    private int                lastPosition = 0;
    /**
     * Set on completion, so that the next start resets the seek bar to 0 and run() moves the bar
     * to the full duration.
     */
    private boolean            playCompleted;
    private MediaController mediaController;
    private String pendingAction;
    private VideoProfile       profile;
    private ViewGroup          rootView;
    /**
     * Set by refreshVideoState; it chooses the local or the remote source and whether stopping
     * keeps the video view or detaches it.
     */
    private boolean            localVideoShown;
    /**
     * At most one progress thread is kept; stopProgressThread joins the old one before a new one
     * is started.
     */
    private RunnableThread     progressThread;
    private MediaPlayer        mediaPlayer;
    private View               progressBar;
    private ImageView          profileImage;
    /**
     * Parsed from preferences, falling back to 10. The save action compares it with the video
     * duration in milliseconds, so it is multiplied by 1000.
     */
    private int                minVideoSeconds;
    private Dialog                       progressDialog;
    /**
     * Set in onDestroy so that request callbacks arriving late return before they touch the views.
     */
    private boolean                      destroyed;
    private SnackBar                     snackBar;

    /**
     * Keeps the video view attached to the layout; it is used in local mode, where the view stays
     * in place between plays.
     */
    private void stopVideo(VideoView videoView){
        playing=false;
        playButton.setVisibility(View.VISIBLE);
        videoView.stopPlayback();
    }

    /**
     * Fetches the host's snack bar once and caches it. If the activity does not implement
     * SnackBarProvider, the call throws, so showMessage fails in such a host.
     */
    private SnackBar getSnackBar(){
             if(snackBar==null){
                 if(getActivity() instanceof SnackBarProvider){
                     return snackBar=((SnackBarProvider) getActivity()).getSnackBar();
                 }
                 else{
                     throw new RuntimeException("Provide ISnackBar");
                 }
             }
             else{
                 return snackBar;
             }
    }

    /**
     * Resets the seek bar and attaches the shared video view again if it was removed. It then
     * shows the spinner until onPrepared or onError hides it. Callers in this file pass the field
     * itself, so the parameter and this.videoView are the same view.
     */
    private void playRemoteVideo(final VideoView videoView)
    {
     seekBar.setProgress(0);
       seekBar.setSecondaryProgress(0);
      seekBar.setVisibility(View.VISIBLE);
       // Index 0 places the video behind the play button and the images in the layout.
       if(this.videoView.getParent()==null)rootView.addView(this.videoView,0);
       playing=true;
        playButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        try {
            // Controller whose own controls are never displayed
            mediaController = new MediaController(getActivity()) {
                @Override
                public void hide() {
                }

                @Override
                public void show() {
                    mediaController.hide();
                }
            };
            mediaController.setAnchorView(videoView);
            Log.i(TAG, "" + profile.serverVideoPath);
            // A failure to parse or set the URI is only logged, and the prepared and error
            // listeners below are still set.
            Uri video=Uri.parse(profile.serverVideoPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
        } catch (Exception e) {
            Log.e("Error", e.getMessage().toString());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // The seek bar's maximum becomes the duration in milliseconds, so progress values equal
        // playback positions and can go straight to seekTo.
        videoView.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    // Hide the progress bar once the video is ready
                    public void onPrepared(MediaPlayer mp) {          setPlayer(mp);
                        playCompleted=false;
                       playButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        seekBar.setProgress(0);
                        seekBar.setMax(mp.getDuration());
                    }
                }
        );
        // Clears playing so that the next tap sets the source again. Returning false marks the
        // error as not handled here.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayer(mp);                playCompleted=false;
                playing=false;
               progressBar.setVisibility(View.INVISIBLE);             Log.e(TAG, "Error: what="+what+", extra="+extra);            return false;     }
        });
    }
       /**
        * Hides the keyboard first so that it does not cover the message, then shows the message in
        * the multi-line style without an action.
        */
       private void showMessage(String message) {

        Navigator.hideKeyboard(getActivity());
        getSnackBar().applyStyle(R.style.SnackBarMultiLineWithoutAction);
         getSnackBar().text(message);
          getSnackBar().show();
    }

    /**
     * Runs only when a network is connected, and stops quietly if no wait dialog can be shown. It
     * builds a request with method "DELETE", the app key, app id, language and user id as query
     * parameters, and an empty JSON body. The wait dialog goes to the task, and the outcome comes
     * back through onRequestSucceeded or onRequestFailed, matched on the function string.
     */
    private void deleteVideoProfile() {
        if(Navigator.isNetworkConnected(getActivity())){
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            if (dialog == null) return;
            dialog.setCancelable(false);
            String REST_FUNCTION;
            pendingAction="";
            ArrayList<RequestParam> getParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));

            REST_FUNCTION=getResources().getString(R.string.rest_delete_video_profile);
            pendingAction = "DELETE";
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method     = pendingAction;
                request.function   = REST_FUNCTION;
                request.getParams  = getParams;
                request.postParams = postParams;
                Navigator.pendingGradeName=REST_FUNCTION;
                ApiRequestTask apiTask = new ApiRequestTask();
                apiTask.setDialog(dialog);
                apiTask.setListener(this);
                apiTask.url =REST_FUNCTION;
                 Navigator.runApiTask(apiTask, request);
            } catch (Exception e) {
                // A failure while building or launching the task is reported as the server being
                // unreachable.
                showMessage(getResources().getString(R.string.server_unreachable));
            }
        }
        else{
            showMessage(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * In local mode playback stops but the view stays attached; in remote mode the view is
     * detached, and the next play attaches it again.
     */
    private void stopVideoView(VideoView videoView) {

        if(localVideoShown){
            stopVideo(videoView);
         }
        else{
            removeVideoView(videoView);
         }

     }

    /**
     * Always removes the field view from the root, then resets the play state and stops playback
     * on the given view.
     */
    private void removeVideoView(VideoView videoView) {
        progressBar.setVisibility(View.INVISIBLE);
        rootView.removeView(this.videoView);
        playing=false;
        playButton.setVisibility(View.VISIBLE);
        videoView.stopPlayback();

    }

    /**
     * Keeps the player for seeking and for the progress thread. A null player disables the seek
     * bar so that the user cannot drag it.
     */
    private void setPlayer(MediaPlayer mp) {
        mediaPlayer = mp;
        if (mp != null)
        {
            seekBar.setEnabled(true);
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener()
            {
                public boolean onInfo(MediaPlayer player, int arg1, int arg2)
                {
                    // Buffering start and end only toggle the spinner; every code returns false,
                    // so none is marked as handled.
                    switch (arg1)
                    {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            progressBar.setVisibility(View.VISIBLE);
                            return false;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            progressBar.setVisibility(View.INVISIBLE);
                            return false;
                        default:
                            return false;
                    }
                }
            });
            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                public void onBufferingUpdate(MediaPlayer player, int progress)
                {
                    // Buffering is given as a percentage of the media, scaled to the seek bar's
                    // millisecond range; for example, 25 percent of a 60000 ms maximum gives 0.25
                    // × 60000 = 15000.
                    int secondaryProgress = (int) (progress / 100.0f * seekBar.getMax());
                    seekBar.setSecondaryProgress(secondaryProgress);
                }
            });
        }
        else
        {
            seekBar.setEnabled(false);
        }
    }

    /**
     * Mirrors playRemoteVideo, but shows no spinner and sets no error listener. If localVideoPath
     * is null, no source is set, yet playing is still set to true.
     */
    private void playLocalVideo(VideoView videoView){
         seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        seekBar.setVisibility(View.VISIBLE);
        if(this.videoView.getParent()==null)rootView.addView(this.videoView,0);
        playing=true;

        // Controller that hides itself whenever it would be shown
        mediaController = new MediaController(getActivity()) {
            @Override
            public void show() {
                mediaController.hide();
            }
        };
        videoView.setMediaController(mediaController);
        if (profile.localVideoPath != null) {
            videoView.setVideoURI(Uri.fromFile(new File(profile.localVideoPath)));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Hide the progress bar once the video is ready
                public void onPrepared(MediaPlayer mp) {
                    setPlayer(mp);
                    playCompleted=false;
                    playButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    seekBar.setProgress(0);
                    seekBar.setMax(mp.getDuration());
                }
            });
        }
    }

    /**
     * Shows the server's error message only for the delete function; other functions just have the
     * dialog dismissed.
     */
    @Override public void onRequestFailed(String response, String function, Navigator.ApiRequest apiRequest, String mimeType, String errorMessage, int errorCode)   {
        if (destroyed) return;
         Navigator.dismissSafely(progressDialog);
        if (function != null && function.equals(getString(R.string.rest_delete_video_profile))) {
            showMessage(errorMessage);
        }
    }

    @Override public void updateTitle() {
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.record_video_profile));
        }
    }

    /**
     * Hides the whole layout without stopping playback.
     */
    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops or detaches any current playback first, then handles three cases. With a local video,
     * the preview shows the local thumbnail, and if a server copy also exists, profileImage shows
     * the server thumbnail as the control for discarding the local video. With only a server
     * video, the preview shows the server thumbnail. With neither, the recorder fragment replaces
     * this one.
     */
    public void refreshVideoState()
    {
         stopVideoView(videoView);
         if(profile.isLocalVideoExist())
         {
             profileImage.setVisibility(View.VISIBLE);
             Navigator.loadCircularImage(profile.localImagePath,previewImage,200,false);
             if(profile.isServerVideoExist())
             {
                 previewImage.setVisibility(View.VISIBLE);
                 Navigator.loadCircularImage(profile.serverImagePath,profileImage,200,true);
              }
             else
             {
                 profileImage.setVisibility(View.INVISIBLE);
              }
             localVideoShown=true;
         }
         else if(profile.isServerVideoExist())
         {
            previewImage.setVisibility(View.VISIBLE);
            Navigator.loadCircularImage(profile.serverImagePath,previewImage,200,false);
            profileImage.setVisibility(View.INVISIBLE);
             localVideoShown=false;
         }
         else
         {
             ((BaseActivity)getActivity()).replaceSupportFragment(R.id.fragment_place, VideoRecorderFragment.newInstance(false),  VideoRecorderFragment.TAG);

         }
        // Rebuilds the menu so that save or delete matches the state just chosen.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Takes the profile from the host and throws if the host does not provide one. The menu is
     * rebuilt because its items depend on the profile.
     */
    @Override public void onAttach(Activity activity)  {
        super.onAttach(activity);
           if( activity instanceof VideoProfileProvider) {
              profile=((VideoProfileProvider)activity).getVideoProfile();
        }
          else {
            throw new RuntimeException("please implement IVideoProfile");
        }


        getActivity().invalidateOptionsMenu();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {      super.onCreate(savedInstanceState);
        try
        {
            // A preference that is missing or not a number falls back to 10 seconds, which is
            // 10000 ms when checked at save time.
            minVideoSeconds = Integer.parseInt(AppPreferences.getInstance(getActivity()).getVideoTimingMin());
            } catch (Exception e)    {
            minVideoSeconds = 10  ;
        }    setHasOptionsMenu(true);
     }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clearing first stops items from piling up. A local video takes precedence and shows
        // save; a server-only video shows delete; with neither, the menu stays empty.
        menu.clear();
        if (profile!=null && profile.isLocalVideoExist())
        {
            inflater.inflate(R.menu.save, menu);
        } else if (profile!=null && profile.isServerVideoExist()) {
            inflater.inflate(R.menu.delete, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
     {
        // The root view is kept across view recreations, so the listeners are attached and
        // refreshVideoState runs only once for each fragment instance.
        if (rootView == null) {
              rootView = (ViewGroup) inflater.inflate(R.layout.fragment_video_player, container, false);
             videoView = (CustomVideoView) rootView.findViewById(R.id.videoView);
            seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
                        seekBar.setVisibility(View.GONE);
                        seekBar.setOnSeekBarChangeListener(this);
                        progressBar = rootView.findViewById(R.id.progressBar2);
            progressBar.setVisibility(View.INVISIBLE);
              playButton = (ImageButton) rootView.findViewById(R.id.PlayButton);
            previewImage = (ImageView) rootView.findViewById(R.id.ivPreview);
                        videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener()
            {
                // Sets the stop flag and waits in join, which can block the caller for up to one
                // 500 ms sleep of the loop in run(). The reference is dropped afterwards.
                private void stopProgressThread()
                {
                    if (progressThread!= null)
                    {
                        // Signal the progress thread to stop
                        progressThread.running = true;
                        try {
                            progressThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        progressThread = null;
                    }
                }

                // The progress thread is started only after onPrepared has supplied a player; an
                // earlier thread is always joined first, so only one updates the bar.
                @Override
                public void onStart()
                {
                    videoPlaying = true;
                    previewImage.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    if (playCompleted){
                        playCompleted = false;
                        seekBar.setProgress(0);
                    }
                    stopProgressThread();
                    if (mediaPlayer != null){
                        progressThread = new RunnableThread(VideoPlayerFragment.this);
                        progressThread.start();
                    }
                }

                @Override
                public void onPause()
                {
                    stopProgressThread();
                    videoPlaying = false;
                    previewImage.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
            });
             // Clears videoPlaying so that the next tap calls start, but leaves playing true, so
             // the source is not set again and the video replays from the reset seek bar.
             videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer player)
                {
                    setPlayer(player);
                    playCompleted = true;
                    videoPlaying = false;
                    previewImage.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
            });
             playFrame = (RelativeLayout) rootView.findViewById(R.id.PlayFrame);
            playFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the spinner shows, that is, while the video is
                    // preparing or buffering.
                    if (progressBar.getVisibility() == View.VISIBLE) return;
                    if (videoPlaying) {
                        videoView.pause();
                    } else {
                        // The source is set only when none is active, and start follows at once.
                        if(!playing){
                            if(localVideoShown)
                                playLocalVideo(videoView);
                            else
                             playRemoteVideo(videoView);
                        }
                        videoView.start();
                    }
                }
            });


            // Leaves the player for the recorder: it pauses and detaches the video view, resets
            // the bar, and replaces this fragment.
            View videoRecorder=rootView.findViewById(R.id.btnPlay);
            videoRecorder.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    seekBar.setVisibility(View.GONE);
                    previewImage.setVisibility(View.VISIBLE);
                    if(videoPlaying)videoView.pause();
                    removeVideoView(videoView);
                    seekBar.setProgress(0);
                    ((BaseActivity) getActivity()).replaceSupportFragment(R.id.fragment_place, VideoRecorderFragment.newInstance(true),  VideoRecorderFragment.TAG);

                }
            });
             profileImage=(ImageView)rootView.findViewById(R.id.ivProfile);
             // Asks whether to discard the local recording. Yes clears the local paths and
             // refreshes, which shows the server video or opens the recorder.
             profileImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    AlertDialog.Builder alertDialog = new AlertDialog
                    .Builder(getActivity());
                    alertDialog.setMessage(getString(R.string.delete_video_on_open));
                    alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which)
                        {
                            Navigator.loadCircularImage(profile.serverImagePath,profileImage,200,true);
                            profile.localVideoPath=null;
                            profile.localImagePath=null;
                            localVideoShown=false;
                            seekBar.setVisibility(View.GONE);
                            refreshVideoState();
                        }
                    });
                    alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
            });
            refreshVideoState();
           }
        return rootView;
    }

    @Override           public void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Delete asks for confirmation before calling deleteVideoProfile. Save needs a network
     * connection and a local video that reaches the minimum length. It then clears the sync info,
     * prepares the upload in the activity, starts FileUploadService with the file path, and binds
     * to it.
     */
    @Override           public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
         case R.id.menu_delete:
            AlertDialog.Builder alertDialog = new AlertDialog
                    .Builder(getActivity());
            alertDialog.setMessage(getString(R.string.delete_video_profile_message));
            alertDialog.setPositiveButton(getString(R.string.yes),  new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                      deleteVideoProfile();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
             return true;
         case R.id.menu_save:
             if(Navigator.isNetworkConnected(getActivity()))
             {
                 if (profile!=null && profile.isLocalVideoExist()) {
                     Navigator.logDebug(TAG,"video time "+VideoRecorderFragment.getVideoDuration(profile.localVideoPath));

                     // With minVideoSeconds at 10, the limit is 10000 ms, so an 8500 ms recording
                     // is rejected with the length message.
                     if (VideoRecorderFragment.getVideoDuration(profile.localVideoPath) < minVideoSeconds * 1000) {
                         showMessage(getString(R.string.invalid_video_length_message, minVideoSeconds));
                         return true;
                     }
                     VideoSyncPrefs.getInstance(getActivity()).saveSyncInfo(null);
                       ((VideoActivity) getActivity()).prepareUpload();
                     Intent uploadService = new Intent(getActivity(), FileUploadService.class);
                     uploadService.putExtra("localFilePath", profile.localVideoPath);
                     getActivity().startService(uploadService);

                     ((BaseActivity) getActivity()).bindToFileUploadService(uploadService);
                 }
                 ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
             }
             else{
                 // With no connection, the user sees the server-unreachable text as a toast rather
                 // than in the snack bar.
                 Toast.makeText(getActivity(), getString(R.string.server_unreachable),Toast.LENGTH_LONG).show();
             }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause()
    {
        super.onPause();
        // Pauses only when the video is actually running.
        if(videoPlaying)videoView.pause();
    }

    /**
     * Both parameters are ignored, and a plain instance is returned.
     */
    public static VideoPlayerFragment newInstance(String param1, String param2) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();

        return fragment;
    }

    public VideoPlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only drags by the user seek, and only while the player is playing. The progress is
        // already in milliseconds because the maximum is the duration. Exceptions from the player
        // are ignored.
        if(fromUser)
        {
            try
            {
                if (mediaPlayer != null && mediaPlayer.isPlaying() && mediaPlayer.getDuration() > -1){
                    mediaPlayer.seekTo(progress);
                }
            }
            catch (Exception e){}
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar){}

    @Override public void onStopTrackingTouch(SeekBar seekBar){}

    @Override public void onRequestSucceeded(String response, String function, Navigator.ApiRequest request, String resultCode){
        if (destroyed) return;
        Navigator.dismissSafely(progressDialog);
        // Unwraps an optional "response" object and shows any "msg" text. Code "11" clears the
        // server paths, and the refresh then leaves local mode or opens the recorder. Malformed
        // JSON is ignored.
        if(function!=null && function.equals(getString(R.string.rest_delete_video_profile))){
            try{
                JSONObject data = new JSONObject(response);
                if(data.has("response")){ data = data.getJSONObject("response"); }
                if(data.has("msg")){
                    showMessage(data.getString("msg"));
                }
                if (data.has("code")) {
                    String code = data.getString("code");
                    if (code != null && code.equals("11")) {
                        profile.serverVideoPath = null;
                        profile.serverImagePath= null;
                        refreshVideoState();
                    }
                }
            }
            catch (JSONException e){}
        }
    }

    // Moves the seek bar along with playback until the progress thread is told to stop
    @Override
    public void run()
    {
        // The cast assumes run() is called on a RunnableThread, which is the only way it is
        // started here; on any other thread it throws.
        RunnableThread currentThread = (RunnableThread) Thread.currentThread();
        int currentPosition = 0;
        try
        {
            if (mediaPlayer == null){
                return;
            }
            // The loop ends when the player is cleared or stops playing, when the position reaches
            // the duration, or when the stop flag is set. For a 30000 ms clip, the bar advances
            // about every 500 ms.
            int total = mediaPlayer.getDuration();
            while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < total)
            {
                try
                {
                    Thread.sleep(500);
                    if (currentThread.running){
                        return;
                    }
                    currentPosition = mediaPlayer.getCurrentPosition();
                }
                catch (Exception e) {
                    return;
                }

                seekBar.setProgress(currentPosition);
                if (playCompleted){
                    seekBar.setProgress(total);
                }
                // The flag is checked again after the seek bar update, so a stop request made
                // during the update ends the loop without another sleep.
                if (currentThread.running) {
                    return;
                }
            }
        }
        catch (IllegalStateException e){
            // A player in an invalid state throws IllegalStateException from getDuration or
            // isPlaying. The reference is then dropped, and later seeks and threads skip it.
            mediaPlayer = null;
        }
    }
}
