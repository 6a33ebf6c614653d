/*
 * Lets the user add a new work-experience entry to a profile, edit an existing one, or delete it.
 * onCreateView binds the views, sets up the company autocomplete and the country/city spinners,
 * attaches the listeners, then fills the form from the static existingExp when editing. Saving
 * runs validateInput and then submitExperience. Deleting runs showDeleteDialog and then
 * deleteExperience. Both send a request through Navigator.runApiTask and get their answer in
 * onRequestSucceeded, which uses the URL and requestMethod to pick how to parse the reply. It then
 * updates UserSession, notifies ProfileActivity and pops back. Date picks, the rich-text editor
 * result and company broadcasts each write into the form fields that the submit path reads.
 */
package app.companies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import analytics.AnalyticsTracker;
import app.core.AppPreferences;
import app.core.UserSession;
import com.google.gson.Gson;
import params.RequestParam;
import app.search.SearchTimerController;
import app.search.WebSocketClient;
import app.spinner.CitySpinnerAdapter;
import app.spinner.CountrySpinnerAdapter;
import app.spinner.FilterableSpinnerAdapter;
import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import app.widget.DismissCancelListener;
import app.widget.GlobalLayoutWatcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.editor.RTEditorActivity;
import pk.meltatec.models.AddDeleteExperience.AddDeleteExperienceModel;
import pk.meltatec.models.AddDeleteExperience.ExperienceDataModel;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.widget.LazySpinner;

/**
 * The host activity must be a ProfileActivity (cast in onAttach), a SnackBarProvider (cast in
 * bindViews) and a BaseActivity (cast in onCreateView). It must also be an androidx
 * FragmentActivity so the date pickers can be shown, otherwise a ClassCastException is thrown.
 */
public class AddExperienceFragment extends Fragment implements ResponseListener, DatePickerDialog.OnDateSetListener, TitledFragment, BackHandler, Handler.Callback, View.OnTouchListener {

    private static final String TAG = AddExperienceFragment.class.getSimpleName();

    /**
     * Static, so newInstance sets it for every instance; it selects edit or add mode for the
     * title, the submit body and the analytics event.
     */
    private static boolean isEditing = false;
    /**
     * Index of the entry in the profile list, passed unchanged to
     * ProfileActivity.onExperienceChanged; only meaningful when newInstance was given it.
     */
    static int expPosition;
    EditText companyField;
    CitySpinnerAdapter cityAdapter;
    FilterableSpinnerAdapter<Countries> countryAdapter;
    String cityId = "";
    String companyName = "";
    private LinearLayout mainContainer;
    private String countryId;
    private String initialCountryId;
    private TextView startDateView;
    private TextView endDateView;
    private Calendar defaultCalendar;
    private Calendar startCalendar;
    private String datePickTarget;
    private Calendar minDate;
    private Calendar maxDate;
    private WebView projectDetailView;
    private EditText titleField;
    private EditText hiddenField;
    private EditText cityField;
    private SwitchCompat currentlyWorkingSwitch;
    private String description;
    private LazySpinner citySpinner;
    private LazySpinner countrySpinner;
    private UserSession userPrefs;
    private RelativeLayout startYearContainer;
    private RelativeLayout endYearContainer;
    private View progressView;
    /**
     * Turns a calendar into the year-month text the server receives for jobStart and a non-current
     * jobEnd, e.g. month index 2 of year Y gives "Y-03".
     */
    private DateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Set just before each request and read in onRequestSucceeded, together with the URL, to tell
     * a save reply from a delete reply.
     */
    private String requestMethod;
    private boolean initialized;
    /**
     * Static entry being edited, or null when adding; after a successful save it is replaced by
     * the first item the server returns.
     */
    private static UserExp existingExp;
    private ProfileActivity profileActivity;
    private AddDeleteExperienceModel responseModel;
    private WebSocketClient textWatcherHandle;
    private SearchTimerController watcherState;
    private SnackBar snackBar;
    private View companiesBlock;
    private View companiesUnderline;
    /**
     * Set in onDestroy so request callbacks that arrive later skip touching the views.
     */
    private boolean destroyed;
    private AtomicBoolean requestInFlight = new AtomicBoolean();

    /**
     * Delivers delayed message 1 to handleMessage, which opens the description editor.
     */
    private final Handler handler = new Handler(this);

    /**
     * Last text returned by the editor; kept across results, so a result without the extra reuses
     * it.
     */
    private String editorResult = "";

    public AddExperienceFragment() {

    }

    /**
     * Must be called instead of the constructor: it stores the item and position in static fields
     * before creating the fragment, and a null item switches to add mode.
     */
    public static AddExperienceFragment newInstance(UserExp item, int position) {
        existingExp = item;
        expPosition = position;
        if (item != null) {
            isEditing = true;
        } else {
            isEditing = false;
        }
        return new AddExperienceFragment();
    }

