/*
 * Shows the signed-in user's notifications as a paged RecyclerView list with pull-to-refresh, an
 * empty or error state, and tap handling. onViewCreated requests offset "0". loadNotifications and
 * updateStatus build query parameters plus a JSON body and run an ApiRequestTask that reports back
 * to this fragment. onRequestSucceeded and onRequestFailed tell the two endpoints apart by
 * comparing the function name with string resources. A list response appends its page to
 * notifications and records totalCount, which controls whether reaching the last row asks for the
 * next offset. The shared flags isLoading and isRefreshing coordinate paging and refresh, and
 * destroyed makes both callbacks return early once onDestroy has run.
 */
package network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import app.adapters.NotificationAdapter;
import app.core.RecyclerTouchListener;
import app.core.UserSession;
import params.RequestParam;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.ContactRequest.ContactRequest_;
import pk.meltatec.models.NotificationDataModel.NotificationModel;
import pk.meltatec.models.NotificationDataModel.UserInfo;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.FeedDetailActivity;
import pk.meltatec.seeker_network.InviteFriendslActivity;
import pk.meltatec.seeker_network.MainActivity;

import com.google.gson.Gson;

public class NotificationsFragment extends Fragment implements ResponseListener, TitledFragment {

    /**
     * Kept from onCreateOptionsMenu so the menu can be cleared and refilled there.
     */
    private Menu optionsMenu;
    MainActivity mainActivity;
    RecyclerView recyclerView;
    private View progressBar;
    private UserSession userSession;
    private NotificationAdapter notificationAdapter;
    NotificationModel notificationModel;

    public boolean paging = false;
    /**
     * Accumulates every page received; it is passed to the adapter in showNotifications.
     */
    List<UserInfo> notifications = new ArrayList<UserInfo>();

    /**
     * Total reported by the server. It stays null until a response carries a non-empty total, and
     * while it is null, scrolling never requests another page.
     */
    private Integer totalCount;
    /**
     * Set true by both loadNotifications and updateStatus, and reset when their responses or
     * failures arrive. While it is true, reaching the last row does not request a page.
     */
    private boolean isLoading;
    /**
     * Set in onDestroy so that late network callbacks return before touching views.
     */
    private boolean destroyed;


    /**
     * The start offset sent to the server is pageIndex * pageSize. For example, if pageSize were
     * 20, page 2 starts at "40".
     */
    int pageIndex = 0;
    /**
     * Parsed from Navigator.pageSizeMedium, the same value sent as "rows", so the offset step
     * matches the page the server returns.
     */
    int pageSize = Integer.parseInt(Navigator.pageSizeMedium);
    SnackBar snackBar;
    private ArrayList<String> pendingIds = new ArrayList<String>();
    List<ContactRequest_> contactRequests = new ArrayList<ContactRequest_>();
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout listParent;
    /**
     * True from a pull-to-refresh until its list response arrives. While it is true, loading shows
     * no dialog or progress bar, and the next successful list response replaces the list instead
     * of extending it.
     */
    boolean isRefreshing = false;
    View errorView;
    ImageView errorImage;
    TextView errorTitle;
    TextView errorMessage;
    Button retryButton;
    RelativeLayout errorParent;

