/*
 * Hosts a user's public profile as a tabbed pager with three pages: news feed, professional info
 * and followed companies, each built for the same wall id. setupAdapter registers the pages with
 * icon ids 0, 1 and 2, and setupTabs ties the tab strip to the pager. A page-change listener loads
 * each page the first time it is selected, finding it through the fragment manager by the tag
 * FragmentPagerAdapter gives it. Once the pager is laid out, the focusSection argument decides
 * which page opens first, and onBackPressed removes the pages from the fragment manager.
 */
package pk.meltatec.seeker_network;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import network.ProfileBundleBuilder;

import interfaces.BackHandler;
import listeners.EventRegistry;
import interfaces.TitledFragment;

import com.google.android.material.tabs.TabLayout;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

import app.widget.GlobalLayoutWatcher;

public class PublicProfileFragment extends Fragment implements View.OnClickListener,
		TitledFragment, BackHandler {
	
	private static final String TAG = PublicProfileFragment.class.getSimpleName();
	View rootView;
	private Toolbar toolbar;
	private SnackBar snackBar;
	private ViewPager viewPager;
	private PublicProfileTabAdapter adapter;
	private TabLayout tabLayout;
	RelativeLayout container;
	private String wallId;
	private String userName;
	/**
	 * Taken from the arguments. Null, "" and "itNewsFeed" open the feed; any other value opens
	 * professional info and is passed on to it as its pending section.
	 */
	private String focusSection;
	int initialTab=0;
	
	/**
	 * setupAdapter must run first, because the tab count and the icon ids come from the adapter.
	 */
	private void setupTabs() {
		tabLayout.setupWithViewPager(viewPager);
		setTabIcons(tabLayout, adapter);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
			}
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// These flags live in the listener, so each page is loaded once for the life of this
			// listener, however often it is selected again.
			boolean newsFeedLoaded, professionalLoaded, companiesLoaded;
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
			}
			
			@Override
			public void onPageSelected(int position) {
				// Each page is loaded the first time it is selected
				if(adapter.getTabIcon(position) == 1) {
					if(!professionalLoaded) {
						professionalLoaded = true;
						ProfessionalInfoFragment info = (ProfessionalInfoFragment)
								getFragmentAt(viewPager, position);
						// The section is stored right after reload starts the request; setupList
						// consumes it when the reply is handled.
						info.reload();
						info.setPendingSection(focusSection);
					}

					// Branches are chosen by icon id rather than by position. Pages are added in
					// icon order, so the two match and selectPage asks for the page already shown.
					selectPage(1);
				} else if(adapter.getTabIcon(position) == 2) {
					if(!companiesLoaded) {
						companiesLoaded = true;
						FollowedCompaniesFragment companies = (FollowedCompaniesFragment)
								getFragmentAt(viewPager, position);
						companies.loadCompanies();
					}

					selectPage(2);
				} else if(adapter.getTabIcon(position) == 0) {
					if(!newsFeedLoaded) {
						newsFeedLoaded = true;
						DashboardFeedFragment feeds = (DashboardFeedFragment)
								getFragmentAt(viewPager, position);
						feeds.loadCachedFeeds();
					}

					selectPage(0);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * Returns null when the fragment manager holds no page under that tag, for example before the
	 * pager has created it.
	 */
	private Fragment getFragmentAt(ViewPager pager, int position) {
		String tag = switcherTag(pager.getId(), position);
		return getFragmentManager().findFragmentByTag(tag);
	}
	
	// Tag under which the pager adapter registers its fragments
	private static String switcherTag(int viewId, int position) {
		// FragmentPagerAdapter's default item id equals the position, so a pager id of 7 and
		// position 1 give "android:switcher:7:1".
		return "android:switcher:" + viewId + ":" + position;
	}
	
	private void bindViews(View view) {
		// The toolbar is looked up on rootView rather than view; onCreateView passes rootView, so
		// both are the same.
		toolbar = (Toolbar)rootView.findViewById(R.id.anim_toolbar);
		snackBar = (SnackBar)view.findViewById(R.id.main_sn);
		viewPager = (ViewPager)view.findViewById(R.id.viewPagerPubPro);
		tabLayout = (TabLayout)view.findViewById(R.id.tabanim_tabs);
		container = (RelativeLayout) view.findViewById(R.id.rl_search_bar_container);
	}
	
	private void setupAdapter() {
		// Each page is created once here and held by the adapter, and all three receive the same
		// wallId.
		adapter = new PublicProfileTabAdapter(getFragmentManager());

		Fragment feedFragment = new DashboardFeedFragment.DashboardFeedFragmentFactory()
				.setFrom("public_news_feed")
				.setWallId(wallId)
				.createFragment();
		adapter.addPage(feedFragment, getString(R.string.newsfeed_network), 0);

		Fragment professionalInfoFragment = new ProfessionalInfoFragment.ProfessionalInfoBuilder()
				.setFrom("publicProfile")
				.setWallId(wallId)
				.build();
		adapter.addPage(professionalInfoFragment, getString(R.string.professional_info),
				1);

		Fragment followedCompaniesFragment = new FollowedCompaniesFragment.
				FollowedCompaniesFragmentBuilder()
				.setFrom("publicProfile")
				.setWallId(wallId)
				.createFragment();
		adapter.addPage(followedCompaniesFragment, getString(R.string.companies),
				2);
		viewPager.setAdapter(adapter);
	}
	
	/**
	 * Moves the pager only when anim is true, and only for tabs 0 to 2; any other value does
	 * nothing.
	 */
	private void selectTab(int tab, boolean anim) {
		if(tab == 0) {
			if (anim) {
				viewPager.setCurrentItem(0);
			}
		} else if(tab == 1) {
			if (anim) {
				viewPager.setCurrentItem(1);
			}
		} else if(tab == 2) {
			if(anim) {
				viewPager.setCurrentItem(2);

			}
		}

	}
	
	/**
	 * Gives each tab the icon id of its page as its view id. setupWithViewPager must already have
	 * created one tab per page.
	 */
	private void setTabIcons(TabLayout tabLayout, PublicProfileTabAdapter adapter) {
		for(int i = 0; i < tabLayout.getTabCount(); ++i) {
			tabLayout.getTabAt(i).setId(adapter.getTabIcon(i));
		}
	}
	
	private void selectPage(int pageIndex) {
		selectTab(pageIndex, true);
	}
	
	@Override
	public void updateTitle() {
		// Installs this fragment's toolbar as the activity's action bar, with a back arrow and the
		// user's name as title. The casts require the host to be a BaseActivity.
		if(getActivity() != null) {
			((BaseActivity)getActivity()).setSupportActionBar(toolbar);
			((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			((BaseActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
			getActivity().setTitle(userName);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		Bundle args = getArguments();
		// Without arguments all three fields stay null, so the pages get a null wallId and the
		// feed opens first.
		if(args != null) {
			wallId = args.getString("wallId");
			userName = args.getString("userName");
			focusSection = args.getString("focusSection");
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_pub_pro_main_layout, container, false);
		
		Navigator.logScreenView(getActivity(), "PublicProfileFragment");
		
		Bundle args = getArguments();

		((BaseActivity)getActivity()).supportInvalidateOptionsMenu();

		// Order matters: the views are bound before updateTitle uses the toolbar, and the adapter
		// is built before setupTabs reads its pages.
		bindViews(rootView);
		updateTitle();
		((EventRegistry) getActivity()).registerListener("IUpdateProfileIntro", this, 0);

		setupAdapter();
		setupTabs();

		// Page 0 is already current, so this call fires no onPageSelected; that is why the
		// callback below loads the feed itself.
		viewPager.setCurrentItem(0, false);

		// Waits for the pager's layout so that getFragmentAt can find the page fragments by tag.
		new GlobalLayoutWatcher(viewPager, new GlobalLayoutWatcher.LayoutCallback() {

			@Override
			public void onLayoutReady() {
				// Null and "" both just load the feed. "itNewsFeed", compared case-insensitively, opens the
				// feed. Any other value is left to the professional page, which gets it through
				// setPendingSection.
				if(focusSection != null && !focusSection.equalsIgnoreCase("")) {
					if(focusSection.equalsIgnoreCase("itNewsFeed")) {
						viewPager.setCurrentItem(0, false);
						selectPage(0);
						((DashboardFeedFragment) getFragmentAt(viewPager,0)).loadCachedFeeds();
					} else {
						// Switching to page 1 fires onPageSelected, which gives professional info
						// its first load and its pending section.
						viewPager.setCurrentItem(1, false);
					}
				} else {
					((DashboardFeedFragment) getFragmentAt(viewPager,0)).loadCachedFeeds();
				}
			}
		});

		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		// Hides the soft keyboard from the activity's window as the fragment is detached.
		InputMethodManager inputMethodManager = (InputMethodManager)getActivity().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if(id != android.R.id.home || getActivity() == null) {
			return super.onOptionsItemSelected(item);
		}

		getActivity().onBackPressed();
		return true;
	}
	
	@Override
	public boolean onBackPressed() {
		// Removes, in one transaction, every pager page that the manager still holds; pages never
		// created are skipped. It always returns false.
		FragmentManager manager = getFragmentManager();
		
		// Remove the pager's fragments from the fragment manager
		FragmentTransaction transaction = manager.beginTransaction();
		
		for(int i = 0; i < adapter.getCount(); i++) {
			Fragment f = getFragmentAt(viewPager, i);
			if(f != null) {
				transaction.remove(f);
			}
		}
		
		transaction.commit();
		
		return false;
	}
	
	/**
	 * Adds focusSection to the bundle built by ProfileBundleBuilder. getFocusSection turns null
	 * into "", which onLayoutReady treats the same as null.
	 */
	public static class PublicProfileBuilder extends ProfileBundleBuilder<PublicProfileBuilder> {
		private String focusSection;

		public Fragment build() {
			Bundle bundle = toBundle();
			bundle.putString("focusSection",getFocusSection());
			Fragment fragment = new PublicProfileFragment();
			fragment.setArguments(bundle);

			return fragment;
		}
		
		@Override
		public String getDefaultType() {
			return "publicProfile";
		}

		public String getFocusSection() {
			return focusSection == null ? "" : focusSection;
		}

		public PublicProfileBuilder setFocusSection(String focusSection) {
			this.focusSection = focusSection;

			return this;
		}
	}
	
	/**
	 * Keeps fragments, titles and icon ids in three lists that only addPage fills, so one index
	 * gives a page's fragment, its title and its icon id.
	 */
	static class PublicProfileTabAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();
		private final List<Integer> tabIcons = new ArrayList<>();
		
		public PublicProfileTabAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void addPage(Fragment fragment, String title, int tabIcon) {
			fragments.add(fragment);
			titles.add(title);
			tabIcons.add(tabIcon);
		}
		
		@Override
		public Fragment getItem(int pos) {
			return fragments.get(pos);
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The base class is not called, so a page leaving the pager is not detached; this only
			// notifies observers.
			notifyDataSetChanged();
		}
		
		public int getTabIcon(int position) {
			return tabIcons.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}

}
