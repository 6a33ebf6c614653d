/*
 * Runs a network search from the header's keyword field and checks the combined results and one
 * kind's see-all list. search types the keyword and fires the search action on the EditText the
 * material field wraps, because the search is started by the editor action rather than by the text
 * change. Results and the detail fragment load asynchronously and are polled with idleUntil.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.NetworkSupport;

/** Network search from the network screen's header: people, companies and jobs, and "see all" of one kind. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSearchTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    private NetworkMainSearchActivity search(String keyword) throws Exception {
        NetworkSupport.tapFeedHeader("ali@example.com", "secret1", screens, R.id.tvsearch_keywords);
        NetworkMainSearchActivity search = Robolectric.buildActivity(NetworkMainSearchActivity.class, AppProcess.nextStartedActivity()).setup().get();
        screens.add(search);
        com.rey.material.widget.EditText field = search.findViewById(R.id.et_search_keywords);
        field.setText(keyword);
        // The rey EditText holds a platform EditText among its children; the IME search action is
        // sent to each such child.
        for (int i = 0; i < field.getChildCount(); i++) {
            if (field.getChildAt(i) instanceof EditText) ((EditText) field.getChildAt(i)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        return search;
    }

    @Test
    public void lahoreFindsAPersonCompaniesAndJobsAndSeeAllListsEveryJob() throws Exception {
        NetworkMainSearchActivity search = search("Lahore");
        RecyclerView list = search.findViewById(R.id.lv_connections);
        // Jobs (header and the first three of four), people (Hina), companies (Indus Soft, Ravi Textiles).
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        // Row 8, the last of the nine, is fetched before the list's texts are read, so that the
        // final company row is among them.
        NetworkSupport.row(list, 8);
        String shown = NetworkSupport.texts(list);
        assertTrue(shown, shown.contains("Hina Iqbal") && shown.contains("Ravi Textiles") && shown.contains("Android Developer"));

        // Row 0 is the jobs header; tapping it opens the detail fragment that lists every job of
        // the search.
        NetworkSupport.tapRow(list, 0);
        NetworkSupport.idleUntil(() -> search.getSupportFragmentManager().findFragmentByTag("NetworkMainSearchDetailFragment") != null
                && search.getSupportFragmentManager().findFragmentByTag("NetworkMainSearchDetailFragment").getView() != null);
        Fragment all = search.getSupportFragmentManager().findFragmentByTag("NetworkMainSearchDetailFragment");
        // The detail fragment's root view is the RecyclerView itself.
        RecyclerView jobs = (RecyclerView) all.getView();
        // The see-all list must hold all four jobs, not the three the combined list showed.
        NetworkSupport.idleUntil(() -> jobs.getAdapter().getItemCount() == 4);
        // The second search call asks only for data_type job.
        assertEquals("job", server.calls("network/search").get(1).fields.get("data_type"));
    }

    @Test
    public void aKeywordNobodyMatchesSaysSo() throws Exception {
        NetworkMainSearchActivity search = search("Quetta");
        // A keyword with no results fills the error view with a message that quotes the keyword.
        NetworkSupport.idleUntil(() -> NetworkSupport.texts(search.findViewById(R.id.error_view)).contains("Nothing matches \"Quetta\"."));
    }
}
