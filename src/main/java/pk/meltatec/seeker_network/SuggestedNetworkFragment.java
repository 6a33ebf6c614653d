/*
 * Shows suggested connections, suggested companies and company search results in one ListView,
 * switching between them by filterType and by the REST method whose response was last handled.
 * Loads start in loadNetwork or searchNetwork as ApiRequestTask calls that report back to
 * onRequestSucceeded or onRequestFailed. Those handlers parse the JSON with Gson, fill contacts,
 * followedCompanies or searchResults, and advance pageIndex so the scroll listener can ask for the
 * next page. Follow toggles and friend requests are only queued locally and are sent as one
 * Base64-encoded batch when the user presses next or back; with no network the batch is logged to
 * NewsFeedDatabase instead. In the first-time flow an intro view waits for the start button, and
 * navigateBack then steps from companies to friends and on to MainActivity, unless no related
 * friends were reported.
 */
package pk.meltatec.seeker_network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import params.RequestParam;

import interfaces.BackHandler;
import listeners.FollowCompanyListener;
import interfaces.TitledFragment;
import interfaces.ToolbarHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.ConnectionsNetworkModel.Contact;
import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.models.ContactRequest.ContactRequest_;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.ExtraParamModel;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowCompanies;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowedCompany;
import pk.meltatec.models.NetworkMainSearchModel.NetworkMainSearchModel;
import pk.meltatec.models.followunfollowCompanies.FollowUnfollowCompanies;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

import org.greenrobot.eventbus.EventBus;

import app.widget.DismissCancelListener;

import com.google.gson.Gson;

import app.adapters.FollowedCompaniesAdapter;
import app.adapters.FollowedCompanyAdapter;
import app.adapters.SuggestedConnectionsAdapter;

/**
 * Implements ResponseListener so every ApiRequestTask started here calls back into the two
 * response handlers, and FollowCompanyListener so the list adapters, which are given this
 * fragment, can report follow toggles. The three list-backing fields, the three server totals and
 * pageIndex together decide which list is showing and whether scrolling fetches another page.
 */
public class SuggestedNetworkFragment extends Fragment implements ResponseListener, FollowCompanyListener, TitledFragment, BackHandler {

    /**
     * Last parsed related-connections response, read only inside the success branch that parsed
     * it.
     */
    Contact contactResponse;
    FollowCompanies companiesResponse;
    /**
     * Set in onAttach only when the host is a SuggestedFriendsCompaniesActivity. The success
     * handler reads resources through it and uses it to start and finish activities.
     */
    SuggestedFriendsCompaniesActivity hostActivity;
    SuggestedConnectionsAdapter contactsAdapter;
    FollowedCompanyAdapter companiesAdapter;
    /**
     * Backs searchResultsAdapter, which is built over this same list object, so the list is
     * cleared and refilled in place rather than replaced.
     */
    List<FollowedCompany> searchResults = new ArrayList<>();
    SnackBar snackBar;
    ListView listView;
    /**
     * True from a search submit until the next search response is handled. While it is true, a
     * non-empty response replaces the lists instead of appending to them, and retryLoad repeats
     * the search.
     */
    private boolean searchActive;
    /**
     * Trimmed search text. The scroll listener also sends it as company_name when it pages
     * suggested companies.
     */
    private String searchKeyword = "";
    private FollowedCompaniesAdapter searchResultsAdapter;
    private Menu optionsMenu;
    ImageView noDataImage;
    TextView noDataText1, noDataText2, connectionCountText;
    Button retryButton, startButton;
    private RelativeLayout searchBar;
    private RelativeLayout listParent;
    private LinearLayout suggestedLayout;
    private Button searchButton;
    private EditText searchEditText;
    RelativeLayout noDataParent;
    View errorView,expandView;
    /**
     * Holds the full url with its query string while a load is pending, and the bare method name
     * once a response is handled. navigateBack compares it with the related-connections method
     * name.
     */
    String lastRequestName = "";
    public boolean reloadFlag = false;
    /**
     * Holds "friends", "companies" or "company" (search). It chooses titles, empty-state texts and
     * the list a tapped row is read from.
     */
    private String filterType = "";
    /**
     * Only compared with "newsFeed" in onBackPressed.
     */
    private String sourceScreen = "";
    private Button nextButton;
    /**
     * Server totals that the scroll listener compares with list sizes. Loading one list type
     * zeroes some of the other totals, so paging for those lists stops.
     */
    private Integer totalConnections = 0;
    /**
     * Read only from the suggested-companies response. Zero, which is also the default, sends both
     * navigateBack and a successful follow batch straight to MainActivity.
     */
    private int totalRelatedFriends;
    private Integer totalCompanies = 0;
    private Integer totalSearchCompanies = 0;
    private UserSession session;
    List<Contact_> contacts = new ArrayList<>();
    List<FollowedCompany> followedCompanies  = new ArrayList<>();
    /**
     * Set while a list request is out, so the scroll listener does not start another one. It is
     * reset in every list response path and in the offline paths.
     */
    private boolean isLoading;
    /**
     * Set once any follow or unfollow has been serialized into a batch. onBackPressed then reports
     * it to the caller as the activity result.
     */
    boolean followChanged = false;
    /**
     * Count of pages received, shared by all three list requests. The next start offset is
     * pageIndex * pageSize: with a page size of 10, after two pages the next request asks for
     * start 20. It is reset to 0 whenever a fresh list is wanted.
     */
    int pageIndex = 0;
    /**
     * Parsed once from the same string that is sent as rows, so the start offsets line up with the
     * page size the server uses.
     */
    int pageSize = Integer.parseInt(Navigator.pageSizeMedium);
    /**
     * Connection request ids queued until sendFriendRequests. Only a successful send clears them.
     */
    private ArrayList<String> friendRequestIds =  new ArrayList<>();
    /**
     * Queued follow and unfollow actions. Only a successful batch response clears them, so an
     * offline send leaves them queued.
     */
    public ArrayList<FollowAction> followActions =  new ArrayList<>();
    private String restMethodName;
    List<ContactRequest_> contactRequests = new ArrayList<>();

    private int followPosition = 0;

    /**
     * Set in onDestroy. The response handlers check it before touching views, because a request
     * can finish after the fragment is gone.
     */
    private boolean isDestroyed;
    /**
     * Set by the suggested link and by the clear menu item. The next companies response replaces
     * the list and rebuilds its adapter, and then the flag is reset.
     */
    private boolean clearRequested;

    /**
     * Marks the onboarding flow. In this flow the intro view shows first, the next button is
     * visible, and fixed flow prompts replace the count text.
     */
    private boolean isFirstTime = false;

    SuggestedFriendsCompaniesActivity pendingActivity = null;

