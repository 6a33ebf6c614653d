/*
 * Runs the add or edit screen for a single education record inside ProfileActivity. newInstance
 * stores the record, its list position and the edit flag in static fields, and onCreateView then
 * binds views, sets adapters and wires listeners, in that order. Institutes for the chosen country
 * load into Navigator's shared id and name lists; the first successful load fills the form from
 * the record once and shows the menu. Save validates the form and sends a PUT, and delete asks for
 * confirmation and sends a DELETE to the same endpoint. requestMethod tells the two responses
 * apart, and each one reports to onEducationChanged on the activity before going back.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.DegreeLevelAdapter;
import app.adapters.DegreeTypeAdapter;
import app.adapters.ResultOutOfAdapter;
import app.adapters.ResultStatusAdapter;
import app.adapters.ResultTypeAdapter;
import app.core.UserSession;
import params.RequestParam;
import app.spinner.CitySpinnerAdapter;
import app.spinner.CountrySpinnerAdapter;
import app.spinner.FilterableSpinnerAdapter;
import interfaces.SnackBarProvider;
import analytics.AnalyticsTracker;
import app.util.SimpleTextWatcher;
import pk.meltatec.models.AddDeleteEducation.AddDeleteEducationModel;
import pk.meltatec.models.InstitutesModel.Institute;
import pk.meltatec.models.InstitutesModel.Institutes;
import pk.meltatec.models.InstitutesModel.RestInstitute;
import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.widget.LazySpinner;
import com.google.gson.Gson;

/**
 * A single instance receives API callbacks through ResponseListener and dates from the date picker
 * through OnDateSetListener. Both the start and end pickers deliver to onDateSet, and pickerTarget
 * records which one was opened.
 */
public class AddEducationFragment extends Fragment implements ResponseListener, com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {

    private static final String logTag = AddEducationFragment.class.getSimpleName();

    /**
     * Scratch calendar that several paths share. The start and end click handlers load a stored
     * date into it to split out year, month and day, and saveEducation loads the end date into it
     * to format eduEnd.
     */
    private Calendar endCalendar;
    /**
     * Captured once in bindViews and used as the picker's starting date when a view has no stored
     * date yet.
     */
    private Calendar today;
    private TextView startYearView;
    private TextView endYearView;
    private TextView yearSeparator;
    /**
     * Set in bindViews to December 31 of the year five years after the current one, for example
     * year Y gives Y+5-12-31. Only the end date picker is limited by it.
     */
    private Calendar maxDate;
    private ProfileActivity profileActivity;
    /**
     * Set to "DELETE" or "PUT" before the request runs. Save and delete share one endpoint, so
     * onRequestSucceeded reads this field to choose the branch. The institutes request leaves it
     * unchanged.
     */
    private String requestMethod;
    private InputMethodManager inputManager;
    /**
     * startDate and endDate are written only by populateForm. The current dates live in the tags
     * of startYearView and endYearView, which is what the pickers, validateForm and saveEducation
     * read.
     */
    private DateValue startDate;
    private DateValue endDate;
    private com.rey.material.widget.EditText degreeTitleEdit;
    private com.rey.material.widget.EditText majorSubjectEdit;
    /**
     * Ordered subject list, unique ignoring case through addMajorSubject. Typed entry goes through
     * onMajorSubjectEntered, which stops at three. The list is sent comma-joined as eduMajors and
     * drawn as chips by renderMajorSubjects.
     */
    private java.util.ArrayList<String> majorSubjects=new java.util.ArrayList<>();
    private com.rey.material.widget.EditText resultValueEdit;
    private LinearLayout majorSubjectsLayout;
    private LazySpinner<Cities> citySpinner;
    private View progressView;
    private LinearLayout mainContainer;
    private AddDeleteEducationModel educationResponse;
    /**
     * Set in onDestroy. Both response callbacks return at once when it is set, so a reply that
     * arrives late does not touch views that have been torn down.
     */
    private boolean isDestroyed;
    private RelativeLayout startYearContainer;
    private RelativeLayout endYearContainer;
    /**
     * Built once over Navigator.instituteNames. Later refills of that shared list become visible
     * through notifyDataSetChanged in setupInstitutes, without making a new adapter.
     */
    ArrayAdapter<String> institutesAdapter;
    /**
     * Becomes true after the first institutes response. onCreateOptionsMenu shows save and delete
     * only once it is set.
     */
    private boolean institutesLoaded;
    private com.rey.material.widget.EditText cityEdit;
    private LazySpinner<Countries> countrySpinner;
    private Spinner institutionSpinner;
    private com.rey.material.widget.EditText institutionEdit;
    private LazySpinner<DataDictionary> resultTypeSpinner;
    private CitySpinnerAdapter cityAdapter;
    /**
     * Holds the latest institutes task so onDetach can stop it. Each call to fetchInstitutes
     * overwrites it.
     */
    private ApiRequestTask institutesRequest;
    private UserSession session;
    /**
     * Set at the end of populateForm. Later institutes responses check it so they do not fill the
     * form from the record again over the user's edits.
     */
    private boolean prefilled;
    /**
     * The country the city adapter last followed. updateCityAdapter compares it with the spinner,
     * and setupAdapters replaces the initial "-100" with the spinner's first selection.
     */
    private String selectedCountry = "-100";
    private ViewGroup generalResultContainer;
    private Spinner.OnItemSelectedListener degreeLevelListener;
    /**
     * "start" or "end", set just before a picker opens. onDateSet treats any value other than
     * "start" as the end date.
     */
    private String pickerTarget;
    private Spinner.OnItemSelectedListener resultTypeListener;
    private Spinner.OnItemSelectedListener resultStatusListener;
    private LazySpinner<DataDictionary> degreeTypeSpinner;
    private LazySpinner<DataDictionary> resultStatusSpinner;
    private DegreeTypeAdapter degreeTypeAdapter;
    private String selectedCity;
    private FilterableSpinnerAdapter<Countries> countryAdapter;
    private LazySpinner<DataDictionary> resultOutOfSpinner;
    private FilterableSpinnerAdapter<DataDictionary> resultStatusAdapter;
    private FilterableSpinnerAdapter<DataDictionary> resultTypeAdapter;
    private FilterableSpinnerAdapter<DataDictionary> resultOutOfAdapter;
    private boolean countryChanged;
    private AtomicBoolean cityLoading = new AtomicBoolean();

    /**
     * Display width minus twice the inbound padding, computed in onCreateView and handed to
     * layoutChipsSimple when subject chips are laid out.
     */
    private int layoutWidth;
    private LazySpinner<DataDictionary> degreeLevelSpinner;
    /**
     * isEditMode, position and editedEdu are static and written by newInstance, so they outlive
     * any single fragment. Each new screen must be created through newInstance to reset them. null
     * means a new record is being added.
     */
    private static boolean isEditMode;
    private SnackBar snackBar;
    private static int position;
    private static UserEdu editedEdu;
    /**
     * Formats the end date as year-month for eduEnd. The day that was picked is dropped.
     */
    private DateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * Focus target for the spinners and date views. Moving focus here before hiding the keyboard
     * takes focus away from the visible text fields.
     */
    private com.rey.material.widget.EditText hiddenEditText;


