/*
 * Shows one event's full details and lets the signed-in user mark themselves going or not going,
 * mirroring that choice in the device calendar. onCreateView reads the Event from the arguments,
 * binds views and sends a GET whose tag is the events endpoint plus the event id.
 * onRequestSucceeded and onRequestFailed tell responses apart by that tag or the going endpoint.
 * The goingRequested and checkedIn fields remember which going request was last sent, so its
 * response can be handled. Calendar row ids are kept in CalendarPrefs keyed by event id, linking
 * each insert to a later delete.
 */
package app.companies;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.CalendarPrefs;
import app.core.UserSession;
import params.RequestParam;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import pk.meltatec.models.ShowEventsModel.Event;
import pk.meltatec.models.ShowEventsModel.EventsDetailModel;
import pk.meltatec.models.ShowEventsModel.ExhibitingCompanies;
import pk.meltatec.models.going.Going;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.LoginActivityMain;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import app.widget.DismissCancelListener;
import com.google.gson.Gson;
/**
 * Receives API callbacks because each ApiRequestTask built here is given this fragment as its
 * listener.
 */
public class EventDetailFragment extends Fragment
        implements ResponseListener, TitledFragment {

    private static final String TAG = EventDetailFragment.class.getSimpleName();
    View exhibitingCompaniesDivider;
    /**
     * Full event from the detail response. It is null until that response succeeds, so the menu,
     * the going response branch and the permission result all check it first.
     */
    Event event;
    /**
     * Set in onDestroy and onDetach so that late API responses are dropped instead of touching
     * views or a missing activity.
     */
    private boolean detached;
    private EventsDetailModel eventDetailModel;
    /**
     * Event passed in the arguments. Only its id is used here, to build the detail endpoint and
     * the tag that marks its response.
     */
    private Event eventDetail;
    private ViewGroup isGoingOverlayContainer;
    private String source = "";
    /**
     * Going or not going, as last sent by sendGoingRequest. onRequestSucceeded reads it to choose
     * between updating to "Y" and updating to "N".
     */
    private boolean goingRequested;
    /**
     * True when the last going request was a check-in. onRequestSucceeded tests it before
     * goingRequested, so a check-in response always leads to the share dialog path.
     */
    private boolean checkedIn;
    private Context appContext;
    /**
     * Replaced by the server's list on a successful detail load and handed unchanged to
     * ExhibitingCompaniesFragment.
     */
    List<ExhibitingCompanies> exhibitingCompanies = new ArrayList<>();
    private SwitchCompat currentlyWorkHereSwitch;
    private TextView isGoingCountText;
    private Context viewContext;
    private TextView titleText;
    private TextView locationText;
    private TextView cityText;
    private TextView dateText;
    private WebView detailWebView;
    ImageView companyLogo;
    SnackBar snackBar;
    LinearLayout parentLayout;
    private View errorView;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataText;
    private Button retryButton;
    /**
     * Maps an event id to the calendar Events row id that addToCalendar inserted. It is obtained
     * in onCreate, before any calendar code runs.
     */
    private CalendarPrefs calendarStore;
    Button companiesButton;
    private View eventRowLayout;
    RelativeLayout companiesHeader;
    HorizontalScrollView companiesScroll;
    LinearLayout companiesBody;

    /**
     * Adds the event to the device calendar with a reminder. It first returns early when there is
     * no calendar at all, or when the row stored for this event still exists. This means a
     * repeated "going" response does not create duplicate entries.
     */
    private void addToCalendar() {
        try {
            // Counts the rows in the Calendars table through a count(*) projection, so the cursor
            // holds a single row whose first column is the count.
            Cursor calCursor = getActivity().getContentResolver().query(
                    CalendarContract.Calendars.CONTENT_URI,
                    new String[]{"count(*) AS count"}, null, null, null);
            calCursor.moveToFirst();
            int calCount = calCursor.getInt(0);
            calCursor.close();
            if (calCount <= 0) {
                // No calendar account, don't bother
                Log.w(TAG, "No calendar found to add event");
                return;
            }
        } catch (SecurityException e) {
            // Calendar not readable; go on without the check
        }


        // A positive stored id means an earlier insert for this event. The lookup below confirms
        // that the row was not deleted outside the app.
        long id = calendarStore.getLong(event.getEvent_id());
        if (id > 0) {
            Uri events = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
            ContentResolver cr = getActivity().getContentResolver();
            Cursor cur = cr.query(events, null, null, null, null);
            int existing = cur.getCount();
            cur.close();

            if (existing > 0) {
                return;
            }
        }

        // Both Calendar instances start at the current time. setCalendarTime overwrites only the
        // fields it can parse, so any unparsable part keeps the current value.
        Calendar beginTime = Calendar.getInstance();
        setCalendarTime(beginTime, event.getStart_date_time(), event.getStart_event_time());
        long startMillis = beginTime.getTimeInMillis();

        Calendar endTime = Calendar.getInstance();
        setCalendarTime(endTime, event.getEnd_date_time(), event.getEnd_event_time());
        long endMillis = endTime.getTimeInMillis();
        // Keeps DTEND after DTSTART. For example, if both date and time strings parse to the same
        // instant, the end becomes start plus 1 ms.
        if (startMillis == endMillis) {
            endMillis += 1;
        }

        ContentResolver cr = getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
        // Always writes to calendar id 1, whichever calendars the count above found.
        values.put(CalendarContract.Events.CALENDAR_ID, 1L);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        try {
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            // The provider returns the new row's URI, and its last path segment is the Events row
            // id that the reminder and the stored mapping need.
            long eventID = Long.parseLong(uri.getLastPathSegment());
            ContentValues reminderValues = new ContentValues();
            // Adds an alert reminder 60 minutes before DTSTART.
            reminderValues.put(CalendarContract.Reminders.MINUTES, 60);
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            // Stored only after a successful insert, so removeFromCalendar can later delete
            // exactly this row.
            calendarStore.putLong2(event.getEvent_id(), eventID);
        } catch (SecurityException e) {
            // Calendar not writable; the event is simply not added
        }
    }

    /**
     * Wires the two clickable areas of the detail screen. Both handlers read the event field,
     * which is set once the detail load succeeds.
     */
    private void setupListeners() {

        companiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExhibitingCompaniesFragment newFragment = ExhibitingCompaniesFragment.newInstance(event.getEvent_id(), event.getJobfair_id(), exhibitingCompanies);
                ((BaseActivity) getActivity()).replaceSupportFragment(R.id.fragment_place, newFragment, "followingCompanies");
            }
        });

        isGoingOverlayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user id means no one is signed in. Instead of sending a request, a
                // snackbar offers the login screen.
                if (UserSession.getInstance(getActivity()).getUserId().equals("")) {
                    showLoginSnackBar(getString(R.string.login_first_for_register_in_event));
                    return;
                }
                // Toggles against the current server state: "Y" sends not going, and anything
                // else, including null, sends going.
                if (event != null && event.getIs_going() != null && event.getIs_going().equals("Y")) {
                    // send Not Going to event
                    sendGoingRequest(false, false);
                } else {
                    // send Going to event
                    sendGoingRequest(true, false);
                }
            }
        });

    }

    /**
     * Shows a plain message with no action, after hiding the keyboard so the snackbar is not
     * covered.
     */
    private void showMessage(String msg) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }

    /**
     * Posts a going, not going or check-in request for the current event. The response comes back
     * to onRequestSucceeded under the going endpoint's tag. Nothing happens when no network is
     * reported or when no wait dialog could be shown.
     */
    private void sendGoingRequest(boolean going, boolean checkIn) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog progressBar = Navigator.showWaitDialog(getActivity(), "");
            if (progressBar == null) {
                return;
            }
            progressBar.setCancelable(false);

            // Recorded before the request starts, because the response handler has only these
            // fields to tell which kind of request it answers.
            this.goingRequested = going;
            this.checkedIn = checkIn;

            ArrayList<RequestParam> getParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("appKey", Navigator.clientKey);
                postParams.put("appId", Navigator.appId);
                postParams.put("lang", Navigator.getLanguage());
                postParams.put("user_id", UserSession.getInstance(getActivity()).getUserId());
                postParams.put("event_id", event.getEvent_id());

                // A check-in sends the status "checkedin" and echoes the event's current is_going
                // value instead of changing it. Otherwise is_going is set from the going argument.
                if (checkIn) {
                    postParams.put("going_status", "checkedin");
                    postParams.put("is_going", event.getIs_going());
                } else {
                    if (going) {
                        postParams.put("is_going", "Y");
                    } else {
                        postParams.put("is_going", "N");
                    }
                }

            } catch (JSONException e) {
                // On a JSON error the request is still sent, with whatever fields were already
                // added.
                e.printStackTrace();
            }

            final String api = getResources().getString(R.string.rest_event_going);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = api;
            request.getParams = getParams;
            request.postParams = postParams;
            Navigator.pendingGradeName = api;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(progressBar);
            task.setListener(this);
            task.requestTag = api;
            task.url = api;
            Navigator.runApiTask(task, request);
        } else {
            showMessage(getString(R.string.network_not_available));
        }
    }


    /**
     * Restores the Event given to newInstanceWithCheckIn. It must run before loadEvent, which
     * needs eventDetail's id.
     */
    private void readArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey("eventDetail")) {
                this.eventDetail = getArguments().getParcelable("eventDetail");
            }
        }
    }

    /**
     * Builds a stub Event carrying only an id and a title. This is enough because the fragment
     * loads everything else from the server using that id.
     */
    public static EventDetailFragment newInstanceWithTitle(String id, String title, String source) {
        Event  event = new Event(id);
        event.setTitle(title);
        EventDetailFragment f = newInstance(event);
        f.source = source;
        return f;
    }

    public static EventDetailFragment newInstance(Event e) {
        return newInstanceWithCheckIn(e, false);
    }

    /**
     * The isCheckedIn flag is read only after the detail load succeeds, at which point a check-in
     * request is sent automatically.
     */
    public static EventDetailFragment newInstanceWithCheckIn(Event event, boolean checkIn) {
        Bundle args = new Bundle();
        args.putParcelable("eventDetail", event);
        args.putBoolean("isCheckedIn", checkIn);
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters here. Arguments are read before loadEvent builds its endpoint, and views
     * are bound before setupListeners and loadEvent's showState touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.event_detail, container, false);
        Navigator.logScreenView(getActivity(), "EventDetailFragment");
        viewContext = container.getContext();

        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();

        readArguments();

        updateTitle();

        bindViews(rootView);

        setupListeners();

        loadEvent("0", true);

        refreshLayoutDirection();
        // The application context is kept for the login snackbar action, which starts an activity
        // outside this fragment.
        appContext = getActivity().getApplication();
        return rootView;
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.event_details));
        }
    }

    /**
     * Looks up every view once. The title, location, city, date and logo views are found inside
     * the event row layout rather than the root.
     */
    private void bindViews(View view) {
        currentlyWorkHereSwitch = (SwitchCompat) view.findViewById(R.id.sh_currently_work_here);
        isGoingCountText = (TextView) view.findViewById(R.id.tv_is_going_count);
        isGoingOverlayContainer = (ViewGroup) view.findViewById(R.id.isGoingOverlayContainer);
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        // The snackbar belongs to the host activity, which must implement SnackBarProvider or this
        // cast fails.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        eventRowLayout = view.findViewById(R.id.row_event_layout);
        titleText = eventRowLayout.findViewById(R.id.tv_title);
        locationText = eventRowLayout.findViewById(R.id.tv_location);
        cityText = eventRowLayout.findViewById(R.id.tv_city);
        dateText = eventRowLayout.findViewById(R.id.tv_date);
        companyLogo = eventRowLayout.findViewById(R.id.iv_caompany_logo);
        companiesButton = (Button) view.findViewById(R.id.submit_cv);
        companiesHeader = (RelativeLayout) view.findViewById(R.id.rl_exhibiting_companies_header);
        companiesScroll = (HorizontalScrollView) view.findViewById(R.id.sv_exhibiting_companies_body);
        companiesBody = (LinearLayout) view.findViewById(R.id.ll_exhibiting_companies_body);
        exhibitingCompaniesDivider = (View) view.findViewById(R.id.exhibiting_companies_divider);
        detailWebView = (WebView) view.findViewById(R.id.detailText);

        // To Show No result Views
        ViewGroup errorContainer = (ViewGroup) view.findViewById(R.id.error_view);
        // The error screen is the first child of the error_view container. showState toggles this
        // child, not the container.
        errorView = errorContainer.getChildAt(0);
        noDataImage = (ImageView) view.findViewById(R.id.noDataFound_Image);
        noDataTitle = (TextView) view.findViewById(R.id.noDataFound_Text1);
        noDataText = (TextView) view.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) view.findViewById(R.id.retry);


    }

    /**
     * Fills the screen from the event and exhibitingCompanies fields set by a successful detail
     * response, so it must not run before them.
     */
    private void populateViews() {

        titleText.setText(event.getTitle());

        locationText.setText(event.getVenue_address());

        // The text is left blank when getGoingCount is below 1. Otherwise it shows getTotalGoing
        // followed by the word for going.
        if (event.getGoingCount() < 1) {
            isGoingCountText.setText("");
        } else {
            isGoingCountText.setText(event.getTotalGoing() +" "+ getString(R.string.going));
        }

        dateText.setText(Navigator.formatDate(event.getStart_date_time(), "date", 1));
        // loadData treats the HTML as a data URL, where a raw '#' would start a fragment and cut
        // off the rest of the description. So each '#' is escaped as %23.
        detailWebView.loadData(event.getDescription().replace("#", "%23"), "text/html; charset=UTF-8", "utf-8");

        Navigator.loadImageForType(event.getEvent_logo(), companyLogo, "event");

        // The switch only mirrors the server state. Toggling happens through the overlay
        // container's click handler.
        if (event.getIs_going().equals("Y")) {
            currentlyWorkHereSwitch.setChecked(true);
        } else {
            currentlyWorkHereSwitch.setChecked(false);
        }
        currentlyWorkHereSwitch.setVisibility(View.VISIBLE);
        isGoingOverlayContainer.setVisibility(View.VISIBLE);

        // Appends one logo per company. Only the last logo gets no trailing margin; for example,
        // three companies give margins on the first two only.
        for (int i = 0; i < exhibitingCompanies.size(); i++) {
            ExhibitingCompanies company = exhibitingCompanies.get(i);
            if (i == exhibitingCompanies.size() - 1) {
                addCompanyLogo(company.getCompanyLogo(), true);
            } else {
                addCompanyLogo(company.getCompanyLogo(), false);
            }
        }

        // With no companies, the header, the scroll strip and the divider are all hidden.
        // Otherwise the strip is scrolled to its right end.
        if (exhibitingCompanies.size() <= 0) {
            companiesHeader.setVisibility(View.GONE);
            companiesScroll.setVisibility(View.GONE);
            exhibitingCompaniesDivider.setVisibility(View.GONE);
        } else {
            companiesScroll.fullScroll(View.FOCUS_RIGHT);
        }

        if (getActivity() != null) {
            // Rebuilds the menu now that event is non-null, so onCreateOptionsMenu adds the share
            // item.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Deletes the calendar row recorded for this event and forgets the mapping. Nothing is done
     * when no positive id was stored.
     */
    private void removeFromCalendar() {
        try {
            long id = calendarStore.getLong(event.getEvent_id());
            if (id > 0) {
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                getActivity().getContentResolver().delete(eventUri, null, null);
                calendarStore.remove2(event.getEvent_id());
            }
        } catch (SecurityException e) {
            // Calendar not writable; the event is simply not removed
        }
    }

    /**
     * Parses the date as year-month-day split on '-' and the time as hour:minute:second split on
     * ':'. Each field is set independently, so a missing or non-numeric part leaves that field as
     * it was. For example, "14:30" sets hour 14 and minute 30, while hourParts[2] throws and the
     * seconds keep their earlier value.
     */
    private void setCalendarTime(Calendar c, String date, String time) {
        String[] timeParts = date.split("-");
        String[] hourParts = time.split(":");

        try {
            int year = Integer.parseInt(timeParts[0]);
            c.set(Calendar.YEAR, year < 0 ? 0 : year);
        } catch (Exception e) {
            // Keep the default value
        }

        try {
            // Calendar months are zero-based, so a month part of 03 becomes MONTH 2.
            int month = Integer.parseInt(timeParts[1]) - 1;
            c.set(Calendar.MONTH, month < 0 ? 0 : month);
        } catch (Exception e) {
            // Keep the default value
        }

        try {
            int day = Integer.parseInt(timeParts[2]);
            c.set(Calendar.DAY_OF_MONTH, day < 0 ? 0 : day);
        } catch (Exception e) {
            // Keep the default value
        }

        try {
            int hour = Integer.parseInt(hourParts[0]);
            c.set(Calendar.HOUR_OF_DAY, hour < 0 ? 0 : hour);
        } catch (Exception e) {
            // Keep the default value
        }

        try {
            int minute = Integer.parseInt(hourParts[1]);
            c.set(Calendar.MINUTE, minute < 0 ? 0 : minute);
        } catch (Exception e) {
            // Keep the default value
        }

        try {
            int second = Integer.parseInt(hourParts[2]);
            c.set(Calendar.SECOND, second < 0 ? 0 : second);
        } catch (Exception e) {
            // Keep the default value
        }

        // Milliseconds are zeroed so that equal strings give equal millis, which addToCalendar's
        // start-equals-end check relies on.
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Switches between four screens: 0 is loading (everything hidden), 1 is loaded, 2 is the
     * network error and 3 is event not found. Cases 2 and 3 show the retry button wired to reload
     * the detail.
     */
    private void showState(int state) {
        switch (state) {
            case 0: // loading
                parentLayout.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;
            case 1: // loaded
                parentLayout.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;
            case 2: // network error
                parentLayout.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.network_error_icon);
                noDataTitle.setText(getString(R.string.network_error_heading));
                noDataText.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(retryClickListener);
                break;
            case 3: // event not found
                parentLayout.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.event_not_found);
                noDataTitle.setText(getString(R.string.no_event_found));
                noDataText.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(retryClickListener);
                break;
        }
    }

    //For No Internet Retry
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry repeats the same detail load that onCreateView starts.
            loadEvent("0", true);
        }
    };

    /**
     * Offered after a successful check-in. Confirming records a share in the user session and
     * opens the system chooser with the event's share subject and message.
     */
    private void showShareDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onNegativeActionClicked(DialogFragment sDialog) {
                super.onNegativeActionClicked(sDialog);
                sDialog.dismiss();
            }

            @Override
            public void onPositiveActionClicked(DialogFragment sDialog) {
                super.onPositiveActionClicked(sDialog);
                sDialog.dismiss();
                UserSession.getInstance(getActivity()).recordShare();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, event.getShareSubject());
                sendIntent.putExtra(Intent.EXTRA_TEXT, event.getShareMessage());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_event)));
            }
        };
        builder.message(getString(R.string.share_checked_in_status_message, event.getTitle()))
                .positiveAction(getString(R.string.share))
                .neutralAction(getString(R.string.share))
                .negativeAction(getString(R.string.cancel));
        DialogFragment dialog = DialogFragment.newInstance(builder);
        ((BaseActivity) getActivity()).showDialog(dialog);
    }

    /**
     * Its action restarts the app at LoginActivityMain. NEW_TASK is required because the activity
     * is started from the application context, and CLEAR_TASK drops the current back stack.
     */
    private void showLoginSnackBar(String msg) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithActionSignIn);
        snackBar.actionClickListener(new SnackBar.OnActionClickListener() {
            @Override
            public void onActionClick(SnackBar snackBar, int visibility) {
                Intent intent = new Intent(appContext, LoginActivityMain.class);
                intent.putExtra("show_events", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appContext.startActivity(intent);
            }
        });
        snackBar.text(msg);
        snackBar.show();
    }

    /**
     * For the detail request, failure type 6 shows the not-found screen with the text passed as
     * settingsUrl and no retry. Other failure types show the network error screen, which has
     * retry. Failures of any other request only show settingsUrl in a snackbar.
     */
    @Override
    public void onRequestFailed(String serverOutput, String requestTag, Navigator.ApiRequest request, String endPointUrl, String settingsUrl, int failureType) {
        if (detached) {
            return;
        }
        // The tag is rebuilt exactly as loadEvent built it, the events endpoint plus the event id,
        // to recognise the detail response.
        if (requestTag.equals(getString(R.string.rest_events) + eventDetail.getEvent_id())) {
            if (failureType == 6) {
                parentLayout.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.event_not_found);
                noDataTitle.setText(getString(R.string.no_event_found));
                noDataText.setText(settingsUrl);
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.INVISIBLE);
            } else {
                showState(2);
            }
        } else {
            showMessage(settingsUrl);
        }
    }

    @Override
    public void onRequestSucceeded(String string, String requestTag, Navigator.ApiRequest request, String s1) {
        if (detached) {
            return;
        }
        Gson parser = new Gson();
        if (requestTag.equals(getString(R.string.rest_events) + eventDetail.getEvent_id())) {
            eventDetailModel = parser.fromJson(string, EventsDetailModel.class);
            if (string != null) {
                // Only code "11" is handled as success. Any other code leaves the screen in the
                // hidden loading state that loadEvent set.
                if (eventDetailModel.getCode().equals("11")) {
                    exhibitingCompanies = eventDetailModel.getData().getExhibitingCompaniesList();
                    event = eventDetailModel.getData().getEventDetail();
                    parentLayout.setVisibility(View.VISIBLE);
                    populateViews();

                    // A fragment created for check-in sends the check-in request once the detail
                    // has loaded, since that request needs the loaded event.
                    boolean checkedIn = getArguments() != null && getArguments().getBoolean("isCheckedIn", false);
                    if (checkedIn) {
                        sendGoingRequest(false, true);
                    }
                }
            }
        } else if (requestTag.equals(getString(R.string.rest_event_going)) && event != null) {
            // Example: the user taps the overlay while is_going is "N". That sends going, so
            // goingRequested is true and checkedIn is false, and the success branch below sets the
            // switch on, is_going to "Y", and the new total.
            if (checkedIn) {
                Going going = parser.fromJson(string, Going.class);
                if (going.getCode().equals("11")) {
                    showShareDialog();
                }
            } else if (goingRequested) {
                Going going = parser.fromJson(string, Going.class);
                if (going.getCode().equals("11")) {
                    currentlyWorkHereSwitch.setChecked(true);
                    event.setIs_going("Y");
                    event.setTotalGoing(going.getTotalGoing());
                    isGoingCountText.setText(event.getTotalGoing() +" "+ getString(R.string.going));
                    // Request code 250 matches onRequestPermissionsResult. When the permission is
                    // granted there, it repeats the add or remove based on the event's is_going at
                    // that time.
                    if (Navigator.checkPermission(getActivity(), Manifest.permission.WRITE_CALENDAR, 250, getString(R.string.grant_permission_calendar))) {
                        addToCalendar();
                    }
                }
            } else {
                Going going = parser.fromJson(string, Going.class);
                if (going.getCode().equals("11")) {
                    currentlyWorkHereSwitch.setChecked(false);
                    event.setIs_going("N");
                    event.setTotalGoing(going.getTotalGoing());
                    isGoingCountText.setText(event.getTotalGoing() +" "+ getString(R.string.going));
                    if (Navigator.checkPermission(getActivity(), Manifest.permission.WRITE_CALENDAR, 250, getString(R.string.grant_permission_calendar))) {
                        removeFromCalendar();
                    }
                }
            }
        }
    }

    /**
     * Fetches the event detail with the query parameters below and shows the loading state while
     * it runs. Without a network, or if building the request throws, the network error screen is
     * shown. If no wait dialog can be shown, nothing changes.
     */
    public void loadEvent(String refresh, Boolean doNotCancel) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog progressBar = Navigator.showWaitDialog(getActivity(), "");
            if (progressBar == null) {
                return;
            }

            showState(0);

            ArrayList<RequestParam> getParams = new ArrayList<>();
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));

            // This string is both the endpoint and the request tag that the response callbacks
            // compare against.
            final String api = getResources().getString(R.string.rest_events) + eventDetail.getEvent_id();
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = "GET";
                request.function = api;
                request.getParams = getParams;
                request.postParams = null;
                Navigator.pendingGradeName = api;

                ApiRequestTask task = new ApiRequestTask();
                task.setDialog(progressBar);
                task.setDismissListener(new DismissCancelListener() {
                    @Override
                    public void onDialogClosed(DialogInterface dialog, int which) {
                        // When the wait dialog closes with which equal to 2, the fragment leaves
                        // through the activity's back handling, if still attached.
                        if (which == 2) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    }
                });
                task.setListener(this);
                task.requestTag = api;
                task.url = api;
                Navigator.runApiTask(task, request);

            } catch (Exception eeee) {
                showState(2);
            }

        } else {
            showState(2);
        }
    }

    /*
     * Method to add image view to next to each other
     * */

    void addCompanyLogo(String url, boolean lastCompanyIndex) {
        // Adds one logo tile of fixed 180 by 120 pixels to the horizontal strip. The gap is on the
        // end side, which is left in right-to-left layouts and right otherwise. The tile is
        // skipped when it is the last logo.
        ImageView img = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180, 120);
        int padding = (int) getResources().getDimension(R.dimen.size_padding_inbound);
        if (!lastCompanyIndex) {
            if (Navigator.isRtl()) {
                params.setMargins(padding, 0, 0, 0);
            } else {
                params.setMargins(0, 0, padding, 0);
            }
        }
        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setBackgroundResource(R.drawable.bg_company_icon);
        img.setPadding(3, 3, 3, 3);
        Navigator.loadImageForType(url, img, "event");

        // Any logo opens the full exhibiting companies list, just like the companies button.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExhibitingCompaniesFragment newFragment = ExhibitingCompaniesFragment.newInstance(event.getEvent_id(), event.getJobfair_id(), exhibitingCompanies);
                ((BaseActivity) getActivity()).replaceSupportFragment(R.id.fragment_place, newFragment, "followingCompanies");
            }
        });

        companiesBody.addView(img);
    }

    @Override
    public void onDestroy() {
        // The model reference is dropped and detached is set so that pending responses are
        // ignored.
        super.onDestroy();
        this.detached = true;
        eventDetailModel = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.detached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before onCreateView, so that the calendar helpers always have the store.
        calendarStore = CalendarPrefs.getInstance(getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, and the share menu is inflated only once the event has
        // loaded. Before then, nothing from this fragment appears.
        menu.clear();
        if (event != null) {
            inflater.inflate(R.menu.share, menu);
            Navigator.setupMenu(getActivity(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Home goes back when attached. When getActivity() is null, this case continues into
            // the share case.
            case android.R.id.home:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    return true;
                }
                // fall through
            case R.id.menu_share:
                // Records the share in the user session and opens the system chooser with the
                // event's share subject and message. The result still comes from the superclass.
                UserSession.getInstance(getActivity()).recordShare();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, event.getShareSubject());
                sendIntent.putExtra(Intent.EXTRA_TEXT, event.getShareMessage());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_event)));
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void refreshLayoutDirection() {
        Navigator.isRtl();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 250: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (event != null && "Y".equals(event.getIs_going())) {
                        addToCalendar();
                    } else if (event != null) {
                        removeFromCalendar();
                    }
                } else {
                    showMessage(getString(R.string.permission_denied_calendar));
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