    // Body of the latest follow or friend request call, rebuilt for each send
    JSONObject actionBody = new JSONObject();
    /**
     * Request name and HTTP verb of the latest batch send. Inside the two response handlers, the
     * parameter of the same name hides this field.
     */
    String methodName = "";
    String httpMethod = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu starts off. A search that returns results turns it on, so its clear
        // item appears.
        setHasOptionsMenu(false);
    }

    @Override
    public void onRequestSucceeded(String response, String methodName, Navigator.ApiRequest request, String requestName) {
        // Any success hides the error view, batch responses included.
        errorView.setVisibility(View.GONE);

        Gson jsonConverter = new Gson();

        // For a friend-request batch, each queued id is posted on EventBus tagged
        // send_friend_request_company_failure and add_connection. The queue is then emptied so the
        // same ids are not sent again.
        if (methodName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.rest_post_send_friend_request))){
            if(friendRequestIds != null && friendRequestIds.size() > 0) {
                for (int i = 0; i < friendRequestIds.size(); i++) {
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("send_friend_request_company_failure", "", "", "", friendRequestIds.get(i).toString(), "add_connection"));
                }
                friendRequestIds.clear();
            }
        } else if (methodName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.rest_post_follow_unfollow_company))) {
            // Same pattern for a follow batch: one event per queued company, tagged
            // follow_unfollow_suggested_company_failure and follow_company, then the queue is
            // cleared.
            if(followActions != null && followActions.size() > 0) {
                for (int i = 0; i < followActions.size(); i++) {
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("follow_unfollow_suggested_company_failure", "", "", followActions.get(i).companyId, "","follow_company"));
                }
            }
            followActions.clear();

            // The follow response carries the new followed-company total. It is broadcast to other
            // screens only when the result list is non-empty and the total is present.
            FollowUnfollowCompanies response1 = jsonConverter.fromJson(response, FollowUnfollowCompanies.class);

            if (response1.getResponse().getData().getResultList().size() > 0 ) {
                if (response1.getResponse().getTotFollowComp() != null && !response1.getResponse().getTotFollowComp().equals("")) {
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("", "", response1.getResponse().getTotFollowComp(), "", ""));
                }
            }

            // With no related friends, the flow ends here unless the host is already leaving:
            // MainActivity is started as a new task and the host finishes.
            if (totalRelatedFriends == 0 && !isDestroyed && !hostActivity.isFinishing()) {
                Intent intent = new Intent(hostActivity, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the host finishes right after starting
                // MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostActivity.startActivity(intent);
                hostActivity.finish();
            }
        }

        // The follow and friend-request branches above run even after onDestroy, so their events
        // still happen. Everything below touches views and
        // stops once the fragment is destroyed.
        if (isDestroyed) {
            return;
        }
        // From here on the bare method name is kept, so navigateBack can tell that friends have
        // been shown.
        lastRequestName = methodName;
        connectionCountText.setVisibility(View.VISIBLE);

        // Related connections: pages are appended to contacts, while the companies list and its
        // total are emptied so company paging stops.
        if (methodName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.rest_get_related_Connections))) {
            // Clearing the menu drops the clear item, which only applies to company search.
            if ( optionsMenu != null) {
                optionsMenu.clear();
            }
            this.isLoading = false;
            this.followedCompanies.clear();
            this.totalCompanies = 0;
            searchBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            contactResponse = jsonConverter.fromJson(response, Contact.class);
            // addAll appends, so each scroll page extends the same list that contactsAdapter
            // already shows.
            this.contacts.addAll(contactResponse.getResponse().getData().getContactsList());
            showContacts(contacts);

            filterType = "friends";
            updateTitle();

            // The total arrives as a string. A missing or empty value keeps the previous total.
            if (contactResponse.getResponse().getData().getTotal() != null && !contactResponse.getResponse().getData().getTotal().equalsIgnoreCase("")) {
                this.totalConnections = Integer.valueOf(contactResponse.getResponse().getData().getTotal());
            }
            // Counts this page so the next scroll asks for the following offset.
            pageIndex++;
            if (isFirstTime) {
                nextButton.setVisibility(View.VISIBLE);
            }

            // Covers three cases. A non-empty page shows the list. An empty page with nothing
            // loaded so far shows the empty state with the server's title and message. An empty
            // later page only shows the server message, if there is one.
            if (contactResponse.getResponse().getData().getContactsList().size() > 0) {
                    listParent.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);

            } else if (this.contacts != null && this.contacts.size() == 0) {
                showEmptyOrError("noData", contactResponse.getResponse().getData().getMsgTitle(), contactResponse.getResponse().getData().getMsg());
            } else if (contactResponse.getResponse().getData().getMsg() != null && !contactResponse.getResponse().getData().getMsg().equalsIgnoreCase("")) {
                showMessage(contactResponse.getResponse().getData().getMsg());
            }

            this.clearRequested = false;

            // Outside the first-time flow, a positive total is shown as, for example, "45 "
            // followed by the connections label. Inside the flow, a fixed prompt replaces it
            // below.
            if (contactResponse.getResponse().getData().getTotal() != null && !contactResponse.getResponse().getData().getTotal().equalsIgnoreCase("")) {
                if (Integer.valueOf(contactResponse.getResponse().getData().getTotal()) > 0 && !isFirstTime) {
                    connectionCountText.setVisibility(View.VISIBLE);
                    connectionCountText.setText(contactResponse.getResponse().getData().getTotal().toString() + " " + getResources().getString(R.string.connections_network));
                }
            }

            if (isFirstTime) {
                connectionCountText.setVisibility(View.VISIBLE);
                connectionCountText.setText(getResources().getString(R.string.suggested_contacts_top_msg_network_flow));
            }

        } else if (methodName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.rest_get_suggested_Companies))) {

            Navigator.trackEvent(getActivity(), "Newsfeed", "ExpandNetworkFlow", "", 0L);
            this.isLoading = false;
            this.contacts.clear();
            this.totalConnections = 0;

            this.searchResults.clear();
            this.totalSearchCompanies = 0;
            searchBar.setVisibility(View.VISIBLE);

            suggestedLayout.setVisibility(View.GONE);

            filterType = "companies";
            updateTitle();

            companiesResponse = jsonConverter.fromJson(response, FollowCompanies.class);

            // Only this response reports how many related friends exist. navigateBack and the
            // follow success path use it to decide whether a friends step follows.
            if (companiesResponse.getResponse().getData().getTotalRelFrnd() != null && !companiesResponse.getResponse().getData().getTotalRelFrnd().equals("")) {
                this.totalRelatedFriends = Integer.valueOf(companiesResponse.getResponse().getData().getTotalRelFrnd());
            }

            // After a search or a clear, a non-empty page must replace the old list, so the list
            // is emptied before the append below. An empty page keeps the old list and shows the
            // server message or a generic unreachable text.
            if (searchActive) {
                if (companiesResponse.getResponse().getData().getFollowedCompany() != null && companiesResponse.getResponse().getData().getFollowedCompany().size() > 0) {
                    this.followedCompanies.clear();
                } else if (companiesResponse.getResponse().getData().getMsg() != null && !companiesResponse.getResponse().getData().getMsg().equalsIgnoreCase("")) {
                    showMessage(companiesResponse.getResponse().getData().getMsg());
                } else {
                    showMessage(getResources().getString(R.string.server_unreachable));
                }
            }

            if (clearRequested) {
                if (companiesResponse.getResponse().getData().getFollowedCompany() != null && companiesResponse.getResponse().getData().getFollowedCompany().size() > 0) {
                    this.followedCompanies.clear();
                    suggestedLayout.setVisibility(View.GONE);
                } else if (companiesResponse.getResponse().getData().getMsg() != null && !companiesResponse.getResponse().getData().getMsg().equalsIgnoreCase("")) {
                    showMessage(companiesResponse.getResponse().getData().getMsg());
                } else {
                    showMessage(getResources().getString(R.string.server_unreachable));
                }
            }

            if (companiesResponse.getResponse().getData() != null && companiesResponse.getResponse().getData().getFollowedCompany() != null && companiesResponse.getResponse().getData().getFollowedCompany().size()>0)  {
                this.followedCompanies.addAll(companiesResponse.getResponse().getData().getFollowedCompany());
            }

            if (this.followedCompanies != null && this.followedCompanies.size() > 0) {
                setHasOptionsMenu(false);
            }
            // A clear builds a fresh adapter over the same list. Otherwise showCompanies creates
            // the adapter on first use, or refreshes the existing one.
            if (clearRequested) {
                companiesAdapter = new FollowedCompanyAdapter(getActivity(), this, followedCompanies);
                listView.setAdapter(companiesAdapter);
            } else {
                showCompanies(followedCompanies);
            }

            if (companiesResponse.getResponse().getData().getTotal() != null && !companiesResponse.getResponse().getData().getTotal().equalsIgnoreCase("")) {
                this.totalCompanies = Integer.valueOf(companiesResponse.getResponse().getData().getTotal());
            }
            // Advances the shared page counter even when the page replaced the list after a clear,
            // since the clear reset it to 0 first.
            pageIndex++;

            if (isFirstTime) {
                nextButton.setVisibility(View.VISIBLE);
            }

            // A non-empty page shows the list. In the first-time flow, an empty page shows the
            // no-data state with the server's texts. Outside the flow, an empty page changes no
            // views here.
            if (companiesResponse.getResponse().getData().getFollowedCompany() != null && companiesResponse.getResponse().getData().getFollowedCompany().size() > 0) {
                searchBar.setVisibility(View.VISIBLE);
                listParent.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);

            } else if (isFirstTime) {
                nextButton.setVisibility(View.VISIBLE);
                showEmptyOrError("noData", companiesResponse.getResponse().getData().getMsgTitle(), companiesResponse.getResponse().getData().getMsg());
            }

            clearRequested = false;

            if (companiesResponse.getResponse().getData().getTotal() != null && !companiesResponse.getResponse().getData().getTotal().equalsIgnoreCase("")) {
                // Same count rule as for friends: a positive total such as "12" becomes "12 " plus
                // the companies label, except in the first-time flow.
                if (Integer.valueOf(companiesResponse.getResponse().getData().getTotal()) > 0 && !isFirstTime) {
                    connectionCountText.setVisibility(View.VISIBLE);
                    connectionCountText.setText(companiesResponse.getResponse().getData().getTotal().toString() + " " + getResources().getString(R.string.suggested_companies_network));
                }
            }

            if (isFirstTime) {
                connectionCountText.setVisibility(View.VISIBLE);
                connectionCountText.setText(getResources().getString(R.string.suggested_companies_top_msg_network_flow));
            }
        }
        else if (methodName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.rest_get_netwrok_main_search_request))){

            this.isLoading = false;
            errorView.setVisibility(View.GONE);
            noDataParent.setVisibility(View.GONE);
            listParent.setVisibility(View.VISIBLE);

            searchBar.setVisibility(View.VISIBLE);

            if (isFirstTime) {
                nextButton.setVisibility(View.VISIBLE);
            }

            NetworkMainSearchModel responseAllData = jsonConverter.fromJson(response, NetworkMainSearchModel.class);

            // On a non-empty page, followedCompanies and its total are cleared so company paging
            // stops. A new search, marked by searchActive, also drops the old results and adapter,
            // so its first page starts a new list; later pages are appended.
            if(responseAllData.getResponse().getData().getCompanyData().getComp() != null && responseAllData.getResponse().getData().getCompanyData().getComp().size() > 0){

                this.followedCompanies.clear();
                this.totalCompanies = 0;
                if (searchActive) {
                    if (responseAllData.getResponse().getData().getCompanyData().getComp() != null && responseAllData.getResponse().getData().getCompanyData().getComp().size() > 0) {
                        searchResultsAdapter = null;
                        searchResults.clear();
                    }
                }

                searchResults.addAll(responseAllData.getResponse().getData().getCompanyData().getComp());

                if (searchResults.size() > 0) {
                    // Turns on the options menu so its clear item can take the user back to
                    // suggestions.
                    setHasOptionsMenu(true);
                }

                showSearchResults();
            } else {
                // On an empty page with both lists empty, the no-data state uses the company
                // data's texts. Otherwise, and only for a new search, the server message is shown
                // over the kept list.
                if (this.followedCompanies != null && this.followedCompanies.size() < 1 && this.searchResults !=null && this.searchResults.size() < 1) {
                    showEmptyOrError("noData", responseAllData.getResponse().getData().getCompanyData().getMsgTitle(), responseAllData.getResponse().getData().getCompanyData().getMsg());
                } else if (searchActive && responseAllData.getResponse().getData().getMsg() != null && !responseAllData.getResponse().getData().getMsg().equals("")) {
                    showMessage(responseAllData.getResponse().getData().getMsg());
                }

                // In the flow, the prompt stays only while suggested companies are still loaded.
                // Everywhere else the count text is hidden after an empty search.
                if(isFirstTime){
                    if (this.followedCompanies != null && this.followedCompanies.size() > 0){
                        connectionCountText.setVisibility(View.VISIBLE);
                        connectionCountText.setText(getResources().getString(R.string.suggested_companies_top_msg_network_flow));
                    } else {
                        connectionCountText.setVisibility(View.GONE);
                    }
                } else {
                    connectionCountText.setVisibility(View.GONE);
                }
            }

            if (responseAllData.getResponse().getData().getCompanyData().getTotal() != null && !responseAllData.getResponse().getData().getCompanyData().getTotal().equalsIgnoreCase("")) {
                this.totalSearchCompanies = Integer.valueOf(responseAllData.getResponse().getData().getCompanyData().getTotal());
            }
            pageIndex++;
            // Cleared after every search response, so the scroll pages that follow are appended
            // instead of replacing the list.
            searchActive = false;
        }
    }


    @Override
    public void onRequestFailed(String response, String methodName, Navigator.ApiRequest request, String requestName, String errorType, int errorCode){
        if (isDestroyed) { return; }
        lastRequestName = methodName;
        if (methodName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_Connections)) || methodName.equalsIgnoreCase(getResources().getString(R.string.rest_get_suggested_Companies))) {

            updateTitle();
            if (filterType.equalsIgnoreCase("friends")) {
                if (contacts != null && this.contacts.size() > 0) {
                    showMessage(getActivity().getResources().getString(R.string.server_unreachable));
                }
            } else if (filterType.equalsIgnoreCase("companies")) {
                if (followedCompanies != null && this.followedCompanies.size() > 0) {
                    showMessage(getActivity().getResources().getString(R.string.server_unreachable));
                }
            }
            // Runs even when a list already had items, so the list is hidden behind the error
            // state. The empty type selects the server-unreachable variant, which keeps next
            // visible.
            showEmptyOrError("", "", "");
            isLoading = false;
        } else if (methodName.equalsIgnoreCase(getResources().getString(R.string.rest_get_netwrok_main_search_request))){
            // A failed search keeps a non-empty search or company list with only a snackbar. The
            // error state appears only when both lists are empty.
            if ((searchResults != null && this.searchResults.size() > 0)) {
                showMessage(getActivity().getResources().getString(R.string.server_unreachable));
            }
            else if (followedCompanies != null && this.followedCompanies.size() > 0) {
                showMessage(getActivity().getResources().getString(R.string.server_unreachable));
            }
            else {
                showEmptyOrError("", "", "");
            }
            isLoading = false;
        } else {
            showMessage(errorType);
        }
    }

    /**
     * "add" appends without checking for duplicates. Any other action removes the first occurrence
     * of requestId, so an id added twice needs two removals.
     */
    public void updateFriendRequest(String requestId, String action) {
        if (action.equalsIgnoreCase("add")) {
            friendRequestIds.add(requestId);
        }
        else if ( friendRequestIds.size() > 0) {
            friendRequestIds.remove(friendRequestIds.indexOf(requestId));
        }
    }

    /**
     * "unfollow" removes the first queued entry for that company, compared case-insensitively, or
     * is queued itself when none is there. Any
     * other action appends, so repeated follows for one company are each queued.
     */
    public void updateFollowAction(String companyId, String action, int position) {
        // Example: a queue of [follow 12] is emptied by unfollow 12. A later unfollow 30 gives
        // [unfollow 30], and a follow 30 after that gives [unfollow 30, follow 30]; both entries
        // are sent.
        FollowAction followAction = new FollowAction();
        followAction.setCompanyId(companyId);
        followAction.setAction(action);
        if (followActions != null) {
            if (action != null && action.equalsIgnoreCase("unfollow")) {
                boolean removed = false;
                for (int i = 0; i < followActions.size(); i++) {
                    FollowAction existingAction = followActions.get(i);
                    if (existingAction.getCompanyId().equalsIgnoreCase(companyId)) {
                        followActions.remove(i);
                        removed = true;
                        break;
                    }
                }
                if (!removed) {
                    followActions.add(followAction);
                }
            } else {
                followActions.add(followAction);
            }
        }
        // Refreshes the suggested-company rows. The search adapter is refreshed by onFollowToggled
        // instead.
        if(this.companiesAdapter != null){
            this.companiesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a paged company search. The keyword, data type, start offset and page size go into
     * the JSON passed as postParams, while the request parameters carry the user and app identity.
     * The response comes back to the search branch of onRequestSucceeded.
     */
    public void searchNetwork(String startIndex, String keyword, String dataType) {

        if (Navigator.isNetworkConnected(getActivity())) {
            this.isLoading = true;
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            // Cancelable, unlike the batch sends, so the user can leave a slow search.
            dialog.setCancelable(true);
            ArrayList<RequestParam> requestParams = new ArrayList<>();
            JSONObject requestBody = new JSONObject();
            requestParams.add(new RequestParam("user_id", this.session.getUserId()));
            requestParams.add(new RequestParam("appKey", Navigator.clientKey));
            requestParams.add(new RequestParam("appId", Navigator.appId));
            requestParams.add(new RequestParam("lang", Navigator.getLanguage()));
            try {
                requestBody.put("kw", keyword);
                requestBody.put("data_type", dataType);
                requestBody.put("start", startIndex);
                requestBody.put("rows",Navigator.pageSizeMedium);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.restMethodName = getResources().getString(R.string.rest_get_netwrok_main_search_request);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "GET";
            request.function = this.restMethodName;
            request.getParams = requestParams;
            request.postParams = requestBody;
            // Records the pending request name in Navigator's static state before the task starts.
            Navigator.pendingGradeName = this.restMethodName;

            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = this.restMethodName;
            task.execute(request);

        } else {
            // Offline: an existing list stays visible with a snackbar. When both lists are empty,
            // the no-network state replaces them.
            if ((followedCompanies != null && this.followedCompanies.size() > 0)) {
                showMessage(getActivity().getResources().getString(R.string.network_not_available));
            }
            else if (searchResults != null && this.searchResults.size() > 0) {
                showMessage(getActivity().getResources().getString(R.string.network_not_available));
            }
            else {
                showEmptyOrError("networkSetting", "", "");
            }
            isLoading = false;
        }
    }


    /**
     * Hides the keyboard, then shows message in the host's multi-line snackbar with no action
     * button.
     */
    private void showMessage(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }


    /**
     * Sends the whole followActions queue as one batch. companyId and action do not pick an entry,
     * and callers pass "" and 0; only position is kept, in followPosition. Online, a
     * non-cancelable dialog blocks input until the response arrives. Offline, the same body is
     * stored through NewsFeedDatabase.logNewsFeedAction and a no-network snackbar is shown.
     */
    public void sendFollowUnfollow(String companyId, int position, String action) {
        ArrayList<RequestParam> requestParams;

        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            dialog.setCancelable(false);

            this.followPosition = position;
            requestParams = new ArrayList<>();
            try {
                requestParams.add(new RequestParam("user_id", this.session.getUserId()));
                requestParams.add(new RequestParam("appKey", Navigator.clientKey));
                requestParams.add(new RequestParam("appId", Navigator.appId));
                requestParams.add(new RequestParam("lang", Navigator.getLanguage()));

                JSONArray actions = new JSONArray();
                // "follow" and "unfollow" entries are serialized. An "unfollow" reaches the queue
                // as its own entry only when no earlier follow for that company was queued.
                // followChanged is set as soon as one action is serialized, whether or not the
                // request succeeds.
                for (int i = 0; i < followActions.size(); i++) {
                    FollowAction followAction = followActions.get(i);
                    JSONObject jAction = new JSONObject();
                    if (followAction.getAction().equalsIgnoreCase("follow") || followAction.getAction().equalsIgnoreCase("unfollow")) {
                        jAction.put("company_id", followAction.getCompanyId());
                        jAction.put("action_name", followAction.getAction());
                        actions.put(jAction);
                        this.followChanged = true;
                    }
                }
                // The serialized array, for example [{"company_id":"12","action_name":"follow"}],
                // is Base64-encoded with flag 0 (Base64.DEFAULT, which breaks long output into
                // lines). It is sent as the single company_action field.
                byte[] actionsBytes = actions.toString().getBytes();
                String encodedActions = Base64.encodeToString(actionsBytes, 0, actionsBytes.length, 0);
                actionBody = new JSONObject();
                actionBody.put("company_action", encodedActions);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            methodName = getResources().getString(R.string.rest_post_follow_unfollow_company);
            httpMethod = "POST";

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = httpMethod;
            request.function = methodName;
            request.getParams = requestParams;
            // actionBody is rebuilt for each send, so this follow body carries only
            // company_action.
            request.postParams = actionBody;
            Navigator.pendingGradeName = methodName;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = methodName;
            task.execute(request);
        } else {

            // The offline path builds the same body but only logs it. ExtraParamModel wraps the
            // body and method name as JSON for NewsFeedDatabase, and followActions stays queued
            // because only a successful response clears it.
            requestParams = new ArrayList<>();
            try {
                requestParams.add(new RequestParam("user_id", this.session.getUserId()));
                requestParams.add(new RequestParam("appKey", Navigator.clientKey));
                requestParams.add(new RequestParam("appId", Navigator.appId));
                requestParams.add(new RequestParam("lang", Navigator.getLanguage()));

                JSONArray actions = new JSONArray();
                for (int i = 0; i < followActions.size(); i++) {
                    FollowAction followAction = followActions.get(i);
                    JSONObject jAction = new JSONObject();
                    if (followAction.getAction().equalsIgnoreCase("follow") || followAction.getAction().equalsIgnoreCase("unfollow")) {
                        jAction.put("company_id", followAction.getCompanyId());
                        jAction.put("action_name", followAction.getAction());
                        actions.put(jAction);
                        this.followChanged = true;
                    }
                }
                byte[] actionsBytes = actions.toString().getBytes();
                String encodedActions = Base64.encodeToString(actionsBytes, 0, actionsBytes.length, 0);
                actionBody = new JSONObject();
                actionBody.put("company_action", encodedActions);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            methodName = getResources().getString(R.string.rest_post_follow_unfollow_company);
            httpMethod = "POST";

            ExtraParamModel extraParam = new ExtraParamModel();
            extraParam.setBody(actionBody.toString());
            extraParam.setMethodName(methodName);

            Gson jsonConverter = new Gson();
            String extraParams = jsonConverter.toJson(extraParam);

            // The request name and verb are logged alongside the wrapped body, so the stored entry
            // names the same endpoint the online path would call.
            NewsFeedDatabase.logNewsFeedAction(getActivity(), extraParams, "", "", methodName, httpMethod, "2", "");

            showMessage(getResources().getString(R.string.network_not_available));
        }
    }


    /**
     * Sends every queued request id in one POST, as a Base64-encoded JSON array under request_id.
     * For example, ids "5" and "9" become ["5","9"] before encoding. Offline, the same body is
     * logged to NewsFeedDatabase and the ids stay queued.
     */
    public void sendFriendRequests() {
        ArrayList<RequestParam> requestParams;

        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            dialog.setCancelable(false);
            requestParams = new ArrayList<>();
            JSONArray actions = new JSONArray();
            try {
                requestParams.add(new RequestParam("user_id", this.session.getUserId()));
                requestParams.add(new RequestParam("appKey", Navigator.clientKey));
                requestParams.add(new RequestParam("appId", Navigator.appId));
                requestParams.add(new RequestParam("lang", Navigator.getLanguage()));

                for (int i = 0; i < friendRequestIds.size() ; i++) {
                    actions.put(friendRequestIds.get(i));
                }
                byte[] actionsBytes = actions.toString().getBytes();
                String encodedIds = Base64.encodeToString(actionsBytes, 0, actionsBytes.length, 0);
                actionBody = new JSONObject();
                actionBody.put("request_id", encodedIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            methodName = getResources().getString(R.string.rest_post_send_friend_request);
            httpMethod = "POST";

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = httpMethod;
            request.function = methodName;
            request.getParams = requestParams;
            // actionBody was just rebuilt above, so it carries only request_id and no
            // company_action left from an earlier follow batch.
            request.postParams = actionBody;
            Navigator.pendingGradeName = methodName;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = methodName;
            task.execute(request);

        } else {
            requestParams = new ArrayList<>();
            JSONArray actions = new JSONArray();
            try {
                requestParams.add(new RequestParam("user_id", this.session.getUserId()));
                requestParams.add(new RequestParam("appKey", Navigator.clientKey));
                requestParams.add(new RequestParam("appId", Navigator.appId));
                requestParams.add(new RequestParam("lang", Navigator.getLanguage()));

                for (int i = 0; i < friendRequestIds.size() ; i++) {
                   actions.put(friendRequestIds.get(i));
                }
                byte[] actionsBytes = actions.toString().getBytes();
                String encodedIds = Base64.encodeToString(actionsBytes, 0, actionsBytes.length, 0);
                actionBody = new JSONObject();
                actionBody.put("request_id", encodedIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            methodName = getResources().getString(R.string.rest_post_send_friend_request);
            httpMethod = "POST";

            ExtraParamModel extraParam = new ExtraParamModel();
            extraParam.setBody(actionBody.toString());
            extraParam.setMethodName(methodName);

            Gson jsonConverter = new Gson();
            String extraParams = jsonConverter.toJson(extraParam);

            // Logged with the same arguments as the offline follow batch; only the wrapped body
            // and method name differ.
            NewsFeedDatabase.logNewsFeedAction(getActivity(), extraParams, "", "", methodName, httpMethod, "2", "");
            showMessage(getActivity().getResources().getString(R.string.network_not_available));
        }
    }


    /**
     * Loads one page of friends or suggested companies. Online, a cancelable wait dialog opens and
     * the request goes out with start and rows in the query string. Offline, an existing list
     * keeps a snackbar and an empty one gets the no-network state.
     */
    public void loadNetwork(String startIndex, String dataType, String keyword){

        Dialog dialog = null;
        boolean runTask = false;
        String url = "";
        String method = "";

        boolean isNetworkConnected = Navigator.isNetworkConnected(getActivity());
        if (isNetworkConnected) {
            dialog = Navigator.showWaitDialog(getActivity(), "");
            this.isLoading = true;
            dialog.setCancelable(true);
            runTask = true;

        } else {
           if (dataType.equalsIgnoreCase("friends")) {
               if (contacts != null && this.contacts.size() > 0) {
                   showMessage(getActivity().getResources().getString(R.string.network_not_available));
               } else {
                   showEmptyOrError("networkSetting", "", "");
               }
               // Offline on friends, the menu is still cleared, as in the online friends path.
               if (optionsMenu != null) {
                   optionsMenu.clear();
               }
           } else if (dataType.equalsIgnoreCase("companies")) {
               if (followedCompanies != null && this.followedCompanies.size() > 0) {
                   showMessage(getActivity().getResources().getString(R.string.network_not_available));
               } else {
                   showEmptyOrError("networkSetting", "", "");
               }
           }
           isLoading = false;
        }

        ArrayList<RequestParam> requestParams;
        if (runTask) {
            requestParams = new ArrayList<>();

            requestParams.add(new RequestParam("user_id", session.getUserId()));
            requestParams.add(new RequestParam("appKey", Navigator.clientKey));
            requestParams.add(new RequestParam("appId", Navigator.appId));
            requestParams.add(new RequestParam("lang", Navigator.getLanguage()));

            if (dataType.equalsIgnoreCase("friends")) {
                method = getResources().getString(R.string.rest_get_related_Connections);
                // For example, start "20" gives the related-connections method followed by
                // ?start=20&rows= and the medium page size.
                url = method + "?start=" + startIndex + "&rows=" + Navigator.pageSizeMedium;
                if ( optionsMenu != null) {
                    optionsMenu.clear();
                }
            } else if (dataType.equalsIgnoreCase("companies")) {
                method = getResources().getString(R.string.rest_get_suggested_Companies);
                // The companies query also carries company_name, which is empty on first loads and
                // clears, and the search keyword when the scroll listener pages.
                url = method + "?start=" + startIndex + "&rows=" + Navigator.pageSizeMedium + "&company_name=" + keyword;
            }

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "GET";
            request.function = url;
            request.getParams = requestParams;
            request.postParams = null;
            // Navigator's pending name takes the full url here, unlike the batch sends, which
            // store only the method name.
            Navigator.pendingGradeName = url;

            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            // task.url takes the bare method name, while request.function and lastRequestName
            // carry the query string.
            task.url = method;
            lastRequestName = url;
            task.setDismissListener(new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialogInterface, int buttonType) {
                    // When the wait dialog closes with button type 2 and the fragment still has a
                    // host, the host's back handling runs.
                    if (buttonType == 2 && SuggestedNetworkFragment.this.getActivity() !=null) {
                        SuggestedNetworkFragment.this.getActivity().onBackPressed();
                    }
                }
            });
            task.execute(request);
        }
    }


    /**
     * Replaces the list with the error or empty panel. Type "noData" shows the empty state for the
     * current filterType, using the server's title and message or fixed texts when they are null
     * or empty, and keeps next visible with no retry. "networkSetting" shows the no-network text
     * and hides next. Any other type shows the server-unreachable text with next visible.
     */
    public void showEmptyOrError(String type, String title, String msg) {
        Navigator.hideKeyboard(getActivity());
        listParent.setVisibility(View.GONE);
        noDataParent.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        noDataText1.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        // This is the default icon; the noData branch swaps it for the icon of the current list.
        noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
        if (type.equalsIgnoreCase("noData")) {
            // Any filterType other than friends, including search's "company", gets the company
            // texts and icon.
            if (filterType.equalsIgnoreCase("friends")) {
                if (title != null && !title.equals("")) {
                    noDataText1.setText(title);
                } else {
                    noDataText1.setText("No suggested connection found.");
                }

                if (msg != null && !msg.equals("")) {
                    noDataText2.setText(msg);
                } else {
                    noDataText2.setText("No suggested connection found.");
                }
                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.connections_not_found_network));
            } else {
                if (title != null && !title.equals("")) {
                    noDataText1.setText(title);
                } else {
                    noDataText1.setText("No suggested company found.");
                }

                if (msg != null && !msg.equals("")) {
                    noDataText2.setText(msg);
                } else {
                    noDataText2.setText("No suggested company found.");
                }
                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.companies_not_found));
            }
            retryButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            noDataText2.setVisibility(View.VISIBLE);
            // The search bar is hidden on network errors, so a new search cannot start from the
            // error screen.
            searchBar.setVisibility(View.GONE);
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
            noDataText1.setText(getString(R.string.network_error_heading));
            if (type.equalsIgnoreCase("networkSetting")) {
                noDataText2.setText(getString(R.string.network_not_available));
                nextButton.setVisibility(View.GONE);
            } else {
                noDataText2.setText(getString(R.string.server_unreachable));
                nextButton.setVisibility(View.VISIBLE);
            }
            retryButton.setText(getString(R.string.no_internet_retry_button));

        }

        // Attached again on every call. Retry always goes through retryLoad, which picks a search
        // or a list load.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

    }


    /**
     * Queued friend requests and follows are sent before leaving, because the host finishes right
     * after. Each send builds its own actionBody.
     */
    public void navigateBack(){
        nextButton.setVisibility(View.VISIBLE);

        if (friendRequestIds.size() > 0) {
            sendFriendRequests();
        }

        if (this.followActions != null && this.followActions.size() > 0) {
            sendFollowUnfollow("", 0, "");
        }

        // There are three exits. No related friends goes straight to MainActivity as a new task.
        // Otherwise, if the last handled request was not related connections, friends are loaded
        // from offset 0 as the next step. Once friends are showing, next leaves for MainActivity.
        if (totalRelatedFriends == 0) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            if (!lastRequestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_Connections))) {
                filterType = "friends";
                pageIndex = 0;
                this.loadNetwork("0", "friends", "");
            } else {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Retries at the same offset, because pageIndex only grows on success. After two good pages
     * and a failure, pageIndex is still 2, so the retry asks for start 2 * pageSize again. A
     * search is retried while searchActive is still set, which holds until a search response
     * clears it.
     */
    public void retryLoad() {
        Navigator.hideKeyboard(getActivity());
        listParent.setVisibility(View.GONE);
        noDataParent.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        if (searchActive) {
            this.searchNetwork(String.valueOf(pageIndex * pageSize), searchKeyword, filterType);
        } else {
            loadNetwork(String.valueOf(pageIndex * pageSize), filterType, searchKeyword);
        }
    }

    /**
     * Applies only in the first-time flow. A visible intro view takes precedence over the list
     * titles, and the list titles also hide the back button.
     */
    private void updateFlowTitle() {
        if (isFirstTime) {
            if (expandView.getVisibility() == View.VISIBLE) {
                getActivity().setTitle(getString(R.string.expand_network));
                return;
            }
            if (filterType != null && filterType.equalsIgnoreCase("friends")) {
                ((BaseActivity) getActivity()).showBackButton(false);
                getActivity().setTitle(getString(R.string.suggested_friends_network));
                return;
            }
            ((BaseActivity) getActivity()).showBackButton(false);
            getActivity().setTitle(getString(R.string.suggested_companies_network));
        }
    }


    @Override
    public void updateTitle() {
        if (this.getActivity() != null) {
            if (isFirstTime) {
                updateFlowTitle();
            } else{
                if (filterType != null && filterType.equalsIgnoreCase("friends")) {
                    getActivity().setTitle(getString(R.string.suggested_friends_network));
                } else {
                    getActivity().setTitle(getString(R.string.suggested_companies_network));
                }
            }
        }
    }

    /**
     * Creates the adapter over the given list on first use and later only refreshes it, so the
     * list must be changed in place, not replaced.
     */
    private void showCompanies(List<FollowedCompany> list) {
        if (this.companiesAdapter == null) {
            this.companiesAdapter = new FollowedCompanyAdapter(getActivity(), this, list);
            listView.setAdapter(this.companiesAdapter);
            return;
        }
        this.companiesAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter gets filterType at creation, so it keeps the value current at that moment.
     */
    private void showContacts(List<Contact_> list) {
        if (this.contactsAdapter == null) {
            this.contactsAdapter = new SuggestedConnectionsAdapter(getActivity(), this, filterType, list);
            listView.setAdapter(this.contactsAdapter);
            return;
        }
        this.contactsAdapter.notifyDataSetChanged();
    }

    /**
     * A new search sets searchResultsAdapter to null before calling this, so the first page of
     * each search gets a fresh adapter set on the list.
     */
    private void showSearchResults(){
        if (this.searchResultsAdapter == null) {
            this.searchResultsAdapter = new FollowedCompaniesAdapter(getActivity(), this, searchResults);
            listView.setAdapter(this.searchResultsAdapter);
        } else {
            this.searchResultsAdapter.notifyDataSetChanged();
        }
    }


    private void setupListeners() {

        // Returns from search to suggested companies. clearRequested makes the response replace
        // the list, and the search field, keyword and offset are reset.
        this.suggestedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearRequested = true;
                searchEditText.setText("");
                searchKeyword = "";
                pageIndex = 0;
                loadNetwork(String.valueOf(pageIndex * pageSize), "companies", "");
            }
        });

        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int event, KeyEvent keyEvent) {
                // Only the search IME action is consumed. Text shorter than three characters,
                // counted before trimming, gets a hint snackbar instead.
                if (event == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().length() >= 3) {
                        // The keyword, search mode and offset are updated only when online.
                        // Offline, searchNetwork shows its no-network feedback with the previous
                        // values.
                        if (Navigator.isNetworkConnected(getActivity())) {
                            searchKeyword = searchEditText.getText().toString().trim();
                            searchActive = true;
                            filterType = "company";
                            pageIndex = 0;
                        }
                        searchNetwork(String.valueOf(pageIndex * pageSize), searchKeyword, filterType);
                    } else {
                        showMessage(getResources().getString(R.string.please_provide_valide_search));
                    }
                    return true;
                }
                return false;
            }
        });

        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the keyboard search action: at least three characters before
                // trimming, and state updated only when online.
                if (searchEditText.getText().toString().length() >= 3) {
                    if (Navigator.isNetworkConnected(getActivity())) {
                        searchKeyword = searchEditText.getText().toString().trim();
                        searchActive = true;
                        filterType = "company";
                        pageIndex = 0;
                    }
                    searchNetwork(String.valueOf(pageIndex * pageSize), searchKeyword, filterType);
                } else {
                    showMessage(getResources().getString(R.string.please_provide_valide_search));
                }
            }
        });

        // In the flow, next shows from the start, and the count view holds the intro text until a
        // response replaces it.
        if (isFirstTime) {
            nextButton.setVisibility(View.VISIBLE);
            connectionCountText.setPadding(30, 20, 30, 20);
            connectionCountText.setText(hostActivity.getResources().getString(R.string.phone_book_contacts_msg_network));
        }

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the intro view and loads the first page for the current filterType, with
                // no keyword.
                hideResultViews();
                loadNetwork(String.valueOf(pageIndex * pageSize), filterType, "");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each filter reads from its own list at the tapped position. Friends open the
                // public profile. Suggested companies open company detail unless the company is
                // marked hidden with "Y". Search results open company detail directly.
                if (filterType.equalsIgnoreCase("friends")) {
                    if (contacts != null && contacts.size() > 0 && contacts != null && contacts.size() > 0) {
                        Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                        intent.putExtra("userId", contacts.get(position).getUserId());
                        startActivity(intent);
                    }
                } else if (filterType.equalsIgnoreCase("companies")) {
                    if (followedCompanies != null && followedCompanies.size() > 0) {
                        if (followedCompanies.get(position).getHideCompany().equalsIgnoreCase("Y")) {
                            showMessage("This company detail is confidential.");
                        } else {
                            Intent intent2 = new Intent(getActivity(), MainActivityCompanyDetail.class);
                            intent2.putExtra("id", followedCompanies.get(position).getCompanyId());
                            // Company detail receives a one-item list extra, "companyDetail_1",
                            // under isFromNetworkMainSearch, from both company branches.
                            ArrayList<String> isFromNetworkMainSearch = new ArrayList<>();
                            isFromNetworkMainSearch.add("companyDetail_1");
                            intent2.putStringArrayListExtra("isFromNetworkMainSearch", isFromNetworkMainSearch);
                            startActivity(intent2);
                        }
                    }
                } else if (filterType.equalsIgnoreCase("company")) {
                    if (searchResults != null && searchResults.size() > 0) {
                        Intent intent2 = new Intent(getActivity(), MainActivityCompanyDetail.class);
                        intent2.putExtra("id", searchResults.get(position).getCompanyId());
                        ArrayList<String> isFromNetworkMainSearch = new ArrayList<>();
                        isFromNetworkMainSearch.add("companyDetail_1");
                        intent2.putStringArrayListExtra("isFromNetworkMainSearch", isFromNetworkMainSearch);
                        startActivity(intent2);
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Runs on each scroll-state change while the last row is visible. The first list
                // whose size is below its server total gets the next page at pageIndex * pageSize;
                // for example, 20 contacts of 45 requests friends again. isLoading blocks a second
                // request while one is pending.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    if (!isLoading && contacts.size() < totalConnections) {
                        loadNetwork(String.valueOf(pageIndex * pageSize), "friends", "");
                    } else if (!isLoading && followedCompanies.size() < totalCompanies) {
                        loadNetwork(String.valueOf(pageIndex * pageSize), "companies", searchKeyword);
                    } else if (!isLoading && searchResults.size() < totalSearchCompanies){
                        searchNetwork(String.valueOf(pageIndex * pageSize), searchKeyword, "company");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * snackBar comes from the host, which must implement ToolbarHost. The empty-state widgets are
     * looked up inside errorView and the start button inside expandView. The count text starts
     * invisible and next starts hidden until a response or the flow shows them.
     */
    private void findViews(View view) {

        this.snackBar = ((ToolbarHost) getActivity()).getSnackBar();
        this.listView = view.findViewById(R.id.lv_connections);
        this.connectionCountText = view.findViewById(R.id.tv_connection_count);
        this.connectionCountText.setVisibility(View.INVISIBLE);
        this.searchBar = view.findViewById(R.id.rl_search_bar_container);
        this.searchEditText = view.findViewById(R.id.et_search_keywords);
        this.nextButton = view.findViewById(R.id.btnNext);
        this.nextButton.setVisibility(View.GONE);

        this.listParent = view.findViewById(R.id.ll_listParent);
        this.suggestedLayout = view.findViewById(R.id.linear_layout_suggested);
        this.searchButton = view.findViewById(R.id.btn_right_search);

        this.errorView = view.findViewById(R.id.error_view);
        this.noDataParent = this.errorView.findViewById(R.id.noDataFound_Parent);
        this.noDataImage = this.errorView.findViewById(R.id.noDataFound_Image);
        this.noDataText1 = this.errorView.findViewById(R.id.noDataFound_Text1);
        this.noDataText2 = this.errorView.findViewById(R.id.noDataFound_Text2);
        this.retryButton = this.errorView.findViewById(R.id.retry);

        this.expandView = view.findViewById(R.id.expand_view);
        this.startButton = this.expandView.findViewById(R.id.btnStart);

        // filterType is already set by newInstance at this point, so a friends screen starts
        // without the search bar.
        if (filterType.equalsIgnoreCase("friends")) {
            searchBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the type, source and first-time flag both in the arguments bundle and directly in the
     * fields, which are what the rest of the fragment reads.
     */
    public static SuggestedNetworkFragment newInstance(String type, String from, boolean isFirstTime) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("isFrom", from);
        args.putBoolean("isFirstTime", isFirstTime);

        SuggestedNetworkFragment fragment = new SuggestedNetworkFragment();
        fragment.setArguments(args);
        fragment.filterType = type;
        fragment.sourceScreen = from;
        fragment.isFirstTime = isFirstTime;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The instanceof test uses getActivity(), which already returns the activity once
        // super.onAttach has run.
        super.onAttach(activity);
        if (getActivity() instanceof SuggestedFriendsCompaniesActivity) {
            hostActivity = (SuggestedFriendsCompaniesActivity) activity;
        }
    }

    public void resetRequest(boolean fromOnActivityResult) {
        lastRequestName.equalsIgnoreCase("");
    }

    /**
     * Hides every result panel, the intro included, leaving the screen blank until the response
     * shows a panel.
     */
    private void hideResultViews(){
        listParent.setVisibility(View.GONE);
        noDataParent.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        expandView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the session is created before loading because the request parameters
        // need the user id, views are found before listeners are attached, and Navigator filters
        // are reset before the first request. Outside the first-time flow the first page is
        // requested at once; in the flow the intro waits for the start button.
        View view = inflater.inflate(R.layout.my_suggested_fragment_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        this.session = new UserSession(getActivity());

        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();

        findViews(view);
        setupListeners();
        initNavigator();
        if (isFirstTime) {
            showLoading();
        } else {
            loadNetwork(String.valueOf(pageIndex * pageSize), filterType, searchKeyword);
        }

        if (isFirstTime) {
            updateFlowTitle();
        } else {
            updateTitle();
        }
        return view;
    }

    /**
     * Shows only the intro view, with next hidden; the start button leaves it.
     */
    private void showLoading() {
        listParent.setVisibility(View.GONE);
        noDataParent.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        expandView.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initNavigator() {
        Navigator.resetFilters();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; responses arriving later skip all view work.
        this.isDestroyed = true;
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps the menu so the response handlers and loadNetwork can clear it when friends are
        // shown.
        this.optionsMenu = menu;
        inflater.inflate(R.menu.clear, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The clear item resets the search and reloads suggested companies from offset 0 with
        // clearRequested set. While a search is still pending, the intro text is also restored in
        // the count view. The home item pops the back stack when it has entries, and the event is
        // then consumed.
        int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId == R.id.menu_clear) {
                this.clearRequested = true;
                searchEditText.setText("");
                searchKeyword = "";
                pageIndex = 0;
                if (searchActive) {
                    connectionCountText.setPadding(30, 20, 30, 20);
                    connectionCountText.setText(hostActivity.getResources().getString(R.string.phone_book_contacts_msg_network));
                }
                loadNetwork(String.valueOf(pageIndex * pageSize), "companies", "");
            }
        } else if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFollowToggled(String companyId, int position, String action) {
        updateFollowAction(companyId, action, position);
        if (searchResults != null && searchResults.size() > 0) {
            if (searchResults.get(position).getCompFollow() != null && searchResults.get(position).getCompFollow().equalsIgnoreCase("Y")) {
                searchResults.get(position).setCompFollow("N");
            } else {
                searchResults.get(position).setCompFollow("Y");
            }
            if (searchResultsAdapter != null) {
                searchResultsAdapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public boolean onBackPressed() {
        if (sourceScreen.equalsIgnoreCase("newsFeed") && (filterType.equalsIgnoreCase("companies") || filterType.equalsIgnoreCase("company") )) {
            if (this.followActions != null && this.followActions.size() > 0) {
                sendFollowUnfollow("", 0, "");
            }

            // The result extra is set only once a follow or unfollow has been serialized in some send, online
            // or offline.
            if (followChanged) {
                Intent iSuggestedSkills = new Intent();
                iSuggestedSkills.putExtra("isSuggestedCompaniesFlow", followChanged);
                getActivity().setResult(Activity.RESULT_OK, iSuggestedSkills);
            }
            getActivity().finish();
        }
        else if (sourceScreen.equalsIgnoreCase("newsFeed") && filterType.equalsIgnoreCase("friends")) {
            if (contacts != null && this.contacts.size() > 0) {
                if (friendRequestIds != null && friendRequestIds.size() > 0) {
                    sendFriendRequests();
                }
            }
            getActivity().finish();
        }
        else {
            getActivity().finish();
        }
        return true;
    }

    /**
     * Inner class holding one queued action. Both fields start as empty strings, and
     * updateFollowAction matches entries on companyId without regard to case.
     */
    public class FollowAction {
        String action = "";
        String companyId = "";

        public String getAction() {
            return this.action;
        }
        public String getCompanyId() {
            return this.companyId;
        }

        public void setAction(String newAction) {
            this.action = newAction;
        }
        public void setCompanyId(String newCompanyId) {
            this.companyId = newCompanyId;
        }
    }

}
