package app.facets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.After;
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
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.SearchSupport;

/** Job 15: the facet panel from the results menu narrows the results; Clear restores them. */
@RunWith(RobolectricTestRunner.class)
public class FacetsFilterFragmentTest {

    private ApiStubServer server;
    private final List<Activity> keep = new ArrayList<>();
    private MainLandingActivity home;

    @Before
    public void start() throws Exception {
        server = new ApiStubServer(0);
        AppProcess.start(server);
        home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The results menu's filter item, as the user taps it. */
    private ExpandableListView openFilter() throws Exception {
        Fragment results = home.getSupportFragmentManager().findFragmentByTag("SearchJobListFragment");
        results.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        return SearchSupport.waitFor(home, R.id.lvExp);
    }

    private ListView waitForCount(int searches, int rows) throws Exception {
        ListView list = SearchSupport.results(home, server, searches);
        for (int i = 0; i < 200 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void chosenFacetsNarrowTheResultsAndClearRestoresThem() throws Exception {
        SearchSupport.choose(home.findViewById(R.id.sp_job_type), "Full Time");
        home.findViewById(R.id.btn_show_result).performClick();
        assertEquals(5, waitForCount(1, 5).getAdapter().getCount());

        ExpandableListView facets = openFilter();
        shadowOf(Looper.getMainLooper()).idle();
        View karachi = null;
        for (int i = 0; i < facets.getChildCount(); i++) {
            View row = facets.getChildAt(i);
            if (row instanceof CheckedTextView && ((CheckedTextView) row).getText().toString().equals("Karachi (1)")) karachi = row;
        }
        karachi.performClick();
        home.findViewById(R.id.btn_search).performClick();
        assertEquals(1, waitForCount(2, 1).getAdapter().getCount());
        assertEquals("2", server.calls("jobs/search").get(1).field("city"));

        openFilter();
        home.findViewById(R.id.btn_clear).performClick();
        assertEquals(5, waitForCount(3, 5).getAdapter().getCount());
        assertEquals("", server.calls("jobs/search").get(2).field("city"));
    }
}
