/*
 * Shows another user's profile as a header (cover image, photo, name, headline, location) above a
 * wall list, or an error panel in their place. onCreate reads the "from", "wallId" and "userName"
 * arguments. onCreateView binds the views, installs the cover scroll listener, sets up the toolbar
 * and starts loadProfile, which sends either a POST wall request or a GET profile request through
 * Navigator.runApiTask with this fragment as the listener. onRequestSucceeded parses the reply
 * into profile and stops at showErrorState for a blocked or empty result. Otherwise it replaces
 * the cached news feed for the "from" type and calls bindProfile, and the profile field then
 * drives the options menu, the "more" screen and unfriend updates.
 */
package network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import interfaces.TitledFragment;
import callbacks.ConnectionsListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import adapters.ProfileFeedAdapter;

import app.widget.DismissCancelListener;
import app.widget.GlobalLayoutWatcher;

import params.RequestParam;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.models.profileModel.Basic;
import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.models.publicProfileModel.PublicProfileModel;
import pk.meltatec.models.unfriend.UnfriendConnection;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.utils.MyRecyclerView;
import com.google.gson.Gson;

/**
 * Displays view of public profile of user
 */

public class PublicProfileFragment extends Fragment implements View.OnClickListener, ResponseListener,TitledFragment, ConnectionsListener {

    private static final String TAG = PublicProfileFragment.class.getSimpleName();
    private UserSession session;
    private ProfileModel profile;
    private ProfileFeedAdapter wallAdapter;

    private RelativeLayout searchBarContainer;

    private ImageView coverImage;
    private ImageView profilePic;
    private TextView nameText;
    private TextView headlineText;
    private TextView locationText;
    private Button connectionsButton, sendMessageButton;

    private ViewGroup contentContainer;
    private ViewGroup tabsContainer;

    private View newsFeedIndicator;
    private View tabProfessionalInfoIndicator;
    private View tabCompaniesIndicator;
    public MyRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ViewGroup topSection;
    private Button newsFeedTab;
    private Button professionalInfoTab;
    private Button companiesTab;
    private Toolbar toolbar;
    private SnackBar snackBar;
    private View rootView;
    private String from;
    private String wallId;
    private String userName;
    /**
     * Set by the adapter observer in setupWall whenever the wall data changes; while it is true
     * the scroll listener stops summing dy until the list is back at its first item.
     */
    private boolean resetScrollPending;
    private int lastScrollPosition = 0;
    int pageIndex = 0;
    RelativeLayout errorContainer;
    View errorView;
    ImageView errorImage;
    TextView errorTitle, errorMessage;
    Button retryButton;

