/*
 * Shows a skills screen as two tabs over a ViewPager, each holding its own
 * MutualEndorsementFragment, titled with the name given to newInstance. onCreateView inflates the
 * shared recommendation layout, initViews binds views and attaches a RecommendationsPagerAdapter,
 * addTab appends the pages, and setListeners runs last. The pages are registered with the fragment
 * manager that holds this fragment rather than a child manager. newInstance copies its arguments
 * into fields, and the fromPush field picks whether a delayed call lands the pager on page 1 or
 * page 0.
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

import network.MutualEndorsementFragment;

import callbacks.SkillActionListener;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.publicProfile.RecommendationMainActivity;

public class SkillRecommendationsFragment extends Fragment implements TitledFragment, SnackBarProvider, SkillActionListener {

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
    /**
     * Used by updateTitle as a possessive prefix: a title T yields T's followed by the skills
     * string, and a null title yields the text null's.
     */
    private String title;
    int selectedTab;
    /**
     * Only newInstance sets this; a bare-constructed instance starts on page 0.
     */
    boolean fromPush;
    private RecommendationMainActivity activity;
    /**
     * Built in initViews, so addTab, updateTabs and the tab listener depend on initViews having
     * run.
     */
    public RecommendationsPagerAdapter pagerAdapter;


    public SkillRecommendationsFragment() {
    }

    private void initViews(View view) {
        // init toolbar
        toolbarContainer = view.findViewById(R.id.toolbar_animate);
        toolbar = (Toolbar) view.findViewById(R.id.anim_toolbar);
        toolbarContainer.setVisibility(View.GONE);

        viewPager = (ViewPager) view.findViewById(R.id.tabanim_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabanim_tabs);
        menuIcon = (ImageView) view.findViewById(R.id.iv_menu);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        snackBar = (SnackBar) view.findViewById(R.id.main_sn);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        // getFragmentManager instead of the child manager, so the pages are added alongside this
        // fragment rather than nested inside it.
        pagerAdapter = new RecommendationsPagerAdapter(getFragmentManager(), getActivity(), viewPager, tabLayout);
        viewPager.setAdapter(pagerAdapter);
        appBarLayout.setVisibility(View.VISIBLE);

        // The 50 ms delay lets onCreateView add both tabs first; since addTab leaves the pager on
        // the last tab, this call alone brings it back to page 0.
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

        // Two pages on each side stay alive, which covers both tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Stores type, auto_id, title, isFrom and isFromPush in the Bundle and also in fields; the
     * class reads only the fields.
     */
    public static SkillRecommendationsFragment newInstance(String type, String auto_id,String title, String isFrom, boolean isfromPush) {
        SkillRecommendationsFragment fragment = new SkillRecommendationsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("auto_id", auto_id);
        args.putString("title", title);
        args.putString("isFrom", isFrom);
        args.putBoolean("isFromPush", isfromPush);
        fragment.setArguments(args);
        fragment.fromPush = isfromPush;
        fragment.autoId = auto_id;
        fragment.title=title;
        fragment.type = type;
        fragment.from = isFrom;

        return fragment;
    }

    private void setListeners() {
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The parent listener moves the pager to the tab first; selectedTab is then taken
                // from the pager.
                super.onTabSelected(tab);
                viewPager.setCurrentItem(tab.getPosition());
                selectedTab = viewPager.getCurrentItem();
                // Every case fetches the adapter's selected view; only a position of 4 or more
                // also swaps in the newsfeed avatar, which the two tabs built here never reach.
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
     * The fragment's arguments are overwritten with the title under data before it is appended to
     * the adapter. After the first call the count is 1 and the pager sits on page 0, after the
     * second on page 1.
     */
    public void addTab(String title, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("data", title);
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, title);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() > 0) {
            // Relinking recreates the tabs from the adapter, so their custom views are set again
            // by updateTabs.
            tabLayout.setupWithViewPager(viewPager);
        }
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        // to update tabs
        updateTabs();
    }

    @Override
    public void showSnackBar(String message) {
        // Hides the soft keyboard, then shows the message styled as multi-line without an action.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    public void updateTabs() {
        // Gives every tab the adapter's unselected view, passing a null tab and false.
        selectedTab = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(null, i, false));
        }
    }

    @Override
    public void updateTitle() {
        // Nothing happens while the fragment is detached and getActivity is null.
        if (getActivity() != null) {
            getActivity().setTitle( title +"'s "+getString(R.string.skills));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews runs first because addTab needs the views and adapter it creates.
        View view = inflater.inflate(R.layout.fragment_parent_recommendation, container, false);
        initViews(view);
        updateTitle();
        fragments = new ArrayList<>();
        // Two separate instances, one per tab; addTab sets different arguments on each.
        fragments.add(new MutualEndorsementFragment());//0
        fragments.add(new MutualEndorsementFragment());//1
        addTab("ios", fragments.get(0));
        addTab("Android", fragments.get(1));
        setListeners();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        switch (item.getItemId()) {
            // Home defers to the activity's back handling and reports it consumed; without an
            // activity the default handling decides.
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


    @Override
    public void onSkillAction(Skill skill, int actionType, String value) {
    }
}
