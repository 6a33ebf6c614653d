/*
 * Hosts a two-tab pager of a profile owner's connections, with mutual connections first and all
 * connections second, and installs its toolbar as the activity's action bar titled with the
 * owner's name. The userName and wallId arguments read in onCreate are passed to both page
 * builders in setupAdapter, and each page is marked as coming from publicProfile. onCreateView
 * must bind views before updateTitle and setupAdapter run. setupTabs must run after the adapter is
 * set, since the tabs are built from its pages and titles. On back press the page fragments are
 * removed from the same fragment manager the adapter was given.
 */
package pk.meltatec.seeker_network;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import interfaces.BackHandler;
import interfaces.TitledFragment;

import network.ProfileBundleBuilder;

import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class ConnectionsMainFragment extends Fragment implements View.OnClickListener, TitledFragment, BackHandler {
    private static final String TAG = ConnectionsMainFragment.class.getSimpleName();
    private ViewPager viewPager;

    /**
     * Holds the page fragments in creation order, and removeFragments walks through it to remove
     * them.
     */
    public ConnectionsPagerAdapter pagerAdapter;
    private SnackBar snackBar;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    View rootView;
    int counter = 0;

    private String userName;
    private String wallId;

    /**
     * Must run after rootView is inflated, because the app bar and toolbar are looked up through
     * that field rather than the parameter. It is called with rootView itself, so all lookups
     * search the same hierarchy.
     */
    private void bindViews(View view) {
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBar);
        toolbar = (Toolbar) rootView.findViewById(R.id.anim_toolbar);
        snackBar = (SnackBar) view.findViewById(R.id.main_sn);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerConnections);
        tabLayout = (TabLayout) view.findViewById(R.id.tabanim_tabs);
    }

    /**
     * Returns false in every case, after the pages have been removed.
     */
    @Override
    public boolean onBackPressed() {
        removeFragments();
        return false;
    }

    private void removeFragments() {
        // getCount() returns the number of pages added, so every page index from 0 to count minus 1 is
        // visited.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getItem(i);
            // A page the pager never created or already removed is not added, so it is skipped.
            if (fragment != null && fragment.isAdded()) {
                // Each page gets its own transaction, and commit schedules the transaction rather
                // than running it at once.
                getFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        }
    }

    private void setupAdapter() {
        // Uses this fragment's own manager, not its child manager, which is the same one
        // removeFragments later removes pages from.
        pagerAdapter = new ConnectionsPagerAdapter(getFragmentManager());

        // Page order fixes tab order: the mutual page is index 0 and the all-connections page is
        // index 1. The last argument is stored in pageTypes alongside each page.
        pagerAdapter.addPage(new MutualConnectionsFragment.ConnectionsTabFactory()
                .setFrom("publicProfile")
                .setType("mutual")
                .setUserName(userName)
                .setWallId(wallId)
                .createFragment(), getString(R.string.mutual), 0);

        pagerAdapter.addPage(new ConnectionsFragment.DashboardFragmentBuilder()
                .setFrom("publicProfile")
                .setType("all")
                .setUserName(userName)
                .setWallId(wallId)
                .createFragment(), getString(R.string.all), 1);

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void updateTitle() {
        // Needs an attached BaseActivity and a bound toolbar. The title is userName, which stays
        // null if the fragment was given no arguments.
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        getActivity().setTitle(userName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userName = getArguments().getString("userName");
            wallId = getArguments().getString("wallId");
        }

        // Lets onCreateOptionsMenu run for this fragment, where the menu is cleared so items added
        // earlier do not show on this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.connections_main_fragment_layout, container, false);
        Navigator.logScreenView(getActivity(), "ConnectionsMainFragment");
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();

        // bindViews must run before updateTitle, which hands the bound toolbar to the activity.
        bindViews(rootView);
        updateTitle();

        setupAdapter();
        setupTabs();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Hides the keyboard that may have been opened on this screen, using the activity window's
        // token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow forwards to the activity's back handling; with no activity attached it
        // falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // tag under which the pager adapter keeps each page fragment
    private static String makeFragmentTag(int viewId, int index) {
        // For example, a viewId of 7 and an index of 1 give android:switcher:7:1.
        return "android:switcher:" + viewId + ":" + index;
    }

    // init tabs
    private void setupTabs() {
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Keeps three parallel lists that addPage fills together, so index i of fragments, titles and
     * pageTypes describes the same page.
     */
    static class ConnectionsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        private final List<Integer> pageTypes = new ArrayList<>();

        public ConnectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment, String title, int pageType) {
            fragments.add(fragment);
            titles.add(title);
            pageTypes.add(pageType);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one, so every call for one
            // index yields the same fragment object.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void insertTitle(int position, String title) {
            // Shifts only titles: after an insert at position p, titles from p onward no longer
            // line up with fragments and pageTypes. getCount still follows fragments.
            titles.add(position, title);
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }
    }

    public static class ConnectionsMainFragmentBuilder extends ProfileBundleBuilder<ConnectionsMainFragmentBuilder> {
        /**
         * The bundle from toBundle becomes the fragment's arguments, and onCreate reads userName
         * and wallId from them.
         */
        public Fragment createFragment() {
            Bundle bundle = toBundle();
            Fragment frag = new ConnectionsMainFragment();
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public String getDefaultType() {
            return "dashboard";
        }
    }
}
