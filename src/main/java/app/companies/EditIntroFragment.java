/*
 * Implements the screen that edits a job seeker's basic profile: it fills form views from a static
 * Basic profile, validates the input, sends it as a PUT request, and on success copies the values
 * back into that profile, the host ProfileActivity and UserSession. The profile must be supplied
 * through newInstance before the view is created. onCreateView then runs findViews,
 * applyRtlGravity, setupSpinnerAdapters, bindListeners and populateFields in that order, because
 * each step uses views or adapters from the one before. The save menu item runs validateAndSubmit,
 * which fills the string id fields that submitProfile sends and that onRequestSucceeded later
 * writes into the profile. The summary is edited in a separate RTEditorActivity, opened through a
 * delayed Handler message when the summary WebView is touched and read back in onActivityResult.
 */
package app.companies;

import params.RequestParam;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Base64;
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.core.UserSession;
import app.dictionary.CareerLevelAdapter;
import app.dictionary.FunctionalAreaAdapter;
import app.dictionary.GenderAdapter;
import app.dictionary.IndustryAdapter;
import app.dictionary.IqamaStatusAdapter;
import app.dictionary.MaritalStatusAdapter;
import app.spinner.CitySpinnerAdapter;
import app.spinner.CountryCodeSpinnerAdapter;
import app.spinner.CountrySpinnerAdapter;
import app.spinner.SalarySpinnerAdapter;
import app.spinner.SalariesAdapter;
import app.spinner.FilterableSpinnerAdapter;
import app.spinner.MobileCodesAdapter;
import app.spinner.CountriesAdapter;
import interfaces.SnackBarProvider;
import pk.meltatec.editor.RTEditorActivity;
import pk.meltatec.models.HeartBeatModel.HeartBeatModel;
import pk.meltatec.models.profileModel.Basic;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.Salaries;
import pk.meltatec.widget.LazySpinner;
import com.google.gson.Gson;

/**
 * Implements four callback roles: API results (ResponseListener), the date-of-birth picker
 * (OnDateSetListener), the delayed launch of the summary editor (Handler.Callback) and touches on
 * the summary WebView (OnTouchListener).
 */
