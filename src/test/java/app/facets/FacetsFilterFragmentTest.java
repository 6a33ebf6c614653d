/*
 * Drives the job search end to end: a job-type search fills the results, the results fragment's
 * filter menu item opens the facet list, ticking a city facet and searching again narrows the
 * results, and Clear sends a fresh search with an empty city field. Each search is checked through
 * SearchSupport.results against the shared test server. The request fields are read back from
 * server.calls("jobs/search") by position, so the order of the three searches matters.
 */
package app.facets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.SearchSupport;

/** The facet panel from the results menu narrows the results; Clear restores them. */
@RunWith(RobolectricTestRunner.class)
public class FacetsFilterFragmentTest extends AppTest {

    /**
     * Handed to AppProcess.signIn along with the credentials; the test itself never reads it.
     */
    private final List<Activity> keep = new ArrayList<>();
    private MainLandingActivity home;

    @Before
    public void start() throws Exception {
        home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
    }

    /** The results menu's filter item, as the user taps it. */
    private ExpandableListView openFilter() throws Exception {
        // The fragment is looked up by its tag, so openFilter only works once a search has added
        // the results fragment under that tag.
        Fragment results = home.getSupportFragmentManager().findFragmentByTag("SearchJobListFragment");
        results.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        // Returns the facet list from home once it can be found, so callers use the result
        // directly.
        return SearchSupport.waitFor(home, R.id.lvExp);
    }

    @Test
    public void chosenFacetsNarrowTheResultsAndClearRestoresThem() throws Exception {
        SearchSupport.choose(home.findViewById(R.id.sp_job_type), "Full Time");
        home.findViewById(R.id.btn_show_result).performClick();
        // The third argument goes 1, 2, 3 across the three searches in this test, in step with the
        // call indices read from server.calls below.
        SearchSupport.results(home, server, 1, 5);

        ExpandableListView facets = openFilter();
        // Idling the main looper lets the list lay out its rows, so getChildCount below sees the
        // facet rows.
        shadowOf(Looper.getMainLooper()).idle();
        View karachi = null;
        // Only child rows that are laid out are scanned, and the label must match exactly, count
        // included; if none matches, karachi stays null and performClick throws.
        for (int i = 0; i < facets.getChildCount(); i++) {
            View row = facets.getChildAt(i);
            if (row instanceof CheckedTextView && ((CheckedTextView) row).getText().toString().equals("Karachi (1)")) karachi = row;
        }
        karachi.performClick();
        home.findViewById(R.id.btn_search).performClick();
        SearchSupport.results(home, server, 2, 1);
        // Index 1 is the second jobs/search request, the one sent after the facet was ticked.
        assertEquals("2", server.calls("jobs/search").get(1).field("city"));

        openFilter();
        home.findViewById(R.id.btn_clear).performClick();
        SearchSupport.results(home, server, 3, 5);
        // After Clear, the third request sends an empty city field instead of the facet's value.
        assertEquals("", server.calls("jobs/search").get(2).field("city"));
    }
}
