/*
 * Shows a paged list of the mutual connections of the profile whose wallId arrives in the fragment
 * arguments, appending each page the server returns to one shared list. onCreateView wires the
 * views, then asks for the first page at offset pageIndex * pageSize. onRequestSucceeded parses
 * the reply with Gson, appends the rows, advances pageIndex and refreshes the adapter, and the
 * scroll listener asks for the next page once the last row is visible. loadingMore keeps requests
 * from overlapping, and destroyed stops late callbacks from touching views. Failures and empty
 * results swap the list for an error view, and a positive server total also rewrites the first tab
 * title of the enclosing ConnectionsMainFragment.
 */
package pk.meltatec.seeker_network;

import android.app.Activity;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ConnectionsAdapter;
import app.core.UserSession;
import params.RequestParam;
import network.ProfileBundleBuilder;
import callbacks.ConnectionsListener;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import interfaces.ToolbarHost;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import pk.meltatec.models.ConnectionsNetworkModel.Contact;
import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

public class MutualConnectionsFragment extends Fragment implements ResponseListener, TitledFragment, ConnectionsListener {

    RecyclerView recyclerView;
    private ConnectionsAdapter adapter;
    /**
     * Set to true when a request starts and cleared on a reply that carries rows, on a failure of
     * this API or when offline; the scroll listener starts no new load while it is true.
     */
    private boolean loadingMore;
    private Integer loadedCount = 0;
    /**
     * Server-reported total, overwritten by every successful reply and compared against
     * contacts.size() to decide whether more pages exist.
     */
    private Integer totalCount;
    private UserSession userSession;
    Contact contactResponse;
    /**
     * Set in onDestroy; both request callbacks check it first because an ApiRequestTask can report
     * back after the fragment is gone, when its views must not be touched.
     */
    private boolean destroyed;
    private Button searchButton;
    private RelativeLayout searchBarContainer;
    private RelativeLayout listParent;
    private View progressBar;
    private EditText searchEditText;
    private String wallId;
    private String type;
    private String userName;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    TextView connectionCountView;
    public boolean isLoaded = false;
    private Menu menu;
    private String fromScreen;
    View errorView;
    ImageView errorImage;
    TextView errorTitle;
    TextView noDataText2;
    Button retryButton;
    RelativeLayout noDataParent;
    private ToolbarHost toolbarHost;

    /**
     * Only ever grows through addAll, and this same instance is handed to setupAdapter after every
     * reply, so loaded rows survive a recreated view.
     */
    List<Contact_> contacts = new ArrayList<>();

    /**
     * Counts successful replies of the list API; the next offset is pageIndex * pageSize, so with
     * a page size of 20 and two pages loaded the request starts at 40. The limit sent uses the
     * same pageSizeMedium value, which keeps offset and page size in step.
     */
    int pageIndex = 0;
    int pageSize = Integer.parseInt(Navigator.pageSizeMedium);
    MainActivity mainActivity;

    SnackBar snackBar;

    /**
     * Relies on snackBar, which initViews takes from the host activity, so it can only run after
     * initViews.
     */
    private void showMessage(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * The host activity must implement SnackBarProvider, or the cast here throws
     * ClassCastException; the error widgets are looked up inside errorView rather than the root.
     */
    private void initViews(View rootView) {
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBar);
        toolbar = (Toolbar) rootView.findViewById(R.id.anim_toolbar);
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_connections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        connectionCountView = (TextView) rootView.findViewById(R.id.tv_connection_count);
        searchBarContainer = (RelativeLayout) rootView.findViewById(R.id.rl_search_bar_container);
        listParent = (RelativeLayout) rootView.findViewById(R.id.ll_listParent);
        connectionCountView = (TextView) rootView.findViewById(R.id.tv_connection_count);
        searchEditText = (EditText) rootView.findViewById(R.id.et_search_keywords);
        searchButton = (Button) rootView.findViewById(R.id.btn_right_search);
        progressBar = rootView.findViewById(R.id.progessBar);
        errorView = rootView.findViewById(R.id.error_view);
        noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        noDataText2 = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
    }

