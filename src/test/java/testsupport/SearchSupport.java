package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.rey.material.widget.Spinner;

import app.spinner.FilterableSpinnerAdapter;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;

/** What the search tests share: a spinner choice as the user taps it, and waiting for the results list. */
public final class SearchSupport {

    /** Selects the row with this text, as a tap on it in the opened spinner does. */
    public static void choose(Spinner spinner, String text) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String row = adapter instanceof FilterableSpinnerAdapter ? ((FilterableSpinnerAdapter<?>) adapter).getText(i) : String.valueOf(adapter.getItem(i));
            if (row.equals(text)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Runs the app until a view with this id is shown, and returns it. */
    public static <T extends View> T waitFor(FragmentActivity activity, int id) throws Exception {
        JobsSupport.until(activity.getResources().getResourceEntryName(id), () -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /** The texts of a list's rows. */
    public static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(String.valueOf(list.getAdapter().getItem(i)));
        return texts;
    }

    /** A private field of the app's object that only the screen reaches. */
    public static Object field(Object owner, String name) throws Exception {
        return field(owner, owner.getClass(), name);
    }

    public static Object field(Object owner, Class<?> declaring, String name) throws Exception {
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Runs the app until the server has answered this many searches and the result list shows this many rows. */
    public static ListView results(FragmentActivity activity, ApiStubServer server, int searches, int rows) throws Exception {
        JobsSupport.until(rows + " results of search " + searches, () -> {
            ListView list = activity.findViewById(R.id.lv_search_jobs);
            return server.calls("jobs/search").size() >= searches && list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() == rows;
        });
        return activity.findViewById(R.id.lv_search_jobs);
    }
}
