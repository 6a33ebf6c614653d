/*
 * A VideoView that reports when playback starts and pauses: start and pause first run the normal
 * VideoView behaviour, then call the optional PlayPauseListener.
 */
package pk.meltatec.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null means nobody is notified; each setPlayPauseListener call replaces the previous
     * listener.
     */
    private CustomVideoView.PlayPauseListener playPauseListener;

    public void setPlayPauseListener(CustomVideoView.PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void pause() {
        super.pause();

        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    @Override
    public void start() {
        super.start();

        if (playPauseListener != null) {
            playPauseListener.onStart();
        }
    }

    public interface PlayPauseListener {
        void onPause();
        void onStart();
    }
}
