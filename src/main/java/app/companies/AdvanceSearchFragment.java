package app.companies;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.spinner.FilterableSpinnerAdapter;
import analytics.AnalyticsTracker;
import interfaces.BackHandler;
import interfaces.TitledFragment;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import params.RequestParam;
import pk.meltatec.models.AdvanceSearchJobModel;
import pk.meltatec.models.changePasswordModel.ChangePasswordModel;
import pk.meltatec.models.cityareasModel.CityAreasModel;
import pk.meltatec.models.cityareasModel.RestCityAreaModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.RecentSearchBox;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.RecentSearch;
import pk.meltatec.sync.database.Salaries;
import pk.meltatec.widget.LazySpinner;
import app.core.AppPreferences;
import app.search.SearchTimerController;
import app.search.WebSocketClient;
import app.widget.DismissCancelListener;
import app.widget.GlobalLayoutWatcher;
import com.google.gson.Gson;

/**
 * Acts as the ResponseListener for the city-area request started in loadCityAreas, supplies the
 * screen title through updateTitle, and handles back presses through onBackPressed.
 */
public class AdvanceSearchFragment extends Fragment implements ResponseListener, TitledFragment, BackHandler {
    public RecentSearchBox recentSearchManager;
    View rootView;
    EditText keywordsEditText;
    EditText companiesEditText;
    EditText hiddenEditText;
    Spinner salarySpinner;
    LazySpinner citySpinner;
    Spinner areaCitySpinner;
    Spinner functionalAreaSpinner;
    Spinner experienceSpinner;
    Spinner jobTypeSpinner;
    Spinner industrySpinner;
    Button showResultButton;
    Button noPreferenceButton;
    Button femaleButton;
    Button maleButton;
    ScrollView scrollView;
    TextView advancedToggle;
    View advancedSearchView;
    MainLandingActivity landingActivity;
    /**
     * Selection state for the form, kept in step with the widgets by the listeners in
     * bindListeners; an empty string means nothing is selected, which is what hasAnyCriteria
     * tests. previousCityId holds the city that was selected before the latest change, so a
     * cancelled area request can revert to it.
     */
    String salaryId = "", previousCityId = "", cityId = "", areaName = "";
    String jobTypeId = "", experienceId = "", industryId = "";
    String functionalAreaId = "", genderId = "";
    String companyId = "", careerLevelId = "";
    List<Object> selectedItems = new ArrayList<>();
    AdvanceSearchJobModel searchModel;
    String genderLabel;
    private SharedPreferences sharedPreferences;
    /**
     * True while a saved search is being shown, either from the "fillSearch" argument read in
     * onCreate or from a picked recent search; it skips the wait dialog in loadCityAreas and makes
     * the next search click reuse the landing activity's model, after which it is cleared.
     */
    private boolean fillSearchMode;
    private View feedbackLayout;
    private RelativeLayout feedbackView;
    private RelativeLayout feedbackParentLayout;
    private LinearLayout bottomButtonsLayout;
    private EditText feedbackEditText;
    private Button submitFeedbackButton, doneButton, showFeedbackButton;
    private ImageView closeImage;
    private BaseActivity mainActivity;
    private int displayWidth;
    SnackBar snackBar;
    private WebSocketClient keywordsSuggestion;
    private WebSocketClient companiesSuggestion;
    private SearchTimerController keywordsHelper;
    private SearchTimerController companiesHelper;
    private FilterableSpinnerAdapter<Cities> cityAdapter;
    private FilterableSpinnerAdapter<Salaries> salaryAdapter;
    private ArrayAdapter<String> areaAdapter;
    private FilterableSpinnerAdapter<DataDictionary> functionalAreaAdapter;
    private FilterableSpinnerAdapter<DataDictionary> experienceAdapter;
    private FilterableSpinnerAdapter<DataDictionary> jobTypeAdapter;
    private FilterableSpinnerAdapter<DataDictionary> industryAdapter;
    private FilterableSpinnerAdapter<DataDictionary> careerLevelAdapter;
    private RelativeLayout rootLayout;
    private View companiesBlock;
    private View companiesUnderline;
    private Unregistrar keyboardListener;
    private View.OnClickListener searchClickListener;
    /**
     * Set just before the city spinner is reverted programmatically so the resulting
     * onItemSelected call does not start another area request; the next city selection clears it
     * again.
     */
    private boolean citySelectionSuppressed;
    Spinner careerLevelSpinner;
    CityAreasModel cityAreasModel;
    /**
     * Current keyword text, updated by the keywords TextWatcher and read again directly from the
     * field when search is clicked.
     */
    String keyword = "";

