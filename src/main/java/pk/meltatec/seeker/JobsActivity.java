/*
 * Shows the user's jobs in three swipeable tabs (applied, saved, skipped), each a JobListFragment
 * created for its list type. It also lends its SnackBar to those fragments through
 * SnackBarProvider. onCreate sets up the toolbar, binds views and fills the pager, then links tabs
 * to pages with a TabLayoutMediator whose labels follow the order of the fragments. Detail
 * fragments pushed on the support back stack are unwound by onBackPressed. updateJobStatus moves a
 * job between tab lists after an action, addressing each list by its tab index.
 */
package pk.meltatec.seeker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.companies.JobListFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import pk.meltatec.models.JobsModel.Job;

public class JobsActivity extends BaseActivity implements SnackBarProvider {
    Activity activity;
    private SnackBar snackBar;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private JobsPagerAdapter pagerAdapter;
    private void checkTabTextViews() {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabStrip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                if (tab.getChildAt(j) instanceof TextView) {
                }
            }
        }
    }

    private void initViews() {
        activity = this;
        Navigator.initAppContext(this);
        tabLayout = findViewById(R.id.tabanim_tabs);
        snackBar = findViewById(R.id.main_sn);
    }

    private void initPager() {
        viewPager = findViewById(R.id.tabanim_viewpager);
        setupTabs(viewPager);
    }

    /**
     * Fragments are added in tab order before the adapter is set, because positions 0, 1 and 2 are
     * later used as fixed indexes into this list by the tab labels and by updateJobStatus.
     */
    private void setupTabs(final ViewPager2 pager) {
        pagerAdapter = new JobsPagerAdapter(this);
        pagerAdapter.addFragment(JobListFragment.newInstance("appliedJobs"), getString(R.string.applied));
        pagerAdapter.addFragment(JobListFragment.newInstance("savedJobs"), getString(R.string.saved));
        pagerAdapter.addFragment(JobListFragment.newInstance("discardedJobs"), getString(R.string.skipped));
        pager.setAdapter(pagerAdapter);
        pagerAdapter.createFragment(1);
    }

    @Override
    public void showSnackBar(String message) {
        // The keyboard is hidden first, and the multi-line style is reapplied on every call before
        // the text is set.
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }


    /**
     * When getBackStackEntryCount() is above 1, the top entry gets onBack before popFragment, and the entry beneath it
     * restores its title. When it is only above 0, the tab strip is shown again and the title is
     * reset to My Jobs after the pop. Otherwise the default back runs.
     */
    @Override
    public void onBackPressed() {
        Fragment baseFragment = null;
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Fragments are looked up by the name of their back stack entry, so each fragment
            // pushed here must carry a tag equal to that entry's name.
            baseFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (baseFragment != null && baseFragment instanceof BackHandler) {
                ((BackHandler) baseFragment).onBackPressed();
            }
            // Index count - 2 is valid because this branch needs at least two entries; that
            // fragment becomes the top after the pop, so its title is restored now.
            baseFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
            if (baseFragment != null && baseFragment instanceof TitledFragment) {
                ((TitledFragment) baseFragment).updateTitle();
            }
            popSupportBackStackSafely();

        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            baseFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            if (baseFragment != null && baseFragment instanceof BackHandler) {
                ((BackHandler) baseFragment).onBackPressed();
            }
            popSupportBackStackSafely();
            setTitle(getString(R.string.my_jobs));
            tabLayout.setVisibility(View.VISIBLE);

        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the system recreates this activity from saved state, super.onCreate still runs, but
        // with null so no saved fragments are restored. The app is then restarted through
        // Navigator, and this instance finishes before any layout is set.
        if (savedInstanceState != null) {
            super.onCreate(null);
            Navigator.restartApp(this);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);
        setSupportActionBar(toolbar);
        enableBackArrow();
        setTitle(getString(R.string.my_jobs));
        initViews();
        initPager();
        // Labels are chosen by position and must match the order of the addFragment calls; a
        // position above 2 would get no text.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText(getString(R.string.applied));
                    break;
                case 1:
                    tab.setText(getString(R.string.saved));
                    break;
                case 2:
                    tab.setText(getString(R.string.skipped));
                    break;
            }
        }).attach();
        checkTabTextViews();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar arrow goes through onBackPressed, so open detail fragments are popped before
        // the activity closes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    public void updateJobStatus(final Job job, String actionType) {
        // Each known pair of list type and action updates the affected tabs through
        // createFragment, which returns the stored instance, not a new one: 0 is applied, 1 saved,
        // 2 skipped. For example, a discardedJobs job with action apply is removed from tab 2 and
        // added to tab 0. Pairs not listed, such as appliedJobs with apply, change nothing.
        if (job.getTypeofJob().equalsIgnoreCase("savedJobs") && actionType.equals("apply")) {
            ((JobListFragment) pagerAdapter.createFragment(0)).updateJob(job, "add");
            ((JobListFragment) pagerAdapter.createFragment(1)).updateJob(job, "remove");
        } else if (job.getTypeofJob().equalsIgnoreCase("savedJobs") && actionType.equals("unsave")) {
            ((JobListFragment) pagerAdapter.createFragment(1)).updateJob(job, "remove");
        } else if (job.getTypeofJob().equalsIgnoreCase("savedJobs") && actionType.equals("save")) {
            ((JobListFragment) pagerAdapter.createFragment(1)).updateJob(job, "add");
        } else if (job.getTypeofJob().equalsIgnoreCase("appliedJobs") && actionType.equals("save")) {
            ((JobListFragment) pagerAdapter.createFragment(1)).updateJob(job, "add");
        } else if (job.getTypeofJob().equalsIgnoreCase("appliedJobs") && actionType.equals("unsave")) {
            ((JobListFragment) pagerAdapter.createFragment(1)).updateJob(job, "remove");
        } else if (job.getTypeofJob().equalsIgnoreCase("discardedJobs") && actionType.equals("save")) {
            ((JobListFragment) pagerAdapter.createFragment(2)).updateJob(job, "remove");
            ((JobListFragment) pagerAdapter.createFragment(1)).updateJob(job, "add");
        } else if (job.getTypeofJob().equalsIgnoreCase("discardedJobs") && actionType.equals("unsave")) {
            ((JobListFragment) pagerAdapter.createFragment(2)).updateJob(job, "remove");
            ((JobListFragment) pagerAdapter.createFragment(1)).updateJob(job, "remove");
        } else if (job.getTypeofJob().equalsIgnoreCase("discardedJobs") && actionType.equals("apply")) {
            ((JobListFragment) pagerAdapter.createFragment(2)).updateJob(job, "remove");
            ((JobListFragment) pagerAdapter.createFragment(0)).updateJob(job, "add");
        }
    }

    /**
     * Keeps the tab fragments in a list and returns the same instances by position instead of
     * creating new ones; addFragment fills a parallel list of titles alongside them.
     */
    static class JobsPagerAdapter extends FragmentStateAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public JobsPagerAdapter(@NonNull FragmentActivity fa) {
            super(fa);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // An index outside the added range throws IndexOutOfBoundsException from List.get.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
