/*
 * Shows a paged news feed, either the signed-in user's dashboard feed or a public wall feed,
 * chosen by the "from" argument, and keeps it in step with the local NewsFeedDatabase. Requests go
 * out through ApiRequestTask with this fragment as listener; a successful response is handed to
 * NewsFeedDatabase.saveNewsFeedResponse, which calls back onTotalReceived and onNewsFeedLoaded to
 * fill feedItems and refresh the adapter. Scrolling to the last row, pull-to-refresh and the retry
 * button request further pages, using pageNumber * pageSize as the offset and totalCount as the
 * bound. A ContentObserver registered in onStart and a broadcast receiver registered in onResume
 * react to database changes and deletions. Follow and friend actions are recorded through
 * NewsFeedDatabase.logNewsFeedAction rather than sent by a request task here.
 */
package pk.meltatec.seeker_network;

import params.RequestParam;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import listeners.FeedActionListener;
import listeners.FeedTotalListener;
import listeners.FeedLoadListener;
import interfaces.ToolbarHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.UserSession;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.models.DashBoardFeedsModel.DashboardFeedModel;
import pk.meltatec.models.ExtraParamModel;
import pk.meltatec.models.database.AddNewsFeed;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import network.ProfileBundleBuilder;
import app.adapters.NewsFeedAdapter;

/**
 * Acts as the ResponseListener for its own ApiRequestTask calls and as the load and total listener
 * passed to saveNewsFeedResponse. It is also passed as the listener argument to each
 * NewsFeedAdapter it builds.
 */
public class DashboardFeedFragment extends Fragment implements ResponseListener, FeedLoadListener, FeedTotalListener, FeedActionListener {

    /**
     * Argument key whose value becomes feedSource; when the key is absent from the arguments,
     * getString falls back to "dashboard".
     */
    private static final String EXTRA_TYPE = "from";
    private BaseActivity hostActivity;
    SnackBar snackBar;
    Handler handler;
    private UserSession userPrefs;
    /**
     * The feedSource values this code tests are "dashboard" and "public_news_feed". wallId is read
     * only when building the public wall request body.
     */
    private String userId, wallId, feedSource;
    public NewsFeedAdapter feedAdapter;

    View errorView;
    Button retryButton;
    RelativeLayout noDataParent;
    ImageView noDataImage;
    TextView noDataText1, noDataText2;
    public RecyclerView feedList;
    FloatingActionButton postFab;
    private SwipeRefreshLayout swipeRefresh;
    private View progressBar;
    private LinearLayout bottomLoader;

    /**
     * The same list instance is passed to every adapter built in refreshAdapter. Each change made
     * here is therefore followed by notifyDataSetChanged or by building a new adapter.
     */
    public List<NewsFeed> feedItems = new ArrayList<>();
    /**
     * Holds rows added from addNewsfeedUri notifications. Each row stays here until an
     * updatePostNewsFeedUri notification finds it marked "offline" and fills in its server values.
     * The same objects also sit in feedItems, so those updates show in the list.
     */
    public List<NewsFeed> insertedFeeds = new ArrayList<>();

    boolean viewsCreated = false;
    private RelativeLayout parentView;
    /**
     * Counts successful feed responses since the last reset to 0, and is used to compute the next
     * offset. For example, with a page size of 10, two responses leave pageNumber at 2, so the
     * next request uses start "20".
     */
    int pageNumber = 0;
    /**
     * Parsed from the same Navigator.pageSizeSmall string that the dashboard request sends as
     * "rows", so offsets advance by the number of rows asked for.
     */
    int pageSize = Integer.parseInt(Navigator.pageSizeSmall);
    /**
     * The server-reported number of feed rows, restored from UserSession or set by
     * onTotalReceived. While it is 0, the scroll and retry paths never request a further page.
     */
    private int totalCount;
    /**
     * Set by a swipe. While it is set, loadFeeds shows no loader, a success recreates the tables,
     * and onNewsFeedLoaded replaces feedItems instead of appending. A new adapter is also built.
     * It is cleared in onNewsFeedLoaded and by the retry button.
     */
    boolean isPullRefresh = false;
    String placeholderImageUrls[] = {
            "https://cdn.pixabay.com/photo/2016/03/28/12/35/cat-1285634_960_720.png",
            "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcT-A0pgzPd1h9T928txEcZKzd1_ItInxoEvmUeOhJq0l60pcyBT",
            "https://i.vimeocdn.com/portrait/3341140_300x300",
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQQTrqv1qEzyypCZ9OLlM92rEHT_OmTagTgnQ57sPvYaw2ciod1hA",
            "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcT-A0pgzPd1h9T928txEcZKzd1_ItInxoEvmUeOhJq0l60pcyBT"
    };

