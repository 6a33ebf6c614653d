/*
 * Hosts the navigation drawer and the search area in R.id.fragment_place. On a fresh start it puts
 * in the root search fragment, then acts on the launch extras. onNewIntent repeats only the extras
 * step, for intents that reach an existing instance. A back stack listener retitles the top
 * fragment and re-enables the drawer once the stack is empty. The search model and both facet
 * lists live here so the fragments can share them through the AdvanceSearchFilterContainer getters
 * and setters, and the snackbar is provided through SnackBarProvider.
 */
package pk.meltatec.seeker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import app.companies.AdvanceSearchFragment;
import app.companies.MatchJobFragment;
import app.companies.SearchJobsListFragment;
import app.core.UserSession;

import callbacks.AdvanceSearchFilterContainer;
import callbacks.EventsPresenter;

import drawer.NavigationDrawerCallbacks;

import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import landing.RecommendationFragmentFactory;

import pk.meltatec.models.AdvanceSearchJobModel;
import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.navigationDrawer.NavigationDrawerFragment;

/**
 * The signed-in home: job search (or the "other jobs" results for the "show_other_jobs_keyword"
 * extra) with the navigation drawer. It keeps the search model and the two facet lists that the
 * search, filter and results fragments share. Launch extras open a drawer destination
 * ("show_events", "show_profile", "show_complete_profile_instruction", "fromRegisterActivity"), a
 * pushed job ("type" "job" with "job_id") or the uploaded profile video ("type" "OpenVideoProfile").
 */
