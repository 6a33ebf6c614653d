package recommendations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.R;

/**
 * Pages of the recommendation screens, in the order they were added, each with a tab title. The
 * pager and tab layout are wired by the fragment, not here.
 */
public class RecommendationsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final Activity activity;

    public RecommendationsPagerAdapter(FragmentManager fragmentManager, Activity activity, ViewPager viewPager, TabLayout tabLayout) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * The tab's own custom view is reused when the tab has one; a null tab gets a new view. The
     * selected tab's title is fully opaque, the others are dimmed.
     */
    public View getTabView(TabLayout.Tab tab, int position, boolean selected) {
        View view = tab != null && tab.getCustomView() != null ? tab.getCustomView()
                : LayoutInflater.from(activity).inflate(R.layout.custom_tab_item_network, null);
        TextView title = view.findViewById(R.id.textViewTabItemName);
        title.setText(titles.get(position));
        title.setAlpha(selected ? 1f : 0.6f);
        view.findViewById(R.id.tv_notification_count).setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
