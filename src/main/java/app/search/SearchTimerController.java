/*
 * Holds display flags and texts for a search field, and runs a countdown. About five seconds after
 * startTimer, the countdown passes the field and adapter to Navigator.clearSearchField unless the
 * field shows the default text. Calling startTimer again cancels and restarts the same timer.
 * setSearchField must be called before the countdown nears its end, because onTick reads the
 * field.
 */
package app.search;

import android.os.CountDownTimer;
import android.widget.Adapter;

import com.rey.material.widget.EditText;

import pk.meltatec.seeker.Navigator;

public class SearchTimerController {
    private static final String TAG = "c";
    private boolean visible;
    private boolean enabled = true;
    private boolean autoHide = true;
    private EditText searchField;
    private Adapter adapter;
    private String label;
    private String defaultText;
    private boolean loading;
    private boolean timerRunning;
    private CountDownTimer timer;

    private void startCountDown() {
        this.timer.start();
        this.timerRunning = true;
    }

    public void cancelTimer() {
        if (this.timerRunning) {
            this.timer.cancel();
        }
    }

    public void startTimer() {
        Navigator.logDebug(TAG, "startTimer");
        // The timer is built once and then reused. CountDownTimer posts its callbacks through a
        // Handler, so the first call needs a thread that has a Looper.
        if (this.timer != null) {
            this.cancelTimer();
            this.startCountDown();
        } else {
            final int timeOut = 5300;
            final int tickTime = 100;
            this.timer = new CountDownTimer(timeOut, tickTime) {

                public void onTick(long millisUntilFinished) {
                    // With 5300 ms and 100 ms ticks, the remaining time first drops to 300 ms or
                    // below about 5000 ms after start. Cancelling at that point stops any further
                    // ticks, so this block runs once per countdown and onFinish has nothing to do.
                    if (millisUntilFinished <= 300) {
                        cancelTimer();
                        // getDefaultText never returns null. With no default set, an empty field
                        // is left alone and any other text is cleared.
                        if (!searchField.getText().toString().equals(getDefaultText())) {
                            Navigator.logDebug(TAG, "clearSearchFieldAdapter: SocketObject 1");
                            Navigator.clearSearchField(searchField, getAdapter());
                        }
                        Navigator.logDebug(TAG, "Cancel " + millisUntilFinished);
                    }
                }

                public void onFinish() {
                }
            };
            startCountDown();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public String getDefaultText() {
        return defaultText == null ? "" : defaultText;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    /**
     * Both flags must be true. visible starts false, so this returns false until setVisible(true)
     * is called.
     */
    public boolean isActive() {
        return enabled && visible;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setSearchField(EditText searchField) {
        this.searchField = searchField;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
