package testsupport;


import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.Callable;

/** The people network's tests: the drawer row the user taps, and waiting for a reply to show. */
public final class NetworkSupport {

    /** Runs the main looper (the app works on real threads) until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        AppProcess.until("what the screen was to show", 300, java.time.Duration.ofMillis(50), () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Lays a list out so that its rows exist, and returns the row at this position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a list row as a finger would (for lists that read touches, not clicks). */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the news feed (FeedSupport) and taps a view of its header row: connections, followed companies, search. */
    public static pk.meltatec.seeker_network.MainActivity tapFeedHeader(String email, String password, java.util.List<Activity> keep, int viewId) throws Exception {
        pk.meltatec.seeker_network.DashboardFeedFragment feed = FeedSupport.openFeed(email, password, keep);
        FeedSupport.layOut(feed.feedList);
        feed.feedList.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
        return (pk.meltatec.seeker_network.MainActivity) feed.getActivity();
    }

    /** The texts under a view. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), b);
    }
}