    /**
     * Hides the keyboard and then shows the message in the snack bar owned by the host activity,
     * using the multi-line style with no action button.
     */
    private void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Must run after bindViews and setupAdapters, because the handlers read cityAdapter,
     * degreeTypeAdapter, resultOutOfAdapter and the bound views. Three of the listeners are kept
     * in fields so populateForm can call them directly.
     */
    private void setupListeners() {
        majorSubjectEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the action bits of actionId are compared. Any action other than Done
                // returns false so the default handling still happens.
                if((actionId & EditorInfo.IME_MASK_ACTION)!= EditorInfo.IME_ACTION_DONE){
                    return false;
                }
                inputManager.hideSoftInputFromWindow(majorSubjectEdit.getWindowToken(), 0);
                onMajorSubjectEntered(v.getText().toString());
                return true;
            }
        });

        // Typing a comma commits the text before the first comma. For example, "Physics,Ch" adds
        // "Physics" and clears the box, and "Ch" is lost. A lone "," splits to an empty array, so
        // the box is simply cleared. The clear fires this watcher again with text that has no
        // comma, so it stops there.
        majorSubjectEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String majorsubject = s.toString();
                if(majorsubject.contains(",")){
                    String[] subjects= majorsubject.split(",");
                    if(subjects.length>0)onMajorSubjectEntered(subjects[0]);
                    else majorSubjectEdit.setText("");
                }
            }
        });

        // Touch handlers like this one, on the spinners and the date views, act only on
        // ACTION_DOWN. They move focus to the hidden field and hide the keyboard, then return
        // false so the view still opens its popup or gets its click.
        countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                return false;
            }
        });

        // Passes the status id to updateResultFields, which acts only on "Percentage", "GPA" or
        // "Grade". It then reapplies certificate mode while the status spinner is visible, so the
        // general result block shows only for "Complete".
        resultStatusListener = new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                updateResultFields(resultStatusSpinner.getSelectedId());
                boolean resultTypeSpinnerVisible = resultStatusSpinner.getVisibility()== View.VISIBLE;
                toggleResultFields(resultTypeSpinnerVisible);
            }
        };
        resultStatusSpinner.setOnItemSelectedListener(resultStatusListener);

        // Changes the result inputs to match the chosen type. populateForm calls it with null
        // views and a position of -1, so it must read the spinner and not its arguments.
        resultTypeListener = new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                String resultType=resultTypeSpinner.getSelectedId();
                updateResultFields(resultType);
            }
        };

        resultTypeSpinner.setOnItemSelectedListener(resultTypeListener);
        // Unlike the other touch handlers, this one always hides the keyboard through Navigator.
        // It moves focus to the hidden field only when one of the three text fields, or the hidden
        // field itself, has focus.
        resultOutOfSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                Navigator.hideKeyboard(getActivity());
                if (degreeTitleEdit.isFocused() || majorSubjectEdit.isFocused() ||
                        resultValueEdit.isFocused() || hiddenEditText.isFocused()) {
                    hiddenEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Unlike the other spinners, this one consumes the touch and asks for a country first when
        // countrySpinner.isPlaceholderSelected() is true.
        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);

                if (countrySpinner.isPlaceholderSelected()) {
                    showSnackBar(getString(R.string.select_country_first));
                    return true;
                }
                return false;
            }
        });
        degreeLevelSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                return false;
            }
        });
        degreeTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                return false;
            }
        });

        institutionSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                return false;
            }
        });
        resultTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                return false;
            }
        });

        endYearView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                return false;
            }
        });
        startYearView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;

                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                return false;
            }
        });


        // Opens the picker at the stored start date when the tag holds a positive time, and at
        // today otherwise. Unlike the end picker, no maximum date is set.
        startYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year;
                int month;
                int day;

                if(startYearView.getTag()!=null &&
                        ((DateValue)startYearView.getTag()).timeMillis>0l){
                    endCalendar.setTimeInMillis( ((DateValue)startYearView.getTag()).timeMillis );
                    year=endCalendar.get(Calendar.YEAR);
                    month=endCalendar.get(Calendar.MONTH);
                    day=endCalendar.get(Calendar.DAY_OF_MONTH);
                }else{
                    year=today.get(Calendar.YEAR);
                    month=today.get(Calendar.MONTH);
                    day=today.get(Calendar.DAY_OF_MONTH);
                }

                EnglishDatePickerDialog datePicker=EnglishDatePickerDialog.newInstance(AddEducationFragment.this,year,month,day);

                // Set before the dialog is shown so that onDateSet writes the result to the start
                // view.
                pickerTarget="start";
                int primaryColor = Navigator.resolveThemeColor(getActivity(), R.attr.colorPrimary);
                datePicker.setAccentColor(primaryColor);
                datePicker.showYearPickerFirst(true);
                datePicker.setTitle(getString(R.string.start_date));
                // The picker is shown through the support fragment manager even though this is a
                // platform Fragment, so the host activity must be an androidx FragmentActivity.
                datePicker.show(((androidx.fragment.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "Datepickerdialog");
            }
        });
        endYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year;
                int month;
                int day;
                // Same defaulting as the start picker: a stored end time above zero opens there,
                // and otherwise the picker opens at today.
                if(endYearView.getTag()!=null &&
                        ((DateValue)endYearView.getTag()).timeMillis>0l){
                    endCalendar.setTimeInMillis( ((DateValue)endYearView.getTag()).timeMillis );
                    year=endCalendar.get(Calendar.YEAR);
                    month=endCalendar.get(Calendar.MONTH);
                    day=endCalendar.get(Calendar.DAY_OF_MONTH);
                }else{
                    year=today.get(Calendar.YEAR);
                    month=today.get(Calendar.MONTH);
                    day=today.get(Calendar.DAY_OF_MONTH);
                }

                EnglishDatePickerDialog datePicker=EnglishDatePickerDialog.newInstance(AddEducationFragment.this,year,month,day);

                pickerTarget="end";
                int primaryColor = Navigator.resolveThemeColor(getActivity(), R.attr.colorPrimary);
                datePicker.setAccentColor(primaryColor);
                datePicker.setTitle(getString(R.string.end_date));
                datePicker.showYearPickerFirst(true);
                datePicker.setMaxDate(maxDate);
                datePicker.show(((androidx.fragment.app.FragmentActivity) getActivity()).getSupportFragmentManager(), "Datepickerdialog");
            }
        });

        // Level ids choose the layout as they stand. "836" hides the subjects and uses general
        // results; "371", "846" and "1243" switch to certificate mode; any other level shows the
        // subjects with general results. Then the degree type spinner appears only if the level
        // has types and the general block is visible. For example, "371" with status "Complete"
        // first hides the type spinner in toggleResultFields, and then shows it again here if that
        // level has types.
        degreeLevelListener = new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                String levelId = degreeLevelSpinner.getSelectedId();
                if (levelId.equals("836")) {
                    majorSubjectEdit.setVisibility(View.GONE);
                    majorSubjectsLayout.setVisibility(View.GONE);
                    toggleResultFields(false);
                } else if (levelId.equals("371") ||
                        levelId.equals("846") ||
                        levelId.equals("1243")) {
                    toggleResultFields(true);

                } else {
                    toggleResultFields(false);
                    majorSubjectEdit.setVisibility(View.VISIBLE);
                    majorSubjectsLayout.setVisibility(View.VISIBLE);
                }

                if (Navigator.countDegreeTypes(getActivity(), levelId)>0) {
                    if (degreeTypeAdapter == null) {
                        setupDegreeTypeAdapter();
                    }
                    // Changing to a different level moves the type adapter to it and resets the
                    // type choice, so a type from the old level is not kept.
                    if (!degreeTypeAdapter.getDegreeLevelId().equals(levelId)) {
                        degreeTypeAdapter.setDegreeLevelId(levelId);
                        degreeTypeSpinner.selectByName("-100");
                    }
                    if (generalResultContainer.getVisibility()==View.VISIBLE){
                        degreeTypeSpinner.setVisibility(View.VISIBLE);
                    }
                }else{
                    degreeTypeSpinner.setVisibility(View.GONE);
                }
            }
        };
        degreeLevelSpinner.setOnItemSelectedListener(degreeLevelListener);

        // The position indexes Navigator.instituteIds directly, so the names behind the adapter
        // and that id list must stay index-aligned. "-101" is the id the code pairs with the
        // "other" name, and it opens the free-text field.
        institutionSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                String instituteId = Navigator.instituteIds.get(position);
                if (instituteId.equals("-101")) {
                    institutionEdit.setVisibility(View.VISIBLE);
                    institutionEdit.requestFocus();
                } else {
                    institutionEdit.setVisibility(View.GONE);
                    // The typed name is kept only when a record is being edited, that record is
                    // not complete, and its university name equals the current text. In every
                    // other case the field is cleared.
                    if (editedEdu != null && editedEdu.isComplete() || editedEdu == null
                            || !editedEdu.getEduUniversityName().equals(institutionEdit.getText().toString())) {
                        institutionEdit.setText("");
                    }
                }
            }
        });
        institutionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next on the free-text institute field moves focus away, hides the keyboard and
                // opens the start date picker.
                if (actionId != EditorInfo.IME_ACTION_NEXT) return false;

                hiddenEditText.requestFocus();
                inputManager.hideSoftInputFromWindow(institutionEdit.getWindowToken(), 0);
                startYearView.performClick();
                return true;
            }
        });
        // Compares the city adapter's country with the new one and fetches institutes only when
        // they differ. updateCityAdapter must run before selectedCountry is assigned: it returns
        // early when the two match, so assigning first would leave the cities on the old country.
        // The record's city is restored only when the record belongs to this country, and for a
        // new country a visible institution spinner goes back to its first entry.
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                boolean isNewCountry = false;
                String currentId = cityAdapter.getCountryId();
                String newId = countrySpinner.getSelectedId();
                if (!currentId.equals(newId)) {
                    fetchInstitutes(countrySpinner.getSelectedId());
                    isNewCountry = true;
                }

                updateCityAdapter();
                selectedCountry = countrySpinner.getSelectedId();
                toggleInstitutionField(selectedCountry);
                if (editedEdu != null && selectedCountry.equalsIgnoreCase(editedEdu.getEduCountryID())) {
                    citySpinner.selectByName(editedEdu.getEduCityID());
                    cityEdit.setText(editedEdu.getEduCityID());
                } else {
                    citySpinner.selectByName("-100");
                    cityEdit.setText("");
                }
                cityLoading.set(false);
                countryChanged = false;

                if (institutionSpinner.getVisibility()==View.VISIBLE && isNewCountry) {
                    institutionSpinner.setSelection(0);
                }
            }
        });
    }

    /**
     * Ignores null and blank input and trims the rest. A subject that matches one already in the
     * list ignoring case is skipped, so " physics " is dropped when "Physics" is present.
     */
    private void addMajorSubject(String majorStr){
        if(majorStr==null)return;
        majorStr=majorStr.trim();
        if(majorStr.equals(""))return;

        for(int i=0; i<majorSubjects.size();i++){
            if(majorSubjects.get(i).equalsIgnoreCase(majorStr))return;
        }
        majorSubjects.add(majorStr.trim());
    }

    /**
     * If the wait dialog cannot be shown, nothing is sent. The app keys and user id go as query
     * parameters and edu_id goes in the JSON body. requestMethod must be "DELETE" before the task
     * runs so that the success handler takes the delete branch. Any exception while building or
     * starting the task shows the unreachable message instead.
     */
    private void deleteEducation(){
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog reportDialog = Navigator.showWaitDialog(getActivity(), "");
            if(reportDialog==null)return;
            reportDialog.setCancelable(false);

            requestMethod="";
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            params.add(new RequestParam("user_id", session.getUserId()));
            try {
                postParams.put("edu_id",editedEdu.getEduID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String methodName = getResources().getString(R.string.rest_profile_education);
            requestMethod="DELETE";
            try {
                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = requestMethod;
                apiRequest.function = methodName;
                apiRequest.getParams = params;
                apiRequest.postParams = postParams;

                Navigator.pendingGradeName = methodName;

                ApiRequestTask volleyPostTask = new ApiRequestTask();
                volleyPostTask.setDialog(reportDialog);
                volleyPostTask.setListener(this);
                volleyPostTask.url = methodName;

                Navigator.runApiTask(volleyPostTask, apiRequest);
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        }
        else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Unlike delete, every field goes into the JSON body and the query list is left empty. The
     * same PUT serves add and edit; only the edit case includes edu_id. The caller must have
     * passed validateForm, which guarantees an end date tag and sets selectedCity.
     */
    private void saveEducation() {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog reportDialog = Navigator.showWaitDialog(getActivity(), "");
            if(reportDialog==null)return;
            reportDialog.setCancelable(false);

            requestMethod="";
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("appKey", Navigator.clientKey);
                postParams.put("appId", Navigator.appId);
                postParams.put("lang", Navigator.getLanguage());
                postParams.put("user_id", session.getUserId());
                postParams.put("eduLevel", degreeLevelSpinner.getSelectedId());
                if(degreeTypeSpinner.getVisibility()==View.VISIBLE) {
                    postParams.put("eduType", degreeTypeSpinner.getSelectedId());
                }
                postParams.put("eduTitle", degreeTitleEdit.getText());
                // The spinner position indexes the shared id list. The "-101" entry sends the
                // trimmed free-text name, and any other entry sends the institute id.
                String instituteId=Navigator.instituteIds.get(institutionSpinner.getSelectedItemPosition());
                if(instituteId.equals("-101")) {
                    postParams.put("eduUniversity", institutionEdit.getText().toString().trim());
                } else {
                    postParams.put("eduUniversity", instituteId);
                }
                postParams.put("eduMajors",getMajorSubjectsText());
                // Sends the second space-separated word of the end label, the same word
                // showEndDate displays.
                postParams.put("eduYear",((DateValue)endYearView.getTag()).label.split(" ")[1] );

                // In certificate mode the grade type is the fixed "CertificationStatus" and the
                // value is the status id. The cert_ fields carry the result type and value, and
                // both are blank when the status is "In-Complete". Otherwise the result type and
                // value are sent directly.
                boolean complete = false;
                if(resultStatusSpinner.getVisibility()==View.VISIBLE) {
                    postParams.put("eduGradeType","CertificationStatus");
                    postParams.put("eduGradeVal",resultStatusSpinner.getSelectedId() );
                    complete=resultStatusSpinner.getSelectedId().equals("In-Complete");
                    postParams.put("cert_eduGradeType",complete ? "":resultTypeSpinner.getSelectedId());
                    postParams.put("cert_eduGradeVal",complete ? "":getResultValue() );
                } else {
                    postParams.put("eduGradeType",resultTypeSpinner.getSelectedId() );
                    postParams.put("eduGradeVal",getResultValue() );
                }
                postParams.put("city", selectedCity);
                postParams.put("country", countrySpinner.getSelectedId());
                endCalendar.setTimeInMillis(((DateValue)endYearView.getTag()).timeMillis);
                String endDate;
                // Both branches format the same way; for "ar" the text is also passed through
                // Navigator.fromArabicNumerals before it is sent.
                if (Navigator.getLanguage().equals("ar")) {
                    endDate = monthFormat.format(endCalendar.getTime());
                    endDate = Navigator.fromArabicNumerals(endDate);
                } else {
                    endDate = monthFormat.format(endCalendar.getTime());
                }

                postParams.put("eduEnd", endDate);
                // The out-of value is sent only when the selected result type is GPA, and it is
                // blank for an "In-Complete" certificate.
                if (resultTypeAdapter.getItem(resultTypeSpinner.getSelectedItemPosition()).get_id().equals("GPA")){
                    postParams.put("eduGradeOutOf", complete ? "" : resultOutOfSpinner.getSelectedId());
                }
                if (isEditMode) {
                    postParams.put("edu_id", editedEdu.getEduID());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String methodName = getResources().getString(R.string.rest_profile_education);
            requestMethod="PUT";
            try {
                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = requestMethod;
                apiRequest.function = methodName;
                apiRequest.getParams = params;
                apiRequest.postParams = postParams;

                Navigator.pendingGradeName = methodName;

                ApiRequestTask volleyPostTask = new ApiRequestTask();
                volleyPostTask.setDialog(reportDialog);
                volleyPostTask.setListener(this);
                volleyPostTask.url = methodName;

                Navigator.runApiTask(volleyPostTask, apiRequest);
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        }
        else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Joins the subjects with commas and no spaces, so ["Math", "Physics"] becomes "Math,Physics".
     * An empty list gives "", which validateMajors rejects.
     */
    private String getMajorSubjectsText(){
        if(majorSubjects.size()<1)return "";
        String majors=majorSubjects.get(0);
        for (int i=1; i<majorSubjects.size();i++){
            majors=majors + "," + majorSubjects.get(i);
        }
        return majors;
    }

    /**
     * Stored as the tag of the start and end views. A timeMillis above zero marks a date as set,
     * and label is the display text whose second word becomes the year.
     */
    private class DateValue {
        String label;
        long timeMillis;
    }

    /**
     * Percentage hides the typed value and the separator and fills the out-of spinner with the
     * percentage list, so the choice is made in the spinner. GPA shows the typed value and the
     * separator with the GPA scales. Grade shows the spinner with the grade list. Any other id
     * leaves the views as they are.
     */
    private void updateResultFields( String resultType ) {
        if (resultType.equals("Percentage")) {
            yearSeparator.setVisibility(View.GONE);
            resultValueEdit.setVisibility(View.GONE);
            resultOutOfAdapter.setItems(Navigator.createPercentageList(getActivity()));
        } else if (resultType.equals("GPA")) {
            resultValueEdit.setVisibility(View.VISIBLE);
            yearSeparator.setVisibility(View.VISIBLE);
            yearSeparator.setText(getDateSeparator());
            setupGpaOutOf();
        } else if(resultType.equals("Grade")){
            resultValueEdit.setVisibility(View.GONE);
            resultOutOfSpinner.setVisibility(View.VISIBLE);
            yearSeparator.setVisibility(View.GONE);
            resultOutOfAdapter.setItems(Navigator.createGradesList(getActivity()));
        }
    }

    /**
     * Writes the static state that every later lifecycle method reads. Passing a record turns on
     * edit mode, and passing null means add mode.
     */
    public static AddEducationFragment newInstance(UserEdu edu, int listposition) {
        editedEdu = edu;
        position = listposition;
        if (edu != null) {
            isEditMode = true;
        } else {
            isEditMode = false;
        }
        return new AddEducationFragment();
    }

    /**
     * Runs first in onCreateView. The host activity must implement SnackBarProvider, because the
     * cast fails otherwise. It also creates the calendars that the pickers and saveEducation rely
     * on.
     */
    private void bindViews(View rootView){
        if(Navigator.getAppContext(null)==null && getActivity()!=null){
            Navigator.initAppContext(getActivity());
        }

        inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        snackBar=((SnackBarProvider) getActivity()).getSnackBar();

        if (isEditMode) {
            getActivity().setTitle(getString(R.string.edit_education));
        } else {
            getActivity().setTitle(getString(R.string.add_education));
        }
        startYearContainer = (RelativeLayout) rootView.findViewById(R.id.sp_start_year_container);
        endYearContainer = (RelativeLayout) rootView.findViewById(R.id.sp_end_year_container);
        today = Calendar.getInstance();

        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 5);
        maxDate.set(Calendar.MONTH, 11);
        maxDate.set(Calendar.DAY_OF_MONTH, 31);
        endCalendar = Calendar.getInstance();

        yearSeparator = (TextView) rootView.findViewById(R.id.tv_slash);
        session = new UserSession(getActivity());
        mainContainer = (LinearLayout) rootView.findViewById(R.id.main_container);
        degreeLevelSpinner = (LazySpinner) rootView.findViewById(R.id.sp_degree_level);
        countrySpinner = (LazySpinner) rootView.findViewById(R.id.sp_country);
        degreeTypeSpinner = (LazySpinner) rootView.findViewById(R.id.sp_degree_type);
        resultStatusSpinner = (LazySpinner) rootView.findViewById(R.id.spResultStatus);
        generalResultContainer = (ViewGroup) rootView.findViewById(R.id.vgGeneralResultType);
        citySpinner = (LazySpinner<Cities>) rootView.findViewById(R.id.sp_city);
        cityEdit = (com.rey.material.widget.EditText) rootView.findViewById(R.id.et_city);
        institutionSpinner = (Spinner) rootView.findViewById(R.id.sp_institution);
        institutionEdit = (com.rey.material.widget.EditText) rootView.findViewById(R.id.tv_institution);
        hiddenEditText =(com.rey.material.widget.EditText)rootView.findViewById(R.id.et_hiddenEditText);

        startYearView = (TextView) rootView.findViewById(R.id.sp_start_year);
        startYearView.setFocusable(false);
        endYearView = (TextView) rootView.findViewById(R.id.sp_end_year);

        resultTypeSpinner = (LazySpinner) rootView.findViewById(R.id.sp_result_type);
        resultOutOfSpinner = (LazySpinner<DataDictionary>) rootView.findViewById(R.id.sp_result_out_of);
        progressView = rootView.findViewById(R.id.progressview);
        degreeTitleEdit = (com.rey.material.widget.EditText) rootView.findViewById(R.id.et_degree_title);
        majorSubjectEdit = (com.rey.material.widget.EditText) rootView.findViewById(R.id.et_major_subject);
        majorSubjectsLayout = (LinearLayout) rootView.findViewById(R.id.vgMajorSubjects);
        resultValueEdit = (com.rey.material.widget.EditText) rootView.findViewById(R.id.et_result_value);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: level, visible degree type,
     * title, majors, country, city, institution, end date, then results. Each failure shows its
     * own message, except validateMajors and validateInstitution, which show their own. Only the
     * two result branches can return true.
     */
    private boolean validateForm() {
        if (!degreeLevelSpinner.isPlaceholderSelected()) {
            if(degreeTypeSpinner.getVisibility() != View.GONE &&
                    degreeTypeSpinner.isPlaceholderSelected()){
                showSnackBar(getResources().getString(R.string.please_select_degree_type));
            }else if (degreeTitleEdit.length() > 0) {
                if (!validateMajors())return false;

                if (!countrySpinner.isPlaceholderSelected()) {
                    if(validateCity()){
                        if(validateInstitution()){
                            if(endYearView.getTag()!=null &&
                                    ((DateValue)endYearView.getTag()).timeMillis>0l){

                                // In certificate mode a placeholder status fails. For "Complete",
                                // validateResult runs only when the value field is visible and
                                // holds a number, such as "3.2" under GPA. Otherwise, or for any
                                // other status, the status alone passes.
                                if(resultStatusSpinner.getVisibility() == View.VISIBLE){
                                    if (resultStatusSpinner.isPlaceholderSelected()) {
                                        showSnackBar(getString(R.string.please_select_result_status));
                                        return false;
                                    }else if (resultStatusSpinner.getSelectedId().equals("Complete")) {
                                        boolean someResultTypePicked=false;
                                        try{
                                            if(resultValueEdit.getVisibility()==View.VISIBLE) {
                                                Double.valueOf(resultValueEdit.getText().toString());
                                                someResultTypePicked = true;
                                            }
                                        }catch(Exception ignored){}

                                        if(someResultTypePicked && !validateResult()) {
                                            if (resultTypeSpinner.isPlaceholderSelected()) {
                                                showSnackBar(getResources().getString(R.string.please_select_result_type));
                                            }
                                            return false;
                                        }
                                    }
                                    return true;
                                }else {
                                    // In general mode a result type must be picked and
                                    // validateResult must pass.
                                    if (!resultTypeSpinner.isPlaceholderSelected()) {
                                        if(validateResult())return true;
                                    }else{
                                        showSnackBar(getResources().getString(R.string.please_select_result_type));
                                    }
                                    return false;
                                }
                            }else{
                                showSnackBar(getResources().getString(R.string.please_select_end_year));
                            }
                        }
                    }else{
                        showSnackBar(getResources().getString(R.string.please_select_city_education));
                    }
                } else {
                    showSnackBar(getResources().getString(R.string.please_select_country_education));
                }
            } else {
                showSnackBar(getResources().getString(R.string.please_enter_degree_title));
            }
        } else {
            showSnackBar(getResources().getString(R.string.please_select_degree_level));
        }
        return false;
    }

    /**
     * Applies only while the subject field is shown. Text still sitting in the box does not count,
     * which is why the save handler calls saveAndValidateSubject first.
     */
    private boolean validateMajors(){
        if(majorSubjectEdit.getVisibility()==View.VISIBLE){
            String majors = getMajorSubjectsText();
            if (majors.equals("")) {
                showSnackBar(getResources().getString(R.string.please_enter_degree_major));
                return false;
            }
        }
        return true;
    }

    /**
     * Percentage and Grade need a choice in the out-of spinner. GPA needs a number no larger than
     * the chosen out-of id parsed as a number. A passing value is rewritten through Double, so "3"
     * under "4" becomes "3.0", while "5" under "4" shows the correct-value message. Empty text
     * fails to parse and shows the select-value message.
     */
    private boolean validateResult(){
        String resultType=resultTypeSpinner.getSelectedId();
        boolean isNumber=false;
        if( resultType.equals("Percentage") || resultType.equals("Grade") ){
            if (!resultOutOfSpinner.isPlaceholderSelected()) {
                return true;
            } else {
                showSnackBar(getResources().getString(R.string.please_select_result_value));
            }
        }else if(resultType.equals("GPA")){
            try {
                Double.valueOf( resultValueEdit.getText().toString() );
                isNumber=true;
            } catch (Exception ignored) {}
            if (isNumber && resultValueEdit.getText().length() > 0 && !resultOutOfSpinner.isPlaceholderSelected()) {
                if(Double.valueOf( resultValueEdit.getText().toString() ) <=
                        Double.valueOf( resultOutOfSpinner.getSelectedId() )){

                    resultValueEdit.setText( "" + Double.valueOf(resultValueEdit.getText().toString()) );
                    return true;
                }else{
                    showSnackBar(getResources().getString(R.string.please_make_correct_result_value));
                }
            } else if (isNumber && resultValueEdit.getText().length() > 0) {
                if (resultOutOfSpinner.isPlaceholderSelected()) {
                    showSnackBar(getResources().getString(R.string.please_select_result_out_of));
                }
            } else {
                showSnackBar(getResources().getString(R.string.please_select_result_value));
            }
        }
        return false;
    }

    /**
     * Countries that have a city list need a choice in the spinner, and others need non-empty free
     * text. On success it sets selectedCity, which saveEducation then sends, so it must run before
     * saving. It shows no message itself.
     */
    private boolean validateCity(){
        if(countrySpinner.isPlaceholderSelected()){
            return false;
        }

        if(Navigator.hasCities(getActivity(),countrySpinner.getSelectedId())){
            if(citySpinner.isPlaceholderSelected()){
                return false;
            }
            selectedCity = citySpinner.getSelectedId();
        } else {
            selectedCity=cityEdit.getText().toString();
            if(selectedCity.equals("")){
                return false;
            }
        }
        return true;
    }

    /**
     * Position 0 is rejected as no choice. For the "-101" entry the trimmed name must be longer
     * than four characters: empty text gets the enter message, and "abcd" gets the valid-name
     * message, while "abcde" passes.
     */
    private boolean validateInstitution(){
        if(institutionSpinner.getSelectedItemPosition() <= 0){
            showSnackBar(getResources().getString(R.string.please_select_institute));
            return false;
        }
        String instituteId=Navigator.instituteIds.get(institutionSpinner.getSelectedItemPosition());
        if(instituteId.equals("-101")) {
            if (institutionEdit.getText().toString().trim().length() <= 4) {
                if(institutionEdit.getText().toString().trim().length()==0){
                    showSnackBar(getResources().getString(R.string.please_enter_institute));
                }else{
                    showSnackBar(getResources().getString(R.string.please_valid_institute));
                }
                return false;
            }
        }
        return true;
    }

    private void onMajorSubjectEntered(String subject){
        // The cap is checked before adding, so a fourth subject hides the keyboard and shows the
        // limit message instead. Either way the chips are redrawn and the box is cleared.
        if( majorSubjects.size()<3 ){
            addMajorSubject(subject);
        }else {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(majorSubjectEdit.getWindowToken(), 0);
            showSnackBar(getString(R.string.maximum_3_major_subjects_can_be_added));
        }
        renderMajorSubjects();
        majorSubjectEdit.setText("");
    }

    /**
     * GPA restores the typed value, from the cert field or the plain grade field, and restores the
     * out-of from eduGradeOutOf. Percentage and Grade restore the stored value as the out-of
     * choice. populateForm calls the type listener first so the out-of spinner already holds the
     * list for that type.
     */
    private void fillResultFields(boolean isCertResult) {
        if (resultTypeSpinner.getSelectedId().equals("GPA")){
            resultValueEdit.setText(isCertResult ? editedEdu.getCertEduGradeVal() : editedEdu.getEduGradeVal() );
            resultOutOfSpinner.selectByName(editedEdu.getEduGradeOutOf());
        } else if (resultTypeSpinner.getSelectedId().equals("Percentage") || resultTypeSpinner.getSelectedId().equals("Grade")) {
            resultOutOfSpinner.selectByName(isCertResult ? editedEdu.getCertEduGradeVal() : editedEdu.getEduGradeVal());
        }
    }

    /**
     * Returns early when the spinner still shows selectedCountry. Otherwise the city adapter
     * switches to the new country and the city resets. Callers must update selectedCountry
     * afterwards, or the next call returns early.
     */
    private void updateCityAdapter(){
        if ( selectedCountry != null && selectedCountry.equals(countrySpinner.getSelectedId()) ) {
            return;
        }
        cityAdapter.setCountryId(countrySpinner.getSelectedId());
        citySpinner.selectByName("-100");
    }

    /**
     * Sends an analytics event. For the add and edit titles it logs the form's current values
     * under that title. Any other title, which is how the delete path passes the record's title,
     * is logged as a single "title" parameter under delete_education.
     */
    private void showEndDateOrNot(String title) {
        if(title.equalsIgnoreCase("add_education") || title.equalsIgnoreCase("edit_education")) {
            Bundle params = new Bundle();
            params.putString("degree_level", degreeLevelSpinner.getSelectedName());
            params.putString("degree_type", degreeTypeSpinner.getSelectedName());
            params.putString("degree_title", degreeTitleEdit.getText().toString());
            params.putString("field_of_study", majorSubjectEdit.getText().toString());
            params.putString("country", countrySpinner.getSelectedName());
            params.putString("city", citySpinner.getSelectedName());
            params.putString("institution", institutionSpinner.getSelectedItem().toString());
            params.putString("end_year", endYearView.getText().toString());
            params.putString("result_type", resultTypeSpinner.getSelectedName());
            params.putString("result_value", resultValueEdit.getText().toString());
            params.putString("result_out_of", resultOutOfSpinner.getSelectedName());
            AnalyticsTracker.logEvent(params, getActivity(), title);
        }else {
            Bundle params=new Bundle();
            params.putString("title",title);
            AnalyticsTracker.logEvent(params, getActivity(), "delete_education");
        }
    }

    /**
     * The host must be a ProfileActivity, or the cast throws. It is used later to report each add,
     * edit or delete.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        profileActivity = (ProfileActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not run and save and delete would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The setup order is required. Listeners use the adapters, and the adapters and locale layout
     * use the bound views. padding is size_padding_inbound in pixels times two, so 16 dp at
     * density 2.0 (32 px) gives 64. layoutWidth sizes the subject chips.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_education_layout,
                container, false);
        Navigator.logScreenView(getActivity(), "AddEducationFragment");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float ratio = 1.0f;
        final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratio, dm);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int padding = (int) (getResources().getDimension(R.dimen.size_padding_inbound) * 2.0f);
        layoutWidth = display.getWidth() - padding;

        bindViews(rootView);
        applyLocaleLayout();
        setupAdapters();
        setupListeners();

        // Clearing the tags makes the pickers start at today and makes validateForm treat the end
        // date as missing until one is picked or filled in.
        startYearView.setTag(null);
        endYearView.setTag(null);
        // Add mode fetches institutes for the default country and points the city adapter at it.
        // An edited record with a blank country skips the fetch: it makes sure the shared list
        // holds the "-101" other entry, then fills the form at once. An edited record with a
        // country waits for the institutes response to fill the form.
        if(editedEdu==null) {
            fetchInstitutes(Navigator.defaultCountryId);
            selectedCountry=Navigator.defaultCountryId;
            countrySpinner.selectByName(selectedCountry);
            cityAdapter.setCountryId(selectedCountry);
        }else{
            if(editedEdu.getEduCountryID().equals("")) {
                countrySpinner.selectByName("");
                if (Navigator.instituteIds.indexOf("-101") < 0){
                    Navigator.instituteIds.clear();
                    Navigator.instituteNames.clear();
                    Navigator.instituteIds.add("-101");
                    Navigator.instituteNames.add(Navigator.getAppContext(null).getString(R.string.other));
                }else{
                    institutionSpinner.setSelection(Navigator.instituteIds.indexOf("-101"));
                }
                setupInstitutes();
                if(editedEdu!=null && !prefilled){
                    populateForm();
                    hideProgress();
                }
            }else {
                fetchInstitutes(editedEdu.getEduCountryID());
            }
        }

        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        return rootView;
    }

    @Override
    public void onDestroy()  {
        super.onDestroy();
        isDestroyed=true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops only the pending institutes request; the save and delete tasks are not held in
        // fields.
        if(institutesRequest!=null)institutesRequest.stopExecution();
    }

    /**
     * Hides every item, including ones the activity added. Save comes back once institutes have
     * loaded, and delete comes back only when a record is being edited.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int length = menu.size();
        for (int i = 0; i < length; i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setVisible(false);
        }
        if(institutesLoaded){
            if (editedEdu != null) {
                MenuItem sidePlayerItem = menu.findItem(R.id.menu_delete);
                sidePlayerItem.setVisible(true);
            }
            MenuItem sidePlayerItem = menu.findItem(R.id.menu_save);
            sidePlayerItem.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Commits text still in the subject box through addMajorSubject, which skips the three-subject
     * check in onMajorSubjectEntered. It always returns true.
     */
    public boolean saveAndValidateSubject(){
        String majorSubject = majorSubjectEdit.getText().toString().trim();
        if(!majorSubject.equals("")){
            addMajorSubject(majorSubject);
        }
        return true;
    }

    public void fetchInstitutes( String country_id){
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog reportDialog=null;
            // A wait dialog is shown only after hideProgress has revealed the form. The first load
            // runs behind the progress view, and if the dialog cannot be shown, nothing is
            // fetched.
            if(mainContainer.getVisibility()==View.VISIBLE) {
                reportDialog = Navigator.showWaitDialog(getActivity(), "");
                if(reportDialog==null)return;
            }

            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            params.add(new RequestParam("user_id", session.getUserId()));
            try {
                postParams.put("country_id",country_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String methodName = getResources().getString(R.string.rest_get_institutes);
            try {
                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = "GET";
                apiRequest.function = methodName;
                apiRequest.getParams = params;
                apiRequest.postParams = postParams;

                Navigator.pendingGradeName = methodName;

                institutesRequest = new ApiRequestTask();
                institutesRequest.setListener(this);
                institutesRequest.setDialog(reportDialog);
                institutesRequest.url = methodName;

                Navigator.runApiTask(institutesRequest, apiRequest);
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        }
        else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Percentage and Grade take their value from the out-of spinner's id, and any other type takes
     * the typed text.
     */
    public String getResultValue() {
        if(resultTypeSpinner.getSelectedId().equals("Percentage") || resultTypeSpinner.getSelectedId().equals("Grade")){
            return resultOutOfSpinner.getSelectedId();
        }
        return resultValueEdit.getText().toString();
    }

    /**
     * Steps run in order because each relies on the one before. The level is selected and its
     * listener fired to set visibility, the type adapter is moved to that level before the type is
     * picked, the country is selected before the city adapter follows it, and the result type
     * listener runs before fillResultFields. The institution falls back to the "-101" entry with
     * the stored name typed in when the record's id is not in the shared list.
     */
    public void populateForm() {
        degreeLevelSpinner.selectByName(editedEdu.getHighestDegreeID());
        degreeLevelListener.onItemSelected(null, null, -1, -1L);
        degreeTypeAdapter.setDegreeLevelId(degreeLevelSpinner.getSelectedId());
        degreeTypeSpinner.selectByName(editedEdu.getEduType());
        degreeTitleEdit.setText(editedEdu.getEduTitle());
        if (editedEdu.getDegreeMajorSub() != null && !editedEdu.getDegreeMajorSub().trim().equals("")) {
            Log.d("execute", editedEdu.getDegreeMajorSub());
            majorSubjects.clear();
            String[] subjects= editedEdu.getDegreeMajorSub().split(",");
            for(String subject: subjects){
                addMajorSubject(subject);
            }
            renderMajorSubjects();
        }
        countrySpinner.selectByName(editedEdu.getEduCountryID());
        updateCityAdapter();
        citySpinner.selectByName(editedEdu.getEduCityID());
        cityEdit.setText(editedEdu.getCityName());
        toggleInstitutionField(editedEdu.getEduCountryID());
        int index = Navigator.instituteIds.indexOf(editedEdu.getEduUniversity());
        if (index < 0) {
            index = Navigator.instituteIds.indexOf("-101");
            institutionEdit.setText(editedEdu.getEduUniversityName());
            institutionEdit.setVisibility(View.VISIBLE);
        } else {
            institutionEdit.setVisibility(View.GONE);
        }
        institutionSpinner.setSelection(index);
        startDate = new DateValue();
        startDate.label = Navigator.formatMonthYear( editedEdu.getEduStartDate() );
        startDate.timeMillis = Navigator.parseDateMillis( editedEdu.getEduStartDate() );
        endDate = new DateValue();
        endDate.label = Navigator.formatMonthYear( editedEdu.getEduEndDate() );
        endDate.timeMillis = Navigator.parseDateMillis( editedEdu.getEduEndDate() );

        showStartDate(startDate);
        showEndDate(endDate);

        if(editedEdu.getEduGradeType()!=null && editedEdu.getEduGradeType().equals("CertificationStatus"))
        {
            resultStatusSpinner.selectByName(editedEdu.getEduGradeVal());
            resultTypeSpinner.selectByName(editedEdu.getCertEduGradeType());
            resultTypeListener.onItemSelected(null, null, -1, -1L);
            fillResultFields(true);
        }
        else
        {
            resultTypeSpinner.selectByName(editedEdu.getEduGradeType());
            resultTypeListener.onItemSelected(null, null, -1, -1L);
            fillDefaultResult();
        }
        prefilled = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();

        if (itemId_ == R.id.menu_save) {
            Navigator.hideKeyboard(getActivity());
            // Commits any pending subject first so validateMajors can see it. A validation failure
            // returns true and nothing is sent; a valid form saves and then falls through to
            // super.
            if (!saveAndValidateSubject() || !validateForm()) return true;
            saveEducation();
        }else if (itemId_ == R.id.menu_delete) {
            confirmDelete();
        }
            return super.onOptionsItemSelected(item);
    }

    //from dialog
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added. For year Y with monthOfYear 0, the text
        // "Y-1" is passed to Navigator for both the label and the time. The day is discarded.
        DateValue date=new DateValue();
        date.label= Navigator.formatMonthYear(year + "-" + (monthOfYear + 1));
        date.timeMillis= Navigator.parseDateMillis(year + "-" + (monthOfYear + 1));
        Log.i(logTag, date.label);

        if(pickerTarget.equalsIgnoreCase("start")){
            showStartDate(date);
        }else{
            showEndDate(date);
        }
    }

    /**
     * An empty label from Navigator leaves the view and its tag unchanged. Otherwise the tag is
     * set so the picker reopens at this date.
     */
    private void showStartDate(DateValue date){
        if( date.label.equals("") )return;
        startYearView.setText( Navigator.formatMonthYear(date.label) );
        startYearView.setTag(date);
    }

    /**
     * Shows only the second space-separated word of the label. The tag keeps the full value for
     * validateForm and saveEducation.
     */
    public void showEndDate(DateValue date){
        if( date.label.equals("") )return;
        endYearView.setTag(date);
        endYearView.setText(date.label.split(" ")[1]);
    }

    /**
     * Routes each reply by method name and, for the shared education endpoint, by requestMethod.
     * An institutes reply refills Navigator's shared lists, fills the form once for an edited
     * record, reselects the institution for a record with a blank country, and then shows the
     * menu. A PUT reply stores the server's canApply and replaces editedEdu with the first
     * returned record before it is reported. A DELETE reply reports the record as it was before.
     */
    @Override
    public void onRequestSucceeded(String responseString, String methodName, Navigator.ApiRequest apiRequest, String lastModified) {
        if(isDestroyed)return;

        Gson jsonParser = new Gson();
        hideProgress();
        if(methodName!=null && methodName.equals(getResources().getString(R.string.rest_get_institutes))){
            RestInstitute restInstitute =
                    (RestInstitute) jsonParser.fromJson(responseString, RestInstitute.class);

            Institutes allInstitutes= restInstitute.getResponse();

            Institute selectInstitute = new Institute();
            selectInstitute.setSchoolID("-100");
            selectInstitute.setSchoolName("Select Institute");
            Navigator.fillInstitutes(allInstitutes.getData());
            if(editedEdu!=null && !prefilled) {
                populateForm();
                hideProgress();
            } else if (editedEdu!=null && editedEdu.getEduCountryID().equals("")) {
                int index = Navigator.instituteIds.indexOf(editedEdu.getEduUniversity());
                if (index < 0) {
                    index = Navigator.instituteIds.indexOf("-101");
                    institutionEdit.setVisibility(View.VISIBLE);
                } else {
                    institutionEdit.setVisibility(View.GONE);
                }
                institutionSpinner.setSelection(index );
            }
            setupInstitutes();
            institutesLoaded = true;
            if (getActivity() != null) getActivity().invalidateOptionsMenu();
        }else if(  methodName.equalsIgnoreCase(getResources().getString(R.string.rest_profile_education))
                && requestMethod.equalsIgnoreCase("PUT") ){
            educationResponse = new AddDeleteEducationModel();
            educationResponse = (AddDeleteEducationModel) jsonParser.fromJson(responseString, AddDeleteEducationModel.class);

            Navigator.checkProfileCompletion(getActivity(), educationResponse.getCanApply() );
            UserSession.getInstance(getActivity()).setCanApply( educationResponse.getCanApply() );

            editedEdu = educationResponse.getData().get(0);
            if(isEditMode){
                showEndDateOrNot("edit_education");
                profileActivity.onEducationChanged(editedEdu, position, "edit");
            } else {
                showEndDateOrNot("add_education");
                profileActivity.onEducationChanged(editedEdu, position, "add");
            }
            showSnackBar(educationResponse.getMsg());
            if (getActivity()!=null) getActivity().onBackPressed();
        }else if(  methodName.equalsIgnoreCase(getResources().getString(R.string.rest_profile_education))
                            && requestMethod.equalsIgnoreCase("DELETE") ){
                        educationResponse = new AddDeleteEducationModel();
            educationResponse = (AddDeleteEducationModel) jsonParser.fromJson(responseString, AddDeleteEducationModel.class);

            profileActivity.onEducationChanged(editedEdu, position, "delete");
            showEndDateOrNot(editedEdu.getEduTitle());
            showSnackBar(educationResponse.getMsg());
            if (getActivity()!=null) getActivity().onBackPressed();
        }
    }

    /**
     * The adapter lists the types of the currently selected level. It is created in setupAdapters
     * and again by the level listener if it is still null.
     */
    void setupDegreeTypeAdapter() {
        degreeTypeAdapter = new DegreeTypeAdapter(getActivity());
        degreeTypeAdapter.setDegreeLevelId(degreeLevelSpinner.getSelectedId());
        degreeTypeSpinner.setAdapter(degreeTypeAdapter);
    }

    @Override
    public void onRequestFailed(String responseString, String methodName, Navigator.ApiRequest apiRequest, String lastModified, String userMessage, int responseCode) {
        // Failures only show the message passed in, and nothing is shown once the fragment is
        // destroyed.
        if(isDestroyed)return;
        showSnackBar(userMessage );
    }

    /**
     * Backslash in right-to-left layouts and slash otherwise. It is shown between a GPA value and
     * its out-of.
     */
    private String getDateSeparator() {
        return Navigator.isRtl() ? "\\" : "/";
    }

    private void setupAdapters() {
        degreeLevelSpinner.setAdapter(new DegreeLevelAdapter(getActivity()));
        countryAdapter = new CountrySpinnerAdapter(getActivity(), R.layout.row_spn_out_of);
        countrySpinner.setAdapter(countryAdapter);
        //Select Country
        countrySpinner.selectByName("");
        selectedCountry = countrySpinner.getSelectedId();
        cityAdapter = new CitySpinnerAdapter(getActivity(), R.layout.row_spn_out_of);
        cityAdapter.setCountryId(selectedCountry);
        citySpinner.setAdapter(cityAdapter);
        resultTypeAdapter = new ResultTypeAdapter(getActivity());
        resultTypeSpinner.setAdapter(resultTypeAdapter);
        resultOutOfAdapter = new ResultOutOfAdapter(getActivity());
        resultOutOfSpinner.setAdapter(resultOutOfAdapter);
        resultOutOfAdapter.expandList(resultOutOfSpinner.getSelectedId() );
        resultStatusAdapter = new ResultStatusAdapter(getActivity());
        resultStatusSpinner.setAdapter(resultStatusAdapter);
        resultStatusAdapter.expandList(resultStatusSpinner.getSelectedId() );
        setupDegreeTypeAdapter();
    }

    private void fillDefaultResult() {
        fillResultFields(false);
    }

    /**
     * After the GPA list is loaded, the first position is selected.
     */
    private void setupGpaOutOf() {
        resultOutOfAdapter.setItems(Navigator.createGpaTypeList(getActivity()));
        resultOutOfSpinner.setSelection(0);
    }

    /**
     * Certificate mode hides the degree type spinner, shows the status spinner, and shows the
     * general result block only for status "Complete". The other mode shows the degree type and
     * general block and hides the status spinner.
     */
    private void toggleResultFields(boolean certificate){
        if (certificate) {
            degreeTypeSpinner.setVisibility(View.GONE);
            if (resultStatusSpinner.getSelectedId().equals("Complete")) {
                generalResultContainer.setVisibility(View.VISIBLE);
            } else {
                generalResultContainer.setVisibility(View.GONE);
            }
            resultStatusSpinner.setVisibility(View.VISIBLE);
        } else {
            degreeTypeSpinner.setVisibility(View.VISIBLE);
            generalResultContainer.setVisibility(View.VISIBLE);
            resultStatusSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Countries with a city list use the city spinner and others use the free-text city field, the
     * same rule validateCity checks.
     */
    private void toggleInstitutionField(String countryId) {
        if (Navigator.hasCities(getActivity(), countryId)) {
            cityEdit.setVisibility(View.GONE);
            citySpinner.setVisibility(View.VISIBLE);
        } else {
            cityEdit.setVisibility(View.VISIBLE);
            citySpinner.setVisibility(View.GONE);
        }
    }

    private void setupInstitutes(){
        // The adapter is built once over the shared names list; later calls only tell it the list
        // changed.
        if (institutesAdapter == null) {
            institutesAdapter =Navigator.createStringArrayAdapter(getActivity(), R.layout.row_spn,
                    Navigator.instituteNames, "Institutes");
            institutionSpinner.setAdapter(institutesAdapter);
        }
        institutesAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after bindViews. Right-to-left layouts right-align the text fields and date views,
     * and every layout gets the matching separator.
     */
    private void applyLocaleLayout() {
        yearSeparator.setText(getDateSeparator());
        if (Navigator.isRtl()) {
            degreeTitleEdit.setGravity(Gravity.RIGHT);
            majorSubjectEdit.setGravity(Gravity.RIGHT);
            startYearView.setGravity(Gravity.RIGHT);
            endYearView.setGravity(Gravity.RIGHT);
            resultValueEdit.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Only the Yes button calls deleteEducation; No just dismisses.
     */
    private void confirmDelete() {
        final androidx.appcompat.app.AlertDialog dialog;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        dialog = builder.create();
        builder.setTitle(getResources().getString(R.string.delete_education));
        builder.setMessage(getResources().getString(R.string.delete_education_msg));

        builder.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteEducation();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Rebuilds every chip from the list. Each cross stores its index, and removing it redraws the
     * chips, so for [A, B, C] removing index 0 leaves [B, C] with new indexes 0 and 1. The cast to
     * int makes List.remove drop by position and not by value. An empty list hides the layout.
     */
    private void renderMajorSubjects(){
        LinearLayout tagsView=majorSubjectsLayout;
        if(majorSubjects.size()>0){
            tagsView.setVisibility(View.VISIBLE);
            tagsView.removeAllViews();
            View[] views = new View[majorSubjects.size()];
            for (Integer i = 0; i < majorSubjects.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate( R.layout.skill_item_match_job_layout, null );
                TextView tag= (TextView) view.findViewById( R.id.filterText );
                tag.setText(Html.fromHtml(majorSubjects.get(i)));

                ImageView imgCross = (ImageView) view.findViewById( R.id.filterCross );
                // the tag holds the subject's index for removal
                imgCross.setTag(i);
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            Integer key = (Integer) view.getTag();
                            majorSubjects.remove((int) key);
                            renderMajorSubjects();
                        }catch(Exception e){ Navigator.logException("AEF1", "", e);}
                    }
                });
                views[i] = view;
            }
            Navigator.layoutChipsSimple(getActivity(), layoutWidth, tagsView, views, getActivity().getApplicationContext());
        }else{
            tagsView.setVisibility(View.GONE);
        }
    }

    public void hideProgress(){
        // Posts to the UI thread so it can be called from any thread; the activity must still be
        // attached. Showing the main container also makes later fetchInstitutes calls show a wait
        // dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
            }
        });

    }
}
