package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waiting for the app's replies while the main looper runs (the app works on real threads). */
public final class JobsSupport {

    /**
     * Runs the main looper until the condition holds, a bounded number of tasks per step: rey dialogs and the company
     * screen's menu keep posting frames, so the looper never settles.
     */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            for (int k = 0; k < 200 && !looper.isIdle(); k++) looper.runOneTask();
            if (condition.call()) return;
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
