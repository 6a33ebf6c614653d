package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

/** The user's taps on the navigation drawer of a signed-in screen. */
public final class Drawer {

    /** Taps the drawer row of this item id (the ids NavigationDrawerFragment acts on). */
    public static void tap(Activity host, int id) {
        RecyclerView list = host.findViewById(R.id.drawerList);
        for (int i = 0; i < Navigator.menuItems.size(); i++) {
            if (Navigator.menuItems.get(i).getId() != id) continue;
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 20000);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // The drawer closes with an animation that Robolectric's frames do not finish: end it as a device would.
            View drawer = host.findViewById(R.id.drawer);
            if (drawer instanceof DrawerLayout) ((DrawerLayout) drawer).closeDrawer(GravityCompat.START, false);
            return;
        }
        throw new AssertionError("the drawer has no row " + id);
    }

    /** Taps the drawer row that shows this label (a row or a text in it), as the user does. */
    public static void tap(Activity host, String label) {
        RecyclerView list = host.findViewById(R.id.drawerList);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        View row = AppProcess.withText(list, label);
        if (row == null) throw new AssertionError("no drawer row " + label);
        row.performClick();
    }

    /** Taps the row, then returns the fragment it put in the host's content (R.id.fragment_place). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(FragmentActivity host, int id) {
        tap(host, id);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    }
}
