/*
 * Shows a paged list of job search results built from an advanced-search model taken from the host
 * activity, and lets the user step from one opened job to the next. onCreateView wires the search
 * bar and the recent-search box, then calls loadJobs. loadJobs builds the query and JSON body from
 * the model and any facet string, shows a wait dialog and runs an ApiRequestTask with this
 * fragment as its listener. onRequestSucceeded parses the reply, appends jobs to selectedJobs,
 * builds or refreshes SearchResultAdapter and picks a screen state with showState. The adapter,
 * the scroll pager, showNext/showPrevious and the response callbacks all share selectedJobs and
 * selectedPosition, and take the list's lock for reads that span several calls.
 */
package app.companies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.core.UserSession;
import app.facets.FacetsFilterFragment;
import callbacks.AdvanceSearchFilterContainer;
import interfaces.BackHandler;
import callbacks.ClearCallback;
import callbacks.EventsPresenter;
import callbacks.FragmentCallback;
import interfaces.TitledFragment;
import com.google.gson.Gson;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import params.RequestParam;
import app.search.SearchTimerController;
import app.search.WebSocketClient;
import app.widget.DismissCancelListener;
import app.widget.SlotIndex;
import pk.meltatec.models.AdvanceSearchJobModel;
import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.models.HeartBeatModel.AlertInfoModel;
import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.models.JobsSearchModel.JobSearchModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.Navigator.ApiRequest;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.RecentSearchBox;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker.SearchJobsMainActivity;
import pk.meltatec.sync.database.RecentSearch;

/**
 * Acts as the response listener for its own search requests and supplies showNext, showPrevious,
 * hasNext and hasPrevious, which move through selectedJobs for the MatchJobFragment screens it
 * opens in the child container.
 */
@SuppressWarnings("WeakerAccess")
public class SearchJobsListFragment extends Fragment implements ResponseListener, TitledFragment, FragmentCallback, BackHandler {

    private static final String TAG = SearchJobsListFragment.class.getSimpleName();
    String[] facetNames = {"we", "country", "gender", "industry", "category", "company", "salary", "area", "career_level", "job_type"};
    String pushTitle, pushImageUrl, pushType, pushMessage, pushButtonText;
    private SearchResultAdapter resultAdapter;
    /**
     * fromScreen comes from the "from" argument. When it equals "mainSearch" (case-insensitive),
     * the fragment skips the EventsPresenter host, the keyword callback and the filter menu.
     */
    String keyword = "", previousKeyword = "", fromScreen = "";
    JobSearchModel lastSearchResponse;
    boolean searchStarted = false, loadingMore = false, keywordSearched = false;
    private boolean fromPush;
    /**
     * Set to the server's total plus resultOffset on each successful page, and compared with
     * selectedJobs.size() to decide whether more rows can be paged in.
     */
    Integer totalJobs = 0;
    SnackBar snackBar;
    MainLandingActivity mainActivity;
    SearchJobsMainActivity searchActivity;
    ListView resultList;
    Button searchButton, retryButton;
    EditText keywordField;
    EditText hiddenEditText;
    TextView errorHeading, errorSubtitle;
    ImageView errorImage;
    RelativeLayout resultContainer;
    View errorView, rootView;
    Menu optionsMenu;
    Runnable adRunnable;
    Context context;
    EventsPresenter searchListener;
    /**
     * Rows in display order, held as Object so that non-Job rows can sit between jobs; hasNext,
     * hasPrevious, showNext and showPrevious step over one such row. The same list instance is
     * handed to SearchResultAdapter, so rows appended here appear after notifyDataSetChanged.
     * Compound reads such as size-then-get are wrapped in synchronized (selectedJobs) on top of
     * the synchronized wrapper.
     */
    private final List<Object> selectedJobs = Collections.synchronizedList(new ArrayList<Object>());
    public RecentSearchBox recentSearchHelper;
    private ApiRequest lastRequest;
    private String lastResponse;
    /**
     * viewCreated is true between onViewCreated and onDestroyView and gates the ad runnable and
     * detail navigation. emptyViewPending marks that showNext is waiting on a page. adLoading
     * stops a second ad runnable from being posted. destroyed makes late responses return early.
     * showOtherJobsPending is consumed by the next shouldShowOtherJobs call.
     */
    private boolean settingUp, viewCreated, emptyViewPending, adLoading, destroyed, facetsLoaded, showOtherJobsPending;
    /**
     * Created in setupTextWatcher and passed to Navigator.setSearchActive and to the recent-search
     * box; it holds nothing until setupTextWatcher has run.
     */
    private volatile SearchTimerController keyboardHelper;
    private Unregistrar keyboardListener;
    private WebSocketClient textSearchHelper;
    /**
     * Index into selectedJobs of the job last opened; -1 means none. The adapter highlights this
     * row, and updateTitle scrolls the list back to it.
     */
    private int selectedPosition;
    /**
     * foundIndex holds the index addParam last found for a key (-1 when absent). resultOffset is
     * subtracted from the row count to form a page's start offset, is added to the server total,
     * and is reset to 0 on each fresh search.
     */
    private int foundIndex, resultOffset;
    private AdvanceSearchJobModel searchModel;
    private String userId;
    /**
     * Facet filters as "key::value" entries joined with "###", parsed by addFacetParams when a
     * request is built.
     */
    private String facetsResult;
    private List<FacetsModel> facetModels = new ArrayList<>();
    private boolean otherJobsMode = false;
    private String actionValue;
    private int adPosition = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * loadAds posts its runnable here.
     */
    private Handler handler = new Handler();

    public SearchJobsListFragment() {
        // Required empty public constructor
    }

