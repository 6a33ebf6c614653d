/*
 * Hosts one SuggestedNetworkFragment for suggested friends or companies, configured from the
 * intent extras "type", "isFrom" and "isFirstTime". It listens on the default EventBus for follow,
 * unfollow and sent-request updates, changes matching items in the top fragment's lists and
 * refreshes that fragment's adapters. Connectivity changes from a ConnectivityMonitor, registered
 * between onStart and onStop, are passed to the same fragment. Back navigation pops one level and
 * refreshes the title of the revealed suggestions fragment; at the root it lets a BackHandler
 * fragment react and then finishes. It also acts as SnackBarProvider and ToolbarHost for its
 * fragments.
 */
package pk.meltatec.seeker_network;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;

import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import org.greenrobot.eventbus.ThreadMode;

import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.widget.ConnectivityMonitor;

public class SuggestedFriendsCompaniesActivity extends BaseActivity implements SnackBarProvider, interfaces.ToolbarHost, ConnectivityMonitor.ConnectivityListener {


    public FrameLayout fragmentContainer;
    public Toolbar toolbar;
    String type;
    ArrayList<Fragment> fragments;
    /**
     * Read from the "isFirstTime" extra; it selects the expand-network title and is passed to the
     * fragment.
     */
    boolean isFirstTime=false;
    private View animToolbarContainer;
    private String isFrom = "";
    private SnackBar snackBar;

    // region Connectivity & Events
    private EventBus eventBus = EventBus.getDefault();
    private ConnectivityMonitor networkMonitor =  new ConnectivityMonitor();

    // endregion




    private void initContent() {
        // Adds the suggestions fragment to the container, then looks up the snackbar. getSnackBar
        // and showSnackBar depend on this lookup having run.
        addSupportFragment(fragmentContainer.getId(), SuggestedNetworkFragment.newInstance(type, isFrom,isFirstTime), "SuggestedFriendsCompaniesFragment");
        snackBar = (SnackBar) this.findViewById(R.id.main_sn);
    }


    @Override
    public void showSnackBar(String msg) {
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }

