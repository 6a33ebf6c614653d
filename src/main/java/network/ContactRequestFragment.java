/*
 * Lists incoming contact requests page by page from the server, and posts accept/reject actions
 * and friend requests. Each call builds an ApiRequest, sends it through ApiRequestTask with this
 * fragment as listener, and the two response callbacks branch on the grade string to tell list
 * responses from accept/reject responses. The list, pageIndex, totalCount, isLoading and
 * isRefreshing are shared by the scroll listener, swipe refresh, the retry button and those
 * callbacks. onViewCreated requests the first page. Header rows are inserted only while pageIndex
 * is 0, and the adapter is created once and then just notified.
 */
package network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rey.material.widget.SnackBar;

import params.RequestParam;


import java.util.ArrayList;
import java.util.List;

import interfaces.SnackBarProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.ContactRequest.ContactRequest;
import pk.meltatec.models.ContactRequest.ContactRequest_;
import pk.meltatec.models.ContactRequestAcceptReject.ContactRequestAcceptReject;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivity;
import pk.meltatec.seeker_network.SuggestedFriendsCompaniesActivity;

import app.adapters.ContactRequestAdapter;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

public class ContactRequestFragment extends Fragment implements ResponseListener {

    ListView listView;
    private View progressBar;
    private SwipeRefreshLayout swipeRefresh;
    RelativeLayout errorParent;
    View errorView;
    /**
     * Created by refreshAdapter on the first list response over contactRequests; later responses
     * only call notifyDataSetChanged on it.
     */
    public ContactRequestAdapter adapter = null;
    SnackBar snackBar;
    /**
     * Set only when the host is a MainActivity; otherwise it stays null.
     */
    MainActivity mainActivity;
    private UserSession session;
    /**
     * Set in onDestroy; both response callbacks return early once it is true, so a late response
     * does not touch the views.
     */
    private boolean isDestroyed;

    ImageView noDataImage;
    TextView noDataTitle;
    TextView noDataMessage;
    Button retryButton;
    private RelativeLayout parentLayout;


    /**
     * Count of list pages received since the last reset; times rowsPerPage it gives the next start
     * offset. Swipe refresh resets it to 0, and each successful list response increments it.
     */
    int pageIndex = 0;
    /**
     * Navigator.pageSizeMedium must be a numeric string, because it is parsed when the fragment is
     * constructed; the same string is sent as rows, so offsets and page size agree.
     */
    int rowsPerPage = Integer.parseInt(Navigator.pageSizeMedium);
    /**
     * When true, fetches show a non-cancelable wait dialog handed to the request task instead of
     * the inline progress bar.
     */
    public boolean showDialog;
    public int offset = 0;
    /**
     * Rows for the adapter, including the header placeholders from addSectionHeaders; list
     * positions index into it directly.
     */
    public List<ContactRequest_> contactRequests = new ArrayList<>();
    public boolean hasMore = false;

    /**
     * Server total from the last list response that carried one. Paging stops once pageIndex *
     * rowsPerPage reaches it; header rows are not counted, because the offset comes from pageIndex
     * and not from the list size.
     */
    private int totalCount = 0;
    /**
     * True from the start of a list request until its response, or until a list failure or an
     * offline check; it keeps the scroll listener from requesting the same page twice.
     */
    private boolean isLoading = false;
    String apiName = "";

    /**
     * One queued accept/reject action; postAcceptReject serializes it as an object with
     * action_name and request_id. The no-argument constructor leaves both as empty strings.
     */
    public static class ActionEntry {
        String actionName;
        String requestId;

        public ActionEntry() {
            this.actionName = "";
            this.requestId = "";
        }

        public ActionEntry(String requestId, String actionName) {
            this.actionName = actionName;
            this.requestId = requestId;
        }

        public String getActionName() {
            return actionName;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }

