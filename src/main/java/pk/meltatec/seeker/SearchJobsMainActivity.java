/*
 * Runs the job search home screen: a keyword box with live suggestions and a recent-search
 * dropdown managed by RecentSearchBox, plus a city spinner. Each search records its criteria in an
 * AdvanceSearchJobModel that fragments read through getSearchModel, saves it as a recent search
 * and stacks a SearchJobsListFragment in the fragment container. Events and deep-linked job
 * details open in the same container, and onBackPressed walks its back stack, letting BackHandler
 * fragments decide. An "updateView" broadcast, received between onStart and onStop, can push a
 * keyword into the box.
 */
package pk.meltatec.seeker;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.spinner.FilterableSpinnerAdapter;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import app.companies.MatchJobFragment;
import app.companies.SearchJobsListFragment;
import app.companies.ShowEventsListFragment;

import callbacks.AdvanceSearchFilterContainer;
import interfaces.BackHandler;
import callbacks.ClearCallback;
import callbacks.FragmentCallback;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import pk.meltatec.models.AdvanceSearchJobModel;
import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.RecentSearch;

import app.search.SearchTimerController;
import app.search.WebSocketClient;
import com.google.gson.Gson;

public class SearchJobsMainActivity extends BaseActivity implements ClearCallback, AdvanceSearchFilterContainer, SnackBarProvider {
    /**
     * Empty when no city is chosen (spinner position 0), otherwise the chosen city's id as a
     * string.
     */
    String cityId = "";
    EditText keywordsEdit;
    private Button searchButton;
    Spinner citySpinner;
    boolean searched = false;
    Toolbar toolbar;
    FrameLayout fragmentContainer;
    SnackBar snackBar;
    /**
     * Set when started from a deep link; going back from the only stacked fragment then restarts
     * the app instead of returning to this screen.
     */
    private boolean deepLink;
    private WebSocketClient suggestionController;
    private volatile SearchTimerController suggestionHelper;
    /**
     * Starts each back press as true, so a fragment that is not a BackHandler never blocks the
     * pop.
     */
    private boolean backHandled;
    EditText hiddenEdit;
    private FilterableSpinnerAdapter<Cities> cityAdapter;
    public RecentSearchBox searchPresenter;
    /**
     * One-shot flag: when set, openJobsSearch skips its generic tracking event because a
     * recent-search event was already sent.
     */
    private boolean skipTrack;
    /**
     * Tells openJobsSearch to keep the model parsed from a recent search instead of building a new
     * one from the inputs.
     */
    private boolean fromRecentSearch;
    private AdvanceSearchJobModel advancedModel;
    /**
     * A missing keyword counts as empty, and only a non-empty keyword replaces the search text and
     * moves the cursor to its end. Any exception while applying it is ignored.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String keyword = intent.getStringExtra("keyword");
                if (keyword == null) {
                    keyword = "";
                }
                if (!keyword.equals("")) {
                    searchPresenter.setSearchText(keyword);
                    keywordsEdit.setSelection(keyword.length());
                }
            } catch (Exception ignored) {
            }
        }
    };
    private FragmentCallback fragmentCallback;

    private void setupListeners() {
        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent ev) {
                // Masking with IME_MASK_ACTION compares only the action bits; returning false for
                // other actions leaves them to the default handling.
                if ((actionId & EditorInfo.IME_MASK_ACTION) != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                openJobsSearch(null);
                return true;
            }
        });
        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, focus moves to the hidden field and the keyboard is closed,
                // unless one of the two fields already has focus. Returning false lets the spinner
                // still handle the touch and open.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!keywordsEdit.isFocused() && !hiddenEdit.isFocused()) {
                        hiddenEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(hiddenEdit.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        citySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                citySpinner.setSelection(position);
                // Position 0 means no city: the text turns lighter gray and cityId is cleared. Any
                // other position stores that adapter item's id, so choosing position 3 stores the
                // id of the city listed there.
                if (position > 0) {
                    TextView tv = (TextView) parent.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    cityId = ((Cities) cityAdapter.getItem(position)).get_id().toString();
                } else {
                    TextView tv = (TextView) parent.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    cityId = "";
                }
            }

        });
    }

    /**
     * searchPresenter must already exist, because the views are handed to it here; onCreate
     * creates it before calling this method.
     */
    private void initViews() {
        searchButton = (Button) findViewById(R.id.btn_search);

        keywordsEdit = (EditText) findViewById(R.id.et_search_keywords);
        hiddenEdit = (EditText) findViewById(R.id.et_hiddenEditText);

        citySpinner = (Spinner) findViewById(R.id.sp_city);
        snackBar = (SnackBar) findViewById(R.id.main_sn);
        searchPresenter.setSpinner(citySpinner);
        searchPresenter.setSearchInput(keywordsEdit);
        searchPresenter.setIconView((ImageView) findViewById(R.id.recentSearchClose));
        searchPresenter.setDropdownButton(findViewById(R.id.et_search_keywords_block));
        searchPresenter.setDivider(findViewById(R.id.view_line));
        searchPresenter.setFallbackInput(hiddenEdit);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        setupCitySpinner();
        setupListeners();
    }

