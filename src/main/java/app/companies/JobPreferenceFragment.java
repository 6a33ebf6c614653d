/*
 * Loads, edits and saves a signed-in user's job-match preferences: experience, salaries, career
 * level, functional area, industry, and lists of job titles, cities and skills. After the view is
 * built, the spinners and listeners are bound and a GET request fetches the stored preferences;
 * onRequestSucceeded parses the reply, fills the form through populateForm and reveals the content
 * together with the save menu item. Saving runs the validate methods in a chain, which also build
 * the payload fields, and then postJobPreference sends those fields. The currentRequest string is
 * shared by both requests, the response callbacks and the retry button. Each chip row is rebuilt
 * from its backing list after every change.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.SuggestionsAdapter;
import analytics.AnalyticsTracker;
import app.core.AppPreferences;
import app.core.UserSession;
import app.dictionary.CareerLevelAdapter;
import app.dictionary.FunctionalAreaAdapter;
import app.dictionary.IndustryAdapter;
import app.dictionary.WorkExperienceAdapter;
import params.RequestParam;
import app.search.SearchTimerController;
import app.search.WebSocketClient;
import app.spinner.FilterableSpinnerAdapter;
import app.spinner.SalariesAdapter;
import app.spinner.SalarySpinnerAdapter;
import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import app.widget.DismissCancelListener;

import pk.meltatec.models.HeartBeatModel.AlertInfoModel;
import pk.meltatec.models.JobPreferenceModel.CitiesModel;
import pk.meltatec.models.JobPreferenceModel.JobPreferenceModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.Navigator.ApiRequest;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.Salaries;
import pk.meltatec.widget.LazySpinner;
import com.google.gson.Gson;

/**
 * Implements ResponseListener so that ApiRequestTask reports each reply to onRequestSucceeded or
 * onRequestFailed. Implements BackHandler so the host activity can pass back presses to
 * onBackPressed.
 */
public class JobPreferenceFragment extends Fragment implements ResponseListener, TitledFragment, BackHandler {
    ScrollView scrollView;
    EditText jobTitleEdit;
    EditText skillEdit;
    RadioButton experienceYesButton;
    RadioButton experienceNoButton;

    private FilterableSpinnerAdapter<Salaries> expectedSalaryAdapter;
    private FilterableSpinnerAdapter<Salaries> currentSalaryAdapter;
    private FilterableSpinnerAdapter<DataDictionary> workExperienceAdapter;
    private FilterableSpinnerAdapter<DataDictionary> functionalAreaAdapter;
    LazySpinner functionalAreaSpinner;
    LazySpinner industrySpinner;
    private FilterableSpinnerAdapter<DataDictionary> industryAdapter;
    private FilterableSpinnerAdapter<DataDictionary> degreeAdapter;
    View rootView;
    /**
     * Set in onDestroy. Both response callbacks return early once it is true, so a reply that
     * arrives late never touches the lists and adapters that onDestroy has nulled.
     */
    private boolean destroyed;
    EditText cityEdit;
    Button addSkillButton;
    Button addJobTitleButton;
    LinearLayout jobTitleChips;
    LinearLayout skillChips;
    LinearLayout cityChips;
    LazySpinner workExperienceSpinner;
    LazySpinner expectedSalarySpinner;
    LazySpinner currentSalarySpinner;
    private LazySpinner degreeSpinner;
    private LazySpinner careerLevelSpinner;
    private FilterableSpinnerAdapter<DataDictionary> careerLevelAdapter;
    SnackBar snackBar;
    private boolean fromPush;
    String pushTitle;
    String pushMessage;
    String pushImageUrl;
    String pushType;
    String pushButtonText;

    private SuggestionsAdapter skillSuggestionAdapter;
    private ArrayAdapter<String> skillAdapter;
    private List<Cities> cityResults;
    private FilterableSpinnerAdapter<Cities> cityAdapter;
    private List<Cities> cityMatches;

    private WebSocketClient jobTitleAutoComplete;
    private WebSocketClient skillAutoComplete;
    EditText hiddenFocusEdit;
    Context appContext;
    /**
     * Both controllers are created inside setUpAutoComplete. onResume resets their labels, and
     * syncSockets passes them to Navigator.setSearchActive, so setUpAutoComplete has to run before
     * either of those.
     */
    private volatile SearchTimerController jobTitleSocket;
    private volatile SearchTimerController skillSocket;
    /**
     * Values for showViewState. The stored state decides whether onCreateOptionsMenu inflates the
     * save item, and it starts at hidden so no save item appears before the data loads.
     */
    final int STATE_HIDDEN = 0x00;
    final int STATE_CONTENT = 0x01;
    final int STATE_ERROR = 0x02;
    private int state = STATE_HIDDEN;

    private int screenWidth;
    private JobPreferenceModel preferenceModel;
    /**
     * Only encodeSkills and the skill text watcher read this list. encodeSkills removes null
     * entries from it, and the watcher joins its entries with commas.
     */
    private ArrayList<String> skillSuggestions = new ArrayList<String>();
    private ArrayList<String> pendingSkills = new ArrayList<String>();
    /**
     * The chosen skills. The chip row, the analytics event and the skills payload all read this
     * list. addSkill drops case-insensitive duplicates, and the code that adds to it checks a
     * limit of ten.
     */
    private ArrayList<String> skillList = new ArrayList<String>();
    /**
     * cityIds and cityNames are parallel lists, so index i in both refers to one city. addCity
     * appends to both together and a city chip removes from both at the same index, which keeps
     * them aligned; addCity also limits them to three entries.
     */
    private ArrayList<String> cityIds = new ArrayList<String>();
    private ArrayList<String> cityNames = new ArrayList<String>();
    private ArrayList<String> jobTitleList = new ArrayList<String>();

    /**
     * Becomes true only after a save reply with code "11". It is never reset afterwards, and
     * wasSaved exposes it to callers.
     */
    private boolean saved;
    /**
     * Set from the first character typed in the city field. It decides whether the city
     * suggestions show the Arabic or the default name, and which of the two names is stored when a
     * suggestion is tapped.
     */
    private boolean arabicInput;

    private String lastTitleQuery = "";
    private String lastCityQuery = "";

