/*
 * Shows a four-page swipe tutorial with a circle indicator, and the back key does nothing here.
 * Only the button on the last page closes it, after recording in AppPreferences that the tutorial
 * was viewed. onCreate reads a margin from the intent and derives an action-bar offset before
 * building the pager, since the adapter's pages use both values. The current page is saved under
 * STATE_POSITION and read back in onCreate, while the adapter itself keeps no state.
 */
package pk.meltatec.seeker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.AppPreferences;

import com.viewpagerindicator.CirclePageIndicator;

public class ImagePagerActivity extends Activity {

    /**
     * Stores reference to this activity
     */
    private ImagePagerActivity activity;
    /**
     * The {@link ViewPager} that hosts the tutorial pages.
     */
    ViewPager pager;
    private CirclePageIndicator pageIndicator;
    Integer startPage;
    private String type = "";
    private int pagerMargin, actionBarOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // The intent extra overrides the pager_margin dimension; the value is in pixels and
        // becomes the horizontal padding of page 2.
        pagerMargin = getIntent().getIntExtra("ib_pa_margin", getResources().getDimensionPixelSize(R.dimen.pager_margin));
        // The offset is the theme's actionBarSize as resolved by Navigator plus the margin; for
        // example, a 56-pixel bar and an 8-pixel margin give 64, which page 2 uses as the top
        // margin of its spacer view.
        actionBarOffset = Navigator.getThemeDimension(this, R.attr.actionBarSize) + pagerMargin;

        getIntent().getExtras();
        startPage = getIntent().getIntExtra("startFromPageNo", 1);

        activity = this;
        // type keeps its empty default unless the extras contain the key.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            type = getIntent().getExtras().getString("type");
        }


        // Set up the view pager with images
        pager = (ViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        // The indicator is bound after setAdapter, because it takes its page count from the
        // pager's adapter.
        pageIndicator.setViewPager(pager);
        // Opens on the first page unless a saved position is restored.
        pager.setCurrentItem(savedInstanceState != null ? savedInstanceState.getInt("STATE_POSITION", 0) : 0);
    }

    /**
     * Builds each page on demand from a switch on position: positions 0 to 2 get fixed tutorial
     * layouts with their controls disabled, and any other position gets the closing image page.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Fixed at four, so index 3 is the last page and the only one that shows the close layout.
         */
        private int pageCount = 4;
        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // by equality.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = null;
            switch (position) {
                case 0:
                    imageLayout = inflater.inflate(R.layout.tutorial_match_job_step_1, view, false);
                    ImageView applyView = (ImageView) imageLayout.findViewById(R.id.iv_apply), skipView = (ImageView) imageLayout.findViewById(R.id.iv_skip);
                    // In right-to-left layouts the two arrows swap rotations (apply 90 and skip
                    // 270, against 270 and 90 otherwise); the colour filters are the same in both
                    // branches.
                    if (Navigator.isRtl()) {
                        applyView.setRotation(90);
                        skipView.setRotation(270);
                        applyView.setColorFilter(getResources().getColor(R.color.green_seeker));
                        skipView.setColorFilter(getResources().getColor(R.color.red_seeker));
                    } else {
                        applyView.setRotation(270);
                        skipView.setRotation(90);
                        applyView.setColorFilter(getResources().getColor(R.color.green_seeker));
                        skipView.setColorFilter(getResources().getColor(R.color.red_seeker));
                    }
                    break;
                case 1:
                    imageLayout = inflater.inflate(R.layout.tutorial_match_job_step_2, view, false);
                    // The buttons on this page only illustrate the step, so they are disabled and
                    // ignore taps.
                    imageLayout.findViewById(R.id.ib_job_apply).setEnabled(false);
                    imageLayout.findViewById(R.id.ib_job_save).setEnabled(false);
                    imageLayout.findViewById(R.id.ib_job_discard).setEnabled(false);
                    break;
                case 2:
                    imageLayout = inflater.inflate(R.layout.tutorial_match_job_step_3, view, false);
                    // Horizontal padding becomes pagerMargin, while top and bottom padding keep
                    // the values from the layout.
                    imageLayout.setPadding(pagerMargin, imageLayout.getPaddingTop(), pagerMargin, imageLayout.getPaddingBottom());
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageLayout.findViewById(R.id.v_top_margin).getLayoutParams();
                    // Only the top margin changes, to actionBarOffset; the requestLayout call
                    // below makes the new margin take effect.
                    params.setMargins(params.leftMargin, actionBarOffset, params.rightMargin, params.bottomMargin);
                    imageLayout.findViewById(R.id.ib_sad_face).setEnabled(false);
                    imageLayout.findViewById(R.id.ib_pa).setEnabled(false);
                    // The label for the current direction is realigned: tv_pa goes left in RTL,
                    // and tv_sad_face goes right otherwise.
                    if (Navigator.isRtl())
                        ((TextView) imageLayout.findViewById(R.id.tv_pa)).setGravity(Gravity.LEFT);
                    else
                        ((TextView) imageLayout.findViewById(R.id.tv_sad_face)).setGravity(Gravity.RIGHT);
                    imageLayout.findViewById(R.id.ib_pa).setVisibility(View.VISIBLE);
                    imageLayout.findViewById(R.id.iv_pa).setVisibility(View.VISIBLE);
                    imageLayout.findViewById(R.id.tv_pa).setVisibility(View.VISIBLE);
                    // The iv_pa image is turned upside down after being made visible.
                    imageLayout.findViewById(R.id.iv_pa).setRotation(180);
                    imageLayout.requestLayout();
                    break;
                default:
                    imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
                    final LinearLayout closeLayout = (LinearLayout) imageLayout.findViewById(R.id.closeLayout);
                    final ImageView nextButtonIMG = (ImageView) imageLayout.findViewById(R.id.nextButton);
                    // With pageCount at 4, only position 3 reaches this branch, so the close
                    // layout shows there.
                    if (position == pageCount - 1)
                        closeLayout.setVisibility(View.VISIBLE);
                    else
                        closeLayout.setVisibility(View.GONE);

                    nextButtonIMG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The viewed flag is written before the activity ends, even though the
                            // exit bypasses this class's back handling.
                            AppPreferences.getInstance(ImagePagerActivity.this).setTutorialViewed(true);
                            // bypasses the disabled back handling of this activity
                            ImagePagerActivity.super.onBackPressed();
                            // Zero for both animations makes the tutorial disappear without a
                            // transition.
                            overridePendingTransition(0, 0);
                        }
                    });
            }
            // The page view is added to the container and also returned as the key that
            // isViewFromObject and destroyItem receive.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // The adapter saves nothing; the activity's onSaveInstanceState keeps the current page
            // instead.
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // back is disabled while the tutorial is shown
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is stored under the key that onCreate reads back when the activity is recreated.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }
}
