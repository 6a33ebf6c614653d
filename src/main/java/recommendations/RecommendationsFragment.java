/*
 * Shows a two-tab screen over a ViewPager: onCreateView inflates the layout, initViews binds the
 * views and attaches a RecommendationsPagerAdapter, two child fragments are appended through
 * addTab, and setListeners runs last. newInstance stores its arguments both in the Bundle and
 * directly in fields, and this class reads only the fields. The fromPush flag decides whether the
 * pager, after a short delay, settles on page 1 or page 0. addTab and updateTabs rebuild each
 * tab's custom view from the adapter, and the layout's snack bar is exposed through
 * SnackBarProvider.
 */
package recommendations;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;

import network.ChildNetworkFragment;
import network.ReceivedRecommendationsFragment;

import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.publicProfile.RecommendationMainActivity;

public class RecommendationsFragment extends Fragment implements TitledFragment, SnackBarProvider {

    private boolean loaded = false;
    public AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private View toolbarContainer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView menuIcon;
    private View tabView;
    private ImageView searchIcon;
    private SnackBar snackBar;
    String type;
    String from;
    String autoId;
    ArrayList<Fragment> fragments;
    int selectedTab;
    /**
     * Read by initViews to choose the starting page; only newInstance sets it, so an instance made
     * with the bare constructor starts on page 0.
     */
    boolean fromPush;
    /**
     * Resolved from getActivity on the first menu click; stays null when the host is another
     * activity type, and then the click does nothing.
     */
    private RecommendationMainActivity activity;
    /**
     * Created in initViews; addTab, updateTabs and the tab listener all use it, so they must run
     * after initViews.
     */
    public RecommendationsPagerAdapter pagerAdapter;

    public RecommendationsFragment() {
    }

    private void initViews(View view) {
        toolbarContainer = view.findViewById(R.id.toolbar_animate);
        toolbar = (Toolbar) view.findViewById(R.id.anim_toolbar);
        toolbarContainer.setVisibility(View.GONE);

        viewPager = (ViewPager) view.findViewById(R.id.tabanim_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabanim_tabs);
        menuIcon = (ImageView) view.findViewById(R.id.iv_menu);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        snackBar = (SnackBar) view.findViewById(R.id.main_sn);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        // The child fragment manager nests the page fragments under this fragment.
        pagerAdapter = new RecommendationsPagerAdapter(getChildFragmentManager(), getActivity(), viewPager, tabLayout);
        viewPager.setAdapter(pagerAdapter);
        appBarLayout.setVisibility(View.VISIBLE);

        // Posted 50 ms later so it runs after onCreateView has added both tabs; addTab leaves the
        // pager on its last tab, so page 0 is reached only through this call.
        if (fromPush) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1, true);
                }
            }, 50);
        } else {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(0, true);
                }
            }, 50);
        }

        // Keeps up to two pages on each side of the current one alive, so both tab fragments stay
        // attached.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Bundle keys are type, auto_id, isFrom and isFromPush; the same values are copied into
     * fields, which are what the rest of the class reads.
     */
    public static RecommendationsFragment newInstance(String type, String auto_id, String isFrom, boolean isfromPush) {
        RecommendationsFragment fragment = new RecommendationsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("auto_id", auto_id);
        args.putString("isFrom", isFrom);
        args.putBoolean("isFromPush", isfromPush);
        fragment.setArguments(args);
        fragment.fromPush = isfromPush;
        fragment.autoId = auto_id;
        fragment.type = type;
        fragment.from = isFrom;

        return fragment;
    }

    private void setListeners() {
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null && getActivity() instanceof RecommendationMainActivity)
                    activity = (RecommendationMainActivity) getActivity();
                if (activity != null)
                    activity.sideMenu.toggle();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

            }
        });
        // The super call already moves the pager to the tab's position; selectedTab is then read
        // back from the pager.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                viewPager.setCurrentItem(tab.getPosition());
                selectedTab = viewPager.getCurrentItem();
                // Cases 0 to 3 only fetch the adapter's selected view; positions 4 and up also set
                // the avatar to the newsfeed drawable. With the two tabs added in onCreateView,
                // only cases 0 and 1 occur.
                switch (selectedTab) {
                    case 0:
                        tabView = pagerAdapter.getTabView(tab, selectedTab, true);
                        break;
                    case 1:
                        tabView = pagerAdapter.getTabView(tab, selectedTab, true);
                        break;
                    case 2:
                        tabView = pagerAdapter.getTabView(tab, selectedTab, true);
                        break;
                    case 3:
                        tabView = pagerAdapter.getTabView(tab, selectedTab, true);
                        break;
                    default:
                        tabView = pagerAdapter.getTabView(tab, selectedTab, true);
                        ImageView imageViewLogo = (ImageView) tabView.findViewById(R.id.imageViewTabItemAvatar);
                        imageViewLogo.setImageResource(R.drawable.newsfeed);
                        break;
                }
                Log.d("Selected", "Selected " + tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
            }

        });
    }

    /**
     * Replaces the fragment's arguments with a Bundle holding the title under data, appends it to
     * the adapter, relinks the tabs, selects the newest page and redraws all tabs. Example: the
     * second call leaves a count of 2 and the pager on page 1.
     */
    public void addTab(String title, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("data", title);
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, title);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() > 0) {
            // setupWithViewPager rebuilds the tabs from the adapter, dropping custom views, so
            // updateTabs reapplies them afterward.
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        // to update tabs
        updateTabs();
    }

    @Override
    public void showSnackBar(String message) {
        // Hides the soft keyboard, then shows the message in the multi-line style without an
        // action button.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    public void updateTabs() {
        // Each tab gets the adapter's view for its position with a null tab and false, the flag
        // onTabSelected passes as true.
        selectedTab = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(null, i, false));
        }
    }

    @Override
    public void updateTitle() {
        // Skipped while detached, because getActivity returns null then.
        if (getActivity() != null) {
            getActivity().setTitle(getActivity().getString(R.string.recommendations));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews must come first because addTab uses the pager, tab strip and adapter it
        // creates.
        View view = inflater.inflate(R.layout.fragment_parent_recommendation, container, false);
        initViews(view);
        updateTitle();
        // Holds the same instances given to the adapter, so getFragments returns the pages in tab
        // order.
        fragments = new ArrayList<>();
        fragments.add(new ReceivedRecommendationsFragment());//0
        fragments.add(new ChildNetworkFragment());//1
        addTab("ios", fragments.get(0));
        addTab("Android", fragments.get(1));
        setListeners();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        switch (item.getItemId()) {
            // Home is consumed after the activity's back handling; with no activity, the event
            // falls through to the default.
            case android.R.id.home:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    return true;
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }
}