    /**
     * Either "get_job_preference" or "post_job_preference". fetchJobPreference and
     * postJobPreference set it before sending. onRequestSucceeded branches on it rather than on
     * the request name it receives, and the retry button replays whichever request it names.
     */
    private String currentRequest = "get_job_preference";
    // error
    private View errorView;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataMessage;
    private Button retryButton;
    //end
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showViewState(STATE_HIDDEN);
            if (currentRequest.equals("get_job_preference")) {
                fetchJobPreference();
            } else if (currentRequest.equals("post_job_preference")) {
                postJobPreference();
            }
        }
    };
    /**
     * Counts fetch attempts made while online. Trace: the first fetch makes it 1; each failure
     * refetches while the count is at most 2, so the third failed attempt (count 3) shows the
     * error view. A successful fetch resets it to 0. A retry tap after that calls
     * fetchJobPreference again, which raises it to 4, so a further failure goes straight to the
     * error view.
     */
    private int retryCount = 0;
    private ArrayList<String> skillDisplayNames = new ArrayList<String>();
    /**
     * These payload fields are written by validateForm and read by postJobPreference, so a retried
     * post resends the last values computed. expectedSalaryId starts as null rather than an empty
     * string.
     */
    String haveExperience = "";
    String experienceId = "";
    String expectedSalaryId;
    String desiredJobTitle = "";
    String currentSalaryId = "";
    String functionalAreaId = "";
    String industryId = "";
    String careerLevelId = "";
    String desiredCity = "";
    String skillsPayload = "";


    /**
     * Sends an analytics event with the readable labels of the choices rather than their ids. It
     * is called only after a save reply with code "11".
     */
    private void sendJobMatchSettings() {
        Bundle params = new Bundle();

        if (experienceYesButton.isChecked()) {
            params.putString("work_experience", experienceYesButton.getText().toString());
        } else {
            params.putString("work_experience", experienceNoButton.getText().toString());
        }
        params.putString("total_work_experience", workExperienceSpinner.getSelectedName());
        // Each list is joined with ", ", and an empty list sends the literal text "null". For
        // example, titles ["Driver", "Chef"] give "Driver, Chef".
        String jobTitles = "null";
        if (jobTitleList.size() > 0) {
            jobTitles = "";
            for (int i = 0; i < jobTitleList.size(); i++) {
                if (i == (jobTitleList.size() - 1)) {
                    jobTitles += jobTitleList.get(i);
                } else {
                    jobTitles += jobTitleList.get(i) + ", ";
                }
            }
        }
        params.putString("job_title", jobTitles);
        params.putString("current_salary", currentSalarySpinner.getSelectedName());
        params.putString("expacted_salary", expectedSalarySpinner.getSelectedName());
        params.putString("career_level", careerLevelSpinner.getSelectedName());
        String Cities = "null";
        if (cityNames.size() > 0) {
            Cities = "";
            for (int i = 0; i < cityNames.size(); i++) {
                if (i == (cityNames.size() - 1)) {
                    Cities += cityNames.get(i);
                } else {
                    Cities += cityNames.get(i) + ", ";
                }
            }
        }
        params.putString("cities", Cities);
        String skils = "null";
        if (skillList.size() > 0) {
            skils = "";
            for (int i = 0; i < skillList.size(); i++) {
                if (i == (skillList.size() - 1)) {
                    skils += skillList.get(i);
                } else {
                    skils += skillList.get(i) + ", ";
                }
            }
        }
        params.putString("skills", skils);


        // The event name and the bundle keys are passed to AnalyticsTracker exactly as written
        // here.
        AnalyticsTracker.logEvent(params, getActivity(), "job_match_setting");
    }

