/*
 * Fetches the user's matched jobs, lists them as cards in R.id.fragment_place, and opens one at a
 * time as a MatchJobFragment that reads its job back through getMatchedJob. Each opened job is a
 * back stack entry named "MatchJobPage" plus its index, and a back stack listener keeps
 * currentIndex in step when Back pops entries. hasNext and hasPrevious bound the moves through the
 * list. Both the list load and the schedule-call requests go through sendRequest with this
 * activity as the listener. onRequestSucceeded tells their replies apart by the endpoint URL.
 */
package pk.meltatec.seeker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.SnackBar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MatchJobsAdapter;
import app.companies.MatchJobFragment;
import app.core.UserSession;

import callbacks.FragmentCallback;
import callbacks.JobNavigatorProvider;

import drawer.NavigationDrawerCallbacks;

import interfaces.SnackBarProvider;

import params.RequestParam;

import pk.meltatec.models.matchedJobModel.Data;
import pk.meltatec.models.matchedJobModel.MatchedJob;
import pk.meltatec.models.matchedJobModel.MatchedJobMainModel;
import pk.meltatec.models.scheduleCallModel.ScheduleCallContainer;
import pk.meltatec.navigationDrawer.NavigationDrawerFragment;

/**
 * "Your matched jobs": loads the user's matched jobs and shows them one at a time, with next and
 * previous moving through the list. menuResponse keeps the last reply (other-jobs count and
 * titles for the drawer). A job preference change sets refreshOnResume, which reloads the list,
 * and may put "refreshData" into resultIntent for the caller.
 */
