/*
 * Hosts three tab fragments in a ViewPager2 joined to a TabLayout and lends its own SnackBar to
 * child screens through SnackBarProvider. onCreateView builds the views and adapter first, then
 * adds a dashboard feed, a contact requests screen and a notifications screen. Each one gets a
 * data argument with its tab name, and the tab custom views are redrawn after every add. While
 * resumed it listens for newsFeedCountUpdate broadcasts and updates the badge on the third tab
 * from the notification count in UserSession.
 */
package pk.meltatec.seeker_network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;

import app.core.UserSession;
import network.ContactRequestFragment;
import network.NotificationsFragment;
import interfaces.SnackBarProvider;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

/**
 * Parent fragment hosting the network tabs.
 */
public class NetworkParentFragment extends Fragment implements SnackBarProvider {

    private ImageView menuButton ;
    private TabLayout tabLayout;
    private ImageView searchButton;
    private MainActivity mainActivity;
    private SnackBar snackBar;
    /**
     * Public so other classes can reach the pager, tab adapter and tab fragment list; fragments
     * holds the tabs in the order they were added.
     */
    public ViewPager2 viewPager;
    /**
     * newInstance sets these fields directly as well as putting the same values in the arguments.
     */
    boolean isFromPush;
    private boolean initialized = false;
    public TabbedFeedAdapter tabsAdapter;
    public ArrayList<Fragment> fragments;
    /**
     * Records the pager page at the time of each refreshTabs call.
     */
    int currentTab ;
    public AppBarLayout appBar;
    String type,autoId;

    private void initViews(View rootView) {
        viewPager = (ViewPager2) rootView.findViewById(R.id.tabanim_viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabanim_tabs);
        menuButton  = rootView.findViewById(R.id.iv_menu);
        searchButton  = rootView.findViewById(R.id.iv_search);
        snackBar = (SnackBar) rootView.findViewById(R.id.main_sn);
        appBar=rootView.findViewById(R.id.appbar_layout);

        // The mediator's configure callback does nothing, so tab content comes only from the
        // custom views that refreshTabs sets. An offscreen limit of 4 is above the three tabs
        // added, so every tab page stays created.
        tabsAdapter = new TabbedFeedAdapter(getActivity(), getActivity(), viewPager, tabLayout);
        viewPager.setAdapter(tabsAdapter);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> { }).attach();
        viewPager.setOffscreenPageLimit(4);
    }

    public static NetworkParentFragment newInstance(String type, String autoId, boolean isFromPush){
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("auto_id", autoId);
        args.putBoolean("isFromPush", isFromPush);
        NetworkParentFragment fragment = new NetworkParentFragment();
        fragment.setArguments(args);
        fragment.isFromPush=isFromPush;
        fragment.autoId=autoId;
        fragment.type=type;
        return fragment;
    }
    @Override
    public void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();

    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    /**
     * Redraws the custom view of every tab; tab 0 passes true as the last argument to
     * createTabView and all others false.
     */
    public void refreshTabs() {
        currentTab = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == 0) {
                tabLayout.getTabAt(i).setCustomView(tabsAdapter.createTabView(null, i, false, true));
            } else {
                tabLayout.getTabAt(i).setCustomView(tabsAdapter.createTabView(null, i, false, false));
            }
        }
    }


    /**
     * Updates the badge only when the top back-stack fragment is a NetworkParentFragment and its
     * third tab has a custom view. An empty count or one of zero or less hides the badge; a count
     * of 3 shows it with the text 3.
     */
    public void refreshNotificationCount() {


        FragmentActivity activity = getActivity();

        if (activity == null) { // fragment is not attached to an activity
            return;
        }
        final Fragment home = activity.getSupportFragmentManager().findFragmentByTag(activity.getSupportFragmentManager().getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        if (home instanceof NetworkParentFragment) {

            TabLayout.Tab tab = ((NetworkParentFragment) home).tabsAdapter.tabLayout.getTabAt(2);
            View v = tab.getCustomView();
            if (v != null) {
                TextView counterView = (TextView) v.findViewById(R.id.tv_notification_count);
                if (!UserSession.getInstance(activity).getNotificationCount().equalsIgnoreCase("")){
                    if (Integer.valueOf(UserSession.getInstance(activity).getNotificationCount())>0) {
                        counterView.setVisibility(View.VISIBLE);
                        counterView.setText(UserSession.getInstance(activity).getNotificationCount());

                    }else{
                        counterView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    counterView.setVisibility(View.INVISIBLE);
                }

            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
       // initViews must run before addTab, because addTab uses tabsAdapter and tabLayout, which
       // initViews creates.
       View rootView = inflater.inflate(R.layout.fragment_parent_network, container, false);

        initViews(rootView);
        fragments=new ArrayList<>();
        fragments.add(new DashboardFeedFragment());
        ContactRequestFragment contactRequestFragment =  new ContactRequestFragment();
        contactRequestFragment.showDialog=true;
        fragments.add(contactRequestFragment);
        NotificationsFragment notificationsFragment =  new NotificationsFragment();
        notificationsFragment.showProgressDialog=true;
        fragments.add(notificationsFragment);

        // Each name is both the data argument given to the fragment and the tab title in the
        // adapter.
        addTab("ios", fragments.get(0));
        addTab("Android", fragments.get(1));
        addTab("Pakistan", fragments.get(2));
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        setupBackButton();
        return rootView;
    }
    /**
     * Each broadcast re-reads the count and redraws the badge on the UI thread.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNotificationCount();
        }
    };

    @Override
    public void onPause() {

        super.onPause();
        // The receiver is registered in onResume and unregistered here in onPause.
        if (notificationReceiver != null)
            getActivity().unregisterReceiver(notificationReceiver);
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is active only while the fragment
        // is resumed; it is registered as exported, which lets broadcasts from outside the app
        // reach it.
        ContextCompat.registerReceiver(getActivity(), notificationReceiver,
                new IntentFilter("newsFeedCountUpdate"),
                ContextCompat.RECEIVER_EXPORTED);
    }
    /**
     * Replaces any arguments the fragment already had with a bundle holding only data, and redraws
     * the tabs after notifying the adapter so the new tab also gets a custom view.
     */
    public void addTab(String name, Fragment fragment) {

             Bundle framentData = new Bundle();
             framentData.putString("data", name);
             fragment.setArguments(framentData);
             tabsAdapter.addFragment(fragment, name);
             tabsAdapter.notifyDataSetChanged();
             refreshTabs();
         }

    private void setupBackButton() {

        // The menu button finishes the host activity and clears Navigator.isRunningTest rather
        // than going back within the fragments.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.isRunningTest = false;
                getActivity().finish();
            }
        });
    }


    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

}
