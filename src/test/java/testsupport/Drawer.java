package testsupport;

import android.app.Activity;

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
            return;
        }
        throw new AssertionError("the drawer has no row " + id);
    }
}
