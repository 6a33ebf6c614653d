package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.BooleanSupplier;

import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.DashboardFeedFragment;
import pk.meltatec.seeker_network.MainActivity;
import pk.meltatec.seeker_network.NetworkParentFragment;
import stub.ApiStubServer;

/** The news feed as the user reaches it: sign in, then the drawer's news feed row. */
public final class FeedSupport {

    /** Runs the main looper until the condition holds (requests run on real threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        AppProcess.until(what, 1500, java.time.Duration.ofMillis(50), condition);
    }

    /** Lays a list out at a phone's size, so that its rows exist as views. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Signs the user in and opens the news feed from the drawer; waits for its first page. */
    public static DashboardFeedFragment openFeed(String email, String password, List<Activity> keep) throws Exception {
        // A device creates the app's news feed provider as the process starts; Robolectric on first use.
        Robolectric.setupContentProvider(pk.meltatec.db.NewsFeedDatabase.class, "pk.meltatec.seeker.contentprovider");
        Intent landing = AppProcess.signIn(email, password, keep);
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, landing).setup().get();
        keep.add(home);
        Drawer.tap(home, home.getString(R.string.newsfeed_network));
        MainActivity network = Robolectric.buildActivity(MainActivity.class, AppProcess.nextStartedActivity()).setup().get();
        keep.add(network);
        waitFor("the network tabs", () -> network.getSupportFragmentManager().findFragmentByTag("RecommendationFragmentParent") != null);
        NetworkParentFragment parent = (NetworkParentFragment) network.getSupportFragmentManager().findFragmentByTag("RecommendationFragmentParent");
        DashboardFeedFragment feed = (DashboardFeedFragment) parent.getFragments().get(0);
        waitFor("the first feed page", () -> feed.feedAdapter != null && feed.feedItems.size() > 0);
        return feed;
    }

    /** The row at this adapter position, laid out (the dashboard list has a header row first). */
    public static View row(DashboardFeedFragment feed, int position) throws InterruptedException {
        waitFor("row " + position, () -> {
            feed.feedList.scrollToPosition(position);
            layOut(feed.feedList);
            return feed.feedList.findViewHolderForAdapterPosition(position) != null;
        });
        return feed.feedList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The post itself, not the suggestions row that NewsFeedDatabase gives a post's auto_id too. */
    public static boolean isPost(NewsFeed item, String autoId) {
        return autoId.equals(item.getAuto_id()) && !"related".equals(item.getStatus_type());
    }

    /** The row of a post in the feed, laid out. */
    public static View postRow(DashboardFeedFragment feed, String autoId) throws InterruptedException {
        for (int i = 0; i < feed.feedItems.size(); i++) {
            if (isPost(feed.feedItems.get(i), autoId)) return row(feed, i + 1);
        }
        throw new AssertionError("no row for " + autoId);
    }

    /** A post as the stub server keeps it, or null once it is deleted. */
    public static JsonObject serverPost(ApiStubServer server, String autoId) {
        for (JsonElement p : server.seed("feed").getAsJsonObject().getAsJsonArray("posts")) {
            if (p.getAsJsonObject().get("auto_id").getAsString().equals(autoId)) return p.getAsJsonObject();
        }
        return null;
    }

    /** The device's network (Wi-Fi, named as a device names it) goes down or comes back. */
    public static void setOnline(boolean online) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(online ? wifi : null);
    }

    /** The send action of a screen's toolbar (its action view's title). */
    public static View sendAction(Activity activity) {
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        return menu.findItem(R.id.menu_send).getActionView().findViewById(R.id.tv_title);
    }

    /** Taps the item with this title in the popup menu the screen has just shown. */
    public static void tapPopupItem(String title) throws Exception {
        Object windows = org.robolectric.util.ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = org.robolectric.util.ReflectionHelpers.getField(windows, "mViews");
        android.widget.ListView list = listIn(views.get(views.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.contentEquals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the button with this text in the dialog the screen has just shown. */
    public static void tapDialogButton(String text) {
        View button = withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no dialog button " + text);
        button.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
