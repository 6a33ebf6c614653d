/*
 * Runs a two-step report flow over the network. Builder.start creates a ReportDialog, and its
 * loadReportOptions stores the report target and sends a GET for the options of the report type.
 * onRequestSucceeded then shows those options as radio buttons in a dialog. Submitting a choice
 * calls submitReport, which POSTs the choice with the same stored type, source and id. A success
 * response goes to the ReportListener and appears in a message dialog. Both requests report back
 * through the same callbacks, which tell them apart by comparing the function name. Failures and a
 * missing network are shown through showMessage.
 */
package report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import interfaces.SnackBarProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import params.RequestParam;

import pk.meltatec.models.ReportOptions.ReportOption;
import pk.meltatec.models.reportIssue.ReportIssue;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.rey.material.app.SimpleDialog;

public class ReportDialog implements ResponseListener {

    /** The report whose request runs: its task holds it weakly, and nothing else holds a report. */
    private static ReportDialog running;

    /**
     * Held weakly so a pending request does not keep a closed activity alive; showMessage and
     * onRequestSucceeded read it through get() and check for null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Appended to the options path and written into the POST body; the values "image" and
     * "profile" switch the id key to profile_id. It must be non-null before submitReport, which
     * calls type.equals.
     */
    private String type;
    private String source;
    private String sourceId;
    /**
     * Both callbacks have empty bodies, so a caller can subclass this and override only the events
     * it needs; on success onReported always runs before onInactive.
     */
    public static class ReportListener {
        public void onInactive() {
        }

        public void onReported(ReportIssue reportIssue) {

        }

    }
    /**
     * May be null; onRequestSucceeded checks it before each call, and clearListener drops it once
     * the activity is gone.
     */
    private ReportListener listener;
    /**
     * Collects the report target and starts the flow; a value that is never set stays null and is
     * passed on as null.
     */
    public static class Builder {

        private Activity activity;
        private ReportListener listener;

        private String sourceId;
        private String source;
        private String type;


        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder listener(ReportListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder sourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * The new instance is not returned; it carries on only through the request callbacks and
         * dialog listeners it registers.
         */
        public void start() {
            ReportDialog reportDialog = new ReportDialog();
            reportDialog.loadReportOptions(activity, sourceId, type, source, listener);
        }
    }