    private boolean hasSearchCriteria() {
        // True when the trimmed keyword is non-empty or a city is chosen; for example, only spaces
        // with no city gives false.
        return !keywordsEdit.getText().toString().trim().equals("") || !cityId.equals("");
    }

    private void setupCitySpinner() {
        cityAdapter = Navigator.createCitySpinner(getSelf(), Navigator.defaultCountryId);
        citySpinner.setAdapter(cityAdapter);

        // invalidate the adapter once, after the first layout pass
        citySpinner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Guards against a second run if another layout callback arrives before the removal
            // below takes effect.
            boolean handled;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                citySpinner.removeOnLayoutChangeListener(this);
                if (handled) {
                    return;
                }
                handled = true;
                cityAdapter.notifyDataSetInvalidated();
            }
        });
    }

    private void applyRtlGravity() {
        if (Navigator.isRtl()) {
            keywordsEdit.setGravity(Gravity.RIGHT);
            citySpinner.setGravity(Gravity.RIGHT);
            // Right-to-left layouts get right-aligned text and a search icon in the left compound
            // drawable slot.
            keywordsEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon_gray, 0, 0, 0);
        }
    }

    @Override
    public void showSnackBar(String message) {
        // The keyboard is closed first so it does not cover the snack bar.
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }


    @Override
    public void onBackPressed() {
        // The recent-search presenter sees every back press before the fragment back stack is
        // handled.
        searchPresenter.handleBackPress();
        // With two or more entries, the top fragment is found by the tag named in its back stack
        // entry. If it handles the press, the fragment below updates the title before the pop.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            backHandled = true;
            Fragment cf = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (cf != null) {
                if (cf instanceof BackHandler) {
                    backHandled = ((BackHandler) cf).onBackPressed();
                }
                if (backHandled) {
                    Fragment pf = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
                    if (pf instanceof TitledFragment) {
                        ((TitledFragment) pf).updateTitle();
                    } else {
                        Log.w(MainMenuActivity.class.getSimpleName(), "Title not set: " + pf);
                    }
                    popSupportBackStackSafely();
                }
            }

            // The toolbar and container stay visible because fragments remain stacked after the
            // pop.
            if (backHandled) {
                toolbar.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.VISIBLE);
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (deepLink) {
                Navigator.restartApp(getSelf());
            } else {
                backHandled = true;
                Fragment cf = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(0).getName());
                if (cf != null && cf instanceof BackHandler) {
                    backHandled = ((BackHandler) cf).onBackPressed();
                }
                if (backHandled) {
                    toolbar.setVisibility(View.GONE);
                    fragmentContainer.setVisibility(View.GONE);
                    popSupportBackStackSafely();
                }
            }
        } else {
            // Starts the splash screen in a cleared task with "close_meltatec_app" set.
            Intent intent = new Intent(getSelf(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("close_meltatec_app", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A recreated instance is never restored: the app restarts and this instance finishes
        // without building its views.
        if (savedInstanceState != null) {
            super.onCreate(null);
            Navigator.restartApp(this);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // This second call replaces the first mode, so the window pans for the keyboard and the
        // keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.search_main);
        // Created before initViews, which hands it the views; empty selection is not allowed.
        searchPresenter = new RecentSearchBox(this);
        searchPresenter.setAllowEmptySelection(false);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_place);
        Navigator.setupActivity(this);
        initViews();

        suggestionHelper = new SearchTimerController();
        suggestionController = Navigator.setupAutoComplete(getSelf(), keywordsEdit, suggestionHelper, "012", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Typing turns live suggestions back on. Text set by choosing a recent search only
            // asks the presenter to restore focus, and the presenter refreshes in both cases.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!searchPresenter.isSelecting()) {
                    Navigator.setSearchActive(suggestionHelper, keywordsEdit, true);
                } else {
                    searchPresenter.setRestoreFocus(true);
                }
                searchPresenter.refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        KeyboardVisibilityEvent.setEventListener(getSelf(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                searchPresenter.setKeyboardDisabled(visible);
                if (!visible) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0 && getFragmentManager().getBackStackEntryCount() == 0) {
                        hiddenEdit.requestFocus();
                    }
                }
            }
        });
        searchPresenter.setSelectionListener(new RecentSearchBox.RecentSearchSelectListener() {
            Gson jsonParser = new Gson();

            @Override
            public void onSearchSelected(RecentSearch search, int cropPos) {
                fromRecentSearch = true;
                advancedModel = jsonParser.fromJson(search.getJson(), AdvanceSearchJobModel.class);
                int cityId = cityAdapter.indexOfItem(getSearchModel().getCityID(), 1);
                citySpinner.setSelection(cityId > -1 ? cityId : 0);
                // With cropPos 0 the search runs by itself 20 ms later. skipTrack makes sure only
                // the recent-search event is tracked for that run.
                if (cropPos == 0) {
                    citySpinner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            skipTrack = true;
                            Navigator.trackEvent(getSelf(), "Search", "SearchWithOutLoginRs", "", 0);
                            searchButton.performClick();
                        }
                    }, 20);
                }
            }
        });

        applyRtlGravity();

        setSupportActionBar(toolbar);
        searchPresenter.setHost(suggestionHelper);
        searchPresenter.attachListeners();

        // open the job detail when started through a deep link
        if (getIntent() != null && getIntent().getBooleanExtra("isDeepLink", false)) {
            deepLink = true;
            toolbar.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            String jobId, title;

            jobId = getIntent().getExtras().getString("job_id");
            title = getIntent().getExtras().getString("title");

            if (jobId != null) {
                getIntent().getExtras().remove("job_id");
            }
            if (title != null) {
                getIntent().getExtras().remove("title");
            }
            if (jobId != null && title != null) {
                MatchJobFragment newFragment = MatchJobFragment.newInstance(jobId, title, "isDeepLink");
                Navigator.setSearchActive(suggestionHelper, keywordsEdit, false);
                getSelf().addSupportFragment(R.id.fragment_place, newFragment, "jobDetail");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The suggestion connection is closed while the screen is paused.
        if (suggestionController != null && suggestionController.isConnected()) {
            if (suggestionController != null && suggestionController.isConnected()) {
                suggestionController.disconnect();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (suggestionController != null && suggestionController.isConnected()) {
            suggestionController.resumeReader();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so keyword updates arrive only while the activity
        // is started.
        ContextCompat.registerReceiver(this.getSelf(), updateReceiver, new IntentFilter("updateView"), 2);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister the keyword update receiver
        try {
            // A failed unregister is logged rather than thrown, so onStop always completes.
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            Navigator.logException("SJMA1", "", e);
        }
    }


    /**
     * Runs the search from the keyboard action, the recent-search auto-run and any view bound to
     * it. Without a keyword or city it only shows a snack bar and focuses the keyword box.
     * Otherwise it stacks the results fragment and saves the criteria.
     */
    public void openJobsSearch(View v) {
        if (!skipTrack) {
            Navigator.trackEvent(getSelf(), "Search", "SearchWithOutLogin", "", 0);
        }
        // Reset on every call so the suppression applies to a single search only.
        skipTrack = false;
        Fragment newFragment;

        if (!hasSearchCriteria()) {
            showSnackBar(getString(R.string.invalid_search_criteria));
            keywordsEdit.requestFocus();
        } else {
            searched = true;
            toolbar.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            // The bundle carries only the keyword; the city reaches fragments through the model
            // returned by getSearchModel.
            bundle.putString("kw", keywordsEdit.getText().toString());
            bundle.putString("from", "mainSearch");
            newFragment = new SearchJobsListFragment();
            newFragment.setArguments(bundle);
            Navigator.setSearchActive(suggestionHelper, keywordsEdit, false);
            getSelf().addSupportFragment(R.id.fragment_place, newFragment, "SearchJobsListFragment");
            // A recent-search model is used once and the flag cleared; otherwise a fresh model is
            // built from the typed keyword and cityId.
            if (fromRecentSearch) {
                fromRecentSearch = false;
            } else {
                advancedModel = new AdvanceSearchJobModel();
                advancedModel.setJobKeyword(keywordsEdit.getText().toString());
                advancedModel.setCityID(cityId);
            }
            setAdvancedModel(advancedModel);
            // Every successful search, including one rerun from history, is saved under the
            // "adv_ser" type.
            searchPresenter.saveRecentSearch(getSelf(), advancedModel, "adv_ser");
        }
    }

    public void openLoginScreen(View v) {
        // This screen is finished, so back from the login screen does not return here.
        startActivity(new Intent(this, LoginActivityMain.class));
        finish();
    }

    public void showEvents(View v) {
        toolbar.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);

        // Live suggestions are turned off before the events list is stacked over the search form.
        Navigator.setSearchActive(suggestionHelper, keywordsEdit, false);
        getSelf().addSupportFragment(R.id.fragment_place, new ShowEventsListFragment(), "ShowEventsListFragment");
    }

    public void signUp(View v) {
        Intent intentRegisterSeeker = new Intent(this, RegisterSeekerActivity.class);
        intentRegisterSeeker.putExtra("type", "manual");
        startActivity(intentRegisterSeeker);
        // The "manual" type is the only extra sent to registration, and this screen finishes.
        finish();
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    public void setAdvancedModel(AdvanceSearchJobModel advancedModel) {
        this.advancedModel = advancedModel;
    }

    @Override
    public AdvanceSearchJobModel getSearchModel() {
        return advancedModel;
    }

    @Override
    public FragmentCallback getJobNavigator() {
        // Null until a fragment registers itself through setCurrentFragment.
        return fragmentCallback;
    }

    @Override
    public void setCurrentFragment(FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