    private void showSnackBar(String msg) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }

    /**
     * When true, a list load shows a non-cancelable wait dialog handed to the request task; when
     * false, it shows the inline progress bar.
     */
    public boolean showProgressDialog;
    private String wallId;
    private String notificationType;
    private String fromScreen;


    private void setupListeners() {


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // With an empty list, a tap shows network_not_available instead of opening
                // anything.
                if (notifications != null && notifications.size() > 0) {

                    // Action types ss, sc, sl and cl open the feed detail for the notification's
                    // statusId, flagged as coming from a push. Types sr and ar open the sender's
                    // public profile. Any other type opens nothing but is still marked read below.
                    if (notifications.get(position).getActionType().equalsIgnoreCase("ss") || notifications.get(position).getActionType().equalsIgnoreCase("sc")
                            || notifications.get(position).getActionType().equalsIgnoreCase("sl") || notifications.get(position).getActionType().equalsIgnoreCase("cl")) {


                        Intent intent3 = new Intent(getActivity(), FeedDetailActivity.class);
                        intent3.putExtra("auto_id", notifications.get(position).getStatusId());
                        intent3.putExtra("isFromPush", true);
                        startActivity(intent3);
                    } else if (notifications.get(position).getActionType().equalsIgnoreCase("sr") || notifications.get(position).getActionType().equalsIgnoreCase("ar")) {

                        Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                        intent.putExtra("userId", notifications.get(position).getUserId());
                        (getActivity()).startActivity(intent);
                    }


                    // Marks the row read locally before the status request goes out, so the redraw
                    // shows it at once. The statusId is also sent as the notification id.
                    notifications.get(position).setStatus("read");
                    updateStatus(notifications.get(position).getStatusId(), notifications.get(position).getActionType());
                    if (notificationAdapter != null)
                        notificationAdapter.notifyDataSetChanged();
                } else {
                    showSnackBar(getResources().getString(R.string.network_not_available));
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // adding on scroll listener on result list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the last item is visible
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The request fires when the last visible position is the final item. For example,
                // with 20 items, last visible position 19 and totalCount 45, pageIndex goes 0 to 1
                // and offset "20" is requested. With an empty list, both values are -1, so only
                // the totalCount check stops the request.
                int trail = manager.getItemCount();
                int lastPosition = manager.findLastVisibleItemPosition();


                if (lastPosition == trail - 1 && !isLoading) {

                    if (totalCount != null && notifications.size() < totalCount) {
                        pageIndex++;
                        loadNotifications(String.valueOf(pageIndex * pageSize), "");
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }


        });

        // A refresh restarts at offset 0 and sets isRefreshing, so loadNotifications skips its own
        // dialog or progress bar while the swipe spinner shows.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);


                pageIndex = 0;
                isRefreshing = true;

                loadNotifications(String.valueOf(pageIndex * pageSize), "");

            }
        });

    }


    private void initViews(View view) {
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_connections);
        listParent = (RelativeLayout) view.findViewById(R.id.ll_listParent);
        // The scroll listener casts the layout manager to LinearLayoutManager, so it must stay
        // this type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = view.findViewById(R.id.progessBar);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        errorView = (View) view.findViewById(R.id.error_view);

        // The empty-state widgets are looked up inside errorView, not in the root view.
        errorParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorMessage = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);

    }

    /**
     * The first call creates the adapter over the given list and attaches it; later calls only
     * notify it of changes.
     */
    private void showNotifications(List<UserInfo> notifications) {

        if (notificationAdapter == null) {
            notificationAdapter = new NotificationAdapter(getActivity(), notifications);
            recyclerView.setAdapter(notificationAdapter);
        } else {
            notificationAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRequestFailed(String url, String function, Navigator.ApiRequest request, String screenName, String msg, int responseCode) {
        if (destroyed)
            return;
        progressBar.setVisibility(View.GONE);
        // For a failed list request, a snackbar is shown if rows are already displayed. Otherwise
        // the empty state is shown with an empty error type, which takes its server-unreachable
        // branch.
        if (function.equalsIgnoreCase(getResources().getString(R.string.rest_get_notifications))) {
            if (notifications != null && notifications.size() > 0) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            } else {
                showEmptyState("", "", "");
            }

            // A failed list request clears isLoading here; a failed status request clears it below.
            isLoading = false;
            isRefreshing = false;
        } else {
            // A failed status request clears isLoading; failures of any other function leave it as
            // it is.
            if (function.equalsIgnoreCase(getResources().getString(R.string.rest_get_post_notifications_status)))
                isLoading = false;
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
        // Stops the swipe spinner whichever request failed.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }


    /**
     * startwithPageNo carries an item offset (pageIndex * pageSize), not a page number; it is sent
     * as "start".
     */
    public void loadNotifications(String startwithPageNo, String row) {
        if (Navigator.isNetworkConnected(getActivity())) {
            isLoading = true;
            Dialog dialog = null;
            // During a refresh the swipe spinner is the only indicator.
            if (!isRefreshing) {
                if (showProgressDialog) {
                    dialog = Navigator.showWaitDialog(getActivity(), "");
                    dialog.setCancelable(false);
                } else
                    progressBar.setVisibility(View.VISIBLE);
            }

            ArrayList<RequestParam> requestParams = new ArrayList<RequestParam>();
            JSONObject postData = new JSONObject();
            String notfication_list_api;

            // Both requests send the same four query parameters: user id, app key, app id and
            // language.
            RequestParam request2 = new RequestParam("user_id", userSession.getUserId());
            requestParams.add(request2);
            RequestParam request3 = new RequestParam("appKey", Navigator.clientKey);
            requestParams.add(request3);
            RequestParam request4 = new RequestParam("appId", Navigator.appId);
            requestParams.add(request4);
            RequestParam request5 = new RequestParam("lang", Navigator.getLanguage());
            requestParams.add(request5);

            notfication_list_api = getResources().getString(R.string.rest_get_notifications);
            try {

                postData.put("start", startwithPageNo);
                postData.put("rows", Navigator.pageSizeMedium);

            } catch (JSONException e) {
            }

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "GET";
            request.function = notfication_list_api;
            request.getParams = requestParams;
            request.postParams = postData;

            // Records the endpoint being called in Navigator.pendingGradeName before the task
            // runs.
            Navigator.pendingGradeName = notfication_list_api;

            ApiRequestTask req = new ApiRequestTask();
            // The dialog is passed to the task only when showProgressDialog is set, matching the
            // case where it was created.
            if (showProgressDialog)
                req.setDialog(dialog);
            req.setListener(this);
            req.url = notfication_list_api;
            req.execute(request);


        } else {

            // When offline, a snackbar is shown if rows exist; otherwise the "networkSetting"
            // empty state is shown. All loading flags and the spinner are then reset, because no
            // callback will arrive.
            if (notifications != null && notifications.size() > 0) {
                showSnackBar(getActivity().getResources().getString(R.string.network_not_available));
            } else {
                showEmptyState("networkSetting", "", "");
            }

            isLoading = false;
            isRefreshing = false;
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
        }


    }

    /**
     * Sends the notification id and action type to the status endpoint. It sets isLoading, so
     * scroll paging pauses until this request's response or failure clears it.
     */
    public void updateStatus(String notificationId, String contentType) {
        if (Navigator.isNetworkConnected(getActivity())) {
            isLoading = true;
            progressBar.setVisibility(View.GONE);

            ArrayList<RequestParam> requestParams = new ArrayList<RequestParam>();
            JSONObject postData = new JSONObject();
            String update_notificationStatus_api;

            RequestParam request2 = new RequestParam("user_id", userSession.getUserId());
            requestParams.add(request2);
            RequestParam request3 = new RequestParam("appKey", Navigator.clientKey);
            requestParams.add(request3);
            RequestParam request4 = new RequestParam("appId", Navigator.appId);
            requestParams.add(request4);
            RequestParam request5 = new RequestParam("lang", Navigator.getLanguage());
            requestParams.add(request5);

            update_notificationStatus_api = getResources().getString(R.string.rest_get_post_notifications_status);
            try {
                postData.put("id", notificationId);
                postData.put("type", contentType);

            } catch (JSONException e) {
            }

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "GET";
            request.function = update_notificationStatus_api;
            request.getParams = requestParams;
            request.postParams = postData;

            Navigator.pendingGradeName = update_notificationStatus_api;

            ApiRequestTask req = new ApiRequestTask();

            req.setListener(this);
            req.url = update_notificationStatus_api;
            req.execute(request);


        } else {

            if (notifications != null && notifications.size() > 0) {
                showSnackBar(getActivity().getResources().getString(R.string.network_not_available));
            } else {
                showEmptyState("networkSetting", "", "");
            }

            // Offline, only isLoading is reset, because a status update never sets isRefreshing.
            isLoading = false;
        }


    }


    /**
     * Hides the list and shows every error widget. "noData" uses the server's title and message,
     * or resource fallbacks when they are empty, and shows the not-found image with no retry. Any
     * other type shows the network error heading: "networkSetting" picks the offline text, and
     * anything else picks server_unreachable.
     */
    public void showEmptyState(String ErrorType, String msgTitle, String msg) {
        listParent.setVisibility(View.GONE);
        errorParent.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorTitle.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        errorImage.setImageDrawable((getResources().getDrawable(R.drawable.network_error_icon)));

        if (ErrorType.equalsIgnoreCase("noData")) {
            if (msgTitle != null && !msgTitle.equals(""))
                errorTitle.setText((msgTitle));
            else
                errorTitle.setText(getResources().getString(R.string.notification_frag_msg_title_network));

            if (msg != null && !msg.equals(""))
                errorMessage.setText((msg));
            else
                errorMessage.setText(getResources().getString(R.string.notification_frag_msg_network));

            errorImage.setImageDrawable((getResources().getDrawable(R.drawable.notifications_not_found)));

            retryButton.setVisibility(View.GONE);
        } else {

            errorImage.setImageDrawable((getResources().getDrawable(R.drawable.network_error_icon)));
            errorTitle.setText(this.getString(R.string.network_error_heading));
            if (ErrorType.equalsIgnoreCase("networkSetting"))
                errorMessage.setText(this.getString(R.string.network_not_available));
            else
                errorMessage.setText(this.getString(R.string.server_unreachable));
            retryButton.setText(this.getString(R.string.no_internet_retry_button));
            // Retry hides the error view and reloads at the current offset. The list becomes
            // visible again only when a response brings rows.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    listParent.setVisibility(View.GONE);
                    loadNotifications(String.valueOf(pageIndex * pageSize), "");
                }
            });
        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() instanceof MainActivity)
            mainActivity = ((MainActivity) activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the source screen defaults to "dashboard" and the type and wall id
        // stay null.
        if (getArguments() != null) {
            fromScreen = getArguments().getString("from");
            notificationType = getArguments().getString("type");
            wallId = getArguments().getString("wallId");
        } else {
            fromScreen = "dashboard";
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        this.optionsMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        optionsMenu.clear();
        inflater.inflate(R.menu.my_connections, menu);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.notification_fragment_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        userSession = new UserSession(getActivity());
        // Enabling back arrow on actionbar

        ((BaseActivity) getActivity()).enableBackArrow();
        // initializing views and variables
        initViews(rootView);
        // Must run after initViews, because the listeners are attached to recyclerView and
        // swipeRefresh.
        setupListeners();

        clearNavigator();

        return rootView;
    }


    @Override
    public void updateTitle() {
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs only after the view exists, because its callbacks update views.
        loadNotifications("0", "");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home pops the back stack only when it has entries; otherwise the event goes to the
            // superclass.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().onBackPressed();
                return true;
            }
        } else if (itemId == R.id.menu_my_connections) {
            // Opens the invite screen and still returns the superclass result.
            Intent intent = new Intent(getActivity(), InviteFriendslActivity.class);
            (getActivity()).startActivity(intent);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestSucceeded(String response, String apiName, Navigator.ApiRequest request, String requestTag) {

        if (destroyed) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        Gson jsonParser = new Gson();
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);

        // The apiName is compared with the endpoint resources to tell list responses from status
        // responses.
        if (apiName.equalsIgnoreCase(getResources().getString(R.string.rest_get_notifications))) {
            notificationModel = jsonParser.fromJson(response, NotificationModel.class);
            isLoading = false;

            if (notificationModel.getResponse().getData().getTotal() != null && !notificationModel.getResponse().getData().getTotal().equalsIgnoreCase("")) {
                // Integer.valueOf throws NumberFormatException if the total is not numeric.
                totalCount = Integer.valueOf(notificationModel.getResponse().getData().getTotal());
            }
            // A page with rows makes the list visible and is appended; an empty page shows the
            // "noData" state with the server's title and message.
            if (notificationModel.getResponse().getData().getUserInfo() != null && notificationModel.getResponse().getData().getUserInfo().size() > 0) {
                listParent.setVisibility(View.VISIBLE);
                notifications.addAll(notificationModel.getResponse().getData().getUserInfo());
            } else {
                showEmptyState("noData", notificationModel.getResponse().getData().getMsgTitle(), notificationModel.getResponse().getData().getMsg());
            }

            // After a refresh, the list is cleared and refilled with only this response, so
            // earlier pages are dropped. For example, 40 old rows plus a 20-row reply leave 20
            // rows.
            if (isRefreshing) {
                isRefreshing = false;
                notifications.clear();
                if (notificationModel.getResponse().getData().getUserInfo() != null)
                    notifications.addAll(notificationModel.getResponse().getData().getUserInfo());
            }

            showNotifications(notifications);

        } else if (apiName.equalsIgnoreCase(getResources().getString(R.string.rest_get_post_notifications_status))) {
            isLoading = false;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void clearNavigator() {
        Navigator.isRtl();
    }
}
