/*
 * Hosts the network dashboard: a NetworkParentFragment is placed in the container as the root
 * screen, and the followed-companies and connections screens are added on top of it. Most handlers
 * find the visible screen by reading the newest back-stack entry's name and using it as a fragment
 * tag. They then reach into that fragment's child pages, lists and adapters. EventBus events
 * change those lists in place and update the connection and company counts in UserSession. Push
 * extras are read in onCreate and acted on in onResume, which removes the "type" extra so a push
 * is handled once.
 */
package pk.meltatec.seeker_network;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import callbacks.MessageCallback;
import drawer.NavigationDrawerCallbacks;
import interfaces.SnackBarProvider;
import interfaces.ToolbarHost;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import network.ContactRequestFragment;
import network.PostFeedFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.ContactRequest.WorkInfo;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.database.ContactRequestDB;
import pk.meltatec.models.database.FollowedCompanyDB;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.navigationDrawer.NavigationDrawerFragment;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

import app.core.UserSession;
import app.widget.ConnectivityMonitor;

/**
 * The activity serves as the snack bar, toolbar, emoji keyboard and drawer callback target for the
 * fragments it hosts, so those fragments reach these views and handlers only through the
 * interfaces listed here.
 */
public class MainActivity extends BaseActivity implements SnackBarProvider, MessageCallback, ToolbarHost,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, ConnectivityMonitor.ConnectivityListener, NavigationDrawerCallbacks {

    //fragments
    public NavigationDrawerFragment navigationDrawerFragment;
    /**
     * Holds the child pages last read from a NetworkParentFragment; the emoji handlers reuse it
     * when the top screen is something else.
     */
    ArrayList<Fragment> fragments;
    //views
    FrameLayout fragmentContainer;
    private View toolbarAnimateView;
    private Toolbar toolbar;
    //other
    private EventBus sessionHelper = EventBus.getDefault();
    /**
     * These are captured from the launching intent in onCreate, before handlePushIntent removes
     * "type" in onResume, so the root fragment still sees the push values.
     */
    private String pushType, autoId;
    boolean isFromPush;
    private SnackBar snackBar;
    /**
     * This is set only on the non-push path; when opened from a push, the root fragment is created
     * by newInstance and not kept here.
     */
    private NetworkParentFragment recommendationFragment;

    /**
     * A non-null saved state means the system is recreating the activity. The app is restarted
     * instead of rebuilding this screen from saved fragments.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Passing null stops the FragmentManager from restoring the old fragments before the
            // activity finishes.
            super.onCreate(null);
            Navigator.restartApp(this);
            finish();
            return;
        }

        // This flag is set true here and set back to false in onBackPressed.
        Navigator.isRunningTest = true;
        Bundle extras = getIntent().getExtras();
        // Extras are optional; without them pushType and autoId stay null and isFromPush stays
        // false, so the plain root fragment is used.
        if (getIntent().getExtras() != null) {
            pushType = extras.getString("type");
            autoId = extras.getString("auto_id");
            isFromPush = extras.getBoolean("isFromPush");
        }
        // Registration happens before super.onCreate, so events posted while the fragments are
        // being created can already reach onEvent.
        sessionHelper.register(getSelf());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_network);
        // initViews must run first, because setupRecommendationFragment needs fragmentContainer
        // and the drawer setup needs toolbar.
        initViews();
        setupRecommendationFragment();

        // A fresh empty list, so the emoji handlers forward nothing until a NetworkParentFragment
        // has been on top once.
        fragments = new ArrayList<>();
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        // Set up the drawer.
        navigationDrawerFragment.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar, R.id.fragmentParent);
        // The drawer is wired to the toolbar but starts closed and locked; openSection locks it
        // again for each screen it adds.
        navigationDrawerFragment.closeDrawer();
        navigationDrawerFragment.setDrawerEnabled(false);
        Navigator.setupActivity(this);
    }

    /**
     * Both branches use the tag "RecommendationFragmentParent". Back-stack lookups elsewhere rely
     * on each entry being named after its fragment's tag, which gives this root screen index 0.
     */
    private void setupRecommendationFragment() {
        if (isFromPush) {
            addSupportFragment(fragmentContainer.getId(), NetworkParentFragment.newInstance(pushType, autoId, isFromPush), "RecommendationFragmentParent");
        } else {
            recommendationFragment = new NetworkParentFragment();
            addSupportFragment(fragmentContainer.getId(), recommendationFragment, "RecommendationFragmentParent");
        }
        // snackBar is also set in initViews; both look up R.id.main_sn, so either lookup gives the
        // same view.
        snackBar = (SnackBar) findViewById(R.id.main_sn);
    }