public class MainLandingActivity extends BaseActivity implements NavigationDrawerCallbacks, RecommendationFragmentFactory,
        AdvanceSearchFilterContainer, EventsPresenter, SnackBarProvider {

    private NavigationDrawerFragment navigationDrawer;
    private SnackBar snackBar;
    /**
     * The setters replace the object or list outright, so a fragment that kept the old reference
     * does not see the new one.
     */
    private AdvanceSearchJobModel searchModel = new AdvanceSearchJobModel();
    private List<FacetsModel> facetsTop = new ArrayList<>();
    private List<FacetsModel> facetsSecond = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_landing);
        Toolbar toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        snackBar = findViewById(R.id.main_sn);
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        navigationDrawer.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar, R.id.fragment_place);
        // Runs after every push and pop: a TitledFragment on top sets its own title, and at the
        // root (no entries) the drawer is usable again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment top = getSupportFragmentManager().findFragmentById(R.id.fragment_place);
                if (top instanceof TitledFragment)
                    ((TitledFragment) top).updateTitle();
                if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                    navigationDrawer.setDrawerEnabled(true);
            }
        });
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragments itself. Replaying the extras then would open the same destination a second
        // time.
        if (savedInstanceState == null) {
            showSearch();
            handleExtras(getIntent());
        }
        // A promotion from the last log-in shows once, full screen.
        if (UserSession.getInstance(this).getPromotionState().equals("isVisible")) {
            startActivity(new Intent(this, FullScreenPromoActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras; the search fragment is not
        // rebuilt here, only the extras are handled.
        setIntent(intent);
        handleExtras(intent);
    }

    /**
     * A job preference saved here starts the matched jobs for result (123); back from them, the
     * preference screen is closed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && getSupportFragmentManager().getBackStackEntryCount() > 0)
            popSupportBackStackSafely();
    }

    private void showSearch() {
        // An absent or empty keyword gives the plain search form. Otherwise the keyword also goes
        // into searchModel, so the filters start from it. For "nurse" the results fragment gets kw
        // "nurse", from "filterSearch" and the show_other_jobs flag.
        String keyword = getStringExtraOrEmpty(getIntent(), "show_other_jobs_keyword");
        Fragment fragment;
        if (keyword.equals("")) {
            fragment = new AdvanceSearchFragment();
        } else {
            searchModel.setJobKeyword(keyword);
            Bundle args = new Bundle();
            args.putString("kw", keyword);
            args.putString("from", "filterSearch");
            args.putBoolean("show_other_jobs", getIntent().getBooleanExtra("show_other_jobs", false));
            fragment = new SearchJobsListFragment();
            fragment.setArguments(args);
        }
        // Replace without a back stack entry, so this fragment is the root that Back cannot pop.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, fragment, "MainLandingSearch").commit();
    }

    private void handleExtras(Intent intent) {
        // Only the first matching extra acts: with both show_events and show_profile set, only
        // drawer position 8 opens.
        if (intent.getBooleanExtra("show_events", false)) {
            navigationDrawer.selectPosition(8, false);
        } else if (intent.getBooleanExtra("show_profile", false)) {
            navigationDrawer.selectPosition(12, false);
        } else if (intent.getBooleanExtra("show_complete_profile_instruction", false)) {
            Bundle args = new Bundle();
            args.putBoolean("show_complete_profile_instruction", true);
            navigationDrawer.selectItem(12, false, args);
        } else if (intent.getBooleanExtra("fromRegisterActivity", false)) {
            navigationDrawer.selectPosition(3, false);
        } else if ("job".equals(intent.getStringExtra("type")) && intent.hasExtra("job_id")) {
            // A job id from a push or deep link is pushed over the search; the job fragment is
            // told its source, "isDeepLink" when that flag is set and "push_notification"
            // otherwise, and is tagged "jobDetail".
            addSupportFragment(R.id.fragment_place, MatchJobFragment.newInstance(intent.getStringExtra("job_id"), getStringExtraOrEmpty(intent, "title"),
                    intent.getBooleanExtra("isDeepLink", false) ? "isDeepLink" : "push_notification"), "jobDetail");
        } else if ("OpenVideoProfile".equals(intent.getStringExtra("type"))) {
            Intent video = new Intent(this, VideoActivity.class);
            video.putExtra("serverImagePath", intent.getStringExtra("serverImagePath"));
            video.putExtra("serverVideoPath", intent.getStringExtra("serverVideoPath"));
            startActivity(video);
        }
    }

    /**
     * The drawer opens every destination itself; the host only signs out for item 6.
     */
    @Override
    public void onItemSelected(int id) {
        // Every other id is ignored here.
        if (id == 6) {
            Navigator.signOut(this);
        }
    }

    /**
     * Runs before the drawer closes and opens a destination.
     */
    public void prepareForDrawerSelection() {
        Navigator.hideKeyboard(this);
    }

    @Override
    public void onDrawerOpened() {
        Navigator.hideKeyboard(this);
    }

    @Override
    public void onKeywordSearch(String keyword, boolean active) {
    }

    /**
     * The top fragment hears about the back press first; then the drawer closes or the back stack
     * pops as usual.
     */
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press; the fragment and the back stack are left alone.
        if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
            return;
        }
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.fragment_place);
        // The BackHandler is only told; it cannot stop the press, since super.onBackPressed runs
        // right after it in every case.
        if (top instanceof BackHandler)
            ((BackHandler) top).onBackPressed();
        super.onBackPressed();
    }

    @Override
    public AdvanceSearchJobModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(AdvanceSearchJobModel searchModel) {
        this.searchModel = searchModel;
    }

    public List<FacetsModel> getFacetsTop() {
        return facetsTop;
    }

    public void setFacetsTop(List<FacetsModel> facetsTop) {
        this.facetsTop = facetsTop;
    }

    public List<FacetsModel> getFacetsSecond() {
        return facetsSecond;
    }

    public void setFacetsSecond(List<FacetsModel> facetsSecond) {
        this.facetsSecond = facetsSecond;
    }

    @Override
    public void showSnackBar(String message) {
        // The keyboard is hidden first. The shared bar is restyled as multi-line without an action
        // each time, because the same SnackBar object is also handed out through getSnackBar.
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