    /**
     * Hides the soft keyboard before showing the message as a multi-line snack bar with no action;
     * snackBar comes from the host activity in findViews and is left null when the host is neither
     * MainMenuActivity nor MainLandingActivity.
     */
    private void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();

    }

    /**
     * Wires every view listener; it needs the views from findViews, keywordsHelper from
     * setupTextWatchers and the adapters from setupAdapters, since the spinner listeners look up
     * ids in those adapters.
     */
    private void bindListeners() {
        companiesBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the company picker as a framework Fragment added through BaseActivity,
                // passing the current cityId so the picker knows the selected city.
                android.app.Fragment fragment = new AddCompanyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cityId", cityId);
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).addFragment(R.id.fragment_place,
                        fragment, "AddCompanyAdvanceSearch");
            }
        });
        recentSearchManager.setSelectionListener(new RecentSearchBox.RecentSearchSelectListener() {
            Gson jsonParser = new Gson();

            @Override
            public void onSearchSelected(RecentSearch recentSearch, int search_from) {
                // Deserialises the saved JSON into a fresh model, publishes it on the landing
                // activity and turns on fill mode so restoreSearch applies every saved field and
                // not only the keyword and city.
                searchModel = jsonParser.fromJson(recentSearch.getJson(), AdvanceSearchJobModel.class);
                landingActivity.setSearchModel(searchModel);
                fillSearchMode = true;
                restoreSearch();
                // A search_from of 0 runs the search at once; any other value only fills the form
                // and waits for the user.
                if (search_from == 0) {
                    Navigator.trackEvent(getActivity(), "Search", "AdvanceSearchRs",
                            "", 0L);
                    // Goes through searchClickListener with fillSearchMode still true, so the
                    // model just restored is searched as it is, with only its keyword refreshed
                    // from the field.
                    showResultButton.performClick();
                }
            }

        });
        areaCitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {

                // On touch-down, focus moves from the keyword field to the hidden field and the
                // keyboard is closed so it does not cover the drop-down; returning false lets the
                // spinner still handle the touch and open.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    Navigator.hideKeyboard(getActivity());
                    if (keywordsEditText.isFocused() ||
                            hiddenEditText.isFocused()) {
                        hiddenEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);

                    }
                }
                return false;
            }
        });
        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {

                // Unlike the area and salary spinners, the city spinner moves focus and closes the
                // keyboard on every touch-down, whatever field has focus.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);


                }
                return false;
            }
        });
        salarySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {
                // The salary spinner asks Navigator to hide the keyboard on every touch event,
                // before the action is checked; the focus move happens only on touch-down.
                Navigator.hideKeyboard(getActivity());
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (keywordsEditText.isFocused() ||
                            hiddenEditText.isFocused()) {
                        hiddenEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // The three gender buttons act as one choice: the selected button is disabled and drawn in
        // white, the other two are enabled in the theme's primary colour, and trackSearch later
        // finds the choice by checking which button is disabled.
        maleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                maleButton.setEnabled(false);
                femaleButton.setEnabled(true);
                noPreferenceButton.setEnabled(true);

                maleButton.setTextColor(getResources().getColor(R.color.white_light_seeker));
                femaleButton.setTextColor(Navigator.resolveThemeColor(v.getContext(), R.attr.colorPrimary));
                noPreferenceButton.setTextColor(Navigator.resolveThemeColor(v.getContext(), R.attr.colorPrimary));

                // restoreSearch matches this same value to click the male button when a saved
                // search is reloaded.
                genderId = "443";

            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                maleButton.setEnabled(true);
                femaleButton.setEnabled(false);
                noPreferenceButton.setEnabled(true);

                maleButton.setTextColor(Navigator.resolveThemeColor(v.getContext(), R.attr.colorPrimary));
                femaleButton.setTextColor(getResources().getColor(R.color.white_light_seeker));
                noPreferenceButton.setTextColor(Navigator.resolveThemeColor(v.getContext(), R.attr.colorPrimary));

                // restoreSearch matches this same value to click the female button.
                genderId = "445";

            }
        });

        noPreferenceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                maleButton.setEnabled(true);
                femaleButton.setEnabled(true);
                noPreferenceButton.setEnabled(false);

                maleButton.setTextColor(Navigator.resolveThemeColor(v.getContext(), R.attr.colorPrimary));
                femaleButton.setTextColor(Navigator.resolveThemeColor(v.getContext(), R.attr.colorPrimary));
                noPreferenceButton.setTextColor(getResources().getColor(R.color.white_light_seeker));

                // No preference clears the gender criterion, so hasAnyCriteria ignores gender.
                genderId = "";

            }
        });
        keywordsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masks the IME action bits so that the keyboard's search key runs the same code
                // path as tapping the show-result button.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
                    showResultButton.performClick();
                    return true;
                }
                return false;
            }
        });
        advancedToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the advanced section and swaps the label so it always names the next
                // action.
                if (advancedSearchView.getVisibility() == View.GONE) {
                    advancedSearchView.setVisibility(View.VISIBLE);
                    advancedToggle.setText(R.string.hide_advanced_search);
                } else {
                    advancedSearchView.setVisibility(View.GONE);
                    advancedToggle.setText(R.string.show_advanced_search);
                }

            }
        });

        searchClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read from the field again here rather than trusting the watcher, so the latest
                // text is used.
                keyword = keywordsEditText.getText().toString();
                // In fill mode only the keyword is replaced; all other criteria keep the values
                // already stored in the model restored earlier. For example, a recent search with
                // city and salary set, then the keyword edited to "driver", searches that city and
                // salary with the keyword "driver".
                if (fillSearchMode) {
                    fillSearchMode = false;
                    searchModel = landingActivity.getSearchModel();
                    searchModel.setJobKeyword(keyword);
                } else {
                    // Outside fill mode the model is reused but wiped, or created if missing, and
                    // then filled field by field from the current selection state.
                    if (searchModel != null)
                        searchModel.clearData();
                    else
                        searchModel = new AdvanceSearchJobModel();
                    fillSearchModel();
                }

                // Validation checks the fragment's fields, not the model; with every field empty,
                // the user is shown a message and focus returns to the keyword field instead of
                // leaving the screen.
                if (!hasAnyCriteria()) {
                    showSnackBar(getString(R.string.invalid_search_criteria));
                    keywordsEditText.requestFocus();
                } else {
                    // The search is saved with the tag "adv_ser" and tracked before any
                    // navigation, while the spinners still hold the selections that trackSearch
                    // reads.
                    recentSearchManager.saveRecentSearch(getActivity(), searchModel, "adv_ser");
                    Navigator.trackEvent(getActivity(), "Search", "AdvanceSearch",
                            "", 0L);
                    keywordsEditText.clearFocus();
                    trackSearch();
                    Bundle args = new Bundle();
                    // The result screen receives the keyword and the origin "filterSearch" as
                    // arguments; the rest of the criteria travel in the model set on the landing
                    // activity below.
                    args.putString("kw", keywordsEditText.getText().toString());
                    args.putString("from", "filterSearch");

                    Fragment showSearchFragment = new SearchJobsListFragment();
                    showSearchFragment.setArguments(args);

                    // Keyword suggestions are turned off before the fragment is replaced.
                    Navigator.setSearchActive(keywordsHelper, keywordsEditText, false);
                    ((BaseActivity) getActivity())
                            .replaceSupportFragment(R.id.fragment_place, showSearchFragment, "SearchJobListFragment");
                    landingActivity.setSearchModel(searchModel);
                }
            }

        };
        showResultButton.setOnClickListener(searchClickListener);
        citySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override

            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // The old city is kept before cityId changes, so a cancelled area request can
                // restore it.
                previousCityId = cityId;
                // Position 0 is treated as no city: it hides the area spinner, greys the text and
                // clears cityId and the suppress flag.
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    cityId = cityAdapter.getItem(position).get_id().toString();
                    // A normal user selection empties the shared area list and loads areas for the
                    // new city. A suppressed selection is the revert made after a dismissed
                    // request; it only clears the flag and shows the area spinner again if areas
                    // are already loaded.
                    if (!citySelectionSuppressed) {
                        Navigator.cityAreas.clear();
                        loadCityAreas(cityId);
                    } else {
                        citySelectionSuppressed = false;
                        if (Navigator.cityAreas != null && Navigator.cityAreas.size() > 0)
                            areaCitySpinner.setVisibility(View.VISIBLE);
                    }
                } else {
                    areaCitySpinner.setVisibility(View.GONE);
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    cityId = "";
                    citySelectionSuppressed = false;
                }
            }
        });

        careerLevelSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                careerLevelSpinner.setSelection(position);
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    careerLevelId = careerLevelAdapter.getItem(position).get_id();
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    careerLevelId = "";
                }
            }
        });

        // The remaining spinners follow one pattern: a position above 0 darkens the row text and
        // takes the id from the matching adapter, while position 0 greys it and stores an empty
        // id. The row view is cast to TextView, so each adapter's row layout must be a TextView.
        salarySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                salarySpinner.setSelection(position);
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    salaryId = salaryAdapter.getItem(position).get_id().toString();
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    salaryId = "";
                }
            }
        });

        functionalAreaSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override

            public void onItemSelected(Spinner parent, View view, int position, long id) {
                functionalAreaSpinner.setSelection(position);
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    functionalAreaId = functionalAreaAdapter.getItem(position).get_id();
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    functionalAreaId = "";
                }
            }
        });

        experienceSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override

            public void onItemSelected(Spinner parent, View view, int position, long id) {
                experienceSpinner.setSelection(position);
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    experienceId = experienceAdapter.getItem(position).get_id();
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    experienceId = "";
                }
            }
        });

        jobTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override

            public void onItemSelected(Spinner parent, View view, int position, long id) {
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    jobTypeId = jobTypeAdapter.getItem(position).get_id();
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    jobTypeId = "";
                }
            }
        });

        industrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override

            public void onItemSelected(Spinner parent, View view, int position, long id) {
                industrySpinner.setSelection(position);
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    industryId = industryAdapter.getItem(position).get_id();
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    industryId = "";
                }
            }
        });

        companiesEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
                    showResultButton.performClick();
                    return true;
                }
                return false;
            }
        });

        careerLevelSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                careerLevelSpinner.setSelection(position);
                if (position > 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    careerLevelId = careerLevelAdapter.getItem(position).get_id();
                } else {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                    careerLevelId = "";
                }
            }
        });

        // Area names come from Navigator.salesAreaNames, the same list that setupAreaSpinner gives
        // to the adapter, so a position indexes both. An empty list leaves areaName unchanged, and
        // a null row view makes the listener return without doing anything.
        areaCitySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                if (view == null) return;
                TextView tv = (TextView) view;
                if (position > 0) {

                    tv.setTextColor(getResources().getColor(R.color.dark_gray_seeker));
                    if (Navigator.salesAreaNames.isEmpty()) return;
                    areaName = Navigator.salesAreaNames.get(position);
                } else {
                    areaName = "";
                    tv.setTextColor(getResources().getColor(R.color.gray_seeker));
                }

            }
        });
    }

    /**
     * Requests the areas of a city. With no network it only shows a message; outside fill mode it
     * shows a wait dialog and stops if Navigator returns none. The call is a GET carrying appKey,
     * appId and lang as query parameters and the city in a JSON body, and its result comes back to
     * onRequestSucceeded or onRequestFailed because this fragment is the listener.
     */
    public void loadCityAreas(String cityId) {
        if (!Navigator.isNetworkConnected(getActivity())) {
            showSnackBar(getResources().getString(R.string.network_not_available));
            return;
        }

        Dialog dialog = null;
        if (!fillSearchMode) {
            dialog = Navigator.showWaitDialog(getActivity(), "");
            if (dialog == null) return;
        }

        ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
        JSONObject postParams = new JSONObject();
        getParams.add(new RequestParam("appKey", Navigator.clientKey));
        getParams.add(new RequestParam("appId", Navigator.appId));
        getParams.add(new RequestParam("lang", Navigator.getLanguage()));
        try {

            if (cityId != null &&
                    (!cityId.equals("0") || !cityId.equals(""))) {

                // JSONObject.put declares a checked JSONException, which this try block catches
                // and prints.
                postParams.put("cityId", cityId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = getResources().getString(R.string.rest_search_city_areas);
        try {
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "GET";
            request.function = url;
            request.getParams = getParams;
            request.postParams = postParams;

            // Records the endpoint in shared Navigator state before the task is run.
            Navigator.pendingGradeName = url;

            ApiRequestTask apiTask = new ApiRequestTask();
            // The dialog may be null in fill mode; the task is given it either way.
            apiTask.setDialog(dialog);
            apiTask.setDismissListener(new DismissCancelListener() {

                @Override
                public void onDialogClosed(DialogInterface dialog, int which) {
                    // When the dialog closes with which equal to 2, the city spinner goes back to
                    // previousCityId. The suppress flag is set first so the resulting selection
                    // does not send a new request. For example, if the previous city was empty or
                    // its index is below 1, position 0 is selected, and that listener branch hides
                    // the area spinner and clears the flag.
                    if (which == 2) {
                        citySelectionSuppressed = true;
                        int itemPos = cityAdapter.indexOfItem(previousCityId, 1);
                        if (previousCityId.equals("") || itemPos < 1)
                            citySpinner.setSelection(0);
                        else
                            citySpinner.setSelection(itemPos);
                    }
                }
            });
            apiTask.setListener(this);
            apiTask.url = url;
            Navigator.runApiTask(apiTask, request);

        } catch (Exception e) {
            // Any exception while building or dispatching the request is reported as the server
            // being unreachable.
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * Resets the form to nothing selected: every gender button enabled in the primary colour,
     * every spinner at position 0, the company text emptied, and the model and every field
     * cleared. The fields are cleared explicitly as well, so hasAnyCriteria sees no criteria
     * whatever the spinner listeners do.
     */
    public void clearFilters() {
        recentSearchManager.setSearchText("");
        companiesEditText.setText("");
        maleButton.setEnabled(true);
        femaleButton.setTextColor(Navigator.resolveThemeColor(getContext(), R.attr.colorPrimary));
        femaleButton.setEnabled(true);
        maleButton.setTextColor(Navigator.resolveThemeColor(getContext(), R.attr.colorPrimary));
        noPreferenceButton.setEnabled(true);
        noPreferenceButton.setTextColor(Navigator.resolveThemeColor(getContext(), R.attr.colorPrimary));
        citySpinner.setSelection(0);
        salarySpinner.setSelection(0);
        areaCitySpinner.setSelection(0);
        functionalAreaSpinner.setSelection(0);
        experienceSpinner.setSelection(0);
        jobTypeSpinner.setSelection(0);
        industrySpinner.setSelection(0);
        careerLevelSpinner.setSelection(0);
        companiesEditText.setText("");
        // searchModel must already exist; findViews creates it, or takes it from the landing
        // activity in fill mode.
        searchModel.clearData();
        searchModel.setJobKeyword("");
        searchModel.setCityID("");
        searchModel.setSalary("");
        searchModel.setAreaName("");
        searchModel.setGenderID("");
        searchModel.setFunctionalareaID("");
        searchModel.setExperienceID("");
        searchModel.setJobType("");
        searchModel.setIndustryID("");
        searchModel.setCareerLevelID("");
        searchModel.setCompanyID("");

        keyword = "";
        cityId = "";
        salaryId = "";
        areaName = "";
        genderId = "";
        functionalAreaId = "";
        experienceId = "";
        jobTypeId = "";
        industryId = "";
        careerLevelId = "";
        companyId = "";
    }

    /**
     * When socket companies are disabled, companiesBlock is laid over the companies field and
     * opens AddCompanyFragment on tap. Its size is known only after layout: for example, a
     * keywords field 48 px high plus a 2 px underline with 8 px top and 8 px bottom margins gives
     * a 66 px block.
     */
    private void setupCompaniesBlock() {
        boolean isSocketState = AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable();
        if (!isSocketState) {
            companiesBlock.setVisibility(View.VISIBLE);
            new GlobalLayoutWatcher(companiesEditText,
                    new GlobalLayoutWatcher.LayoutCallback() {
                        @Override
                        public void onLayoutReady() {
                            // Fails fast if either view is GONE, because the size computed below
                            // depends on their laid-out heights and margins.
                            if (companiesEditText.getVisibility() == View.GONE)
                                throw new RuntimeException("EditText visibility is GONE");

                            if (companiesUnderline.getVisibility() == View.GONE)
                                throw new RuntimeException("viewLine visibility is GONE");

                            companiesBlock.setLayoutParams(new RelativeLayout.LayoutParams(keywordsEditText.getWidth(),
                                    keywordsEditText.getHeight() + companiesUnderline.getHeight() +
                                            ((RelativeLayout.LayoutParams) companiesUnderline.getLayoutParams()).topMargin +
                                            ((RelativeLayout.LayoutParams) companiesUnderline.getLayoutParams()).bottomMargin));
                        }
                    });
        } else {
            companiesBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the selection fields into searchModel, which must be non-null. The company criterion
     * is the literal text of the companies field at this moment, which is why the broadcast
     * receiver also stores a company name in companyId.
     */
    private void fillSearchModel() {
        searchModel.setJobKeyword(keyword);
        searchModel.setCityID(cityId);
        searchModel.setSalary(salaryId);
        searchModel.setAreaName(areaName);
        searchModel.setGenderID(genderId);
        searchModel.setFunctionalareaID(functionalAreaId);
        searchModel.setExperienceID(experienceId);
        searchModel.setJobType(jobTypeId);
        searchModel.setIndustryID(industryId);
        searchModel.setCareerLevelID(careerLevelId);
        companyId = companiesEditText.getText().toString();
        searchModel.setCompanyID(companyId);
    }

    /**
     * Looks up the views and sets up per-view state. searchModel is new unless in fill mode, where
     * it is the landing activity's model, which relies on onAttach having set landingActivity.
     * recentSearchManager is connected to the keyword input, the city spinner, its icons and the
     * hidden field it falls back to.
     */
    private void findViews(View view) {
        if (getActivity() instanceof MainMenuActivity) {
            snackBar = ((MainMenuActivity) getActivity()).getSnackBar();
        } else if (getActivity() instanceof MainLandingActivity) {
            snackBar = ((MainLandingActivity) getActivity()).getSnackBar();
        }

        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        scrollView = (ScrollView) view.findViewById(R.id.sv_parent);
        advancedToggle = (TextView) view.findViewById(R.id.tv__basic_advance_search);
        advancedSearchView = view.findViewById(R.id.view_advance_search);
        maleButton = (Button) view.findViewById(R.id.btn_male);
        femaleButton = (Button) view.findViewById(R.id.btn_female);
        noPreferenceButton = (Button) view.findViewById(R.id.btn_no_prefrences);
        showResultButton = (Button) view.findViewById(R.id.btn_show_result);
        keywordsEditText = (EditText) view.findViewById(R.id.et_search_keywords);
        companiesEditText = (EditText) view.findViewById(R.id.tv_companies);
        companiesBlock = view.findViewById(R.id.vCompaniesBlock);
        companiesUnderline = view.findViewById(R.id.vCompaniesUnderline);

        hiddenEditText = (EditText) view.findViewById(R.id.et_hiddenEditText);
        salarySpinner = (Spinner) view.findViewById(R.id.sp_salary);
        citySpinner = (LazySpinner) view.findViewById(R.id.sp_city);
        areaCitySpinner = (Spinner) view.findViewById(R.id.sp_area_city);
        functionalAreaSpinner = (Spinner) view.findViewById(R.id.sp_functional_area);
        experienceSpinner = (Spinner) view.findViewById(R.id.sp_experience);
        jobTypeSpinner = (Spinner) view.findViewById(R.id.sp_job_type);
        industrySpinner = (Spinner) view.findViewById(R.id.sp_area_industry);
        careerLevelSpinner = (Spinner) view.findViewById(R.id.sp_career_level);

        // Pixels per dp at the device's density, used below to turn 20 dp into pixels.
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        if (fillSearchMode == false) {
            searchModel = new AdvanceSearchJobModel();
        } else {
            searchModel = landingActivity.getSearchModel();
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Screen width less 20 dp; for example, at a density of 2.0 on a 1080 px wide display this
        // gives 1080 - 40 = 1040 px.
        displayWidth = display.getWidth() - (int) (pixel * 20);

        feedbackLayout = view.findViewById(R.id.view_feedback_layout);
        feedbackView = (RelativeLayout) view.findViewById(R.id.rl_feedback_view);
        feedbackParentLayout = (RelativeLayout) view.findViewById(R.id.rl_feeback_parent);
        bottomButtonsLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_button);
        feedbackEditText = (EditText) view.findViewById(R.id.et_feedback);
        submitFeedbackButton = (Button) view.findViewById(R.id.btn_submit_feedback);
        doneButton = (Button) view.findViewById(R.id.btn_done);
        showFeedbackButton = (Button) view.findViewById(R.id.btn_show_feedback_view);
        closeImage = (ImageView) view.findViewById(R.id.img_cross);

        // keywordsHelper has not been created yet at this point, since setupTextWatchers runs
        // after findViews; onCreateView therefore sets the host again once it exists.
        recentSearchManager.setHost(keywordsHelper);
        recentSearchManager.setSpinner(citySpinner);
        recentSearchManager.setSearchInput(keywordsEditText);
        recentSearchManager.setIconView((ImageView) view.findViewById(R.id.recentSearchClose));
        recentSearchManager.setDropdownButton(view.findViewById(R.id.et_search_keywords_block));
        recentSearchManager.setDivider(view.findViewById(R.id.view_line));
        recentSearchManager.setFallbackInput(hiddenEditText);
    }

    /**
     * Returns true as soon as any criterion field is non-empty; for example, with every field
     * empty except genderId "445", it reaches the gender check and returns true. The fields start
     * as "" and the listeners only ever store an id or "", so the equals calls do not meet null.
     */
    private boolean hasAnyCriteria() {
        if (!keyword.equals("")) return true;
        if (!cityId.equals("")) return true;
        if (!salaryId.equals("")) return true;
        if (!areaName.equals("")) return true;
        if (!genderId.equals("")) return true;
        if (!functionalAreaId.equals("")) return true;
        if (!experienceId.equals("")) return true;
        if (!jobTypeId.equals("")) return true;
        if (!industryId.equals("")) return true;
        if (!careerLevelId.equals("")) return true;
        if (!companyId.equals("")) return true;
        return false;
    }

    /**
     * Copies the landing activity's model into the form; it does nothing unless the host is
     * MainLandingActivity. The keyword and city are always restored, and the rest only in fill
     * mode. indexOfItem returns -1 for an unknown id, which falls back to the placeholder at
     * position 0. Selecting the city also fires its listener, which loads that city's areas.
     */
    private void restoreSearch() {
        if (getActivity() instanceof MainLandingActivity) {
            landingActivity = (MainLandingActivity) getActivity();
            recentSearchManager.setSearchText(landingActivity.getSearchModel().getJobKeyword());
            int itemPos = cityAdapter.indexOfItem(landingActivity.getSearchModel().getCityID(), 1);
            if (itemPos <= -1) itemPos = 0;
            citySpinner.setSelection(itemPos);
            if (fillSearchMode) {
                itemPos = salaryAdapter.indexOfItem(landingActivity.getSearchModel().getSalary(), 1);
                if (itemPos <= -1) itemPos = 0;
                salarySpinner.setSelection(itemPos);

                // Gender is restored by clicking the matching button, so the colours, enabled
                // states and genderId all update together; any other stored value leaves the
                // buttons as they are.
                if (landingActivity.getSearchModel().getGenderID().equals(
                        "443")) {
                    maleButton.performClick();
                } else if (landingActivity.getSearchModel().getGenderID().equals(
                        "445")) {
                    femaleButton.performClick();
                }

                itemPos = functionalAreaAdapter.indexOfItem(landingActivity.getSearchModel().
                        getFunctionalareaID(), 1);
                if (itemPos <= -1) itemPos = 0;
                functionalAreaSpinner.setSelection(itemPos);

                itemPos = experienceAdapter.indexOfItem(landingActivity.getSearchModel().
                        getExperienceID(), 1);
                if (itemPos <= -1) itemPos = 0;
                experienceSpinner.setSelection(itemPos);

                itemPos = jobTypeAdapter.indexOfItem(landingActivity.getSearchModel().
                        getJobType(), 1);
                if (itemPos <= -1) itemPos = 0;
                jobTypeSpinner.setSelection(itemPos);

                itemPos = industryAdapter.indexOfItem(landingActivity.getSearchModel().
                        getIndustryID(), 1);
                if (itemPos <= -1) itemPos = 0;
                industrySpinner.setSelection(itemPos);

                itemPos = careerLevelAdapter.indexOfItem(landingActivity.getSearchModel().getCareerLevelID(), 1);
                if (itemPos <= -1) {
                    itemPos = 0;
                }
                careerLevelSpinner.setSelection(itemPos);

                // With socket companies enabled, the text goes through companiesHelper; otherwise
                // it is set directly. companyId is restored too, so hasAnyCriteria counts it.
                String companyID = landingActivity.getSearchModel().getCompanyID();
                if (companyID != null && !companyID.equals("")) {
                    boolean isSocketState = AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable();
                    if (isSocketState) {
                        Navigator.setSearchText(companiesHelper, companiesEditText, companyID);
                    } else {
                        companiesEditText.setText(companyID);
                    }
                    companyId = companyID;
                }

                // Only the field is restored here; the area spinner picks this name up in
                // setupAreaSpinner once the area request for the restored city returns.
                areaName = landingActivity.getSearchModel().getAreaName();
                if (areaName == null) areaName = "";
                Navigator.setSearchActive(keywordsHelper, keywordsEditText, false);
            }
        }
    }

    /**
     * Logs the current selections as the "advance_search" analytics event and mirrors them to the
     * log. The gender label comes from whichever button is disabled, with "Male" used when none
     * is. Each spinner is read through its adapter at the selected position, so the placeholder
     * row at position 0 is reported by its own name.
     */
    private void trackSearch() {
        if (!maleButton.isEnabled()) genderLabel = "Male";
        else if (!femaleButton.isEnabled()) genderLabel = "Female";
        else if (!noPreferenceButton.isEnabled()) genderLabel = "No Preferences";
        else genderLabel = "Male";

        Bundle bundle = new Bundle();
        bundle.putString("job_title_skills_or_company", keywordsEditText.getText().toString());
        bundle.putString("city", cityAdapter.getItem(citySpinner.getSelectedItemPosition()).getName());
        bundle.putString("salary", salaryAdapter.getItem(salarySpinner.getSelectedItemPosition()).getValue_range());
        bundle.putString("gender", genderLabel);
        bundle.putString("functional_area", functionalAreaAdapter.getItem(functionalAreaSpinner.getSelectedItemPosition()).getName());
        bundle.putString("experience", experienceAdapter.getItem(experienceSpinner.getSelectedItemPosition()).getName());
        bundle.putString("job_type", jobTypeAdapter.getItem(jobTypeSpinner.getSelectedItemPosition()).getName());
        bundle.putString("industry", industryAdapter.getItem(industrySpinner.getSelectedItemPosition()).getName());
        bundle.putString("company", companiesEditText.getText().toString());
        AnalyticsTracker.logEvent(bundle, getActivity(), "advance_search");

        Log.e("job_title_skills_comp", keywordsEditText.getText().toString());
        Log.e("city", cityAdapter.getItem(citySpinner.getSelectedItemPosition()).getName());
        Log.e("salary", salaryAdapter.getItem(salarySpinner.getSelectedItemPosition()).getValue_range());
        Log.e("gender", genderLabel);
        Log.e("functional_area", functionalAreaAdapter.getItem(functionalAreaSpinner.getSelectedItemPosition()).getName());
        Log.e("experience", experienceAdapter.getItem(experienceSpinner.getSelectedItemPosition()).getName());
        Log.e("industry", industryAdapter.getItem(industrySpinner.getSelectedItemPosition()).getName());
        Log.e("company", companiesEditText.getText().toString());
    }

    /**
     * Builds each spinner's adapter through Navigator, with cities for Navigator.defaultCountryId;
     * this has to run before bindListeners and restoreSearch, which both look up ids in these
     * adapters.
     */
    private void setupAdapters() {

        cityAdapter = Navigator.createCitySpinner(getActivity(),
                Navigator.defaultCountryId);
        citySpinner.setAdapter(cityAdapter);

        salaryAdapter = Navigator.createSalarySpinner(getActivity());
        salarySpinner.setAdapter(salaryAdapter);

        functionalAreaAdapter = Navigator.createDepartmentSpinner(getActivity());
        functionalAreaSpinner.setAdapter(functionalAreaAdapter);

        experienceAdapter = Navigator.createWorkExpSpinner(getActivity());
        experienceSpinner.setAdapter(experienceAdapter);

        jobTypeAdapter = Navigator.createJobTypeSpinner(getActivity());
        jobTypeSpinner.setAdapter(jobTypeAdapter);

        industryAdapter = Navigator.createIndustrySpinner(getActivity());
        industrySpinner.setAdapter(industryAdapter);

        careerLevelAdapter = Navigator.createCareerLevelSpinner(getActivity());
        careerLevelSpinner.setAdapter(careerLevelAdapter);

        // Removes itself on the first layout change, and the handled flag keeps the body to a
        // single run.
        keywordsEditText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            boolean handled;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                keywordsEditText.removeOnLayoutChangeListener(this);
                if (handled) return;
                handled = true;
            }
        });
    }

    /**
     * With a right-to-left locale, both text fields are right-aligned; otherwise the gravity from
     * the layout is kept.
     */
    private void applyTextGravity() {
        boolean isRtl = Navigator.isRtl();
        if (isRtl) {
            companiesEditText.setGravity(Gravity.RIGHT);
            keywordsEditText.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Creates a SearchTimerController and a suggestion WebSocketClient for each text field through
     * Navigator.setupAutoComplete; onResume connects the clients and onPause disconnects them.
     * While the user types, keyword suggestions are switched on; when the recent-search box itself
     * is filling in the text, it is asked to restore focus instead. The box is refreshed on every
     * change.
     */
    private void setupTextWatchers() {
        keywordsHelper = new SearchTimerController();
        keywordsSuggestion = Navigator.setupAutoComplete(getActivity(), keywordsEditText,
                keywordsHelper, "012", new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!recentSearchManager.isSelecting()) {
                            Navigator.setSearchActive(keywordsHelper, keywordsEditText,
                                    true);
                        } else
                            recentSearchManager.setRestoreFocus(true);
                        recentSearchManager.refresh();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps keyword equal to the field text after every edit.
                        keyword = keywordsEditText.getText().toString();
                    }
                });

        companiesHelper = new SearchTimerController();
        companiesSuggestion = Navigator.setupAutoComplete(getActivity(), companiesEditText,
                companiesHelper, "1", new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Company suggestions are switched on by every change to the companies
                        // field.
                        Navigator.setSearchActive(companiesHelper, companiesEditText, true);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
    }

    /**
     * Called when the area response has filled Navigator.cityAreas. It returns when the fragment
     * has no activity; otherwise it rebuilds Navigator.salesAreaNames and creates the adapter only
     * once over that same list, so later calls just invalidate it to re-read the list. The
     * selection is then set to the saved area name in fill mode, or to position 0 when the name is
     * absent or not found.
     */
    private void setupAreaSpinner() {

        mainActivity = ((BaseActivity) getActivity());
        if (mainActivity == null) return;
        else Navigator.fillAreas();
        if (areaAdapter == null) {
            areaAdapter = Navigator.createStringArrayAdapter(getActivity(),
                    R.layout.row_spn, Navigator.salesAreaNames, "AreaOfCity");
            areaCitySpinner.setAdapter(areaAdapter);

            // Invalidates the adapter once after the spinner's first layout, then detaches.
            areaCitySpinner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                boolean handled;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    areaCitySpinner.removeOnLayoutChangeListener(this);
                    if (handled) return;
                    handled = true;
                    areaAdapter.notifyDataSetInvalidated();
                }
            });
        } else {
            areaAdapter.notifyDataSetInvalidated();
        }

        areaName = "";
        if (fillSearchMode) {
            areaName = landingActivity.getSearchModel().getAreaName();
            if (areaName == null) areaName = "";
        }
        int itemPos = Navigator.salesAreaNames.indexOf(areaName);
        if (itemPos <= -1) itemPos = 0;
        areaCitySpinner.setSelection(itemPos);
        areaCitySpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null)
            getActivity().setTitle(getString(R.string.search_title));
    }

    /**
     * landingActivity is set only when the host is MainLandingActivity and stays null under any
     * other host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof MainLandingActivity)
            landingActivity = (MainLandingActivity) getActivity();
    }

    /**
     * The recent-search box is created here, before any view exists, because findViews configures
     * it; fill mode is decided from the "type" argument.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recentSearchManager = new RecentSearchBox((BaseActivity) getActivity());
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        if (getArguments() != null) {
            fillSearchMode = getArguments().getString("type", "").equals("fillSearch");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu and inflates only the clear menu, whose item
        // onOptionsItemSelected routes to clearFilters.
        menu.clear();
        inflater.inflate(R.menu.clear, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.advance_search_layout, container, false);
        Navigator.logScreenView(getActivity(), "ShowSearchFragment");
        Log.e("Fragment", "ShowSearchFragment");
        updateTitle();
        findViews(rootView);
        setupTextWatchers();
        setupCompaniesBlock();
        setupAdapters();
        bindListeners();
        // Sets the host again now that setupTextWatchers has created keywordsHelper; in findViews
        // it was still null.
        recentSearchManager.setHost(keywordsHelper);
        recentSearchManager.attachListeners();
        // Runs after the adapters and listeners exist, so the selections restored here go through
        // the same listeners that set the ids.
        restoreSearch();
        applyTextGravity();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter references when the fragment is destroyed.
        cityAdapter = null;
        salaryAdapter = null;
        areaAdapter = null;
        functionalAreaAdapter = null;
        experienceAdapter = null;
        jobTypeAdapter = null;
        industryAdapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A null hidden field means the views were never created, so there is no focus to clear
        // and no keyboard to hide.
        if (hiddenEditText == null) return;
        keywordsEditText.clearFocus();
        hiddenEditText.clearFocus();
        Navigator.hideKeyboard(getActivity());
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home turns off keyword suggestions and pops the back stack when it has entries; with an
        // empty stack the item falls through to the superclass.
        if (itemId == android.R.id.home) {//if home button pressed
            Navigator.setSearchActive(keywordsHelper, keywordsEditText, false);
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                ((BaseActivity) getActivity()).popSupportBackStackSafely();
                return true;
            }
        } else if (itemId == R.id.menu_clear) {
            clearFilters();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each suggestion socket is disconnected only if connected, matching the reconnect in
        // onResume; the keyboard listener registered there is removed here too.
        if (keywordsSuggestion != null && keywordsSuggestion.isConnected()) {
            keywordsSuggestion.disconnect();
        }
        if (companiesSuggestion != null && companiesSuggestion.isConnected()) {
            companiesSuggestion.disconnect();
        }
        keyboardListener.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the keyboard is visible the recent-search box is told so. When the keyboard closes
        // and this fragment's tag names the top back-stack entry, focus is parked on the hidden
        // field.
        keyboardListener = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                recentSearchManager.setKeyboardDisabled(visible);
                if (!visible && getFragmentManager().getBackStackEntryAt(
                        getFragmentManager().getBackStackEntryCount() - 1).getName().equals(getTag()))
                    hiddenEditText.requestFocus();

            }
        });
        // Each client reconnects only if disconnected, after its helper's label has been reset.
        if (keywordsSuggestion != null && !keywordsSuggestion.isConnected()) {
            keywordsHelper.setLabel("");
            keywordsSuggestion.connect();
        }
        if (companiesSuggestion != null && !companiesSuggestion.isConnected()) {
            companiesHelper.setLabel("");
            companiesSuggestion.connect();
        }
        // Focus is moved to the root view, and the keyboard is hidden again 5 ms later so that the
        // hide runs after any focus change still pending.
        keywordsEditText.clearFocus();
        hiddenEditText.clearFocus();
        rootView.requestFocus();
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Navigator.hideKeyboard(getActivity());
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }

        }, 5);
        if (keywordsEditText.getText().toString().equals("")) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keywordsEditText.getWindowToken(), 0);
        }
    }

    /**
     * The company broadcasts are received only when socket companies are disabled, and only from
     * this app because the receiver is not exported; onStop checks the same preference to
     * unregister.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
        boolean isSocketState = AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable();
        if (!isSocketState) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("updateView");
            filter.addAction("updateCompanyExperience");
            ContextCompat.registerReceiver(getActivity(), searchReceiver,
                    filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        boolean isSocketState = AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable();
        if (!isSocketState) {
            getActivity().unregisterReceiver(searchReceiver);
        }
    }

    /**
     * Takes updates sent back from the company picker. A non-empty company name fills the
     * companies field and also becomes companyId, since the company criterion is the text. A
     * keyword goes into the recent-search box with the cursor placed at the end, and the value
     * "isAdvanceSearch" expands the advanced section. Any exception in this handler is swallowed.
     */
    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String search_keyword = intent.getStringExtra("keyword");
                String isAdvanceSearch = intent.getStringExtra("isAdvanceSearch");
                String companyName = intent.getStringExtra("company");
                String companyId = intent.getStringExtra("companyId");

                if (!companyName.equals("")) {
                    companiesEditText.setText(companyName);
                    AdvanceSearchFragment.this.companyId = companyName;
                }

                if (search_keyword == null) search_keyword = "";
                if (isAdvanceSearch == null) isAdvanceSearch = "";

                if (!search_keyword.equals("")) {
                    recentSearchManager.setSearchText(search_keyword);
                    keywordsEditText.setSelection(search_keyword.length());
                }

                if (!isAdvanceSearch.equals("")) {
                    if (isAdvanceSearch.equalsIgnoreCase("isAdvanceSearch")) {
                        if (advancedSearchView.getVisibility() == View.GONE) {
                            advancedSearchView.setVisibility(View.VISIBLE);
                            advancedToggle.setText(R.string.hide_advanced_search);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * When the recent-search box consumes the back press, this returns false. Otherwise both
     * suggestion helpers are switched off and it returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (recentSearchManager.handleBackPress()) {
            return false;
        } else {
            Navigator.setSearchActive(keywordsHelper, keywordsEditText, false);
            Navigator.setSearchActive(companiesHelper, companiesEditText, false);
            return true;
        }
    }

    /**
     * Handles the city-area response: when the parsed apiName is "areacity", the code is "11" and
     * the list is non-empty, its areas are appended to Navigator.cityAreas, which was emptied when
     * the city was chosen, and the area spinner is built. A feedback response hides the feedback
     * layout and shows the server's message as a toast.
     */
    @Override
    public void onRequestSucceeded(String data, String apiName, Navigator.ApiRequest request, String error) {
        Gson jsonParser = new Gson();
        cityAreasModel = jsonParser.fromJson(data,
                RestCityAreaModel.class).getResponse();
        if (data != null) {

            if (cityAreasModel.getApiName().equals("areacity")) {

                if (cityAreasModel.getCode().equals("11")) {
                    if (cityAreasModel.getCityAreasList().size() > 0) {

                        Navigator.cityAreas.addAll(cityAreasModel.getCityAreasList());
                        if (Navigator.cityAreas.size() > 0) {
                            setupAreaSpinner();
                        }
                    }
                }
            } else if (apiName.equalsIgnoreCase(getResources().getString(R.string.rest_feedback))) {
                /**
                 * to check that user has successfully submit feedback or not
                 */
                feedbackLayout.setVisibility(View.GONE);

                ChangePasswordModel passmodel = jsonParser.fromJson(data, ChangePasswordModel.class);

                Toast.makeText(getActivity(), passmodel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every failed request, whatever its error code, is reported with the same server-unreachable
     * message.
     */
    @Override
    public void onRequestFailed(String data, String type, Navigator.ApiRequest request, String error, String error_, int rest_error_code) {
        showSnackBar(getResources().getString(R.string.server_unreachable));
    }
}