    @Override public void showSnackBar(String message) {
        // The keyboard is hidden first so it does not cover the bar. The multi-line style is
        // applied again on every call before the text is set.
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Both handled request codes read the newest back-stack entry, so at least one entry must
     * exist or getBackStackEntryAt(-1) throws. A null result Intent ends handling without changes.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 expects the result to carry a "statusId" string; without it, trim()
        // throws. The feed refresh after it does not depend on the id or position read.
        if (requestCode == 110) {
            if (data == null) {
                return;
            }
            Bundle extra = data.getExtras();
            String id = extra.getString("statusId").trim();
            int pos = extra.getInt("shareFeedPosition", 0);
            // The newest back-stack entry's name is used as a fragment tag to find the visible
            // screen.
            Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                    getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (fragment != null) {
                DashboardFeedFragment feedFragment = null;
                if (fragment instanceof NetworkParentFragment) {
                    // Child page 0 of the root fragment is assumed to be the
                    // DashboardFeedFragment; a different type there fails the cast.
                    feedFragment = (DashboardFeedFragment) ((NetworkParentFragment) fragment).getFragments().get(0);
                }

                if (feedFragment != null) {
                    if (feedFragment.feedAdapter != null) {
                        feedFragment.feedAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 112) {
            // Here the top fragment is looked up before the null-data check, so an empty back
            // stack fails even when no result data came back.
            Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (data == null) {
                return;
            }
            // Only a result flagged "isSuggestedCompaniesFlow" while the companies screen is on
            // top reloads it. The list is cleared and pageIndex reset to 0 so fetchCompanies("0")
            // starts the paging over.
            if (data.getExtras().getBoolean("isSuggestedCompaniesFlow") && fragment != null) {
                if (fragment instanceof FollowedCompaniesFragment) {
                    ((FollowedCompaniesFragment) fragment).followedCompanies.clear();
                    ((FollowedCompaniesFragment) fragment).pageIndex = 0;
                    ((FollowedCompaniesFragment) fragment).fetchCompanies("0");
                }
            }
        }
    }

    /**
     * Back is handled on two levels. On the root screen it steps back to page 0, then exits. On a
     * screen added by openSection it pops that screen and restores the root's header. Either way
     * at least one back-stack entry must exist.
     */
    @Override public void onBackPressed() {
        Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        if (fragment != null) {
            if (fragment instanceof NetworkParentFragment) {
                // Example: on page 2 of the root, the first press moves to page 0 and the second
                // press finishes the activity.
                if (((NetworkParentFragment)fragment).viewPager.getCurrentItem() == 0) {
                    finish();
                } else {
                    ((NetworkParentFragment)fragment).viewPager.setCurrentItem(0);
                }
            } else {
                // The entry at getBackStackEntryCount() - 2 is read before popBackStack() runs. The cast below assumes it is a
                // NetworkParentFragment, the only fragment whose appBar openSection hides.
                Fragment layoutFragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                        getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
                // The pop is asynchronous; the toolbars are hidden right after so the root screen
                // shows its own app bar again, the reverse of what openSection does.
                getSupportFragmentManager().popBackStack();
                toolbarAnimateView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);

                if (layoutFragment != null) {
                    if (((NetworkParentFragment)layoutFragment).appBar.getVisibility() != View.VISIBLE) {
                        ((NetworkParentFragment)layoutFragment).appBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The flag set in onCreate is cleared on every back press that reaches a fragment.
            Navigator.isRunningTest = false;
        } else {
            Navigator.isRunningTest = false;
            // When no fragment matches the top entry's name, the default back handling runs.
            super.onBackPressed();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The check makes repeated destroy calls harmless. Without unregistering, the EventBus
        // would keep a reference to the destroyed activity.
        if (sessionHelper.isRegistered(this)) {
            sessionHelper.unregister(getSelf());
        }
    }

    /**
     * The emoji is forwarded to each PostFeedFragment among the root's child pages. If the top
     * screen is not the root, the list captured on an earlier call is used, which is empty until
     * the root has been on top once.
     */
    @Override public void onEmojiconClicked(Emojicon emojicon) {
        Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        if (fragment != null) {
            if (fragment instanceof NetworkParentFragment) {
                fragments = ((NetworkParentFragment) fragment).getFragments();
            }

            // Every PostFeedFragment in the list gets the emoji, not only the one on the visible
            // page.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof PostFeedFragment) {
                    ((PostFeedFragment) fragments.get(i)).onEmojiconSelected(emojicon);
                }
            }
        }
    }

    /**
     * Backspace is forwarded the same way as onEmojiconClicked, with the same fallback to the previously captured
     * list.
     */
    @Override public void onEmojiconBackspaceClicked(View v) {
        Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        if (fragment != null) {
            if (fragment instanceof NetworkParentFragment) {
                fragments = ((NetworkParentFragment) fragment).getFragments();
            }

            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof PostFeedFragment) {
                    ((PostFeedFragment) fragments.get(i)).onEmojiBackspaceClick(v);
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, which the view and adapter updates below
     * need. The branches are chosen by case-insensitive matches on getType(). Each branch patches
     * a list in a visible fragment and refreshes its adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusConnectionAndCompaniesCountModel message) {
        // This branch handles a failed follow or friend request from a feed card. It first stores
        // any non-empty counts from the event, then sets the matching card's follow flag to match
        // the event's action.
        if (message != null && message.getType() != null && (message.getType().equalsIgnoreCase("follow_unfollow_suggested_company_failure") || message.getType().equalsIgnoreCase("send_friend_request_company_failure"))) {
            if (message.getRelCompaniesCount() != null && !message.getRelCompaniesCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setCompaniesCount(message.getRelCompaniesCount());
            }
            if (message.getRelConnectionCount() != null && !message.getRelConnectionCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setConnectionsCount(message.getRelConnectionCount());
            }
            Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            DashboardFeedFragment feedFragment = null;
            if (fragment != null) {
                if (fragment instanceof NetworkParentFragment) {
                    // The feed is reached only when the root screen is on top; from any other
                    // screen only the counts are updated.
                    feedFragment = (DashboardFeedFragment) ((NetworkParentFragment) fragment).getFragments().get(0);
                }
            }
            if (feedFragment != null && feedFragment.feedAdapter != null) {
                boolean isupdated = false;
                // The connection pass searches every feed item's contact list for the failed id.
                // It stops at the first match: isupdated breaks the inner loop and then the outer
                // one.
                if ((message.getConnectionFailureId() != null && !message.getConnectionFailureId().equals(""))) {
                    for (int j = 0; j < feedFragment.feedAdapter.feeds.size(); j++) {
                        if (feedFragment.feedAdapter.feeds != null && feedFragment.feedAdapter.feeds.size() > 0) {
                            List<ContactRequestDB> contactRequestDBList = feedFragment.feedAdapter.feeds.get(j).getContactRequestDBList();

                            if (contactRequestDBList != null && contactRequestDBList.size() > 0) {
                                for (int k = 0; k < contactRequestDBList.size(); k++) {
                                    if (contactRequestDBList.get(k).getId().equalsIgnoreCase(message.getConnectionFailureId())) {
                                        // Example: action "add_connection" sets isFollow to true.
                                        // Any other action, including a null one, sets it to
                                        // false.
                                        if(message.getAction()!=null&&message.getAction().equals("add_connection"))
                                        {
                                            contactRequestDBList.get(k).setIsFollow(true);
                                        }else{
                                            contactRequestDBList.get(k).setIsFollow(false);
                                        }

                                        isupdated = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (isupdated) {
                            break;
                        }
                    }
                }
                // the company pass starts with its own flag, apart from the connection pass above
                if (message.getCompanyFailureId() != null && !message.getCompanyFailureId().equals("")) {
                    isupdated = false;
                    for (int j = 0; j < feedFragment.feedAdapter.feeds.size(); j++) {
                        if (feedFragment.feedAdapter.feeds != null && feedFragment.feedAdapter.feeds.size() > 0) {
                            List<FollowedCompanyDB> followedCompanyDBList = feedFragment.feedAdapter.feeds.get(j).getFollowedCompanyDBList();

                            if (followedCompanyDBList != null && followedCompanyDBList.size() > 0) {
                                for (int k = 0; k < followedCompanyDBList.size(); k++) {
                                    if (followedCompanyDBList.get(k).getCompany_id().equalsIgnoreCase(message.getCompanyFailureId())) {
                                        // The same rule applies to companies: only action
                                        // "follow_company" sets true, and anything else sets
                                        // false.
                                        if(message.getAction()!=null&&message.getAction().equals("follow_company"))
                                        {
                                            followedCompanyDBList.get(k).setIsFollow(true);
                                        }else{
                                            followedCompanyDBList.get(k).setIsFollow(false);
                                        }
                                        isupdated = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (isupdated) {
                            break;
                        }
                    }
                }

                // The adapter is refreshed even when neither id matched, so the feed is redrawn
                // after every failure event.
                feedFragment.feedAdapter.notifyDataSetChanged();
            }
            return;
        } else if (message != null && message.getType() != null && message.getType().equalsIgnoreCase("update_accept_reject_request_list")) {
            if (message.getRequestId() != null && !message.getRequestId().equalsIgnoreCase("") && message.getAction() != null && !message.getAction().equalsIgnoreCase("")) {
                Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
                if (fragment != null) {
                    if (fragment instanceof NetworkParentFragment) {
                        // Child page 1 of the root fragment is assumed to be the
                        // ContactRequestFragment.
                        ContactRequestFragment contactRequestFragment = (ContactRequestFragment) ((NetworkParentFragment) fragment).getFragments().get(1);

                        if (contactRequestFragment != null && contactRequestFragment.contactRequests != null) {
                            for (int i = 0; i < contactRequestFragment.contactRequests.size(); i++) {
                                // Ids and actions match case-insensitively. Example: requestId
                                // "a1" with action "Accept" turns row "A1" into actionType
                                // "acceptRequest", with the friends string as its title.
                                if (contactRequestFragment.contactRequests.get(i).getId() != null && contactRequestFragment.contactRequests.get(i).getId().equalsIgnoreCase(message.getRequestId()) && message.getAction().equalsIgnoreCase("accept")) {
                                    contactRequestFragment.contactRequests.get(i).setActionType("acceptRequest");
                                    WorkInfo workInfo = new WorkInfo();
                                    workInfo.setJobTitle(getResources().getString(R.string.you_are_now_friends_network));
                                    workInfo.setJobCompany("");
                                    contactRequestFragment.contactRequests.get(i).setWorkInfo(workInfo);
                                    break;
                                } else if (contactRequestFragment.contactRequests.get(i).getId() != null && contactRequestFragment.contactRequests.get(i).getId().equalsIgnoreCase(message.getRequestId()) && message.getAction().equalsIgnoreCase("reject")) {
                                    contactRequestFragment.contactRequests.get(i).setActionType("rejectRequest");
                                    WorkInfo workInfo = new WorkInfo();
                                    workInfo.setJobTitle(getResources().getString(R.string.request_removed_network));
                                    workInfo.setJobCompany("");
                                    contactRequestFragment.contactRequests.get(i).setWorkInfo(workInfo);
                                    break;
                                }
                            }
                            if (contactRequestFragment.adapter != null) {
                                contactRequestFragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            return;
        } else if (message != null && message.getType() != null && message.getType().equalsIgnoreCase("update_accept_reject_request_list")) {
            if (message.getRequestId() != null && !message.getRequestId().equalsIgnoreCase("") && message.getAction() != null && !message.getAction().equalsIgnoreCase("")) {
                Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
                if (fragment != null) {
                    if (fragment instanceof NetworkParentFragment) {
                        ContactRequestFragment contactRequestFragment = (ContactRequestFragment) ((NetworkParentFragment) fragment).getFragments().get(1);
                        if (contactRequestFragment != null && contactRequestFragment.contactRequests != null) {
                            for (int i = 0; i < contactRequestFragment.contactRequests.size(); i++) {
                                if (contactRequestFragment.contactRequests.get(i).getId() != null && contactRequestFragment.contactRequests.get(i).getId().equalsIgnoreCase(message.getRequestId()) && message.getAction().equalsIgnoreCase("accept")) {
                                    contactRequestFragment.contactRequests.get(i).setActionType("acceptRequest");
                                    WorkInfo workInfo = new WorkInfo();
                                    workInfo.setJobTitle(getResources().getString(R.string.you_are_now_friends_network));
                                    workInfo.setJobCompany("");
                                    contactRequestFragment.contactRequests.get(i).setWorkInfo(workInfo);
                                    break;
                                } else if (contactRequestFragment.contactRequests.get(i).getId() != null && contactRequestFragment.contactRequests.get(i).getId().equalsIgnoreCase(message.getRequestId()) && message.getAction().equalsIgnoreCase("reject")) {
                                    contactRequestFragment.contactRequests.get(i).setActionType("rejectRequest");
                                    WorkInfo workInfo = new WorkInfo();
                                    workInfo.setJobTitle(getResources().getString(R.string.request_removed_network));
                                    workInfo.setJobCompany("");
                                    contactRequestFragment.contactRequests.get(i).setWorkInfo(workInfo);
                                    break;
                                }
                            }
                            if (contactRequestFragment.adapter != null) {
                                contactRequestFragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            return;
        } else if (message != null && message.getType() != null && message.getType().equalsIgnoreCase("remove_connection_from_setting")) {
            if (message.getRelCompaniesCount() != null && !message.getRelCompaniesCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setCompaniesCount(message.getRelCompaniesCount());
            }
            if (message.getRelConnectionCount() != null && !message.getRelConnectionCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setConnectionsCount(message.getRelConnectionCount());
            }
            Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (fragment != null) {
                ConnectionsFragment2 connectionsFragment = null;
                if (fragment instanceof ConnectionsFragment2) {
                    connectionsFragment = (ConnectionsFragment2) fragment;
                }

                // In this event, getConnectionFailureId carries the id of the connection to
                // remove. Only the first matching contact is removed.
                if (connectionsFragment != null && message.getConnectionFailureId() != null && !message.getConnectionFailureId().equals("")) {
                    for (int i = 0; i < connectionsFragment.contacts.size(); i++) {
                        if (connectionsFragment.contacts.get(i).getId().equalsIgnoreCase(message.getConnectionFailureId())) {
                            connectionsFragment.contacts.remove(i);
                            break;
                        }
                    }
                }

                if (connectionsFragment != null && connectionsFragment.adapter != null) {
                    connectionsFragment.adapter.notifyDataSetChanged();
                }

                if (connectionsFragment != null && connectionsFragment.connectionCount != null) {
                    // The stored count must be a numeric string, or Integer.valueOf throws.
                    // Example: "5" shows "5 " plus the connections label, while "0" hides the
                    // label.
                    if (UserSession.getInstance(getSelf()).getConnectionsCount() != null && Integer.valueOf(UserSession.getInstance(getSelf()).getConnectionsCount()) > 0) {
                        connectionsFragment.connectionCount.setVisibility(View.VISIBLE);
                        connectionsFragment.connectionCount.setText(UserSession.getInstance(getSelf()).getConnectionsCount() + " " + getResources().getString(R.string.connections));
                    } else {
                        connectionsFragment.connectionCount.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The feed to refresh sits under the connections screen, at getBackStackEntryCount() - 2.
            Fragment dashboardFragment = getSupportFragmentManager().getBackStackEntryCount() > 1 ? (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName()) : null;
            DashboardFeedFragment feedFragment = null;
            // The feed under the connections screen is refreshed only when some fragment was found
            // on top. It also needs at least two back-stack entries.
            if (fragment != null) {
                if (dashboardFragment instanceof NetworkParentFragment) {
                    feedFragment = (DashboardFeedFragment) ((NetworkParentFragment) dashboardFragment).getFragments().get(0);
                }

                if (feedFragment != null) {
                    if (feedFragment.feedAdapter != null) {
                        feedFragment.feedAdapter.notifyDataSetChanged();
                    }
                }
            }
            return;
        } else if (message != null && message.getType() != null && message.getType().equalsIgnoreCase("update_follow_un_follow_suggested_company")) {
            if (message.getRelCompaniesCount() != null && !message.getRelCompaniesCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setCompaniesCount(message.getRelCompaniesCount());
            }
            if (message.getRelConnectionCount() != null && !message.getRelConnectionCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setConnectionsCount(message.getRelConnectionCount());
            }
            Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());

            if (fragment != null) {
                FollowedCompaniesFragment companiesFragment = null;
                if (fragment instanceof FollowedCompaniesFragment) {
                    companiesFragment = (FollowedCompaniesFragment) fragment;
                }
                if (companiesFragment != null && companiesFragment.countText != null) {
                    // Same rule as the connections label: "3" shows "3 " plus the
                    // followed-companies label, while "0" or below hides it.
                    if (UserSession.getInstance(getSelf()).getCompaniesCount() != null && Integer.valueOf(UserSession.getInstance(getSelf()).getCompaniesCount()) > 0) {
                        companiesFragment.countText.setVisibility(View.VISIBLE);
                        companiesFragment.countText.setText(UserSession.getInstance(getSelf()).getCompaniesCount() + " " + getResources().getString(R.string.followed_companies));
                    } else {
                        companiesFragment.countText.setVisibility(View.INVISIBLE);
                    }
                }

                if (companiesFragment != null) {
                    if (companiesFragment.adapter != null) {
                        // In this event, getRequestId carries the id of the company to remove.
                        companiesFragment.adapter.removeCompany(message.getRequestId());
                        companiesFragment.adapter.getItemCount();
                        // When getItemCount() returns 0 after the removal, the list is fetched again starting
                        // from "0".
                        if (companiesFragment.adapter.getItemCount() == 0) {
                            companiesFragment.fetchCompanies("0");
                        }
                        // totalCompanies is reset from the stored count, which must parse as an
                        // integer or parseInt throws.
                        companiesFragment.totalCompanies = Integer.parseInt(UserSession.getInstance(getSelf()).getCompaniesCount());

                    }
                }
            }
        } else if (message != null && message.getType() != null  && message.getType().equalsIgnoreCase("update_comment_count")) {
            if (message.getRelConnectionCount() != null && !message.getRelConnectionCount().equalsIgnoreCase("")) {
                Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
                if (fragment instanceof NetworkParentFragment) {
                    DashboardFeedFragment dashboardFeedFragment = null;
                    if (fragment instanceof NetworkParentFragment) {
                        dashboardFeedFragment = (DashboardFeedFragment) ((NetworkParentFragment) fragment).getFragments().get(0);
                    }
                    // Example: an event with id "f9" and count "4" sets comments_count to "4" on
                    // the first feed item whose auto_id is "f9". It then refreshes the adapter.
                    for (int i = 0; i < dashboardFeedFragment.feedItems.size(); i++) {
                        if (message.getConnectionFailureId() != null && !message.getConnectionFailureId().equals("")) {
                            if (message.getConnectionFailureId().equals(dashboardFeedFragment.feedItems.get(i).getAuto_id())) {
                                dashboardFeedFragment.feedItems.get(i).getFeedInfo().setComments_count(message.getRelConnectionCount());
                                break;
                            }
                        }
                    }
                    if (dashboardFeedFragment.feedAdapter != null) {
                        dashboardFeedFragment.feedAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        } else {
            // Counts are written only when non-empty, so an event carrying just one count leaves
            // the other unchanged.
            if (message != null && message.getRelCompaniesCount() != null && !message.getRelCompaniesCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setCompaniesCount(message.getRelCompaniesCount());
            }
            if (message != null && message.getRelConnectionCount() != null && !message.getRelConnectionCount().equalsIgnoreCase("")) {
                UserSession.getInstance(getSelf()).setConnectionsCount(message.getRelConnectionCount());
            }
            Fragment fragment = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (fragment != null) {
                DashboardFeedFragment feedFragment = null;
                if (fragment instanceof NetworkParentFragment) {
                    feedFragment = (DashboardFeedFragment) ((NetworkParentFragment) fragment).getFragments().get(0);
                } else if (fragment instanceof FollowedCompaniesFragment) {
                    // From the followed-companies screen, the feed lives in the
                    // NetworkParentFragment at getBackStackEntryCount() - 2.
                    feedFragment = (DashboardFeedFragment) ((NetworkParentFragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                            getSupportFragmentManager().getBackStackEntryCount() - 2).getName())).getFragments().get(0);
                }

                if (feedFragment != null) {
                    if (feedFragment.feedAdapter != null) {
                        feedFragment.feedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Push handling runs on every resume. handlePushIntent removes "type" the first time, so later
     * resumes do nothing.
     */
    @Override protected void onResume() {
        super.onResume();
        handlePushIntent();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    /**
     * The tag picks the screen. The two in-app screens hide the root's app bar, show the toolbar
     * with a title, and are added over the root under their tag, which onBackPressed later undoes.
     * "MatchJobFragment" starts a separate activity and leaves the back stack alone.
     */
    public void openSection(String id, String fragmentTag, String type) {
        // This lookup runs for every tag, including the one that only starts an activity, so a
        // back-stack entry must exist.
        Fragment f = (Fragment) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(
                getSupportFragmentManager().getBackStackEntryCount() - 1).getName());

        // Tags match case-insensitively; an unknown tag adds nothing and starts nothing.
        if (fragmentTag.equalsIgnoreCase("FollowCompaniesNetworkFragment")) {
            if (f != null) {
                if (f instanceof NetworkParentFragment) {
                    ((NetworkParentFragment) f).appBar.setVisibility(View.GONE);
                }
            }
            showToolbarTitle(getResources().getString(R.string.following_companies_network));

            // The title string is passed as the fragment's user name, which matches the toolbar
            // title shown above.
            Fragment followedCompaniesFragment = new FollowedCompaniesFragment.FollowedCompaniesFragmentBuilder()
                    .setFrom("dashboard")
                    .setUserName(getResources().getString(R.string.following_companies_network))
                    .createFragment();
            addSupportFragment(fragmentContainer.getId(), followedCompaniesFragment, "FollowCompaniesNetworkFragment");
            // The drawer stays locked while an added screen is shown.
            navigationDrawerFragment.setDrawerEnabled(false);
        } else if (fragmentTag.equalsIgnoreCase("MyConnectionFragment")) {
            if (f != null) {
                if (f instanceof NetworkParentFragment) {
                    ((NetworkParentFragment) f).appBar.setVisibility(View.GONE);
                }
            }
            showToolbarTitle(getResources().getString(R.string.connections_network));

            Fragment connectionFragment = new ConnectionsFragment2.ConnectionsFragmentFactory()
                    .setFrom("dashboard")
                    .setUserName(getResources().getString(R.string.connections_network))
                    .createFragment();
            addSupportFragment(fragmentContainer.getId(), connectionFragment, "MyConnectionFragment");
            navigationDrawerFragment.setDrawerEnabled(false);

        } else if (fragmentTag.equalsIgnoreCase("MatchJobFragment")) {
            // The id argument is passed to MainActivityMatchJob as its "id" extra.
            Intent intent = new Intent(getSelf(), MainActivityMatchJob.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when a push opened another screen. "type" is removed before any check, so
     * a push missing its "auto_id" is dropped and not retried on the next resume.
     */
    private boolean handlePushIntent() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("type")) {
                    String type = getIntent().getStringExtra("type");
                    getIntent().removeExtra("type");

                    // Example: type "comment" with auto_id "p7" opens FeedDetailActivity for "p7".
                    // Here auto_id stays on the intent, but "type" is already gone, so it does not
                    // run again.
                    if (type.equals("like") || type.equals("share") || type.equals("comment")) {
                        if (getIntent().getExtras().containsKey("auto_id")) {
                            Intent intentBlogDetail = new Intent(this, FeedDetailActivity.class);
                            intentBlogDetail.putExtra("auto_id", getIntent().getExtras().getString("auto_id"));
                            intentBlogDetail.putExtra("isFromPush", true);
                            startActivity(intentBlogDetail);
                            return true;
                        }
                    } else {
                        // For profile pushes, auto_id is used as the user id, and it is also
                        // removed from the intent after the profile opens.
                        if (type.equals("acceptFriendRequest") || type.equals("contactSendRequest")) {
                            if (getIntent().getExtras().containsKey("auto_id")) {
                                Intent i = new Intent(getSelf(), PublicProfileActivity.class);
                                i.putExtra("userId", getIntent().getExtras().getString("auto_id"));
                                i.putExtra("isFromPush", true);
                                getSelf().startActivity(i);
                                getIntent().removeExtra("auto_id");
                                return true;
                            }
                        } else if (type.equals("jobPost")) {
                            // A "jobPost" push does not check for auto_id; getString returns null
                            // when the key is absent, and that null is passed on as the "id"
                            // extra.
                            Intent jobIntent = new Intent(getSelf(), MainActivityMatchJob.class);
                            jobIntent.putExtra("id", getSelf().getIntent().getExtras().getString("auto_id"));
                            jobIntent.putExtra("type", type);
                            jobIntent.putExtra("isFromPush", true);
                            startActivity(jobIntent);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override public void setHeaderVisible(boolean visible) {

    }

    /**
     * Looks up the views and makes the toolbar the action bar with the back-arrow indicator.
     * openSection and onBackPressed later show and hide it.
     */
    private void initViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentParent);
        toolbarAnimateView = findViewById(R.id.toolbar_animate);
        toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        snackBar = (SnackBar) findViewById(R.id.main_sn);

        Navigator.setupActivity(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just been given the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
    }

    @Override public void setToolbarVisibility(int visibility) {
    }

    /**
     * This also makes both toolbar views visible; setToolbarTitle routes through here.
     */
    public void showToolbarTitle(String title) {
        // Both the toolbar and its animated backing view are shown together; onBackPressed hides
        // both together.
        toolbar.setVisibility(View.VISIBLE);
        toolbarAnimateView.setVisibility(View.VISIBLE);
        toolbar.setTitle(title);
    }

    /**
     * This is the R.id.main_sn view found during onCreate; it is null if called before then.
     */
    @Override public SnackBar getSnackBar() {
        return snackBar;
    }

    @Override public void setToolbarTitle(String title) {
        showToolbarTitle(title);
    }

    @Override
    public void onItemSelected(int id) {
        // Only drawer item id 6 is handled here, and it signs the user out. Every other id is
        // ignored.
        if (id == 6) {
            Navigator.signOut(this);
        }
    }
}
