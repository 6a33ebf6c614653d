/*
 * Lets the user report why a matched job does not suit them. The checked reasons are joined into
 * one text and posted to the job-feedback endpoint for the job id passed through newInstance.
 * onCreateView reads that id and binds the views, then onViewCreated wires the report and retry
 * buttons, so bindViews must run first. submitFeedback hands the request to an ApiRequestTask with
 * this fragment as listener. The two ResponseListener callbacks then either finish the host
 * activity or switch between the form and a network-error panel through showState, and do nothing
 * once the destroyed flag is set.
 */
package app.companies;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONObject;

import params.RequestParam;
import app.core.UserSession;
import pk.meltatec.models.FeedbackModel.AddSkillModel.FeedbackModel;
import pk.meltatec.models.FeedbackModel.AddSkillModel.RestJobFeedbackModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import com.google.gson.Gson;
public class MatchJobFeedbackFragment extends Fragment implements ResponseListener {

    /**
     * Set in onDestroy; both request callbacks return at once when it is true, because a reply can
     * arrive after the fragment is gone.
     */
    private boolean destroyed;
    private UserSession userSession;

    Button reportButton;

    CheckBox jobTitleCheck;
    CheckBox salaryCheck;
    CheckBox industryCheck;
    CheckBox skillsCheck;
    CheckBox locationCheck;
    CheckBox myFieldCheck;
    /**
     * Reasons joined by "##". It is rebuilt from scratch on each report click and sent unchanged
     * again by retry.
     */
    private String feedbackText;
    /**
     * Job id from the "jid" argument; it is sent both as a query parameter and in the POST body.
     */
    String jobId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and read in submitFeedback for the user id sent with the request.
        userSession = new UserSession(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.match_job_feed_back_layout, container, false);
        Navigator.logScreenView(getActivity(), "MatchJobFeedbackFragment");
        // Relies on the fragment having been built through newInstance, which is what stores "jid"
        // in the arguments.
        jobId = getArguments().getString("jid");
        bindViews(view);
        return view;
    }

    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    private TextView noDataText1;
    private TextView noDataText2;
    private Button retryButton;
    private View errorView;
    private ImageView noDataImage;


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners go on views that bindViews found in onCreateView, which the framework
        // calls before this method.
        bindListeners();
    }

    private void bindListeners() {
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that reasons from an earlier click do not pile up; each checked box
                // then adds its string in the fixed order below.
                feedbackText = "";
                    if (jobTitleCheck.isChecked()) {
                        appendFeedback(getString(R.string.job_title_not));
                    }

                    if (salaryCheck.isChecked()) {
                        appendFeedback(getString(R.string.wrong_salary));
                    }
                    if (industryCheck.isChecked()) {
                        appendFeedback(getString(R.string.industry_not_exciting));
                    }
                    if (skillsCheck.isChecked()) {
                        appendFeedback(getString(R.string.skills_mismatch));
                    }
                    if (locationCheck.isChecked()) {
                        appendFeedback(getString(R.string.location_mismatch));
                    }
                    if (myFieldCheck.isChecked()) {
                        appendFeedback(getString(R.string.not_my_field));
                    }

                    // Empty text means no box was checked, so the user is asked to pick one and
                    // nothing is sent.
                    if (feedbackText.equals("")) {
                        Navigator.showMessage(getActivity(), getString(R.string.no_option_selected));
                    } else {
                        submitFeedback();
                    }
                }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the form back before resending; the feedbackText from the last report
                // click is posted again as it stands.
                showState(0);
                submitFeedback();
            }
        });


    }

    /**
     * Stores the job id under "jid", the key that onCreateView reads back.
     */
    public static MatchJobFeedbackFragment newInstance(String jid) {
        final Bundle args = new Bundle();
        args.putString("jid", jid);
        final MatchJobFeedbackFragment fragment = new MatchJobFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.rl_parent);
        scrollView  = view.findViewById( R.id.sv_parent);
        jobTitleCheck = view.findViewById(R.id.ck_job_title);
        salaryCheck = view.findViewById(R.id.ck_salary_range);
        industryCheck = view.findViewById(R.id.ck_industry);
        skillsCheck = view.findViewById(R.id.ck_skils);
        locationCheck = view.findViewById(R.id.ck_location);
        myFieldCheck = view.findViewById(R.id.ck_my_field);
        reportButton = view.findViewById(R.id.btn_report_this);

        ViewGroup errorLayout = view.findViewById(R.id.error_view);
        // The error panel is the first child of the error_view container; showState shows it and
        // hides the scroll view, or the reverse.
        errorView = errorLayout.getChildAt(0);
        noDataImage = view.findViewById(R.id.noDataFound_Image);
        noDataText1 = view.findViewById(R.id.noDataFound_Text1);
        noDataText2 = view.findViewById(R.id.noDataFound_Text2);
        retryButton = view.findViewById(R.id.retry);

    }
    /**
     * Adds "##" only between items. Checking salary and then location gives "A##B", where A and B
     * are those two strings, with no leading separator.
     */
    private void appendFeedback(String res) {
        if (feedbackText.equals("")) {
            feedbackText = res;
        } else {
            feedbackText = feedbackText + "##" + res;
        }
    }


    /**
     * State 0 shows the form and hides the error panel. State 1 does the reverse and fills the
     * panel with the network-error texts and a visible retry button. Any other value changes
     * nothing.
     */
    private void showState(int state) {
        switch (state) {
            case 0:
                scrollView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.INVISIBLE);

                break;

            case 1:
                scrollView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.network_error_icon);
                noDataText1.setText(getString(R.string.network_error_heading));
                noDataText2.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onRequestFailed(String source, String func, Navigator.ApiRequest request,
                               String data, String message, int code)
    {
        if(destroyed) {
            return;
        }

        // Only failures of the feedback call are handled. The error panel appears only when the
        // message equals the server-unreachable string, and the message is shown as a popup in
        // every handled case.
        if(func != null && func.equals(getResources().getString(R.string.rest_match_job_feedback )) ) {
            if (message.equals(getString(R.string.server_unreachable))) {
                showState(1);
            }
            Navigator.showMessage(getActivity(), message);
        }
    }


    @Override
    public void onRequestSucceeded(String data, String func, Navigator.ApiRequest request, String exData) {
        if (destroyed) {
            return;
        }

        if(func != null && func.equals(getResources().getString(R.string.rest_match_job_feedback))) {
            Gson jsonHelper = new Gson();
            final  RestJobFeedbackModel feedbackResponse =
                    jsonHelper.fromJson(data, RestJobFeedbackModel.class);
            // Code "11" counts as accepted: the host activity is finished and the server message
            // is shown as a toast. Any other code leaves the form open and shows the message.
            FeedbackModel resObj = feedbackResponse.getResponse();
            if (resObj.getCode().equals("11")) {
                getActivity().finish();
                Toast.makeText(getActivity(), resObj.getMsg(), Toast.LENGTH_LONG).show();
            } else {
                Navigator.showMessage(getActivity(), resObj.getMsg());
            }

        }
    }

    public void submitFeedback() {

        // Without a connection the error panel is shown instead, and its retry button calls this
        // method again.
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog loadingBox = Navigator.showWaitDialog(getActivity(), "");
            // A null wait dialog ends the submit quietly, without the error state.
            if (loadingBox == null) {
                return;
            }


            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();

            JSONObject postParams = new JSONObject();

            getParams.add(new RequestParam("appKey",  Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            getParams.add(new RequestParam("user_id",  userSession.getUserId()));
            getParams.add(new RequestParam("jid", jobId));
            getParams.add(new RequestParam("feedbacktext", feedbackText));

            // Failures while filling the JSON body are swallowed, so the request still goes out
            // with whatever fields were set.
            try {
                postParams.put("jid", jobId);
                postParams.put("feedbacktext", feedbackText);
                postParams.put("webId", Navigator.appType);
                postParams.put("user_id", userSession.getUserId());
            } catch (Exception e) {}

            final String url = getResources().getString(R.string.rest_match_job_feedback);

            Navigator.ApiRequest request;
            try {
                request = new Navigator.ApiRequest();
                request.method = "POST";
                request.function = url;
                request.getParams = getParams;
                request.postParams = postParams;
                // Records the endpoint in a static field on Navigator that is shared across
                // screens.
                Navigator.pendingGradeName = url;

                ApiRequestTask rest = new ApiRequestTask();
                rest.setDialog(loadingBox);
                rest.setListener(this);
                rest.url = url;
                Navigator.runApiTask(rest, request);
            } catch (Exception e) {
                // Any exception while building or starting the task shows the network-error panel.
                showState(1);
            }
        } else {
            showState(1);
        }

    }
}