public class MainMenuActivity extends BaseActivity implements NavigationDrawerCallbacks, SnackBarProvider, JobNavigatorProvider,
        FragmentCallback, MatchJobFragment.MatchJobProvider, ResponseListener {

    /**
     * Replaced on every successful matched-jobs reply; public so other code can read it.
     */
    public Data menuResponse;
    public Intent resultIntent = new Intent();
    /**
     * Set from outside; onResume clears it and reloads, so one setting causes exactly one reload.
     */
    public boolean refreshOnResume;
    private NavigationDrawerFragment navigationDrawer;
    private SnackBar snackBar;
    /**
     * Replaced by the list from each reply; indexes from an older list may then point past the
     * end.
     */
    private List<MatchedJob> jobs = new ArrayList<>();
    /**
     * Index of the job shown or last shown; kept in step by showJob and by the back stack
     * listener.
     */
    private int currentIndex;
    /**
     * True from an animated showJob until either animation-end callback clears it; isActive reads
     * it.
     */
    private boolean animating;
    /**
     * Created on the first non-empty reply and reused; later loads only swap its adapter.
     */
    private ListView cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_landing);
        Toolbar toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.matched_jobs));
        snackBar = findViewById(R.id.main_sn);
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        navigationDrawer.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar, R.id.fragment_place);
        // Back stack entry names carry the job index. For entries "MatchJobPage0" and
        // "MatchJobPage1", popping the second leaves "MatchJobPage0" on top, so currentIndex
        // becomes 0. When the stack empties, currentIndex keeps its last value.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager manager = getSupportFragmentManager();
                int count = manager.getBackStackEntryCount();
                String name = count > 0 ? manager.getBackStackEntryAt(count - 1).getName() : null;
                if (name != null && name.startsWith("MatchJobPage"))
                    currentIndex = Integer.parseInt(name.substring("MatchJobPage".length()));
            }
        });
        // Runs on every onCreate, recreation included, so the list is always fetched again.
        loadMatchedJobs();
    }

    /**
     * A job preference screen opened here restarts this list for result (123) once saved; when
     * that returns, the preference screen is closed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the preference screen and gives the drawer back, since the back stack listener
        // here does not re-enable it.
        if (requestCode == 123 && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popSupportBackStackSafely();
            navigationDrawer.setDrawerEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            // Cleared before the reload so a later resume does not load a second time.
            refreshOnResume = false;
            loadMatchedJobs();
        }
    }

    /**
     * A fresh list on every call, with the user id added to the app key, app id and language.
     */
    private ArrayList<RequestParam> headerParams() {
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));
        params.add(new RequestParam("user_id", UserSession.getInstance(this).getUserId()));
        return params;
    }

    private void sendRequest(String method, String endpoint, JSONObject body) {
        // Shared by both calls. The endpoint string doubles as the task's url, which
        // onRequestSucceeded compares to tell a matched-jobs reply from a schedule-call reply.
        if (!Navigator.isNetworkConnected(this)) {
            showSnackBar(getString(R.string.network_not_available));
            return;
        }
        Dialog dialog = Navigator.showWaitDialog(this, "");
        // A null dialog means the activity is finishing, so no request is sent.
        if (dialog == null)
            return;
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = method;
        request.function = endpoint;
        request.getParams = headerParams();
        request.postParams = body;
        Navigator.pendingGradeName = endpoint;
        ApiRequestTask task = new ApiRequestTask();
        task.setDialog(dialog);
        task.setListener(this);
        task.url = endpoint;
        Navigator.runApiTask(task, request);
    }

    private void loadMatchedJobs() {
        JSONObject body = new JSONObject();
        try {
            // The user id goes in the body as well as in the header parameters.
            body.put("user_id", UserSession.getInstance(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("GET", getString(R.string.rest_matched_jobs), body);
    }

    /**
     * Requests a call back about premium membership: "new" to become a member, anything else for
     * a member's assistance.
     */
    public void scheduleCall(String profileType) {
        JSONObject body = new JSONObject();
        try {
            body.put("appKey", Navigator.clientKey);
            body.put("appId", Navigator.appId);
            body.put("lang", Navigator.getLanguage());
            body.put("user_id", UserSession.getInstance(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "new" selects rest_schedule_call_new; any other value, such as "member", selects
        // rest_schedule_call.
        sendRequest("POST", getString(profileType.equals("new") ? R.string.rest_schedule_call_new : R.string.rest_schedule_call), body);
    }

    /**
     * The matched jobs as cards (MatchJobsAdapter); a tapped card opens its job.
     */
    private void showCards() {
        // The list view is built once and added straight into fragment_place; later calls only set
        // a new adapter over the current jobs.
        if (cards == null) {
            cards = new ListView(this);
            ((ViewGroup) findViewById(R.id.fragment_place)).addView(cards);
            cards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row position is used as the job index; this first opening is not
                    // animated.
                    showJob(position, false);
                }
            });
        }
        cards.setAdapter(new MatchJobsAdapter(jobs, this));
    }

    /**
     * Replaces the shown job with the one at index; moves between jobs fade; Back returns to the
     * job before it and then to the cards.
     */
    private void showJob(int index, boolean animated) {
        // Set before the transaction so hasNext and hasPrevious answer for the new job at once.
        currentIndex = index;
        animating = animated;
        // A 0 animation resource means none, so an unanimated open just appears. Only the index is
        // passed, and the fragment fetches its job back through getMatchedJob.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animated ? android.R.anim.fade_in : 0, animated ? android.R.anim.fade_out : 0)
                .replace(R.id.fragment_place, MatchJobFragment.newInstance(index), "MatchJobPage")
                .addToBackStack("MatchJobPage" + index)
                .commit();
    }

    public void onEnterAnimationEnd() {
        animating = false;
    }

    public void onExitAnimationEnd() {
        animating = false;
    }

    /**
     * True while the screen is in front and no job change is animating.
     */
    public boolean isActive() {
        return !isPaused() && !isFinishing() && !animating;
    }

    public void showDialogFragment(DialogFragment dialog) {
        showDialog(dialog);
    }

    @Override
    public MatchedJob getMatchedJob(int index) {
        // Null for an index past the end, for example after a reload returns fewer jobs.
        return index < jobs.size() ? jobs.get(index) : null;
    }

    @Override
    public FragmentCallback getJobNavigator() {
        return this;
    }

    @Override
    public boolean hasNext() {
        // With an empty list, size minus 1 is -1, so this is false for any index from 0 up.
        return currentIndex < jobs.size() - 1;
    }

    @Override
    public boolean hasPrevious() {
        return currentIndex > 0;
    }

    @Override
    public void showNext() {
        // Moves are animated, and each one adds a back stack entry, so Back walks back through the
        // jobs that were viewed.
        if (hasNext())
            showJob(currentIndex + 1, true);
    }

    @Override
    public void showPrevious() {
        if (hasPrevious())
            showJob(currentIndex - 1, true);
    }

    @Override
    public void onJobLoaded() {
    }

    /**
     * The drawer opens every destination itself; the host only signs out for item 6.
     */
    @Override
    public void onItemSelected(int id) {
        if (id == 6) {
            Navigator.signOut(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
            return;
        }
        // super pops the top job; once no entries remain, the cards are showing and the drawer is
        // enabled again.
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            navigationDrawer.setDrawerEnabled(true);
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        if (isFinishing())
            return;
        // Matched-jobs replies are recognised by comparing the url with the matched-jobs endpoint.
        if (url.equals(getString(R.string.rest_matched_jobs))) {
            menuResponse = new Gson().fromJson(response, MatchedJobMainModel.class).getData();
            jobs = menuResponse.getData().getJobs();
            // An empty list shows the server's message instead of building or refreshing the
            // cards.
            if (jobs.isEmpty())
                showSnackBar(menuResponse.getMsg());
            else
                showCards();
        } else {
            // Any other url is taken to be a schedule-call reply, whose message is shown.
            showSnackBar(new Gson().fromJson(response, ScheduleCallContainer.class).getResponse().getMsg());
        }
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        if (isFinishing())
            return;
        showSnackBar(errorMessage);
    }

    @Override
    public void showSnackBar(String message) {
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }
}