    private void showSnackBar(String message) {
        // Hides the soft keyboard first, then shows the message in the multi-line style that has
        // no action button.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Cover height in pixels, filled in after layout; while it is -1 the check accumulatedOffset
     * <= coverHeight fails for every clamped offset (always 0 or more), so the cover is not moved.
     */
    private int coverHeight = -1;


    /**
     * Makes the top section scrollable and more elegant
     */
    private void setupListeners() {
        // The height is read in the layout callback because a view reports a height of 0 until it
        // has been measured.
        new GlobalLayoutWatcher(coverImage, new GlobalLayoutWatcher.LayoutCallback() {
            @Override
            public void onLayoutReady() {
                coverHeight = coverImage.getHeight();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll deltas, used as the list's distance from the top; it
            // is only trusted again after a resync at position 0.
            int accumulatedOffset;

            int lastScrollY = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After the adapter's data changes, the summed dy values no longer match the list.
                // The offset is re-read from the RecyclerView once layoutManager.findFirstVisibleItemPosition() returns 0.
                if (resetScrollPending) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        resetScrollPending = false;
                        accumulatedOffset = PublicProfileFragment.this.recyclerView.computeVerticalScrollOffset();
                    }
                } else {
                    // Example: with coverHeight 300, scrolling by 120 and then 100 gives 220, so
                    // the cover moves to y = -220; a further 150 gives 370, which is past the
                    // height, so setY is skipped and the cover stays at -220.
                    accumulatedOffset += dy;
                    // Clamping at 0 keeps an overscroll upward from pushing the cover below its
                    // resting position.
                    if (accumulatedOffset < 0) {
                        accumulatedOffset = 0;
                    }
                    if (accumulatedOffset <= coverHeight) {
                        coverImage.setY(-accumulatedOffset);
                    }
                }
            }
        });
    }

    /**
     * Reads every cached feed row of this type only to count them, then deletes rows 0 up to that
     * count, which empties the cache for the type before a new response is saved.
     */
    private void clearNewsFeedCache(Activity activity, String type) {
        List<NewsFeed> cachedFeeds = NewsFeedDatabase.getNewsFeedsByType(activity, type);
        NewsFeedDatabase.deleteNewsFeedsRange(activity, 0, cachedFeeds.size(), type);
    }

    /**
     * Initializes all views used in this fragment
     *
     * @param root Root view of this fragment.
     */
    private void bindViews(View root) {
        // Reads the toolbar from the rootView field; onCreateView assigns it to the same view it
        // passes as root, so both refer to one layout here.
        toolbar = (Toolbar) rootView.findViewById(R.id.anim_toolbar);// Attaching the layout to the toolbar object
        snackBar = (SnackBar) root.findViewById(R.id.main_sn);
        recyclerView = (MyRecyclerView) root.findViewById(R.id.listView);
        searchBarContainer = (RelativeLayout) root.findViewById(R.id.rl_search_bar_container);
        connectionsButton = (Button) root.findViewById(R.id.btnConnections);
        sendMessageButton = (Button) root.findViewById(R.id.btnSendAMessage);
        topSection = (ViewGroup) root.findViewById(R.id.topSection);
        contentContainer = (ViewGroup) root.findViewById(R.id.vgCompleteContentContainer);
        // The content and tab containers stay hidden; nothing in this class shows them again.
        contentContainer.setVisibility(View.GONE);
        tabsContainer = (ViewGroup) root.findViewById(R.id.vgTabsContainer);
        tabsContainer.setVisibility(View.GONE);
        newsFeedTab = (Button) root.findViewById(R.id.tabNewsFeed);
        professionalInfoTab = (Button) root.findViewById(R.id.tabProfessionalInfo);
        companiesTab = (Button) root.findViewById(R.id.tabCompanies);
        coverImage = (ImageView) root.findViewById(R.id.imageView4);
        // Invisible rather than gone keeps the cover's space in the layout, so its height can be
        // measured before setupWall makes it visible.
        coverImage.setVisibility(View.INVISIBLE);
        profilePic = (ImageView) root.findViewById(R.id.profile_pic);
        nameText = (TextView) root.findViewById(R.id.nameTV);
        headlineText = (TextView) root.findViewById(R.id.headlineTV);
        locationText = (TextView) root.findViewById(R.id.locationTV);
        newsFeedIndicator = root.findViewById(R.id.vTabNewsFeed);
        tabProfessionalInfoIndicator = root.findViewById(R.id.vTabProfessionalInfo);
        tabCompaniesIndicator = root.findViewById(R.id.vTabCompanies);

        // The error widgets sit inside the included error view; showErrorState fills and shows
        // them, and its retry button calls loadProfile again.
        errorView = root.findViewById(R.id.error_view);
        errorContainer = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorMessage = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
    }

    //to hide keyboard from the fragment
    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the soft keyboard using the activity window's token, so the keyboard does not stay
        // open after the fragment leaves.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Binds the data received from the server to the fragment
     */
    private void bindProfile() {
        // Called only from onRequestSucceeded after the blocked and null checks, so profile is
        // set; it fills the header first and then attaches the wall.
        Basic basic = profile.getData().getBasic();
        bindBasicInfo(basic);
        setupWall();
    }

    /**
     * Both arguments must be non-null because equals is called on them. Example: title "Engineer"
     * and company "" shows "Engineer"; both empty hides the view.
     */
    private void setHeadline(String jobTitle, String jobCompany) {
        headlineText.setVisibility(View.VISIBLE);
        if (!jobTitle.equals("") && !jobCompany.equals("")) {
            headlineText.setText(jobTitle + ", " + jobCompany);
        } else if (!jobTitle.equals("")) {
            headlineText.setText(jobTitle);
        } else if (!jobCompany.equals("")) {
            headlineText.setText(jobCompany);
        } else {
            headlineText.setVisibility(View.GONE);
        }
    }

    private void setupWall() {
        // A new layout manager is created on each bind; the scroll listener reads the field, so it
        // always uses the current one.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the whole profile, the "general" data type that loadProfile also
        // posts, and the wall id.
        wallAdapter = new ProfileFeedAdapter((BaseActivity) getActivity(), profile, "general", wallId);

        // The observer is registered before setAdapter; onChanged runs on notifyDataSetChanged, as
        // in the unfriend branch, and flags the scroll listener to resync its offset.
        wallAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                resetScrollPending = true;
            }
        });

        recyclerView.setAdapter(wallAdapter);
        // The cover becomes visible only once the wall is attached.
        coverImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSucceeded(String response, String request, Navigator.ApiRequest apiRequest, String originalResponse) {
        Gson parser = new Gson();
        // The wall and profile endpoints both answer in the PublicProfileModel shape and share
        // this branch.
        if (request.equals(getResources().getString(R.string.rest_get_user_wall)) || request.equals(getResources().getString(R.string.rest_profile_get))) {
            profile = parser.fromJson(response, PublicProfileModel.class).getResponse();
            // A blocked profile (is_fblocked "Y", any case) rebuilds the menu from the new profile
            // and shows error state "21" with the server message; the return skips caching and
            // binding, so the header is never filled.
            if (profile != null && profile.getData().getBasic().getIs_fblocked() != null && profile.getData().getBasic().getIs_fblocked().equalsIgnoreCase("Y")) {
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
                showErrorState("21", profile.getMsg());
                return;
            }
            // Reached only after the block check, whose own guard already tolerated a null
            // profile.
            if (profile == null) {
                showErrorState("", "");
                return;
            }
            // The cache for this type is emptied before saving, so only the new page remains.
            clearNewsFeedCache(getActivity(), from);
            // The menu is rebuilt only for another user's profile, because onCreateOptionsMenu
            // decides the first item from that profile's friend status.
            if (profile.getData().getBasic().getUser_id() != null && profile.getData().getBasic().getUser_id().equalsIgnoreCase(UserSession.getInstance(getActivity()).getUserId())) {
                // do nothing

            } else {
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
            NewsFeedDatabase db = new NewsFeedDatabase();
            // The whole response is stored as page "0", using the small page size, under the type
            // held in from. A profile reply carries no news feed and is not stored.
            if (profile.getData().getNewsFeeds() != null)
                NewsFeedDatabase.saveNewsFeedResponse(getActivity(), response, "0", Navigator.pageSizeSmall, null, null, from);
            if (profile.getData().getNewsFeeds() != null && profile.getData().getNewsFeeds().size() > 0) {
                NewsFeed newsFeed = profile.getData().getNewsFeeds().get(0);
                newsFeed.setType(from);
            }
            // Both views may have been hidden by an earlier showErrorState.
            topSection.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            bindProfile();
        } else if (request.equals(getResources().getString(R.string.rest_post_un_friend_request))) {
            // Friend status is cleared only when the first id in the reply's unfriend list equals
            // wallId; profile must already be loaded, and the refresh also triggers the scroll
            // resync through the observer.
            UnfriendConnection unfriendConnection = parser.fromJson(response, UnfriendConnection.class);
            if (unfriendConnection.getResponse().getData() != null) {
                if (unfriendConnection.getResponse().getData().getUnfriend().size() > 0) {
                    if (unfriendConnection.getResponse().getData().getUnfriend().get(0).equals(wallId)) {
                        profile.getData().getBasic().setFriendStatus("");
                        wallAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFailed(String response, String request, Navigator.ApiRequest apiRequest, String originalResponse, String errorMessage, int totalConnections) {
        // A failed wall request shows the blocked state "21" if a profile was loaded earlier, or
        // the network state if not; failures of any other request, including the profile GET, only
        // show a snack bar.
        if (request.equals(getResources().getString(R.string.rest_get_user_wall))) {
            if (profile != null) {
                showErrorState("21", profile.getMsg());
            } else {
                showErrorState("networkSetting", "");
            }
        } else {
            showSnackBar(errorMessage);
        }
    }

    /**
     * Load user's public profile
     */
    public void loadProfile() {
        // With no network, a profile already on screen stays there with a snack bar; otherwise the
        // full error panel replaces it.
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog waitDialog = Navigator.showWaitDialog(getActivity(), "");
            ArrayList<RequestParam> getParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            // The default is a GET to the profile endpoint; when from is "publicProfile" it
            // becomes a POST to the wall endpoint with wall_id and data_type in the JSON body.
            String function = null, method = "GET";
            // Every request carries the app key, app id, language and the session user id as query
            // parameters.
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));


            if (from.equals("publicProfile")) {
                method = "POST";
                function = getResources().getString(R.string.rest_get_user_wall);
                try {
                    postParams.put("wall_id", wallId);
                    postParams.put("data_type", "general");
                } catch (JSONException ignored) {
                }
            } else {
                function = getResources().getString(R.string.rest_profile_get);
            }
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = method;
                request.function = function;
                request.getParams = getParams;
                request.postParams = postParams;
                Navigator.pendingGradeName = function;
                ApiRequestTask task = new ApiRequestTask();
                task.setDialog(waitDialog);
                task.setListener(PublicProfileFragment.this);
                task.url = function;
                // An action id of 2 from the wait dialog leaves the screen through onBackPressed;
                // any other id keeps it open.
                task.setDismissListener(new DismissCancelListener() {
                    @Override
                    public void onDialogClosed(DialogInterface dialog, int actionId) {
                        if (2 == actionId) {
                            getActivity().onBackPressed();
                        }
                    }
                });
                Navigator.runApiTask(task, request);
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.server_unreachable));

            }
        } else {
            if (profile != null && profile.getData() != null && profile.getData().getBasic() != null) {
                showSnackBar(getResources().getString(R.string.network_not_available));
            } else {
                showErrorState("networkSetting", "");
            }
        }
    }

    /**
     * Hides the header and list and shows every error widget with the network icon and heading.
     * The code then picks the text: "networkSetting" (any case) gives the no-network message; "21"
     * gives the blocked illustration with title and retry hidden, plus the message or a built-in
     * text when it is null or empty; anything else, including "", gives server unreachable.
     */
    public void showErrorState(String requestCode, String message) {
        topSection.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorTitle.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
        errorTitle.setText(getString(R.string.network_error_heading));
        if (requestCode.equalsIgnoreCase("networkSetting")) {
            errorMessage.setText(getString(R.string.network_not_available));
        } else if (requestCode.equals("21")) {
            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.blocked_connection_illustration));
            errorTitle.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.INVISIBLE);
            if (message != null && !message.equals("")) {
                errorMessage.setText(message);
            } else {
                errorMessage.setText("You cannot view this profile this user has blocked you.");
            }

        } else {
            errorMessage.setText(getString(R.string.server_unreachable));
        }
        retryButton.setText(getString(R.string.no_internet_retry_button));
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view and list before reloading; a successful reply makes
                // the header and list visible again.
                errorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                loadProfile();
            }
        });
    }

    /**
     * Uses provided basic to update the photo, name, headline and location fields.
     *
     * @param basic The basic from which data is extracted
     */
    public void bindBasicInfo(Basic basic) {
        // userName is replaced only when the first name is non-null, otherwise it keeps the
        // argument value.
        loadProfilePhoto(basic.getPhoto());
        nameText.setText(basic.getFirstname() + " " + basic.getLastname());
        if (basic.getJobExp() != null) {
            setHeadline(basic.getJobExp().getJobTitle(), basic.getJobExp().getJobCompany());
        }

        if (basic.getFirstname() != null) {
            userName = basic.getFirstname();
        }
        // City and country must be non-null. Example: "Paris" and "France" show "Paris", the list
        // separator, a space and "France"; a single non-empty part shows alone, and none hides the
        // view.
        locationText.setVisibility(View.VISIBLE);
        if (!basic.getCity().equals("") && !basic.getCountry().equals("")) {
            locationText.setText(basic.getCity() + Navigator.getListSeparator() + " " + basic.getCountry());
        } else if (!basic.getCity().equals("")) {
            locationText.setText(basic.getCity());
        } else if (!basic.getCountry().equals("")) {
            locationText.setText(basic.getCountry());
        } else {
            locationText.setVisibility(View.GONE);
        }
        // Holds getPhoto here, but menu_more overwrites it with getPhotoPublicPro before opening
        // the more screen.
        photoUrl = basic.getPhoto();
    }

    private String userId = "";
    private String photoUrl = "";


    @Override
    public void updateTitle() {
        // Skipped when the fragment is detached. Otherwise it installs this fragment's toolbar
        // with a back arrow, sets the title and rebuilds the menu.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setupToolbar(toolbar);
            ((BaseActivity) getActivity()).getActionBarCompat().setHomeButtonEnabled(true);
            ((BaseActivity) getActivity()).getActionBarCompat().setHomeAsUpIndicator(R.drawable.back_arrow);
            getActivity().setTitle(getString(R.string.public_profile));
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        session = UserSession.getInstance(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to "publicProfile" when the key is absent; without any arguments from
            // stays null, and onCreateView's from.equals would throw.
            from = args.getString("from", "publicProfile");
            wallId = args.getString("wallId");
            userName = args.getString("userName");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items from other menus adding up; the first inflated item is shown
        // only when friend status is "frnd" or "new" (any case), and is hidden before a profile
        // loads.
        menu.clear();
        inflater.inflate(R.menu.more_icon, menu);
        if (profile != null && profile.getData().getBasic().getFriendStatus().equalsIgnoreCase("frnd") || (profile != null && profile.getData().getBasic().getFriendStatus().equalsIgnoreCase("new"))) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInsanceState) {

        rootView = inflater.inflate(R.layout.frag_pub_pro_general_layout, container, false);
        Navigator.logScreenView(getActivity(), "PublicProfileFragment");
        Bundle bundle = getArguments();
        bindViews(rootView);
        setupListeners();
        updateTitle();
        // Both branches end in loadProfile; from only decides which endpoint it calls.
        if (!from.equals("publicProfile")) {
            reloadProfile();
        } else {
            loadProfile();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes back only when the back stack has entries; otherwise the event falls
                // through to the superclass.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
                break;
            // The block item is consumed without any action.
            case R.id.menu_block:
                return true;
            case R.id.menu_more:
                // Needs a loaded profile; it copies the first name, id and public photo into
                // fields and opens the more screen in R.id.fragment_place with the block flag and
                // friend status.
                userName = profile.getData().getBasic().getFirstname();
                userId = profile.getData().getBasic().getId();
                photoUrl = profile.getData().getBasic().getPhotoPublicPro();
                ((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place, MorePublicProfileFragment.newInstance("", userId, userName, photoUrl, false, profile.getData().getBasic().getIs_fblocked(), profile.getData().getBasic().getFriendStatus()), "SettingsFragment");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadProfilePhoto(String url) {
        Navigator.loadPlaceholderImage(url, profilePic, 200);
    }


    /**
     * Reloads the profile
     */
    public void reloadProfile() {
        loadProfile();
    }

    /**
     * Fragments built here default to the "publicProfile" type, so loadProfile uses the wall
     * request unless another type is set.
     */
    public static class PublicProfileFragmentBuilder extends ProfileBundleBuilder<PublicProfileFragmentBuilder> {

        @Override
        public String getDefaultType() {
            return "publicProfile";
        }

        public Fragment createFragment() {
            // The bundle becomes the fragment's arguments, which onCreate reads for from, wallId
            // and userName.
            Bundle args = toBundle();
            PublicProfileFragment fragment = new PublicProfileFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
