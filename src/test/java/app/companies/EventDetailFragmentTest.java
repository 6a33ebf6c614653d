/*
 * Covers events in the landing activity and on the signed-out pager. openEvents signs Ali in, taps
 * the drawer's events row and waits until the list holds a given count. shown finds a displayed
 * fragment of a given type through CompaniesSupport. The first test walks through the list, a
 * detail, back, a scroll to the end that must not load more, going and not going, and a fair's
 * exhibiting company. The second test seeds extra events and expects the next batch once the end
 * is reached. The third leaves through drawer row 6 to the pager and expects going and follow to
 * ask for sign-in and send nothing.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.CompaniesSupport.list;
import static testsupport.CompaniesSupport.nextStarted;
import static testsupport.CompaniesSupport.shows;
import static testsupport.Drawer.tap;
import static testsupport.CompaniesSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.SelectLanguageActivity;
import pk.meltatec.seeker.SplashActivity;
import pk.meltatec.seeker.SplashPagerActivity;
import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.SearchSupport;

/** Events: the list, an event's detail, going / not going and the fair's exhibiting companies. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * The host is cast before delegating, so it must be a FragmentActivity.
     */
    private static <T> T shown(Activity host, Class<T> type) {
        return testsupport.CompaniesSupport.shown((androidx.fragment.app.FragmentActivity) host, type);
    }

    /**
     * Text of the going-count label, such as "1 Going".
     */
    private static String goingCount(Activity host) {
        return ((TextView) host.findViewById(R.id.tv_is_going_count)).getText().toString();
    }

    /** Signs Ali in and opens the drawer's events row (8) until its list shows count events. */
    private MainLandingActivity openEvents(int count) throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        tap(home, 8);
        waitFor("the events", () -> shown(home, ShowEventsListFragment.class) != null
                && list(home) != null && list(home).getAdapter() != null && list(home).getAdapter().getCount() == count);
        return home;
    }

    @Test
    public void drawerEventsDetailGoingNotGoingAndAFairCompany() throws Exception {
        MainLandingActivity home = openEvents(4);
        ListView events = list(home);
        // A row that the adapter builds for position 0 is clicked directly and opens the detail
        // without needing to be on screen.
        events.getAdapter().getView(0, null, events).performClick();
        waitFor("the event detail", () -> shown(home, EventDetailFragment.class) != null
                && home.findViewById(R.id.sh_currently_work_here).isShown());
        assertTrue(AppProcess.screen(home, "event-detail").contains("Lahore Job Fair"));

        // Back: the list shows each event once; scrolled to its end (all 4 of 4 shown) it asks for no more (a request
        // would show its loading dialog), and its rows open their events again.
        home.onBackPressed();
        waitFor("the events again", () -> shown(home, ShowEventsListFragment.class) != null && list(home) != null
                && list(home).getAdapter() != null && list(home).getChildCount() > 0);
        ListView again = list(home);
        List<String> rows = new ArrayList<>();
        // Collects the texts of a freshly built row for every position, to be counted below.
        for (int i = 0; i < again.getAdapter().getCount(); i++) rows.addAll(AppProcess.texts(again.getAdapter().getView(i, null, again)));
        for (String title : new String[]{"Lahore Job Fair", "Career Talk Karachi", "Karachi IT Job Fair", "Riyadh Careers Expo"}) {
            // Each of the four titles must appear exactly once, so coming back must not have
            // duplicated any rows.
            assertEquals(title, 1, Collections.frequency(rows, title));
        }
        assertEquals(4, again.getAdapter().getCount());
        again.setSelection(3);
        // All 4 rows are loaded, so a last visible position of 3 is the true end of the list.
        waitFor("the end of the list", () -> again.getLastVisiblePosition() == 3);
        // The latest dialog is taken before the idle scroll. Had the scroll started a request, its
        // loading dialog would be newer and assertSame would fail.
        Dialog loading = ShadowDialog.getLatestDialog();
        ((AbsListView.OnScrollListener) SearchSupport.field(again, AbsListView.class, "mOnScrollListener"))
                .onScrollStateChanged(again, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertSame(loading, ShadowDialog.getLatestDialog());
        again.setSelection(0);
        waitFor("the top of the list", () -> again.getFirstVisiblePosition() == 0);
        // Back at the top, the first attached row must still open its event.
        again.getChildAt(0).performClick();
        waitFor("the event detail", () -> shown(home, EventDetailFragment.class) != null
                && home.findViewById(R.id.sh_currently_work_here).isShown());
        SwitchCompat going = home.findViewById(R.id.sh_currently_work_here);

        // The overlay container takes the tap for the switch. Going sends is_going "Y", and the
        // label becomes "1 Going".
        home.findViewById(R.id.isGoingOverlayContainer).performClick();
        waitFor("going", going::isChecked);
        assertEquals("1 Going", goingCount(home));
        assertEquals("Y", server.calls("event_going").get(0).field("is_going"));

        // A second tap turns going off, and the label falls back to "0 Going".
        home.findViewById(R.id.isGoingOverlayContainer).performClick();
        waitFor("not going", () -> !going.isChecked());
        assertEquals("0 Going", goingCount(home));

        // submit_cv opens the fair's exhibiting companies, and 2 are expected.
        home.findViewById(R.id.submit_cv).performClick();
        waitFor("the exhibiting companies", () -> shown(home, ExhibitingCompaniesFragment.class) != null && list(home) != null);
        ListView companies = list(home);
        assertEquals(2, companies.getAdapter().getCount());
        companies.performItemClick(null, 0, 0);
        waitFor("the fair company", () -> shown(home, CompanyDetailFragment.class) != null
                && shows(home, "Indus Soft"));
        // The fair company's detail is fetched with jobFairID "9001", and on this route dropBtn is
        // shown.
        assertEquals("9001", server.calls("jobfair/companies/detail").get(0).field("jobFairID"));
        assertTrue(home.findViewById(R.id.dropBtn).isShown());
    }

    @Test
    public void scrolledToItsEndTheListAddsTheNextEvents() throws Exception {
        // Adds eight copies of the first seeded event, with event_id 9101 to 9108 and titles Open
        // Day 1 to Open Day 8. With the 4 seeded events that makes 12, and the first load is
        // expected to show 10.
        JsonArray seed = server.seed("events").getAsJsonArray();
        for (int i = 1; i <= 8; i++) {
            JsonObject event = seed.get(0).getAsJsonObject().deepCopy();
            event.addProperty("event_id", String.valueOf(9100 + i));
            event.addProperty("title", "Open Day " + i);
            seed.add(event);
        }
        MainLandingActivity home = openEvents(10);
        ListView events = list(home);
        events.setSelection(9);
        // Position 9 is the last row of the first load.
        waitFor("the end of the list", () -> events.getLastVisiblePosition() == 9);
        ((AbsListView.OnScrollListener) SearchSupport.field(events, AbsListView.class, "mOnScrollListener"))
                .onScrollStateChanged(events, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next request adds the remaining 2 events, for 12 in all, the last being Open Day 8
        // at position 11.
        waitFor("the next events", () -> events.getAdapter().getCount() >= 12);
        assertEquals(12, events.getAdapter().getCount());
        assertTrue(AppProcess.texts(events.getAdapter().getView(11, null, events)).contains("Open Day 8"));
    }

    @Test
    public void signedOutFromThePagersEventsRowGoingOrFollowAsksToLogIn() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        // Drawer row 6 leads to SplashActivity. Each following screen is built from the intent the
        // previous one started.
        tap(home, 6);
        screens.add(Robolectric.buildActivity(SplashActivity.class, nextStarted()).setup().get());
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class, nextStarted()).setup().get();
        screens.add(language);
        // Choosing English starts the pager.
        language.findViewById(R.id.lang_en).performClick();
        SplashPagerActivity pager = Robolectric.buildActivity(SplashPagerActivity.class, nextStarted()).setup().get();
        screens.add(pager);

        // The pager offers upcoming events without a sign-in.
        assertTrue(pager.findViewById(R.id.ll_show_upcoming_events).isShown());
        pager.findViewById(R.id.ll_show_upcoming_events).performClick();
        waitFor("the events", () -> list(pager) != null && list(pager).getAdapter() != null && list(pager).getAdapter().getCount() == 4);
        list(pager).getAdapter().getView(0, null, list(pager)).performClick();
        waitFor("the event detail", () -> pager.findViewById(R.id.sh_currently_work_here) != null
                && pager.findViewById(R.id.sh_currently_work_here).isShown());
        pager.findViewById(R.id.isGoingOverlayContainer).performClick();
        // Going only shows the sign-in prompt and sends no event_going request.
        waitFor("the sign-in prompt", () -> shows(pager, "Please sign in to register for this event."));
        assertTrue(server.calls("event_going").isEmpty());

        pager.findViewById(R.id.submit_cv).performClick();
        waitFor("the exhibiting companies", () -> shown(pager, ExhibitingCompaniesFragment.class) != null && list(pager) != null);
        list(pager).performItemClick(null, 0, 0);
        waitFor("the fair company", () -> shown(pager, CompanyDetailFragment.class) != null && shows(pager, "Indus Soft"));
        // Follow likewise only prompts and sends no follow request.
        pager.findViewById(R.id.followBtn).performClick();
        waitFor("the sign-in prompt", () -> shows(pager, "Please sign in to follow this company."));
        assertTrue(server.calls("jobfair/companies/follow").isEmpty());
    }
}