    /**
     * Actions waiting for the accept/reject post. The whole list is sent on every post and emptied
     * only when an accept/reject response parses in onRequestSucceeded, so entries from a failed
     * post are sent again with the next action.
     */
    ArrayList<ActionEntry> pendingActions = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() already returns the attached activity after super.onAttach, so the check
        // tests the same object that is cast.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and the home handling in onOptionsItemSelected to be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared and nothing is inflated, so this screen shows no option items of its
        // own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_request_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        // The session must exist before any fetch, because every request reads the user id from
        // it.
        session = new UserSession(getActivity());
        ((BaseActivity) getActivity()).enableBackArrow();
        // bindViews casts the host to SnackBarProvider and the line above casts it to
        // BaseActivity, so the host activity must be both.
        bindViews(rootView);
        // The listeners use listView and swipeRefresh, so bindViews must run first.
        setupListeners();
        checkRtl();
        return rootView;
    }

    private void checkRtl() {
        // The result of Navigator.isRtl is discarded.
        Navigator.isRtl();
    }

    private void showSnackBar(String str) {
        // Hides the keyboard first, then shows a multi-line snackbar with no action button.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(str);
        snackBar.show();
    }

    // Inserts header rows before the unrelated ("N") and the first related ("Y") requests.
    private void addSectionHeaders() {
        ContactRequest_ headerItem;

        // Needs a non-empty list, and getRelated() must be non-null for every row it checks. When
        // the first row is unrelated, a header marked N goes at the very top.
        if (contactRequests.get(0).getRelated().equalsIgnoreCase("N")) {
            headerItem = new ContactRequest_();
            headerItem.setRelated("N");
            headerItem.setSource("header");
            contactRequests.add(0, headerItem);
        }

        // The first Y row then gets a Y header just before it. Inserting at i shifts that row to
        // i+1, where it would match again, so the break is what ends the loop. Example: N,N,Y,Y
        // becomes H(N),N,N,Y,Y and then H(N),N,N,H(Y),Y,Y. A list that starts with Y gets only the
        // Y header, at index 0.
        for (int i = 0; i < contactRequests.size(); i++) {
            headerItem = new ContactRequest_();
            if (contactRequests.get(i).getRelated().equalsIgnoreCase("Y")) {
                headerItem.setRelated("Y");
                headerItem.setSource("header");
                contactRequests.add(i, headerItem);
                break;
            }
        }
    }

    private void bindViews(View view) {
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        listView = (ListView) view.findViewById(R.id.lv_connections);
        progressBar = view.findViewById(R.id.progessBar);
        parentLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);