public class EditIntroFragment extends Fragment implements ResponseListener, DatePickerDialog.OnDateSetListener,
        Handler.Callback, View.OnTouchListener {

    private static final String TAG = EditIntroFragment.class.getSimpleName();

    EditText titleField, companyField, firstNameField, lastNameField, mobileField;

    TextView summaryView, dobView;
    private WebView summaryWebView;

    private EditText idNumberField;
    private EditText cityField;
    private RelativeLayout dobContainer;
    /**
     * defaultCalendar is created in findViews and gives the picker its start date when no date of
     * birth is stored. dobCalendar is reused to turn stored milliseconds into year, month and day,
     * and into a Date for formatting.
     */
    private Calendar defaultCalendar, dobCalendar;
    /**
     * Set to "dob" just before the picker is shown; onDateSet only displays the chosen date when
     * this value matches.
     */
    private String pickerType;

    LazySpinner genderSpinner, maritalSpinner;
    LazySpinner countrySpinner, citySpinner, countryCodeSpinner, phoneCodeSpinner, nationalitySpinner;
    LazySpinner currentSalarySpinner, expectedSalarySpinner, careerLevelSpinner, industrySpinner, functionalAreaSpinner, iqamaStatusSpinner;
    ProfileActivity profileActivity;
    ImageView placeholderImage, editPictureButton;
    Context context;

    private FilterableSpinnerAdapter<DataDictionary> genderAdapter, maritalAdapter, careerLevelAdapter, industryAdapter,
            functionalAreaAdapter, iqamaStatusAdapter;
    private FilterableSpinnerAdapter<Salaries> currentSalaryAdapter, expectedSalaryAdapter;
    private FilterableSpinnerAdapter<Countries> nationalityAdapter, countryAdapter, countryCodeAdapter;
    private CitySpinnerAdapter cityAdapter;
    private MobileCodesAdapter phoneCodeAdapter;

    HeartBeatModel lastResponse;
    String draft = "";
    private InputMethodManager inputMethodManager;
    private Spinner.OnItemSelectedListener countryItemListener;
    EditText hiddenInputField;

    protected String pictureFileName = "user_picture.jpg";

    /**
     * Formats the stored date of birth for the request, e.g. 5 March 1990 becomes "1990-03-05". It
     * uses the device's default locale, and the "ar" language branch in submitProfile passes its
     * output through Navigator.fromArabicNumerals.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    SnackBar snackBar;
    UserSession session;
    /**
     * Holds the displayed date text during validation; submitProfile overwrites it with the
     * yyyy-MM-dd form, which onRequestSucceeded then saves into the profile.
     */
    String dob = "";
    /**
     * This field is shared by every instance: newInstance stores the profile here and onDestroy
     * clears it unless the activity is changing configuration. populateFields reads it without a
     * null check, so newInstance must have run since the last clearing onDestroy.
     */
    private static Basic profile;
    /**
     * Snapshot of the text fields taken by validateAndSubmit; mobile holds the dot-joined number
     * that is sent and saved, and validationError holds the first failing check's message.
     */
    String firstName = "", lastName = "", mobileInput = "", phoneCode = "", titleInput = "", companyInput = "", mobile, validationError = "";
    int genderId = 0, cityId = 0, countryId = 0, industryId = 0, careerLevelId = 0, citizenship = 0, maritalId = 0,
            currentSalaryId = 0, expectedSalaryId = 0;
    String previousCountry;
    /**
     * Bound to the thread that creates the fragment; handleMessage receives the what == 1 message
     * that onTouch posts for the summary WebView.
     */
    private final Handler messageHandler = new Handler(this);

    private String jobResponsibilitiesHtml = "<p><strong>Job Responsibilities:</strong></p>\n" +
            "<ul><li>Describe Features of technical service/products to satisfy the customer.</li><li>Ability to manage ticketing system properly as per SLA.</li><li>Create/Update tickets and in a proper manner.</li><li>Liaison with other departments for timely delivery of products.</li><li>Call customers for queries/verification</li><li>Communication Skills: You will need to write and speak clearly, easily communicating complex ideas.</li></ul>\n" +
            "<p><strong>We are looking for sharp and energetic Technical CSR's who can work in a challenging and yet compatible environment</strong><strong>.</strong></p>\n" +
            "<p>&nbsp;<strong>The ideal Candidate must possess:</strong></p>\n" +
            "<ul><li>Experience of handling number of calls/complaints from the customers and updating tickets</li><li>Must have the ability to provide right technical solutions to the customer's request.</li><li>Proficiency in Problem resolution techniques with strong voice and accent</li></ul>\n" +
            "<p><strong>Skills</strong></p>\n" +
            "<p>Strong Communication, Ability to use software, Team Player,&nbsp;Time management,&nbsp;Confident,&nbsp;flexible &amp; &nbsp;have sound knowledge in Computer systems.</p>\n" +
            "<p><strong>Note: This is a Hyderabad based position please do not apply if you are not form Hyderabad or not willing to relocate</strong>.</p>";
    /**
     * These string ids are copied from the spinners during validation, sent by submitProfile and
     * written into the profile on success. cityId1 can also hold a typed city name when the
     * selected country has no city list.
     */
    String cityId1 = "";
    String countryId1 = "";
    String genderId1 = "";
    String careerLevelId1 = "";
    String nationalityId1 = "";
    String maritalId1 = "";
    String currentSalaryId1 = "", expectedSalaryId1 = "";
    String industryId1 = "";
    String functionalAreaId1 = "";
    private AtomicBoolean loadingFlag = new AtomicBoolean();
    private boolean countryAutoSelected = false;
    protected boolean formReady = false;
    Integer index = 0;
    String mobileWithoutCode = "";
    String otherSpecy = "", spec = "";
    private String rawSummary = "";
    /**
     * Gates all national-id handling: updateIdField, the id checks in validateAndSubmit, the NIC
     * and iqamastatus request fields, the profile update, and the default nationality in
     * populateFields.
     */
    private boolean requiresNationalId = false;
    /**
     * Set only by the national-id checks in validateAndSubmit; submitProfile reads them only while
     * requiresNationalId is true and sends each one only when it is non-empty.
     */
    private String nationalIdValue, iqamaStatusValue;
    /**
     * Decoded HTML of the professional summary. When it is empty it is replaced with the
     * R.string.enter_summary prompt for display, and validation rejects both that prompt and an
     * empty string. It is Base64-encoded before it is sent and before it is stored.
     */
    private String summaryHtml;

    /**
     * Runs only after a successful update. It reads the spinners' selected names, so it must run
     * before onRequestSucceeded leaves the screen. It sends one "edit_profile" analytics event and
     * writes the same values to the log.
     */
    private void sendEditEvent() {
        Bundle params = new Bundle();
        params.putString("first_name", firstName);
        params.putString("last_name", lastName);
        params.putString("gender", genderSpinner.getSelectedName());
        params.putString("marital_status", maritalSpinner.getSelectedName());
        params.putString("dob", dob);
        params.putString("country", countrySpinner.getSelectedName());
        params.putString("city", citySpinner.getSelectedName());
        params.putString("mobile", mobile);
        params.putString("nationality", nationalitySpinner.getSelectedName());
        params.putString("current_salary", currentSalarySpinner.getSelectedName());
        params.putString("expected_salary", expectedSalarySpinner.getSelectedName());
        params.putString("experience", careerLevelSpinner.getSelectedName());
        params.putString("industry", industrySpinner.getSelectedName());
        params.putString("functional_area", functionalAreaSpinner.getSelectedName());
        params.putString("summary", summaryHtml);

        AnalyticsTracker.logEvent(params, getActivity(), "edit_profile");
        Log.e("EditIntro", "first_name: " + firstName);
        Log.e("EditIntro", "last_name: " + lastName);
        Log.e("EditIntro", "gender: " + genderSpinner.getSelectedName());
        Log.e("EditIntro", "marital_status: " + maritalSpinner.getSelectedName());
        Log.e("EditIntro", "dob: " + dob);
        Log.e("EditIntro", "country: " + countrySpinner.getSelectedName());
        Log.e("EditIntro", "city: " + citySpinner.getSelectedName());
        Log.e("EditIntro", "mobile: " + mobile);
        Log.e("EditIntro", "nationality: " + nationalitySpinner.getSelectedName());
        Log.e("EditIntro", "current_salary: " + currentSalarySpinner.getSelectedName());
        Log.e("EditIntro", "expected_salary: " + expectedSalarySpinner.getSelectedName());
        Log.e("EditIntro", "experience: " + careerLevelSpinner.getSelectedName());
        Log.e("EditIntro", "industry: " + industrySpinner.getSelectedName());
        Log.e("EditIntro", "functional_area: " + functionalAreaSpinner.getSelectedName());
        Log.e("EditIntro", "summary: " + summaryHtml);

    }

    /**
     * Gives every spinner its adapter, then preselects Navigator.defaultCountryId. It initialises
     * the Navigator database first whenever getDatabase(null) returns null and an activity is
     * attached, so the adapters are built after that check.
     */
    private void setupSpinnerAdapters() {

        if (Navigator.getDatabase(null) == null && getActivity() != null) {
            Navigator.initDatabase(getActivity());
        }

        countryCodeAdapter = new CountryCodeSpinnerAdapter(getActivity());
        countryCodeSpinner.setAdapter(countryCodeAdapter);

        phoneCodeAdapter = new MobileCodesAdapter(getActivity());
        phoneCodeSpinner.setAdapter(phoneCodeAdapter);

        genderAdapter = new GenderAdapter(getActivity());
        genderSpinner.setAdapter(genderAdapter);

        maritalAdapter = new MaritalStatusAdapter(getActivity());
        maritalSpinner.setAdapter(maritalAdapter);

        countryAdapter = new CountrySpinnerAdapter(getActivity());
        countrySpinner.setAdapter(countryAdapter);

        nationalityAdapter = new CountriesAdapter(getActivity());
        nationalitySpinner.setAdapter(nationalityAdapter);

        currentSalaryAdapter = new SalarySpinnerAdapter(getActivity());
        currentSalarySpinner.setAdapter(currentSalaryAdapter);

        expectedSalaryAdapter = new SalariesAdapter(getActivity());
        expectedSalarySpinner.setAdapter(expectedSalaryAdapter);

        careerLevelAdapter = new CareerLevelAdapter(getActivity());
        careerLevelSpinner.setAdapter(careerLevelAdapter);

        industryAdapter = new IndustryAdapter(getActivity());
        industrySpinner.setAdapter(industryAdapter);

        functionalAreaAdapter = new FunctionalAreaAdapter(getActivity());
        functionalAreaSpinner.setAdapter(functionalAreaAdapter);

        iqamaStatusAdapter = new IqamaStatusAdapter(getActivity());
        iqamaStatusSpinner.setAdapter(iqamaStatusAdapter);

        // The city spinner is enabled only when the default country id matched a row; a position
        // of -1 means selectById found nothing.
        countrySpinner.selectById(Navigator.defaultCountryId);
        if (countrySpinner.getSelectedItemPosition() != -1) {
            citySpinner.setEnabled(true);
        } else {
            countryAutoSelected = false;
        }

        // The city adapter is created after the country preselection and filtered to the default
        // country; populateFields and the country listener later switch it to the chosen country.
        cityAdapter = new CitySpinnerAdapter(getActivity());
        cityAdapter.setCountryId(Navigator.defaultCountryId);
        citySpinner.setAdapter(cityAdapter);
    }

    private void onViewReadyHook() {
    }

    /**
     * Keeps exactly one city input visible: the spinner when Navigator.hasCities reports a city
     * list for the country, the free-text field otherwise. validateCity uses the same test to pick
     * where the city value comes from.
     */
    private void toggleCityInput(String countryId) {
        if (Navigator.hasCities(getActivity(), countryId)) {
            cityField.setVisibility(View.GONE);
            citySpinner.setVisibility(View.VISIBLE);
        } else {
            cityField.setVisibility(View.VISIBLE);
            citySpinner.setVisibility(View.GONE);
        }
    }

    // Shows the CNIC or Iqama field depending on the selected country and nationality.
    private void updateIdField() {
        // When national ids are not required, the id field and status spinner keep whatever
        // visibility they already have.
        if (!requiresNationalId) return;
        String cid = countrySpinner.getSelectedId();
        String nid = nationalitySpinner.getSelectedId();
        // With country id 86, a 10-character id field is always shown. Every branch fills the
        // field from the profile's NIC only when the field is empty, so text the user typed
        // survives a reselection.
        if (cid.equals("86")) {
            idNumberField.setHint(getString(R.string.iqama_id_saudi_id));
            idNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            idNumberField.setVisibility(View.VISIBLE);
            if (idNumberField.getText().toString().equals(""))
                idNumberField.setText("" + (profile != null && profile.getNIC() != null ? profile.getNIC() : ""));
            // The status spinner appears only when a nationality is chosen and it is not 86. For
            // example, country "86" with nationality "" shows the id field but hides the status
            // spinner.
            if (!nid.equals("") && !nid.equals("86")) {
                iqamaStatusSpinner.selectById(profile.getIqamastatus());
                iqamaStatusSpinner.setVisibility(View.VISIBLE);
            } else {
                iqamaStatusSpinner.setVisibility(View.GONE);
            }
        } else if (cid.equals("79") && nid.equals("79")) {
            idNumberField.setHint(getString(R.string.CNIC));
            idNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            idNumberField.setVisibility(View.VISIBLE);
            if (idNumberField.getText().toString().equals(""))
                idNumberField.setText("" + (profile != null && profile.getNIC() != null ? profile.getNIC() : ""));
            iqamaStatusSpinner.setVisibility(View.GONE);
        } else if (!cid.equals("86") && nid.equals("79")) {
            idNumberField.setHint(getString(R.string.CNIC));
            idNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            idNumberField.setVisibility(View.VISIBLE);
            if (idNumberField.getText().toString().equals(""))
                idNumberField.setText("" + (profile != null && profile.getNIC() != null ? profile.getNIC() : ""));
            iqamaStatusSpinner.setVisibility(View.GONE);
        } else if (!cid.equals("86") && nid.equals("86")) {
            idNumberField.setHint(getString(R.string.iqama_id_saudi_id));
            idNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            idNumberField.setVisibility(View.VISIBLE);
            if (idNumberField.getText().toString().equals(""))
                idNumberField.setText("" + (profile != null && profile.getNIC() != null ? profile.getNIC() : ""));
            iqamaStatusSpinner.setVisibility(View.GONE);
        } else {
            idNumberField.setVisibility(View.GONE);
            iqamaStatusSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Aligns the name, date and summary text to the right when Navigator.isRtl is true.
     */
    private void applyRtlGravity() {
        if (Navigator.isRtl()) {
            firstNameField.setGravity(Gravity.RIGHT);
            lastNameField.setGravity(Gravity.RIGHT);
            dobView.setGravity(Gravity.RIGHT);
            summaryView.setGravity(Gravity.RIGHT);
            // Changes the direction of the whole activity window, not just this fragment, and
            // nothing in this fragment sets it back.
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * The DobValue stored as the view's tag is what the picker, getAgeYears and submitProfile
     * read. The displayed text is what validateAndSubmit checks for emptiness.
     */
    private void showDob(DobValue dobMillis) {
        if (dobMillis.equals("")) {
            return;
        }
        dobView.setText(dobMillis.formatted);
        dobView.setTag(dobMillis);
    }

    /**
     * Hides the keyboard first so the message is not covered; it reuses the SnackBar that the host
     * activity provides through SnackBarProvider.
     */
    private void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Most spinners get the same touch handler: on ACTION_DOWN it moves focus to the hidden input
     * field and hides the keyboard, then returns false so the spinner still opens its list. The
     * selection listeners move focus from one field to the next and keep the id, city and
     * phone-code fields in step with the chosen country and nationality.
     */
    private void bindListeners() {
        lastNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 5 is EditorInfo.IME_ACTION_NEXT. Pressing Next on the last name closes
                // the keyboard and opens the gender list instead of moving the cursor to the next
                // text field.
                if (actionId == 5) {
                    inputMethodManager.hideSoftInputFromWindow(lastNameField.getWindowToken(), 0);
                    genderSpinner.performClick();
                    return true;  // consume.
                }
                return false; // pass on to other listeners.
            }
        });
        genderSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The null check covers a missing event; only ACTION_DOWN moves the focus, so
                // later events in the same gesture do nothing here.
                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);
                }
                return false;
            }
        });
        maritalSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Opens the date picker with the focus parked on the hidden field so no keyboard covers
        // the dialog.
        dobContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenInputField.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);

                int year, month, day;

                // Starts from the stored date of birth when a tag exists, otherwise from the time
                // findViews ran. Calendar.MONTH is zero-based, as DatePickerDialog expects.
                if (dobView.getTag() != null) {
                    dobCalendar.setTimeInMillis(((DobValue) dobView.getTag()).timeMillis);
                    year = dobCalendar.get(Calendar.YEAR);
                    month = dobCalendar.get(Calendar.MONTH);
                    day = dobCalendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    year = defaultCalendar.get(Calendar.YEAR);
                    month = defaultCalendar.get(Calendar.MONTH);
                    day = defaultCalendar.get(Calendar.DAY_OF_MONTH);
                }

                // The fragment itself receives the result in onDateSet.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        EditIntroFragment.this, year, month, day
                );

                // Must be set before the dialog is shown, because onDateSet ignores any other
                // picker type.
                pickerType = "dob";
                dpd.setAccentColor(
                        Navigator.resolveThemeColor(
                                getActivity(), R.attr.colorPrimary
                        )
                );
                dpd.setTitle(getString(R.string.date_of_birth));
                // The host activity must be an androidx FragmentActivity, or this cast throws.
                dpd.show(((androidx.fragment.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "Datepickerdialog");
            }
        });
        countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);
                }
                return false;
            }
        });
        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);
                    // When no country is chosen the user gets a hint, but returning false still
                    // lets the city list open.
                    if (countrySpinner.isPlaceholderSelected()) {
                        showSnackBar(getString(R.string.select_country_first));
                    }
                }
                return false;
            }
        });
        // Keeps cityId1 current on each city pick; validateAndSubmit later reassigns it anyway.
        citySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Spinner spinner, final View view, final int position, final long id) {
                cityId1 = citySpinner.getSelectedId();
            }
        });
        // Hides the keyboard and then shows it again on the hidden field, so focus leaves any text
        // field before the code list opens.
        countryCodeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);
                    hiddenInputField.requestFocus();
                    imm.showSoftInput(hiddenInputField, InputMethodManager.SHOW_IMPLICIT);
                }
                return false;
            }
        });
        // Touching the operator-code spinner moves focus to the mobile number field and asks for
        // the keyboard there, so typing can follow the code choice.
        phoneCodeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);
                    mobileField.requestFocus();
                    imm.showSoftInput(mobileField, InputMethodManager.SHOW_IMPLICIT);

                }
                return false;
            }
        });
        mobileField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next on the mobile field closes the keyboard and opens the nationality list.
                if (actionId == 5) {
                    inputMethodManager.hideSoftInputFromWindow(mobileField.getWindowToken(), 0);
                    nationalitySpinner.performClick();
                    return true;  // consume.
                }
                return false; // pass on to other listeners.
            }
        });
        nationalitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);

                }
                return false;
            }
        });
        // Recomputes which id input applies for the new nationality.
        nationalitySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Spinner spinner, final View view, final int position, final long id) {
                updateIdField();
                // The id field takes focus only when no status spinner is showing, so a shown
                // status spinner is dealt with first.
                if (iqamaStatusSpinner.getVisibility() != View.VISIBLE && idNumberField.getVisibility() == View.VISIBLE)
                    idNumberField.requestFocus();
            }
        });
        // After an iqama status is picked, focus and the keyboard move to the id number.
        iqamaStatusSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Spinner spinner, final View view, final int position, final long id) {
                idNumberField.requestFocus();
                inputMethodManager.showSoftInput(idNumberField, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        currentSalarySpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);

                }
                return false;
            }
        });
        expectedSalarySpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);

                }
                return false;
            }
        });
        careerLevelSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);

                }
                return false;
            }
        });
        industrySpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);

                }
                return false;
            }
        });
        functionalAreaSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hiddenInputField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenInputField.getWindowToken(), 0);

                }
                return false;
            }
        });
        // Picking a functional area moves focus on to the summary view.
        functionalAreaSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Spinner spinner, final View view, final int position, final long id) {
                summaryWebView.requestFocus();
            }
        });

        // On a country change it updates the id field, records countryId1, re-filters the city
        // adapter and chooses the city input, in that order.
        countryItemListener = new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Spinner spinner, final View view, final int position, final long id) {
                Log.i("PostJob", "onItemSelected" + loadingFlag.get());

                updateIdField();
                countryId1 = countrySpinner.getSelectedId();
                cityAdapter.setCountryId(countrySpinner.getSelectedId());
                toggleCityInput(countrySpinner.getSelectedId());

                // Going back to the profile's own country restores its saved city. Any other
                // country resets the city spinner to id -100 and clears the typed city, so no city
                // from another country stays selected.
                if (profile != null && countrySpinner.getSelectedId().equalsIgnoreCase(profile.getCountry_id())) {
                    citySpinner.selectById(profile.getCity_id());
                    cityField.setText(profile.getCity());
                } else {
                    citySpinner.selectById("-100");
                    cityField.setText("");
                }
            }
        };
        countrySpinner.setOnItemSelectedListener(countryItemListener);
        // Sets up the mobile number input for the chosen dialling code. Id -100 is handled as
        // having no dialling code chosen.
        countryCodeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Spinner spinner, final View view, final int position, final long id) {
                String selectedId = countryCodeSpinner.getSelectedId();

                if (!selectedId.equals("-100")) {
                    // Countries with mobile operator codes take a separate code and a 7-digit number.
                    long phoneCodeCount = Navigator.countMobileCodes(getActivity(), selectedId);
                    // When the country has operator codes, the operator spinner is re-filtered,
                    // reset to -100 and shown. Every real code change clears the typed number.
                    if (phoneCodeCount > 0) {
                        phoneCodeAdapter.setCountryId(selectedId);
                        phoneCodeSpinner.selectById("-100");
                        phoneCodeSpinner.setVisibility(View.VISIBLE);
                        // Ids 79 and 86 limit the number to 7 characters; other countries with
                        // operator codes keep the limit already set.
                        if (selectedId.equals("79") || selectedId.equals("86")) {
                            mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                            mobileField.setText("");
                        } else {
                            mobileField.setText("");
                        }
                    } else {
                        // Without operator codes the whole number goes in one field of up to 15
                        // characters.
                        phoneCodeSpinner.setVisibility(View.GONE);
                        mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        mobileField.setText("");
                    }
                } else {
                    // With id -100, the operator spinner is hidden, the text is kept, and the
                    // limit ends up at 15 characters because the second setFilters replaces the
                    // first.
                    mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    phoneCodeSpinner.setVisibility(View.GONE);
                    mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                }
            }
        });
    }

    /**
     * Places the cursor at the end of the text whenever these fields gain focus. It is bound from
     * populateFields after the texts have been filled in.
     */
    private void bindFocusSelection() {
        firstNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    firstNameField.setSelection(firstNameField.getText().length());
                }
            }
        });
        lastNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastNameField.setSelection(lastNameField.getText().length());
                }
            }
        });
        mobileField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mobileField.setSelection(mobileField.getText().length());
                }
            }
        });
    }

    /**
     * The fragment carries no arguments bundle, so the profile reaches the instance only through
     * the static field. Any number of instances share that one field.
     */
    public static EditIntroFragment newInstance(Basic profileObject) {
        profile = new Basic();
        profile = profileObject;
        EditIntroFragment fragment = new EditIntroFragment();
        return fragment;
    }

    /**
     * Must run first in onCreateView, because every later step dereferences these views. The host
     * activity must implement SnackBarProvider.
     */
    private void findViews(View view) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();

        countryCodeSpinner = (LazySpinner) view.findViewById(R.id.sp_country_code);
        phoneCodeSpinner = (LazySpinner) view.findViewById(R.id.sp_code);
        countrySpinner = (LazySpinner) view.findViewById(R.id.sp_country);
        citySpinner = (LazySpinner) view.findViewById(R.id.sp_city);
        cityField = (EditText) view.findViewById(R.id.et_city);
        defaultCalendar = Calendar.getInstance();
        dobCalendar = Calendar.getInstance();

        genderSpinner = (LazySpinner) view.findViewById(R.id.sp_gender);
        maritalSpinner = (LazySpinner) view.findViewById(R.id.sp_marital_status);
        nationalitySpinner = (LazySpinner) view.findViewById(R.id.sp_nationality);
        currentSalarySpinner = (LazySpinner) view.findViewById(R.id.sp_current_salary);
        expectedSalarySpinner = (LazySpinner) view.findViewById(R.id.sp_expected_salary);
        careerLevelSpinner = (LazySpinner) view.findViewById(R.id.sp_career_level);
        industrySpinner = (LazySpinner) view.findViewById(R.id.sp_industry);
        functionalAreaSpinner = (LazySpinner) view.findViewById(R.id.sp_functional_area);

        dobView = (TextView) view.findViewById(R.id.et_DOB);
        dobContainer = (RelativeLayout) view.findViewById(R.id.et_DOB_container);
        firstNameField = (EditText) view.findViewById(R.id.et_first_name);
        lastNameField = (EditText) view.findViewById(R.id.et_last_name);
        mobileField = (EditText) view.findViewById(R.id.et_mobile_no);
        titleField = (EditText) view.findViewById(R.id.et_professional_title);
        companyField = (EditText) view.findViewById(R.id.et_last_company);

        summaryView = (TextView) view.findViewById(R.id.tv_summary);
        summaryWebView = (WebView) view.findViewById(R.id.wv_summary);
        // Touches on the summary WebView go to this fragment's onTouch, which opens the rich-text
        // editor.
        summaryWebView.setOnTouchListener(this);
        summaryWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        summaryWebView.setVerticalScrollBarEnabled(false);
        summaryWebView.setHorizontalScrollBarEnabled(false);
        session = new UserSession(getActivity());

        placeholderImage = (ImageView) view.findViewById(R.id.iv_placeholder);
        editPictureButton = (ImageView) view.findViewById(R.id.iv_edit_pic);

        hiddenInputField = (EditText) view.findViewById(R.id.et_hiddenEditText);
        idNumberField = (EditText) view.findViewById(R.id.et_iqama_id_saudi_id);
        iqamaStatusSpinner = (LazySpinner) view.findViewById(R.id.sp_iqama_status);
    }

    /**
     * Returns false when no country is chosen. For a country with a city list it requires a real
     * city and stores its id in cityId1.
     */
    private boolean validateCity() {
        if (countrySpinner.isPlaceholderSelected()) {
            return false;
        }
        if (Navigator.hasCities(getActivity(), countrySpinner.getSelectedId())) {
            if (citySpinner.isPlaceholderSelected()) {
                return false;
            }
            // Overwrites the id that validateAndSubmit copied just before calling this method.
            cityId1 = citySpinner.getSelectedId();
        } else {
            // For a country without a city list the typed name becomes cityId1; for example, "Foo"
            // gives cityId1 "Foo" and a result of true, while empty text gives false.
            cityId1 = cityField.getText().toString();
            return !cityId1.equals("");
        }
        return true;
    }

    /**
     * With response code 0 or 1 and a non-empty body, the body is shown as the message. Any other
     * case, e.g. code 500 or an empty body, shows R.string.server_unreachable.
     */
    @Override
    public void onRequestFailed(String id, String originalUrl, Navigator.ApiRequest request, String requestMethod, String rawResponse, int responseCode) {
        if (responseCode == 0 && !rawResponse.equals("")) {
            showSnackBar(rawResponse);
        } else if (responseCode == 1 && !rawResponse.equals("")) {
            showSnackBar(rawResponse);
        } else {
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * Message 1, posted from onTouch, opens RTEditorActivity with the current summary under the
     * "jobdecs" key. Request code 108 links the result back to onActivityResult.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Intent in = new Intent(getActivity(), RTEditorActivity.class);
            in.putExtra("jobdecs", summaryHtml);
            in.putExtra("is_from", "EditIntroFragment");
            startActivityForResult(in, 108);
            return true;
        }
        return false;
    }

    /**
     * Takes the edited summary from the editor started with request code 108; results for any
     * other request code are ignored here.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 108) {
            try {
                // When the extra is missing, rawSummary keeps its earlier value, so the previous
                // editor result is applied again. A null data intent throws, and the empty catch
                // below ends handling with the summary unchanged.
                if (data.getStringExtra("jobdecs") != null) {
                    rawSummary = data.getStringExtra("jobdecs");
                }
                // Newlines are removed before the text is stored and shown, e.g.
                // "<p>a</p>\n<p>b</p>" becomes "<p>a</p><p>b</p>".
                if (rawSummary != null && !rawSummary.equalsIgnoreCase("")) {
                    rawSummary = rawSummary.replaceAll("\n", "");
                    summaryHtml = rawSummary;
                    if (null != summaryWebView && !rawSummary.equalsIgnoreCase("")) {
                        summaryWebView.loadData(summaryHtml, "text/html; charset=UTF-8", "utf-8");
                    }
                } else if (rawSummary.equalsIgnoreCase("")) {
                    // An empty result clears summaryHtml, so validation reports the summary as
                    // required, while the WebView shows the prompt text.
                    summaryHtml = "";
                    summaryWebView.loadData(getResources().getString(R.string.enter_summary), "text/html; charset=UTF-8", "utf-8");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The host must be a ProfileActivity; the reference is used to push the saved profile back to
     * that activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        profileActivity = ((ProfileActivity) activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Hides every menu item contributed by the activity, then shows only save. The menu must
     * contain R.id.menu_save, otherwise findItem returns null and this throws.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        // Selecting this item runs validateAndSubmit through onOptionsItemSelected.
        menu.findItem(R.id.menu_save).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The view is set up in a fixed order; populateFields needs the adapters and listeners already
     * in place. The menu is rebuilt afterwards so the save-only menu takes effect.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.edit_intro_layout, container, false);
        Navigator.logScreenView(getActivity(), "EditIntroFragment");
        // Requires a non-null container, since the context is taken from it.
        context = container.getContext();
        getActivity().setTitle(getResources().getString(R.string.edit_intro));
        // Initialises every view field; the calls that follow dereference them without null
        // checks.
        findViews(v);
        applyRtlGravity();
        setupSpinnerAdapters();
        onViewReadyHook();
        bindListeners();
        populateFields();
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static profile also affects any other live instance. It is kept across a
        // configuration change so the recreated fragment can populate its fields.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            profile = null;
        }
        // Only the response and the session are dropped here; the views and adapters are not
        // touched.
        lastResponse = null;
        session = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Save is consumed here; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            validateAndSubmit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);

        }
    }

    /**
     * An ACTION_UP on the summary WebView posts message 1 with a 10 ms delay, and handleMessage
     * then opens the editor. Returning false lets the WebView still handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.wv_summary && event.getAction() == MotionEvent.ACTION_UP) {
            messageHandler.sendEmptyMessageDelayed(1, 10);
        }
        return false;
    }

    /**
     * Requires that validateAndSubmit has just filled the string ids, mobile and the text
     * snapshot. It builds the query parameters and a JSON body, and runs a PUT through
     * Navigator.runApiTask; the task reports back to onRequestSucceeded or onRequestFailed.
     */
    public void submitProfile() {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            // Without a wait dialog nothing is sent and no message is shown.
            if (dialog == null) {
                return;
            }
            getResources().getString(R.string.required);
            // App key, app id, user id and language go in the query string; the profile values go
            // in the JSON body.
            ArrayList<RequestParam> getParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            String method = "PUT";
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));

            try {
                postParams.put("firstname", firstNameField.getText().toString());
                postParams.put("lastname", lastNameField.getText().toString());
                postParams.put("jobTitle", titleInput);
                postParams.put("jobCompany", companyInput);
                postParams.put("mobile", mobile);
                if (!this.countryId1.equals("") && countryId1 != null) {
                    postParams.put("country", countryId1);
                } else {
                    postParams.put("country", "");
                }
                postParams.put("city", cityId1);
                postParams.put("industry", industryId1);
                postParams.put("gender", genderId1);
                postParams.put("career_level", careerLevelId1);
                postParams.put("maritalstatus", maritalId1);
                // Needs the DobValue tag that showDob set; the millisecond value is re-formatted
                // as yyyy-MM-dd, replacing the display text that validation had left in dob.
                dobCalendar.setTimeInMillis(((DobValue) dobView.getTag()).timeMillis);
                dob = dateFormat.format(dobCalendar.getTime());
                // For the "ar" language the date passes through Navigator.fromArabicNumerals
                // before it is sent.
                if (Navigator.getLanguage().equals("ar")) {
                    postParams.put("dob", Navigator.fromArabicNumerals(dob));
                } else {
                    postParams.put("dob", dob);
                }
                postParams.put("nationality", nationalityId1);
                postParams.put("department_id", functionalAreaId1);
                postParams.put("curSal", currentSalaryId1);
                postParams.put("expSal", expectedSalaryId1);
                // The id and status are sent only when national ids are required, and each only
                // when non-empty.
                if (requiresNationalId) {
                    if (!nationalIdValue.equals("")) {
                        postParams.put("NIC", nationalIdValue);
                    }
                    if (!iqamaStatusValue.equals("")) {
                        postParams.put("iqamastatus", iqamaStatusValue);
                    }
                }
                // The summary is Base64-encoded from the platform default charset; Base64.DEFAULT
                // inserts line breaks in long output.
                String summaryAsBase64 = Base64.encodeToString(summaryHtml.getBytes(), Base64.DEFAULT);
                postParams.put("summary", summaryAsBase64);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = method;
                request.function = getResources().getString(R.string.rest_profile_profile);
                request.getParams = getParams;
                request.postParams = postParams;

                // Navigator.profileUrl is set to the same endpoint string as request.function.
                Navigator.profileUrl = getResources().getString(R.string.rest_profile_profile);
                // The task receives the wait dialog and uses this fragment as its listener; a
                // construction or launch failure shows R.string.server_unreachable.
                ApiRequestTask apiRequestTask = new ApiRequestTask();
                apiRequestTask.setDialog(dialog);
                apiRequestTask.setListener(this);
                apiRequestTask.requestTag = "";
                Navigator.runApiTask(apiRequestTask, request);
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Receives the date from the picker that the date-of-birth container opens.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        DobValue holder = new DobValue();
        // monthOfYear is zero-based, so picking 9 February 1995 gives the string "1995-2-9" for
        // both formatting and parsing.
        holder.formatted = Navigator.formatDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "date", 1);
        holder.timeMillis = Navigator.parseDateMillis(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        Log.i(TAG, holder.formatted);
        // Only the "dob" picker type stores and shows the chosen date.
        if (pickerType.equalsIgnoreCase("dob")) {
            showDob(holder);
        }
    }

    /**
     * Pairs the display text with the millisecond value and is stored as dobView's tag; the
     * millisecond value is what gets submitted.
     */
    private class DobValue {
        String formatted;
        long timeMillis;
    }

    /**
     * Requires a DobValue tag on dobView. It counts 365-day years between the stored date of birth
     * and now; validateAndSubmit rejects results below 13.
     */
    public int getAgeYears() {
        Calendar datecal = Calendar.getInstance();

        Date date1 = datecal.getTime();
        Log.e("Bismillah", "Current time => " + datecal.getTime());

        Date date2 = new Date();
        // Reads the tag through toString, so the tag must be set before this runs.
        String abc = dobView.getTag().toString();
        if (abc == null || abc.equals("")) {
            date2.setTime(date1.getDate());
        } else {
            date2.setTime(((DobValue) dobView.getTag()).timeMillis);
        }

        // A past date of birth gives a negative difference.
        long diff = date2.getTime() - date1.getTime();

        // Example: a birth date of 1 January 2000 checked on 1 January 2020 is about -7305 days;
        // -7305 / 365 truncates to -20, and negating gives 20.
        int age = (int) ((diff / 1000) / 60 / 60 / 24 / 365);
        return age * -1;
    }

    /**
     * Parses the body as a HeartBeatModel. Only an "updateProfile" reply with code "11" changes
     * anything; any other reply is ignored here.
     */
    @Override
    public void onRequestSucceeded(String responseBody, String originalUrl, Navigator.ApiRequest request, String id) {
        // The body is parsed before the null check that follows.
        lastResponse = new Gson().fromJson(responseBody, HeartBeatModel.class);
        if (responseBody != null) {
            // On success the order is: analytics, profile update, activity notification, session
            // update, then leaving the screen.
            if (lastResponse.getApiName().equals("updateProfile") && lastResponse.getCode().equals("11")) {
                sendEditEvent();
                // The shared static profile is updated in place, so onBasicChanged receives the
                // new values.
                profile.setFirstname(firstNameField.getText().toString());
                profile.setLastname(lastNameField.getText().toString());
                profile.setJobTitle(titleInput);
                profile.setJobCompany(companyInput);
                profile.setMobile(mobile);
                // Country name and id are taken from the spinner only when a country id was
                // recorded.
                if (!countryId1.equals("") && countryId1 != null) {
                    profile.setCountry(countrySpinner.getSelectedName());
                    profile.setCountry_id(countrySpinner.getSelectedId());
                }
                // When cityAdapter finds no city for cityId1, the id string itself is stored as
                // the name, which keeps a typed city name such as "Foo".
                if (!(cityId1.equals("") || cityId1 == null)) {
                    Cities city = cityAdapter.findCityById(getActivity(), cityId1);
                    profile.setCity_id(cityId1);
                    // The Arabic or default city name is chosen by the current language.
                    profile.setCity(city == null ? cityId1 : (Navigator.getLanguage().equals("ar") ? city.getName_ar() : city.getName()));
                }
                // The summary is stored Base64-encoded, the same form populateFields decodes.
                String summaryAsBase64 = Base64.encodeToString(summaryHtml.getBytes(), Base64.DEFAULT);
                profile.setProfessionalSummary(summaryAsBase64);
                profile.setIndustry_id(industryId1);
                profile.setGender_id(genderId1);
                profile.setMaritalStatus(maritalId1);
                profile.setDobirth(Navigator.getLanguage().equals("ar") ? Navigator.fromArabicNumerals(dob) : dob);
                profile.setCurSal(currentSalaryId1);
                profile.setExpSal(expectedSalaryId1);
                profile.setCareerLevel_id(careerLevelId1);
                profile.setNationality_id(nationalityId1);
                profile.setDepartment_id(functionalAreaId1);
                if (requiresNationalId) {
                    profile.setNIC(nationalIdValue);
                    profile.setIqamastatus(iqamaStatusValue);
                }
                // The server's own message is shown for the successful save.
                showSnackBar(lastResponse.getMsg());
                if (null != profileActivity) {
                    profileActivity.onBasicChanged(profile);
                    profileActivity.refreshSummaryInternal();
                }
                // The session copies only the name, location and job fields, read back from the
                // updated profile.
                UserSession.getInstance(getActivity()).setFirstName(profile.getFirstname());
                UserSession.getInstance(getActivity()).setLastName(profile.getLastname());
                UserSession.getInstance(getActivity()).setCountry(profile.getCountry());
                UserSession.getInstance(getActivity()).setCity(profile.getCity());
                UserSession.getInstance(getActivity()).setJobCompany(profile.getJobCompany());
                UserSession.getInstance(getActivity()).setJobTitle(profile.getJobTitle());
                // Leaves the form as the last step, after every getActivity call above.
                getActivity().onBackPressed();
            }

        }
    }

    /**
     * Checks the fields in screen order and stops recording errors at the first failure, because
     * every later check also requires !formError, so only that first message is shown. The passing
     * values are copied into the fields that submitProfile and onRequestSucceeded read, and
     * submitProfile runs only when no check failed.
     */
    public void validateAndSubmit() {
        // A single flag; once set, later checks only copy values and never replace the first
        // message.
        Boolean formError = false;
        firstName = firstNameField.getText().toString();
        lastName = lastNameField.getText().toString();
        mobileInput = mobileField.getText().toString();
        titleInput = titleField.getText().toString();
        companyInput = companyField.getText().toString();
        // The displayed date text; here it is used only for the empty check.
        dob = dobView.getText().toString();

        // The first name is checked first, so its message wins when several fields are empty.
        if (firstName.equals("")) {
            formError = true;
            validationError = getString(R.string.first_name_required);
            firstNameField.requestFocus();
        }
        if (lastName.equals("") && !formError) {
            formError = true;
            validationError = getString(R.string.last_name_required);
            lastNameField.requestFocus();
        }
        // In every spinner check here, a true isPlaceholderSelected() is the case that reports the
        // field as required. The id is copied only otherwise.
        if (genderSpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = genderSpinner.getId();
            validationError = getString(R.string.gender_required);
        } else {
            genderId1 = genderSpinner.getSelectedId();
        }
        if (maritalSpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = maritalSpinner.getId();
            validationError = getString(R.string.marital_status_required);
        } else {
            maritalId1 = maritalSpinner.getSelectedId();
        }
        // A date of birth is required, and the age computed from it must be at least 13 years.
        if (dob.equals("") && !formError) {
            formError = true;
            validationError = getString(R.string.date_of_birth_required);
            dobView.requestFocus();
        } else if (getAgeYears() < 13 && !formError) {
            formError = true;
            validationError = getString(R.string.valid_date_of_birth_required);
            dobView.requestFocus();
        }
        // The country id is recorded before the placeholder check, so countryId1 holds the
        // spinner's id even when the check fails.
        countryId1 = countrySpinner.getSelectedId();
        if (countrySpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = countrySpinner.getId();
            validationError = getString(R.string.country_required);
        }
        // validateCity may replace this id with the typed city name.
        cityId1 = citySpinner.getSelectedId();
        if (!validateCity() && !formError) {
            formError = true;
            int id = citySpinner.getId();
            validationError = getString(R.string.city_required);
        }
        // An operator code is required only while its spinner is on screen.
        if (phoneCodeSpinner.isShown()) {
            if (!phoneCodeSpinner.isPlaceholderSelected()) {
                phoneCode = phoneCodeSpinner.getSelectedName();
            } else if (phoneCodeSpinner.isShown() && phoneCodeSpinner.isPlaceholderSelected() && !formError) {
                formError = true;
                int id = phoneCodeSpinner.getId();
                validationError = getString(R.string.mobile_code_required);
            }
        }
        // Dialling-code ids 79 and 86 need at least 7 characters; for example, "12345" with id 79
        // gives R.string.provide_7_digit_number.
        String mobileCodeId = countryCodeSpinner.getSelectedId();
        if (mobileInput.equals("") && !formError) {
            formError = true;
            mobileField.requestFocus();
            validationError = getString(R.string.mobile_number_required);
        } else if (((mobileCodeId.equals("79") || mobileCodeId.equals("86")) && !(mobileField.length() >= 7)) && !formError) {
            formError = true;
            validationError = getString(R.string.provide_7_digit_number);
        } else if ((!mobileCodeId.equals("79") && !mobileCodeId.equals("86") && (mobileField.length() < 1)) && !formError) {
            formError = true;
            validationError = getString(R.string.mobile_number_required);
        }

        // The number is stored with dots between its parts, e.g. code name "A", operator "B" and
        // number "1234567" give "A.B.1234567", or "A.1234567" without an operator spinner;
        // populateFields splits it back on the dots.
        String mobileCode = countryCodeSpinner.getSelectedName();
        // With the operator spinner visible, mobile keeps its earlier value when both the operator
        // code and the number are empty.
        if (phoneCodeSpinner.getVisibility() == View.VISIBLE) {
            if (phoneCode.equals("") && mobileInput.equals("")) {
            } else {
                mobile = mobileCode + "." + phoneCode + "." + mobileInput;
            }
        } else if (!mobileInput.equals("")) {
            mobile = mobileCode + "." + mobileInput;
        }
        // Nationality must be a real choice; its id drives the national-id checks that follow.
        if (nationalitySpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = nationalitySpinner.getId();
            validationError = getString(R.string.nationality_required);
        } else {
            nationalityId1 = nationalitySpinner.getSelectedId();
        }

        String cid = countrySpinner.getSelectedId();
        String nid = nationalitySpinner.getSelectedId();

        // Rules by country and nationality id: nationality 86 needs at least 10 characters
        // starting with "1"; country 86 with another nationality needs an iqama status and an id
        // of at least 10 characters starting with "2"; nationality 79 outside country 86 needs at
        // least 13 characters. Any other combination clears the id.
        if (requiresNationalId) {
            // Country 86 is checked first, and only when no earlier check has failed.
            if (cid.equals("86") && !formError) {
                if (nid.equals("86")) {
                    if (idNumberField.getText().toString().equals("")) {
                        formError = true;
                        validationError = getString(R.string.iqama_id_saudi_id_required);
                        idNumberField.requestFocus();
                    } else if (idNumberField.getText().toString().length() >= 10 && idNumberField.getText().toString().substring(0, 1).equalsIgnoreCase("1")) {
                        nationalIdValue = idNumberField.getText().toString();
                        iqamaStatusValue = "";
                    } else {
                        formError = true;
                        validationError = getString(R.string.valid_iqama_id_saudi_id_required);
                        idNumberField.requestFocus();
                    }
                } else {
                    // Here the status is required first; the id checks run only when a status was
                    // chosen.
                    if (iqamaStatusSpinner.isPlaceholderSelected()) {
                        formError = true;
                        validationError = getString(R.string.iqama_status_required);
                    } else {
                        iqamaStatusValue = iqamaStatusSpinner.getSelectedId();
                    }
                    if (!formError) {
                        if (idNumberField.getText().toString().equals("")) {
                            formError = true;
                            validationError = getString(R.string.iqama_id_saudi_id_required);
                            idNumberField.requestFocus();
                        } else if (idNumberField.getText().toString().length() >= 10 && idNumberField.getText().toString().substring(0, 1).equalsIgnoreCase("2")) {
                            nationalIdValue = idNumberField.getText().toString();
                        } else {
                            formError = true;
                            validationError = getString(R.string.valid_iqama_id_saudi_id_required);
                            idNumberField.requestFocus();
                        }
                    }
                }
            } else if (cid.equals("79") && !formError) {
                // For country 79, nationality 79 needs a 13-character CNIC.
                if (nid.equals("79")) {
                    if (idNumberField.getText().toString().equals("")) {
                        formError = true;
                        validationError = getString(R.string.cnic_required);
                        idNumberField.requestFocus();
                    } else if (idNumberField.getText().toString().length() < 13) {
                        formError = true;
                        validationError = getString(R.string.valid_cnic_required);
                        idNumberField.requestFocus();
                    } else {
                        nationalIdValue = idNumberField.getText().toString();
                        iqamaStatusValue = "";
                    }
                } else if (nid.equals("86")) {
                    if (idNumberField.getText().toString().equals("")) {
                        formError = true;
                        validationError = getString(R.string.iqama_id_saudi_id_required);
                        idNumberField.requestFocus();
                    } else if (idNumberField.getText().toString().length() >= 10 && idNumberField.getText().toString().substring(0, 1).equalsIgnoreCase("1")) {
                        nationalIdValue = idNumberField.getText().toString();
                        iqamaStatusValue = "";
                    } else {
                        formError = true;
                        validationError = getString(R.string.valid_iqama_id_saudi_id_required);
                        idNumberField.requestFocus();
                    }
                } else {
                    nationalIdValue = "";
                    iqamaStatusValue = "";
                }
            } else if (!cid.equals("86") && !formError) {
                // For countries other than 86, the iqama status is cleared before the nationality
                // checks.
                iqamaStatusValue = "";
                if (nid.equals("86")) {
                    if (idNumberField.getText().toString().equals("")) {
                        formError = true;
                        validationError = getString(R.string.iqama_id_saudi_id_required);
                        idNumberField.requestFocus();
                    } else if (idNumberField.getText().toString().length() >= 10 && idNumberField.getText().toString().substring(0, 1).equalsIgnoreCase("1")) {
                        nationalIdValue = idNumberField.getText().toString();
                    } else {
                        formError = true;
                        validationError = getString(R.string.valid_iqama_id_saudi_id_required);
                        idNumberField.requestFocus();
                    }
                } else if (nid.equals("79")) {
                    if (idNumberField.getText().toString().equals("")) {
                        formError = true;
                        validationError = getString(R.string.cnic_required);
                        idNumberField.requestFocus();
                    } else if (idNumberField.getText().toString().length() < 13) {
                        formError = true;
                        validationError = getString(R.string.valid_cnic_required);
                        idNumberField.requestFocus();
                    } else {
                        nationalIdValue = idNumberField.getText().toString();
                    }
                } else {
                    nationalIdValue = "";
                }
            } else {
                // Reached when an earlier check has already failed; both values are cleared.
                nationalIdValue = "";
                iqamaStatusValue = "";
            }
        }
        // The remaining required spinners are checked in screen order.
        if (currentSalarySpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = currentSalarySpinner.getId();
            validationError = getString(R.string.current_salary_required);
        } else {
            currentSalaryId1 = currentSalarySpinner.getSelectedId();
        }
        if (expectedSalarySpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = expectedSalarySpinner.getId();
            validationError = getString(R.string.expected_salary_required);
        } else {
            expectedSalaryId1 = expectedSalarySpinner.getSelectedId();
        }
        if (careerLevelSpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = careerLevelSpinner.getId();
            validationError = getString(R.string.career_level_required);
        } else {
            careerLevelId1 = careerLevelSpinner.getSelectedId();
        }
        if (industrySpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = industrySpinner.getId();
            validationError = getString(R.string.industry_required);
        } else {
            industryId1 = industrySpinner.getSelectedId();
        }
        if (functionalAreaSpinner.isPlaceholderSelected() && !formError) {
            formError = true;
            int id = functionalAreaSpinner.getId();
            validationError = getString(R.string.functional_area_required);
        } else {
            functionalAreaId1 = functionalAreaSpinner.getSelectedId();
        }
        // Both the prompt text and an empty summary count as missing.
        if ((summaryHtml.equalsIgnoreCase(getResources().getString(R.string.enter_summary)) || summaryHtml.equals("")) && !formError) {
            formError = true;
            validationError = getString(R.string.summary_required);
            summaryWebView.requestFocus();
        }
        // Only the first failure's message is shown; a fully valid form is submitted at once.
        if (formError) {
            showSnackBar(validationError);
        } else if (!formError) {
            submitProfile();
        }
    }

    /**
     * Requires the static profile to be set and its country id, nationality id and mobile getters
     * to return non-null strings. Spinner selections are made here after setupSpinnerAdapters, so
     * the selection listeners bound earlier react to them.
     */
    public void populateFields() {
        firstNameField.setText(profile.getFirstname());
        lastNameField.setText(profile.getLastname());
        // The stored summary is Base64 text and is decoded with the platform default charset.
        summaryHtml = new String(Base64.decode(profile.getProfessionalSummary(), Base64.DEFAULT));
        // An empty summary shows the prompt text; validateAndSubmit rejects that text until the
        // user writes a real summary.
        if (summaryHtml.equalsIgnoreCase("")) {
            summaryHtml = getResources().getString(R.string.enter_summary);
        }
        summaryWebView.loadData(summaryHtml, "text/html; charset=UTF-8", "utf-8");

        previousCountry = profile.getCountry();
        titleField.setText(profile.getJobTitle());
        companyField.setText(profile.getJobCompany());

        // A country id of "" or "0" falls back to matching by country name.
        if (!profile.getCountry_id().equals("") && !profile.getCountry_id().equals("0")) {
            countryAutoSelected = false;
            countrySpinner.selectById(profile.getCountry_id());
        } else {
            countrySpinner.selectByName(profile.getCountry());
        }
        // The city adapter follows whatever country was actually selected, which may be none.
        countryId1 = countrySpinner.getSelectedId();
        cityAdapter.setCountryId(countryId1);
        // The city is reset first and set by name further down, once the other spinners are
        // filled.
        citySpinner.selectById("-100");
        industrySpinner.selectById(profile.getIndustry_id());
        genderSpinner.selectById(profile.getGender_id());
        maritalSpinner.selectById(profile.getMaritalStatus());

        // With national ids required and no stored nationality, nationality 86 is preselected.
        if (requiresNationalId) {
            if (profile.getNationality_id().equals("")) {
                nationalitySpinner.selectById("86");
            } else {
                nationalitySpinner.selectById(profile.getNationality_id());
            }
        } else {
            nationalitySpinner.selectById(profile.getNationality_id());
        }

        careerLevelSpinner.selectById(profile.getCareerLevel_id());
        // The stored date of birth is both formatted for display and parsed to milliseconds, which
        // showDob stores as the view's tag.
        DobValue holder = new DobValue();
        holder.formatted = Navigator.formatDate(profile.getDobirth(), "date", 1);
        holder.timeMillis = Navigator.parseDateMillis(profile.getDobirth());
        showDob(holder);
        currentSalarySpinner.selectById(profile.getCurSal());
        expectedSalarySpinner.selectById(profile.getExpSal());
        functionalAreaSpinner.selectById(profile.getDepartment_id());
        // Both city inputs get the saved city; toggleCityInput then shows only the one that
        // applies to the country.
        citySpinner.selectByName(profile.getCity());
        cityField.setText(profile.getCity());
        // Decides, from the country chosen above, which city input is shown.
        toggleCityInput(countryId1);

        // The saved status and NIC are prefilled; updateIdField at the end decides whether they
        // are visible.
        iqamaStatusSpinner.selectById(profile.getIqamastatus());
        idNumberField.setText("" + profile.getNIC());

        if (!profile.getMobile().equals("")) {
            // Stored mobile format: dialling code, optional operator code and number separated by dots.
            String rawMobile = profile.getMobile();
            String[] parts2;
            // Example: "A.B.1234567" splits into {"A", "B", "1234567"}, and "A.1234567" into two
            // parts.
            parts2 = rawMobile.split("\\.");
            String codeName = parts2[0];
            String countryId;
            // The first part is a dialling-code name; when no country matches it, the default
            // country id is used.
            countryId = Navigator.getCountryIdByCode(getActivity(), codeName);
            if (countryId.equals("")) countryId = Navigator.defaultCountryId;
            // For ids 79 and 86, if the field already holds more than 7 characters, the last 7
            // stay in the field and the rest selects the operator code, e.g. "3001234567" gives
            // "1234567" and operator id "300".
            if (countryId.equals("79") || countryId.equals("86")) {

                phoneCodeAdapter.setCountryId(countryId);
                phoneCodeSpinner.selectById("-100");
                phoneCodeSpinner.setVisibility(View.VISIBLE);
                String mobileWithCode = mobileField.getText().toString();
                if (mobileWithCode.length() > 7) {
                    String mobilePart1 = mobileWithCode.substring(mobileWithCode.length() - 7);
                    String mobilePart2 = mobileWithCode.substring(0, mobileWithCode.length() - 7);
                    mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    mobileField.setText(mobilePart1);
                    phoneCodeSpinner.selectById(mobilePart2);
                } else {
                    mobileField.setText(mobileWithCode);
                }
            } else {
                phoneCodeSpinner.setVisibility(View.GONE);
                mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            }
            // The dialling-code spinner follows the parsed country id.
            if (countryId.equals(""))
                countryCodeSpinner.selectById(countrySpinner.getSelectedId());
            else
                countryCodeSpinner.selectById(countryId);
            // The number is written after the dialling code is selected, so clearing done by the
            // country-code listener does not erase it.
            if (parts2.length > 2) {
                // The operator code is selected by name in a posted Runnable, which runs after
                // this pass; by then the country-code listener's reset of the operator spinner to
                // -100 has already happened.
                phoneCodeSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        phoneCodeSpinner.selectByName(parts2[1]);
                    }
                });
                mobileField.setText(parts2[2]);
            } else if (parts2.length == 2) {
                mobileField.setText(parts2[1]);
            }
        } else {
            countryCodeSpinner.selectById(countrySpinner.getSelectedId());
        }
        // Removes itself on the first layout change, so it runs at most once.
        firstNameField.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean laidOut;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldleft, int oldtop, int oldright, int oldbottom) {
                firstNameField.removeOnLayoutChangeListener(this);
                if (laidOut) {
                    return;
                }
                laidOut = true;
            }
        });
        // Bound after the texts are filled, so the cursor moves to the end of the loaded values.
        bindFocusSelection();
        // Runs last so the id field matches the final country and nationality selections.
        updateIdField();
    }

}
