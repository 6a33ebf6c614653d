/*
 * Adapts a list of MatchedJob objects into job cards for a ListView inside MainMenuActivity. The
 * constructor reads the premium status and the user's salary from UserSession once, and prepares
 * the dp scale and the logo image options. getView fills a card's texts and icons and attaches
 * click handlers for the city list, company details, the premium dialog and dislike feedback. The
 * salary comparison bar waits until salaryMetrics exists: the first getView calls register a
 * global layout listener that measures one laid-out card, may start the tutorial, and then
 * invalidates the list. The rows are then rebound through updateSalaryBar and layoutSalaryBars.
 * layoutReady, salaryMetrics and signedIn are shared by all rows.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.companies.CompanyDetailFragment;
import app.core.AppPreferences;
import app.core.UserSession;
import pk.meltatec.models.matchedJobModel.MatchedJob;
import pk.meltatec.seeker.ImagePagerActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.MatchJobFeedbackActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MatchJobsAdapter extends BaseAdapter {

    private static final String TAG = MatchJobsAdapter.class.getSimpleName();
    private MainMenuActivity activity;
    private List<MatchedJob> jobs;
    public final UserSession session;
    /**
     * Read once at construction, with null turned into "", so the equals("Y") checks never see
     * null. Later changes in the session are not picked up.
     */
    private String premiumStatus;
    /**
     * Pixels per dp: on a screen where 1 dp is 2 px this is 2.0, so the -10 dp right-to-left
     * margins become -20 px.
     */
    private final float density;
    /**
     * One options object is shared by all cards. It shows the company placeholder while loading,
     * for an empty URI and on failure, fades in over 300 ms, and caches in memory and on disk.
     */
    private final DisplayImageOptions displayOptions;
    /**
     * Only ever set to true, when a row is bound with a non-empty user id, and never reset while
     * this adapter lives.
     */
    private boolean signedIn;
    /**
     * Stays null until the first card has been laid out. While it is null, getView leaves the
     * salary bar untouched.
     */
    private SalaryBarMetrics salaryMetrics;
    /**
     * While this is false, each getView call adds a global layout listener on the row it returns.
     */
    private boolean layoutReady;
    /**
     * Kept as a string and parsed for each row in updateSalaryBar.
     */
    private String userSalary;

    /**
     * Pixel measures for the salary bar, taken from the first row that is laid out. offsetStart,
     * offsetEnd, mirrored and anchorX are read only for right-to-left layout and are not assigned
     * in this class, except anchorX.
     */
    public static class SalaryBarMetrics {
        public int primaryPadding;
        public int secondaryWidth;
        public int barWidth;
        public int height;
        public int pointerHalfWidth;
        public int offsetStart;
        public int offsetEnd;
        public boolean mirrored;
        public int anchorX;
    }

    /**
     * Holds a card's views, found once per inflated card and kept in its tag. The fields are
     * public so that the static updateSalaryBar can be handed a holder.
     */
    public static class MatchJobViewHolder {
        public View itemView;
        public ImageView companyIcon;
        public ImageButton verificationButton;
        public TextView jobTitleView;
        public TextView companyNameView;
        public TextView locationView;
        public TextView experienceView;
        public TextView functionalAreaView;
        public ImageButton paButton;
        public ImageButton dislikeButton;
        public View salaryBarContainer;
        public View salaryBar;
        public View salaryBar1;
        public View salaryBar2;
        public View salaryPointerContainer1;
        public View salaryPointerContainer2;
        public TextView salaryText1;
        public TextView salaryText2;
        public ImageView salaryArrow1;
        public ImageView salaryArrow2;

        public MatchJobViewHolder(View itemView) {
            this.itemView = itemView;

            verificationButton = (ImageButton) itemView.findViewById(R.id.ibVerificationStatus);
            paButton = (ImageButton) itemView.findViewById(R.id.ib_pa);
            dislikeButton = (ImageButton) itemView.findViewById(R.id.ib_dislike_job);

            companyIcon = (ImageView) itemView.findViewById(R.id.iv_company_icon);
            jobTitleView = (TextView) itemView.findViewById(R.id.tv_job_title);
            companyNameView = (TextView) itemView.findViewById(R.id.tv_company_name);
            locationView = (TextView) itemView.findViewById(R.id.tv_company_location);
            experienceView = (TextView) itemView.findViewById(R.id.tv_experience);
            functionalAreaView = (TextView) itemView.findViewById(R.id.tv_functional_area);
            salaryBarContainer = itemView.findViewById(R.id.fl_salary_bar_container);
            salaryBar = itemView.findViewById(R.id.v_salary_bar);
            salaryBar1 = itemView.findViewById(R.id.v_salary_bar_1);
            salaryBar2 = itemView.findViewById(R.id.v_salary_bar_2);
            salaryPointerContainer1 = itemView.findViewById(R.id.ll_salary_pointer_container_1);
            salaryPointerContainer2 = itemView.findViewById(R.id.ll_salary_pointer_container_2);
            salaryText1 = (TextView) itemView.findViewById(R.id.tv_salary_text_1);
            salaryText2 = (TextView) itemView.findViewById(R.id.tv_salary_text_2);
            salaryArrow1 = (ImageView) itemView.findViewById(R.id.iv_salary_arrow_1);
            salaryArrow2 = (ImageView) itemView.findViewById(R.id.iv_salary_arrow_2);
        }

    }

    /**
     * The items list is kept by reference, so getCount and getItem read the caller's list
     * directly.
     */
    public MatchJobsAdapter(List<MatchedJob> items, MainMenuActivity activity) {
        jobs = items;
        this.activity = activity;
        this.session = new UserSession(activity);
        premiumStatus = session.getPremiumStatus();
        if (premiumStatus == null)
            premiumStatus = "";
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.company_icon_place_holder)
                .showImageOnFail(R.drawable.company_icon_place_holder)
                .showImageOnLoading(R.drawable.company_icon_place_holder)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        userSalary = session.getUserSalary();
    }

    /**
     * Values below 1 are raised to 1, so zero, negative or unparsed salaries never cause a
     * division by zero. The greater salary fills the whole bar and the smaller one is scaled.
     * Pointer 1 always marks the job salary and pointer 2 marks the user salary. Example: barWidth
     * 288, primaryPadding 20, pointerHalfWidth 12, job 50000, user 100000. Then filledBar1 = 308,
     * filledBar2 = 20 + 288 * 0.5 = 164, pointerOffset1 = 152 and pointerOffset2 = 296.
     */
    private static void layoutSalaryBars(Context context, SalaryBarMetrics metrics, MatchJobViewHolder holder, int userSalary, int jobSalary, boolean signedIn, MatchedJob job) {
        if (jobSalary < 1) jobSalary = 1;
        if (userSalary < 1) userSalary = 1;
        int filledBar1, filledBar2;
        int pointerOffset1, pointerOffset2;
        if (jobSalary < userSalary) {
            // job salary is lower: the second bar is scaled by job / user salary
            filledBar1 = metrics.primaryPadding + metrics.barWidth;
            filledBar2 = (int) (metrics.primaryPadding + metrics.barWidth * ((float) jobSalary / userSalary));
            pointerOffset1 = filledBar2 - metrics.pointerHalfWidth;
            pointerOffset2 = filledBar1 - metrics.pointerHalfWidth;


            holder.salaryBar1.setBackgroundColor(Navigator.resolveThemeColor(context, R.attr.colorPrimary));
            holder.salaryBar2.setBackgroundColor(context.getResources().getColor(R.color.red_seeker));
            holder.salaryArrow1.setColorFilter(context.getResources().getColor(R.color.red_seeker), PorterDuff.Mode.SRC_IN);
            holder.salaryArrow2.setColorFilter(Navigator.resolveThemeColor(context, R.attr.colorPrimary), PorterDuff.Mode.SRC_IN);
        } else {
            filledBar1 = metrics.primaryPadding + metrics.barWidth;
            filledBar2 = (int) (metrics.primaryPadding + metrics.barWidth * ((float) userSalary / jobSalary));
            pointerOffset1 = filledBar1 - metrics.pointerHalfWidth;
            pointerOffset2 = filledBar2 - metrics.pointerHalfWidth;

            holder.salaryBar1.setBackgroundColor(context.getResources().getColor(R.color.green_seeker));
            holder.salaryBar2.setBackgroundColor(Navigator.resolveThemeColor(context, R.attr.colorPrimary));
            holder.salaryArrow1.setColorFilter(context.getResources().getColor(R.color.green_seeker), PorterDuff.Mode.SRC_IN);
            holder.salaryArrow2.setColorFilter(Navigator.resolveThemeColor(context, R.attr.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
        // Only the layout params are changed here. The new widths take effect through the
        // requestLayout call below.
        holder.salaryBar1.getLayoutParams().width = filledBar1;
        holder.salaryBar2.getLayoutParams().width = filledBar2;

        if (Navigator.isRtl()) {
            // getView never sets mirrored, so metrics it builds take the anchorX branch below.
            if (metrics.mirrored) {
                if (jobSalary < userSalary) {
                    holder.salaryPointerContainer1.setX(metrics.offsetEnd + metrics.pointerHalfWidth - (metrics.offsetStart + filledBar2 + ((ViewGroup) holder.salaryArrow1.getParent()).getWidth()));
                    holder.salaryPointerContainer2.setX(metrics.offsetEnd + metrics.pointerHalfWidth - (metrics.offsetStart + filledBar1 + ((ViewGroup) holder.salaryArrow2.getParent()).getWidth()));
                } else {
                    holder.salaryPointerContainer1.setX(metrics.offsetEnd + metrics.pointerHalfWidth - (metrics.offsetStart + filledBar1 + ((ViewGroup) holder.salaryArrow1.getParent()).getWidth()));
                    holder.salaryPointerContainer2.setX(metrics.offsetEnd + metrics.pointerHalfWidth - (metrics.offsetStart + filledBar2 + ((ViewGroup) holder.salaryArrow2.getParent()).getWidth()));
                }
            } else {
                // place the pointers measured from the anchor
                holder.salaryPointerContainer1.setX(metrics.anchorX - pointerOffset1);
                holder.salaryPointerContainer2.setX(metrics.anchorX - pointerOffset2);
            }
        } else {
            // In left-to-right layouts each pointer is centred on the end of its bar: in the
            // example pointer 1 sits at x = 152 and pointer 2 at x = 296.
            holder.salaryPointerContainer1.setX(pointerOffset1);
            holder.salaryPointerContainer2.setX(pointerOffset2);
        }

        // Needed because assigning widths on the layout params alone does not re-measure the
        // views.
        holder.salaryBarContainer.requestLayout();

        // The widths are computed even when the bar is hidden. It is shown only for a signed-in
        // user and for jobs whose project flag is not "Y", ignoring case.
        if (signedIn && !job.getIsProject().equalsIgnoreCase("Y")) {
            holder.salaryBarContainer.setVisibility(View.VISIBLE);
        } else {
            holder.salaryBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Callable for any row, because it takes all of its state as parameters. A string that fails
     * to parse, null included, leaves its value at 0, which layoutSalaryBars then raises to 1.
     * Example: user "abc" and job "80000" give user 1, so the user bar width is 20 + (int)(288 /
     * 80000) = 20. An exception from the layout step is swallowed, and the row keeps whatever bar
     * state it had.
     */
    public static void updateSalaryBar(Context context, SalaryBarMetrics metrics, MatchJobViewHolder holder, String userSalary, String jobSalary, boolean signedIn, MatchedJob job) {
        Navigator.logDebug(TAG, "salary bar string: user salary:" + userSalary + ", job salary:" + jobSalary);
        int jobSalaryValue = 0, userSalaryValue = 0;
        try {
            userSalaryValue = Integer.parseInt(userSalary);
        } catch (Exception e) {
        }
        try {
            jobSalaryValue = Integer.parseInt(jobSalary);
        } catch (Exception e) {
        }
        try {
            layoutSalaryBars(context, metrics, holder, userSalaryValue, jobSalaryValue, signedIn, job);
        } catch (Exception e) {
        }
        Navigator.logDebug(TAG, "salary bar parsed: user salary:" + userSalaryValue + ", job salary:" + jobSalaryValue);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against the parent with attach set to false gives the card the parent's
            // layout params, while the ListView attaches it.
            convertView = inflater.inflate(R.layout.match_job_card_layout, parent, false);
            MatchJobViewHolder holder = new MatchJobViewHolder(convertView);
            convertView.setTag(holder);
            // In right-to-left layouts the verification badge is realigned once per inflated card.
            // It is aligned to the icon's right edge, its left rule is cleared with 0, and
            // negative right and bottom margins of 10 dp let it overlap the icon's corner.
            if (Navigator.isRtl()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.verificationButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_company_icon);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
                layoutParams.setMargins(0, 0, (int) -(10 * density), (int) -(10 * density));
                holder.verificationButton.setLayoutParams(layoutParams);
            }
        }
        final MatchedJob item = getItem(position);
        final MatchJobViewHolder holder = (MatchJobViewHolder) convertView.getTag();

        // Each bind before the first measurement adds its own listener. Each listener removes
        // itself after it runs.
        if (!layoutReady) {
            final View rootView = convertView;
            convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    layoutReady = true;
                    // the bar metrics are measured only once
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.i(TAG, "onGlobalLayout change");
                    salaryMetrics = new SalaryBarMetrics();
                    // Example: with a bar 400 px wide, primaryPadding = 20, secondaryWidth = 92
                    // and barWidth = 400 - 20 - 92 = 288. With an arrow 24 px wide,
                    // pointerHalfWidth = 12.
                    salaryMetrics.primaryPadding = (int) (holder.salaryBar.getWidth() * 0.05f);
                    salaryMetrics.secondaryWidth = (int) (holder.salaryBar.getWidth() * 0.23f);
                    salaryMetrics.barWidth = holder.salaryBar.getWidth() - salaryMetrics.primaryPadding - salaryMetrics.secondaryWidth;
                    salaryMetrics.height = holder.salaryBar.getHeight();
                    salaryMetrics.pointerHalfWidth = (int) (holder.salaryArrow1.getWidth() * 0.5f);
                    // Used only for right-to-left layouts: pointers are placed leftward from the
                    // bar's right edge, less one pointer container's width.
                    salaryMetrics.anchorX = holder.salaryBar.getRight() - holder.salaryPointerContainer1.getWidth();

                    // show the tutorial once, pointing at the premium button
                    if (activity.isActive() && !AppPreferences.getInstance(activity).isTutorialViewed() && !AppPreferences.getInstance(activity).isTutorialViewStarted()) {
                        // The started flag is set before launching, so that another layout
                        // callback does not launch the tutorial a second time.
                        AppPreferences.getInstance(activity).setTutorialViewStarted(true);
                        Intent i = new Intent(activity, ImagePagerActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        int[] location = new int[2];
                        holder.paButton.getLocationOnScreen(location);
                        Point p = new Point();
                        activity.getWindowManager().getDefaultDisplay().getSize(p);
                        // The margin handed to the tutorial is the button's distance from the
                        // screen's leading edge. In right-to-left layouts it is screen width minus
                        // button width minus the button's left x: 1080 - 96 - 900 = 84.
                        if (Navigator.isRtl())
                            p.x = p.x - holder.paButton.getWidth() - location[0];
                        else
                            p.x = location[0];
                        i.putExtra("ib_pa_margin", p.x);
                        // Launched for a result with request code 2, so MainMenuActivity receives
                        // the outcome.
                        activity.startActivityForResult(i, 2);
                    }

                    // redraw the rows now that the metrics are known
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MatchJobsAdapter.this.notifyDataSetInvalidated();
                        }
                    }, 50);
                }
            });
        }

        holder.jobTitleView.setText(item.getTitle());
        holder.companyNameView.setText(item.getCompanyName());
        holder.locationView.setText(Navigator.getLocationText(getContext(), item));
        holder.experienceView.setText(activity.getString(R.string.experience) + " " + item.getExpFormatted());
        holder.functionalAreaView.setText(item.getCatName());
        if (premiumStatus.equals("Y")) {
            holder.paButton.setImageResource(R.drawable.button_pa);
        } else {
            holder.paButton.setImageResource(R.drawable.button_not_pa);
        }
        if (item.isSupportApprove())
            holder.verificationButton.setImageResource(2131233141);
        else
            holder.verificationButton.setImageResource(2131233135);

        // An empty user id leaves signedIn unchanged, so it stays true once any earlier bind has
        // set it.
        if (!session.getUserId().equals("")) {
            signedIn = true;
        }

        // Before the first measurement the bar is left as inflated. The invalidation posted from
        // the layout listener rebinds these rows once the metrics exist.
        if (salaryMetrics != null)
            updateSalaryBar(getContext(), salaryMetrics, holder, userSalary, item.getSalaryRangeMax(),
                    signedIn, item);
        Navigator.loadImageQuietly(item.getCompanyLogo(), holder.companyIcon, displayOptions);

        // The else branch clears the listener so that a recycled card does not keep the city
        // dialog of an earlier job.
        if (Navigator.hasMultipleCities(item)) {
            holder.locationView.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
                    builder.message(item.getCity())
                            .title(getContext().getString(R.string.multiple_cities))
                            .positiveAction(getContext().getString(R.string.ok));
                    DialogFragment as = DialogFragment.newInstance(builder);
                    activity.showDialogFragment(as);
                }
            });
        } else {
            holder.locationView.setOnClickListener(null);
        }

        // One listener serves both the logo and the company name. It opens the company detail
        // fragment only while the activity is active and the job is not confidential.
        View.OnClickListener ocl = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity.isActive() && !item.isConfidential())
                    activity.addSupportFragment(R.id.fragment_place, CompanyDetailFragment.newInstance(item.getCompanyId()), "companyDetail");
            }
        };

        holder.companyIcon.setOnClickListener(ocl);
        holder.companyNameView.setOnClickListener(ocl);

        // The dialog is built fresh on each click. Its message and logo follow the premium status
        // read at construction.
        holder.paButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.meltatec_premium_dialog_layout);

                TextView messageTv = (TextView) dialog.findViewById(R.id.tv_message);
                ImageView premiumLogo = (ImageView) dialog.findViewById(R.id.iv_premium_logo);
                if (premiumStatus.equals("Y")) {
                    messageTv.setText(R.string.need_assistance);
                    premiumLogo.setImageResource(R.drawable.meltatec_premium);
                } else {
                    messageTv.setText(R.string.become_premium_member);
                    premiumLogo.setImageResource(R.drawable.meltatec_premium_grey);

                }

                ImageButton ib_schedule_call = (ImageButton) dialog.findViewById(R.id.ib_schedule_call);
                ib_schedule_call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Calls are scheduled only for signed-in users, and everyone else gets the
                        // sign-in toast. The dialog is dismissed in both cases.
                        if (!session.getUserId().equals("")) {
                            activity.scheduleCall("old");
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.signin), Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.dislikeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The feedback screen gets the job id under the "jid" extra.
                Intent intent = new Intent(activity, MatchJobFeedbackActivity.class);
                intent.putExtra("jid", item.getJid());
                activity.startActivity(intent);
                Log.i(TAG, "start activity: MatchJobFeedbackActivity");

            }
        });

        return convertView;
    }

    /**
     * Every context lookup in this adapter goes to the hosting activity.
     */
    private Context getContext() {
        return activity;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public MatchedJob getItem(int position) {
        return jobs.get(position);
    }

}