        errorView = view.findViewById(R.id.error_view);
        // The error widgets are looked up inside errorView, not the root view.
        errorParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        noDataImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        noDataTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        noDataMessage = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes contactRequests directly, header rows included, and that row's
                // fid is passed as userId.
                if (contactRequests!= null && contactRequests.size() > 0) {
                    Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                    intent.putExtra("userId", contactRequests.get(position).getFid());
                    startActivity(intent);
                }
            }
        });

        // Loads the next page when the last row is reached.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll-state change, idle included. Example: 20 rows loaded,
                // totalCount 45, pageIndex 1 requests start "20". Stops once the next start offset
                // reaches totalCount.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading && pageIndex * rowsPerPage < totalCount) {
                    fetchContactRequests(String.valueOf(pageIndex * rowsPerPage), "");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pageIndex returns to 0 so the request starts at offset "0" and headers are added
                // again. isRefreshing keeps fetchContactRequests from showing its own indicator,
                // and it makes the next successful list response clear the old rows first; until
                // then they stay on screen.
                swipeRefresh.setRefreshing(true);
                pageIndex = 0;
                isRefreshing = true;
                fetchContactRequests(String.valueOf(pageIndex * rowsPerPage), "");

            }
        });
    }

    /**
     * Set by swipe refresh and cleared only at the end of a successful list response.
     */
    boolean isRefreshing = false;

    private void refreshAdapter() {
        // The first call creates and attaches the adapter over contactRequests; every later call
        // just notifies it.
        if (adapter == null) {
            adapter = new ContactRequestAdapter(getActivity(), this, contactRequests);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRequestFailed(String response, String grade, Navigator.ApiRequest apiRequest, String callPoint, String cause, int code) {
        apiName = grade;
        if (isDestroyed) {
            return;
        }

        progressBar.setVisibility(View.GONE);

        // A failed list request shows a snackbar when rows are already shown, or the full error
        // view when the list is empty. isLoading is cleared only in this branch, so scrolling can
        // try again; other requests just show the cause.
        if (grade.equalsIgnoreCase(getResources().getString(R.string.rest_get_contact_request))) {
            if (contactRequests != null && contactRequests.size() > 0) {
                showSnackBar(getActivity().getResources().getString(R.string.server_unreachable));
            } else {
                showErrorView("", "", "");
            }
            isLoading = false;
        } else {
            showSnackBar(cause);
        }

        // The swipe spinner is stopped for every failure, whichever branch ran.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRequestSucceeded(String response, String grade, Navigator.ApiRequest apiRequest, String callPoint) {
        if (isDestroyed) {
            return;
        }
        apiName = grade;

        Gson parser = new Gson();
        progressBar.setVisibility(View.GONE);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        // Only a successful list response that arrives while refreshing empties the list.
        if (isRefreshing && grade.equalsIgnoreCase(getResources().getString(R.string.rest_get_contact_request))) {
            contactRequests.clear();
        }

        if (grade.equalsIgnoreCase(getResources().getString(R.string.rest_get_contact_request))) {
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

            // Parsed with Gson into the model classes; the row list is then reached through
            // getResponse().getData().
            ContactRequest contactRequest = parser.fromJson(response, ContactRequest.class);
            if (contactRequest.getResponse() != null && contactRequest.getResponse().getData() != null &&
                    contactRequest.getResponse().getData().getContactRequests() != null &&
                    contactRequest.getResponse().getData().getContactRequests().size() > 0) {
                contactRequests.addAll(contactRequest.getResponse().getData().getContactRequests());
            } else {
                // An empty page reaches this branch, which reads the title and message from
                // getResponse().getData(); both must be non-null here even when no rows came back.
                showErrorView("noData", contactRequest.getResponse().getData().getMsgTitle(), contactRequest.getResponse().getData().getMsg());
            }


            // Headers go in only for the first page, including a refresh, and only when it brought
            // rows.
            if (contactRequest.getResponse().getData().getContactRequests() != null && contactRequest.getResponse().getData().getContactRequests().size() > 0 && pageIndex == 0) {
                addSectionHeaders();
            }

            // The increment happens even for an empty page. Example: after one 20-row page,
            // pageIndex is 1 and the next start is "20".
            pageIndex++;

            // A missing or empty total keeps the previous totalCount. Integer.valueOf throws on a
            // non-numeric total.
            if (contactRequest.getResponse().getData().getTotal() != null && !contactRequest.getResponse().getData().getTotal().equalsIgnoreCase("")) {
                totalCount = Integer.valueOf(contactRequest.getResponse().getData().getTotal());
            }

            isLoading = false;

            if (isRefreshing) {
                isRefreshing = false;
            }

            refreshAdapter();
        } else if (grade.equalsIgnoreCase(getResources().getString(R.string.rest_post_accept_reject_request))) {
            ContactRequestAcceptReject contactRequestAcceptReject = parser.fromJson(response, ContactRequestAcceptReject.class);
            pendingActions.clear();

            // The response counts as successful only when both accept and reject are present. A
            // non-empty totcontacts is then posted on the default EventBus as the second
            // constructor argument, with the other fields empty, for screens that show the
            // connection count.
            if (contactRequestAcceptReject.getResponse().getData().getAccept() != null && contactRequestAcceptReject.getResponse().getData().getReject() != null) {
                if (contactRequestAcceptReject.getResponse().getData() != null && contactRequestAcceptReject.getResponse().getData().getTotcontacts() != null && !contactRequestAcceptReject.getResponse().getData().getTotcontacts().equals("")) {
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("", contactRequestAcceptReject.getResponse().getData().getTotcontacts(), "", "", ""));
                }
            } else {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        } else if (grade.equalsIgnoreCase(getResources().getString(R.string.rest_post_send_friend_request))) {

        }
    }

    /**
     * Appends the entry and posts at once every entry still pending. The third argument is not
     * read.
     */
    public void queueAction(String requestId, String actionName, String action) {
        ActionEntry actionEntry = new ActionEntry();
        actionEntry.setRequestId(requestId);
        actionEntry.setActionName(actionName);
        pendingActions.add(actionEntry);
        if (pendingActions.size() > 0) {
            postAcceptReject(pendingActions);
        }
    }

    /**
     * Query parameters are the user id, app key, app id and language. The body field request_arr
     * holds the JSON array of {action_name, request_id} objects, as bytes from getBytes() in
     * Base64 DEFAULT form, which adds line breaks. If a JSONException is caught, the request is
     * still sent with whatever was built. When offline, a snackbar shows and nothing is sent.
     */
    public void postAcceptReject(ArrayList<ActionEntry> pendingActions) {
        if (Navigator.isNetworkConnected(getActivity())) {
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            try {
                params.add(new RequestParam("user_id", session.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));

                for (int i = 0; i < pendingActions.size(); i++) {
                    JSONObject innerJson = new JSONObject();
                    innerJson.put("action_name", pendingActions.get(i).getActionName());
                    innerJson.put("request_id", pendingActions.get(i).getRequestId());
                    jsonArray.put(innerJson);
                }
                byte[] data = jsonArray.toString().getBytes();
                postParams.put("request_arr", Base64.encodeToString(data, 0, data.length, Base64.DEFAULT));

            } catch (JSONException e) {
                e.printStackTrace();
            }


            String my_connections_accept_reject = getResources().getString(R.string.rest_post_accept_reject_request);
            final Navigator.ApiRequest gradeRequest = new Navigator.ApiRequest();
            gradeRequest.method = "POST";
            gradeRequest.function = my_connections_accept_reject;
            gradeRequest.getParams = params;
            gradeRequest.postParams = postParams;

            // The request name is stored in the shared static before the task runs, as in the
            // other requests here.
            Navigator.pendingGradeName = my_connections_accept_reject;
            ApiRequestTask RequestTask = new ApiRequestTask();
            RequestTask.setListener(this);
            RequestTask.url = my_connections_accept_reject;
            RequestTask.execute(gradeRequest);
        } else {
            showSnackBar(getActivity().getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * Same parameters as postAcceptReject, but the body holds one id. Example: id "7" becomes the
     * JSON array ["7"], which is Base64 encoded into request_id. Responses come back to
     * onRequestSucceeded under the send-friend-request grade.
     */
    public void sendFriendRequest(String requestId) {
        if (Navigator.isNetworkConnected(getActivity())) {
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            try {
                params.add(new RequestParam("user_id", session.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));

                ArrayList<String> arrId = new ArrayList<>();
                arrId.add(requestId);

                for (int i = 0; i < arrId.size(); i++) {
                    jsonArray.put(arrId.get(i));
                }
                byte[] data = jsonArray.toString().getBytes();
                postParams.put("request_id", Base64.encodeToString(data, 0, data.length, Base64.DEFAULT));

            } catch (JSONException e) {
                e.printStackTrace();
            }


            String send_friend_request = getResources().getString(R.string.rest_post_send_friend_request);
            final Navigator.ApiRequest gradeRequest = new Navigator.ApiRequest();
            gradeRequest.method = "POST";
            gradeRequest.function = send_friend_request;
            gradeRequest.getParams = params;
            gradeRequest.postParams = postParams;

            Navigator.pendingGradeName = send_friend_request;
            ApiRequestTask RequestTask = new ApiRequestTask();
            RequestTask.setListener(this);
            RequestTask.url = send_friend_request;
            RequestTask.execute(gradeRequest);
        } else {
            showSnackBar(getActivity().getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * Two URL forms are built. A non-empty _idList asks for updated_ids and ignores start;
     * otherwise start and rows page through the list, for example start "40" with rows from
     * Navigator.pageSizeMedium. During a swipe refresh no dialog or progress bar is shown, because
     * the swipe spinner already shows.
     */
    public void fetchContactRequests(String start, String _idList) {
        if (Navigator.isNetworkConnected(getActivity())) {
            // Set before the request is built, so a scroll event arriving meanwhile does not start
            // a second page.
            isLoading = true;
            Dialog dialog = null;
            if (!isRefreshing) {
                if (showDialog) {
                    dialog = Navigator.showWaitDialog(getActivity(), "");
                    dialog.setCancelable(false);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            ArrayList<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("user_id", session.getUserId()));
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));

            apiName = getResources().getString(R.string.rest_get_contact_request);
            String get_contact_requests = "";
            if (!_idList.equals("")) {
                get_contact_requests = getResources().getString(R.string.rest_get_contact_request) + "?updated_ids=" + _idList;
            } else {
                get_contact_requests = getResources().getString(R.string.rest_get_contact_request) + "?start=" + start + "&rows=" + Navigator.pageSizeMedium;
            }
            final Navigator.ApiRequest gradeRequest = new Navigator.ApiRequest();
            gradeRequest.method = "GET";
            gradeRequest.function = get_contact_requests;
            gradeRequest.getParams = params;
            gradeRequest.postParams = null;

            Navigator.pendingGradeName = get_contact_requests;
            ApiRequestTask RequestTask = new ApiRequestTask();
            if (showDialog) {
                RequestTask.setDialog(dialog);
            }
            RequestTask.setListener(this);
            // The task gets the bare resource name as url, while the function field carries the
            // query string.
            RequestTask.url = apiName;
            RequestTask.execute(gradeRequest);
        } else {
            // When offline, an empty list gets the full network error view and a non-empty one a
            // snackbar; isLoading is reset either way so a later scroll can retry.
            if (contactRequests != null && contactRequests.size() < 1) {
                showErrorView("networkSetting", "", "");
            } else {
                showSnackBar(getResources().getString(R.string.network_not_available));
            }
            isLoading = false;
        }
    }


    /**
     * msg chooses the mode. "noData" shows the server title and message, or fallback strings when
     * they are empty, with the no-requests image and the retry button hidden. Any other value
     * shows the network error heading with a network-unavailable message for "networkSetting" or
     * server-unreachable otherwise, and the retry button visible.
     */
    public void showErrorView(String msg, String messageTitle, String message) {
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        errorParent.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        noDataTitle.setVisibility(View.VISIBLE);
        noDataMessage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        noDataMessage.setVisibility(View.VISIBLE);
        noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));

        if (msg.equalsIgnoreCase("noData")) {
            if (messageTitle != null && !messageTitle.equals("")) {
                noDataTitle.setText(messageTitle);
            } else {
                noDataTitle.setText(getResources().getString(R.string.contacts_frag_msg_title_network));
            }

            if (message != null && !message.equals("")) {
                noDataMessage.setText(message);
            } else {
                noDataMessage.setText(getResources().getString(R.string.contacts_frag_msg_network));
            }

            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_friend_requests));
            retryButton.setVisibility(View.GONE);
            retryButton.setText(getResources().getString(R.string.contacts_frag_btn_text_network));
        } else {
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
            noDataTitle.setText(getString(R.string.network_error_heading));

            if (msg.equalsIgnoreCase("networkSetting")) {
                noDataMessage.setText(getString(R.string.network_not_available));
            } else {
                noDataMessage.setText(getString(R.string.server_unreachable));
            }

            retryButton.setText(getString(R.string.no_internet_retry_button));

        }

        // The listener is set again on each call and captures this call's msg. Retry re-fetches
        // from pageIndex * rowsPerPage, which is "0" when the first page failed.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                if (msg.equalsIgnoreCase("noData")) {
                    Intent intent = new Intent(getActivity(), SuggestedFriendsCompaniesActivity.class);
                    intent.putExtra("type", "friends");
                    intent.putExtra("isFrom", "newsFeed");
                    getActivity().startActivity(intent);
                } else {
                    fetchContactRequests(String.valueOf(pageIndex * rowsPerPage), "");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read by both response callbacks to ignore responses that arrive after destruction.
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back only when the activity's fragment back stack has entries; otherwise
                // default handling applies.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views and the session exist; it requests the first page
        // at offset "0".
        fetchContactRequests("0", "");
    }
}
