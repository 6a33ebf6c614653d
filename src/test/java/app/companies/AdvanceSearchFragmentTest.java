/*
 * Tests the signed-in advanced search on MainLandingActivity against the stub server. The first
 * test enlarges the seeded job list, filters by keyword and job type, and checks that results come
 * in pages of 20. It also checks that a second request starts at 20 once the list rests idle on
 * its last row. The second test picks city, area, salary and a company through the
 * AddCompanyFragment picker and checks each value in the jobs/search request.
 * SearchSupport.results waits for a given page number and row count.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.widget.LazySpinner;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.JobsSupport;
import testsupport.SearchSupport;

/** The signed-in user's advanced search (MainLandingActivity) and its results. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSearchFragmentTest extends AppTest {

    private final List<Activity> keep = new ArrayList<>();
    /**
     * Built fresh in start() for each test.
     */
    private MainLandingActivity home;

    @Before
    public void start() throws Exception {
        // signIn returns the intent the landing activity starts with, and visible() attaches the
        // window, so that isShown checks on its views can pass.
        home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
    }

    @Test
    public void resultsAreFilteredAndTheNextPageLoadsAtTheLastRow() throws Exception {
        // The seed array is changed in place before the search is run.
        JsonArray jobs = server.seed("jobs").getAsJsonArray();
        // Adds 25 copies of the first job with jid values 8000 to 8024. The test then expects 27
        // results in all: 20 on the first page and 7 more on the second.
        for (int i = 0; i < 25; i++) {
            JsonObject copy = jobs.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("jid", String.valueOf(8000 + i));
            jobs.add(copy);
        }
        ((EditText) home.findViewById(R.id.et_search_keywords)).setText("android");
        SearchSupport.choose(home.findViewById(R.id.sp_job_type), "Full Time");
        home.findViewById(R.id.btn_show_result).performClick();

        // Waits for page 1 with 20 rows.
        ListView list = SearchSupport.results(home, server, 1, 20);
        ApiStubServer.Call first = server.calls("jobs/search").get(0);
        // The chosen job type reaches the server as job_type "59", and the first page asks from
        // start "0".
        assertEquals("59", first.field("job_type"));
        assertEquals("0", first.field("start"));

        // Selecting row 19, the last row of page one, and then firing the list's own scroll
        // listener (read by reflection) with SCROLL_STATE_IDLE stands in for a user stopping at
        // the bottom, which should request the next page.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) SearchSupport.field(list, AbsListView.class, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page 2 brings the rows to 27, and its request asks from start "20", the number of rows
        // already shown.
        SearchSupport.results(home, server, 2, 27);
        assertEquals("20", server.calls("jobs/search").get(1).field("start"));
        // Every row on both pages must start with "Android", so the keyword filter also holds for
        // the appended page.
        for (int i = 0; i < 27; i++) assertTrue(((Job) list.getAdapter().getItem(i)).getTitle().startsWith("Android"));
    }

    @Test
    public void cityAreaSalaryAndPickedCompanyReachTheQuery() throws Exception {
        // The city spinner loads its entries when clicked, so performClick must come before
        // choose.
        LazySpinner<?> city = home.findViewById(R.id.sp_city);
        city.performClick();
        SearchSupport.choose(city, "Lahore");
        Spinner area = home.findViewById(R.id.sp_area_city);
        // Choosing Lahore fetches its areas, and the area spinner is filled with 3 entries and
        // shown only after that.
        JobsSupport.until("the city's areas", () -> area.getAdapter() != null && area.getAdapter().getCount() == 3);
        assertTrue(area.isShown());
        // The areas request sends Lahore as cityId "1".
        assertEquals("1", server.calls("cities/areas").get(0).field("cityId"));
        SearchSupport.choose(area, "Gulberg");
        LazySpinner<?> salary = home.findViewById(R.id.sp_salary);
        salary.performClick();
        // The salary range is sent as "1" below, not as its label.
        SearchSupport.choose(salary, "25,000 - 50,000");

        // Opens the company picker, which the fragment manager holds under the tag
        // AddCompanyAdvanceSearch.
        home.findViewById(R.id.vCompaniesBlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddCompanyFragment picker = (AddCompanyFragment) home.getFragmentManager().findFragmentByTag("AddCompanyAdvanceSearch");
        ListView companies = SearchSupport.waitFor(home, R.id.lv_companies);
        JobsSupport.until("the city's companies", () -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);
        assertEquals(List.of("Indus Soft", "Ravi Textiles"), SearchSupport.texts(companies));
        // Picks the first company, Indus Soft, and the picker's done item then writes the choice
        // into tv_companies.
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Indus Soft", ((EditText) home.findViewById(R.id.tv_companies)).getText().toString());

        home.findViewById(R.id.btn_show_result).performClick();
        // These filters are expected to yield exactly one result row.
        ListView list = SearchSupport.results(home, server, 1, 1);
        ApiStubServer.Call call = server.calls("jobs/search").get(0);
        assertEquals("Gulberg", call.field("area"));
        assertEquals("1", call.field("salary"));
        assertEquals("Indus Soft", call.field("company"));
        assertEquals("Android Intern", ((Job) list.getAdapter().getItem(0)).getTitle());
    }
}