    /**
     * The first call creates the adapter with the list. Later calls reattach it to a recreated
     * view and refresh it, because contacts is only ever appended to and never replaced.
     */
    private void setupAdapter(List<Contact_> contacts) {
        if (adapter == null) {
            adapter = new ConnectionsAdapter(getActivity(), this, contacts);
            recyclerView.setAdapter(adapter);
        } else {
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailed(String response, String apiName, Navigator.ApiRequest apiRequest, String pendingTag, String message, int errorCode) {

        // Only a failure of the mutual connections API changes list state: with rows already shown
        // just a snackbar appears, otherwise showEmptyState gets an empty flag, which falls to its
        // last branch and shows the server unreachable text with a retry button. Failures of any
        // other API only show the given message.
        if (destroyed != true) {
            progressBar.setVisibility(View.GONE);
            if (apiName.equalsIgnoreCase(getResources().getString(R.string.rest_get_mutual_connection_public_profile))) {
                if (contacts != null && contacts.size() > 0) {
                    showMessage(getResources().getString(R.string.server_unreachable));
                } else {
                    this.showEmptyState("", "", "");
                }
                loadingMore = false;
            } else {
                showMessage(message);
            }
        }
    }

    /**
     * Takes the offset as a string; online it sends the user id, app key, app id and language as
     * getParams and start, limit and the profile's wallId in the JSON body, with this fragment as
     * the listener. Offline it either shows a snackbar when rows exist or the networkSetting empty
     * state when none do.
     */
    public void loadConnections(String offset) {
        if (Navigator.isNetworkConnected(getActivity())) {
            loadingMore = true;
            progressBar.setVisibility(View.VISIBLE);
            ArrayList<RequestParam> headers = new ArrayList<>();
            JSONObject postData = new JSONObject();
            headers.add(new RequestParam("user_id", userSession.getUserId()));
            headers.add(new RequestParam("appKey", Navigator.clientKey));
            headers.add(new RequestParam("appId", Navigator.appId));
            headers.add(new RequestParam("lang", Navigator.getLanguage()));
            String function = getResources().getString(R.string.rest_get_mutual_connection_public_profile);
            // JSONObject.put only throws for a null key or a non-finite number, neither of which
            // can occur with these literal keys and string values.
            try {
                postData.put("start", offset);
                postData.put("limit", Navigator.pageSizeMedium);
                postData.put("user_id", wallId);
            } catch (JSONException e) {
            }
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = "GET";
            apiRequest.function = function;
            apiRequest.getParams = headers;
            apiRequest.postParams = postData;

            // Records the function name in Navigator's shared pendingGradeName before the task
            // starts.
            Navigator.pendingGradeName = function;
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.setListener(MutualConnectionsFragment.this);
            apiRequestTask.url = function;
            apiRequestTask.execute(apiRequest);
        } else {
            if (contacts != null && contacts.size() > 0) {
                showMessage(getActivity().getResources().getString(R.string.network_not_available));
            } else {
                this.showEmptyState("networkSetting", "", "");
            }
            loadingMore = false;
        }
    }


    /**
     * Hides the list and shows the error view. The flag chooses the variant: noData uses the
     * server title and message or default texts and hides retry; noDataStartNewFlow turns the
     * button into a link to suggested friends; any other flag shows a network error whose button
     * reloads. title and message are only read for the two noData variants, and flag must not be
     * null because equalsIgnoreCase is called on it.
     */
    public void showEmptyState(String flag, String title, String message) {

        listParent.setVisibility(View.GONE);
        noDataParent.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorTitle.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        // Sets a default icon first; each branch then replaces it with its own.
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));

        if (flag.equalsIgnoreCase("noData")) {
            if (title != null && !title.equals("")) {
                errorTitle.setText(title);
            } else {
                errorTitle.setText(getResources().getString(R.string.no_connection_found_msg_network));
            }
            if (message != null && !message.equals("")) {
                noDataText2.setText(message);
            } else {
                noDataText2.setText(getResources().getString(R.string.suggested_connections_messages_network));
            }
            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.connections_not_found_network));
            retryButton.setVisibility(View.GONE);
        } else if (flag.equalsIgnoreCase("noDataStartNewFlow")) {
            if (title != null && !title.equals("")) {
                errorTitle.setText(title);
            } else {
                errorTitle.setText(getResources().getString(R.string.no_connection_found_msg_network));
            }
            if (message != null && !message.equals("")) {
                noDataText2.setText(message);
            } else {
                noDataText2.setText(getResources().getString(R.string.suggested_friends_msg_network));
            }
            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.connections_not_found_network));
            retryButton.setText(getString(R.string.add_suggested_friends_network));
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SuggestedFriendsCompaniesActivity.class);
                    intent.putExtra("type", "friends");
                    intent.putExtra("isFrom", "newsFeed");
                    getActivity().startActivity(intent);
                }
            });
        } else {
            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
            errorTitle.setText(getString(R.string.network_error_heading));
            // networkSetting is the flag used when the device is offline; every other unmatched
            // flag, including the empty one from onRequestFailed, shows the server unreachable
            // text.
            if (flag.equalsIgnoreCase("networkSetting")) {
                noDataText2.setText(getString(R.string.network_not_available));
            } else {
                noDataText2.setText(getString(R.string.server_unreachable));
            }
            retryButton.setText(getString(R.string.no_internet_retry_button));
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    listParent.setVisibility(View.GONE);
                    // pageIndex only advances on success, so this retries exactly the page that
                    // failed.
                    loadConnections(String.valueOf((pageIndex * pageSize)));
                }
            });
        }
    }


    private ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * Builds the fragment from the bundle made by ProfileBundleBuilder; onCreate reads the keys
     * from, type, wallId and userName from it, and getDefaultType supplies dashboard as the type.
     */
    public static class ConnectionsTabFactory extends ProfileBundleBuilder<ConnectionsTabFactory> {

        @Override
        public String getDefaultType() {
            return "dashboard";
        }

        public Fragment createFragment() {
            Bundle bundle = toBundle();
            MutualConnectionsFragment alertDetailTabFragment = new MutualConnectionsFragment();
            alertDetailTabFragment.setArguments(bundle);
            return alertDetailTabFragment;
        }
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null) {
            getActivity().setTitle(userName + "'s " + getString(R.string.connections));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        // Keeps a MainActivity reference only when the host is one; otherwise mainActivity stays
        // null.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments only fromScreen gets a value, so wallId and userName stay null.
        // setHasOptionsMenu is needed for onCreateOptionsMenu to be called.
        if (getArguments() != null) {
            fromScreen = getArguments().getString("from");
            type = getArguments().getString("type");
            wallId = getArguments().getString("wallId");
            userName = getArguments().getString("userName");
        } else {
            fromScreen = "dashboard";
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;

        // Clears whatever items the host had added, so this screen shows an empty options menu;
        // the reference is kept in the menu field.
        menu.clear();


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews must find the views before updateTitle, the scroll listener
        // and loadConnections use them, and userSession must exist before loadConnections reads
        // the user id. The host must also be a BaseActivity for the enableBackArrow cast.
        if (getActivity() != null && getActivity() instanceof ToolbarHost) {


            toolbarHost = (ToolbarHost) getActivity();
            if (toolbarHost != null) {
                toolbarHost.setToolbarTitle(getString(R.string.connections_network));
            }
        }


        View rootView = inflater.inflate(R.layout.all_and_mutual_connection_layout, container, false);
        Navigator.logScreenView(getActivity(), this.getClass().getSimpleName());
        userSession = new UserSession(getActivity());
        ((BaseActivity) getActivity()).enableBackArrow();
        this.initViews(rootView);
        updateTitle();
        setupScrollListener();
        initNavigator();
        // On a recreated view the fragment keeps pageIndex and contacts, so this continues from
        // the next page and setupAdapter reattaches the rows already loaded.
        loadConnections("" + (pageIndex * pageSize));
        return rootView;
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // loads the next page once the end of the list is reached
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // visibleItemCount holds the layout manager's total item count and
                // firstVisibleItem the last visible position, so the check fires when the final
                // row is on screen. For example, with 40 rows, a total of 45 and position 39
                // visible, the next page is requested at offset pageIndex * pageSize.
                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (firstVisibleItem == visibleItemCount - 1) {
                    if (!loadingMore && contacts.size() < totalCount) {
                        loadConnections("" + (pageIndex * pageSize));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    private void initNavigator() {
        Navigator.isRtl();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow pops the back stack only when it has entries; otherwise the default
        // handling runs.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestSucceeded(String response, String apiName, Navigator.ApiRequest apiRequest, String tag) {
        if (destroyed) {
            return;
        } else {

            progressBar.setVisibility(View.GONE);
            Gson parser = new Gson();
            if (apiName.equalsIgnoreCase(getResources().getString(R.string.rest_get_mutual_connection_public_profile))) {
                contactResponse = parser.fromJson(response,
                        Contact.class);
                // Appends this page before anything else so that the empty check below sees the
                // full count.
                contacts.addAll(contactResponse.getResponse().getData().getContactsList());
                totalCount = Integer.valueOf(contactResponse.
                        getResponse().getData().getTotal());
                // A page with rows shows the list; an empty page shows the noData state with the
                // server's title and message only when nothing was loaded before. pageIndex
                // advances in both cases.
                if (contactResponse.getResponse().getData().getContactsList().size() > 0) {
                    searchBarContainer.setVisibility(View.GONE);
                    listParent.setVisibility(View.VISIBLE);
                    loadingMore = false;
                } else if (contacts.size() == 0) {
                    this.showEmptyState("noData", contactResponse.getResponse().getData().getMsgTitle(),
                            contactResponse.getResponse().getData().getMsg());
                }
                pageIndex++;
                setupAdapter(contacts);


                // When the total is positive the fragment at the top of the back stack, found by
                // using the entry name as its tag, is cast to ConnectionsMainFragment, so it must
                // be that type when present. Its first title is replaced, e.g. a total of 12 gives
                // the mutual label followed by (12), then the pager is refreshed.
                if (Integer.valueOf(contactResponse.
                        getResponse().getData().getTotal()) > 0) {
                    // show the mutual connection count in the first tab title of the parent fragment
                    Fragment home = getFragmentManager().findFragmentByTag(getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName());
                    if (home != null) {
                        ConnectionsMainFragment connectionsMainFragment = (ConnectionsMainFragment) home;

                        if (connectionsMainFragment.pagerAdapter != null) {
                            if (connectionsMainFragment.pagerAdapter.titles != null
                                    && connectionsMainFragment.pagerAdapter.titles.size() > 0) {
                                connectionsMainFragment.pagerAdapter.titles.remove(0);
                                connectionsMainFragment.pagerAdapter.insertTitle(0, getString(R.string.mutual) +
                                        "(" + contactResponse.
                                        getResponse().getData().getTotal() + ")");
                                connectionsMainFragment.pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // The count view is hidden, yet its text is still set to the total followed by
                    // the connections label.
                    connectionCountView.setVisibility(View.GONE);
                    connectionCountView.setText(contactResponse.
                            getResponse().getData().getTotal() + " " + getResources().getString(R.string.connections_network));
                }


            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }
}
