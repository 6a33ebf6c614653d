package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pk.meltatec.seeker.R;

/** Driving the company, event and QR screens: waiting for replies, the drawer, the screen's top fragment. */
public final class CompaniesSupport {

    /**
     * Runs the main looper until the condition holds (replies arrive on real threads). The company screen
     * invalidates its menu from onCreateOptionsMenu, a frame loop, so each step runs a bounded number of tasks.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            for (int k = 0; k < 200 && !looper.isIdle(); k++) looper.runOneTask();
            if (condition.getAsBoolean()) return;
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next activity the app starts, waiting as {@link #waitFor} does. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether a visible text view of the screen shows this text. */
    public static boolean shows(Activity activity, String text) {
        return AppProcess.shows(activity.getWindow().getDecorView(), text);
    }

    /** The fragment the screen shows in its content container. */
    public static <T> T shown(FragmentActivity host, Class<T> type) {
        Object f = host.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
        return type.isInstance(f) ? type.cast(f) : null;
    }
}