    String sampleResponse = "{\"success\":\"Y\",\"response\":{\"data\":{\"totNot\":\"0\",\"relFrnd\":[{\"id\":\"3712\",\"fid\":\"acarter\",\"requester\":\"7000005734855\",\"name\":\"Adam Carter\",\"url\":\"\",\"picURL\":\"https:\\/\\/secure.jobportal.example\\/demo45\\/thumbs\\/bucket41\\/s_92528455358941_11768.jpg\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"Sr. Development Manager\",\"jobCompany\":\"Example Online Services Ltd.\"}},{\"id\":\"3806\",\"fid\":\"bharlow\",\"requester\":\"7000005734855\",\"name\":\"Ben Harlow\",\"url\":\"\",\"picURL\":\"https:\\/\\/secure.jobportal.example\\/demo45\\/thumbs\\/bucket43\\/s_18501925819743_21957.jpg\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"Chairman &amp; CEO\",\"jobCompany\":\"Example Networks, Inc.\"}},{\"id\":\"4803\",\"fid\":\"cdalton\",\"requester\":\"7000005734855\",\"name\":\"Chris Dalton\",\"url\":\"\",\"picURL\":\"https:\\/\\/secure.jobportal.example\\/demo45\\/thumbs\\/bucket79\\/s_55775045395879_15524.png\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"PHP Developer\",\"jobCompany\":\"Example Networks, Inc.\"}},{\"id\":\"1229387\",\"fid\":\"7001229387\",\"requester\":\"7000005734855\",\"name\":\"Dana Ellis\",\"url\":\"\",\"picURL\":\"https:\\/\\/secure.jobportal.example\\/demo45\\/thumbs\\/bucket53\\/s_74756054169153_14553.jpg\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"PHP Expert\",\"jobCompany\":\"Sample Music Publishing\"}},{\"id\":\"1092859\",\"fid\":\"7001092859\",\"requester\":\"7000005734855\",\"name\":\"Erin Foster\",\"url\":\"\",\"picURL\":\"https:\\/\\/secure.jobportal.example\\/demo45\\/thumbs\\/bucket68\\/s_13433198426968_31260.jpg\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"Fitness Trainer\",\"jobCompany\":\"Sample Fitness Ltd\"}},{\"id\":\"53269\",\"fid\":\"fgibson\",\"requester\":\"7000005734855\",\"name\":\"Frank Gibson\",\"url\":\"\",\"picURL\":\"https:\\/\\/s.jobportal.example\\/demo45\\/c\\/i\\/avtar.png\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"Head of Products\",\"jobCompany\":\"Sample Motors\"}},{\"id\":\"924296\",\"fid\":\"7000924296\",\"requester\":\"7000005734855\",\"name\":\"Grace Hill\",\"url\":\"\",\"picURL\":\"https:\\/\\/secure.jobportal.example\\/demo45\\/thumbs\\/bucket57\\/s_47160895395757_16023.png\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"Sr. Software Engineer\",\"jobCompany\":\"Sample Tech\"}},{\"id\":\"373915\",\"fid\":\"7000373915\",\"requester\":\"7000005734855\",\"name\":\"Henry Irving\",\"url\":\"\",\"picURL\":\"https:\\/\\/secure.jobportal.example\\/demo45\\/thumbs\\/bucket46\\/s_40672445819646_22080.jpg\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"Key Accounts Manager\",\"jobCompany\":\"Sample Jobs\"}},{\"id\":\"1951890\",\"fid\":\"7001951890\",\"requester\":\"7000005734855\",\"name\":\"Iris Jensen\",\"url\":\"\",\"picURL\":\"https:\\/\\/s.jobportal.example\\/demo45\\/c\\/i\\/avtar.png\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\",\"workInfo\":{\"jobTitle\":\"Manager Alumni Relations &amp; Communication\",\"jobCompany\":\"Sample Education Trust\"}},{\"id\":null,\"fid\":null,\"requester\":\"7000005734855\",\"name\":\" \",\"url\":\"\",\"picURL\":\"\",\"dateRequested\":\"\",\"source\":\"experience\",\"related\":\"Y\"}],\"relComp\":[],\"totcontacts\":\"0\",\"totFollowComp\":\"0\",\"newsFeed\":[],\"total\":\"844\",\"msg\":\"\"},\"code\":\"11\",\"apiName\":\"getNF\"},\"errCode\":\"11\"}\n";
    boolean isLoaded = false;
    /**
     * Keeps scroll and retry from starting a second page request while one is in flight. It is set
     * in loadFeeds and cleared on success, on the snackbar failure branch and when offline.
     */
    boolean isLoading = false;
    long lastFetchTime = 0;
    DashboardFeedFragment activeFragment;
    /**
     * Created once in onCreate, registered on seven URIs in onStart and unregistered in onDestroy.
     * All seven URIs share this one instance.
     */
    FeedChangeObserver feedObserver;
    /**
     * Each flag stops its URI from being registered again when onStart runs on a later return to
     * the foreground. The flags are never reset.
     */
    private boolean feedUriRegistered, insertUriRegistered, deleteUriRegistered, updateUriRegistered, cacheUriRegistered, offlineUriRegistered, replyUriRegistered;

    private NewsFeed placeholderFeed = new NewsFeed();
    /**
     * Set in loadCachedFeeds to the auto ids of the cached rows of this feed type, as joined by
     * NewsFeedDatabase.joinNewsFeedAutoIds.
     */
    String cachedValue = "";

