/*
 * Shows one company's profile screen: header, summary, job openings and events, loaded from a
 * plain company endpoint or a job-fair endpoint depending on whether a job fair id was passed in
 * the arguments. onCreateView binds views, wires listeners and starts the detail request. Every
 * request, whether detail, follow, unfollow or CV drop, goes through Navigator.runApiTask with
 * this fragment as listener. onRequestSucceeded and onRequestFailed then branch by comparing the
 * request tag with the same endpoint strings. The loaded detail is kept in companyDetail and
 * companyInfo, which the click handlers and show-more toggles read later, so they assume a
 * successful load came first.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.CompanyJobsAdapter;
import app.adapters.EventsAdapter;
import app.core.UserSession;
import app.widget.DismissCancelListener;
import report.ReportDialog;
import params.RequestParam;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import pk.meltatec.models.ApplyJobModel.ApplyJobModel;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.EventBusModels.EventBusNetWorkMainSearch;
import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.models.companyDetailModel.CompanyDetailModel;
import pk.meltatec.models.companyDetailModel.JobFairCompanyInfo;
import pk.meltatec.models.companyDetailModel.RestCompanyDetailsModel;
import pk.meltatec.models.followCompany.FollowCompanyModelWrapper;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.LoginActivityMain;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivityMatchJob;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class CompanyDetailFragment extends Fragment implements ResponseListener, TitledFragment {

    View errorView;
    ImageView errorImage;
    TextView errorText1, errorText2;
    Button retryButton;
    Button dropButton;
    ScrollView scrollView;
    CompanyDetailModel companyDetail;
    JobFairCompanyInfo companyInfo;
    CompanyJobsAdapter jobAdapter;
    EventsAdapter eventAdapter;
    boolean loaded = false;
    Button showMoreJobsButton;
    /**
     * Number of rows shown while the job and event lists are collapsed; also the "2" subtracted in
     * the show-more labels.
     */
    final int visibleItemCount = 2;
    /**
     * Navigation markers passed in through the "isFromNetworkMainSearch" argument; an empty list
     * (the default) means the screen was not opened from network search, and the job item click
     * uses this to choose its destination.
     */
    ArrayList<String> fromSearchList = new ArrayList<>();
    private SnackBar snackBar;
    /**
     * Both come from the arguments in onCreate; a non-empty jobFairId switches every request to
     * its job-fair endpoint and makes the drop CV button visible.
     */
    private String companyId, jobFairId;
    /**
     * When true, a successful detail load immediately triggers the drop CV button, and any failed
     * request backs out of the screen.
     */
    private boolean autoDropCv;
    /**
     * Pixels per dp, set in onCreateView and used to convert the 20dp content inset and the 10dp
     * badge offsets.
     */
    private float density;
    private RelativeLayout errorParent;
    /**
     * Screen width minus 20dp, handed to Navigator.resizeListView so list heights are measured
     * against the real content width.
     */
    private int contentWidth;
    private Button followButton;
    private TextView summaryView, summaryHeadingView, seeMoreSummaryView, showMoreOpeningsView;
    private TextView currentOpeningHeadingView;
    private ListView jobsListView;
    private ListView eventsListView;
    private TextView headlineView;
    private TextView followerCountView;
    private TextView nameView;
    private ImageView profileImage;
    private ImageButton verificationStatusButton;
    private Button showMoreEventsButton;
    private View openingSeparator, openingSeparator2, eventSeparator2, eventSeparator;
    private DisplayImageOptions imageOptions;
    private Context appContext;
    /**
     * Set in onDestroy; both request callbacks return early once it is true, so late responses
     * never touch a dead fragment.
     */
    private boolean destroyed;
    private TextView currentEventHeadingView;
    /**
     * Runs the delayed back navigation in onRequestFailed.
     */
    private Handler handler = new Handler();

    /**
     * Hides the keyboard first so the snackbar is not covered, then shows a plain multi-line
     * message with no action.
     */
    private void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    private void setupClickListeners() {
        // Logged-out users (empty user id) get a sign-in prompt; otherwise the follow state
        // currently held in companyInfo picks the request. Before any detail has loaded,
        // companyInfo is the empty object from bindViews, its followed flag is not "Y", and a tap
        // sends a follow.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.getInstance(getActivity()).getUserId().equals("")) {
                    showLoginPrompt(getString(R.string.login_first_follow_company));
                } else {
                    if (companyInfo != null && companyInfo.getIs_followed() != null && companyInfo.getIs_followed().equals("Y")) {
                        toggleFollow(false);
                    } else {
                        toggleFollow(true);
                    }
                }
            }
        });
        // Checks run in order: signed in, then profile complete, then the request. The same chain
        // runs when autoDropCv calls performClick after a load.
        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.getInstance(getActivity()).getUserId().equals("")) {
                    showLoginPrompt(getString(R.string.login_first_drop_cv));
                } else if (!Navigator.isProfileComplete()) {
                    showProfileIncompleteDialog();
                } else {
                    // Uses the company id from the loaded info rather than the companyId argument,
                    // so this needs a completed detail load.
                    dropCv(companyInfo.getCompany_id(), jobFairId);
                }
            }
        });
        // The current label decides the direction: "see more" removes the line limit, anything
        // else collapses back to 5 lines, the same limit the layout listener tests against.
        seeMoreSummaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seeMoreSummaryView.getText().toString().equals(getString(R.string.seemore_cap))) {
                    summaryView.setMaxLines(Integer.MAX_VALUE);
                    seeMoreSummaryView.setText(getString(R.string.view_less));
                } else {
                    summaryView.setMaxLines(5);
                    seeMoreSummaryView.setText(getString(R.string.seemore_cap));
                }
            }
        });
    }

    /**
     * Posts a CV drop for the given company and job fair. The wait dialog is handed to the task,
     * and the result comes back in onRequestSucceeded under the rest_jobFairApplyJob tag.
     */
    private void dropCv(String companyId, String jobFairId) {

        if (Navigator.isNetworkConnected(getActivity())) {

            // The app key, id and language are sent twice, as query parameters and inside the JSON
            // body.
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();

            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));

            final Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            // With no wait dialog, nothing is sent and the user gets no message.
            if (dialog == null) {
                return;
            }

            try {
                postParams.put("appKey", Navigator.clientKey);
                postParams.put("appId", Navigator.appId);
                postParams.put("lang", Navigator.getLanguage());
                postParams.put("user_id", UserSession.getInstance(getActivity()).getUserId());
                postParams.put("company_id", companyId);
                postParams.put("jobFairID", jobFairId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = getResources().getString(R.string.rest_jobFairApplyJob);

            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = "POST";
                request.function = url;
                request.getParams = getParams;
                request.postParams = postParams;

                Navigator.pendingGradeName = url;

                final ApiRequestTask task = new ApiRequestTask();
                task.setDialog(dialog);
                task.setListener(this);
                task.url = url;
                Navigator.runApiTask(task, request);
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }

        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Entry point for loading, used on create and by the retry button. When offline and a detail
     * is already on screen, only a snackbar appears so the content stays visible; with nothing
     * loaded, the full-screen network error replaces it.
     */
    private void requestCompanyDetail() {
        if (Navigator.isNetworkConnected(getActivity())) {
            fetchCompanyDetail();
        } else {
            if (companyDetail != null && companyDetail.getData() != null && companyDetail.getData().getJobFairCompanyInfo() != null) {
                showSnackBar(getString(R.string.network_not_available));
            } else {
                showNetworkError("networkSetting");
            }
        }
    }

    /**
     * Sends a follow when follow is true, or an unfollow when it is false. The endpoint is also
     * chosen by whether a job fair id is set, giving four possible URLs, and onRequestSucceeded
     * recognises all four tags.
     */
    private void toggleFollow(boolean follow) {

        if (Navigator.isNetworkConnected(getActivity())) {

            final Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            if (dialog == null) {
                return;
            }

            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();

            try {
                getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
                getParams.add(new RequestParam("appKey", Navigator.clientKey));
                getParams.add(new RequestParam("appId", Navigator.appId));
                getParams.add(new RequestParam("lang", Navigator.getLanguage()));
                // Unlike dropCv, this sends the companyId from the arguments, so it works even
                // before companyInfo is filled.
                postParams.put("company_id", companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "";
            if (jobFairId != null && !jobFairId.equals("")) {
                if (follow) {
                    url = getResources().getString(R.string.rest_follow_company_job_fair);
                } else {
                    url = getResources().getString(R.string.rest_un_follow_company_job_fair);
                }
            } else {
                if (follow) {
                    url = getResources().getString(R.string.rest_follow_company);
                } else {
                    url = getResources().getString(R.string.rest_un_follow_company);
                }
            }

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = url;
            request.getParams = getParams;
            request.postParams = postParams;

            Navigator.pendingGradeName = url;

            final ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = url;
            Navigator.runApiTask(task, request);

        } else {
            showSnackBar(getString(R.string.network_not_available));
        }
    }

    /**
     * Builds the detail request. Job-fair mode adds jobFairID to the body and uses the job-fair
     * detail endpoint. The wait dialog's dismiss listener leaves the screen when the close type is
     * 2.
     */
    private void fetchCompanyDetail() {

        String url = "";
        final Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
        if (dialog == null) {
            return;
        }

        ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
        JSONObject postParams = new JSONObject();

        try {
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));

            try {
                postParams.put("company_id", companyId);
                postParams.put("userId", UserSession.getInstance(getActivity()).getUserId());

                // A null or empty job fair id counts as plain company mode; newInstanceFromSearch
                // never sets one, so it always lands here.
                if (jobFairId == null || jobFairId.equals("")) {
                    url = Navigator.getAppContext(getActivity()).getResources().getString(R.string.rest_company_detail);
                } else {
                    postParams.put("jobFairID", jobFairId);
                    url = Navigator.getAppContext(getActivity()).getResources().getString(R.string.rest_job_fair_company_detail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The method is GET even though postParams is filled; how the body is used is up to
            // Navigator.runApiTask.
            request.method = "GET";
            request.function = url;
            request.getParams = getParams;
            request.postParams = postParams;

            Navigator.pendingGradeName = url;

            final ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setDismissListener(new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialogInterface, int type) {
                    if (type == 2) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            });
            task.setListener(this);
            task.url = url;
            Navigator.runApiTask(task, request);
        } catch (Exception e) {
            showSnackBar(getString(R.string.server_unreachable));
        }
    }

    /**
     * Plain company screen: delegates with an empty job fair id and no auto drop.
     */
    public static Fragment newInstance(String companyId) {
        return newInstanceForJobFair(companyId, "");
    }

    public static Fragment newInstanceForJobFair(String companyId, String jobFairId) {
        return newInstanceWithAutoDrop(companyId, jobFairId, false);
    }

    /**
     * All three job-fair factories end here; the keys written are the ones onCreate reads back.
     */
    public static Fragment newInstanceWithAutoDrop(String companyId, String jobFairId, boolean autoDropCv) {
        Bundle args = new Bundle();
        args.putString("comp_id", companyId);
        args.putString("jobFairId", jobFairId);
        args.putBoolean("autoDropCV", autoDropCv);

        Fragment fragment = new CompanyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks how deep the navigation from network search has gone by appending to the caller's
     * list. If "jobDetail_1" is absent it is added, otherwise "jobDetail_2" is added. For example,
     * ["a"] becomes ["a","jobDetail_1"], and a second call yields
     * ["a","jobDetail_1","jobDetail_2"]. A null or empty list is stored unchanged, and no
     * jobFairId or autoDropCV key is written.
     */
    public static Fragment newInstanceFromSearch(String companyId, ArrayList<String> isFromNetworkMainSearch) {
        Bundle args = new Bundle();
        args.putString("comp_id", companyId);
        if (isFromNetworkMainSearch != null && isFromNetworkMainSearch.size() > 0) {
            if (!isFromNetworkMainSearch.contains("jobDetail_1")) {
                isFromNetworkMainSearch.add("jobDetail_1");
            } else if (isFromNetworkMainSearch.contains("jobDetail_1")) {
                isFromNetworkMainSearch.add("jobDetail_2");
            }
        }

        args.putStringArrayList("isFromNetworkMainSearch", isFromNetworkMainSearch);

        Fragment fragment = new CompanyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every view once, then installs the layout listeners and click handlers that rely on
     * those fields. It must run before setupClickListeners, which uses followButton, dropButton
     * and seeMoreSummaryView.
     */
    private void bindViews(View v) {

        // The hosting activity's snackbar is preferred when it provides one; otherwise the one in
        // this layout is used.
        if (getActivity() instanceof SnackBarProvider) {
            snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        } else {
            snackBar = (SnackBar) v.findViewById(R.id.main_sn);
        }

        //header
        profileImage = (ImageView) v.findViewById(R.id.profile_pic);
        verificationStatusButton = (ImageButton) v.findViewById(R.id.ibVerificationStatus);
        nameView = (TextView) v.findViewById(R.id.nameTV);
        followerCountView = (TextView) v.findViewById(R.id.tvNoFollower);
        headlineView = (TextView) v.findViewById(R.id.headlineTV);
        followButton = (Button) v.findViewById(R.id.followBtn);
        dropButton = (Button) v.findViewById(R.id.dropBtn);

        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        //summary
        summaryHeadingView = (TextView) v.findViewById(R.id.summaryHeading);
        summaryView = (TextView) v.findViewById(R.id.summary);
        seeMoreSummaryView = (TextView) v.findViewById(R.id.seeMoreSummary);


        //job opening
        showMoreJobsButton = (Button) v.findViewById(R.id.showMoreOpenings);
        openingSeparator = v.findViewById(R.id.currentOpeningSeprator);
        openingSeparator2 = v.findViewById(R.id.currentOpeningSeprator2);
        currentOpeningHeadingView = (TextView) v.findViewById(R.id.currentOpeningHeading);
        showMoreOpeningsView = (TextView) v.findViewById(R.id.showMoreOpenings);

//events
        eventSeparator2 = v.findViewById(R.id.upcomingEventsSeprator2);
        eventSeparator = v.findViewById(R.id.upcomingEventsSeprator);
        showMoreEventsButton = (Button) v.findViewById(R.id.btnShowMoreUpcomingEvents);

        jobsListView = (ListView) v.findViewById(R.id.noOpeningListView);
        eventsListView = (ListView) v.findViewById(R.id.upComingEventsListView);
        currentEventHeadingView = (TextView) v.findViewById(R.id.currentEventHeading);


        errorView = v.findViewById(R.id.error_view);
        errorParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorText1 = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorText2 = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);

        // The drop CV button is only made visible in job-fair mode; in plain mode it keeps the
        // layout's own visibility.
        if (jobFairId != null && !jobFairId.equals("")) {
            dropButton.setVisibility(View.VISIBLE);
        }

        // Placeholder info so click handlers can read companyInfo before the detail arrives;
        // displayCompanyInfo later replaces it.
        companyInfo = new JobFairCompanyInfo();
        // Summary starts collapsed at 5 lines, matching the threshold in summaryLayoutListener.
        summaryView.setMaxLines(5);
        summaryView.getViewTreeObserver().addOnGlobalLayoutListener(summaryLayoutListener);
        showMoreJobsButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    boolean laidOut;
                    public void onGlobalLayout() {
                        if (!laidOut) return;

                        laidOut = true;
                        showMoreJobsButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        populateJobs();
                    }
                });

        // The button's tag records the state to switch to. "less" expands the list (resize
        // argument 0) and shows "view less", storing "more". Any other tag collapses to 2 rows and
        // stores "less". The collapsed label is total minus 2: with 7 openings it reads "5"
        // followed by the more_job_openings text.
        showMoreJobsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showMoreJobsButton.getTag().toString().equalsIgnoreCase("less")) {
                    showMoreJobsButton.setTag("more");
                    showMoreJobsButton.setText(getResources().getString(R.string.view_less));
                    if (jobsListView != null)
                        Navigator.resizeListView(jobsListView, 0, scrollView, contentWidth);
                } else {
                    showMoreJobsButton.setText(companyDetail.getData().getCompJobsTotal() - 2 + " " + getResources().getString(R.string.more_job_openings));
                    showMoreJobsButton.setTag("less");
                    if (jobsListView != null)
                        Navigator.resizeListView(jobsListView, 2, scrollView, contentWidth);
                }
            }
        });
        showMoreEventsButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    boolean laidOut;
                    public void onGlobalLayout() {
                        if (!laidOut) return;

                        laidOut = true;
                        showMoreEventsButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        populateEvents();
                    }
                });

        // Same tag-driven toggle as the jobs button, applied to the events list and the events
        // total; with 4 events the collapsed label starts with "2".
        showMoreEventsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showMoreEventsButton.getTag().toString().equalsIgnoreCase("less")) {
                    showMoreEventsButton.setTag("more");
                    showMoreEventsButton.setText(getResources().getString(R.string.view_less));
                    if (eventsListView != null)
                        Navigator.resizeListView(eventsListView, 0, scrollView, contentWidth);
                } else {
                    showMoreEventsButton.setText(companyDetail.getData().getEventsTotal() - 2 + " " + getResources().getString(R.string.more_events));
                    showMoreEventsButton.setTag("less");
                    if (eventsListView != null)
                        Navigator.resizeListView(eventsListView, 2, scrollView, contentWidth);
                }
            }
        });

        // Builds a Job from the clicked row of the loaded job list, adding the job fair id when
        // one is set and the company id from companyInfo.
        jobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Job job = new Job();
                job.setJid(companyDetail.getData().getJobFairCompanyJobsList().get(i).getJid());
                job.setTitle(companyDetail.getData().getJobFairCompanyJobsList().get(i).getTitle());
                if (jobFairId != null && !jobFairId.equals("")) {
                    job.setJobFairId(jobFairId);
                }
                job.setCompanyId(companyInfo.getCompany_id());

                // Same marker rule as newInstanceFromSearch: "jobDetail_1" is added first, and
                // "jobDetail_2" only if it is also missing; an empty list gets no marker.
                if (fromSearchList != null && !fromSearchList.isEmpty()) {
                    if (!fromSearchList.contains("jobDetail_1")) {
                        fromSearchList.add("jobDetail_1");
                    } else if (!fromSearchList.contains("jobDetail_2")) {
                        fromSearchList.add("jobDetail_2");
                    }
                }
                // A list carrying a marker opens the job in MainActivityMatchJob with the id and
                // markers. Without markers, the job is shown as a MatchJobFragment inside this
                // activity's fragment_place container.
                if (fromSearchList != null && fromSearchList.contains("jobDetail_1")) {
                    Intent intent = new Intent(getActivity(), MainActivityMatchJob.class);
                    intent.putExtra("id", companyDetail.getData().getJobFairCompanyJobsList().get(i).getJid());
                    intent.putStringArrayListExtra("isFromNetworkMainSearch", fromSearchList);
                    startActivity(intent);
                } else if (fromSearchList != null && fromSearchList.contains("jobDetail_2")) {
                    getActivity().onBackPressed();
                } else {
                    ((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place,
                            MatchJobFragment.newInstance(
                                    job,
                                    "companyDetailFragment",
                                    "",
                                    false,
                                    true
                            ),
                            "match_job"
                    );
                }
            }
        });
    }

    /**
     * Runs on every global layout of the summary and shows the "see more" link only when the
     * laid-out text reports more than 5 lines; it is removed again in onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener summaryLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (summaryView == null) {
                Navigator.logMessage("CDF1", "summary company textview is null");
                return;
            }
            // getLayout is null before the first measure, so that pass leaves the link visibility
            // as it was.
            if (summaryView.getLayout() != null) {
                if (summaryView.getLayout().getLineCount() > 5) {
                    seeMoreSummaryView.setVisibility(View.VISIBLE);
                } else {
                    seeMoreSummaryView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Creates the adapter from the loaded job list with the company logo for each row, then sets
     * visibility and height on the UI thread.
     */
    private void populateJobs() {

        jobAdapter = new CompanyJobsAdapter(getActivity(), companyDetail.getData().getJobFairCompanyJobsList());
        jobAdapter.logoUrl = companyInfo.getCompanyLogo();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jobsListView.setAdapter(jobAdapter);
                // Two or fewer openings need no toggle, so the list gets the same 0 the expand
                // branch uses. More than two shows the first visibleItemCount rows and a "N more"
                // label. With 5 openings it shows 2 rows and "3" plus the more_job_openings text.
                if (companyDetail.getData().getCompJobsTotal() <= 2) {
                    showMoreJobsButton.setVisibility(View.GONE);
                    openingSeparator.setVisibility(View.GONE);
                    Navigator.resizeListView(jobsListView, 0, scrollView, contentWidth);
                } else {
                    showMoreJobsButton.setVisibility(View.VISIBLE);
                    openingSeparator.setVisibility(View.VISIBLE);
                    showMoreJobsButton.setText(companyDetail.getData().getCompJobsTotal() - 2 + " " + getResources().getString(R.string.more_job_openings));
                    Navigator.resizeListView(jobsListView, visibleItemCount, scrollView, contentWidth);
                }
                // The heading and list visibility follow the actual list contents, separately from
                // the reported total used above.
                if (companyDetail.getData().getJobFairCompanyJobsList().isEmpty()) {
                    currentOpeningHeadingView.setText(getString(R.string.no_current_opening));
                    jobsListView.setVisibility(View.GONE);
                    openingSeparator2.setVisibility(View.GONE);
                } else {
                    currentOpeningHeadingView.setText(getString(R.string.current_opening));
                    openingSeparator2.setVisibility(View.VISIBLE);
                    jobsListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the screen in order: header info, summary text, jobs, events. The menu is rebuilt last
     * so onCreateOptionsMenu runs again with the data in place.
     */
    private void displayCompanyDetail() {
        displayCompanyInfo(companyDetail.getData().getJobFairCompanyInfo());
        displayDescription();
        populateJobs();
        populateEvents();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Replaces the placeholder companyInfo with the loaded one before posting the UI work, so the
     * runnable and later clicks read the new object.
     */
    private void displayCompanyInfo(JobFairCompanyInfo companyInfo) {
        this.companyInfo = companyInfo;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty name or description leaves the previous text in place.
                if (!CompanyDetailFragment.this.companyInfo.getCompany_name().equals("")) {
                    nameView.setText(CompanyDetailFragment.this.companyInfo.getCompany_name());
                }

                if (!CompanyDetailFragment.this.companyInfo.getDescription().equals("")) {
                    headlineView.setText(CompanyDetailFragment.this.companyInfo.getDescription());
                }
                if (CompanyDetailFragment.this.companyInfo.getFollowersCount() != null && !CompanyDetailFragment.this.companyInfo.getFollowersCount().equals("")) {
                    followerCountView.setVisibility(View.VISIBLE);
                    // The count is shown as received plus a fixed " Followers" suffix; a null or
                    // empty count hides the line.
                    followerCountView.setText(CompanyDetailFragment.this.companyInfo.getFollowersCount() + " Followers");
                } else {
                    followerCountView.setVisibility(View.GONE);
                }
                // An applied flag of "Y" disables dropping again; the label is set below.
                if (CompanyDetailFragment.this.companyInfo.getIs_applied_default().equals("Y")) {
                    dropButton.setEnabled(false);
                }
                loadLogo();
            }
        });

        if (companyInfo.isSupportApprove()) {
            verificationStatusButton.setImageResource(2131233141);
        } else {
            verificationStatusButton.setImageResource(2131233135);
        }

        // The button label mirrors the followed flag, and the follow click handler reads the same
        // flag to pick follow or unfollow.
        if (companyInfo.getIs_followed().equals("Y")) {
            followButton.setText(getString(R.string.following));
        } else {
            followButton.setText(getString(R.string.follow));
        }

        if (companyInfo.getIs_applied_default().equals("Y")) {
            dropButton.setText(getString(R.string.cv_dropped));
        } else {
            dropButton.setText(getString(R.string.drop_cv));
        }

    }

    /**
     * The summary uses the same description field that the header headline shows.
     */
    private void displayDescription() {
        summaryView.setText(companyDetail.getData().getJobFairCompanyInfo().getDescription());
    }

    /**
     * Mirrors populateJobs for events, with one difference: when there are two or fewer, both
     * event separators are hidden as well.
     */
    private void populateEvents() {

        eventAdapter = new EventsAdapter(getActivity(), companyDetail.getData().getEventListing());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                eventsListView.setAdapter(eventAdapter);

                // Example: with 3 events the list is cut to 2 rows and the button reads "1" plus
                // the more_events text.
                if (companyDetail.getData().getEventsTotal() <= 2) {
                    showMoreEventsButton.setVisibility(View.GONE);
                    eventSeparator.setVisibility(View.GONE);
                    eventSeparator2.setVisibility(View.GONE);
                    Navigator.resizeListView(eventsListView, 0, scrollView, contentWidth);
                } else {
                    showMoreEventsButton.setVisibility(View.VISIBLE);
                    eventSeparator.setVisibility(View.VISIBLE);
                    showMoreEventsButton.setText(companyDetail.getData().getEventsTotal() - 2 + " " + getResources().getString(R.string.more_events));
                    Navigator.resizeListView(eventsListView, visibleItemCount, scrollView, contentWidth);
                }

                // An empty list hides the list and the second separator and shows the no-events
                // heading, whatever the reported total is.
                if (companyDetail.getData().getEventListing().isEmpty()) {
                    currentEventHeadingView.setText(getString(R.string.no_upcoming_events));
                    eventsListView.setVisibility(View.GONE);
                    eventSeparator2.setVisibility(View.GONE);
                } else {
                    currentEventHeadingView.setText(getString(R.string.upcoming_events));
                    eventSeparator2.setVisibility(View.VISIBLE);
                    eventsListView.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Loads the logo with the options from onCreate, so a missing URL, a failure or a load in
     * progress all show the company placeholder.
     */
    private void loadLogo() {
        Navigator.loadImageQuietly(companyInfo.getCompanyLogo(), profileImage, imageOptions);
    }

    /**
     * Only for right-to-left layouts: right-aligns the summary and moves the verification badge to
     * the logo's right edge. The badge is pulled out by 10dp on the right and bottom; at density 2
     * that is -20px each.
     */
    private void adjustLogoLayout() {
        if (Navigator.isRtl()) {
            summaryView.setGravity(Gravity.RIGHT);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) verificationStatusButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.profile_pic);
            // Anchor 0 clears the left alignment the layout may have set, so the badge is pinned
            // only to the right edge.
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            layoutParams.setMargins(0, 0, (int) -(10f * density), (int) -(10f * density));
            verificationStatusButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows a snackbar whose sign-in action opens the login screen in a fresh task. The
     * application context is used because the action may fire after the fragment is gone.
     * show_events is true only in job-fair mode.
     */
    private void showLoginPrompt(String message) {
        if (getActivity() != null) {
            Navigator.hideKeyboard(getActivity());
            snackBar.applyStyle(R.style.SnackBarMultiLineWithActionSignIn);
            snackBar.actionClickListener(new SnackBar.OnActionClickListener() {
                @Override
                public void onActionClick(SnackBar sb, int actionId) {
                    Intent i = new Intent(appContext, LoginActivityMain.class);
                    if (jobFairId != null && !jobFairId.equals("")) {
                        i.putExtra("show_events", true);
                    } else {
                        i.putExtra("show_events", false);
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    appContext.startActivity(i);
                }
            });
            snackBar.text(message);
            snackBar.show();
        }

    }

    /**
     * A non-cancelable dialog whose single action opens the profile screen in a fresh task with
     * show_profile set; it is the only way out other than leaving the screen.
     */
    private void showProfileIncompleteDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);

                dialog.dismiss();
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("show_profile", true);
                startActivity(intent);
            }
        };

        builder.message(getString(R.string.complete_your_profile_message_drop_cv))
                .title(getString(R.string.complete_your_profile_title))
                .positiveAction(getString(R.string.complete_profile));

        DialogFragment sd = DialogFragment.newInstance(builder);
        sd.setCancelable(false);

        ((BaseActivity) getActivity()).showDialog(sd);
    }

    /**
     * Any message is shown first. The screen is then closed when autoDropCv is on, or when the
     * failed request was either detail endpoint; follow, unfollow and drop failures on a normal
     * screen only show the message.
     */
    @Override
    public void onRequestFailed(String response, String requestTag,
                                Navigator.ApiRequest request, String url, String message, int code) {

        if (destroyed)
            return;

        if (message != null && !message.equals("")) {
            showSnackBar(message);
        }

        if (!autoDropCv && !requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_company_detail))
                && !requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_job_fair_company_detail))) {
            // if autoDropCV or api request failed for company details go back

        } else {
            if (message != null && !message.equals("")) {
                // With a message on screen, leaving waits 1500 ms so the snackbar can be read. The
                // activity is checked again because the fragment may have been detached meanwhile.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }, 1500);
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.companies_profile));
        }
    }

    /**
     * Hides the content and shows the error panel. The argument "networkSetting" selects the
     * no-network text; any other value selects server unreachable.
     */
    public void showNetworkError(String request) {
        scrollView.setVisibility(View.GONE);
        errorParent.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorText1.setVisibility(View.VISIBLE);
        errorText2.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorText2.setVisibility(View.VISIBLE);
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
        errorText1.setText(getString(R.string.network_error_heading));
        if (request.equalsIgnoreCase("networkSetting")) {
            errorText2.setText(getString(R.string.network_not_available));
        } else {
            errorText2.setText(getString(R.string.server_unreachable));
        }

        retryButton.setText(getString(R.string.no_internet_retry_button));
        // Retry hides both the error and the content, then re-runs requestCompanyDetail. The
        // content only becomes visible again when a detail response succeeds.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                requestCompanyDetail();
            }
        });
    }

    /**
     * Picks up the network-search markers before onCreate; when the key is absent, fromSearchList
     * stays the empty default list.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments().containsKey("isFromNetworkMainSearch"))
            fromSearchList = getArguments().getStringArrayList("isFromNetworkMainSearch");
    }

    /**
     * Reads the factory arguments. A missing jobFairId is null, which every check treats like
     * empty, and autoDropCV defaults to false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        updateTitle();
        companyId = getArguments().getString("comp_id");
        jobFairId = getArguments().getString("jobFairId");
        autoDropCv = getArguments().getBoolean("autoDropCV", false);

        // The same placeholder covers empty URLs, failures and loading; images fade in over 300 ms
        // and are kept in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.company_icon_place_holder).
                showImageOnFail(R.drawable.company_icon_place_holder).
                showImageOnLoading(R.drawable.company_icon_place_holder).
                resetViewBeforeLoading(true).
                cacheOnDisk(true).
                imageScaleType(ImageScaleType.EXACTLY).
                bitmapConfig(Bitmap.Config.RGB_565).
                considerExifParams(true).
                displayer(new FadeInBitmapDisplayer(30 * 10)).
                cacheInMemory(true).
                cacheOnDisc(true).
                build();
    }

    /**
     * Clears the menu and inflates the feed popup menu only when a company id exists. The first
     * delete item found is hidden, so the remaining report action applies to this company.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        menu.clear();

        if (companyId != null) {
            inflater.inflate(R.menu.feeds_popup_menu, menu);
            Navigator.setupMenu(getActivity(), menu);
        }

        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.option_delete) {
                menu.getItem(i).setVisible(false);
                break;
            }
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Measures density and contentWidth before bindViews, because the list resizing started by the
     * first response needs them. The request is only sent after views and listeners exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.company_activity_new, container, false);
        Navigator.logScreenView(getActivity(), "CompanyDetailFragment");
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, getResources().getDisplayMetrics());
        // Example: a 1080px wide screen at density 3 gives 1080 - 60 = 1020.
        contentWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth()
                - (int) (density * 20.0F);
        bindViews(rootView);
        setupClickListeners();
        requestCompanyDetail();

        ((BaseActivity) getActivity()).enableBackArrow();
        adjustLogoLayout();

        // Stored for the login prompt's action; it is set before any click can call that prompt.
        appContext = getActivity().getApplication();
        return rootView;
    }

    /**
     * Marks the fragment dead so request callbacks arriving afterwards are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Removes the summary listener registered in bindViews; a failure here is logged rather than
     * thrown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            summaryView.getViewTreeObserver().removeOnGlobalLayoutListener(summaryLayoutListener);
        } catch (Exception e) {
            Navigator.logException("CDF2", "", e);
        }
    }

    /**
     * Home pops this fragment off the support back stack when there are entries. option_report
     * breaks out of the switch into the report dialog below, and every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        switch (item.getItemId()) {

            case android.R.id.home:
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    ((BaseActivity) getActivity()).popSupportBackStackSafely();
                    return true;
                }
                break;

            case R.id.option_report:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Reports this company by companyId with source "CompanyDetailFragment" and type
        // "company"; the listener's onInactive does nothing.
        new ReportDialog.Builder()
                .activity(getActivity())
                .sourceId(companyId)
                .source("CompanyDetailFragment")
                .type("company")
                .listener(new ReportDialog.ReportListener() {
                    @Override
                    public void onInactive() {
                    }

                }).start();

        return true;
    }

    /**
     * Dispatches by request tag. Detail responses replace companyDetail and fill the screen when
     * the code is "11"; any other code shows the message and leaves. Follow, unfollow and drop
     * results update the button text, and follow and unfollow also update the session's company
     * count.
     */
    @Override
    public void onRequestSucceeded(String response, String requestTag, Navigator.ApiRequest request, String url) {

        if (destroyed)
            return;

        Gson jsonParser = new Gson();

        if (requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_company_detail))
                || requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_job_fair_company_detail))) {

            // The plain endpoint wraps the model in a response object, while the job-fair endpoint
            // returns the CompanyDetailModel directly.
            if (requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_company_detail))) {
                companyDetail = jsonParser.fromJson(response, RestCompanyDetailsModel.class).getResponse();
            } else {
                companyDetail = jsonParser.fromJson(response, CompanyDetailModel.class);
            }

            if (response != null) {
                if (companyDetail.getCode().equals("11")) {
                    scrollView.setVisibility(View.VISIBLE);
                    displayCompanyDetail();

                    // Simulates a tap so the login and profile checks in the drop handler still
                    // apply before the CV is sent.
                    if (autoDropCv)
                        dropButton.performClick();

                } else {
                    showSnackBar(companyDetail.getMsg());
                    getActivity().onBackPressed();
                }

            }
        } else if (requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_follow_company)) || requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_follow_company_job_fair))) {
            if (response != null) {
                FollowCompanyModelWrapper model = jsonParser.fromJson(response, FollowCompanyModelWrapper.class);
                if (model.getResponse().getCode().equals("11")) {
                    followButton.setText(getString(R.string.following));
                    companyInfo.setIs_followed("Y");
                    // The session keeps the followed-companies count as a string; null or empty
                    // counts as 0, and a follow adds one, so "3" becomes "4".
                    int connection_count = 0;
                    if (UserSession.getInstance(getActivity()).getCompaniesCount() != null && !UserSession.getInstance(getActivity()).getCompaniesCount().equalsIgnoreCase("")) {
                        connection_count = Integer.valueOf(UserSession.getInstance(getActivity()).getCompaniesCount());
                    }
                    connection_count = connection_count + 1;
                    UserSession.getInstance(getActivity()).setCompaniesCount(String.valueOf(connection_count));

                    // Three events tell other screens about the new count and this company's
                    // follow state; unfollow posts the same three events with its own state
                    // strings.
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("follow_unfollow_suggested_company", "",
                            String.valueOf(connection_count), "", ""));
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("update_follow_un_follow_suggested_company", companyId, "follow"));
                    EventBus.getDefault().post(new EventBusNetWorkMainSearch("follow_unfollow_company_network_main_search", companyId, "follow"));
                } else {
                    showSnackBar(model.getResponse().getMsg());
                }
            }
        } else if (requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_un_follow_company)) || requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_un_follow_company_job_fair))) {
            if (response != null) {
                FollowCompanyModelWrapper model = jsonParser.fromJson(response, FollowCompanyModelWrapper.class);
                if (model.getResponse().getCode().equals("11")) {
                    followButton.setText(getString(R.string.follow));
                    companyInfo.setIs_followed("N");
                    int connection_count = 0;
                    if (UserSession.getInstance(getActivity()).getCompaniesCount() != null && !UserSession.getInstance(getActivity()).getCompaniesCount().equalsIgnoreCase("")) {
                        connection_count = Integer.valueOf(UserSession.getInstance(getActivity()).getCompaniesCount());
                    }
                    // An unfollow never drops the count below zero: "0" stays "0", while "4"
                    // becomes "3".
                    if (connection_count > 0) {
                        connection_count = connection_count - 1;
                    }
                    UserSession.getInstance(getActivity()).setCompaniesCount(String.valueOf(connection_count));

                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("follow_unfollow_suggested_company", "",
                            String.valueOf(connection_count), "", ""));
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("update_follow_un_follow_suggested_company", companyId, "un_follow"));
                    EventBus.getDefault().post(new EventBusNetWorkMainSearch("follow_unfollow_company_network_main_search", companyId, "unfollow"));
                } else {
                    showSnackBar(model.getResponse().getMsg());
                }
            }
        } else if (requestTag.equalsIgnoreCase(getResources().getString(R.string.rest_jobFairApplyJob))) {
            if (response != null) {
                ApplyJobModel model = jsonParser.fromJson(response, ApplyJobModel.class);
                // On code "11" only the label changes to "CV dropped"; the button's enabled state
                // is left as it was.
                if (model.getCode().equals("11")) {
                    dropButton.setText(getString(R.string.cv_dropped));
                } else {
                    showSnackBar(model.getMsg());
                }
            }
        }
    }
}