    /**
     * Requests the report options for the given type.
     * If the response is successful the options are shown on screen in a dialog box (small pop-up)
     * If the network is unavailable a message is shown to the user
     */
    private void loadReportOptions(final Activity activity, final String sourceId, final String type, final String source,
                                   ReportListener reportListener) {
        // The fields are stored before any request because the callbacks get no report details in
        // their arguments and read these fields later, including for the POST.
        this.activityRef = new WeakReference<>(activity);
        this.listener = reportListener;
        this.type = type;
        this.source = source;
        this.sourceId = sourceId;
        // Without a connection no request is made, and the server_unreachable text is shown
        // instead.
        if (Navigator.isNetworkConnected(activity)) {
            Dialog pd = Navigator.showWaitDialog(activity, "");
            // Non-cancelable, so the user cannot dismiss the wait dialog while the options load;
            // the dialog is handed to the task through setDialog.
            pd.setCancelable(false);
            ArrayList<RequestParam> params = new ArrayList<>();
            // The GET sends an empty JSON body; the user, app key, app id and language all go as
            // query parameters.
            org.json.JSONObject jsonBody = new org.json.JSONObject();
            params.add(new RequestParam("user_id", UserSession.getInstance(activity).getUserId()));
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            String function = activity.getResources().getString(R.string.rest_get_report_options);
            // Example: for type "image" the path is the options resource string followed directly
            // by "image", with no separator added.
            String path = function + this.type;
            Navigator.ApiRequest req = new Navigator.ApiRequest();
            req.method = "GET";
            req.function = path;
            req.getParams = params;
            req.postParams = jsonBody;
            Navigator.pendingGradeName = path;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(pd);
            task.setListener(this);
            // task.url gets the base string without the type suffix, which is the same string
            // onRequestSucceeded compares the function against.
            task.url = function;
            // Set just before execute and cleared at the start of both callbacks.
            running = this;
            task.execute(req);
        } else {
            showMessage(activity.getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * A small pop-up box is shown on the screen.
     * All the report options are shown to user
     * User select the option with most relevant reason to report activity
     * On submit the selected option is sent to the server along with the item id
     * If other option is selected then user can write it's own comment.
     */
    private void showReportOptions(final Context context, List<String> list) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.report_view, null);
        LinearLayout radioGroupLayout = (LinearLayout) view.findViewById(R.id.llRadioGroup);

        dialog.setContentView(view);

        // One radio button per option, in list order. An empty list leaves the group empty, so
        // Submit can only show the choose-one toast.
        RadioButton[] radioButtons = new RadioButton[list.size()];
        final RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            radioButtons[i] = new RadioButton(context);
            // The buttons get no explicit ids; RadioGroup gives generated ids to children added
            // without one, and the checkedId lookups below depend on those ids.
            radioGroup.addView(radioButtons[i]);
            radioButtons[i].setText(list.get(i));
        }
        radioGroupLayout.addView(radioGroup);

        TextView tvHeading = (TextView) view.findViewById(R.id.tv_heading);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        final EditText edtComments = (EditText) view.findViewById(R.id.et_comments);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
                // An option whose text is "other", in any letter case, shows the free-text field;
                // choosing any other option hides it again.
                if (radioButton.getText().toString().equalsIgnoreCase("other")) {
                    edtComments.setVisibility(View.VISIBLE);
                } else {
                    edtComments.setVisibility(View.GONE);

                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // -1 means no button is checked.
                if (selectedId != -1) {
                    RadioButton selectedRadioButton = (RadioButton) view.findViewById(selectedId);
                    String comments;
                    // For "other" the trimmed typed text is sent, and it may be empty; for any
                    // other option the option text itself becomes the comment.
                    if (selectedRadioButton.getText().toString().equalsIgnoreCase("other")) {
                        comments = edtComments.getText().toString().trim();
                    } else {
                        comments = selectedRadioButton.getText().toString();
                    }
                    // The context must be a BaseActivity because of this cast; onRequestSucceeded
                    // passes the activity from activityRef. sourceId here is the stored field.
                    submitReport((BaseActivity) context, sourceId, comments);
                    // The dialog closes as soon as submitReport has started; the outcome arrives
                    // later through the callbacks.
                    dialog.dismiss();
                } else {
                    final Toast toast = Toast.makeText(view.getContext(), view.getContext().getString(R.string.choose_any_one), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
        edtComments.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the field's own touch handling run, so it gains focus; the
                // keyboard is also requested here.
                InputMethodManager mgr = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(edtComments, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * If user press submit button, Selected option is sent to the server along with the item id
     * We get the response from the server which tells us if the user reported successfully
     * depending upon the success or failiure of the response the result is shown to the user
     */
    private void submitReport(final Activity activity, String sourceId, final String comments) {
        // Mirrors loadReportOptions but sends a POST: the query parameters are the same four, and
        // the report itself goes in the JSON body.
        if (Navigator.isNetworkConnected(activity)) {
            Dialog pd = Navigator.showWaitDialog(activity, "");
            pd.setCancelable(false);
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject jsonBody = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {

                params.add(new RequestParam("user_id", UserSession.getInstance(activity).getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));
                // Example: type "profile" sends {"profile_id": id, ...}, while type "post" sends
                // {"source_id": id, ...}.
                if (type.equals("image") || type.equals("profile")) {
                    jsonBody.put("profile_id", sourceId);

                } else {
                    jsonBody.put("source_id", sourceId);
                }
                jsonBody.put("type", type);
                jsonBody.put("source", source);
                jsonBody.put("comments", comments);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String function = activity.getResources().getString(R.string.rest_post_report);
            Navigator.ApiRequest req = new Navigator.ApiRequest();
            req.method = "POST";
            req.function = function;
            req.getParams = params;
            req.postParams = jsonBody;
            Navigator.pendingGradeName = function;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(pd);
            task.setListener(this);
            task.url = function;
            // The same instance that loaded the options handles the POST, so its stored listener
            // and fields serve the result.
            running = this;
            task.execute(req);
        } else {
            showMessage(activity.getResources().getString(R.string.network_not_available));
        }
    }

    private void showMessage(String s) {
        // Text is shown only when the activity still exists and implements SnackBarProvider;
        // otherwise the message is dropped without notice.
        Activity activity = activityRef.get();
        if (activity != null && activity instanceof SnackBarProvider) {
            ((SnackBarProvider) activity).showSnackBar(s);
        }
    }

    @Override
    public void onRequestFailed(String response, String function, Navigator.ApiRequest request, String requestMethod,
                        String stringId, int errorCode) {
        running = null;
        try {
            Gson parser = new Gson();

            // The error body is parsed with the ReportIssue model so the server's message can be
            // shown; when no message can be read, stringId itself is used as the text.
            ReportIssue model = parser.fromJson(response, ReportIssue.class);
            if (model != null && model.getResponse() != null && model.getResponse().getMessage() != null) {
                showMessage(model.getResponse().getMessage());
            } else {
                showMessage(stringId);
            }
        } catch (JsonSyntaxException e) {
            // If parsing the error body throws JsonSyntaxException, stringId is shown instead.
            showMessage(stringId);
        }
    }

    @Override
    public void onRequestSucceeded(String response, String function, Navigator.ApiRequest request, String requestMethod) {
        running = null;
        Activity a = activityRef.get();
        // A finished or finishing activity gets no dialog; the else branch drops the listener so
        // it is not called later.
        if (a != null && !a.isFinishing()) {
            // The function name decides which request this answers: the POST report resource or
            // the options resource.
            if (function.equals(a.getResources().getString(R.string.rest_post_report))) {
                Gson jsonParser = new Gson();
                final ReportIssue model = jsonParser.fromJson(response, ReportIssue.class);

                // Only code "11" with a non-empty message counts as success; any other response
                // shows nothing here.
                if (model.getResponse() != null && model.getResponse().getCode().equals("11") && !model.getResponse().getMessage().equals("")) {
                    if (listener != null) {
                        listener.onReported(model);
                        // onInactive fires only after onReported, and only when the response marks
                        // the reported item as inactive.
                        if (model.getResponse().isReportedItemInactive()) {
                            listener.onInactive();
                        }
                    }
                    SimpleDialog dialog = new SimpleDialog(a);
                    dialog.message(model.getResponse().getMessage())
                            .positiveAction(a.getString(R.string.ok))
                            .cancelable(true)
                            .positiveActionClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } else if (function.equals(a.getResources().getString(R.string.rest_get_report_options))) {
                Gson jsonParser = new Gson();
                // The option strings from the response are passed to showReportOptions on the same
                // activity.
                ReportOption model = jsonParser.fromJson(response, ReportOption.class);
                List<String> list = model.getResponse().getList();
                showReportOptions(a, list);
            }
        } else {
            ReportDialog.this.clearListener();
        }
    }

    private void clearListener() {
        listener = null;
    }

    /**
     * Private, so instances come only from Builder.start.
     */
    private ReportDialog() {
    }

}