// --Section: Lifecycle Methods--

    /*
     * Callbacks
     */
    @Override
    public void onAttach(Activity activity) {
        // Copies the push-notification arguments into fields before onCreate, where showPushAlert
        // reads them. A field is set only when its argument is present, so a missing key leaves
        // its field false or null.
        super.onAttach(activity);
        if (getArguments() != null) {
            // Assigning only when the flag is true has the same result as assigning it directly,
            // because fromPush already defaults to false.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).showBackButton(!getArguments().getBoolean("ShowJobPref"));
        saved = false;
        // Navigator keeps a global app context. It is set up here from this activity when nothing
        // has set it yet.
        if (Navigator.getAppContext(null) == null && getActivity() != null) {
            Navigator.initAppContext(getActivity());
        }
        showPushAlert();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared and then refilled. showViewState ends by invalidating the options
        // menu, which runs this method again, so the save item disappears during loading and in
        // the error state.
        menu.clear();

        if (state == STATE_CONTENT) {
            inflater.inflate(R.menu.save, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.job_preferences_layout, container, false);
        Navigator.logScreenView(getActivity(), "JobPreferenceFragment");
        Log.e("Alden", "Fragment: JobPreferenceFragment");
        // Kept so the delayed keyboard-hiding task in onResume can reach the input method service.
        appContext = container.getContext();

        // scale is pixels per dp, and getDimension already returns pixels. For example, at density
        // 2 with a 16dp dimension (32px), inbound = 2 * 32 = 64px. screenWidth is then the
        // display width minus that, and it is the row width the chip layouts wrap at.
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        int inbound = (int) (2 * getResources().getDimension(R.dimen.size_padding_inbound));

        screenWidth = (getActivity().getWindowManager().getDefaultDisplay().getWidth()) - inbound;

        // bindViews must run before setUpAutoComplete and applyRtlLayout, because both of those
        // use the edit fields that bindViews looks up.
        updateTitle();

        bindViews(rootView);
        setUpAutoComplete();
        applyRtlLayout();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops the adapters, the lists and the loaded model. The destroyed flag set here stops
        // late network callbacks from using them.
        super.onDestroy();
        destroyed = true;
        workExperienceAdapter = null;
        expectedSalaryAdapter = null;
        functionalAreaAdapter = null;
        industryAdapter = null;
        degreeAdapter = null;
        careerLevelAdapter = null;
        cityAdapter = null;
        skillSuggestionAdapter = null;
        skillAdapter = null;
        skillSuggestions = null;
        pendingSkills = null;
        skillList = null;
        jobTitleList = null;
        preferenceModel = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The && chain stops at the first validator that fails. validateJobTitle and validateCity
        // can add the typed text to their lists as a side effect, and validateForm then builds the
        // payload fields, so this order must be kept before postJobPreference runs.
        if (item.getItemId() == R.id.menu_save) {

            if (validateJobTitle() && validateCity() && validateSkill() && validateForm()) {
                // Turns off live search on both the job-title and skill fields before the save
                // request goes out.
                syncSockets(0, false);
                postJobPreference();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The autocomplete sockets are closed while the fragment is paused. onResume clears the
        // controller labels and reconnects them.
        if (jobTitleAutoComplete != null && jobTitleAutoComplete.isConnected()) {
            jobTitleAutoComplete.disconnect();
        }
        if (skillAutoComplete != null && skillAutoComplete.isConnected()) {
            skillAutoComplete.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jobTitleAutoComplete != null && !jobTitleAutoComplete.isConnected()) {
            jobTitleSocket.setLabel("");

            jobTitleAutoComplete.connect();
        }
        if (skillAutoComplete != null && !skillAutoComplete.isConnected()) {
            skillSocket.setLabel("");

            skillAutoComplete.connect();
        }

        // The root view takes focus, and 5 ms later the soft keyboard is hidden, so returning to
        // the screen does not open the keyboard over a text field.
        rootView.requestFocus();
        rootView.postDelayed(new Runnable() {

            @Override
            public void run() {

                InputMethodManager imm1 = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }, 5);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters have to be attached before the first fetch, because populateForm selects
        // entries in these spinners when the reply arrives.
        bindAdapters();
        setListeners();
        // Fetch data the first time
        fetchJobPreference();
    }

    /*
     * View State Management
     */
    public void refreshOptionsMenu() {
        // Does nothing while the fragment has no activity. Otherwise it makes the activity call
        // onCreateOptionsMenu again.
        if (getActivity() == null) {
            return;
        }
        getActivity().invalidateOptionsMenu();
    }

    /*
     * Request Fetchers
     */
    private void fetchJobPreference() {
        // Also called for automatic retries from onRequestFailed and from the retry button. It
        // hides both panels while waiting and shows the error view right away when there is no
        // network.
        currentRequest = "get_job_preference";
        showViewState(STATE_HIDDEN);

        if (Navigator.isNetworkConnected(getActivity())) {
            // Counted only when a request is actually attempted. onRequestFailed reads this count
            // to limit automatic refetches.
            retryCount++;

            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            // When no wait dialog can be shown, nothing is sent and the view stays hidden.
            if (dialog == null) {
                return;
            }

            ArrayList<RequestParam> params = new ArrayList<RequestParam>();
            JSONObject postParamsList = new JSONObject();

            // The fetch sends its parameters in the query string and posts an empty JSON body.
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            UserSession session = UserSession.getInstance(getActivity());
            params.add(new RequestParam("user_id", session.getUserId()));
            String requestName = getResources().getString(R.string.rest_get_job_preference);
            ApiRequest request = new ApiRequest();
            request.method = "GET";
            request.function = requestName;
            request.getParams = params;
            request.postParams = postParamsList;
            Navigator.pendingGradeName = requestName;
            // The user can cancel the wait dialog only when isCancelable allows it. When the
            // dialog is closed with code 2, the host activity goes back.
            dialog.setCancelable(isCancelable());
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setDismissListener(new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialogInterface, int i) {
                    if (i == 2 && getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            task.setListener(this);
            task.url = requestName;
            Navigator.runApiTask(task, request);
        } else {
            showViewState(STATE_ERROR);
        }
    }

    // Decodes a Base64-encoded JSON array of strings
    private String[] decodeList(String idList) {
        // Returns an empty array for null or empty input, for invalid Base64 (the decode error is
        // swallowed), for text Navigator.isValidJson rejects, and when Gson yields null. For
        // example, the Base64 of ["Driver"] gives the array {"Driver"}. This is the reverse of
        // encodeJobTitles.
        String str = "";
        if (idList != null && !idList.equals("")) {
            try {
                str = new String(Base64.decode(idList, Base64.DEFAULT));
            } catch (IllegalArgumentException ignored) {
            }
        } else {
            return new String[0];
        }

        if (!Navigator.isValidJson(str)) {
            return new String[0];
        }

        String[] ids = new Gson().fromJson(str, String[].class);

        if (ids == null) {
            ids = new String[0];
        }

        return ids;
    }

    // -- Static Constructor --
    public static Fragment newInstance(String mShow) {
        // Only the exact text "Y" sets ShowJobPref to true; null or any other value gives false.
        // onCreate hides the back button when the flag is true, and isCancelable falls back to
        // this flag when there is no activity.
        Bundle args = new Bundle();
        if (mShow != null && mShow.equals("Y")) {
            args.putBoolean("ShowJobPref", true);
        } else {
            args.putBoolean("ShowJobPref", false);
        }
        Fragment fragment = new JobPreferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the push texts for onAttach and showPushAlert. The ShowJobPref key is not stored
     * here.
     */
    public static JobPreferenceFragment newPushInstance(boolean fromPush, String title, String message, String imageUrl, String type, String buttonText) {
        Bundle args = new Bundle();
        args.putBoolean("isFromPush", fromPush);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("image_url", imageUrl);
        args.putString("type", type);
        args.putString("button_text", buttonText);
        JobPreferenceFragment fragment = new JobPreferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * An empty list returns "", which is how validateForm detects that no job title was given.
     * Otherwise the list becomes a JSON array such as ["Driver","Chef"], and its bytes are
     * Base64-encoded with flag 0, which is Base64.DEFAULT.
     */
    private String encodeJobTitles() {
        if (jobTitleList.size() == 0) {
            return "";
        }
        Gson converter = new Gson();
        String json = converter.toJson(jobTitleList);
        // String.getBytes here and new String in decodeList both use the platform default charset,
        // so the two sides match.
        byte[] bytesEncoded = json.getBytes();
        return Base64.encodeToString(bytesEncoded, 0, bytesEncoded.length, 0);
    }

    /**
     * Joins the city ids with "##". For example, ids "12" and "40" give "12##40", and no cities
     * give "", which validateForm reports as a missing city.
     */
    private String joinCityIds() {
        String str = "";
        for (int i = 0; i < cityIds.size(); i++) {
            if (str.equals("")) {
                str = cityIds.get(i);
            } else {
                str += "##" + cityIds.get(i);
            }
        }
        return str;
    }

    /**
     * Removes null entries from skillSuggestions first. The index steps back after each removal so
     * that the element shifted into slot i is checked too. It then Base64-encodes skillList as
     * JSON. Unlike encodeJobTitles, an empty list still encodes the text "[]".
     */
    private String encodeSkills() {
        for (int i = 0; i < skillSuggestions.size(); i++) {
            if (skillSuggestions.get(i) == null) {
                skillSuggestions.remove(i);
                i--;
            }
        }

        Gson converter = new Gson();
        String json = converter.toJson(skillList);
        byte[] bytesEncoded = json.getBytes();
        return Base64.encodeToString(bytesEncoded, 0, bytesEncoded.length, 0);
    }

// --Section: View management--

    private void bindViews(View rootView) {

        scrollView = (ScrollView) rootView.findViewById(R.id.sv_parent);
        jobTitleEdit = (EditText) rootView.findViewById(R.id.et_job_title);
        skillEdit = (EditText) rootView.findViewById(R.id.et_skills);
        experienceYesButton = (RadioButton) rootView.findViewById(R.id.rb_yes);
        experienceNoButton = (RadioButton) rootView.findViewById(R.id.rb_no);

        // The host activity must implement SnackBarProvider, otherwise this cast throws
        // ClassCastException. showMessage uses this snackbar.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        hiddenFocusEdit = (EditText) rootView.findViewById(R.id.et_hiddenEditText);

        workExperienceSpinner = (LazySpinner) rootView.findViewById(R.id.sp_work_experience);
        expectedSalarySpinner = (LazySpinner) rootView.findViewById(R.id.sp_expected_salary);
        functionalAreaSpinner = (LazySpinner) rootView.findViewById(R.id.sp_functional_area);
        industrySpinner = (LazySpinner) rootView.findViewById(R.id.sp_area_industry);
        degreeSpinner = (LazySpinner) rootView.findViewById(R.id.sp_degree_level);
        careerLevelSpinner = (LazySpinner) rootView.findViewById(R.id.sp_career_level);
        currentSalarySpinner = (LazySpinner) rootView.findViewById(R.id.sp_current_salary);
        cityEdit = (EditText) rootView.findViewById(R.id.et_location);
        addSkillButton = (Button) rootView.findViewById(R.id.btn_add_skill);
        addJobTitleButton = (Button) rootView.findViewById(R.id.btn_add_job_title);
        jobTitleChips = (LinearLayout) rootView.findViewById(R.id.ll_add_job_preference);
        skillChips = (LinearLayout) rootView.findViewById(R.id.ll_add_job_skills);
        cityChips = (LinearLayout) rootView.findViewById(R.id.ll_add_job_location);


        // Error Header
        ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.error_view);
        // The error panel is the first child of the error_view container, and showViewState
        // toggles its visibility.
        errorView = parent.getChildAt(0);

        noDataImage = (ImageView) rootView.findViewById(R.id.noDataFound_Image);
        noDataTitle = (TextView) rootView.findViewById(R.id.noDataFound_Text1);
        noDataMessage = (TextView) rootView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) rootView.findViewById(R.id.retry);


        // The degree spinner stays hidden. populateForm still selects its value, and nothing reads
        // it back into the payload.
        degreeSpinner.setVisibility(View.GONE);

        // Gives first focus to the hidden edit so no visible field starts focused. The spinner
        // touch listeners move focus back to the hidden edit in the same way.
        hiddenFocusEdit.requestFocus();
    }


    private void bindAdapters() {

        // Each spinner gets its own adapter. The current and expected salary spinners use
        // different adapter classes.
        workExperienceAdapter = new WorkExperienceAdapter(getActivity());
        workExperienceSpinner.setAdapter(workExperienceAdapter);

        expectedSalaryAdapter = new SalariesAdapter(getActivity());
        expectedSalarySpinner.setAdapter(expectedSalaryAdapter);

        currentSalaryAdapter = new SalarySpinnerAdapter(getActivity());
        currentSalarySpinner.setAdapter(currentSalaryAdapter);

        functionalAreaAdapter = new FunctionalAreaAdapter(getActivity());
        functionalAreaSpinner.setAdapter(functionalAreaAdapter);

        industryAdapter = new IndustryAdapter(getActivity());
        industrySpinner.setAdapter(industryAdapter);


        careerLevelAdapter = new CareerLevelAdapter(getActivity());
        careerLevelSpinner.setAdapter(careerLevelAdapter);


    }

    /**
     * This folds text still left in the job title field into the list, builds the three payload
     * fields that postJobPreference sends, and checks these in order: experience, job title,
     * current salary, career level, city. Each required check runs only while result is still
     * true, so only the first failing message is shown. Expected salary, functional area and
     * industry are optional and are always recomputed. In every spinner check, isPlaceholderSelected()
     * returning true is treated as "nothing chosen", and the id is blanked or the field is
     * flagged.
     */
    private boolean validateForm() {

        // Text still in the job-title field is moved into the list. addJobTitle ignores it when
        // three titles already exist or it repeats one, but the field is cleared either way.
        if (!jobTitleEdit.getText().toString().equals(""))
        {
            addJobTitle(jobTitleEdit.getText().toString());
            jobTitleEdit.setText("");
        }

        // All three payload fields are rebuilt on every save attempt, before any check runs. A
        // failed check therefore still leaves fresh values behind.
        desiredJobTitle = encodeJobTitles();
        desiredCity = joinCityIds();
        skillsPayload = encodeSkills();

        boolean result = true;
        String message = "";

        // Work Experience
        if (experienceYesButton.isChecked()) {
            haveExperience = "Y";
            if (workExperienceSpinner.isPlaceholderSelected()) {
                // Reads the loaded model, so this needs a completed fetch. Experience is required
                // when the stored answer was "Y" or when the experience spinner is showing.
                if ((preferenceModel.getData().getHaveExperience().equals("Y") || workExperienceSpinner.getVisibility() == View.VISIBLE)) {
                    result = false;
                    message = getString(R.string.total_experience_required);
                }
                experienceId = "";
            } else {
                experienceId = workExperienceSpinner.getSelectedId();
            }
        } else {
            haveExperience = "N";
            experienceId = "";
        }
        // Work Experience

        // Job Title
        if (result && desiredJobTitle.equals("")) {
            desiredJobTitle = "";
            result = false;
            message = getString(R.string.job_title_required);
        }
        // Job Title

        // Current Salary
        if (result) {
            if (!currentSalarySpinner.isPlaceholderSelected()) {
                currentSalaryId = currentSalarySpinner.getSelectedId();
            } else {
                // Current salary is required only while the experience spinner is visible, which
                // updateExperienceViews ties to "Yes". With "No" checked, a placeholder is
                // accepted and currentSalaryId is not changed.
                if (workExperienceSpinner.getVisibility() == View.VISIBLE) {
                    result = false;
                    message = getString(R.string.current_salary_required);
                }
            }
        }
        // Current Salary

        // Expected Salary
        if (expectedSalarySpinner.isPlaceholderSelected()) {
            expectedSalaryId = "";
        } else {
            expectedSalaryId = expectedSalarySpinner.getSelectedId();
        }
        // Expected Salary

        // Functional Area
        if (functionalAreaSpinner.isPlaceholderSelected()) {
            functionalAreaId = "";
        } else {
            functionalAreaId = functionalAreaSpinner.getSelectedId();
        }
        //  Functional Area

        //Industry
        if (industrySpinner.isPlaceholderSelected()) {
            industryId = "";
        } else {
            industryId = industrySpinner.getSelectedId();
        }
        //  Industry

        // Career Level
        if (result) {
            if (!careerLevelSpinner.isPlaceholderSelected()) {
                careerLevelId = careerLevelSpinner.getSelectedId();
            } else {
                result = false;
                message = getString(R.string.career_level_required);
            }
        }
        // Career Level

        // city

        if (result && desiredCity.equals("")) {
            result = false;
            message = getString(R.string.city_required);
        }
        // city

        //  Skills

        if (result && skillsPayload.equals("")) {
        }
        //  Skills

        if (!result) {
            showMessage(message);
        }

        return result;
    }


    private void populateForm() {

        // Experience is set first, so the spinner's visibility and selection match the stored
        // answer. The spinners below are each selected from the value stored in the model.
        updateExperienceViews(preferenceModel.getData().getHaveExperience());
        expectedSalarySpinner.selectByName(preferenceModel.getData().getExpectedSalaryId());
        currentSalarySpinner.selectByName(preferenceModel.getData().getCurSal());
        functionalAreaSpinner.selectByName(preferenceModel.getData().getCategoryId());
        industrySpinner.selectByName(preferenceModel.getData().getIndustryId());
        degreeSpinner.selectByName(preferenceModel.getData().getDegreeId());
        careerLevelSpinner.selectByName(preferenceModel.getData().getCareerLevelId());
        // Every list is cleared before decoding, so loading again replaces entries instead of
        // merging them. addJobTitle then keeps at most three titles.
        jobTitleList.clear();
        String[] jobTitles = decodeList(preferenceModel.getData().getJobTitle());
        for (String j : jobTitles) {
            addJobTitle(j);
        }
        showJobTitleChips();
        skillSuggestions.clear();
        pendingSkills.clear();
        skillList.clear();
        String[] jobSkills = decodeList(preferenceModel.getData().getSkills());
        for (String j : jobSkills) {
            // Null entries in the decoded skills array are logged and skipped instead of being
            // passed to addSkill.
            if (j != null) {

                addSkill(j);
            } else {
                Navigator.logMessage("JPF1", "skill is null");
            }

        }
        showSkillChips();
        cityIds.clear();
        cityNames.clear();
        // Cities go through addCity, which keeps the id and name lists aligned and stops at three
        // entries.
        for (CitiesModel city : preferenceModel.getData().getCitiesModelList()) {
            addCity(city.getCityId(), city.getCity());

        }
        showCityChips();

    }


    @Override
    public void onRequestFailed(String content, String requestName, ApiRequest request,
                           String mail_id, String message,
                           int code) {

        // Once the fragment has been destroyed, failures are ignored.
        if (destroyed)
            return;

        if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_job_preference))) {
            // A failed fetch is retried automatically while retryCount is at most 2, which allows
            // three attempts in total. After that the error view appears, and a non-zero code also
            // shows the server message.
            if (retryCount <= 2) {
                fetchJobPreference();
            } else {
                // Code 0 shows the full-screen error view with a retry button. Any other code
                // also shows the server's message in the snackbar.
                if (code != 0) {
                    showMessage(message);
                    showViewState(STATE_ERROR);
                } else {
                    showViewState(STATE_ERROR);
                }

            }
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_job_preference))) {
            // A failed save with a non-zero code shows the server message and leaves the form as
            // it is. Code 0 shows the error view, whose retry button calls postJobPreference again
            // because currentRequest is still the post request.
            if (code != 0) {
                showMessage(message);
            } else {
                showViewState(STATE_ERROR);
            }
        }

    }

    private void updateExperienceViews(String haveExperience) {
        // Any value other than "Y" or "N" hides the experience spinner without checking either
        // button. The "Y" path reads preferenceModel, so it needs loaded data.
        if (haveExperience.equals("Y")) {
            // When setChecked changes the button's state, it fires the listeners from
            // setListeners, which call this method again with the same value.
            experienceYesButton.setChecked(true);
            workExperienceSpinner.setVisibility(View.VISIBLE);
            if (preferenceModel.getData().getExperience().equals("")) {
                workExperienceSpinner.selectByName("-100");
            } else {
                workExperienceSpinner.selectById(preferenceModel.getData().getExperience());
            }
        } else if (haveExperience.equals("N")) {
            experienceNoButton.setChecked(true);
            workExperienceSpinner.setVisibility(View.GONE);
        } else {
            workExperienceSpinner.setVisibility(View.GONE);
        }
    }

    private void syncSockets(int syncedSocket, boolean enable) {

        // Code 0 sets both searches, 1 only the job-title search, and 2 only the skill search. Any
        // other code throws RuntimeException.
        switch (syncedSocket) {
            case 0:
                Navigator.setSearchActive(jobTitleSocket, jobTitleEdit, enable);
                Navigator.setSearchActive(skillSocket, skillEdit, enable);
                break;
            case 1:
                Navigator.setSearchActive(jobTitleSocket, jobTitleEdit, enable);
                break;
            case 2:
                Navigator.setSearchActive(skillSocket, skillEdit, enable);

                break;
            default:
                throw new RuntimeException("invalid socket provided");
        }

    }

    private void applyRtlLayout() {
        // In right-to-left layouts the three fields are right-aligned and the add icon is placed
        // in the left drawable slot.
        if (Navigator.isRtl()) {
            jobTitleEdit.setGravity(Gravity.RIGHT);
            jobTitleEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add, 0, 0, 0);
            cityEdit.setGravity(Gravity.RIGHT);
            skillEdit.setGravity(Gravity.RIGHT);
            skillEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add, 0, 0, 0);
        }
    }

    private void showViewState(int state) {
        // Content shows the form; error fills the error panel with the network-error texts and
        // attaches retryListener; hidden hides both. An unknown value changes nothing.
        switch (state) {
            case STATE_CONTENT:
                scrollView.setVisibility(View.VISIBLE);

                errorView.setVisibility(View.INVISIBLE);
                this.state = state;
                break;
            case STATE_ERROR:
                noDataImage.setImageResource(R.drawable.network_error_icon);
                noDataTitle.setText(getString(R.string.network_error_heading));
                noDataMessage.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(retryListener);
                scrollView.setVisibility(View.INVISIBLE);

                errorView.setVisibility(View.VISIBLE);
                this.state = state;
                break;
            case STATE_HIDDEN:
                scrollView.setVisibility(View.INVISIBLE);

                errorView.setVisibility(View.INVISIBLE);
                this.state = state;
                break;
        }
        // Runs for every call, so the save item follows the new state.
        refreshOptionsMenu();
    }

    private void showMessage(String message) {
        // The keyboard is hidden first so it does not cover the snackbar.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }


// --Section: User action handlers--

    /*
     * Title
     */
    @Override
    public void updateTitle() {
        String title;
        if (getActivity() != null) {
            title = getString(R.string.match_job_settings);

            getActivity().setTitle(title);
        }
    }

    /*
     * Job Title
     */

    private void setUpAutoComplete() {
        // Navigator.setupAutoComplete returns the socket client for each field. The controllers
        // are assigned inline so that onResume and syncSockets can reach them. Typing in a field
        // turns its own search on through syncSockets with code 1 or 2.
        jobTitleAutoComplete = Navigator.setupAutoComplete(getActivity(), jobTitleEdit, jobTitleSocket = new SearchTimerController(), "0",
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        syncSockets(1, true);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {

                    }
                });

        skillAutoComplete = Navigator.setupAutoComplete(getActivity(), skillEdit, skillSocket = new SearchTimerController(), "2",
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        syncSockets(2, true);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {
                    }
                });
    }

    public boolean validateJobTitle() {
        // Focuses the field first. Empty text passes with nothing added. A duplicate is silently
        // dropped by addJobTitle but still cleared from the field.
        if (!jobTitleEdit.hasFocus()) {
            jobTitleEdit.requestFocus();
        }
        String str = jobTitleEdit.getText().toString().trim();

        if (!str.equals("")) {
            // Below three titles the typed text is added and the chips are redrawn. At three, the
            // keyboard is hidden, the limit message is shown and false is returned, which stops a
            // save.
            if (jobTitleList.size() < 3) {
                addJobTitle(str);
                jobTitleEdit.setText("");
                showJobTitleChips();
            } else {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(jobTitleEdit.getWindowToken(), 0);

                showMessage(getString(R.string.job_titles_max));
                return false;
            }
        }

        return true;
    }

    public boolean validateCity() {

        String str = cityEdit.getText().toString().trim();
        if (!str.equals("")) {
            // The typed text is searched among the cities of the default country, and the result
            // count decides the outcome.
            cityResults = Navigator.searchCities(getActivity(), str, Navigator.defaultCountryId);
            // More than one match fails, so the user has to pick a city from the suggestions. For
            // example, two cities containing "Spring" fail for the text "Spring".
            if (cityResults.size() > 1) {
                showMessage(getString(R.string.valid_city_required));
                return false;
            } else if (cityResults.size() == 1) {
                Cities city = cityResults.get(0);
                if (!str.equalsIgnoreCase(city.getName())) {
                    showMessage(getString(R.string.valid_city_required));
                    return false;
                }
                addCity(Long.toString(city.get_id()), city.getName());
            }
        }

        return true;
    }

    /**
     * This fails when text is typed and ten skills are already chosen. Otherwise the typed text
     * is added, but it is not cleared from the field.
     */
    public boolean validateSkill() {

        String str = skillEdit.getText().toString().trim();
        if (!str.equals("")) {
            if (skillList.size() < 10) {
                addSkill(str);
            } else {
                showMessage(getString(R.string.maximum_10_skills_can_be_added));
                return false;
            }
        }

        return true;
    }

    private void addJobTitle(String jobTitle) {
        // Refuses a fourth title. The duplicate check ignores case, and blank text is never
        // stored.
        if (jobTitleList.size() > 2) {
            return;
        }

        for (int i = 0; i < jobTitleList.size(); i++) {
            if (jobTitleList.get(i).equalsIgnoreCase(jobTitle)) {
                return;
            }
        }

        if (!jobTitle.trim().equals("")) {
            jobTitleList.add(jobTitle.trim());
        }
    }

    private void addCity(String id, String city) {
        // Refuses a fourth city. A city is also rejected when either its name or its id matches an
        // existing entry, so the same id cannot appear under two names.
        if (cityIds.size() > 2) {
            return;
        }

        for (int i = 0; i < cityNames.size(); i++) {
            if (cityNames.get(i).equalsIgnoreCase(city) || cityIds.get(i).equalsIgnoreCase(id)) {
                return;
            }
        }

        if (city != null && !city.trim().equals("")) {
            // The id and the trimmed name are appended together, keeping both lists the same
            // length.
            cityIds.add(id);
            cityNames.add(city.trim());
        }
    }

    private void addSkill(String skill) {
        // Has no size limit of its own; each caller checks for ten skills before calling it.
        for (int i = 0; i < skillList.size(); i++) {
            if (skillList.get(i).equalsIgnoreCase(skill)) {
                return;
            }
        }

        if (!skill.trim().equals("")) {
            skillList.add(skill.trim());
        }
    }


    private void showJobTitleChips() {
        // Rebuilds every chip from the list on each call. An empty list hides the row.
        if (jobTitleList.size() > 0) {
            jobTitleChips.setVisibility(View.VISIBLE);
            jobTitleChips.removeAllViews();
            View chips[] = new View[jobTitleList.size()];
            for (Integer i = 0; i < jobTitleList.size(); i++) {
                View skillChip = getActivity().getLayoutInflater().inflate(R.layout.skill_item_match_job_layout, null);
                TextView chipText = (TextView) skillChip.findViewById(R.id.filterText);
                chipText.setText(Html.fromHtml(jobTitleList.get(i)));
                ImageView chipRemove = (ImageView) skillChip.findViewById(R.id.filterCross);
                // Each remove icon carries the index of its title as its tag. Removing a title
                // redraws the row, so the tags are renumbered and match the list again.
                chipRemove.setTag(i);
                chipRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer index = (Integer) v.getTag();
                        // intValue() makes the call List.remove(int), which removes by position.
                        // Passing the Integer itself would call remove(Object) instead.
                        jobTitleList.remove(index.intValue());
                        showJobTitleChips();
                    }
                });
                chips[i] = skillChip;
            }
            // Navigator.layoutChipsSimple places the chips using screenWidth, the display width
            // minus the padding worked out in onCreateView.
            Navigator.layoutChipsSimple(getActivity(), screenWidth, jobTitleChips, chips, getActivity().getApplicationContext());
        } else {
            jobTitleChips.setVisibility(View.GONE);
        }
    }


    private void showSkillChips() {
        LinearLayout chipLayout = skillChips;
        // Works the same way as the job-title chips, but over skillList.
        if (skillList.size() > 0) {
            chipLayout.setVisibility(View.VISIBLE);
            chipLayout.removeAllViews();
            View chips[] = new View[skillList.size()];
            for (Integer i = 0; i < skillList.size(); i++) {
                View skillChip = getActivity().getLayoutInflater().inflate(R.layout.skill_item_match_job_layout, null);
                TextView chipText = (TextView) skillChip.findViewById(R.id.filterText);
                chipText.setText(Html.fromHtml(skillList.get(i)));
                ImageView chipRemove = (ImageView) skillChip.findViewById(R.id.filterCross);
                chipRemove.setTag(i);
                chipRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer index = (Integer) v.getTag();
                        skillList.remove(index.intValue());
                        showSkillChips();
                    }
                });
                chips[i] = skillChip;
            }
            Navigator.layoutChipsSimple(getActivity(), screenWidth, chipLayout, chips, getActivity().getApplicationContext());
        } else {
            chipLayout.setVisibility(View.GONE);
        }
    }

    private void showCityChips() {
        LinearLayout chipLayout = cityChips;
        if (cityNames.size() > 0) {
            chipLayout.setVisibility(View.VISIBLE);
            chipLayout.removeAllViews();
            View chips[] = new View[cityNames.size()];
            for (Integer i = 0; i < cityNames.size(); i++) {
                View citiChip = getActivity().getLayoutInflater().inflate(R.layout.skill_item_match_job_layout, null);
                TextView cityText = (TextView) citiChip.findViewById(R.id.filterText);
                cityText.setText(Html.fromHtml(cityNames.get(i)));
                ImageView chipRemove = (ImageView) citiChip.findViewById(R.id.filterCross);
                chipRemove.setTag(i);
                chipRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer index = (Integer) v.getTag();
                        // Both parallel lists lose the same index, so the id and name still line
                        // up.
                        cityNames.remove(index.intValue());
                        cityIds.remove(index.intValue());
                        showCityChips();
                    }
                });
                chips[i] = citiChip;
            }
            Navigator.layoutChipsSimple(getActivity(), screenWidth, chipLayout, chips, getActivity().getApplicationContext());
        } else {
            chipLayout.setVisibility(View.GONE);
        }
    }

    /*
     * Network requests
     */
    public void postJobPreference() {

        // Does not build the payload itself. It sends the fields validateForm last computed,
        // whether it is called from the save item or from the retry button.
        currentRequest = "post_job_preference";

        if (Navigator.isNetworkConnected(getActivity())) {

            // When no wait dialog can be shown, nothing is sent.
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            if (dialog == null) {
                return;
            }
            // The user cannot cancel the wait dialog during a save.
            dialog.setCancelable(false);
            ArrayList<RequestParam> postParams = new ArrayList<RequestParam>();
            JSONObject postParamsList = new JSONObject();
            // All data goes in the JSON body. A JSONException is only printed, and the request is
            // still sent with whatever keys were added before it.
            try {
                postParamsList.put("appKey", Navigator.clientKey);
                postParamsList.put("appId", Navigator.appId);
                postParamsList.put("lang", Navigator.getLanguage());
                UserSession session = UserSession.getInstance(getActivity());
                postParamsList.put("user_id", session.getUserId());

                postParamsList.put("desire_jobTitle", desiredJobTitle);
                postParamsList.put("desire_careerLevel", careerLevelId);
                postParamsList.put("desire_city", desiredCity);
                postParamsList.put("have_exp", haveExperience);
                postParamsList.put("experience", experienceId);
                postParamsList.put("expSal", expectedSalaryId);
                postParamsList.put("curSal", currentSalaryId);
                postParamsList.put("desire_category", functionalAreaId);
                postParamsList.put("desire_industry", industryId);
                postParamsList.put("skills", skillsPayload);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestName = getResources().getString(R.string.rest_post_job_preference);
            ApiRequest request = new ApiRequest();
            request.method = "POST";
            request.function = requestName;
            // The query parameter list stays empty for the post.
            request.getParams = postParams;
            request.postParams = postParamsList;
            Navigator.pendingGradeName = requestName;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = requestName;
            Navigator.runApiTask(task, request);
        } else {
            showViewState(STATE_ERROR);
        }
    }
    /*
     * Received on each response via the ApiRequestTask
     */

    @Override
    public void onRequestSucceeded(String content, String requestName, ApiRequest request, String mail_id) {

        if (destroyed)
            return;
        // The branch follows currentRequest, so whichever request was started last decides how
        // this reply is read.
        Gson converter = new Gson();

        if (currentRequest.equals("get_job_preference")) {
            // A successful fetch resets the retry budget, fills the form and shows it with the
            // save item.
            retryCount = 0;
            preferenceModel = converter.fromJson(content, JobPreferenceModel.class);
            populateForm();
            showViewState(STATE_CONTENT);

        } else if (currentRequest.equals("post_job_preference")) {
            JobPreferenceModel model = converter.fromJson(content, JobPreferenceModel.class);

            // Code "11" counts as a successful save; any other code leaves saved unchanged. A
            // detached fragment skips the session updates.
            if (model.getCode().equalsIgnoreCase("11") && getActivity() != null) {
                sendJobMatchSettings();
                UserSession session = UserSession.getInstance(getActivity());
                // A session job-preference flag of "Y" is cleared to "N". isCancelable reads this
                // flag, so wait dialogs become cancelable after the first save.
                if (session.getJobPreferenceFlag().equalsIgnoreCase("Y")) {
                    session.setJobPreferenceFlag("N");
                }
                saved = true;
                // The session salary takes the current salary id, then falls back to the expected
                // salary id, and otherwise is set to "".
                if (currentSalaryId != null && !currentSalaryId.equals("")) {
                    session.setUserSalary(currentSalaryId);
                } else if (expectedSalaryId != null && !expectedSalaryId.equals("")) {
                    session.setUserSalary(expectedSalaryId);
                } else {
                    session.setUserSalary("");
                }

                boolean shouldRefreshSessionData = false;
                // Empty session city and country values are filled from the first chosen city and
                // the default country. Either change asks the host activity to refresh its data.
                if (session.getCity().equals("") && cityNames.size() > 0) {
                    session.setCity(cityNames.get(0).trim());
                    shouldRefreshSessionData = true;
                }
                if (session.getCountry().equals("")) {
                    session.setCountry(Navigator.getCountryById(getActivity(), Navigator.defaultCountryId).getName());
                    shouldRefreshSessionData = true;
                }
                // ProfileActivity gets a pending-refresh flag. MainMenuActivity gets "refreshData"
                // in its result intent, set as RESULT_OK.
                if (shouldRefreshSessionData) {
                    if (getActivity() instanceof ProfileActivity) {
                        ((ProfileActivity) getActivity()).refreshPending = true;
                    } else if (getActivity() instanceof MainMenuActivity) {
                        ((MainMenuActivity) getActivity()).resultIntent.putExtra("refreshData", true);
                        ((MainMenuActivity) getActivity()).setResult(Activity.RESULT_OK, ((MainMenuActivity) getActivity()).resultIntent);
                    }
                }
            }

            // MainMenuActivity refreshes on resume after every save reply, whatever the code.
            if (getActivity() instanceof MainMenuActivity) {
                ((MainMenuActivity) getActivity()).refreshOnResume = true;
            }

            // Because saved stays true once set, any later save reply also opens MainMenuActivity
            // with request code 123. Otherwise the form is shown again with the server message.
            if (saved) {
                Intent intent = new Intent(getActivity(), MainMenuActivity.class);
                intent.putExtra("remove_job_preference_fragment", true);
                getActivity().startActivityForResult(intent, 123);
            } else {
                showViewState(STATE_CONTENT);
                showMessage(model.getMsg());
            }
        }
    }

    public boolean isCancelable() {
        if (getActivity() != null) {
            // With an activity, the dialog is cancelable unless the session flag is "Y". Without
            // one, it falls back to the ShowJobPref argument.
            return !UserSession.getInstance(getActivity()).getJobPreferenceFlag().equalsIgnoreCase("Y");
        } else {
            return !getArguments().getBoolean("ShowJobPref");
        }
    }


    // -- Teardown Methods --
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // --Section: Helpers--
    @Override
    public boolean onBackPressed() {
        // Turns off both live searches and returns true in every case.
        syncSockets(0, false);
        return true;
    }

    /**
     * Lets callers check whether a save has succeeded in this instance.
     */
    public boolean wasSaved() {
        return saved;
    }


    private void setListeners() {
        // These listeners act only when a button becomes checked, so the experience spinner
        // follows the Yes/No choice.
        experienceYesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    updateExperienceViews("Y");
            }
        });

        experienceNoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    updateExperienceViews("N");
            }
        });

        // On press, each of these touch listeners moves focus to the hidden edit and hides the
        // keyboard. Returning false lets the spinner handle the touch as usual.
        currentSalarySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        hiddenFocusEdit.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(hiddenFocusEdit.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        expectedSalarySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hiddenFocusEdit.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(hiddenFocusEdit.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        careerLevelSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hiddenFocusEdit.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(hiddenFocusEdit.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        industrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hiddenFocusEdit.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(hiddenFocusEdit.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // The skill field gets the same press handling as the spinners, and returning false lets
        // the field still receive the touch.
        skillEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hiddenFocusEdit.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(hiddenFocusEdit.getWindowToken(), 0);

                    }
                }

                return false;
            }
        });

        workExperienceSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hiddenFocusEdit.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(hiddenFocusEdit.getWindowToken(), 0);
                    }
                }

                return false;
            }
        });

        // Autocomplete adding on "done"/carriage return when typing
        jobTitleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            String query;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME action bits are compared, so extra flags in actionId do not block
                // "done". Any other action returns false and is handled elsewhere.
                actionId = (actionId & EditorInfo.IME_MASK_ACTION);
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                query = jobTitleEdit.getText().toString().trim();
                // Pressing "done" on empty text only hides the keyboard.
                if (query.equals("")) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(jobTitleEdit.getWindowToken(), 0);
                    return true;
                }
                // Adds the title, clears the field and redraws while fewer than three exist; at
                // three it shows the limit message instead.
                if (jobTitleList.size() < 3) {
                    addJobTitle(query);
                    jobTitleEdit.setText("");
                    showJobTitleChips();
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(jobTitleEdit.getWindowToken(), 0);
                    showMessage(getString(R.string.job_titles_max));
                }

                return true;
            }
        });

        cityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // City suggestions start at two characters. They are skipped while the field is
                // filling in a chosen completion, so picking an item does not trigger a new
                // search.
                if (s.toString().length() > 1) {

                    if (!cityEdit.isPerformingCompletion()) {

                        int i = 0;
                        String str = "";
                        for (i = 0; i < cityIds.size(); i++) {
                            if (str.equals("")) {
                                str = cityIds.get(i);
                            } else {
                                str += "," + cityIds.get(i);
                            }
                        }

                        // Fresh matches are loaded from the default country on every qualifying
                        // change and kept in cityMatches for the item-click handler.
                        cityMatches = Navigator.searchCities(getActivity(), s.toString(), Navigator.defaultCountryId);
                        if (s.length() > 0) {    //Detect what language the user is inputting using the first character
                            String firstChar = "" + s.charAt(0);
                            // Any first character outside a-z counts as Arabic input, digits
                            // included. For example, "Dubai" gives false and "1" gives true.
                            arabicInput = !("abcdefghijklmnopqrstuvwxyz".contains(firstChar.toLowerCase()));
                        }
                        // The adapter is created on the first search and reused afterwards, with
                        // only its language and items updated.
                        if (cityEdit.getAdapter() == null || !(cityEdit.getAdapter() instanceof FilterableSpinnerAdapter)) {
                            // An anonymous adapter shows each city's Arabic or default name
                            // according to arabicInput. Its selectById and selectByName return 0.
                            cityAdapter = new FilterableSpinnerAdapter<Cities>(getActivity(), R.layout.auto_complete_text_view_background, cityMatches) {
                                @Override
                                public int selectById(String id) {
                                    return 0;
                                }

                                @Override
                                public int selectByName(String name) {
                                    return 0;
                                }

                                @Override
                                public int expandList(String state) {
                                    return indexOfItem(state, 1);
                                }

                                @Override
                                public String getText(int i) {
                                    if (arabicInput) {
                                        return super.getItem(i).getName_ar();
                                    } else {
                                        return super.getItem(i).getName();
                                    }
                                }
                            };
                            // Placeholder dimming is turned off for this adapter.
                            cityAdapter.setDimPlaceholder(false);

                            cityEdit.setAdapter(cityAdapter);
                            cityAdapter.setLanguage(arabicInput ? "ar" : "en");
                            cityAdapter.notifyDataSetChanged();
                        } else {
                            // Takes the field's existing adapter when the field is null here,
                            // before setting the language and items.
                            if (cityAdapter == null) {
                                cityAdapter = (FilterableSpinnerAdapter<Cities>) cityEdit.getAdapter();
                            }
                            cityAdapter.setLanguage(arabicInput ? "ar" : "en");
                            cityAdapter.setItems(cityMatches);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // This text watcher is installed only when the socket-based suggestions are disabled in
        // AppPreferences; otherwise the socket client from setUpAutoComplete supplies the skill
        // suggestions.
        if (!AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
            skillEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().length() > 1) {

                        if (!skillEdit.isPerformingCompletion()) {
                            int i = 0;
                            String str = "";


                            for (i = 0; i < skillSuggestions.size(); i++) {
                                if (str.equals("")) {
                                    str = skillSuggestions.get(i);
                                } else {
                                    str += "," + skillSuggestions.get(i);
                                }
                            }

                            if (getActivity() != null) {
                                // Calls Navigator.searchSkills, and the adapter below is then
                                // built from Navigator.skillKeys.
                                Navigator.searchSkills(getActivity(), s.toString(), str);
                            }
                            // A new ArrayAdapter is set on every qualifying change, replacing the
                            // previous one.
                            skillAdapter = new ArrayAdapter<String>(getActivity(), R.layout.auto_complete_text_view_background, Navigator.skillKeys);
                            skillAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            skillEdit.setAdapter(skillAdapter);
                            skillAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }


        // Autocomplete adding on "done"/carriage return when typing
        skillEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            String query;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                actionId = (actionId & EditorInfo.IME_MASK_ACTION);
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                query = skillEdit.getText().toString().trim();
                if (query.equals("")) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(skillEdit.getWindowToken(), 0);
                    return true;
                }

                if (skillList.size() < 10) {
                    addSkill(query);
                    skillEdit.setText("");
                    showSkillChips();
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(skillEdit.getWindowToken(), 0);
                    showMessage(getString(R.string.maximum_10_skills_can_be_added));

                }
                // The keyboard is hidden after "done" whether or not the skill was added.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(skillEdit.getWindowToken(), 0);
                return true;
            }
        });
        // Autocomplete clicking on a search result option
        skillEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The adapter type follows the same preference as the text watcher:
                // SuggestionsAdapter when sockets are enabled, ArrayAdapter otherwise. The tapped
                // text then goes through addSkill.
                if (skillList.size() < 10) {
                    if (AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
                        skillSuggestionAdapter = (SuggestionsAdapter) skillEdit.getAdapter();
                        addSkill(skillSuggestionAdapter.getItem(pos).getSuggestion());

                    } else {
                        skillAdapter = (ArrayAdapter<String>) skillEdit.getAdapter();
                        addSkill(skillAdapter.getItem(pos));
                    }

                    showSkillChips();
                    skillEdit.setText("");
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(skillEdit.getWindowToken(), 0);
                    showMessage(getString(R.string.maximum_10_skills_can_be_added));
                }
            }
        });


        cityEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Cities selectedCity;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A tap is ignored until a city search has produced matches.
                if (cityMatches == null) {
                    return;
                }
                // Below three cities the tapped item is read from cityAdapter and stored with the
                // name in the typed language. At three, the limit message is shown.
                if (cityIds.size() < 3) {
                    selectedCity = (Cities) cityAdapter.getItem(pos);
                    addCity(selectedCity.get_id().toString(), arabicInput ? selectedCity.getName_ar() : selectedCity.getName());
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cityEdit.getWindowToken(), 0);
                    showMessage(getString(R.string.maximum_3_cities_can_be_added));

                }
                // In both branches the chips are redrawn and the field is cleared.
                showCityChips();
                cityEdit.setText("");
            }
        });
        // click handlers
        addJobTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of validateJobTitle is not used here; any message it shows is the
                // only feedback.
                validateJobTitle();
            }
        });

        addSkillButton.setOnClickListener(new View.OnClickListener() {
            String query;

            @Override
            public void onClick(View v) {
                // Unlike "done", this button clears the field before adding. Empty text is dropped
                // by addSkill, and the chips are still redrawn.
                if (!skillEdit.hasFocus()) {
                    skillEdit.requestFocus();
                }
                if (skillList.size() < 10) {
                    query = skillEdit.getText().toString().trim();
                    skillEdit.setText("");
                    addSkill(query);
                    showSkillChips();
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(skillEdit.getWindowToken(), 0);
                    showMessage(getString(R.string.maximum_10_skills_can_be_added));
                }
            }
        });
    }

    private void showPushAlert() {
        if (fromPush) {
            // Builds an alert from the push arguments only when the fragment was opened from a
            // push.
            AlertInfoModel alertInfo = new AlertInfoModel();
            alertInfo.setMsg(pushMessage);
            alertInfo.setType(pushType);
            alertInfo.setCaption(pushTitle);
            // The push type is used for both the alert type and its action.
            alertInfo.setAction(pushType);
            alertInfo.setImageUrl(pushImageUrl);
            // The alert button uses the shared "done" string rather than a value from the push
            // arguments.
            alertInfo.setButtonText(getResources().getString(R.string.done));

            Navigator.showAlertPopup(getActivity(), alertInfo);
        }
    }
}
