/*
 * Shows a paged list of a user's connections in a fragment whose host activity supplies a snackbar
 * and, optionally, a toolbar title. onCreateView binds the views, installs a scroll listener and
 * requests the first page through loadPage, which sends an ApiRequestTask with this fragment as
 * its listener. onRequestSucceeded appends each page to the shared contacts list, refreshes the
 * adapter, advances pageIndex and writes the total into a tab title of the fragment on top of the
 * back stack. onRequestFailed and the offline branch of loadPage show a snackbar when rows are
 * already on screen, or showEmptyState when the list is empty. The isLoading flag keeps the scroll
 * listener from sending a second request while one is pending, and isDestroyed turns late
 * responses into no-ops.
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

import params.RequestParam;

import java.util.ArrayList;
import java.util.List;

import callbacks.ConnectionsListener;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import interfaces.ToolbarHost;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import pk.meltatec.models.ConnectionsNetworkModel.Contact;
import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

import network.ProfileBundleBuilder;

import com.google.gson.Gson;

import app.adapters.ConnectionsAdapter;

public class ConnectionsFragment extends Fragment implements ResponseListener, ConnectionsListener,TitledFragment {
    private RelativeLayout listParent;
    View errorView;
    ImageView noDataImage;
    TextView noDataTitle;
    TextView noDataMessage;
    Button retryButton;

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private String from;

    private UserSession userSession;
    private String wallId;
    RelativeLayout noDataContainer;

    RecyclerView recyclerView;
    private Menu menu;
    public boolean isLoaded = false;
    private boolean isDestroyed;
    private Button searchButton;
    private View progressBar;
    MainActivity mainActivity;
    private String type;
 private RelativeLayout searchBarContainer;
    private EditText searchKeywords;
    private String userName;
    /**
     * Rows from every page loaded so far. The first setupAdapter call hands this list to the
     * adapter; later pages are appended here before notifyDataSetChanged runs.
     */
    List<Contact_> contacts = new ArrayList<>();
    private Contact contact ;
    /**
     * Number of pages received so far. The next start offset is pageIndex * pageSize: with a page
     * size of 20, after two pages the offset is 40.
     */
    int pageIndex = 0;
    /**
     * Parsed from the same constant that loadPage sends as "rows", so computed offsets line up
     * with the page length the server is asked for.
     */
    int pageSize = Integer.parseInt(Navigator.pageSizeMedium);
    /**
     * Set true when a request is sent. It is cleared on failure, when offline, or when a page has
     * rows. A page with no rows leaves it true, so scrolling triggers no further loads after that.
     */
    private boolean isLoading;
    private ConnectionsAdapter adapter;

    TextView connectionCount;
    /**
     * Server "total" value; it stays null until a response carries a non-empty total.
     */
    private Integer totalCount;
    private Integer totalRelated =0;

    private ArrayList<String> contactIds = new ArrayList<>();
    private ToolbarHost toolbarHost;

    SnackBar snackBar;
    /**
     * Builds a ConnectionsFragment whose arguments come from ProfileBundleBuilder.toBundle, with
     * "dashboard" as the default type.
     */
    public static class  DashboardFragmentBuilder extends ProfileBundleBuilder<DashboardFragmentBuilder> {
        @Override
        public String getDefaultType() {
            return "dashboard";
        }
        public Fragment createFragment() {
            Bundle bundle = toBundle();
            Fragment frag = new ConnectionsFragment();
            frag.setArguments(bundle);
            return frag;
        }
    }

    /**
     * Hides the keyboard, then shows the host's snackbar in the multi-line style with no action.
     * snackBar must already be fetched by bindViews.
     */
    private void showMessage(String msg) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }


    private void bindViews(View v) {
        appBar = (AppBarLayout) v.findViewById(R.id.appBar);
        toolbar = (Toolbar) v.findViewById(R.id.anim_toolbar);
        // The host activity must implement SnackBarProvider, or this cast throws
        // ClassCastException.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        recyclerView = (RecyclerView) v.findViewById(R.id.lv_connections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        connectionCount = (TextView) v.findViewById(R.id.tv_connection_count);
        searchBarContainer=(RelativeLayout)v.findViewById(R.id.rl_search_bar_container);

        listParent=(RelativeLayout)v.findViewById(R.id.ll_listParent);
        connectionCount = (TextView) v.findViewById(R.id.tv_connection_count);
        searchKeywords = (EditText) v.findViewById(R.id.et_search_keywords);
        searchButton = (Button) v.findViewById(R.id.btn_right_search);
        progressBar = v.findViewById(R.id.progessBar);


        errorView=v.findViewById(R.id.error_view);
        // The empty-state widgets are looked up inside errorView rather than the root view.
        noDataContainer=(RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        noDataImage=(ImageView) errorView.findViewById(R.id.noDataFound_Image);
        noDataTitle=(TextView) errorView.findViewById(R.id.noDataFound_Text1);
        noDataMessage=(TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton=(Button) errorView.findViewById(R.id.retry);


    }




    /**
     * The first call creates the adapter with the given list and attaches it. Later calls only
     * notify the adapter, so the argument matters only on the first call.
     */
    private void setupAdapter(final List<Contact_> contactList) {
        if (adapter == null) {
            adapter = new ConnectionsAdapter(getActivity(),this, contactList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateTitle() {

        if(getActivity() != null)
            getActivity().setTitle(userName+"'s "+getString(R.string.connections));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so getActivity already returns the attached activity. For any
        // other host, mainActivity stays null.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments written by the builder. Without arguments, only from is set, and
        // wallId stays null when loadPage sends it.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            type = getArguments().getString("type");
            wallId = getArguments().getString("wallId");
            userName=getArguments().getString("userName");
        } else {
            from = "dashboard";
        }

        // Needed so onCreateOptionsMenu is called. That method clears the menu, so this screen
        // shows no menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        this.menu = menu;

        menu.clear();
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // The toolbar title is set only when the host implements ToolbarHost.
        if (getActivity() != null
                && getActivity() instanceof ToolbarHost) {

            toolbarHost = ((ToolbarHost) getActivity());
            if(toolbarHost!=null){toolbarHost.setToolbarTitle(getString(R.string.connections_network));}
        }

        View v = inflater.inflate(R.layout.all_and_mutual_connection_layout, parent, false);

        Navigator.logScreenView(getActivity(), getClass().getSimpleName());

        userSession = new UserSession(getActivity());

        ((BaseActivity) getActivity()).enableBackArrow();

        // Must run before setupScrollListener and loadPage, because both use recyclerView,
        // progressBar and the error views bound here.
        bindViews(v);

        updateTitle();

        setupScrollListener();
        resetFilters();
        // On a fresh instance pageIndex is 0, so the first request starts at offset 0.
        loadPage(String.valueOf(pageIndex * pageSize));

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked by both request callbacks, so a response that arrives after destruction touches
        // no views.
        isDestroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts as back only when the activity's back stack has entries; otherwise the
        // default handling applies.
        if (menuItem.getItemId() == android.R.id.home) {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(menuItem);
        }

        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onRequestSucceeded(final String response, String requestId, Navigator.ApiRequest apiRequest, final String id) {

        if (isDestroyed) {
            return;
        }

        Gson parser = new Gson();
        progressBar.setVisibility(View.GONE);
        // Only the connections request is parsed; for any other request id the progress bar is
        // simply hidden.
        if (requestId.equalsIgnoreCase(getResources().getString(R.string.rest_post_Connections))) {
            contact = parser.fromJson(response, Contact.class);
            contacts.addAll(contact.getResponse().getData().getContactsList());
            // The total is parsed only when present and non-empty; Integer.valueOf throws
            // NumberFormatException on non-numeric text.
            if(contact.getResponse().getData().getTotal()!= null && !contact.getResponse().getData().getTotal().equalsIgnoreCase("")){
                totalCount=Integer.valueOf(contact.getResponse().getData().getTotal());
            }

            if(contact.getResponse().getData().getTotalRelated()!= null && !contact.getResponse().getData().getTotalRelated().equalsIgnoreCase("")){
                totalRelated= Integer.valueOf(contact.getResponse().getData().getTotalRelated());
            }


            // A page with rows reveals the list, hides the error view and search bar, and lets the
            // scroll listener load again.
            if (contact.getResponse().getData().getContactsList().size() > 0) {

                errorView.setVisibility(View.GONE);
                searchBarContainer.setVisibility(View.GONE);
                listParent.setVisibility(View.VISIBLE);
                isLoading = false;
            } else {
                // No Records Found
                if(contacts.size()==0){
                    showEmptyState("noData" , contact.getResponse().getData().getMsgTitle() , contact.getResponse().getData().getMsg());
                }
            }

            setupAdapter(contacts);
            // Advances even when the page came back empty.
            pageIndex++;


            if (contact.getResponse().getData().getTotal()!= null && !contact.getResponse().getData().getTotal().equalsIgnoreCase("") && Integer.valueOf(contact.getResponse().getData().getTotal())>0){

                // Finds the fragment on top of the back stack by using the entry's name as its
                // tag. The cast below requires that fragment to be a ConnectionsMainFragment.
                Fragment fragment = getFragmentManager().findFragmentByTag(getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1).getName());
                if(fragment!=null) {
                    ConnectionsMainFragment frag = ((ConnectionsMainFragment) fragment);
                    if(frag.pagerAdapter!=null && frag.pagerAdapter.titles!=null && frag.pagerAdapter.titles.size()>0){
                        // Replaces the tab title at index 1: a total of "35" gives the "All"
                        // string followed by "(35)".
                        frag.pagerAdapter.titles.remove(1);
                        frag.pagerAdapter.insertTitle(1,getString(R.string.all)+"("+contact.getResponse().getData().getTotal()+")");
                        frag.pagerAdapter.notifyDataSetChanged();
                    }
                }
                connectionCount.setVisibility(View.GONE);
                // The count text is kept current even though the view is hidden just above.
                connectionCount.setText(contact.getResponse().getData().getTotal()+" "+ getResources().getString(R.string.connections_network));
            }

        }

    }

    @Override
    public void onRequestFailed(String errorCode, String requestId, Navigator.ApiRequest apiRequest, String response, String message, int errorCodeFromServer) {
        if (isDestroyed) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        if (requestId.equalsIgnoreCase(getResources().getString(R.string.rest_post_Connections))) {
            // With rows on screen, the failure is reported in a snackbar. Otherwise showEmptyState
            // is called with an empty mode, which selects its server-unreachable variant.
            if(contacts!=null && contacts.size()>0){

                showMessage(getResources().getString(R.string.server_unreachable));
            }
            else {
                showEmptyState("","","");

            }
            isLoading=false;

        }
        else {

            // For other request ids, the server's message is shown directly.
            showMessage(message);
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = recyclerView.getLayoutManager().getItemCount();

                // Load the next page once the end of the list is reached
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == lastPosition - 1 && !isLoading  && contacts.size() < totalCount) {
                    loadPage(String.valueOf(pageIndex * pageSize));
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * page is the start offset as a string. When online, sends a GET request whose result comes
     * back to onRequestSucceeded or onRequestFailed through setListener(this).
     */
    public void loadPage(String page) {

        if (Navigator.isNetworkConnected(getActivity())) {
            isLoading=true;
            progressBar.setVisibility(View.VISIBLE);
            ArrayList<RequestParam> parameters = new ArrayList<>();
            JSONObject postBody = new JSONObject();
            parameters.add(new RequestParam("user_id", userSession.getUserId()));
            parameters.add(new RequestParam("appKey", Navigator.clientKey));
            parameters.add(new RequestParam("appId", Navigator.appId));
            parameters.add(new RequestParam("lang", Navigator.getLanguage()));

           // This string resource serves as function, url and request id; the callbacks match on
           // it to recognise their response.
           String requestId =  getResources().getString(R.string.rest_post_Connections) ;

           try {
               postBody.put("start", page);
               postBody.put("rows", Navigator.pageSizeMedium);
               // The query parameter user_id is the session user, while the body's user_id is
               // wallId, the person whose connections are listed.
               postBody.put("user_id", wallId);
           }
           catch (JSONException e){

           }

                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = "GET";
                apiRequest.function = requestId;
                apiRequest.getParams = parameters;
                apiRequest.postParams = postBody;
                // Records this request id in a shared static on Navigator.
                Navigator.pendingGradeName = requestId;
                ApiRequestTask task = new ApiRequestTask();

                task.setListener(this);
                task.url = requestId;
                task.execute(new Navigator.ApiRequest[]{apiRequest});

            } else {
            // When offline, a snackbar appears if rows are shown; otherwise the "networkSetting"
            // empty state appears. isLoading is cleared in both cases so scrolling can retry.
            if(contacts!=null && contacts.size()>0){

                showMessage(getActivity().getResources().getString(R.string.network_not_available));
            }
            else {
                showEmptyState("networkSetting", "", "");

            }
            isLoading=false;

        }
        }

    /**
     * isFor selects the variant: "noData", "noDataStartNewFlow", or anything else for the
     * network-error form, where "networkSetting" picks the offline message and any other value
     * picks server-unreachable. Every error widget is made visible first, then each branch sets
     * its own image, texts and button.
     */
    public void showEmptyState(String isFor, String title, String msg) {
        listParent.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        noDataTitle.setVisibility(View.VISIBLE);
        noDataMessage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        noDataMessage.setVisibility(View.VISIBLE);

        noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));

        if (isFor.equalsIgnoreCase("noData")) {
            // Server-supplied title and message win when non-empty; otherwise string resources are
            // used.
            if (title != null && !title.equals("")) {
                noDataTitle.setText(title);
            }
            else {
                noDataTitle.setText(getResources().getString(R.string.no_connection_found_msg_network));
            }

            if (msg != null && !msg.equals("")) {
                noDataMessage.setText(msg);
            }
            else {
                noDataMessage.setText(getResources().getString(R.string.suggested_connections_messages_network));
            }

            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.connections_not_found_network));
            // With no connections there is nothing to retry, so the button is hidden.
            retryButton.setVisibility(View.GONE);
        }
        else if (isFor.equalsIgnoreCase("noDataStartNewFlow")) {
            if (title != null && !title.equals("")) {
                noDataTitle.setText(title);
            }
            else {
                noDataTitle.setText(getResources().getString(R.string.no_connection_found_msg_network));
            }

            if (msg != null && !msg.equals("")) {
                noDataMessage.setText(msg);
            }
            else {
                noDataMessage.setText(getResources().getString(R.string.suggested_friends_msg_network));
            }
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.connections_not_found_network));
            retryButton.setText(getString(R.string.add_suggested_friends_network));


            // The button opens the suggestions screen for friends, marked as coming from the news
            // feed.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),SuggestedFriendsCompaniesActivity.class);
                    intent.putExtra("type","friends");
                    intent.putExtra("isFrom","newsFeed");
                    getActivity().startActivity(intent);
                }
            });
        }

        else {
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
            noDataTitle.setText(getString(R.string.network_error_heading));
            if (isFor.equalsIgnoreCase("networkSetting")) {
                noDataMessage.setText(getString(R.string.network_not_available));
            } else {
                noDataMessage.setText(getString(R.string.server_unreachable));
            }
            retryButton.setText(getString(R.string.no_internet_retry_button));

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    listParent.setVisibility(View.GONE);

                    // Retries the same offset, since pageIndex only advances on success: after two
                    // good pages, the retry asks for page three again.
                    loadPage(String.valueOf(pageIndex * pageSize));

                }
            });
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Clears Navigator's shared filter state before the first load.
     */
    private void resetFilters() {
        Navigator.resetFilters();
    }

}