    /**
     * Runs on the Handler created in onCreate, which is on the main thread, so it can touch
     * feedItems and the adapter directly. It picks its branch by exact equality of the notified
     * URI.
     */
    public class FeedChangeObserver extends ContentObserver {
        public FeedChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Sends the older one-argument callback to the two-argument form with a null URI.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            NewsFeed tmpNF = new NewsFeed();
            AddNewsFeed addNF = new AddNewsFeed();
            // These five URIs report changes to rows already in the list, such as likes, comments
            // and shares, so a redraw is all that is needed.
            if (uri.equals(NewsFeedDatabase.newsfeedUri) || uri.equals(NewsFeedDatabase.updateCommentUri) || uri.equals(NewsFeedDatabase.shareNewsfeedUri) || uri.equals(NewsFeedDatabase.addCommentUri) || uri.equals(NewsFeedDatabase.likeUri)) {
                if (null != feedAdapter) {
                    feedAdapter.notifyDataSetChanged();
                }
            } else if (uri.equals(NewsFeedDatabase.addNewsfeedUri)) {
                // Takes the row at index 0 of the add-news-feed table and copies its fields into a
                // new NewsFeed. When the table is empty, an empty NewsFeed is still inserted
                // below.
                if (NewsFeedDatabase.getAddNewsFeeds(getActivity()).size() > 0) {
                    addNF = NewsFeedDatabase.getAddNewsFeeds(getActivity()).get(0);
                    tmpNF.set_id(addNF.get_id());
                    tmpNF.setTimeAgoAjax(addNF.getTimeAgoAjax());
                    tmpNF.getUserInfoNewsFeed().setFirstname(addNF.getFirstname());
                    tmpNF.getUserInfoNewsFeed().setLastname(addNF.getLastname());
                    tmpNF.getUserInfoNewsFeed().setJobTitle(addNF.getJobTitle());
                    tmpNF.getUserInfoNewsFeed().setJobCompany(addNF.getJobCompany());
                    tmpNF.getUserInfoNewsFeed().setPicUrl(addNF.getPicUrl());
                    tmpNF.setStatus_text(addNF.getStatus_text());
                    tmpNF.getFeedInfo().setSelf(addNF.getSelf());
                    tmpNF.setStatus_by(addNF.getStatus_by());

                    tmpNF.setAuto_id(addNF.getAuto_id());
                    tmpNF.getFeedInfo().setLikes_count(addNF.getLikes_count());
                    tmpNF.getFeedInfo().setComments_count(addNF.getComments_count());
                    tmpNF.getFeedInfo().setShares_count(addNF.getShares_count());
                }
                // Inserting at index 0 puts the new post first. Adding the same object to
                // insertedFeeds lets a later updatePostNewsFeedUri change update the row in place.
                feedItems.add(0, tmpNF);
                insertedFeeds.add(tmpNF);
                if (null != feedAdapter) {
                    feedAdapter.notifyDataSetChanged();
                }
            } else if (uri.equals(NewsFeedDatabase.updatePostNewsFeedUri)) {
                String auto_id;

                // Walks with an index and steps back after each removal, so the element that moves
                // into the freed slot is not skipped.
                for (int i = 0; i < insertedFeeds.size(); i++) {
                    String feedIdStr = "";
                    auto_id = "";
                    String feedOfflineId = "";

                    Long _id = insertedFeeds.get(i).get_id();
                    // When the id is null or not positive, feedIdStr stays "" and both lookups
                    // below run with an empty id.
                    if (_id != null && insertedFeeds.get(i).get_id() > 0)
                        feedIdStr = String.valueOf(insertedFeeds.get(i).get_id());
                    auto_id = NewsFeedDatabase.getAddNewsFeedAutoId(hostActivity, feedIdStr);
                    feedOfflineId = NewsFeedDatabase.getAddNewsFeedStatusInfo(hostActivity, feedIdStr);
                    String statusBy = "", timeAgo = "";
                    // Expects the status info as "statusBy,timeAgo", so "abc,5m" gives statusBy
                    // "abc" and timeAgo "5m". Any other number of comma-separated parts leaves
                    // both empty, and an offline row then receives empty values.
                    String[] splittedOfflineId = feedOfflineId.split(",");
                    if (splittedOfflineId.length == 2) {
                        statusBy = splittedOfflineId[0];
                        timeAgo = splittedOfflineId[1];
                    }
                    // Only rows still marked "offline" take the stored auto id, status and time
                    // and leave insertedFeeds; other rows stay tracked for later notifications.
                    if (insertedFeeds.get(i).getStatus_by().equalsIgnoreCase("offline")) {
                        insertedFeeds.get(i).setAuto_id(auto_id);
                        insertedFeeds.get(i).setStatus_by(statusBy);
                        insertedFeeds.get(i).setTimeAgoAjax(timeAgo);
                        insertedFeeds.remove(i);
                        i--;
                    }
                }
                if (null != feedAdapter) {
                    feedAdapter.notifyDataSetChanged();

                }
            }
        }
    }


    /**
     * Builds a DashboardFeedFragment whose arguments come from the builder's toBundle; "dashboard"
     * is reported as the default type.
     */
    public static class DashboardFeedFragmentFactory extends ProfileBundleBuilder<DashboardFeedFragmentFactory> {
        @Override
        public String getDefaultType() {
            return "dashboard";
        }

        public Fragment createFragment() {
            Bundle args = toBundle();
            Fragment fragment = new DashboardFeedFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws. onCreate depends on hostActivity
        // through prepareCache, which the framework's attach-before-create order satisfies.
        hostActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Created only when missing, so the instance registered in onStart is the same one that
        // onDestroy unregisters.
        if (feedObserver == null) {
            feedObserver = new FeedChangeObserver(new Handler());
        }

        if (getArguments() != null) {
            // Without any arguments, feedSource and wallId stay null, and the feedSource
            // comparisons in onCreateView and initViews would then throw.
            feedSource = getArguments().getString(EXTRA_TYPE, "dashboard");
            wallId = getArguments().getString("wallId");
        }

        // Runs on every onCreate, before any view exists, so the database is reset before
        // loadCachedFeeds reads it.
        prepareCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feed_dashboard_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        // Resizing the window for the soft keyboard keeps the list and its bottom content above
        // the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // initViews must run first because bindListeners attaches to the views it looks up.
        initViews(view);
        this.bindListeners();
        activeFragment = this;

        // Only the dashboard source starts a load from here. Other sources load only through
        // refresh, scroll or retry.
        if (feedSource.equals("dashboard")) {
            loadCachedFeeds();
        }

        return view;
    }

    /**
     * Uses the host's shared SnackBar obtained in initViews, so initViews must have run. The
     * keyboard is hidden before the message is shown.
     */
    private void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    private void bindListeners() {
        postFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty statusId together with postType "postNewFeed" opens the post screen for
                // a new post rather than for an existing status.
                Intent postFeed = new Intent(getActivity(), PostFeedActivity.class);
                postFeed.putExtra("postType", "postNewFeed");
                postFeed.putExtra("statusId", "");
                startActivity(postFeed);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at offset "0". isPullRefresh makes the success path
                // drop the cached tables and replace feedItems.
                swipeRefresh.setRefreshing(true);
                pageNumber = 0;
                isPullRefresh = true;
                loadFeeds(String.valueOf(pageNumber * pageSize), "");
            }
        });

        feedList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int itemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // load the next page once the last item is visible
                if (lastVisibleItem == (itemCount - 1)) {
                    // The isLoading check stops each scroll event from firing another request. For
                    // example, with pageSize 10, pageNumber 3 and totalCount 25, the offset 30 is
                    // not below 25, so nothing more is requested.
                    if (!isLoading && (pageNumber * pageSize) < totalCount) {
                        loadFeeds(String.valueOf(pageNumber * pageSize), "");
                    }
                }
            }
        });
    }

    /**
     * Resets local storage for the current feed type. A public wall deletes its own cached rows
     * from 0 to its current count, while every other source recreates all tables and empties the
     * add-news-feed table.
     */
    private void prepareCache() {
        int count = NewsFeedDatabase.getNewsFeedsByType(hostActivity, feedSource).size();
        // The current row count of this feed type is used as the end of the range to delete.
        if (feedSource.equals("public_news_feed"))
            NewsFeedDatabase.deleteNewsFeedsRange(hostActivity, 0, count, feedSource);
        else {
            NewsFeedDatabase.recreateTables(hostActivity);
            if (NewsFeedDatabase.getAddNewsFeeds(this.hostActivity).size() > 0) {
                NewsFeedDatabase.clearAddNewsFeeds(this.hostActivity);
            }
        }
    }

    private void initViews(View view) {
        // The host must implement ToolbarHost, or this cast throws.
        snackBar = ((ToolbarHost) getActivity()).getSnackBar();

        userPrefs = new UserSession(getActivity());
        // An empty user id is turned into null so that loadFeeds leaves out the user_id parameter.
        userId = UserSession.getInstance(getActivity()).getUserId();
        if (userId.equals(""))
            userId = null;

        feedList = (RecyclerView) view.findViewById(R.id.lv_dashboardFeeds);
        feedList.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressBar = view.findViewById(R.id.progessBar);

        bottomLoader = (LinearLayout) view.findViewById(R.id.ll_bottom_loader);
        parentView = (RelativeLayout) view.findViewById(R.id.rl_parentView);
        // The list stays hidden until a successful feed response makes it visible.
        feedList.setVisibility(View.INVISIBLE);
        postFab = (FloatingActionButton) view.findViewById(R.id.fab_post_feed);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        viewsCreated = true;

        errorView = view.findViewById(R.id.error_view);
        noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        noDataImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        noDataText1 = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        noDataText2 = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);

        // A public wall offers no post button.
        if (feedSource.equals("public_news_feed")) {
            postFab.setVisibility(View.GONE);
        }

        handler = new Handler();
    }

    /**
     * Puts every pending row of the add-news-feed table at the top of feedItems. Each row is
     * copied field by field into a NewsFeed, the same way the observer builds a new post.
     */
    private void loadStoredFeeds() {
        if (NewsFeedDatabase.getAddNewsFeeds(getActivity()).size() > 0) {
            for (int i = 0; i < NewsFeedDatabase.getAddNewsFeeds(getActivity()).size(); i++) {
                AddNewsFeed addNewsFeed = NewsFeedDatabase.getAddNewsFeeds(getActivity()).get(i);
                NewsFeed newsFeed = new NewsFeed();
                newsFeed.setTimeAgoAjax(addNewsFeed.getTimeAgoAjax());
                newsFeed.set_id(addNewsFeed.get_id());
                newsFeed.setAuto_id(addNewsFeed.getAuto_id());
                newsFeed.getUserInfoNewsFeed().setFirstname(addNewsFeed.getFirstname());
                newsFeed.getUserInfoNewsFeed().setLastname(addNewsFeed.getLastname());
                newsFeed.getUserInfoNewsFeed().setJobTitle(addNewsFeed.getJobTitle());
                newsFeed.getUserInfoNewsFeed().setJobCompany(addNewsFeed.getJobCompany());
                newsFeed.getUserInfoNewsFeed().setPicUrl(addNewsFeed.getPicUrl());
                newsFeed.setStatus_text(addNewsFeed.getStatus_text());
                newsFeed.getFeedInfo().setSelf(addNewsFeed.getSelf());
                newsFeed.setStatus_by(addNewsFeed.getStatus_by());
                newsFeed.getFeedInfo().setLikes_count(addNewsFeed.getLikes_count());
                newsFeed.getFeedInfo().setComments_count(addNewsFeed.getComments_count());
                newsFeed.getFeedInfo().setShares_count(addNewsFeed.getShares_count());
                // Inserting at index i keeps the pending rows in table order ahead of rows already
                // in the list.
                feedItems.add(i, newsFeed);
            }
        }
        refreshAdapter(feedItems);
    }

    /**
     * Reuses the existing adapter with a notify unless this is a pull refresh or no adapter exists
     * yet. In those cases a new adapter is built over feedItems and set on the list.
     */
    private void refreshAdapter(List<NewsFeed> feedItems) {
        if (!isPullRefresh && null != feedAdapter) {
            feedAdapter.notifyDataSetChanged();
        } else {
            feedAdapter = new NewsFeedAdapter(getActivity(), this, feedItems, feedSource);
            feedList.setAdapter(feedAdapter);
        }
    }

    private ArrayList<String> pendingRequestIds = new ArrayList<>();

    /**
     * Each call sends the given friend id through pendingRequestIds, which is then cleared.
     */
    public void handleFollowAction(String wall_id, String actionName, String source) {
        // The source is compared case-insensitively. Any source other than "friends" is treated as
        // a company follow or unfollow, with position 0.
        if (source.equalsIgnoreCase("friends")) {
            pendingRequestIds.add(wall_id);
            if (pendingRequestIds.size() > 0) {
                sendFriendRequests(pendingRequestIds);
                pendingRequestIds.clear();
            }
        } else {
            followCompany(wall_id, 0, actionName);
        }
    }

    /**
     * Handles "deleteNewsFeed" broadcasts that carry an auto id in the "newsFeedObj" extra. Null
     * or empty ids are ignored, and any exception raised while handling one is caught and dropped.
     */
    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String logId = intent.getStringExtra("newsFeedObj");
                if (logId == null || logId.equalsIgnoreCase(""))
                    return;

                // Removes every row whose auto id matches case-insensitively, and steps back after
                // each removal so adjacent duplicates are caught too.
                for (int i = 0; i < feedItems.size(); i++) {
                    if (logId.equalsIgnoreCase(feedItems.get(i).getAuto_id())) {
                        feedItems.remove(i);
                        i--;
                    }
                }

                // After the rows leave the list, their related child rows are removed from the
                // database for the same auto id.
                NewsFeedDatabase.deleteOrphanFeedChildren(context, logId);
                feedAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();

        // Registered on each onResume and unregistered only in onDestroy. RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(
                getActivity(),
                deleteReceiver,
                new IntentFilter("deleteNewsFeed"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onStart registrations for all seven URIs at once, since they share one
        // observer.
        getActivity().getContentResolver().unregisterContentObserver(feedObserver);
        if (null != deleteReceiver) {
            getActivity().unregisterReceiver(deleteReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every registration passes notifyForDescendants as true. The observer compares URIs for
        // exact equality, so a change reported on a descendant URI matches none of its branches.
        if (!feedUriRegistered) {
            feedUriRegistered = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.newsfeedUri, true, feedObserver);
        }

        // Each flag guards the URI registered in its own block, and the names do not follow the
        // URIs. For example, cacheUriRegistered guards likeUri, and deleteUriRegistered guards
        // addCommentUri.
        if (!cacheUriRegistered) {
            cacheUriRegistered = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.likeUri, true, feedObserver);
        }

        if (!insertUriRegistered) {
            insertUriRegistered = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.addNewsfeedUri, true, feedObserver);
        }

        if (!deleteUriRegistered) {
            deleteUriRegistered = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.addCommentUri, true, feedObserver);
        }

        if (!updateUriRegistered) {
            updateUriRegistered = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.shareNewsfeedUri, true, feedObserver);
        }

        if (!offlineUriRegistered) {
            offlineUriRegistered = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.updatePostNewsFeedUri, true, feedObserver);

        }

        if (!replyUriRegistered) {
            replyUriRegistered = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.updateCommentUri, true, feedObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //Follow Company Networking
    public void followCompany(String companyId, int pos, String action) {
        // When connected, builds a one-element JSON array of company_id and action_name,
        // Base64-encodes it into company_action, and wraps the body with the method name in an
        // ExtraParamModel serialized by Gson. The result is recorded through logNewsFeedAction.
        // When offline, a toast is shown and nothing is recorded.
        if (Navigator.isNetworkConnected(getActivity())) {
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postMethodParams = new JSONObject();
            JSONObject companyActionObj = null;
            JSONArray companyActionArray = new JSONArray();

            try {
                getParams.add(new RequestParam("user_id", userPrefs.getUserId()));
                getParams.add(new RequestParam("appKey", Navigator.clientKey));
                getParams.add(new RequestParam("appId", Navigator.appId));
                getParams.add(new RequestParam("lang", Navigator.getLanguage()));

                companyActionObj = new JSONObject();
                companyActionObj.put("company_id", companyId);
                companyActionObj.put("action_name", action);

                companyActionArray.put(companyActionObj);
                // With Base64.DEFAULT, the encoded text has line breaks inserted into long output
                // and ends with a newline.
                byte[] data = companyActionArray.toString().getBytes();
                postMethodParams.put("company_action", Base64.encodeToString(data, 0, data.length, Base64.DEFAULT));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String methodName = getString(R.string.rest_post_follow_unfollow_company);

            ExtraParamModel model = new ExtraParamModel();
            Gson parser = new Gson();

            model.setBody(postMethodParams.toString());
            model.setMethodName(methodName);
            String extraParams = parser.toJson(model);

            // The empty strings and "2" are passed to logNewsFeedAction as they stand.
            NewsFeedDatabase.logNewsFeedAction(getActivity(), extraParams, "", "",
                    methodName, "POST", "2", "");

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.server_unreachable), Toast.LENGTH_LONG).show();
        }
    }

    //Send Friend Request Networking
    public void sendFriendRequests(ArrayList<String> requestId) {
        // Works like followCompany, but the body field is request_id, holding the Base64 form of a
        // JSON array of all the given ids, for example ["a1","b2"].
        if (Navigator.isNetworkConnected(getActivity())) {
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postMethodParams = new JSONObject();
            JSONArray friendId = new JSONArray();

            try {
                getParams.add(new RequestParam("user_id", userPrefs.getUserId()));
                getParams.add(new RequestParam("appKey", Navigator.clientKey));
                getParams.add(new RequestParam("appId", Navigator.appId));
                getParams.add(new RequestParam("lang", Navigator.getLanguage()));

                for (int i = 0; i < requestId.size(); i++) {
                    friendId.put(requestId.get(i));
                }

                byte[] data = friendId.toString().getBytes();
                postMethodParams.put("request_id", Base64.encodeToString(data, 0, data.length, Base64.DEFAULT));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String methodName = getString(R.string.rest_post_send_friend_request);

            ExtraParamModel model = new ExtraParamModel();
            Gson parser = new Gson();

            model.setBody(postMethodParams.toString());
            model.setMethodName(methodName);

            String extraParams = parser.toJson(model);
            NewsFeedDatabase.logNewsFeedAction(getActivity(), extraParams, "", "",
                    methodName, "POST", "2", "");

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.server_unreachable), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing unless the host is MainActivity.
     */
    public void openCompanyPage(String companyId, String companyName, String pageType) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openSection(companyId, companyName, pageType);
        }
    }

    /**
     * start is the row offset as a string. A non-empty updatedIds turns the dashboard request into
     * an updated_ids query with no paging. The loader shown depends on the state: the adapter's
     * bottom loader when rows exist, a wait dialog for an empty non-dashboard feed, and the
     * progress bar for an empty dashboard.
     */
    public void loadFeeds(String start, String updatedIds) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog pDialog = null;
            isLoading = true;

            if (!isPullRefresh) {
                if (feedItems.size() > 0) {
                    feedAdapter.setShowLoader(true);
                } else if (!feedSource.equals("dashboard")) {
                    pDialog = Navigator.showWaitDialog(getActivity(), "");
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postMethodParams = new JSONObject();

            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));

            // user_id is sent only when initViews found a non-empty user id.
            if (userId != null) {
                getParams.add(new RequestParam("user_id", userId));
            }

            String method, service, baseService;

            // A public wall is fetched by POST, with data_type, wall_id, start and rows in a JSON
            // body. The dashboard is fetched by GET, with its parameters in the query string.
            if (feedSource.equals("public_news_feed")) {
                service = getResources().getString(R.string.rest_get_user_wall);
                method = "POST";
                try {
                    postMethodParams.put("data_type", "newsfeed");
                    postMethodParams.put("wall_id", wallId);
                    postMethodParams.put("start", start);
                    postMethodParams.put("rows", Navigator.pageSizeMedium);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                baseService = service;
            } else {
                baseService = getResources().getString(R.string.rest_get_dashboard_feeds);
                service = baseService;
                method = "GET";
                if (!updatedIds.equals("")) {
                    service += "?updated_ids=" + updatedIds;
                } else {
                    String isFullNetwork = "";
                    if (UserSession.getInstance(getActivity()).isExpandNetwork()) {
                        isFullNetwork = "Y";
                    } else {
                        isFullNetwork = "N";
                    }
                    // For example, start "20" with the expanded network on gives "?start=20&rows="
                    // plus pageSizeSmall plus "&expandNetwork=Y".
                    service += "?start=" + start + "&rows=" + Navigator.pageSizeSmall + "&expandNetwork=" + isFullNetwork;
                }
            }

            try {
                Navigator.ApiRequest params = new Navigator.ApiRequest();
                params.method = method;
                params.function = service;
                params.getParams = getParams;
                params.postParams = postMethodParams;

                // Stores baseService, without the query string, in Navigator.pendingGradeName.
                Navigator.pendingGradeName = baseService;

                ApiRequestTask apiRequestTask = new ApiRequestTask();

                // The dialog is handed to the task only in the empty non-dashboard case where one
                // may have been shown. When the call came from a pull refresh, pDialog is still
                // null here.
                if (feedItems.size() < 1 && !feedSource.equals("dashboard")) {
                    apiRequestTask.setDialog(pDialog);
                }

                apiRequestTask.setListener(this);
                apiRequestTask.url = baseService;

                apiRequestTask.execute(params);
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.server_unreachable, Toast.LENGTH_LONG).show();
            }
        } else {
            // When offline, a list that already has rows keeps showing them, with a snackbar
            // message; an empty list is replaced by the full error view with the network-settings
            // text.
            if (feedItems != null && feedItems.size() > 0) {
                showSnackBar(getResources().getString(R.string.network_not_available));
            } else {
                showErrorView("networkSetting", "", false);
            }
            isLoading = false;
        }
    }

    /**
     * shouldShowParent decides whether parentView stays visible behind the error view. "noData"
     * shows the empty-feed image with the given message and hides retry. "networkSetting" shows
     * the no-network text, and any other state shows the server-unreachable text.
     */
    public void showErrorView(String errorState, String message, boolean shouldShowParent) {
        if (shouldShowParent)
            parentView.setVisibility(View.VISIBLE);
        else
            parentView.setVisibility(View.GONE);

        noDataParent.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        noDataText1.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);

        if (errorState.equalsIgnoreCase("noData")) {
            noDataText1.setText(message);
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_newsfeed_found));
            noDataText2.setText("");
            retryButton.setVisibility(View.GONE);
        } else {
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
            noDataText1.setText(getString(R.string.network_error_heading));

            if (errorState.equalsIgnoreCase("networkSetting")) {
                noDataText2.setText(getString(R.string.network_not_available));
            } else {
                noDataText2.setText(getString(R.string.server_unreachable));
            }

            retryButton.setText(getString(R.string.no_internet_retry_button));
        }

        // The click listener is set again on each call. A retry hides the error view and then
        // reloads.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                parentView.setVisibility(View.GONE);

                // When rows are present, a retry requests the next page, but only when no request
                // is in flight and rows remain. Otherwise it starts again from offset "0".
                if (feedItems.size() > 0) {
                    if (!isLoading && (pageNumber * pageSize) < totalCount) {
                        if (progressBar != null) {
                            isPullRefresh = false;
                        }

                        parentView.setVisibility(View.VISIBLE);
                        loadFeeds(String.valueOf(pageNumber * pageSize), "");
                    }
                } else {
                    if (progressBar != null) {
                        isPullRefresh = false;
                    }

                    parentView.setVisibility(View.VISIBLE);
                    loadFeeds("0", "");
                }
            }
        });
    }

    /**
     * Shows cached rows at once when the database holds rows of this type, and requests page 0
     * from the server in both cases. Pending local posts are then put on top by loadStoredFeeds.
     */
    public void loadCachedFeeds() {
        if (NewsFeedDatabase.countNewsFeedsByType(getContext(), feedSource) > 0) {
            cachedValue = NewsFeedDatabase.joinNewsFeedAutoIds(getContext(), feedSource);
            feedItems.addAll(NewsFeedDatabase.getNewsFeedsPage(getContext(), 0, pageSize, feedSource));
            refreshAdapter(feedItems);
            loadFeeds(String.valueOf(0), "");

            // Restores the last saved total so that scroll paging works before the first response
            // arrives. A non-numeric stored value would make Integer.valueOf throw.
            if (UserSession.getInstance(getActivity()).getFeedTotal(feedSource) != null && !UserSession.getInstance(getActivity()).getFeedTotal(feedSource).equalsIgnoreCase(""))
                totalCount = Integer.valueOf(UserSession.getInstance(getActivity()).getFeedTotal(feedSource));
        } else {
            loadFeeds(String.valueOf(0), "");
        }
        loadStoredFeeds();
    }

    /**
     * Passes the result on to onFeedRequestSucceeded with an empty extra and a null object.
     */
    @Override
    public void onRequestSucceeded(String resultString, String serviceGroup, Navigator.ApiRequest params, String urlParams) {
        onFeedRequestSucceeded(resultString, serviceGroup, "", urlParams, null);
    }

    /**
     * Hides the progress bar for every response, but only the dashboard and user-wall services go
     * on to save and show feed rows.
     */
    @Override
    public void onFeedRequestSucceeded(String resultString, String serviceGroup, String extra, String extraParams, Object object) {
        new Gson();

        progressBar.setVisibility(View.GONE);

        if (serviceGroup.equals(hostActivity.getResources().getString(R.string.rest_get_dashboard_feeds)) || serviceGroup.equals(hostActivity.getResources().getString(R.string.rest_get_user_wall))) {
            // Records the "FirstTimeNFApi" event once, guarded by a flag kept in UserSession.
            if (!UserSession.getInstance(getActivity()).isNewsFeedApiCalled()) {
                Navigator.trackEvent(getActivity(), "Newsfeed", "FirstTimeNFApi", "", 0L);
                UserSession.getInstance(getActivity()).setNewsFeedApiCalled(true);
            }

            parentView.setVisibility(View.VISIBLE);
            feedList.setVisibility(View.VISIBLE);
            if (feedSource != null && feedSource.equalsIgnoreCase("dashboard")) {
                UserSession.getInstance(getActivity()).setDashboardRefreshRequired(false);
            }

            isLoading = false;

            // A pull refresh recreates the tables before saving, so the new page is saved into
            // recreated tables.
            if (isPullRefresh) {
                NewsFeedDatabase.recreateTables(getActivity());
            }

            NewsFeedDatabase newsFeedDatabase = new NewsFeedDatabase();
            // The offset is taken before pageNumber is incremented, so it matches the start that
            // was requested. Results come back through onTotalReceived and onNewsFeedLoaded.
            newsFeedDatabase.saveNewsFeedResponse(getActivity(), resultString, String.valueOf(pageNumber * pageSize), Navigator.pageSizeSmall, this, this, feedSource);

            // Tracing a first load: the response is saved with offset "0", then pageNumber becomes
            // 1, so the next scroll request asks for start pageSize.
            pageNumber++;
            feedAdapter.setShowLoader(false);
        } else if (serviceGroup.equals(hostActivity.getResources().getString(R.string.rest_post_like))) {
        }
    }

    /**
     * The like service and the feed services fail in different ways, and every failure stops the
     * swipe indicator.
     */
    @Override
    public void onFeedRequestFailed(String resultString, String serviceGroup, String extraParams, String extra, String message, int statusCode, Object data) {
        feedAdapter.setShowLoader(false);
        progressBar.setVisibility(View.GONE);

        // Flips the DashboardFeedModel's self flag: "N" becomes "Y", and any other value,
        // including null, becomes "N".
        if (serviceGroup.equals(hostActivity.getResources().getString(R.string.rest_post_like))) {
            DashboardFeedModel model = (DashboardFeedModel) data;
            if (model.getSelf() != null && model.getSelf().equalsIgnoreCase("N")) {
                model.setSelf("Y");
                feedAdapter.notifyDataSetChanged();
            } else {
                model.setSelf("N");
                feedAdapter.notifyDataSetChanged();
            }
        } else if (feedItems.size() < 1 && serviceGroup.equals(hostActivity.getResources().getString(R.string.rest_get_dashboard_feeds))) {
            // Reached only when the list is empty and the dashboard feed service failed. The
            // dashboard source keeps parentView visible behind the error view.
            if (feedSource != null && feedSource.equalsIgnoreCase("dashboard")) {
                showErrorView("", "", true);
            } else {
                showErrorView("", "", false);
            }
        } else {
            // Every other failure, including a failed user-wall request, clears isLoading and
            // shows the message in a snackbar.
            isLoading = false;
            showSnackBar(message);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Arguments are forwarded by position to onFeedRequestFailed, with null data.
     */
    @Override
    public void onRequestFailed(String message, String serviceGroup, Navigator.ApiRequest params, String extra, String statusCode, int numRequest) {
        // Traced by position, statusCode becomes onFeedRequestFailed's message, which the snackbar
        // branch shows, and numRequest becomes its statusCode.
        onFeedRequestFailed(message, serviceGroup, "", extra, statusCode, numRequest, null);
    }

    /**
     * Null or empty totals are ignored and leave the previous bound in place. A non-numeric total
     * makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void onTotalReceived(String totalCount) {
        if (totalCount != null && !totalCount.equals("")) {
            this.totalCount = Integer.valueOf(totalCount);
        }
    }

    /**
     * A pull refresh replaces feedItems and clears isPullRefresh, while any other load appends the
     * page. When the list is still empty afterwards, the "noData" view is shown, with parentView
     * visible only for the dashboard.
     */
    @Override
    public void onNewsFeedLoaded(List<NewsFeed> newsFeeds) {
        // The notification badge is refreshed on each load, before the list changes.
        updateNotificationBadge();
        if (isPullRefresh) {
            feedItems.clear();
            feedItems.addAll(newsFeeds);
            refreshAdapter(feedItems);
            isPullRefresh = false;
            if (feedItems.size() > 0) {
                noDataParent.setVisibility(View.GONE);
            }
        } else {
            feedItems.addAll(newsFeeds);
            refreshAdapter(feedItems);
        }

        if (feedItems.size() < 1 && feedSource != null && !feedSource.equalsIgnoreCase("dashboard")) {
            showErrorView("noData", "News feed not found.", false);
        } else if (feedItems.size() < 1) {
            if (feedSource != null && feedSource.equalsIgnoreCase("dashboard")) {
                showErrorView("noData", "News feed not found.", true);
            }
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Uses the name of the top back-stack entry as a fragment tag. When that fragment is a
     * NetworkParentFragment, the notification count is written into the custom view of its tab at
     * index 2.
     */
    public void updateNotificationBadge() {
        FragmentActivity mainActivity = getActivity();
        if (mainActivity == null)
            return;
        // Needs at least one back-stack entry; with an empty back stack, the index is -1 and the
        // lookup throws.
        String name = mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentByTag(name);
        if (fragment instanceof NetworkParentFragment) {
            View view = ((NetworkParentFragment) fragment).tabsAdapter.tabLayout.getTabAt(2).getCustomView();
            if (view != null) {
                TextView count = (TextView) view.findViewById(R.id.tv_notification_count);
                // An empty count hides the badge. A positive numeric count is shown, and a
                // non-numeric count makes Integer.valueOf throw.
                if (!UserSession.getInstance(mainActivity).getNotificationCount().equalsIgnoreCase("") && Integer.valueOf(UserSession.getInstance(mainActivity).getNotificationCount()) > 0) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(UserSession.getInstance(mainActivity).getNotificationCount());
                } else {
                    count.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
