/*
 * Tests guest search from the pager's Search now button. openSearch runs the splash, language
 * choice and pager once and keeps the pager. On each call it presses Search now and builds a
 * visible SearchJobsMainActivity. The first test checks suggestions, results and the server's
 * query, then replays the search from the recent list on a second visit. The second test checks
 * that an empty search is refused and that a search with no hits shows the no-job heading.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.widget.ListPopupWindow;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.widget.LazySpinner;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.JobsSupport;
import testsupport.SearchSupport;

/** A guest searches from the pager's "Search now" by keyword and city, with suggestions while typing. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsMainActivityTest extends AppTest {

    private final List<Activity> keep = new ArrayList<>();
    /**
     * Built on the first openSearch call and reused afterwards, so the second visit skips the
     * splash and language choice.
     */
    private SplashPagerActivity pager;

    /** Splash, language, pager, "Search now" (the pager stays for the next visit). */
    private SearchJobsMainActivity openSearch() throws Exception {
        if (pager == null) {
            keep.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
            SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class, AppProcess.nextStartedActivity()).setup().get();
            keep.add(language);
            // Choosing English starts the pager, which is built from the next started intent.
            language.findViewById(R.id.lang_en).performClick();
            pager = Robolectric.buildActivity(SplashPagerActivity.class, AppProcess.nextStartedActivity()).setup().get();
        }
        pager.findViewById(R.id.tv_search_now).performClick();
        Intent next = AppProcess.nextStartedActivity();
        SearchJobsMainActivity search = Robolectric.buildActivity(SearchJobsMainActivity.class, next).setup().visible().get();
        keep.add(search);
        return search;
    }

    @Test
    public void keywordAndCityListTheMatchingJobs() throws Exception {
        SearchJobsMainActivity search = openSearch();
        LazySpinner<?> city = search.findViewById(R.id.sp_city);
        city.performClick();
        SearchSupport.choose(city, "Lahore");
        search.keywordsEdit.setText("andr");
        // Typing andr must open the suggestion popup; the wait allows time for the suggestions to
        // arrive.
        JobsSupport.until("suggestions", search.keywordsEdit::isPopupShowing);
        ListAdapter suggestions = search.keywordsEdit.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) shown.add(String.valueOf(suggestions.getItem(i)));
        assertTrue(search.keywordsEdit.isPopupShowing());
        // Suggestions come grouped, and the headings are adapter items too: Job titles with its
        // two titles, then Skills with one skill.
        assertEquals(List.of("Job titles", "Android Developer", "Android Intern", "Skills", "Android"), shown);
        search.keywordsEdit.setText("android");
        search.findViewById(R.id.btn_search).performClick();

        ListView list = SearchSupport.results(search, server, 1, 2);
        assertEquals("Android Developer", ((Job) list.getAdapter().getItem(0)).getTitle());
        ApiStubServer.Call call = server.calls("jobs/search").get(0);
        assertEquals("android", call.field("kw"));
        // The city must go out as a value starting with 1, from the Lahore choice.
        assertTrue(call.field("city").startsWith("1"));

        // The search is kept as a recent one: on the next visit it is picked from the list and runs again.
        SearchJobsMainActivity again = openSearch();
        // Tapping the keyword block opens the recent list, read from the presenter's popup field
        // by name.
        again.findViewById(R.id.et_search_keywords_block).performClick();
        ListPopupWindow recent = (ListPopupWindow) SearchSupport.field(again.searchPresenter, "popup");
        // The list must have two rows, and clicking row 1 must run the earlier search again with
        // the same keyword and city.
        assertEquals(2, recent.getListView().getCount());
        recent.performItemClick(1);
        SearchSupport.results(again, server, 2, 2);
        assertEquals("android", again.keywordsEdit.getText().toString());
        assertEquals("android", server.calls("jobs/search").get(1).field("kw"));
        assertTrue(server.calls("jobs/search").get(1).field("city").startsWith("1"));
    }

    @Test
    public void withoutKeywordOrCityNothingIsSearchedAndNoHitShowsNoJobs() throws Exception {
        SearchJobsMainActivity search = openSearch();
        search.findViewById(R.id.btn_search).performClick();
        // Runs half a second of main-thread time so the refusal message can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppProcess.screen(search, "search-no-criteria").contains(search.getString(R.string.invalid_search_criteria)));
        // No request goes out without a keyword or a city.
        assertTrue(server.calls("jobs/search").isEmpty());

        search.keywordsEdit.setText("astronaut");
        search.findViewById(R.id.btn_search).performClick();
        // astronaut matches no job, so the no-data heading must show the no-job message.
        TextView heading = SearchSupport.waitFor(search, R.id.noDataFound_Text1);
        assertEquals(search.getString(R.string.no_job_found), heading.getText().toString());
    }
}
