/*
 * Shows the companies a user follows in a paged list and lets items be unfollowed. All network
 * results arrive through the ResponseListener callbacks and are told apart by the endpoint name
 * string. The from argument picks the mode. In publicProfile mode a wall's companies are fetched
 * by POST with wall_id, the search bar is hidden and no title is set. With any other value, the
 * session user's followed companies are fetched by GET and loading starts in onCreateView.
 * fetchCompanies sets loading, and the callbacks clear it, advance pageIndex and append into
 * followedCompanies. The scroll listener asks for the next page only while not loading and while
 * fewer items are held than totalCompanies. An unfollow stores selectedPosition for
 * onRequestSucceeded, which removes that item and spreads the reduced count.
 */
package pk.meltatec.seeker_network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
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

import app.adapters.NetworkCompanyAdapter;
import app.widget.DismissCancelListener;
import app.core.UserSession;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import interfaces.ToolbarHost;

import network.ProfileBundleBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import params.RequestParam;

import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowCompanies;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowedCompany;
import pk.meltatec.models.followunfollowCompanies.FollowUnfollowCompanies;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;


public class FollowedCompaniesFragment extends Fragment implements ResponseListener, TitledFragment {
    public NetworkCompanyAdapter adapter;
    private UserSession userSession;
    SnackBar snackBar;

    MainActivity mainActivity;
    /**
     * Holds the server-reported total, or the held count when the server gives none. Each list
     * response sets it and each successful unfollow decrements it. It is compared with
     * followedCompanies.size() to decide whether more pages exist.
     */
    Integer totalCompanies;
    private String fromScreen;
    private String wallId;

    /**
     * Parsed from totalRelComp when present and kept across responses. Above zero, it turns an
     * empty first result into the suggestion view.
     */
    private int relatedCount;
    private EditText searchInput;

    /**
     * True while a list request is pending, so the scroll listener does not start a second one.
     */
    private boolean loading;
    /**
     * Set in onDestroy. Both callbacks return at once while it is true, because the views they
     * touch belong to a destroyed fragment.
     */
    private boolean destroyed;
    private RelativeLayout searchBarContainer;
    private RelativeLayout listParent;
    public boolean initialized = false;
    private BaseActivity host;

    /**
     * Accumulates every page received, in arrival order. selectedPosition indexes into it.
     */
    List<FollowedCompany> followedCompanies = new ArrayList<>();
    RecyclerView recyclerView;
    TextView countText;
    /**
     * Counts the list responses received; the next request starts at pageIndex times pageSize.
     */
    int pageIndex = 0;
    /**
     * Parsed from the same string that is sent as rows, so the start offset and the page length
     * agree.
     */
    int pageSize = Integer.parseInt(Navigator.pageSizeMedium);
    /**
     * Position of the item whose unfollow request is in flight, read back when the response
     * arrives.
     */
    private int selectedPosition = 0;
    View errorView;
    RelativeLayout noDataParent;
    ImageView errorImage;
    TextView errorTitle;
    TextView errorMessage;
    Button retryButton;

