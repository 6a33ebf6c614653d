package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.companies.CompanyDetailFragment;
import app.companies.ExhibitingCompaniesFragment;
import app.companies.ShowEventsListFragment;
import pk.meltatec.seeker.MainLandingActivity;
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

    /** The list the screen shows in its content container (events, exhibiting companies). */
    public static ListView list(Activity host) {
        return host.findViewById(R.id.fragment_place).findViewById(R.id.lv_search_jobs);
    }

    /** Drawer, Events, the first event, its exhibiting companies, the first of them. */
    public static void openFairCompany(MainLandingActivity home) throws Exception {
        Drawer.tap(home, 8);
        waitFor("the events", () -> shown(home, ShowEventsListFragment.class) != null
                && list(home) != null && list(home).getAdapter() != null && list(home).getAdapter().getCount() > 0);
        list(home).getAdapter().getView(0, null, list(home)).performClick();
        waitFor("the event detail", () -> home.findViewById(R.id.sh_currently_work_here) != null
                && home.findViewById(R.id.sh_currently_work_here).isShown());
        home.findViewById(R.id.submit_cv).performClick();
        openFirstExhibitor(home);
    }

    /** From an event's exhibiting companies, the first of them. */
    public static void openFirstExhibitor(MainLandingActivity home) throws Exception {
        waitFor("the exhibiting companies", () -> shown(home, ExhibitingCompaniesFragment.class) != null && list(home) != null);
        list(home).performItemClick(null, 0, 0);
        waitFor("the fair company", () -> shown(home, CompanyDetailFragment.class) != null && shows(home, "Indus Soft"));
    }
}
