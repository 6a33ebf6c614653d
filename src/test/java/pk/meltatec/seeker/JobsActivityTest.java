/*
 * Seeds the stub server with 22 applied jobs, two saved and one skipped for user 1001, opens
 * JobsActivity from drawer entry 4 and reads each tab's ListView. tab selects a tab and polls
 * until the fragment tagged "f" plus the index shows the given number of rows. shown reads that
 * fragment's private jobs field. The applied tab loads 20 rows first. A scroll call at the end of
 * the list fetches the next page from start 20, which brings the list to 22.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.JobsModel.Job;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.JobsSupport;
import testsupport.Drawer;
import testsupport.SearchSupport;

/** Drawer 4: my jobs, the applied, saved and skipped tabs, paged. */
@RunWith(RobolectricTestRunner.class)
public class JobsActivityTest extends AppTest {

    /**
     * keep holds the activities built, so they stay referenced for the test's length.
     */
    private final List<Activity> keep = new ArrayList<>();
    private JobsActivity jobs;

    /** The list of a tab once it shows this many rows. */
    private ListView tab(int index, int rows) throws Exception {
        ((TabLayout) jobs.findViewById(R.id.tabanim_tabs)).getTabAt(index).select();
        // The fragment may not exist yet, or may not have a view yet, so the null checks keep the
        // poll from throwing. The list is taken as the first child of the fragment's root view.
        JobsSupport.until("tab " + index + " with " + rows + " jobs", () -> {
            Fragment f = jobs.getSupportFragmentManager().findFragmentByTag("f" + index);
            return f != null && f.getView() != null && ((ListView) ((ViewGroup) f.getView()).getChildAt(0)).getAdapter().getCount() == rows;
        });
        return (ListView) ((ViewGroup) jobs.getSupportFragmentManager().findFragmentByTag("f" + index).getView()).getChildAt(0);
    }

    /** The jobs a tab's list shows. */
    @SuppressWarnings("unchecked")
    private List<Job> shown(int index) throws Exception {
        // Read by reflection. The unchecked cast relies on the fragment's jobs field holding Job
        // objects.
        return (List<Job>) SearchSupport.field(jobs.getSupportFragmentManager().findFragmentByTag("f" + index), "jobs");
    }

    /**
     * Builds the JSON array of job id strings that the activity seed expects for one user.
     */
    private static JsonArray ids(String... jids) {
        JsonArray a = new JsonArray();
        for (String jid : jids) a.add(jid);
        return a;
    }

    @Test
    public void appliedSavedAndSkippedTabsListTheUsersJobsAPageAtATime() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", keep)).setup().visible().get();
        keep.add(home);
        JsonArray seedJobs = server.seed("jobs").getAsJsonArray();
        JsonArray applied = new JsonArray();
        // Copies the job at index 1 22 times, giving jids 8100 to 8121. All 22 ids go into the
        // applied list, and all other fields match the copied job.
        for (int i = 0; i < 22; i++) {
            JsonObject copy = seedJobs.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("jid", String.valueOf(8100 + i));
            seedJobs.add(copy);
            applied.add(String.valueOf(8100 + i));
        }
        JsonObject activity = server.seed("activity").getAsJsonObject();
        // The activity lists are keyed by the signed-in user's id, 1001.
        activity.getAsJsonObject("applied").add("1001", applied);
        activity.getAsJsonObject("saved").add("1001", ids("7003", "7006"));
        activity.getAsJsonObject("skipped").add("1001", ids("7005"));

        Drawer.tap(home, 4);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppProcess.nextStartedActivity();
        jobs = Robolectric.buildActivity(JobsActivity.class, next).setup().visible().get();

        ListView appliedList = tab(0, 20);
        // The first row is jid 8121, the last id seeded.
        assertEquals("8121", shown(0).get(0).getJid());
        appliedList.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) SearchSupport.field(appliedList, AbsListView.class, "mOnScrollListener"))
                .onScroll(appliedList, 15, 5, 20);
        tab(0, 22);
        // reduce keeps the last appliedJobs call. Its start of 20 is the offset just past the
        // first page.
        assertEquals("20", server.calls("myjobs").stream().filter(c -> c.field("type").equals("appliedJobs")).reduce((a, b) -> b).get().field("start"));

        // The saved tab holds 7003 and 7006, and the skipped tab holds 7005. The titles checked
        // come from the seeded jobs.
        tab(1, 2);
        assertEquals("Textile Engineer", shown(1).get(0).getTitle());
        ListView skipped = tab(2, 1);
        assertEquals("Sales Manager", shown(2).get(0).getTitle());
        // The tab shows its job, also when its reply came while the pager held the tab off screen.
        JobsSupport.until("the skipped job on screen", () -> skipped.isShown() && AppProcess.shows(skipped, "Sales Manager"));
        // The tab's parent must not also show the no_job_found text.
        assertFalse(AppProcess.shows((View) skipped.getParent(), jobs.getString(R.string.no_job_found)));
    }
}
