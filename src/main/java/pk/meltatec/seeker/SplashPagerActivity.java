/*
 * Runs a fullscreen onboarding screen that pages through three images with a circle indicator,
 * plus buttons and a link that open login, sign-up or job search and then finish this activity. An
 * events list can be shown as a fragment inside an overlay container, and doing so drops
 * fullscreen mode. Back presses walk that fragment back stack: titles are updated, the overlay is
 * hidden and fullscreen is restored when the last fragment goes. The overlay's visibility, the
 * window flags and the back stack depth must be kept in step by showEvents and onBackPressed.
 */
package pk.meltatec.seeker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;

import app.companies.ShowEventsListFragment;
import app.core.AppPreferences;

import interfaces.BackHandler;
import interfaces.TitledFragment;
import interfaces.SnackBarProvider;

/**
 * Implements SnackBarProvider so that hosted fragments can reach the same snack bar through
 * getSnackBar.
 */
public class SplashPagerActivity extends BaseActivity implements SnackBarProvider{

    Button loginButton;
    Button signUpButton;
    TextView searchNowText;
    /**
     * Page indicator; its drawable is swapped in onPageSelected to match the selected page.
     */
    ImageView pagerCircle;

    Integer startPageNo;
    ViewPager viewPager;

    /**
     * One drawable per pager page; its size is also the adapter's page count.
     */
    ArrayList<Integer> pageImages = new ArrayList<Integer>();

    private String pageType = "";
    private SplashPagerActivity activityRef;
    private SnackBar snackBar;

    private LinearLayout upcomingEventsLayout;
    private TextView eventText;

    /**
     * Overlay that holds the fragment area; it is visible only while at least one fragment is on
     * the back stack.
     */
    private RelativeLayout fragmentView;
    private Toolbar toolbar;