    private void showMessage(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    private void bindViews(View view) {
        // The snack bar belongs to the host activity, so the host must implement SnackBarProvider.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_connections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchBarContainer = (RelativeLayout) view.findViewById(R.id.rl_search_bar_container);
        listParent = (RelativeLayout) view.findViewById(R.id.ll_listParent);

        countText = (TextView) view.findViewById(R.id.tv_connection_count);
        searchInput = (EditText) view.findViewById(R.id.et_search_keywords);

        errorView = view.findViewById(R.id.error_view);
        noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorMessage = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);

        // fromScreen must already be set by onCreate from the arguments, because equals needs a
        // non-null value here.
        if (fromScreen.equals("publicProfile")) {
            searchBarContainer.setVisibility(View.GONE);
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    private void setupAdapter(List<FollowedCompany> followedCompanies) {
        // The list argument is used only when the adapter is first created. Later calls just
        // notify the existing adapter and ignore the argument.
        if (adapter == null) {
            adapter = new NetworkCompanyAdapter(getActivity(), this, followedCompanies);
            adapter.setProfileType(fromScreen);
            adapter.setProfileOwnerId(wallId);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a follow or unfollow action for one company. The outcome reaches onRequestSucceeded or
     * onRequestFailed under the rest_post_follow_unfollow_company name.
     */
    public void followUnfollowCompany(final String jobId, int position, String action) {
        if (!Navigator.isNetworkConnected(getActivity())) {
            showMessage(getActivity().getResources().getString(R.string.network_not_available));
            return;
        }
        final Dialog dialogSaveJob = Navigator.showWaitDialog(getActivity(), "");
        // The user cannot dismiss this dialog, so it stays over the screen for the whole request
        // while selectedPosition holds this item.
        dialogSaveJob.setCancelable(false);
        selectedPosition = position;
        final ArrayList<RequestParam> getParams = new ArrayList<>();

        final JSONObject postData = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        try {
            getParams.add(new RequestParam("user_id", userSession.getUserId()));
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));

            postData.put("company_id", jobId);
            postData.put("action_name", action);
            jsonArr.put(postData);

            byte[] data;
            // The array is serialised here, before company_action is added. The Base64 payload
            // therefore holds only company_id and action_name, while postData itself also carries
            // company_action.
            data = jsonArr.toString().getBytes();
            postData.put("company_action", Base64.encodeToString(data, 0, data.length, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String gradeName = getResources().getString(R.string.rest_post_follow_unfollow_company);

        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "POST";
        apiRequest.function = gradeName;
        apiRequest.getParams = getParams;
        apiRequest.postParams = postData;
        // Records this endpoint name in shared Navigator state as the pending one.
        Navigator.pendingGradeName = gradeName;

        ApiRequestTask apiRequestTask = new ApiRequestTask();
        apiRequestTask.setDialog(dialogSaveJob);
        apiRequestTask.setListener(this);
        apiRequestTask.url = gradeName;

        apiRequestTask.execute(apiRequest);
    }

    @Override
    public void onRequestFailed(String failedStatusCodeFromServer, String GradeName, Navigator.ApiRequest apiRequest, String response, String errorMessage, int failureReason) {
        if (destroyed) {
            return;
        }
        // A failed list fetch with items already shown only shows a snack bar. With nothing
        // loaded, the generic error view with retry takes over. Failures of any other endpoint,
        // including the wall endpoint, show the message passed in.
        if (GradeName.equalsIgnoreCase(getResources().getString(R.string.rest_get_follow_companies))) {
            if (followedCompanies != null && followedCompanies.size() > 0) {
                showMessage(getActivity().getResources().getString(R.string.server_unreachable));
            } else {
                showErrorState("", "", "");
            }
            loading = false;
        } else {
            showMessage(errorMessage);
        }
    }

    /**
     * Callers compute pageStartIndex as pageIndex times pageSize. For example, if pageSizeMedium
     * were 10, the request after two responses sends start 20 and rows 10.
     */
    public void fetchCompanies(String pageStartIndex) {
        if (!Navigator.isNetworkConnected(getActivity())) {
            // When offline with items already listed, only a snack bar shows. With none listed,
            // the error view opens in networkSetting mode and offers retry.
            if (followedCompanies != null && followedCompanies.size() > 0) {
                showMessage(getActivity().getResources().getString(R.string.network_not_available));
            } else {
                showErrorState("networkSetting", "", "");
            }
            loading = false;
            return;
        }

        loading = true;

        final Dialog dialogUnfollowCompany1 = Navigator.showWaitDialog(getActivity(), "");
        // Unlike the unfollow dialog, this one can be cancelled. The dismiss listener below backs
        // out through the activity only when the dialog closes with which equal to 2.
        dialogUnfollowCompany1.setCancelable(true);
        dialogUnfollowCompany1.setCancelable(true);

        final ArrayList<RequestParam> getParams = new ArrayList<>();
        final JSONObject postData = new JSONObject();

        String gradeName;
        String methodName;

        getParams.add(new RequestParam("user_id", userSession.getUserId()));
        getParams.add(new RequestParam("appKey", Navigator.clientKey));
        getParams.add(new RequestParam("appId", Navigator.appId));
        getParams.add(new RequestParam("lang", Navigator.getLanguage()));
        if (fromScreen.equals("publicProfile")) {
            gradeName = getResources().getString(R.string.rest_get_user_wall);
            methodName = "POST";

            try {
                postData.put("wall_id", wallId);
                postData.put("data_type", "comp");
            } catch (JSONException e) {

            }
        } else {
            gradeName = getResources().getString(R.string.rest_get_follow_companies);
            methodName = "GET";
        }
        try {
            // start and rows go into postData in both modes.
            postData.put("start", pageStartIndex);
            postData.put("rows", Navigator.pageSizeMedium);

        } catch (JSONException e) {
        }

        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = methodName;
        apiRequest.function = gradeName;
        apiRequest.getParams = getParams;
        apiRequest.postParams = postData;
        Navigator.pendingGradeName = gradeName;

        ApiRequestTask apiRequestTask = new ApiRequestTask();
        apiRequestTask.setDialog(dialogUnfollowCompany1);
        apiRequestTask.setListener(this);
        apiRequestTask.setDismissListener(new DismissCancelListener() {
            @Override
            public void onDialogClosed(DialogInterface dialog, int which) {
                if (which == 2) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }
        });
        apiRequestTask.url = gradeName;

        apiRequestTask.execute(apiRequest);
    }

    /**
     * Hides the list and shows the error view in one of three forms chosen by type.
     * noDataStartNewFlow means no follows yet but related companies exist, and retry opens
     * suggestions. noData shows the server title and message with fallbacks and no retry. Any
     * other type is a network error, where networkSetting picks the offline text and other values
     * the server-unreachable text.
     */
    public void showErrorState(final String type, String title, String msg) {
        listParent.setVisibility(View.GONE);

        noDataParent.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorTitle.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        // The network error icon is the default, and both no-data branches replace it.
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));

        if (type.equalsIgnoreCase("noDataStartNewFlow")) {
            if (title != null && !title.equals("")) {
                errorTitle.setText(title);
            } else {
                errorTitle.setText(getResources().getString(R.string.follow_company_frag_msg_title_network));
            }

            errorMessage.setText(getResources().getString(R.string.follow_company_frag_msg_network));

            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.companies_not_found));
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText(getResources().getString(R.string.follow_company_frag_btn_text_title_network));
        } else if (type.equalsIgnoreCase("noData")) {
            if (title != null && !title.equals("")) {
                errorTitle.setText(title);
            } else {
                errorTitle.setText(getResources().getString(R.string.follow_company_frag_msg_title_network));
            }

            if (msg != null && !msg.equals("")) {
                errorMessage.setText(msg);
            } else {
                errorMessage.setText(getResources().getString(R.string.follow_company_frag_msg_network));
            }

            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.companies_not_found));
            retryButton.setVisibility(View.GONE);
        } else {
            errorTitle.setText(getString(R.string.network_error_heading));
            if (type.equalsIgnoreCase("networkSetting")) {
                errorMessage.setText(getString(R.string.network_not_available));
            } else {
                errorMessage.setText(getString(R.string.server_unreachable));
            }
            retryButton.setText(getString(R.string.no_internet_retry_button));
        }
        // type is final because this listener reads it when the button is clicked.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("noDataStartNewFlow")) {
                    // Started through the activity, so result code 112 goes to the activity's
                    // onActivityResult rather than to this fragment.
                    Intent objIntent = new Intent(getActivity(), SuggestedFriendsCompaniesActivity.class);
                    objIntent.putExtra("type", "companies");
                    objIntent.putExtra("isFrom", "newsFeed");
                    getActivity().startActivityForResult(objIntent, 112);
                } else {
                    // Other types retry the same page offset, because pageIndex only advances on a
                    // successful list response.
                    errorView.setVisibility(View.GONE);
                    listParent.setVisibility(View.GONE);
                    fetchCompanies(String.valueOf(pageIndex * pageSize));
                }
            }
        });
    }

    @Override
    public void updateTitle() {
        // In publicProfile mode the title is left unchanged.
        if (getActivity() == null || fromScreen.equals("publicProfile")) {
            return;
        }
        getActivity().setTitle(getString(R.string.followed_companies));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mainActivity stays null when the host is any other activity.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            host = (BaseActivity) getActivity();
            if (host instanceof ToolbarHost) {
                ((ToolbarHost) host).setToolbarTitle(getString(R.string.followed_companies));
            }
        }
        if (getArguments() != null) {
            // fromScreen defaults to dashboard when the from key is absent, but stays null when
            // there are no arguments at all.
            fromScreen = getArguments().getString("from", "dashboard");
            wallId = getArguments().getString("wallId");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.my_connection_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        // userSession must exist before loadCompanies, whose request reads the user id. bindViews
        // must run before setupScrollListener, which attaches to the recycler view.
        userSession = new UserSession(getActivity());
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        updateTitle();
        bindViews(rootView);

        setupScrollListener();

        initTracking();

        // In publicProfile mode nothing is fetched here; the first page is requested only when
        // loadCompanies is called.
        if (!fromScreen.equals("publicProfile")) {
            loadCompanies();
        }

        return rootView;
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
        int id = item.getItemId();
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is handled only when the back stack has entries; otherwise it falls through
                // to the default handling.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestSucceeded(String jsonResult, String gradeName, Navigator.ApiRequest apiRequest, String parseInputType) {
        if (destroyed) {
            return;
        }

        Gson parser = new Gson();
        // Both list endpoints share one parsing path. Any other name is checked against the follow
        // or unfollow endpoint.
        if (gradeName.equalsIgnoreCase(getResources().getString(R.string.rest_get_follow_companies)) || gradeName.equalsIgnoreCase(getResources().getString(R.string.rest_get_user_wall))) {
            loading = false;
            FollowCompanies followCompanies = parser.fromJson(jsonResult, FollowCompanies.class);
            // pageIndex advances on every list response, even one that carries no companies.
            pageIndex++;

            // A missing company array ends handling here with the server's no-data title and
            // message, so the later steps can assume the array exists.
            if (followCompanies.getResponse().getData().getFollowedCompany() == null) {
                showErrorState("noData", followCompanies.getResponse().getData().getMsgTitle(), followCompanies.getResponse().getData().getMsg());
                return;
            }

            if (fromScreen.equals("publicProfile")) {
                // Wall responses report their total in compCount. Copying it into total lets the
                // rest of this method treat both endpoints alike.
                followCompanies.getResponse().getData().setTotal(followCompanies.getResponse().getData().getCompCount());
            }

            if (followCompanies.getResponse().getData().getTotalRelComp() != null && !followCompanies.getResponse().getData().getTotalRelComp().equals("")) {
                relatedCount = Integer.valueOf(followCompanies.getResponse().getData().getTotalRelComp());
            }

            // total is parsed as a decimal string. Example: a first page with an empty array and
            // totalRelComp 3 sets relatedCount to 3 and shows the suggestion view. An empty page
            // while companies are already listed and relatedCount is 0 keeps the list and shows
            // any server message as a snack bar.
            if (followCompanies.getResponse().getData().getFollowedCompany() == null || (followCompanies.getResponse().getData().getTotal() == null)
                    || Integer.valueOf(followCompanies.getResponse().getData().getTotal()) <= 0  // company count is null or 0
                    || (followCompanies.getResponse().getData().getFollowedCompany().size() <= 0) // array list size is 0
                    ) {

                if ((followCompanies.getResponse().getData().getFollowedCompany().size() < 1) && (relatedCount > 0)) { // not following anyone and related count > 0
                    showErrorState("noDataStartNewFlow", followCompanies.getResponse().getData().getMsgTitle(), followCompanies.getResponse().getData().getMsg());
                } else if (followedCompanies.size() == 0) { // no companies
                    showErrorState("noData", followCompanies.getResponse().getData().getMsgTitle(), followCompanies.getResponse().getData().getMsg());
                } else { // having companies
                    if (followCompanies.getResponse().getData().getMsg() != null && !followCompanies.getResponse().getData().getMsg().equals("")) {
                        showMessage(followCompanies.getResponse().getData().getMsg());
                    }
                }
            } else {
                errorView.setVisibility(View.GONE);
                listParent.setVisibility(View.VISIBLE);
                // Only this branch appends, so followedCompanies grows only by non-empty pages
                // that come with a positive total.
                followedCompanies.addAll(followCompanies.getResponse().getData().getFollowedCompany());
                setupAdapter(followedCompanies);
            }

            // Falls back to the held count when the response gives no total.
            totalCompanies = followCompanies.getResponse().getData().getTotal() != null
                    ? Integer.valueOf(followCompanies.getResponse().getData().getTotal()) : followedCompanies.size();

            // In the default mode a non-empty page hides the search bar and shows the list; in
            // publicProfile mode bindViews has already hidden the bar.
            if ((followCompanies.getResponse().getData().getFollowedCompany().size() > 0) && !fromScreen.equals("publicProfile")) {
                searchBarContainer.setVisibility(View.GONE);
                listParent.setVisibility(View.VISIBLE);
            }

            if (followCompanies.getResponse().getData().getTotal() != null && Integer.valueOf(followCompanies.getResponse().getData().getTotal()) > 0) {
                countText.setVisibility(View.VISIBLE);
                // For a total of 12, the label reads 12 followed by the followed_companies string.
                countText.setText(followCompanies.getResponse().getData().getTotal() + " " + getResources().getString(R.string.followed_companies));
            }
        } else if (gradeName.equalsIgnoreCase(getResources().getString(R.string.rest_post_follow_unfollow_company))) {
            FollowUnfollowCompanies followUnfollowCompanies = parser.fromJson(jsonResult, FollowUnfollowCompanies.class);
            // A non-empty result list counts as success; an empty one leaves the list and the
            // count unchanged.
            if (followUnfollowCompanies.getResponse().getData().getResultList().size() > 0) {
                // The flag is set on the item object before it leaves the list.
                followedCompanies.get(selectedPosition).isFollow = true;

                if (followedCompanies != null && followedCompanies.size() > 0) {
                    // Removes the item at the position saved when the request was sent.
                    followedCompanies.remove(selectedPosition);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // The count drops only while positive: 12 becomes 11 and the label is rewritten,
                // while 0 stays 0.
                if (Integer.valueOf(totalCompanies) > 0) {
                    totalCompanies = (Integer.valueOf(totalCompanies) - 1);
                    countText.setText(String.valueOf(totalCompanies) + " " + getResources().getString(R.string.followed_companies));
                }

                if (followedCompanies.size() < 1) {
                    showErrorState("noData", "", "");
                }

                if (!String.valueOf(totalCompanies).equals("")) {
                    // Stores the new count in the session and posts it on the default EventBus,
                    // with an empty first field and the count as the second.
                    UserSession.getInstance(getActivity()).setCompaniesCount(String.valueOf(totalCompanies));
                    // bus event
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("", String.valueOf(totalCompanies)));
                }

                Fragment fragment = null;
                // Looks up the back stack entry one below the top and uses its name as a fragment
                // tag. This finds the fragment only if it was added with its entry name as its
                // tag.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 2) {
                    fragment = getActivity().getSupportFragmentManager().findFragmentByTag(getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
                }
                if (fragment != null && fragment instanceof NetworkParentFragment) {
                    // Redraws the feed list on the parent's first page.
                    DashboardFeedFragment firstFragment = (DashboardFeedFragment) ((NetworkParentFragment) fragment).getFragments().get(0);
                    if (firstFragment instanceof DashboardFeedFragment) {
                        firstFragment.feedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // setup pagination
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int visibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only when the scroll state changes while the last item is visible, for
                // example 20 held items with last visible position 19. totalCompanies must already
                // be set by a list response.
                if (visibleItemPos == totalItemCount - 1) {

                    if (!loading) {
                        if (followedCompanies.size() < totalCompanies) {
                            fetchCompanies(String.valueOf(pageIndex * pageSize));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                super.onScrolled(v, dx, dy);
            }
        });
    }

    private void initTracking() {
        Navigator.isRtl();
    }

    public void loadCompanies() {
        // Starts at pageIndex times pageSize, so a call made after pages have loaded requests the
        // next page rather than the first.
        fetchCompanies(String.valueOf(pageIndex * pageSize));
    }

    public static class FollowedCompaniesFragmentBuilder extends ProfileBundleBuilder<FollowedCompaniesFragmentBuilder> {
        /**
         * onCreate reads from and wallId out of these arguments.
         */
        public Fragment createFragment() {
            Bundle bundle = toBundle();

            Fragment frag = new FollowedCompaniesFragment();
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public String getDefaultType() {
            return "publicProfile";
        }
    }
}