    /**
     * Attaches every click, touch and selection listener; it reads the spinners, adapters and date
     * views, so it must run after bindViews and setupSpinners.
     */
    private void setupListeners() {
        companiesBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from isPlaceholderSelected() counts as no usable country here, as in
                // validateCity and validateInput.
                if (countrySpinner.isPlaceholderSelected()) {
                    showSnackBar(getString(R.string.select_country_first));
                    return;
                }

                // Called here for its effect on cityId; the city rule is then checked directly
                // against the spinner when the country has a city list.
                validateCity();
                if (Navigator.hasCities(getActivity(), countrySpinner.getSelectedId()))
                    if (citySpinner.isPlaceholderSelected()) {
                        showSnackBar(getString(R.string.select_city_first));
                        return;
                    }

                // The company picker receives an empty cityId and the current countryId in its
                // arguments.
                cityId="";
                Bundle extras = new Bundle();
                extras.putString("cityId", cityId);
                extras.putString("countryId", countryId);

                // Added on top of this fragment with a back-stack entry, so back returns to the
                // still-filled form.
                AddCompanyFragment cmnyFrag = new AddCompanyFragment();
                cmnyFrag.setArguments(extras);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.fragment_place, cmnyFrag, "addJobExperienceCompanies").addToBackStack("addJobExperienceCompanies").commit();
            }
        });

        // Seeds the picker from the chosen start date, from today if the tag's label is empty, or
        // from defaultCalendar when no date has been picked yet.
        startDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int year;
                int month;
                int day;

                if (startDateView.getTag() != null) {
                    if (((DateTag) startDateView.getTag()).label.equals("")) {
                        startCalendar = Calendar.getInstance();
                    } else {
                        startCalendar.setTimeInMillis(((DateTag) startDateView.getTag()).millis);
                    }

                    year = startCalendar.get(Calendar.YEAR);
                    month = startCalendar.get(Calendar.MONTH);
                    day = startCalendar.get(Calendar.DAY_OF_MONTH);

                } else {
                    year = defaultCalendar.get(Calendar.YEAR);
                    month = defaultCalendar.get(Calendar.MONTH);
                    day = defaultCalendar.get(Calendar.DAY_OF_MONTH);

                }

                // onDateSet is the callback; datePickTarget tells it which field the chosen date
                // belongs to.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddExperienceFragment.this, year, month, day);

                datePickTarget = "start";

                datePickerDialog.setAccentColor(Navigator.resolveThemeColor(getActivity(), R.attr.colorPrimary));
                datePickerDialog.setTitle(getString(R.string.start_date));
                // Both pickers share the same range: from January 1st fifty years back to December
                // 31st of the current year.
                datePickerDialog.setMinDate(minDate);
                datePickerDialog.setMaxDate(maxDate);
                datePickerDialog.show(((androidx.fragment.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "Datepickerdialog");


            }
        });

        // Same seeding as the start picker but from the end date's tag; it writes into
        // startCalendar as a scratch calendar.
        endDateView.setOnClickListener(new View.OnClickListener() {

            @Override
                public void onClick(View v) {
                int year;
                int month;
                int day;

                if (endDateView.getTag() != null) {
                    if (((DateTag) endDateView.getTag()).label.equals("")) {
                        startCalendar = Calendar.getInstance();
                    } else {
                        startCalendar.setTimeInMillis(((DateTag) endDateView.getTag()).millis);
                    }

                    year = startCalendar.get(Calendar.YEAR);
                    month = startCalendar.get(Calendar.MONTH);
                    day = startCalendar.get(Calendar.DAY_OF_MONTH);

                } else {
                    year = defaultCalendar.get(Calendar.YEAR);
                    month = defaultCalendar.get(Calendar.MONTH);
                    day = defaultCalendar.get(Calendar.DAY_OF_MONTH);

                }

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddExperienceFragment.this, year, month, day);

                datePickTarget = "end";

                datePickerDialog.setAccentColor(Navigator.resolveThemeColor(getActivity(), R.attr.colorPrimary));
                datePickerDialog.setTitle(getString(R.string.end_date));
                datePickerDialog.setMinDate(minDate);
                datePickerDialog.setMaxDate(maxDate);
                datePickerDialog.show(((androidx.fragment.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "Datepickerdialog");

            }
        });

        // Hides the end date while the user still works there; getJobEndValue and validateInput
        // read the switch rather than the visibility.
        currentlyWorkingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    endYearContainer.setVisibility(View.GONE);
                } else {
                    endYearContainer.setVisibility(View.VISIBLE);

                }
            }
        });

        // On touch-down the focus moves to the hidden field and the soft keyboard is closed before
        // the spinner opens; returning false lets the spinner still handle the touch.
        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent!=null && motionEvent.getAction()== MotionEvent.ACTION_DOWN)
                {
                    hiddenField.requestFocus(); //for forcing the keyboard to be closed
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenField.getWindowToken(), 0);
                }

                return false;
            }
        });

        countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent!=null && motionEvent.getAction()== MotionEvent.ACTION_DOWN)
                {
                    hiddenField.requestFocus(); //for forcing the keyboard to be closed
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenField.getWindowToken(), 0);
                }

                return false;
            }
        });

        endDateView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent!=null && motionEvent.getAction()== MotionEvent.ACTION_DOWN)
                {
                    hiddenField.requestFocus(); //for forcing the keyboard to be closed
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenField.getWindowToken(), 0);
                }

                return false;
            }
        });

        startDateView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent!=null && motionEvent.getAction()== MotionEvent.ACTION_DOWN)
                {
                    hiddenField.requestFocus(); //for forcing the keyboard to be closed
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenField.getWindowToken(), 0);
                }

                return false;
            }
        });


        // Keeps cityId in step with the spinner; validateCity overwrites it again on save.
        citySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {

                cityId = citySpinner.getSelectedId();
            }
        });


        // On a new country, the city list is rebuilt for it and the spinner or free-text city
        // field is shown to match. The saved city is restored only if this country is the one
        // stored in existingExp; otherwise both city inputs are reset.
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {

                countryId = countrySpinner.getSelectedId();

                // refreshCityAdapter reads cityAdapter, which setupSpinners assigns before these
                // listeners are attached.
                if (cityAdapter == null) refreshCityAdapter();

                cityAdapter.setCountryId(countryId);
                cityAdapter.notifyDataSetChanged();
                updateCityVisibility(countryId);

                if (existingExp != null && countryId.equalsIgnoreCase(existingExp.getEmpCountryId())) {
                    citySpinner.selectById(existingExp.getEmpCityId());
                    cityField.setText(existingExp.getEmpCity());
                } else {
                    citySpinner.selectById("-100");
                    cityField.setText("");
                }
            }
        });
    }

    /**
     * Builds and sends the add or edit request; validateInput must have passed first, since this
     * reads both date tags and companyName without checks.
     */
    private void submitExperience() {

        if (!Navigator.isNetworkConnected(getActivity())) {
            showSnackBar(getResources().getString(R.string.network_not_available));
            return;
        }

        // No request is sent when the wait dialog cannot be shown; the dialog is handed to the
        // request task, which owns it from then on.
        Dialog pd = Navigator.showWaitDialog(getActivity(), "");
        if (pd == null) {
            return;
        }

        pd.setCancelable(false);

        // Cleared first and set to POST only once the body is built, so onRequestSucceeded matches
        // only a request that actually got this far.
        requestMethod = "";

        ArrayList<RequestParam> getParams = new ArrayList<>();

        JSONObject json = new JSONObject();

        try {
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            getParams.add(new RequestParam("user_id", userPrefs.getUserId()));

            json.put("user_id", userPrefs.getUserId());
            json.put("jobTitle", titleField.getText());
            json.put("company", this.companyName);
            // The description is sent as Base64 of its HTML text; populateForm decodes the same
            // field when editing.
            json.put("jobDetail", Base64.encodeToString(description.getBytes(),
                    Base64.DEFAULT));
            json.put("city", this.cityId);
            json.put("country", countrySpinner.getSelectedId());

            // jobStart must be formatted before getJobEndValue, because that call reuses
            // startCalendar and overwrites its time.
            startCalendar.setTimeInMillis(((DateTag) startDateView.getTag()).millis);

            // For the ar language both dates go through Navigator.fromArabicNumerals before they
            // are put in the body.
            if (Navigator.getLanguage().equals("ar"))
                json.put("jobStart", Navigator.fromArabicNumerals(monthFormat
                        .format(startCalendar.getTime())));
            else
                json.put("jobStart", monthFormat
                        .format(startCalendar.getTime()));

            if (Navigator.getLanguage().equals("ar"))
                json.put("jobEnd", Navigator.fromArabicNumerals(getJobEndValue()));
            else
                json.put("jobEnd", getJobEndValue());

            // Only edit mode sends expID; without it the same POST endpoint receives an add
            // request.
            if (isEditing)
                json.put("expID", existingExp.getExpID());

        } catch (JSONException je) {
            je.printStackTrace();
        }

        String endPoint = getResources().getString(R.string.rest_profile_experience);

        requestMethod = "POST";

        try {
            Navigator.ApiRequest apiReq = new Navigator.ApiRequest();

            apiReq.method = requestMethod;
            apiReq.function = endPoint;
            apiReq.getParams = getParams;
            apiReq.postParams = json;

            // The endpoint is also recorded in Navigator.pendingGradeName before the task starts.
            Navigator.pendingGradeName = endPoint;

            ApiRequestTask rt = new ApiRequestTask();
            rt.setDismissListener(new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialog, int which) {
                    if (which == 2 && getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            rt.setDialog(pd);
            rt.setListener(this);
            rt.url = endPoint;

            Navigator.runApiTask(rt, apiReq);

        } catch (Exception e) {
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * Sends a DELETE for existingExp by its expID; reachable only from the delete menu item, which
     * is shown only when existingExp is set.
     */
    private void deleteExperience() {

        if (!Navigator.isNetworkConnected(getActivity())) {
            showSnackBar(getResources().getString(R.string.network_not_available));
            return;
        }

        Dialog pd = Navigator.showWaitDialog(getActivity(), "");
        if (pd == null) {
            return;
        }

        pd.setCancelable(false);

        requestMethod = "";

        ArrayList<RequestParam> getParams = new ArrayList<>();

        JSONObject json = new JSONObject();

        getParams.add(new RequestParam("appKey", Navigator.clientKey));
        getParams.add(new RequestParam("appId", Navigator.appId));
        getParams.add(new RequestParam("lang", Navigator.getLanguage()));
        getParams.add(new RequestParam("user_id", userPrefs.getUserId()));
        try {

            json.put("expID", existingExp.getExpID());

        } catch (JSONException je) {
            je.printStackTrace();
        }

        // Delete uses a different endpoint string from save; onRequestSucceeded matches on it to
        // choose the delete branch.
        String endPoint = getResources().getString(R.string.rest_profile_experience_new);

        requestMethod = "DELETE";

        try {
            Navigator.ApiRequest apiReq = new Navigator.ApiRequest();

            apiReq.method = requestMethod;
            apiReq.function = endPoint;
            apiReq.getParams = getParams;
            apiReq.postParams = json;

            Navigator.pendingGradeName = endPoint;

            ApiRequestTask rt = new ApiRequestTask();
            rt.setDialog(pd);
            rt.setListener(this);
            rt.url = endPoint;

            Navigator.runApiTask(rt, apiReq);

        } catch (Exception e) {
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * In the broadcast-based company mode, a transparent block is laid over the company field so
     * taps open the company picker instead of the keyboard. In socket mode the block is hidden and
     * the field's autocomplete is used.
     */
    private void setupCompaniesBlock() {
        if (!AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
            companiesBlock.setVisibility(View.VISIBLE);
            // Sizes are only known after layout, so the block is sized in the layout callback
            // rather than here.
            GlobalLayoutWatcher layoutWatcher = new GlobalLayoutWatcher(companyField, new GlobalLayoutWatcher.LayoutCallback() {
                @Override
                public void onLayoutReady() {
                    // A GONE field or underline has no size, so the overlay would come out empty;
                    // the code throws instead.
                    if (companyField.getVisibility() == View.GONE) {
                        throw new RuntimeException("EditText visibility is GONE");
                    }

                    if (companiesUnderline.getVisibility() == View.GONE) {
                        throw new RuntimeException("viewLine visibility is GONE");
                    }

                    // Height covers the field, the underline and its vertical margins: a 48 px
                    // field, 1 px underline and margins 8 and 0 give a 57 px block, with the
                    // field's width.
                    companiesBlock.setLayoutParams(new RelativeLayout.LayoutParams(
                            companyField.getWidth(),
                            companyField.getHeight() + companiesUnderline.getHeight() +
                                    ((RelativeLayout.LayoutParams) companiesUnderline.getLayoutParams()).topMargin + ((RelativeLayout.LayoutParams) companiesUnderline.getLayoutParams()).bottomMargin));

                }
            });
        } else {
            companiesBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "present" for a current job; otherwise the end tag's time as yyyy-MM. It assumes the
     * end tag is set whenever the switch is off.
     */
    private String getJobEndValue() {
        if (currentlyWorkingSwitch.isChecked()) {
            return "present";
        } else {
            // Uses startCalendar as scratch, so any start date read from it before this call is
            // lost.
            startCalendar.setTimeInMillis(((DateTag) endDateView.getTag()).millis);
            return monthFormat.format(startCalendar.getTime());
        }
    }

    /**
     * Must run first in onCreateView, since every other setup step uses the views and calendars
     * assigned here.
     */
    private void bindViews(View view) {
        initialized = true;

        // Creation time; the date pickers open on it when no date has been chosen yet.
        defaultCalendar = Calendar.getInstance();

        startCalendar = Calendar.getInstance();

        // Lower bound for both pickers: today minus 50 years, moved to January 1st.
        minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -50);
        minDate.set(Calendar.MONTH, Calendar.JANUARY);
        minDate.set(Calendar.DAY_OF_MONTH, 1);

        // Upper bound for both pickers: December 31st of the current year.
        maxDate = Calendar.getInstance();
        maxDate.set(Calendar.MONTH, Calendar.DECEMBER);
        maxDate.set(Calendar.DATE, 31);

        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();

        updateTitle();

        titleField = (EditText) view.findViewById(R.id.et_title);
        companyField = (EditText) view.findViewById(R.id.tv_companies);
        companiesBlock = view.findViewById(R.id.vCompaniesBlock);
        companiesUnderline = view.findViewById(R.id.vCompaniesUnderline);
        mainContainer = view.findViewById(R.id.main_container);
        hiddenField = view.findViewById(R.id.et_hiddenEditText);
        userPrefs = UserSession.getInstance(getActivity());

        startDateView = view.findViewById(R.id.tv_start_date);

        endDateView = view.findViewById(R.id.tv_end_date);
        startYearContainer = view.findViewById(R.id.sp_start_year_container);
        endYearContainer = view.findViewById(R.id.sp_end_year_container);
        progressView = view.findViewById(R.id.progressview);
        currentlyWorkingSwitch = view.findViewById(R.id.sh_currently_work_here);
        countrySpinner = view.findViewById(R.id.sp_country);
        citySpinner = view.findViewById(R.id.sp_city);
        cityField = view.findViewById(R.id.et_city);
        projectDetailView = view.findViewById(R.id.wv_project_detail);
        projectDetailView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        projectDetailView.setVerticalScrollBarEnabled(false);
        projectDetailView.setHorizontalScrollBarEnabled(false);
        projectDetailView.setOnTouchListener(this);
        // The description starts as the project_dec resource text; the editor result or the
        // decoded saved text replaces it later.
        description = getResources().getString(R.string.project_dec);
        projectDetailView.loadData(description, "text/html; charset=UTF-8", "utf-8");
    }


    /**
     * Checks fields in a fixed order and shows a snack bar only for the first failure, so the user
     * fixes one problem at a time. It also stores companyName for the request body.
     */
    private boolean validateInput() {

        if (titleField.length() <= 0) {
            showSnackBar(getResources().getString(R.string.please_enter_experience_title));
            return false;
        } else if (countrySpinner.isPlaceholderSelected()) {
            showSnackBar(getResources().getString(R.string.please_select_country_experience));
            return false;
        } else if (!validateCity()) {
            showSnackBar(getResources().getString(R.string.please_select_city_eexperience));
            return false;
        } else if (companyField.getText().toString().length() <= 0) {
            showSnackBar(getResources().getString(R.string.please_enter_company_name));
            return false;
        } else {
            this.companyName = companyField.getText().toString();
        }

        // A null tag means no start date was ever picked; onCreateView clears both tags, so a new
        // entry always starts here.
        if (startDateView.getTag() == null) {
            showSnackBar(getResources().getString(R.string.please_select_start_year_experience));
            return false;
        }

        // A start date is accepted only with a non-empty label and millis strictly before the
        // current time.
        if (((DateTag) startDateView.getTag()).label == null || ((DateTag) startDateView.getTag()).label.equals("")
                || (((DateTag) startDateView.getTag()).millis) >= System.currentTimeMillis()) {
            showSnackBar(getResources().getString(R.string.please_select_valid_start_year_experience));
            return false;
        }

        // End date checks apply only when the switch is off; a current job needs no end tag.
        if (!currentlyWorkingSwitch.isChecked() && endDateView.getTag() == null) {
            showSnackBar(getResources().getString(R.string.please_select_end_year_experience));
            return false;
        }

        // The null case is handled above, so the tag can be cast here; the end must also lie
        // before the current time.
        if (!currentlyWorkingSwitch.isChecked() && (((DateTag) endDateView.getTag()).millis) >= System.currentTimeMillis()) {
            showSnackBar(getResources().getString(R.string.please_select_valid_end_year_experience));
            return false;
        }

        if (description.length() <= 0) {
            showSnackBar(getResources().getString(R.string.please_select_description_experience));
            return false;
        }



        return true;

    }

    /**
     * Returns whether a usable city is chosen and, as a side effect, stores it in cityId. For
     * countries with a city list that is the spinner's id; for others it is the typed text, which
     * must not be empty.
     */
    private boolean validateCity() {

        if (countrySpinner.isPlaceholderSelected()) return false;

        if (Navigator.hasCities(getActivity(), countrySpinner.getSelectedId())) {

            if (citySpinner.isPlaceholderSelected()) return false;

            cityId = citySpinner.getSelectedId();

            return true;

        } else {

            // Without a city list the free text itself is sent as the city value.
            cityId = cityField.getText().toString();
            return !cityId.equals("");
        }
    }

    /**
     * Edit mode fills the form from existingExp; add mode selects the default country again.
     */
    private void initForm() {
        if (existingExp != null) {
            populateForm();
            hideProgress();
        } else {
            countrySpinner.selectById(Navigator.defaultCountryId);

        }
    }

    /**
     * Returns early when initialCountryId is the same String object as the selected id (==
     * compares references); otherwise points the city adapter back at initialCountryId and reloads
     * its cities.
     */
    private void refreshCityAdapter() {
        if (initialCountryId == countrySpinner.getSelectedId()) return;

        cityAdapter.setCountryId(initialCountryId);
        cityAdapter.setItems(Navigator.getCitiesList(getActivity(), initialCountryId));
    }

    /**
     * Only the exact strings edit_experience and add_experience, ignoring case, log the full form.
     * Any other string is taken as a job title and logged under delete_experience.
     */
    private void trackEvent(String event) {
        if (event.equalsIgnoreCase("edit_experience") ||
                event.equalsIgnoreCase("add_experience")) {
            Bundle params = new Bundle();
            params.putString("title", titleField.getText().toString());
            params.putString("country", countrySpinner.getSelectedName());
            params.putString("city", citySpinner.getSelectedName());
            params.putString("company", companyField.getText().toString());

            params.putString("start_date", startDateView.getText().toString());

            if (currentlyWorkingSwitch.isChecked()) {
                // A current job reports today's month and year as its end date in the event.
                params.putString("end_date", new SimpleDateFormat("MMMM yyyy").format(new Date()));
            } else {
                params.putString("end_date", endDateView.getText().toString());
            }

            params.putString("description", description);

            AnalyticsTracker.logEvent(params, getActivity(), event);
        } else {
            Bundle params = new Bundle();
            params.putString("title", event);
            AnalyticsTracker.logEvent(params, getActivity(), "delete_experience");
        }
    }

    /**
     * Creates the shared app context first if Navigator has none, since the adapters built next
     * are given the activity.
     */
    private void setupSpinners() {
        if (Navigator.getAppContext(null) == null) {
            if (getActivity() != null) Navigator.initAppContext(getActivity());
        }

        countryAdapter = new CountrySpinnerAdapter(getActivity(), R.layout.row_spn_out_of);
        countrySpinner.setAdapter(countryAdapter);

        if (existingExp != null)
            countrySpinner.selectById(existingExp.getEmpCountryId());
        else
            countrySpinner.selectById(Navigator.defaultCountryId);

        // Remembered so refreshCityAdapter can compare against the country chosen at setup time.
        initialCountryId = countrySpinner.getSelectedId();

        cityAdapter = new CitySpinnerAdapter(getActivity(), R.layout.row_spn_out_of);
        cityAdapter.setCountryId(initialCountryId);
        citySpinner.setAdapter(cityAdapter);
    }


    /**
     * Countries with a city list use the spinner; all others use the free-text city field,
     * matching what validateCity reads.
     */
    private void updateCityVisibility(String countryId) {
        if (Navigator.hasCities(getActivity(), countryId)) {
            cityField.setVisibility(View.GONE);
            citySpinner.setVisibility(View.VISIBLE);
        } else {
            cityField.setVisibility(View.VISIBLE);
            citySpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Right-aligns the text fields only when Navigator reports an RTL layout; otherwise the layout
     * defaults stay.
     */
    private void applyGravity() {
        if (Navigator.isRtl()) {
            titleField.setGravity(Gravity.RIGHT);
            companyField.setGravity(Gravity.RIGHT);
            startDateView.setGravity(Gravity.RIGHT);
            endDateView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Both the visible text and the tag are set; validation and the request read the tag, not the
     * text.
     */
    private void setStartDate(DateTag date) {
        startDateView.setText(date.label);
        startDateView.setTag(date);

    }

    /**
     * Asks for confirmation before deleting; only the positive button starts deleteExperience.
     */
    private void showDeleteDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog mAlert = builder.create();
        builder.setTitle(getResources().getString(R.string.delete_experience));
        builder.setMessage(getResources().getString(R.string.delete_experience_msg));

        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteExperience();
                mAlert.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mAlert.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Hides the keyboard first so the snack bar is not covered, then shows the text in the
     * multi-line style.
     */
    private void showSnackBar(String text) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(text);
        snackBar.show();
    }

    /**
     * The server message is shown unless the fragment was destroyed before the reply arrived.
     */
    @Override
    public void onRequestFailed(String result, String url, Navigator.ApiRequest apiRequest, String errCode, String message, int statusCode) {
        if (destroyed) return;
        showSnackBar(message);
    }

    /**
     * Chooses the reply shape from the endpoint and the stored requestMethod; a reply matching
     * neither leaves only the progress view hidden.
     */
    @Override
    public void onRequestSucceeded(String result, String url, Navigator.ApiRequest apiRequest,String reqJson) {
        if (destroyed) return;
        Gson parser = new Gson();
        hideProgress();

        responseModel = new AddDeleteExperienceModel();
        // A save reply wraps the data in ExperienceDataModel; the first item of its data list
        // becomes the new existingExp.
        if (url.equalsIgnoreCase(getResources().getString(R.string.rest_profile_experience)) && requestMethod.equalsIgnoreCase("POST")) {

            ExperienceDataModel experienceDataModel = new ExperienceDataModel();
            experienceDataModel = parser.fromJson(result, ExperienceDataModel.class);


            responseModel = experienceDataModel.getResponse();
            Navigator.checkProfileCompletion(getActivity(), responseModel.getCanApply());
            UserSession.getInstance(getActivity()).setCanApply(responseModel.getCanApply());
            // Replacing the static existingExp here means ProfileActivity receives the server's
            // version of the entry, including any new id.
            existingExp = responseModel.getData().get(0);
            UserSession.getInstance(getActivity()).setJobTitle(responseModel.getSeekerExpLatest().getJobTitle());
            UserSession.getInstance(getActivity()).setJobCompany(responseModel.getSeekerExpLatest().getJobCompany());

            if (isEditing){
                trackEvent("edit_experience");
                profileActivity.onExperienceChanged(existingExp, expPosition, "edit");
            }
            else {
                trackEvent("add_experience");
                profileActivity.onExperienceChanged(existingExp, expPosition, "add");
            }

            showSnackBar(responseModel.getMsg());
            // Leaves the form once the list owner has been told; the snack bar was shown first so
            // the message outlives the fragment.
            getActivity().onBackPressed();
        } else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_profile_experience_new)) && requestMethod.equalsIgnoreCase("DELETE")) {
            responseModel = parser.fromJson(result, AddDeleteExperienceModel.class);
            UserSession.getInstance(getActivity()).setJobTitle(responseModel.getSeekerExpLatest().getJobTitle());
            UserSession.getInstance(getActivity()).setJobCompany(responseModel.getSeekerExpLatest().getJobCompany());

            // The job title is passed as the event name, which trackEvent logs under
            // delete_experience.
            trackEvent(existingExp.getJobTitle());
            profileActivity.onExperienceChanged(existingExp, expPosition, "delete");

            showSnackBar(responseModel.getMsg());
            getActivity().onBackPressed();
        }
    }

    /**
     * Loads existingExp into every field. setupTextWatcher must have run first, because socket
     * mode needs watcherState here.
     */
    public void populateForm() {
        titleField.setText(existingExp.getJobTitle());
        companyField.setText(existingExp.getJobCompany());
        countrySpinner.selectById(existingExp.getEmpCountryId());
        citySpinner.selectById(existingExp.getEmpCityId());
        cityField.setText(existingExp.getEmpCity());
        updateCityVisibility(existingExp.getEmpCountryId());

        // Reverses the Base64 encoding used when saving, then shows the HTML in the web view.
        description = new String(Base64.decode(existingExp.getJobDetail(), Base64.DEFAULT));
        projectDetailView.loadData(description, "text/html; charset=UTF-8", "utf-8");

        DateTag date = new DateTag();

        date.label = Navigator.formatMonthYear(existingExp.getJobStart());
        date.millis = Navigator.parseDateMillis(existingExp.getJobStart());
        setStartDate(date);

        date = new DateTag();

        // A stored end of "present" keeps its text as the label with millis left at 0; setEndDate
        // then switches the form to current-job mode.
        if (existingExp.getJobEnd().equalsIgnoreCase("present")) {
            date.label = existingExp.getJobEnd();
        } else {
            date.label = Navigator.formatMonthYear(existingExp.getJobEnd());
            date.millis = Navigator.parseDateMillis(existingExp.getJobEnd());
        }
        setEndDate(date);

        // In socket mode the text is set through Navigator.setSearchText with watcherState, so it
        // lands in the autocomplete field rather than a plain setText.
        if (AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
            Navigator.setSearchText(watcherState, companyField, existingExp.getJobCompany() + "");
        } else {
            companyField.setText(existingExp.getJobCompany());
        }
        // Set directly so a save without touching the company field still sends the stored name.
        companyName = existingExp.getJobCompany() + "";
    }

    /**
     * "present" (any case) hides the end picker and turns the switch on without storing a tag; any
     * other label becomes the end tag and text.
     */
    public void setEndDate(DateTag date) {
        if (date.label.equalsIgnoreCase("present")) {
            endYearContainer.setVisibility(View.GONE);
            currentlyWorkingSwitch.setChecked(true);
        } else {
            endDateView.setTag(date);
            endDateView.setText(date.label);
        }
    }

    /**
     * The title follows the static edit flag; nothing happens while the fragment is detached.
     */
    @Override
    public void updateTitle() {
        if (getActivity() != null) {
            if (isEditing) {
                getActivity().setTitle(getString(R.string.edit_experience));
            } else {
                getActivity().setTitle(getString(R.string.add_experience));
            }
        }
    }

    /**
     * Message 1 comes from the delayed post in onTouch; request code 110 links this launch to
     * onActivityResult.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // open the rich text editor for the description
                Intent i = new Intent(getActivity(), RTEditorActivity.class);
                i.putExtra("experience_dec", description);
                i.putExtra("is_from", "AddExperienceFragment");
                startActivityForResult(i, 110);
                return true;
        }
        return false;
    }

    /**
     * Takes the editor's "project_dec" text, strips newlines and makes it the description. An
     * empty result with an empty description shows the enter_summary prompt while description
     * stays empty. Any exception, such as a null data intent, is dropped and leaves the
     * description as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            try {
                if (data.getStringExtra("project_dec")!=null)
                    editorResult = data.getStringExtra("project_dec");
                if (editorResult != null && !editorResult.equalsIgnoreCase("")) {
                    editorResult = editorResult.replaceAll("\n", "");
                    description = editorResult;
                    if (projectDetailView != null && !description.equalsIgnoreCase(""))
                        projectDetailView.loadData(description, "text/html; charset=UTF-8", "utf-8");
                } else {
                    if (description.equalsIgnoreCase("")) {
                        description = "";
                        projectDetailView.loadData(getResources().getString(R.string.enter_summary), "text/html; charset=UTF-8", "utf-8");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        profileActivity = (ProfileActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * All inherited items are hidden first, so only save and, in edit mode, delete appear for this
     * screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        if (existingExp != null) {
            menu.findItem(R.id.menu_delete).setVisible(true);
        }
        menu.findItem(R.id.menu_save).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The order matters: views first, then the watcher and overlay, cleared date tags, spinners,
     * listeners and finally form data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragView = inflater.inflate(R.layout.add_experience_layout, container, false);
        Navigator.logScreenView(getActivity(), "AddExperienceFragment");
        bindViews(fragView);
        setupTextWatcher();
        setupCompaniesBlock();
        applyGravity();

        // Clearing both tags makes validateInput demand fresh dates unless populateForm fills
        // them.
        startDateView.setTag(null);
        endDateView.setTag(null);

        setupSpinners();
        setupListeners();
        // hideProgress runs again after initForm; for an edit initForm has already called it once.
        initForm();
        hideProgress();

        BaseActivity act = (BaseActivity) getActivity();
        act.enableBackArrow();
        return fragView;
    }

    /**
     * Removes any pending editor message so RTEditorActivity is not started for a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        handler.removeMessages(1);
    }

    /**
     * Save consumes the event even when validation fails; delete opens the dialog and then falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            if (validateInput()) {
                Log.e("Jordan","1");
                submitExperience();
                Log.e("Jordan","2");
            }
            return true;
        }
        if (itemId == R.id.menu_delete) {
            showDeleteDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The autocomplete connection is closed while the screen is paused and reopened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (textWatcherHandle != null) {
            if (textWatcherHandle.isConnected()) {
                textWatcherHandle.disconnect();
            }
        }
    }

    /**
     * Clears the search label before reconnecting so the state left from before the pause is
     * dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (textWatcherHandle != null) {
            if (!textWatcherHandle.isConnected()) {
                watcherState.setLabel("");
                textWatcherHandle.connect();
            }
        }
    }

    /**
     * The company receiver is active only between onStart and onStop, and only in the
     * broadcast-based company mode.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
        if (!AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
            ContextCompat.registerReceiver(getActivity(), companyReceiver,
                    new IntentFilter("updateCompanyExperience"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Uses the same preference check as onStart, so registration and unregistration stay paired
     * only while that preference keeps its value.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
            getActivity().unregisterReceiver(companyReceiver);
        }
    }

    /**
     * Removing the pending message first means repeated touches within 500 ms open the editor only
     * once.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // a touch on the description opens the editor after a short delay
        if (v.getId() == R.id.wv_project_detail && event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        }
        return false;
    }

    /**
     * Fills the company field from an updateCompanyExperience broadcast; a missing or empty
     * company leaves the field and companyName as they were.
     */
    private final BroadcastReceiver companyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String company = intent.getStringExtra("company");
                String companyId = intent.getStringExtra("companyId");
                if (company == null) company = "";
                if (!company.equals("")) {
                    companyField.setText(company);
                    companyName = company;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Turns the company search off for the field before leaving; the result true is returned to
     * the BackHandler caller.
     */
    @Override
    public boolean onBackPressed() {
        Toast.makeText(profileActivity, "setLateResponseDisplayEnable false", Toast.LENGTH_SHORT).show();
        Navigator.setSearchActive(watcherState, companyField, false);
        return true;
    }

    /**
     * Keeps only the year and month: the zero-based month is made one-based without padding, so
     * index 0 of year Y gives "Y-1" and index 11 gives "Y-12".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        DateTag date = new DateTag();

        date.label = Navigator.formatMonthYear(year + "-" + (monthOfYear + 1));
        date.millis = Navigator.parseDateMillis(year + "-" + (monthOfYear + 1));

        if (datePickTarget.equalsIgnoreCase("start")) {
            setStartDate(date);
        } else {
            setEndDate(date);
        }
    }

    /**
     * Posts to the UI thread, so request callbacks can call it; it needs the fragment to still be
     * attached.
     */
    public void hideProgress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The returned client drives the company autocomplete; watcherState is assigned inside the
     * call and used later by populateForm, onResume and onBackPressed.
     */
    private void setupTextWatcher() {
        textWatcherHandle = Navigator.setupAutoComplete(getActivity(), companyField,
                watcherState = new SearchTimerController(),
                "1", new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Each edit marks the search as active so the typed text is looked up.
                        Navigator.setSearchActive(watcherState, companyField, true);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
    }

    /**
     * Stored as the tag of a date view: label is the shown month-year text and millis the parsed
     * time. millis stays 0 for "present".
     */
    private class DateTag {
        String label;
        long millis;
    }

}