    /**
     * Hides the soft keyboard, then shows the text in the multi-line snack bar style that has no
     * action button.
     */
    private void showSnackBar(String text) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(text);
        snackBar.show();
    }

    /**
     * Uses the views found by bindViews and the searchModel set in onCreateView, so onCreateView
     * calls it only after both.
     */
    private void setupListeners() {
        recentSearchHelper.setSelectionListener(new RecentSearchBox.RecentSearchSelectListener() {
            Gson parser = new Gson();

            @Override
            public void onSearchSelected(RecentSearch search, int index) {

                // The recent entry stores the whole search as JSON. It becomes a new model that
                // replaces the fragment's own and is pushed to the host activity captured in
                // onAttach.
                searchModel = parser.fromJson(search.getJson(), AdvanceSearchJobModel.class);

                // mainActivity is set only when the host is a MainLandingActivity; otherwise the
                // SearchJobsMainActivity reference receives the model.
                if (mainActivity == null) {
                    searchActivity.setAdvancedModel(searchModel);
                } else {
                    mainActivity.setSearchModel(searchModel);
                }

                keyword = searchModel.getJobKeyword();

                // Only the entry at index 0 is tracked and searched right away; for other indices
                // only the model and keyword change.
                if (index == 0) {
                    Navigator.trackEvent(SearchJobsListFragment.this.getActivity(), "Search", "JobListRs", "", 0);

                    searchJobs(true);
                }
            }
        });

        // Copies the typed keyword into the model and turns off live search on the field. If the
        // model is not empty, it records the search, starts a fresh search from offset 0 and
        // broadcasts the keyword. An empty model only shows a snack bar.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchModel.setJobKeyword(keywordField.getText().toString());
                Navigator.setSearchActive(keyboardHelper, keywordField, false);

                // When the screen is not "mainSearch", the host receives the keyword through its
                // EventsPresenter callback before the search runs.
                if (!fromScreen.equalsIgnoreCase("mainSearch")) {
                    searchModel.setJobKeyword(keywordField.getText().toString());
                    searchListener.onKeywordSearch(keywordField.getText().toString(), false);
                }

                if (!searchModel.isEmpty()) {
                    Navigator.trackEvent(getActivity(), "Search", "JobList", "", 0);
                    searchModel.setJobKeyword(keywordField.getText().toString());

                    // Saved to the recent-search history under the "adv_ser" type, so the dropdown
                    // can later restore the full model from JSON.
                    recentSearchHelper.saveRecentSearch(getActivity(), searchModel, "adv_ser");

                    keywordSearched = true;
                    Navigator.setSearchActive(keyboardHelper, keywordField, false);

                    // appendResult false clears selectedJobs and resets resultOffset, so the old
                    // results leave the list before the reply arrives.
                    loadJobs("0", false);

                    // Runs after loadJobs has already built its parameters from the model, so it
                    // cannot alter the request just sent.
                    if (!fromScreen.equalsIgnoreCase("mainSearch")) {
                        searchModel.setWorkExperience("fromFilter");
                    }

                    // Sent as an app-wide broadcast with action "updateView" and the keyword as
                    // the "keyword" extra, for receivers registered elsewhere.
                    Intent intent = new Intent("updateView");
                    intent.putExtra("keyword", keywordField.getText().toString());
                    getActivity().sendBroadcast(intent);

                } else {
                    showSnackBar(getString(R.string.keyword_required));
                }
            }
        });

        keywordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION strips flag bits, so the search key matches
                // IME_ACTION_SEARCH and behaves like the search button. Other actions return false
                // and keep their default handling.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchButton.performClick();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // On a touch down in the list, focus moves from either edit text to the hidden field and
        // the keyboard closes.
        resultList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (keywordField.isFocused() || hiddenEditText.isFocused()) {
                            hiddenEditText.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                        }
                    }
                }

                // Returning false leaves the touch for the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
    }

    /**
     * A null or empty filter adds nothing. For example, "gender::1###city::5" adds gender=1 and
     * then city=5 through addParam, so each replaces any entry already present under that key.
     */
    private void addFacetParams(ArrayList<RequestParam> facetParams, ArrayList<String> parameters, String filter) {
        if (filter != null && !filter.equals("")) {

            String filters[] = filter.split("###");

            for (int i = 0; i < filters.length; i++) {
                String keyValue[] = filters[i].split("::");

                // Index 1 is read directly, so every entry is expected to contain a "::"
                // separator.
                addParam(facetParams, parameters, keyValue[0], keyValue[1]);
            }

        }
    }

    /**
     * Must run after onCreate, which creates recentSearchHelper. It finds the search bar, the
     * list, the hidden focus field and the error panel, then gives the recent-search box its
     * input, close icon, dropdown block, divider and fallback field.
     */
    private void bindViews(View v) {

        snackBar = v.findViewById(R.id.main_sn);
        keywordField = v.findViewById(R.id.et_search_keywords);
        resultList = v.findViewById(R.id.lv_search_jobs);
        searchButton = v.findViewById(R.id.btn_right_search);
        resultContainer = v.findViewById(R.id.rl_search_bar_container);
        hiddenEditText = v.findViewById(R.id.et_hiddenEditText);

        // The error_view container's first child is the panel whose text, image and retry button
        // showState fills in.
        errorView = ((ViewGroup) v.findViewById(R.id.error_view)).getChildAt(0);

        errorHeading = errorView.findViewById(R.id.noDataFound_Text1);
        errorSubtitle = errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = errorView.findViewById(R.id.retry);
        errorImage = errorView.findViewById(R.id.noDataFound_Image);

        // keyboardHelper at this point is whatever it held before setupTextWatcher runs;
        // onCreateView hands it over again afterwards.
        recentSearchHelper.setHost(keyboardHelper);
        recentSearchHelper.setSearchInput(keywordField);
        recentSearchHelper.setIconView(v.findViewById(R.id.recentSearchClose));
        recentSearchHelper.setDropdownButton(v.findViewById(R.id.et_search_keywords_block));
        recentSearchHelper.setDivider(v.findViewById(R.id.view_line));
        recentSearchHelper.setFallbackInput(hiddenEditText);
    }

    /**
     * Keeps params and parameters in lockstep, with one entry per key. A null or empty key adds
     * nothing, and a null value becomes "". For example, with keys [start, rows, kw], adding kw
     * again removes index 2 from both lists and appends it, so the new value wins and the key
     * moves to the end.
     */
    private void addParam(ArrayList<RequestParam> params, ArrayList<String> parameters, String key, String value) {
        if (key != null && !key.equals("")) {
            if (value == null) {
                value = "";
            }

            int indexOfParam = parameters.indexOf(key);

            foundIndex = indexOfParam;

            if (indexOfParam > -1) {
                params.remove(indexOfParam);
                parameters.remove(foundIndex);
            }

            parameters.add(key);
            params.add(new RequestParam(key, value));
        }
    }

    /**
     * Returns early while an ad runnable is pending, when there is no activity, or when the
     * "adType" setting is neither "adMob" nor "dfp". Otherwise it sets adLoading and posts a
     * runnable to the main handler.
     */
    private void loadAds() {
        if (adLoading) {
            return;
        }

        final FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        final String adType = Navigator.getSettingValue(activity, "adType");

        if (adType == null || (!adType.equals("adMob") && !adType.equals("dfp"))) {
            return;
        }

        // The runnable clears adLoading on each of its early exits, so a later successful page can
        // post again.
        adLoading = true;

        adRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable runs later on the handler, so it checks again that the view exists,
                // that adPosition is inside the list and that an activity is attached.
                if (!viewCreated) {
                    Navigator.logDebug(TAG, "run: load ads: fragmentView is not created");
                    adLoading = false;
                    return;
                }

                if (adPosition >= selectedJobs.size()) {
                    Navigator.logDebug(TAG, "run: load ads: adPostion " + adPosition + ", selectedJobList.size() " + selectedJobs.size());
                    adLoading = false;
                    return;
                }

                if (getActivity() == null) {
                    Navigator.logDebug(TAG, "run: load ads: activity is null");
                    adLoading = false;
                    return;
                }

                // SlotIndex.cycleIndex maps adPosition to a slot index; for "dfp" slots 3 and 2
                // get their own ad unit strings, and any other slot gets the default listing unit.
                int index = SlotIndex.cycleIndex(adPosition);
                String id;
                if (adType.contains("adMob")) {
                    id = getString(R.string.ads_rz_native);
                }
                if (adType.contains("dfp")) {
                    if (index == 3) {
                        id = getString(R.string.ads_job_listing_native_3);
                    } else {
                        if (index == 2) {
                            id = getString(R.string.ads_job_listing_native_2);
                        } else {
                            id = getString(R.string.ads_job_listing_native);
                        }
                    }
                }
            }
        };

        handler.post(adRunnable);
    }

    /**
     * Shows the current keyword in the recent-search box, and starts a fresh search from offset 0
     * only when loadData is true. onCreateView passes false because it starts its own load right
     * after.
     */
    private void searchJobs(boolean loadData) {

        recentSearchHelper.setSearchText(keyword);

        if (loadData) {
            loadJobs("0", false);
        }

    }

    /**
     * Only the "SearchJob" event is recorded: the keyword goes under the "job_title_skills_comp"
     * key of a "job_search" analytics event and is also written to the error log.
     */
    private void trackSearch(String event) {
        if (event.equalsIgnoreCase("SearchJob")) {
            Bundle params = new Bundle();
            params.putString("job_title_skills_comp", keywordField.getText().toString());
            AnalyticsTracker.logEvent(params, getActivity(), "job_search");

            Log.e("Alex", "JobTitle: " + keywordField.getText().toString());
        }
    }

    /**
     * In right-to-left locales the keyword text is right-aligned and the search icon sits in the
     * left drawable slot; left-to-right keeps the layout's own settings.
     */
    private void configureSearchBar() {
        if (Navigator.isRtl()) {
            keywordField.setGravity(Gravity.RIGHT);
            keywordField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon_gray, 0, 0, 0);
        }
    }

    /**
     * State 0 hides everything while a first page loads, 1 shows the list, 2 shows the no-jobs
     * panel and 3 shows the network error panel. The search container is made INVISIBLE rather
     * than GONE, so it keeps its space in the layout.
     */
    private void showState(int state) {
        switch (state) {
            case 0:
                resultContainer.setVisibility(View.INVISIBLE);
                resultList.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;

            case 1:
                resultContainer.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;

            // Reads its subtitle from lastSearchResponse, so it must only run after a response has
            // been parsed, as it is in onRequestSucceeded. It also clears the options menu, so the
            // filter item disappears.
            case 2:
                resultContainer.setVisibility(View.INVISIBLE);
                resultList.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.no_job_found_icon_error);
                errorHeading.setText(getString(R.string.no_job_found));
                errorSubtitle.setText(lastSearchResponse.getResponse().getMsg());
                retryButton.setVisibility(View.INVISIBLE);

                if (optionsMenu != null) {
                    optionsMenu.clear();
                }

                retryButton.setText(getString(R.string.go_to_search));
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
                break;
            // The retry button loads from offset 0 with appending on. This state is reached only
            // while the list is empty, so there are no rows to duplicate.
            case 3:
                resultContainer.setVisibility(View.INVISIBLE);
                resultList.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.network_error_icon);
                errorHeading.setText(getString(R.string.network_error_heading));
                errorSubtitle.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadJobs("0", true);
                    }
                });
                break;
        }
    }

    /**
     * Runs only when the arguments marked a push launch. The alert takes its caption, message,
     * image and type from the push arguments; the type doubles as the action, and the button reads
     * R.string.done.
     */
    private void showPushAlert() {
        if (fromPush) {
            AlertInfoModel modal = new AlertInfoModel();
            modal.setMsg(pushMessage);
            modal.setType(pushType);
            modal.setCaption(pushTitle);
            modal.setAction(pushType);
            modal.setImageUrl(pushImageUrl);
            modal.setButtonText(getResources().getString(R.string.done));
            Navigator.showAlertPopup(getActivity(), modal);
        }
    }

    /**
     * offset is the start index sent to the server as a string, and appendResult false first
     * empties the list. Request parameters are built as ordered lists in which later entries
     * replace earlier ones, are merged into a map and then written into a JSON body; the result
     * arrives through onRequestSucceeded or onRequestFailed.
     */
    public void loadJobs(String offset, Boolean appendResult) {
        // Navigator.pageRequestPending is a static "request in flight" guard:
        // it is raised here and lowered on the no-network and no-dialog exits, on dialog
        // dismissal, in both response callbacks and in the catch below. The scroll listener
        // refuses to page while it is set.
        Navigator.pageRequestPending = true;

        // The blank loading state is used only when no rows are showing, so paging keeps the
        // current list visible.
        if (selectedJobs.size() < 1) {
            showState(0);
        }

        // Without a network, an empty list switches to the error panel with retry, and a filled
        // list gets only a snack bar.
        if (!Navigator.isNetworkConnected(getActivity())) {
            if (selectedJobs.size() < 1) {
                showState(3);
            } else {
                showSnackBar(getResources().getString(R.string.network_not_available));
            }

            Navigator.pageRequestPending = false;

            return;
        }

        // The same dialog is handed to the task below; if none could be shown, the request is
        // dropped and the in-flight flag is lowered.
        Dialog dialog = Navigator.showWaitDialog(getActivity(), "");

        if (dialog == null) {
            Navigator.pageRequestPending = false;
            return;
        }

        ArrayList<RequestParam> params = new ArrayList<>();
        ArrayList<RequestParam> facetParams = new ArrayList<>();
        JSONObject postParams = new JSONObject();

        ArrayList<String> parameters = new ArrayList<>();

        // Fixed query-string values: client key, app id, language, and the user id when
        // onCreateView found a non-empty one.
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));

        if (userId != null) {
            params.add(new RequestParam("user_id", userId));
        }

        // start, rows and kw go into facetParams, the set that later becomes the JSON body rather
        // than the query string.
        addParam(facetParams, parameters, "start", offset);
        addParam(facetParams, parameters, "rows", Navigator.pageSizeMedium);
        addParam(facetParams, parameters, "kw", Navigator.identity(searchModel.getJobKeyword()));

        // clear result list incase of new fresh search ---

        if (!appendResult) {

            // Clearing under the list's lock keeps the adapter and the navigation methods from
            // seeing a half-reset list. The adapter is notified at once, so the old rows disappear
            // before the reply.
            synchronized (selectedJobs) {
                selectedJobs.clear();

                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }

                resultOffset = 0;
            }
        }

        // Each model filter is added under its server key. Null values become empty strings, and a
        // repeated key such as city replaces the earlier entry, as addParam describes.
        addParam(facetParams, parameters, "city", searchModel.getCityID());
        addParam(facetParams, parameters, "city", searchModel.getCityID());
        addParam(facetParams, parameters, "we", searchModel.getExperienceID());
        addParam(facetParams, parameters, "gender", searchModel.getGenderID());
        addParam(facetParams, parameters, "industry", searchModel.getIndustryID());
        addParam(facetParams, parameters, "category", searchModel.getFunctionalareaID());
        addParam(facetParams, parameters, "company", searchModel.getCompanyID());
        addParam(facetParams, parameters, "salary", searchModel.getSalary());
        addParam(facetParams, parameters, "area", searchModel.getAreaName());
        addParam(facetParams, parameters, "career_level", searchModel.getCareerLevelID());
        addParam(facetParams, parameters, "job_type", searchModel.getJobType());

        // Order matters because later keys replace earlier ones: the start-search facet string
        // first, then the filter screen's facetsResult, then the model's action pair. For example,
        // "gender::2" in facetsResult overrides the model's gender.
        addFacetParams(facetParams, parameters, searchModel.getStartSearchFacet());
        addFacetParams(facetParams, parameters, facetsResult);
        addParam(facetParams, parameters, searchModel.getActionKey(), searchModel.getAction());

        // values of repeated keys are joined with ':'
        HashMap<String, String> filtermap = new HashMap<>();
        for (int i = 0; i < facetParams.size(); i++) {
            String key = facetParams.get(i).getName();
            String value = facetParams.get(i).getValue();

            // A key seen again joins its non-empty value to a non-empty old one with ':' (old "5",
            // new "7" gives "5:7"). An empty new value keeps the old one, and an empty old value
            // is replaced.
            if (new ArrayList<>(filtermap.keySet()).contains(key)) {

                String oldValue = filtermap.get(key);

                if (value.length() > 0) {
                    if (oldValue.length() > 0) {
                        value = oldValue + ":" + value;
                    }

                    filtermap.remove(key);
                    filtermap.put(key, value);
                }

            } else {
                filtermap.put(key, value);
            }
        }

        // HashMap keys come back in no fixed order, so the order of fields in the JSON body is
        // unspecified.
        ArrayList<String> filterkeys = new ArrayList<>(filtermap.keySet());

        for (int i = 0; i < filterkeys.size(); i++) {
            String value = "";
            String key = filterkeys.get(i);

            // In other-jobs mode every key except kw is posted as an empty string.
            // shouldShowOtherJobs runs once per key and clears showOtherJobsPending on its first
            // call, so only the first key of the loop can see that one-time false.
            if (shouldShowOtherJobs()) {
                if (key.equals("kw")) {
                    value = Navigator.identity(searchModel.getJobKeyword());
                }
            } else {
                value = filtermap.get(key);
            }

            try {
                postParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The search function name comes from a string resource and is also stored in
        // Navigator.pendingGradeName and on the task.
        String apiFunction = getResources().getString(R.string.rest_searchJob);

        try {
            ApiRequest request = new ApiRequest();
            request.method = "GET";
            request.function = apiFunction;
            request.getParams = params;
            request.postParams = postParams;

            Navigator.pendingGradeName = apiFunction;


            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            // Runs when the wait dialog closes. It lowers the in-flight flag, goes back when state
            // is 2 and the list is still empty, and goes back when the "emptyView" placeholder
            // from showNext is present.
            task.setDismissListener(new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialog, int state) {
                    Navigator.pageRequestPending = false;
                    if (state == 2) {
                        if (getActivity() != null && selectedJobs.size() < 1) {
                            getActivity().onBackPressed();
                        }
                    }
                    if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("emptyView") != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            // Responses come back to onRequestSucceeded or onRequestFailed on this fragment.
            task.setListener(this);
            task.apiName = apiFunction;

            Navigator.runApiTask(task, request);

        } catch (Exception e) {
            Navigator.pageRequestPending = false;
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * One-time override: a pending flag is cleared and makes this call return false. Otherwise the
     * result is the "show_other_jobs" argument, and false when there are no arguments.
     */
    public boolean shouldShowOtherJobs() {
        if (showOtherJobsPending) {
            showOtherJobsPending = false;
            return false;
        }

        return getArguments() != null && getArguments().getBoolean("show_other_jobs", false);
    }

    /**
     * A non-empty "action" argument is copied into the model under the key "action". In other-jobs
     * mode the facet string is dropped and facets are marked unloaded; otherwise the given facets
     * are used. Both paths end in a fresh search from offset 0.
     */
    public void applyArguments(boolean showOtherJobs, boolean otherJobs, String facets) {
        this.otherJobsMode = otherJobs;

        if (getArguments() != null) {
            actionValue = getArguments().getString("action");

            if (actionValue != null && !actionValue.equals("")) {
                searchModel.setActionKey("action");
                searchModel.setAction(actionValue);
            }
        }

        if (otherJobsMode) {
            facetsLoaded = false;
            facetsResult = "";
        } else {
            facetsResult = facets;
        }

        loadJobs("0", false);
    }

    void setupAdapter(List<Job> jodList, Integer totalCount) {
        // The adapter wraps selectedJobs itself, the list the callbacks append to, so later pages
        // need only notifyDataSetChanged.
        resultAdapter = new SearchResultAdapter(context, selectedJobs);
        resultList.setAdapter(resultAdapter);

        // A tap reads the row under the lock, records it as selectedPosition and opens its
        // MatchJobFragment. The tag "match_job:N" is made unique with the incremented
        // matchCounter.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Job item;

                Navigator.hideKeyboard(getActivity());

                synchronized (selectedJobs) {
                    Object temp = selectedJobs.get(position);

                    selectedPosition = position;

                    item = (Job) temp;
                }
                Navigator.setSearchActive(keyboardHelper, keywordField, false);
                ((BaseActivity) getActivity()).addSupportFragment(R.id.search_job_list_child_fragments, MatchJobFragment.newInstance(item, "login", ""), "match_job:" + (++matchCounter));
            }
        });

        // Paging is checked only when the scroll state changes, and onScroll does nothing.
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // It pages when the last row is visible, no request is in flight and fewer rows
                // are held than totalJobs. For example, with 20 rows, resultOffset 0 and totalJobs
                // 55, it asks for offset "20" with appending on.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!Navigator.pageRequestPending && (selectedJobs.size() < totalJobs)) {

                        loadingMore = true;
                        String offset;

                        synchronized (selectedJobs) {
                            offset = String.valueOf(selectedJobs.size() - resultOffset);
                        }


                        loadJobs(offset, true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }


    /**
     * Marks the opened job as viewed ("Y") if selectedPosition is in range and points at a Job;
     * the adapter draws it grey on its next refresh.
     */
    @Override
    public void onJobLoaded() {

        synchronized (selectedJobs) {
            if (selectedJobs != null) {
                if (selectedPosition > -1 && selectedPosition < selectedJobs.size()) {
                    if (selectedJobs.get(selectedPosition) instanceof Job) {
                        ((Job) selectedJobs.get(selectedPosition)).setIsViewed("Y");
                    }
                }
            }
        }
    }

    /**
     * Sets the activity title, refreshes the rows so viewed colours show, scrolls back to the last
     * opened job and registers this fragment with a ClearCallback host. onCreateView calls it
     * before bindViews, which is why the list and adapter are null-checked.
     */
    @Override
    public void updateTitle() {
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.search_result_title));
            if (resultAdapter != null) {
                resultAdapter.notifyDataSetChanged();
            }

            if (resultList != null) {
                resultList.setSelection(selectedPosition);
            }

            if (getActivity() instanceof ClearCallback) {
                ((ClearCallback) getActivity()).setCurrentFragment(this);
            }

        }
    }

    /**
     * Keeps a typed reference to the host; at most one of mainActivity and searchActivity is set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof MainLandingActivity) {
            mainActivity = (MainLandingActivity) getActivity();
        } else if (getActivity() instanceof SearchJobsMainActivity) {
            searchActivity = (SearchJobsMainActivity) getActivity();
        }
    }

    /**
     * Creates the recent-search box for the host, which it casts to BaseActivity, and copies
     * launch arguments into fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recentSearchHelper = new RecentSearchBox((BaseActivity) getActivity());
        recentSearchHelper.setAllowEmptySelection(false);
        if (getArguments() != null) {
            if (getArguments().getString("kw") != null) {
                keyword = getArguments().getString("kw");
            }
            if (getArguments().getString("from") != null) {
                fromScreen = getArguments().getString("from");
            }
            // Boolean arguments are copied only when true, so the fields otherwise keep their
            // false defaults.
            if (getArguments().getBoolean("isFacetsLoaded")) {
                facetsLoaded = getArguments().getBoolean("isFacetsLoaded");
            }
            if (getArguments().getString("facetsResultString") != null) {
                facetsResult = getArguments().getString("facetsResultString");
            }
            if (getArguments().getBoolean("isFromPush")) {
                fromPush = getArguments().getBoolean("isFromPush");
            }
            if (getArguments().getString("title") != null) {
                pushTitle = getArguments().getString("title");
            }
            if (getArguments().getString("message") != null) {
                pushMessage = getArguments().getString("message");
            }
            if (getArguments().getString("image_url") != null) {
                pushImageUrl = getArguments().getString("image_url");
            }
            if (getArguments().getString("button_text") != null) {
                pushButtonText = getArguments().getString("button_text");
            }
            if (getArguments().getString("type") != null) {
                pushType = getArguments().getString("type");
            }
        }

        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * The menu is cleared each time, and the filter item is added only outside "mainSearch" and
     * once the adapter has rows. onRequestSucceeded invalidates the menu so the item appears after
     * results arrive.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        menu.clear();

        if (!fromScreen.equalsIgnoreCase("mainSearch")) {
            if (resultAdapter != null && resultAdapter.getCount() > 0) {
                inflater.inflate(R.menu.filter, menu);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The order matters: the host supplies searchListener and searchModel before listeners use
     * them, bindViews must precede setupListeners, and setupTextWatcher creates keyboardHelper
     * before the recent-search box gets it. The first request is started last.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.search_jobs_list_layout, container, false);

        Navigator.logScreenView(getActivity(), "SearchJobsListFragment");

        userId = UserSession.getInstance(getActivity()).getUserId();
        // An empty user id becomes null, so loadJobs leaves user_id out of the request.
        userId = userId.equals("") ? null : userId;

        // Outside "mainSearch" the host must implement EventsPresenter; the cast fails otherwise.
        if (!fromScreen.equalsIgnoreCase("mainSearch")) {
            searchListener = (EventsPresenter) getActivity();
        }

        // The model is shared with the host activity and not copied, so edits here are seen by the
        // host; any other host type raises ClassCastException.
        if (getActivity() instanceof AdvanceSearchFilterContainer) {
            searchModel = ((AdvanceSearchFilterContainer) getActivity()).getSearchModel();
        } else if (getActivity() instanceof SearchJobsMainActivity) {
            searchModel = ((AdvanceSearchFilterContainer) getActivity()).getSearchModel();
        } else {
            throw new ClassCastException("Class cannot cast to IAdvanceSearchFilterContainer");
        }

        synchronized (selectedJobs) {
            selectedPosition = -1;
        }
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        // settingUp is true only for the duration of this updateTitle call.
        settingUp = true;
        updateTitle();
        settingUp = false;

        // Taken from the container and used later by setupAdapter for the row inflater and the
        // theme colour.
        context = container.getContext();

        bindViews(rootView);


        // Only a keyword already in the field at this point is reported to analytics.
        if (!keywordField.getText().toString().isEmpty()) {
            trackSearch("SearchJob");
        }

        setupListeners();
        setupTextWatcher();
        configureSearchBar();

        // bindViews passed the controller that existed before setupTextWatcher made a new one, so
        // the current one is handed over again here.
        recentSearchHelper.setHost(keyboardHelper);
        recentSearchHelper.attachListeners();

        // The model's keyword replaces the one read from the "kw" argument in onCreate.
        keyword = searchModel.getJobKeyword();

        // searchJobs(false) only fills the search box, and the first page is then loaded from
        // offset 0 without clearing selectedJobs.
        searchJobs(false);
        loadJobs("0", true);
        showPushAlert();
        return rootView;
    }

    /**
     * destroyed makes late response callbacks return after lowering the in-flight flag, and the
     * cached response and rows are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        lastSearchResponse = null;
        selectedJobs.clear();
    }

    /**
     * Cleared before the view goes, so a pending ad runnable and showNext/showPrevious stop
     * touching views.
     */
    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * Drops the host callback so nothing keeps a reference to the detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        searchListener = null;
    }

    /**
     * Menu handling applies only outside "mainSearch". Filter opens FacetsFilterFragment with the
     * current action; Home pops this activity's back stack when it has entries and consumes the
     * event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!fromScreen.equalsIgnoreCase("mainSearch")) {
            int id = item.getItemId();

            if (id != android.R.id.home) {
                if (id == R.id.menu_filter) {
                    Bundle params = new Bundle();
                    params.putString("isFrom", "FacetsSearchFilterFragment");
                    params.putString("action", actionValue);
                    Fragment filter = new FacetsFilterFragment();
                    filter.setArguments(params);
                    Navigator.setSearchActive(keyboardHelper, keywordField, false);
                    ((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place, filter, "FacetsSearchFilterFragment");
                }
            } else {
                Navigator.setSearchActive(keyboardHelper, keywordField, false);
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    ((BaseActivity) getActivity()).popSupportBackStackSafely();
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The autocomplete client is disconnected while paused. The keyboard listener registered in
     * onResume is unregistered here, so each pause pairs with an earlier resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (textSearchHelper != null && textSearchHelper.isConnected()) {
            textSearchHelper.disconnect();
        }

        keyboardListener.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tells the recent-search box whether the keyboard is showing. When the keyboard closes
        // and this fragment's tag names the top back-stack entry, focus moves to the hidden field.
        keyboardListener = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardShowing) {
                recentSearchHelper.setKeyboardDisabled(keyboardShowing);

                if (!keyboardShowing) {
                    FragmentManager fm = getFragmentManager();
                    FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                    String name = entry.getName();

                    if (name.equals(getTag())) {
                        hiddenEditText.requestFocus();
                    }
                }
            }
        });


        // If the autocomplete client still reports a connection, its default text is cleared and
        // reading resumes.
        if (textSearchHelper != null && textSearchHelper.isConnected()) {
            keyboardHelper.setDefaultText("");
            textSearchHelper.resumeReader();
        }

        // Focus moves off the keyword field, and the keyboard is hidden 20 ms later. The activity
        // is checked again because the fragment may detach during the delay.
        hiddenEditText.requestFocus();

        hiddenEditText.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);

                    if (imm != null) {
                        imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                    }
                }
            }
        }, 20);
    }

    /**
     * Lets the ad runnable and the detail navigation run from now on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * Incremented for each detail fragment so that every "match_job:N" tag differs.
     */
    private int matchCounter = 0;

    /**
     * Steps back one row, or two when the row before is not a Job. For example, at position 5 with
     * a non-Job row 4, it opens row 3 and sets selectedPosition to 3. It then hides the list and
     * replaces the detail container.
     */
    @Override
    public void showPrevious() {
        if (!hasPrevious() || !viewCreated) {
            return;
        }

        Job job;

        synchronized (selectedJobs) {
            Object ctr = selectedJobs.get(selectedPosition - 1);
            if (!(ctr instanceof Job)) {
                ctr = selectedJobs.get(selectedPosition - 2);
                selectedPosition = selectedPosition - 2;
            } else {
                selectedPosition = selectedPosition - 1;
            }

            job = (Job) ctr;
        }
        ((BaseActivity) getActivity()).hideFragment(this);
        ((BaseActivity) getActivity()).replaceSupportFragment(R.id.search_job_list_child_fragments, MatchJobFragment.newInstance(job, "login", ""), "match_job:" + (++matchCounter));
    }

    /**
     * A press handled by the recent-search box returns false. Otherwise live search is turned off,
     * the fragment unregisters from a ClearCallback host and true is returned.
     */
    @Override
    public boolean onBackPressed() {
        if (recentSearchHelper.handleBackPress()) {
            return false;
        }

        Navigator.setSearchActive(keyboardHelper, keywordField, false);

        if (getActivity() instanceof ClearCallback) {
            ((ClearCallback) getActivity()).setCurrentFragment(null);
        }

        return true;

    }

    /**
     * Three outcomes: the next row is a Job, so it advances one; the next row is not a Job but
     * another follows, so it advances two; otherwise it shows the "emptyView" placeholder and
     * loads more. For example, at position 19 of 20 rows with totalJobs 55, it loads offset "20",
     * and onRequestSucceeded calls showNext again.
     */
    @Override
    public void showNext() {
        if (!hasNext() || !viewCreated) {
            return;
        }

        Object nextCtr = null;
        boolean jobFound = false;
        String offset = "";

        synchronized (selectedJobs) {
            // jobFound is also true for a non-Job neighbour when a row two ahead exists; that row
            // is then taken as the next job.
            if (selectedPosition + 1 < selectedJobs.size()) {
                nextCtr = selectedJobs.get(selectedPosition + 1);
                if ((nextCtr instanceof Job) || (selectedPosition + 2 < selectedJobs.size())) {
                    jobFound = true;
                }
            }
        }

        if (jobFound && nextCtr != null) {
            if (!(nextCtr instanceof Job)) {
                synchronized (selectedJobs) {
                    nextCtr = selectedJobs.get(selectedPosition + 2);
                    selectedPosition = selectedPosition + 2;
                }
            } else {
                synchronized (selectedJobs) {
                    selectedPosition = selectedPosition + 1;
                }
            }
        } else {
            // No next row is held, so the offset for the next page is the row count less
            // resultOffset, as in the scroll pager.
            synchronized (selectedJobs) {
                offset = String.valueOf(selectedJobs.size() - resultOffset);
            }
        }

        if (jobFound && nextCtr != null) {
            ((BaseActivity) getActivity()).hideFragment(this);
            ((BaseActivity) getActivity()).replaceSupportFragment(R.id.search_job_list_child_fragments, MatchJobFragment.newInstance((Job) nextCtr, "login", ""), "match_job:" + (++matchCounter));
        } else {
            // Load new data by sending offset
            emptyViewPending = true;
            ((BaseActivity) getActivity()).hideFragment(this);
            ((BaseActivity) getActivity()).replaceSupportFragment(R.id.search_job_list_child_fragments, EmptyViewFragment.newInstance(), "emptyView");
            loadJobs(offset, true);
        }
    }

    /**
     * Paired with showNext, which loads a page when the row count is below totalJobs, so a true
     * result does not mean the next job is already held.
     */
    @Override
    public boolean hasNext() {
        if (selectedJobs == null) {
            Navigator.reportIssue("SJLF1", Navigator.describeRequest(lastRequest), lastResponse, "selectedJobsList is null - ");
            return false;
        }

        synchronized (selectedJobs) {
            // True when the following row is a Job, when a row exists after a non-Job neighbour,
            // or when the server reports more jobs than are held. For example, at the last of 20
            // rows with totalJobs 55 it returns true, and showNext then loads more.
            if ((selectedPosition > -1 && selectedPosition + 1 < selectedJobs.size()
                    && ((selectedJobs.get(selectedPosition + 1) instanceof Job) ||
                    (selectedPosition + 2 < selectedJobs.size())))
                    || selectedJobs.size() < totalJobs) {
                return true;
            }

            return false;
        }
    }

    /**
     * True when a row before the current one exists and is a Job, or when two rows back exist. For
     * example, position 1 with a non-Job row 0 gives false, and position 0 always gives false.
     */
    @Override
    public boolean hasPrevious() {
        if (selectedJobs == null) {
            Navigator.reportIssue("SJLF2", Navigator.describeRequest(lastRequest), lastResponse, "selectedJobsList is null ");
            return false;
        }

        synchronized (selectedJobs) {
            if ((selectedPosition - 1 > -1) && (selectedPosition < selectedJobs.size())) {
                if ((selectedJobs.get(selectedPosition - 1) instanceof Job) ||
                        (selectedPosition - 2 > -1)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * The in-flight flag is lowered before the destroyed check, so a failure that arrives after
     * destruction still leaves paging unblocked.
     */
    @Override
    public void onRequestFailed(String tag, String amount, ApiRequest request, String errDesc, String errorCode, int httpResponseCode) {
        Navigator.pageRequestPending = false;
        if (destroyed) {
            return;
        }

        // A failed page for showNext hides this fragment and clears the pending flag, so a later
        // success does not advance.
        if (emptyViewPending) {
            ((BaseActivity) getActivity()).hideFragment(this);
            emptyViewPending = false;
        }

        if (selectedJobs.size() < 1) {
            showState(3);
        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }


    /**
     * tag carries the response body as JSON. The request and body are kept for reportIssue
     * diagnostics in hasNext and hasPrevious.
     */
    @Override
    public void onRequestSucceeded(String tag, String amount, ApiRequest request, String errorCode) {


        Navigator.pageRequestPending = false;
        if (destroyed) {
            return;
        }

        Gson parser = new Gson();
        lastRequest = request;
        lastResponse = tag;

        lastSearchResponse = parser.fromJson(tag, JobSearchModel.class);

        // When hosted by MainLandingActivity, the facet list of every reply is handed to it and
        // facets are marked loaded.
        if (mainActivity != null) {
            mainActivity.setFacetsSecond(lastSearchResponse.getResponse().getData().getFacetsList());
            facetsLoaded = true;
        }

        // Only replies whose API name is "jobSearch" change the list; a code of "11" with jobs
        // appends them, and the menu and emptyViewPending are reset for any jobSearch reply.
        if (tag != null && lastSearchResponse.getResponse().getApiName().equals("jobSearch")) {
            if (lastSearchResponse.getResponse().getCode().equals("11")) {

                if (lastSearchResponse.getResponse().getData().getJobs().size() > 0) {
                    synchronized (selectedJobs) {
                        // For example, a server total of 55 with resultOffset 0 gives totalJobs
                        // 55, and the scroll pager keeps loading until 55 rows are held.
                        totalJobs = lastSearchResponse.getResponse().getData().getTotJobs() + resultOffset;
                        selectedJobs.addAll(lastSearchResponse.getResponse().getData().getJobs());
                    }

                    // Called after each appended page; its adLoading guard keeps it from stacking
                    // runnables.
                    loadAds();
                    if (resultAdapter != null) {
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        setupAdapter(lastSearchResponse.getResponse().getData().getJobs(), lastSearchResponse.getResponse().getData().getTotJobs());
                    }

                    // showNext was waiting on this page. The rows are appended first, so the
                    // second call finds the next job in the list instead of loading again.
                    if (emptyViewPending) {
                        showNext();
                    }
                    showState(1);
                }
            }

            // A code of "11" that leaves the list empty shows the no-jobs panel with the server's
            // message.
            if (lastSearchResponse.getResponse().getCode().equals("11") && selectedJobs.size() < 1) {
                showState(2);
            }

            // Rebuilds the menu so onCreateOptionsMenu can add or drop the filter item to match
            // the row count.
            getActivity().invalidateOptionsMenu();
            emptyViewPending = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Makes a new SearchTimerController for each view, and keeps the client returned by
     * Navigator.setupAutoComplete for onPause and onResume.
     */
    private void setupTextWatcher() {
        keyboardHelper = new SearchTimerController();

        textSearchHelper = Navigator.setupAutoComplete(getActivity(), keywordField, keyboardHelper, "012", new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing turns live search on, unless the change comes from picking a recent
                // entry, in which case the box restores focus instead; the box is refreshed either
                // way.
                if (!recentSearchHelper.isSelecting()) {
                    Navigator.setSearchActive(keyboardHelper, keywordField, true);
                } else {
                    recentSearchHelper.setRestoreFocus(true);
                }

                recentSearchHelper.refresh();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Draws Job rows from the list it is given, which is selectedJobs. Colours depend on each
     * job's viewed flag, and the row at selectedPosition gets a highlight.
     */
    public class SearchResultAdapter extends BaseAdapter {
        public List items = new ArrayList<>();
        private final int highlightColor;
        private LayoutInflater inflater;

        Object currentTag, currentItem;

        /**
         * The theme's colorPrimary is resolved once here and used for the date of unviewed jobs.
         */
        public SearchResultAdapter(Context context, List items) {
            inflater = LayoutInflater.from(context);
            highlightColor = Navigator.resolveThemeColor(context, R.attr.colorPrimary);
            this.items = items;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // currentItem and currentTag are fields rewritten on every call, not per-row state.
            currentItem = items.get(position);

            if (currentItem instanceof Job) {
                ViewHolder holder;

                // A recycled view is reused only when it carries the ViewHolder marker under
                // R.id.tv_company. Otherwise a row is inflated, its subviews are cached in a
                // ViewHolder stored as the default tag, and text gravity is set for the layout
                // direction.
                if (convertView == null || (currentTag = convertView.getTag(R.id.tv_company)) == null) {
                    convertView = inflater.inflate(R.layout.search_detail_item_view, null);
                    holder = new ViewHolder();

                    holder.company = convertView.findViewById(R.id.tv_company);
                    holder.title = convertView.findViewById(R.id.tv_title);
                    holder.city = convertView.findViewById(R.id.tv_city);
                    holder.date = convertView.findViewById(R.id.tv_date);
                    holder.companyLogo = convertView.findViewById(R.id.iv_caompany_logo);
                    holder.projectLogo = convertView.findViewById(R.id.azadeeLogo);
                    holder.separator = convertView.findViewById(R.id.llSeperator);
                    convertView.setTag(holder);
                    convertView.setTag(R.id.tv_company, ViewHolder.class);
                    if (Navigator.isRtl()) {
                        holder.title.setGravity(Gravity.RIGHT);
                        holder.company.setGravity(Gravity.RIGHT);
                    } else {
                        holder.title.setGravity(Gravity.LEFT);
                        holder.company.setGravity(Gravity.LEFT);
                    }
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                Job item = (Job) currentItem;

                // Both branches set every visibility because rows are recycled: "Project" jobs
                // show the project logo and hide the city and separator, and other jobs reverse
                // that.
                if (item.getJobType().equalsIgnoreCase("Project")) {
                    holder.projectLogo.setVisibility(View.VISIBLE);
                    holder.city.setVisibility(View.GONE);
                    holder.separator.setVisibility(View.GONE);
                } else {
                    holder.projectLogo.setVisibility(View.GONE);
                    holder.city.setVisibility(View.VISIBLE);
                    holder.separator.setVisibility(View.VISIBLE);

                }

                // Viewed jobs are drawn all grey with a bold title. In both branches the date is
                // set only when the created value is non-empty, while the city is always set.
                if (item.getIsViewed().equalsIgnoreCase("Y")) {

                    holder.company.setTextColor(getResources().getColor(R.color.semi_gray_seeker));
                    holder.date.setTextColor(getResources().getColor(R.color.semi_gray_seeker));
                    holder.title.setTextColor(getResources().getColor(R.color.semi_gray_seeker));
                    holder.city.setTextColor(getResources().getColor(R.color.semi_gray_seeker));

                    holder.company.setTypeface(null, Typeface.NORMAL);
                    holder.title.setTypeface(null, Typeface.BOLD);
                    holder.city.setTypeface(null, Typeface.NORMAL);
                    holder.date.setTypeface(null, Typeface.NORMAL);

                    holder.company.setText(item.getCompany());
                    holder.title.setText(item.getTitle());
                    if (!item.getCreated().equals("")) {
                        holder.city.setText(item.getCity());
                        holder.date.setText(Navigator.formatDate(item.getCreated(), "date"));
                    } else {
                        holder.city.setText(item.getCity());
                    }
                } else if (item.getIsViewed().equalsIgnoreCase("N")) {
                    // Unviewed jobs use a dark company name, a black bold title, a grey city and a
                    // bold date in the theme colour.
                    holder.company.setTextColor(getResources().getColor(R.color.dark_gray_seeker));

                    holder.city.setTypeface(null, Typeface.NORMAL);
                    holder.company.setTypeface(null, Typeface.NORMAL);
                    holder.title.setTypeface(null, Typeface.BOLD);

                    holder.title.setTextColor(getResources().getColor(R.color.black));
                    holder.city.setTextColor(getResources().getColor(R.color.gray_seeker));
                    holder.date.setTypeface(null, Typeface.BOLD);
                    holder.date.setTextColor(highlightColor);

                    holder.company.setText(item.getCompany());
                    holder.title.setText(item.getTitle());
                    if (!item.getCreated().equals("")) {
                        holder.city.setText(item.getCity());
                        holder.date.setText(Navigator.formatDate(item.getCreated(), "date"));
                    } else {
                        holder.city.setText(item.getCity());
                    }
                }

                // A background of 0 is transparent, which clears a highlight left on a recycled
                // row.
                if (selectedPosition == position) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.light_grey_seeker));
                } else {
                    convertView.setBackgroundColor(0);
                }

                // The logo ImageView's tag holds the logo value it last loaded, so a recycled row
                // reloads only when the value differs.
                if (holder.companyLogo.getTag(R.id.iv_caompany_logo) == null ||
                        !holder.companyLogo.getTag(R.id.iv_caompany_logo).equals(item.getCompanyLogo())) {
                    holder.companyLogo.setTag(R.id.iv_caompany_logo, item.getCompanyLogo());
                    Navigator.loadImageForType(item.getCompanyLogo(), holder.companyLogo, "company");
                }
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Returns 0 for every row; the adapter does not provide stable ids.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches the subviews of one inflated row so getView avoids repeated lookups.
         */
        class ViewHolder {
            TextView title;
            TextView company;
            LinearLayout separator;
            ImageView projectLogo, companyLogo;
            TextView city, date;
        }
    }
}