    @Override
    public void onBackPressed() {
        // With more than one entry, the entry below the top (index count - 2) is the one revealed.
        // With 3 entries, index 1 gets its title refreshed and the top is popped. Nothing is
        // popped when that entry's fragment cannot be found.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(count - 2);
            Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
            if (fragment1 != null) {
                if (fragment1 instanceof SuggestedNetworkFragment) {
                    ((TitledFragment) fragment1).updateTitle();
                }
                getSupportFragmentManager().popBackStack();
            }
        } else {
            // With a single entry, a BackHandler fragment handles back and the activity finishes.
            // With no entries, or a fragment that is not a BackHandler, the press does nothing.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(count - 1);
                Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                if (fragment1 != null && fragment1 instanceof BackHandler) {
                    ((BackHandler) fragment1).onBackPressed();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail_activity_network);
        // Missing "type" or "isFrom" extras become empty strings.
        Bundle bundle=getIntent().getExtras();

        if(bundle.getString("type")!=null){
            type=bundle.getString("type");
        }
        else {
            type="";
        }
        if(bundle.getString("isFrom")!=null){
            isFrom=bundle.getString("isFrom");
        }else {
            isFrom="";
        }
        // Registered here and unregistered in onDestroy, so events are received for the activity's
        // whole lifetime.
        eventBus.register(getSelf());

        isFirstTime=bundle.getBoolean("isFirstTime");
        animToolbarContainer = findViewById(R.id.toolbar_animate);
        toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        enableBackArrow();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

        networkMonitor =  new ConnectivityMonitor();

        // A first-time visit gets the expand-network title. Otherwise "friends" selects the
        // friends title, and any other type selects the companies title.
        if(isFirstTime) {
            setTitle(getString(R.string.expand_network));
        }
        else
            {
            if (type != null && type.equalsIgnoreCase("friends")) {
                setTitle(getString(R.string.suggested_friends_network));
            } else {
                setTitle(getString(R.string.suggested_companies_network));
            }
        }
        // The container must be found before initContent uses its id.
        initFragmentContainer();
        initContent();

        fragments = new ArrayList<Fragment>();

    }
    private void initFragmentContainer() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_detail_fragment);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_info, menu);
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this))
            eventBus.unregister(getSelf());
    }


    /**
     * Runs on the main thread. Both branches require a non-null request id and type, and act on
     * the fragment of the top back stack entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventBusConnectionAndCompaniesCountModel event) {
        Fragment fragment1;
        if (event.getRequestId() != null && event.getType() != null && event.getType().equalsIgnoreCase("update_follow_un_follow_suggested_company")) {

            int count = getSupportFragmentManager().getBackStackEntryCount();
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(count - 1);
            fragment1 = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
            if (fragment1 != null && fragment1 instanceof SuggestedNetworkFragment) {
                SuggestedNetworkFragment suggestedFrndCompanyFrag = ((SuggestedNetworkFragment) fragment1);
                if (suggestedFrndCompanyFrag.followedCompanies != null) {
                    // Stops at the first company whose id matches. "follow" hides it, "un_follow"
                    // shows it again, and any other action leaves it unchanged. The adapter is
                    // notified whether or not a match was found.
                    for (int i = 0; i < suggestedFrndCompanyFrag.followedCompanies.size(); i++) {
                        if (suggestedFrndCompanyFrag.followedCompanies.get(i).getCompanyId().equalsIgnoreCase(event.getRequestId())) {
                            if (event.getAction() != null && event.getAction().equalsIgnoreCase("follow")) {
                                suggestedFrndCompanyFrag.followedCompanies.get(i).isHide = true;
                                break;
                            } else if (event.getAction() != null && event.getAction().equalsIgnoreCase("un_follow")) {
                                suggestedFrndCompanyFrag.followedCompanies.get(i).isHide = false;
                                break;
                            }
                            break;
                        }
                    }
                }
                if (suggestedFrndCompanyFrag.companiesAdapter != null) {
                    suggestedFrndCompanyFrag.companiesAdapter.notifyDataSetChanged();
                }
            }
            
        }
        else
        {
            if (event.getRequestId() != null && event.getType() != null && event.getType().equalsIgnoreCase("update_sent_suggested_friend")) {

                int count = getSupportFragmentManager().getBackStackEntryCount();
                FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(count - 1);
                fragment1 = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                if (fragment1 != null && fragment1 instanceof SuggestedNetworkFragment) {
                    SuggestedNetworkFragment suggestedFrndCompanyFrag = ((SuggestedNetworkFragment) fragment1);
                    if (suggestedFrndCompanyFrag.contacts != null) {
                        // Only the first contact with a matching user id is considered, and only
                        // the "reqPending" action marks it selected.
                        for (int i = 0; i < suggestedFrndCompanyFrag.contacts.size(); i++) {
                            if (suggestedFrndCompanyFrag.contacts.get(i).getUserId().equalsIgnoreCase(event.getRequestId())) {
                                if (event.getAction() != null && event.getAction().equalsIgnoreCase("reqPending")) {
                                    suggestedFrndCompanyFrag.contacts.get(i).isSelected = true;
                                    break;
                                }
                                break;
                            }
                        }
                    }

                    if (suggestedFrndCompanyFrag.contactsAdapter != null) {
                        suggestedFrndCompanyFrag.contactsAdapter.notifyDataSetChanged();
                    }
                }


            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed when there are back stack entries, so it
            // follows the same pop-or-finish rules.
            if (getSelf().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSelf().onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The monitor is registered only while the activity is started, so connectivity callbacks
        // stop after onStop.
        if (networkMonitor != null)
            networkMonitor.register(getSelf(),this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (networkMonitor != null)
            networkMonitor.unregister(this);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Lets the top suggestions fragment reset its request for the new connection state.
        Fragment fragment =  getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        if (fragment != null && fragment instanceof SuggestedNetworkFragment) {
            SuggestedNetworkFragment frag = ((SuggestedNetworkFragment) fragment);
            frag.resetRequest(connected);
        }
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * Does nothing; header visibility requests from fragments have no effect here.
     */
    @Override
    public void setHeaderVisible(boolean visible) {
    }

    /**
     * Does nothing; toolbar visibility requests from fragments are ignored here.
     */
    @Override
    public void setToolbarVisibility(int visibility) {
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