    /**
     * The fullscreen flag is set or cleared; the force-not-fullscreen flag is always cleared. showEvents turns this off while a
     * fragment is shown, and onBackPressed turns it back on when the last fragment is popped.
     */
    private void setFullScreen(boolean setFullScreen) {
        if(setFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    public void showSnackBar(String message) {
        // also hide keyboard when a Snack Bar is shown
        Navigator.hideKeyboard(this);
        // The style is applied before the text and show, so this message always uses the
        // multi-line style with no action button.
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public void onBackPressed() {
        // 1.get total fragments
        int totalFragments = getSupportFragmentManager().getBackStackEntryCount();
        // With two or more entries, the top one is popped and the one below becomes visible; for
        // example, with 2 entries the top is at index 1 and the new last is at index 0.
        if(totalFragments>1) {
            // 2.get last fragment
            Fragment lastFragment = this.getSupportFragmentManager().findFragmentByTag(this.getSupportFragmentManager().getBackStackEntryAt(this.getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
            // If no fragment matches, nothing is popped, but the overlay is still kept visible.
            if(lastFragment!=null) {
                // 3.if back handler exists, let it handle the back press
                if(lastFragment instanceof BackHandler) {
                    ((BackHandler)lastFragment).onBackPressed();
                }
                // 4.set title of new last fragment
                Fragment newFragment = this.getSupportFragmentManager().findFragmentByTag(this.getSupportFragmentManager().getBackStackEntryAt(this.getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
                if(newFragment instanceof TitledFragment) {
                    ((TitledFragment)newFragment).updateTitle();
                }
                else {
                    Log.w(MainMenuActivity.class.getSimpleName(), "Title not set: " + newFragment);
                }
                // The pop comes after the title update, so the title already belongs to the
                // fragment that becomes visible.
                popSupportBackStackSafely();
            }
            fragmentView.setVisibility(View.VISIBLE);
        }
        else if(totalFragments>0){
            fragmentView.setVisibility(View.GONE);
            setFullScreen(true);
            popSupportBackStackSafely();
        }
        else {
            // Empty back stack: default behaviour, which finishes this activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the layout is inflated.
        setFullScreen(true);

        setContentView(R.layout.splash_image_pager);

        snackBar = (SnackBar) findViewById(R.id.main_sn);
        pagerCircle = (ImageView) findViewById(R.id.iv_pager_circle);
        loginButton = (Button) findViewById(R.id.btn_log_in);
        signUpButton = (Button) findViewById(R.id.btn_sign_up);
        searchNowText = (TextView) findViewById(R.id.tv_search_now);
        upcomingEventsLayout = (LinearLayout) findViewById(R.id.ll_show_upcoming_events);
        fragmentView = (RelativeLayout) findViewById(R.id.rl_fragment_view);
        eventText = (TextView) findViewById(R.id.tv_event);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        // INVISIBLE rather than GONE, so the hidden events row still keeps its space in the
        // layout.
        if(AppPreferences.getInstance(getSelf()).getEventCount()<1) {
            upcomingEventsLayout.setVisibility(View.INVISIBLE);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The View parameter is not read by these methods, so null is passed.
                showLoginMainScreen(null);
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignUpScreen(null);
            }
        });

        searchNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchMainScreen(null);
            }
        });


        Bundle bundle = getIntent().getExtras();

        // Defaults to 1 when the extra is absent.
        startPageNo = getIntent().getIntExtra("startFromPageNo", 1);
        activityRef = this;

        // drawable resources shown on the pager pages
        pageImages.add(R.drawable.splash_page_one);
        pageImages.add(R.drawable.splash_page_two);
        pageImages.add(R.drawable.splash_page_three);

        //extras may be null, so check before reading the type
        if((getIntent().getExtras()!=null)&&(getIntent().getExtras().containsKey("type"))) {
            pageType = getIntent().getExtras().getString("type");
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new SplashPagerAdapter(pageImages));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 2 are handled, matching the three images; any other position
                // leaves the indicator unchanged.
                switch(position) {
                    case 0:
                        pagerCircle.setImageResource(R.drawable.circle_one);
                        break;
                    case 1:
                        pagerCircle.setImageResource(R.drawable.circle_two);
                        break;
                    case 2:
                        pagerCircle.setImageResource(R.drawable.circle_three);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The pager always opens on the first page.
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onSaveInstanceState(Bundle output) {
        super.onSaveInstanceState(output);
        // Stores the current page index under the key "STATE_POSITION".
        output.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    public void showEvents(View view) {
        setFullScreen(false);
        // Puts the events list into the fragment area under the tag "Events", then reveals the
        // overlay that contains it.
        getSelf().replaceSupportFragment(R.id.fragment_place, new ShowEventsListFragment(), "Events");
        fragmentView.setVisibility(View.VISIBLE);
    }

    public void showLoginMainScreen(View view) {
        Intent intent = new Intent(this, LoginActivityMain.class);
        startActivity(intent);
        // The splash is finished, so Back from the next screen does not return here.
        finish();
    }

    public void showSearchMainScreen(View view) {
        Intent intent = new Intent(this, SearchJobsMainActivity.class);
        startActivity(intent);
        finish();
    }

    public void showSignUpScreen(View view) {
        Intent intent = new Intent(this, RegisterSeekerActivity.class);
        // Sign-up is always started with an empty "type" extra.
        intent.putExtra("type", "");
        startActivity(intent);
        finish();
    }

    /**
     * Builds each page from one row layout, choosing heading, message and image by position; each
     * page view is its own key object.
     */
    private class SplashPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private ArrayList<Integer> images;

        //constructor
        SplashPagerAdapter(ArrayList<Integer> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        /**
         * No adapter state is kept across restores; saveState returning null matches this.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching it, then added to the container by hand
            // before it is returned as the key.
            View view = inflater.inflate(R.layout.row_item_splash_pager, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            TextView firstMethodText = (TextView) view.findViewById(R.id.tv_title);
            TextView otherMethodText = (TextView) view.findViewById(R.id.tv_detail);
            // The heading is visible only on the first page; on pages 1 and 2 it is set but
            // INVISIBLE, so it still takes up space.
            switch(position) {
                case 0:
                    firstMethodText.setText(getResources().getString(R.string.splash_wizard_heading_1));
                    firstMethodText.setVisibility(View.VISIBLE);
                    otherMethodText.setText(getResources().getString(R.string.splash_wizard_message_1));
                    break;
                case 1:
                    firstMethodText.setText(getResources().getString(R.string.splash_wizard_heading_2));
                    firstMethodText.setVisibility(View.INVISIBLE);
                    otherMethodText.setText(getResources().getString(R.string.splash_wizard_message_2));
                    break;
                case 2:
                    firstMethodText.setText(getResources().getString(R.string.splash_wizard_heading_3));
                    firstMethodText.setVisibility(View.INVISIBLE);
                    otherMethodText.setText(getResources().getString(R.string.splash_wizard_message_3));
                    break;
            }
            // The image comes from the activity's pageImages, so position must be below its size.
            imageView.setImageResource(pageImages.get(position));

            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the key.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Three pages, since three drawables are added in onCreate.
            return pageImages.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Because the key object is the page view itself, view and key are compared directly.
            return v.equals(o);
        }

    }

    @Override
    public SnackBar getSnackBar() {
        // Returns null until onCreate has run.
        return snackBar;
    }
}
