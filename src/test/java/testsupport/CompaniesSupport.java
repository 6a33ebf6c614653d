package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pk.meltatec.seeker.Navigator;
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

    /** Taps the drawer row with this menu id, as the user does. */
    public static void tapDrawerItem(Activity host, int id) {
        RecyclerView list = host.findViewById(R.id.drawerList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < Navigator.menuItems.size(); i++) {
            if (Navigator.menuItems.get(i).getId() == id) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                // The drawer's closing slide needs drawn frames: it is settled here as the device would.
                ((DrawerLayout) host.findViewById(R.id.drawer)).closeDrawer(GravityCompat.START, false);
                return;
            }
        }
        throw new AssertionError("no drawer item " + id);
    }

    /** Whether a visible text view of the screen shows this text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragment the screen shows in its content container. */
    public static <T> T shown(FragmentActivity host, Class<T> type) {
        Object f = host.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
        return type.isInstance(f) ? type.cast(f) : null;
    }
}
