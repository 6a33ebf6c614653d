/*
 * Shows the full detail of one job and lets the user apply for it, save or unsave it, share it,
 * report it or ask for a call. It works in two modes. In match mode, when the arguments have no
 * "getJobDetail", the hosting activity hands over the job for a page index in onStart. In detail
 * mode the job is fetched from the server by its id, starting from onCreateView through
 * loadJobDetailIfNeeded. Every request is built the same way and passed to Navigator.runApiTask
 * with this fragment as listener, and onRequestSucceeded and onRequestFailed tell the replies
 * apart by comparing the request URL with resource strings. matchedJob, job, source, popUp and
 * isDeepLink are shared by all these paths, and the two broadcast receivers are registered in
 * onStart and onResume and removed again in onStop and onPause.
 */
package app.companies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.SnackBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import animations.AnimationHelper;
import animations.ListenableAnimation;
import app.adapters.ExtraDetailAdapter;
import app.adapters.JobRequirementAdapter;
import app.adapters.MatchJobsAdapter;
import app.core.ActionThrottle;
import app.core.UserSession;
import interfaces.BackHandler;
import callbacks.FragmentCallback;
import callbacks.JobNavigatorProvider;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import params.RequestParam;
import report.ReportDialog;
import pk.meltatec.models.ApplyJobModel.ApplyJobModel;
import pk.meltatec.models.ApplyJobModel.RestApplyJobModel;
import pk.meltatec.models.JobDetailModel.JobDetailModel;
import pk.meltatec.models.JobDetailModel.JobDetailResponse;
import pk.meltatec.models.JobDetailModel.PopUp;
import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.models.matchedJobModel.MatchedJob;
import pk.meltatec.models.scheduleCallModel.ScheduleCallContainer;
import pk.meltatec.models.scheduleCallModel.ScheduleCallModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.JobsActivity;
import pk.meltatec.seeker.LoginActivityMain;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.MatchJobFeedbackActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivityCompanyDetail;
import com.google.gson.Gson;
import com.rey.material.app.SimpleDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MatchJobFragment extends AppFragment implements ResponseListener, TitledFragment, BackHandler
{
	/**
	 * Public and static, so it can be read without a fragment instance; initViews overwrites it
	 * with the session's user id each time a view is created.
	 */
	public static String currentUserId = "";

	// views
	private TextView locationText;
	private View errorView;
	private TextView experienceText;
	private ImageView noDataImage;
	private TextView functionalAreaText;
	private TextView errorText1;
	private TextView publishedDateText;
	private TextView errorText2;
	private TextView applyByDateText;
	private Button retryButton;
	private WebView descriptionView;
	private RelativeLayout salaryBarContainer;
	private ListView requirementList;
	/**
	 * Only ever set to true, in drawSalaryBar, once the session has a non-empty user id; the
	 * salary bar is then drawn in its logged-in form.
	 */
	private boolean isLoggedIn;
	private ListView extraRequirementList;
	/**
	 * Pixels per dp, computed in onCreateView; applyRtlLayout uses it to turn the 10 dp badge
	 * margins into pixels.
	 */
	private float density;
	private JobRequirementAdapter requirementAdapter;
	private ExtraDetailAdapter extraRequirementAdapter;
	private Context appContext;
	private ViewGroup skillsContainer;
	/**
	 * Job source string in the form "<source>##<job id>[##<push time>]", taken once from the
	 * session in requestJobDetail; it is sent with the apply request or passed on to
	 * QuestionAnswerFragment, then set to null so it is forwarded only once.
	 */
	String source;
	private ArrayList<String> skillNames;
	/**
	 * Throttles the share menu item so that quick repeated taps do not open the chooser more than
	 * once.
	 */
	private ActionThrottle clickGuard;
	private int screenWidth;
	private ScrollView scrollView;
	/**
	 * Skill list delivered by the "updateSkillList" broadcast; applyForJob sends it as
	 * "user_skills" when it is not empty.
	 */
	String userSkills;
	/**
	 * Minimal job taken from the arguments (or built from matched_job); its jid keys every
	 * request, and an empty jobFairId marks a regular job rather than a job fair job.
	 */
	private Job job;
	private View divider;
	/**
	 * Pop-up info from the job detail response; when its showPopup is "Y", the apply buttons show
	 * showApplyPopUp instead of applying.
	 */
	private PopUp popUp;
	private Dialog applyDialog;
	/**
	 * Full job data shown on screen; null until it is loaded from the provider, the arguments or
	 * the detail response, and set back to null in onDestroy.
	 */
	private MatchedJob matchedJob;
	private MatchJobProvider matchedJobProvider;
	/**
	 * Only the job detail request is kept here, so that onDetach can stop it; apply, save and call
	 * requests are not tracked.
	 */
	ApiRequestTask requestTask;
	private ImageView decisionApplyImage;
	private ImageView decisionDiscardImage;
	private ViewGroup decisionContainer;
	/**
	 * True when the arguments contain "getJobDetail"; the job is then fetched by id, navigation
	 * taps are not wired, and the dislike and discard buttons are hidden.
	 */
	private boolean isJobDetailMode;
	private UserSession session;
	private ApplyJobModel applyJobModel;
	/**
	 * Set in onDestroy; both request callbacks return at once when it is true, so a late reply
	 * does not touch views that have been released.
	 */
	private boolean isDestroyed;
	private DisplayImageOptions imageOptions;
	private ViewGroup buttonContainer;
	private RelativeLayout invisibleBottomView;
	/**
	 * True when the fragment was opened from the user's job lists; jobsActivity is set only in
	 * that case and is told about each apply, save and unsave.
	 */
	private boolean fromMyJobs;
	private LinearLayout mainContainer;
	/**
	 * Premium status from the session, "Y" for premium; it is forced to "" when null, so the
	 * equals calls on it cannot fail.
	 */
	private String premiumFlag;
	private Menu optionsMenu;
	private ImageButton paButton;
	View focusView;
	private ImageView logoImage;
	private JobsActivity jobsActivity;
	private SnackBar snackBar;
	private RelativeLayout decisionViewContainer;
	/**
	 * False until the salary bar has been measured after a layout pass; it is reset after each
	 * detail load so that the bar is measured again.
	 */
	private boolean layoutReady;
	/**
	 * Salary bar geometry measured in observeLayout and passed to
	 * MatchJobsAdapter.updateSalaryBar; null until the first layout pass.
	 */
	private MatchJobsAdapter.SalaryBarMetrics layoutParams;
	/**
	 * Wraps mainContainer in the adapter's view holder so that the list adapter's salary bar
	 * drawing can be reused on this screen.
	 */
	private MatchJobsAdapter.MatchJobViewHolder layoutHolder;
	private String salaryRange;
	private ImageButton verificationButton;
	private View salaryBar1;
	private ImageButton dislikeButton;
	private View salaryBar2;
	private ImageButton discardButton;
	private FragmentCallback jobNavigator;
	private ImageButton saveButton;
	private ViewGroup parentLayout;
	private ImageButton saveButton2;
	private int listWidth;
	private TextView projectApplyText;
	/**
	 * Set by the previous and next buttons so that a second tap does not start another navigation.
	 */
	private boolean isNavigating;
	private ImageButton applyButton;
	private boolean fromPushNotification;
	private ImageButton previousButton;
	/**
	 * When true, the job id came from a deep link and is sent as "encrypted_job_id"; it is cleared
	 * once the detail reply supplies the plain id.
	 */
	private boolean isDeepLink;
	private ImageButton nextButton;
	private View progressContainer;
	private ImageView companyIcon;
	private ProgressView decisionProgress;
	private TextView jobTitleText;
	/**
	 * Filled lazily by getSnackBar from the hosting activity; showLoginSnackBar uses it directly,
	 * so getSnackBar must have run first (initViews does this).
	 */
	private SnackBar cachedSnackBar;
	private TextView companyNameText;
	/**
	 * Set from the "force_disable_navigation" argument; previous and next are then hidden with
	 * GONE whatever the navigator reports.
	 */
	private boolean navigationDisabled;
	/**
	 * Request code compared in onActivityResult.
	 */
	private int requestCode = 9;
	private final String tag = getClass().getSimpleName();
	/**
	 * "appliedJobs" keeps the bottom button container hidden in showButtonContainer.
	 */
	private String jobType = "";
	/**
	 * Trail of screens such as "jobDetail_1" or "companyDetail_1" from network search; onAttach
	 * replaces it with the argument list, and the company click handler appends to it and reads
	 * it.
	 */
	ArrayList<String> networkSearchTrail = new ArrayList<>();
	/**
	 * Runs the delayed back navigation after a failed load; onDestroy removes its pending
	 * callbacks.
	 */
	private Handler handler = new Handler();

	/**
	 * Receives "updateSkillList" while the fragment is started and continues the apply flow with
	 * the chosen skills; any exception is swallowed, so a missing job or a detached activity ends
	 * the flow silently.
	 */
	private final BroadcastReceiver skillListReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				userSkills = intent.getStringExtra("skillList");
				// Because && binds tighter than ||, this opens the question screen when questions
				// are required, or the city filter is "willingToRelocate", or the job lists any
				// cities; otherwise it applies straight away with no city.
				if (matchedJob.getApplyJobQuestion().equalsIgnoreCase("Y")
						|| matchedJob.getCityFilterExtraChk() != null && matchedJob.getCityFilterExtraChk().equals("willingToRelocate")
						|| matchedJob.getCitiesList() != null && matchedJob.getCitiesList().size() > 0) {
					((BaseActivity)getActivity()).addSupportFragment(R.id.fragment_place, QuestionAnswerFragment.newInstanceWithSkills(matchedJob.getCompanyId(),matchedJob.getJid(),matchedJob.getCity(),matchedJob.getCitiesList(),matchedJob.getCityFilterExtraChk(),matchedJob.getApplyJobQuestion(),source,userSkills), "QuestionAwnserDynamicFragment");
					// Cleared after handing the source to the question screen, so that a later
					// apply does not send it again.
					source = null;
				} else
					applyForJob(null,false);
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Receives "updateApplyButton" while the fragment is resumed and disables the apply button,
	 * the same state updateButtons sets for an applied job.
	 */
	private final BroadcastReceiver applyButtonReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (applyButton.isEnabled()) {
					applyButton.setEnabled(false);
				}
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Attached only in the network error state; it shows the loader state and sends the detail
	 * request again.
	 */
	private View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showViewState(1);
			requestJobDetail();
		}
	};

	/**
	 * Cannot be cancelled, so the only way out is the positive action, which restarts the landing
	 * activity in a new cleared task.
	 */
	private void showCompleteProfileDialog()
	{
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight)
		{
			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				dialog.dismiss();

				Intent nextActivity = new Intent(MatchJobFragment.this.getActivity(), MainLandingActivity.class);
				nextActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

				// A regular job (empty jobFairId) opens the landing screen with the
				// complete-profile instruction; a job fair job opens the profile itself.
				if(job.getJobFairId().equals(""))
					nextActivity.putExtra("show_complete_profile_instruction", true);
				else
					nextActivity.putExtra("show_profile", true);

				MatchJobFragment.this.startActivity(nextActivity);
			}
		};

		builder.message(getString(R.string.complete_your_profile_message))
				.title(getString(R.string.complete_your_profile_title))
				.positiveAction(getString(R.string.complete_profile));
		com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
		dialog.setCancelable(false);

		((BaseActivity)getActivity()).showDialog(dialog);
	}

	/**
	 * Returns the cached snack bar, or fetches it once from the activity; it throws when the
	 * activity does not implement SnackBarProvider, so hosts of this fragment must implement it.
	 */
	private SnackBar getSnackBar()
	{
		SnackBar bar = this.cachedSnackBar;
		if (bar == null) {
			if (!(getActivity() instanceof SnackBarProvider)) {
				throw new RuntimeException("Provide ISnackBar");
			}
			return this.cachedSnackBar = ((SnackBarProvider) getActivity()).getSnackBar();
		}
		return bar;
	}

	/**
	 * Shows the job's server message; Proceed opens the job's external URL with ACTION_VIEW, and
	 * Not now only closes the dialog.
	 */
	private void showExternalApplyDialog()
	{
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight)
		{
			@Override
			public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog)
			{
				super.onNegativeActionClicked(dialog);
				dialog.dismiss();
			}

			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog)
			{
				super.onPositiveActionClicked(dialog);
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(matchedJob.getExternalUrl()));
				MatchJobFragment.this.startActivity(intent);
			}
		};
		builder.message(matchedJob.getMsg())
				.title(getString(R.string.apply_job))
				.positiveAction(getString(R.string.proceed))
				.negativeAction(getString(R.string.not_now));

		com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);

		((BaseActivity)getActivity()).showDialog(dialog);
	}

	/**
	 * Wires the listeners used in both modes: the multiple-cities dialog, the company link, the
	 * premium dialog and feedback; previous/next and content taps are added only outside detail
	 * mode.
	 */
	private void setupClickListeners()
	{
		// This listener is set only when the job is already known; bindJob sets or clears it again
		// once the job has loaded.
		if (Navigator.hasMultipleCities(matchedJob))
		{
			locationText.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					SimpleDialog.Builder dialogEvents = new SimpleDialog.Builder(R.style.SimpleDialogLight);
					dialogEvents.message(matchedJob.getCity())
							.title(getContext().getString(R.string.multiple_cities))
							.positiveAction(getContext().getString(R.string.ok));
					com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(dialogEvents);
					((BaseActivity) getActivity()).showDialog(dialog);
				}
			});
		}

		// With an empty trail it always opens the company detail activity. Otherwise it appends
		// "companyDetail_1" on the first visit and "companyDetail_2" on the second, then counts
		// entries. Because | does not short-circuit and two of the terms test the whole list,
		// every entry counts once "companyDetail_2" or "jobDetail_2" is in the trail. Example:
		// ["jobDetail_1","companyDetail_1","jobDetail_2","companyDetail_2"] gives count 4, so the
		// screen goes back and the trail is cleared.
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(networkSearchTrail!=null && networkSearchTrail.size()>0) {
					if(!networkSearchTrail.contains("companyDetail_1")){
						networkSearchTrail.add("companyDetail_1");
					} else if(!networkSearchTrail.contains("companyDetail_2")){
						networkSearchTrail.add("companyDetail_2");
					}

					int count = 0;
					if(networkSearchTrail !=null && networkSearchTrail.size()>0){
						for(int i = 0; i<networkSearchTrail.size();i++){
							if(networkSearchTrail.get(i).contains("companyDetail_1") | networkSearchTrail.contains("companyDetail_2")
									| networkSearchTrail.get(i).contains("jobDetail_1") | networkSearchTrail.contains("jobDetail_2")){
								count++;
							}
						}
					}
					// Trail below the four-step limit: it opens the company detail activity and
					// passes the trail along, so that screen can continue it; confidential
					// companies are not opened.
					if(networkSearchTrail !=null && networkSearchTrail.contains("companyDetail_1") && count!=4 ){
						if(!matchedJob.isConfidential()){
							Intent detail = new Intent(getActivity(), MainActivityCompanyDetail.class);
							detail.putExtra("id", matchedJob.getCompanyId());
							detail.putStringArrayListExtra("isFromNetworkMainSearch", networkSearchTrail);
							startActivity(detail);
						}
					}
					else if(networkSearchTrail !=null && networkSearchTrail.contains("companyDetail_2") && count==4){
						getActivity().onBackPressed();
						networkSearchTrail.clear();
					}
					else if(!matchedJob.isConfidential())
					{
						((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place, CompanyDetailFragment.newInstance(matchedJob.getCompanyId()),"companyDetail");
					}
				}
				else {
					Intent detail = new Intent(getActivity(), MainActivityCompanyDetail.class);
					detail.putExtra("id", matchedJob.getCompanyId());
					startActivity(detail);
				}
			}
		};
		companyIcon.setOnClickListener(listener);
		companyNameText.setOnClickListener(listener);
		// Opens a title-less custom dialog: premium users see the need-assistance message and
		// logo, others the become-premium variant; initViews hides this button, so it only acts if
		// something makes it visible again.
		paButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(getActivity());

				// requires to remove the title bar of dialog box
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.meltatec_premium_dialog_layout);

				TextView tv_message = (TextView)dialog.findViewById(R.id.tv_message);
				ImageView iv_premium_logo = (ImageView) dialog.findViewById(R.id.iv_premium_logo);

				if(premiumFlag.equals("Y")){
					// Need Assistance
					tv_message.setText(R.string.need_assistance);
					iv_premium_logo.setImageResource(R.drawable.meltatec_premium);
				}else{
					// Become Premium Member
					tv_message.setText(R.string.become_premium_member);
					iv_premium_logo.setImageResource(R.drawable.meltatec_premium_grey);
				}

				ImageButton btn_schedule_call = (ImageButton)dialog.findViewById(R.id.ib_schedule_call);

				// Asks for a call through the "old" endpoint only for a signed-in user; in both
				// cases the dialog is closed afterwards.
				btn_schedule_call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// check if user is logged in
						if (session.getUserId().equals("")) {
								showSnackBar(getString(R.string.signin));
							} else {
								scheduleCall("old");
							}

					dialog.dismiss();

					}
				});

				dialog.show();

			}
		});
		// Opens the feedback screen for this job; updateButtons hides the button in detail mode.
		dislikeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MatchJobFeedbackActivity.class);
				i.putExtra("jid", matchedJob.getJid());
				startActivity(i);
				Log.i(tag, "start activity: MatchJobFeedbackActivity");
			}
		});

		if (!isJobDetailMode)
			setupNavigationListeners();
	}

	private void showProjectApplyDialog()
	{
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight)
		{
			@Override
			public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog)
			{
				super.onNegativeActionClicked(dialog);
				dialog.dismiss();
			}

			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog)
			{
				super.onPositiveActionClicked(dialog);
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(matchedJob.getExternalUrl()));
				MatchJobFragment.this.startActivity(intent);
			}
		};
		builder.message("This project can be applied through Kestrel App")
				.title(getString(R.string.apply_project))
				.positiveAction(getString(R.string.proceed))
				.negativeAction(getString(R.string.not_now));

		com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);

		((BaseActivity)getActivity()).showDialog(dialog);
	}

	/**
	 * any tap on the content goes back to the previous screen
	 */
	private void setupNavigationListeners()
	{
		mainContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});
		requirementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getActivity().onBackPressed();
			}
		});
		extraRequirementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getActivity().onBackPressed();
			}
		});
		// Consumes long clicks on the description so the WebView's text selection does not start.
		descriptionView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		if (getActivity() != null) {
			// The WebView eats ordinary clicks, so taps are recognised with a gesture detector;
			// returning its result consumes only the single tap, and other touches still reach the
			// WebView for scrolling.
			GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(),
					new GestureDetector.SimpleOnGestureListener() {
				@Override
				public void onLongPress(MotionEvent event) {}

				@Override
				public boolean onSingleTapUp(MotionEvent event) {
					getActivity().onBackPressed();
					return true;
				}
			});
			descriptionView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});
		}
	}

	/**
	 * Only called from loadJobDetailIfNeeded, so the apply, save and navigation buttons respond
	 * only in detail mode. Each apply handler runs the same checks in order: signed in, profile
	 * complete, pop-up, external link, skills layer, then either a direct apply or the question
	 * screen.
	 */
	private void setupActionListeners()
	{
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (UserSession.getInstance(getActivity()).getUserId().equalsIgnoreCase("")) {
					showLoginSnackBar(getResources().getString(R.string.login_first_apply_job));
				} else if (!Navigator.isProfileComplete()) {
					// Records the job as pending in the session only for a regular job that needs
					// no questions and no relocation choice; in every case the complete-profile
					// dialog follows.
					if (job.getJobFairId().equals("") && !matchedJob.getApplyJobQuestion().equalsIgnoreCase("Y")
							&& (matchedJob.getCityFilterExtraChk() == null
							|| !matchedJob.getCityFilterExtraChk().equals("willingToRelocate"))) {
						session.setPendingJobId(matchedJob.getJid());
						session.setPendingExternalLink(matchedJob.getExternalLink());
					}
					showCompleteProfileDialog();
				} else if (popUp != null && popUp.getShowPopup().equalsIgnoreCase("Y")) {
					showApplyPopUp();
				} else if (matchedJob.getExternalLink().equalsIgnoreCase("Y")) {
					showExternalApplyDialog();
				} else if (matchedJob.getShowSkillsLayer().equalsIgnoreCase("Y")) {
					((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place,
							JobSkillsFragment.newInstance(matchedJob.getTitle(), matchedJob.getCompanyName(), matchedJob.getCity(),
							matchedJob.getCountry(), matchedJob.getSkillNiceToHave()), "JobSkillsFragment");
				} else if (!matchedJob.getApplyJobQuestion().equalsIgnoreCase("Y")
						&& (matchedJob.getCityFilterExtraChk() == null
						|| !matchedJob.getCityFilterExtraChk().equals("willingToRelocate"))
						&& (matchedJob.getCitiesList() == null || matchedJob.getCitiesList().size() <= 0)) {
					applyForJob(null, false);
				} else {
					((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place,
							QuestionAnswerFragment.newInstance(matchedJob.getCompanyId(), matchedJob.getJid(), matchedJob.getCity(),
							matchedJob.getCitiesList(), matchedJob.getCityFilterExtraChk(),
							matchedJob.getApplyJobQuestion(), source), "QuestionAwnserDynamicFragment");
					source = null;
				}
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (UserSession.getInstance(getActivity()).getUserId().equalsIgnoreCase("")) {
					showLoginSnackBar(getResources().getString(R.string.login_first_save_job));
				} else if (saveButton.getTag().toString().equalsIgnoreCase("saved")) {
					unsaveJob();
				} else {
					saveJob();
				}
			}
		});
		// Project variant of apply: the external link is checked before sign-in, so external
		// projects open the hand-off dialog even for signed-out users.
		projectApplyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (matchedJob.getExternalLink().equalsIgnoreCase("Y")) {
					showProjectApplyDialog();
				} else if (UserSession.getInstance(getActivity()).getUserId().equalsIgnoreCase("")) {
					showLoginSnackBar(getResources().getString(R.string.login_first_apply_job));
				} else if (!Navigator.isProfileComplete()) {
					if (job.getJobFairId().equals("") && !matchedJob.getApplyJobQuestion().equalsIgnoreCase("Y")
							&& (matchedJob.getCityFilterExtraChk() == null
							|| !matchedJob.getCityFilterExtraChk().equals("willingToRelocate"))) {
						session.setPendingJobId(matchedJob.getJid());
						session.setPendingExternalLink(matchedJob.getExternalLink());
					}
					showCompleteProfileDialog();
				} else if (popUp != null && popUp.getShowPopup().equalsIgnoreCase("Y")) {
					showApplyPopUp();
				} else if (matchedJob.getExternalLink().equalsIgnoreCase("Y")) {
					showExternalApplyDialog();
				} else if (matchedJob.getShowSkillsLayer().equalsIgnoreCase("Y")) {
					((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place,
							JobSkillsFragment.newInstance(matchedJob.getTitle(), matchedJob.getCompanyName(), matchedJob.getCity(),
							matchedJob.getCountry(), matchedJob.getSkillNiceToHave()), "JobSkillsFragment");
				} else if (!matchedJob.getApplyJobQuestion().equalsIgnoreCase("Y")
						&& (matchedJob.getCityFilterExtraChk() == null
						|| !matchedJob.getCityFilterExtraChk().equals("willingToRelocate"))
						&& (matchedJob.getCitiesList() == null || matchedJob.getCitiesList().size() <= 0)) {
					applyForJob(null, false);
				} else {
					((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place,
							QuestionAnswerFragment.newInstance(matchedJob.getCompanyId(), matchedJob.getJid(), matchedJob.getCity(),
							matchedJob.getCitiesList(), matchedJob.getCityFilterExtraChk(),
							matchedJob.getApplyJobQuestion(), source), "QuestionAwnserDynamicFragment");
					source = null;
				}
			}
		});
		// Second save button shown for projects; it toggles in the same way using its own tag.
		saveButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (UserSession.getInstance(getActivity()).getUserId().equalsIgnoreCase("")) {
					showLoginSnackBar(getResources().getString(R.string.login_first_save_job));
				} else if (saveButton2.getTag().toString().equalsIgnoreCase("saved")) {
					unsaveJob();
				} else {
					saveJob();
				}
			}
		});
		// The navigator moves to the other job; isNavigating blocks a second tap from starting
		// another move.
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isNavigating) {
					return;
				}
				isNavigating = true;
				jobNavigator.showPrevious();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isNavigating) {
					return;
				}
				isNavigating = true;
				jobNavigator.showNext();
			}
		});
	}

	/**
	 * Fetches job detail, or job fair job detail when jobFairId is set, as a GET with app key, id,
	 * language and job id in the query and the rest in the JSON body. A stored source is read once
	 * and cleared from the session; it is sent only when its id part matches this job. Offline it
	 * shows the network error state; a failure while starting the request shows the general error
	 * state.
	 */
	private void requestJobDetail()
	{
		if (Navigator.isNetworkConnected(getActivity())) {
			showLoader();
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject body = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			params.add(new RequestParam("job_id", job.getJid()));
			String url = "";
			try {
				if (job.getJobFairId().equals("")) {
					url = getResources().getString(R.string.rest_jobDetailNew);
					if (!session.getJobSource().equals("")) {
						source = session.getJobSource();
						session.setJobSource("");
						// source is stored as "<source>##<job id>[##<push time>]"
						String[] parts = source.split("##");
						// Example: "PushNotification##123##<time>" with job 123 sends source
						// "PushNotification" and push_time "<time>"; a source for job 456 is kept
						// in the field but not sent here.
						if (parts.length > 1 && parts[1].equals(job.getJid())) {
							body.put("source", parts[0]);
							if (parts[0].equals("PushNotification") && parts.length > 2) {
								body.put("push_time", parts[2]);
							}
						}
					}
				} else {
					url = getResources().getString(R.string.rest_jobFairJobDetails);
				}
				// A deep-link id is sent as "encrypted_job_id" instead of "jid";
				// onRequestSucceeded clears isDeepLink once the real id is known.
				if (isDeepLink) {
					body.put("encrypted_job_id", "" + job.getJid());
				} else {
					body.put("jid", job.getJid());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Navigator.ApiRequest request = new Navigator.ApiRequest();
				request.method = "GET";
				request.function = url;
				request.getParams = params;
				request.postParams = body;
				Navigator.pendingGradeName = url;
				ApiRequestTask task = new ApiRequestTask();
				// Kept so that onDetach can stop this request if the fragment leaves before the
				// reply.
				requestTask = task;
				task.setListener(this);
				task.url = url;
				Navigator.runApiTask(task, request);
			} catch (Exception e) {
				showViewState(3);
			}
		} else {
			showViewState(4);
		}
	}

	/**
	 * Uses snackBar, which initViews sets, so it must not be called before onCreateView.
	 */
	private void showSnackBar(String message)
	{
		Navigator.hideKeyboard(getActivity());
		snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
		snackBar.text(message);
		snackBar.show(getActivity());
	}

	/**
	 * Posts an application for the current job. city and willingToRelocate come from the question
	 * screen; null and false leave them out. It returns silently when no wait dialog could be
	 * shown; the task receives the dialog, so it can close it when done.
	 */
	public void applyForJob(String city, boolean willingToRelocate)
	{
		if (Navigator.isNetworkConnected(getActivity())) {
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject body = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
			if (dialog == null) {
				return;
			}
			try {
				body.put("appKey", Navigator.clientKey);
				body.put("appId", Navigator.appId);
				body.put("lang", Navigator.getLanguage());
				body.put("user_id", session.getUserId());
				body.put("job_id", job.getJid());
				if (city != null && !city.equals("")) {
					body.put("job_city", city);
				}
				if (willingToRelocate) {
					body.put("willingToRelocate", "Y");
				}
				// Skills are sent only when the skill receiver has delivered a non-empty list.
				String skills = userSkills;
				if (skills != null && !skills.equalsIgnoreCase("")) {
					body.put("user_skills", userSkills);
				}
				// Job fair jobs send the fair and company ids and are logged with the "AppSearch"
				// source; regular jobs log their stored source only when its id part matches this
				// job, otherwise "AppSearch".
				boolean isRegularJob = job.getJobFairId().equals("");
				boolean sourceTracked = true;
				if (!isRegularJob) {
					body.put("jobFairID", job.getJobFairId());
					body.put("company_id", job.getCompanyId());
					sourceTracked = false;
				} else {
					String jobSource = source;
					if (jobSource != null && !jobSource.equals("")) {
						String[] parts = source.split("##");
						if (parts.length > 1 && parts[1].equals(job.getJid())) {
							body.put("source", parts[0]);
							if (parts[0].equals("PushNotification") && parts.length > 2) {
								body.put("push_time", parts[2]);
							}
							Navigator.trackEvent(getActivity(), "ApplyJobSource", parts[0], "", 0L);
						} else {
							sourceTracked = false;
						}
					} else {
						sourceTracked = false;
					}
				}
				if (!sourceTracked) {
					Navigator.trackEvent(getActivity(), "ApplyJobSource", "AppSearch", "", 0L);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url;
			// The URL picks the endpoint, and onRequestSucceeded later matches the reply against
			// these same URLs.
			if (job.getJobFairId().equals("")) {
				url = getResources().getString(R.string.rest_applyJob);
			} else {
				url = getResources().getString(R.string.rest_jobFairApplyJob);
			}
			try {
				Navigator.ApiRequest request = new Navigator.ApiRequest();
				request.method = "POST";
				request.function = url;
				request.getParams = params;
				request.postParams = body;
				Navigator.pendingGradeName = url;
				ApiRequestTask task = new ApiRequestTask();
				task.setDialog(dialog);
				task.setListener(this);
				task.url = url;
				Navigator.runApiTask(task, request);
			} catch (Exception e) {
				showSnackBar(getResources().getString(R.string.server_unreachable));
			}
		} else {
			showSnackBar(getResources().getString(R.string.network_not_available));
		}
	}

	/**
	 * Saves the job for the signed-in user; a deep-link id goes as "encrypted_job_id", otherwise
	 * as "job_id". It returns silently when no wait dialog could be shown.
	 */
	private void saveJob()
	{
		if (Navigator.isNetworkConnected(getActivity())) {
			Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
			if (dialog == null) {
				return;
			}
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject body = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			params.add(new RequestParam("user_id", session.getUserId()));
			try {
				body.put("user_id", session.getUserId());
				body.put("webId", Navigator.appType);
				if (isDeepLink) {
					body.put("encrypted_job_id", job.getJid());
				} else {
					body.put("job_id", job.getJid());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = getResources().getString(R.string.rest_save_job);
			try {
				Navigator.ApiRequest request = new Navigator.ApiRequest();
				request.method = "POST";
				request.function = url;
				request.getParams = params;
				request.postParams = body;
				Navigator.pendingGradeName = url;
				ApiRequestTask task = new ApiRequestTask();
				task.setDialog(dialog);
				task.setListener(this);
				task.url = url;
				Navigator.runApiTask(task, request);
			} catch (Exception e) {
				showSnackBar(getResources().getString(R.string.server_unreachable));
			}
		} else {
			showSnackBar(getResources().getString(R.string.network_not_available));
		}
	}

	/**
	 * "new" uses the newer schedule-call endpoint (from the premium pop-up), and any other value
	 * uses the older one (from the premium dialog). The reply is parsed by a different model for
	 * each endpoint.
	 */
	private void scheduleCall(final String profileType)
	{
		if (Navigator.isNetworkConnected(getActivity())) {
			Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
			if (dialog == null) {
				return;
			}
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject body = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			params.add(new RequestParam("user_id", session.getUserId()));
			try {
				body.put("appKey", Navigator.clientKey);
				body.put("appId", Navigator.appId);
				body.put("lang", Navigator.getLanguage());
				body.put("user_id", session.getUserId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url;
			if (profileType.equals("new")) {
				url = getResources().getString(R.string.rest_schedule_call_new);
			} else {
				url = getResources().getString(R.string.rest_schedule_call);
			}
			try {
				Navigator.ApiRequest request = new Navigator.ApiRequest();
				request.method = "POST";
				request.function = url;
				request.getParams = params;
				request.postParams = body;
				Navigator.pendingGradeName = url;
				ApiRequestTask task = new ApiRequestTask();
				task.setDialog(dialog);
				task.setListener(this);
				task.url = url;
				Navigator.runApiTask(task, request);
			} catch (Exception e) {
				showSnackBar(getResources().getString(R.string.server_unreachable));
			}
		} else {
			showSnackBar(getResources().getString(R.string.network_not_available));
		}
	}

	/**
	 * Unsaves using the "jid" key, which differs from the "job_id" key that saveJob sends.
	 */
	private void unsaveJob()
	{
		if (Navigator.isNetworkConnected(getActivity())) {
			Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
			if (dialog == null) {
				return;
			}
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject body = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			params.add(new RequestParam("user_id", session.getUserId()));
			try {
				body.put("user_id", session.getUserId());
				body.put("jid", job.getJid());
				Log.d(tag, "calLServiceForUnsaveJob: job ID" + job.getJid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = getResources().getString(R.string.rest_unSaveJob);
			try {
				Navigator.ApiRequest request = new Navigator.ApiRequest();
				request.method = "POST";
				request.function = url;
				request.getParams = params;
				request.postParams = body;
				Navigator.pendingGradeName = url;
				ApiRequestTask task = new ApiRequestTask();
				task.setDialog(dialog);
				task.setListener(this);
				task.url = url;
				Navigator.runApiTask(task, request);
			} catch (Exception e) {
				showSnackBar(getResources().getString(R.string.server_unreachable));
			}
		} else {
			showSnackBar(getResources().getString(R.string.network_not_available));
		}
	}

	/**
	 * In detail mode it hides discard, also hides save for job fair jobs, and starts the fetch
	 * before the action buttons are wired.
	 */
	private void loadJobDetailIfNeeded()
	{
		if (isJobDetailMode) {
			discardButton.setVisibility(View.GONE);
			if (!job.getJobFairId().equals("")) {
				saveButton.setVisibility(View.GONE);
			}
			requestJobDetail();
			setupActionListeners();
		}
	}

	/**
	 * Syncs both save buttons with isSaved; the tags set here drive the save-or-unsave choice in
	 * the click handlers.
	 */
	private void updateSaveButtons()
	{
		if (matchedJob.getIsSaved().equalsIgnoreCase("Y")) {
			saveButton.setImageDrawable(getResources().getDrawable(R.drawable.button_job_saved));
			saveButton2.setImageDrawable(getResources().getDrawable(R.drawable.button_job_saved));
			saveButton.setTag("saved");
			saveButton2.setTag("Saved");
		} else {
			saveButton.setImageDrawable(getResources().getDrawable(R.drawable.button_job_save));
			saveButton2.setImageDrawable(getResources().getDrawable(R.drawable.button_job_save));
			saveButton.setTag("save");
			saveButton2.setTag("save");
		}
	}

	/**
	 * Shows the server pop-up in a custom layout. A premium ("pa") pop-up shows only the
	 * schedule-call button and can be cancelled; any other pop-up shows apply and cancel and can
	 * only be closed with its buttons. Apply resumes the apply checks from the external link step.
	 */
	private void showApplyPopUp()
	{
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight)
		{
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				super.onCancel(dialogInterface);
				dialogInterface.dismiss();
			}

			@Override
			public void onBuildDone(final com.rey.material.app.Dialog dialog) {
				super.onBuildDone(dialog);
				TextView messageText = (TextView) dialog.findViewById(R.id.tv_message);
				TextView captionText = (TextView) dialog.findViewById(R.id.tv_caption);
				ImageView placeholderImage = (ImageView) dialog.findViewById(R.id.iv_placeholder);
				Button actionButton = (Button) dialog.findViewById(R.id.btn_action);
				Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
				ImageButton scheduleCallButton = (ImageButton) dialog.findViewById(R.id.btn_schedule_call);
				actionButton.setText(MatchJobFragment.this.getString(R.string.apply));
				captionText.setText(popUp.getMessage_heding());
				messageText.setText(popUp.getMessage());
				if (isPremiumPopUp()) {
					placeholderImage.setImageResource(R.drawable.priority_job_alert);
					actionButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					scheduleCallButton.setVisibility(View.VISIBLE);
				} else {
					placeholderImage.setImageResource(R.drawable.apply_job_alert);
					actionButton.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.VISIBLE);
					scheduleCallButton.setVisibility(View.GONE);
				}
				captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MatchJobFragment.this.getResources().getDimension(R.dimen.alert_text_size));
				messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MatchJobFragment.this.getResources().getDimension(R.dimen.alert_text_size));
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						if (matchedJob.getExternalLink().equalsIgnoreCase("Y")) {
							showExternalApplyDialog();
						} else if (matchedJob.getShowSkillsLayer().equalsIgnoreCase("Y")) {
							((BaseActivity) MatchJobFragment.this.getActivity()).addSupportFragment(R.id.fragment_place,
									JobSkillsFragment.newInstance(matchedJob.getTitle(), matchedJob.getCompanyName(), matchedJob.getCity(),
									matchedJob.getCountry(), matchedJob.getSkillNiceToHave()), "JobSkillsFragment");
						} else if (!matchedJob.getApplyJobQuestion().equalsIgnoreCase("Y")
								&& (matchedJob.getCityFilterExtraChk() == null
								|| !matchedJob.getCityFilterExtraChk().equals("willingToRelocate"))
								&& (matchedJob.getCitiesList() == null || matchedJob.getCitiesList().size() <= 0)) {
							applyForJob(null, false);
						} else {
							((BaseActivity) MatchJobFragment.this.getActivity()).addSupportFragment(R.id.fragment_place,
									QuestionAnswerFragment.newInstance(matchedJob.getCompanyId(), matchedJob.getJid(), matchedJob.getCity(),
									matchedJob.getCitiesList(), matchedJob.getCityFilterExtraChk(),
									matchedJob.getApplyJobQuestion(), source), "QuestionAwnserDynamicFragment");
							source = null;
						}
					}
				});
				scheduleCallButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						scheduleCall("new");
						dialog.dismiss();
					}
				});
			}
		};
		// The views looked up in onBuildDone come from this layout, so its ids must match.
		builder.contentView(R.layout.custom_pop_up_view);
		DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(builder);
		if (isPremiumPopUp()) {
			dialogFragment.setCancelable(true);
		} else {
			dialogFragment.setCancelable(false);
		}
		// Shown through the child fragment manager, unlike the other dialogs, which go through
		// BaseActivity.showDialog.
		dialogFragment.show(getChildFragmentManager(), null);
	}

	/**
	 * Match-mode factory: no "getJobDetail", so onStart asks the host's MatchJobProvider for the
	 * job at this index.
	 */
	public static MatchJobFragment newInstance(int pageIndex)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("page_index", pageIndex);
		MatchJobFragment fragment = new MatchJobFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Detail-mode factory from a bare id and title; from selects the flag the full factory sets,
	 * and typeOfJob is empty.
	 */
	public static MatchJobFragment newInstance(String jid, String title, String from)
	{
		Job job = new Job();
		job.setJid(jid);
		job.setTitle(title);
		return newInstance(job, from, "");
	}

	/**
	 * Detail-mode factory for network search; it sets no source flag, auto_apply or navigation
	 * lock, so all of them read as false.
	 */
	public static MatchJobFragment newInstance(String jid, String title, ArrayList<String> networkSearchTrail)
	{
		Job job = new Job();
		job.setJid(jid);
		job.setTitle(title);
		Bundle bundle = new Bundle();
		bundle.putBoolean("getJobDetail", true);
		bundle.putStringArrayList("isFromNetworkMainSearch", networkSearchTrail);
		bundle.putParcelable("Job", job);
		MatchJobFragment fragment = new MatchJobFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * from maps to one flag: "myJobs" (exact case) sets fromMyJobs plus typeOfJob, and the others
	 * are compared ignoring case. Unknown values set no flag. "getJobDetail" is always set, so
	 * every instance from this factory runs in detail mode.
	 */
	public static MatchJobFragment newInstance(Job job, String from, String typeOfJob, boolean autoApply, boolean forceDisableNavigation)
	{
		Bundle bundle = new Bundle();
		if (from.equals("myJobs")) {
			bundle.putBoolean("fromMyJobs", true);
			bundle.putString("typeOfJob", typeOfJob);
		} else if (from.equalsIgnoreCase("push_notification")) {
			bundle.putBoolean("push_notification", true);
		} else if (from.equalsIgnoreCase("isDeepLink")) {
			bundle.putBoolean("isDeepLink", true);
		} else if (from.equalsIgnoreCase("fromNetworkSearch")) {
			bundle.putBoolean("fromNetworkSearch", true);
		}
		bundle.putBoolean("getJobDetail", true);
		bundle.putBoolean("auto_apply", autoApply);
		bundle.putBoolean("force_disable_navigation", forceDisableNavigation);
		bundle.putParcelable("Job", job);
		MatchJobFragment fragment = new MatchJobFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Reads the mode, creates a fresh session, looks up every view and sets the starting
	 * visibility. A "matched_job" argument supplies the job directly and does not turn on detail
	 * mode.
	 */
	private void initViews(View root)
	{
		if (getArguments() != null) {
			if (getArguments().containsKey("matched_job")) {
				matchedJob = (MatchedJob) getArguments().getParcelable("matched_job");
				(job = new Job()).setJid(matchedJob.getJid());
				getActivity().setTitle(getActivity().getResources().getString(R.string.job_detail));
			} else if (getArguments().containsKey("getJobDetail")) {
				isJobDetailMode = getArguments().containsKey("getJobDetail");
			}
		}
		snackBar = getSnackBar();
		if (!isJobDetailMode) {
			getActivity().invalidateOptionsMenu();
		}
		premiumFlag = (session = new UserSession(getActivity())).getPremiumStatus();
		salaryRange = session.getUserSalary();
		if (premiumFlag == null) {
			premiumFlag = "";
		}
		salaryBarContainer = (RelativeLayout) root.findViewById(R.id.fl_salary_bar_container);
		invisibleBottomView = (RelativeLayout) root.findViewById(R.id.invisibleBottomView);
		paButton = (ImageButton) root.findViewById(R.id.ib_pa);
		verificationButton = (ImageButton) root.findViewById(R.id.ibVerificationStatus);
		dislikeButton = (ImageButton) root.findViewById(R.id.ib_dislike_job);
		discardButton = (ImageButton) root.findViewById(R.id.ib_job_discard);
		saveButton = (ImageButton) root.findViewById(R.id.ib_job_save);
		saveButton2 = (ImageButton) root.findViewById(R.id.ib_job_save2);
		projectApplyText = (TextView) root.findViewById(R.id.ib_project_apply);
		applyButton = (ImageButton) root.findViewById(R.id.ib_job_apply);
		previousButton = (ImageButton) root.findViewById(R.id.ib_job_previous);
		nextButton = (ImageButton) root.findViewById(R.id.ib_job_next);
		companyIcon = (ImageView) root.findViewById(R.id.iv_company_icon);
		// The error layout is wrapped in a container; its first child is what showViewState shows
		// and hides.
		errorView = ((ViewGroup) root.findViewById(R.id.error_view)).getChildAt(0);
		noDataImage = (ImageView) root.findViewById(R.id.noDataFound_Image);
		errorText1 = (TextView) root.findViewById(R.id.noDataFound_Text1);
		errorText2 = (TextView) root.findViewById(R.id.noDataFound_Text2);
		retryButton = (Button) root.findViewById(R.id.retry);
		decisionContainer = (ViewGroup) root.findViewById(R.id.ll_selection_decision_container);
		decisionApplyImage = (ImageView) root.findViewById(R.id.tv_selection_decision_apply);
		decisionDiscardImage = (ImageView) root.findViewById(R.id.tv_selection_decision_discard);
		parentLayout = (ViewGroup) root.findViewById(R.id.rl_parent);
		skillsContainer = (ViewGroup) root.findViewById(R.id.ll_skills);
		buttonContainer = (ViewGroup) root.findViewById(R.id.ll_btn_container);
		scrollView = (ScrollView) root.findViewById(R.id.sv);
		decisionViewContainer = (RelativeLayout) root.findViewById(R.id.rl_decision_view_container);
		salaryBar1 = root.findViewById(R.id.v_salary_bar_1);
		salaryBar2 = root.findViewById(R.id.v_salary_bar_2);
		mainContainer = (LinearLayout) root.findViewById(R.id.mainContainer);
		jobTitleText = (TextView) root.findViewById(R.id.tv_job_title);
		companyNameText = (TextView) root.findViewById(R.id.tv_company_name);
		locationText = (TextView) root.findViewById(R.id.tv_company_location);
		experienceText = (TextView) root.findViewById(R.id.tv_experience);
		functionalAreaText = (TextView) root.findViewById(R.id.tv_functional_area);
		publishedDateText = (TextView) root.findViewById(R.id.tv_published_date);
		applyByDateText = (TextView) root.findViewById(R.id.tv_apply_by_date);
		descriptionView = (WebView) root.findViewById(R.id.tv_job_description);
		decisionProgress = (ProgressView) (progressContainer = root.findViewById(R.id.progressview))
				.findViewById(R.id.progressBar);
		requirementList = (ListView) root.findViewById(R.id.lv_job_requirement);
		extraRequirementList = (ListView) root.findViewById(R.id.lv_job_requirement1);
		divider = root.findViewById(R.id.divider_view);
		// The holder looks up the salary bar views inside mainContainer, so it must be created
		// after the layout is inflated.
		layoutHolder = new MatchJobsAdapter.MatchJobViewHolder(mainContainer);
		currentUserId = session.getUserId();
		paButton.setVisibility(View.GONE);
		// In detail mode the content stays hidden until the reply arrives, and the host's tab
		// strip is hidden if the host has one.
		if (isJobDetailMode) {
			mainContainer.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
			hideButtonContainer();
			HorizontalScrollView tabs = (TabLayout) getActivity().findViewById(R.id.tabanim_tabs);
			if (tabs != null) {
				tabs.setVisibility(View.GONE);
			}
			decisionContainer.setVisibility(View.GONE);
			getActivity().setTitle(getActivity().getResources().getString(R.string.job_detail));
		} else {
			buttonContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * GONE when navigation is locked or there is no navigator; INVISIBLE keeps the button's space
	 * when there is simply no next job.
	 */
	private void updateNextButton()
	{
		if (navigationDisabled) {
			nextButton.setVisibility(View.GONE);
		} else {
			FragmentCallback navigator = this.jobNavigator;
			if (navigator == null) {
				nextButton.setVisibility(View.GONE);
			} else if (navigator.hasNext()) {
				nextButton.setVisibility(View.VISIBLE);
			} else {
				nextButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void updatePreviousButton()
	{
		if (navigationDisabled) {
			previousButton.setVisibility(View.GONE);
		} else {
			FragmentCallback navigator = this.jobNavigator;
			if (navigator == null) {
				previousButton.setVisibility(View.GONE);
			} else if (navigator.hasPrevious()) {
				previousButton.setVisibility(View.VISIBLE);
			} else {
				previousButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Adds a 300x50 banner only when the "adType" setting exists; the banner stays GONE until an
	 * ad loads, so a failed load leaves no empty gap.
	 */
	private void loadAd(View root)
	{
		if (Navigator.getSettingValue(root.getContext(), "adType") != null) {
			AdView adView = new AdView(root.getContext());
			((ViewGroup) root.findViewById(R.id.fl_adplaceholder)).addView(adView);
			adView.setAdSize(new AdSize(300, 50));
			adView.setVisibility(View.GONE);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(LoadAdError error) {
					super.onAdFailedToLoad(error);
					Log.d(tag, "onAdFailedToLoad: " + error);
				}

				@Override
				public void onAdLoaded() {
					Log.d(tag, "onAdLoaded: ");
					adView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdOpened() {
					Log.d(tag, "onAdLoaded: ");
				}
			});
			adView.setAdUnitId(getString(R.string.ads_job_listing_300x50));
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Draws the salary bar from the metrics measured in observeLayout; with no job the max salary
	 * is "".
	 */
	private void drawSalaryBar()
	{
		MatchedJob current = matchedJob;
		String maxSalary = current != null ? current.getSalaryRangeMax() : "";
		if (!session.getUserId().equals("")) {
			isLoggedIn = true;
		}
		MatchJobsAdapter.updateSalaryBar(getContext(), layoutParams, layoutHolder, salaryRange, maxSalary, isLoggedIn, matchedJob);
	}

	/**
	 * The divider between the two lists is shown only when extra details exist and are non-empty;
	 * both lists are resized to the screen-wide listWidth so they fit inside the scroll view.
	 */
	private void setupRequirementLists()
	{
		JobRequirementAdapter adapter = requirementAdapter = new JobRequirementAdapter(getActivity(), matchedJob);
		requirementList.setAdapter(adapter);
		if (matchedJob.getExtraDetailJob() != null) {
			if (matchedJob.getExtraDetailJob().size() > 0) {
				ExtraDetailAdapter extraAdapter = extraRequirementAdapter = new ExtraDetailAdapter(getActivity(), matchedJob.getExtraDetailJob());
				extraRequirementList.setAdapter(extraAdapter);
				Navigator.resizeListView(extraRequirementList, 0, scrollView, listWidth);
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}
		} else {
			divider.setVisibility(View.GONE);
		}
		Navigator.resizeListView(requirementList, 0, scrollView, listWidth);
	}

	/**
	 * Measures the salary bar after the next layout pass and stores the metrics for drawing. The
	 * listener removes itself, so it runs once per call. If resources are missing, it leaves
	 * layoutReady false so the next call registers again.
	 */
	private void observeLayout()
	{
		if (layoutParams == null) {
			layoutReady = false;
		}
		if (!layoutReady) {
			View rootView = layoutHolder.itemView;
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					layoutReady = true;
					rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					Resources resources = appContext.getResources();
					if (resources == null) {
						Navigator.logError("MJF1", "global layout change listener resouces reference is null");
						layoutReady = false;
						return;
					}
					Log.i(tag, "onGlobalLayout change");
					layoutParams = new MatchJobsAdapter.SalaryBarMetrics();
					// Example: a 400 px bar gives primaryPadding 20, secondaryWidth 92 and
					// barWidth 400 - 20 - 92 = 288; anchorX is half the container width minus the
					// bar's x.
					layoutParams.primaryPadding = (int) (layoutHolder.salaryBar.getWidth() * 0.05F);
					layoutParams.secondaryWidth = (int) (layoutHolder.salaryBar.getWidth() * 0.23F);
					layoutParams.barWidth = layoutHolder.salaryBar.getWidth() - layoutParams.primaryPadding - layoutParams.secondaryWidth;
					layoutParams.height = layoutHolder.salaryBar.getHeight();
					layoutParams.anchorX = (int) (layoutHolder.salaryBarContainer.getWidth() * 0.5F - layoutHolder.salaryBar.getX());
					layoutParams.mirrored = true;
					float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, resources.getDisplayMetrics());
					layoutParams.pointerHalfWidth = (int) (applyDimension * resources.getDimension(R.dimen.salary_marker_size));
					layoutParams.offsetStart = layoutParams.pointerHalfWidth * 2 + layoutHolder.salaryBar.getWidth();
					if (rootView.getContext() != null) {
						DisplayMetrics metrics = new DisplayMetrics();
						((Activity) rootView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
						layoutParams.offsetEnd = metrics.widthPixels;
					}
					// Resizes the list and redraws the bar 50 ms later, after the new metrics are
					// stored.
					rootView.postDelayed(new Runnable() {
						@Override
						public void run() {
							Navigator.resizeListView(requirementList, 0, scrollView, listWidth);
							drawSalaryBar();
						}
					}, 50L);
				}
			});
		}
	}

	/**
	 * Takes the navigator from the host when the host is a JobNavigatorProvider; otherwise it
	 * clears it. In every case it refreshes the previous/next visibility.
	 */
	private void setupJobNavigator()
	{
		if (getActivity() == null) {
			return;
		}
		if (!(getActivity() instanceof JobNavigatorProvider)) {
			jobNavigator = null;
			updateNextButton();
			updatePreviousButton();
			return;
		}
		JobNavigatorProvider activity = (JobNavigatorProvider) getActivity();
		if (activity == null) {
			jobNavigator = null;
			updateNextButton();
			updatePreviousButton();
			return;
		}
		jobNavigator = activity.getJobNavigator();
		updateNextButton();
		updatePreviousButton();
	}

	/**
	 * In right-to-left layouts it swaps the arrow icons and moves the verification badge to the
	 * icon's right edge, with negative 10 dp margins so it overhangs the corner.
	 */
	private void applyRtlLayout()
	{
		if (Navigator.isRtl()) {
			nextButton.setImageResource(R.drawable.left_arrow);
			previousButton.setImageResource(R.drawable.right_arrow);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) verificationButton.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_company_icon);
			params.addRule(RelativeLayout.ALIGN_LEFT, 0);
			float scale = density;
			params.setMargins(0, 0, (int) -(scale * 10.0F), (int) -(scale * 10.0F));
			verificationButton.setLayoutParams(params);
		}
	}

	/**
	 * 1 = loading, 2 = content, 3 = general error, 4 = network error
	 */
	private void showViewState(int state)
	{
		// Values other than 1 to 4 change nothing; state 3 hides retry, and state 4 shows retry
		// wired to retryListener.
		if (state == 1) {
			progressContainer.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.INVISIBLE);
			buttonContainer.setVisibility(View.INVISIBLE);
			decisionContainer.setVisibility(View.INVISIBLE);
			errorView.setVisibility(View.INVISIBLE);
		} else if (state == 2) {
			progressContainer.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			decisionContainer.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.INVISIBLE);
		} else if (state == 3) {
			progressContainer.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.INVISIBLE);
			buttonContainer.setVisibility(View.INVISIBLE);
			decisionContainer.setVisibility(View.INVISIBLE);
			errorView.setVisibility(View.VISIBLE);
			noDataImage.setImageResource(R.drawable.general_error_icon);
			errorText1.setText("Ooooops!");
			errorText2.setText(getString(R.string.something_went_wrong));
			retryButton.setVisibility(View.INVISIBLE);
		} else if (state == 4) {
			progressContainer.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.INVISIBLE);
			buttonContainer.setVisibility(View.INVISIBLE);
			decisionContainer.setVisibility(View.INVISIBLE);
			errorView.setVisibility(View.VISIBLE);
			noDataImage.setImageResource(R.drawable.network_error_icon);
			errorText1.setText(getString(R.string.network_error_heading));
			errorText2.setText(getString(R.string.network_error_text));
			retryButton.setText(getString(R.string.no_internet_retry_button));
			retryButton.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(retryListener);
		}
	}

	/**
	 * A non-cancellable dialog 90% of the screen wide (1080 px gives 972 px) that shows the apply
	 * reply's message until its button is pressed.
	 */
	private void showApplyResultDialog(String message)
	{
		(applyDialog = new Dialog(getActivity())).requestWindowFeature(Window.FEATURE_NO_TITLE);
		applyDialog.setCancelable(false);
		applyDialog.setContentView(R.layout.apply_job_popup);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(applyDialog.getWindow().getAttributes());
		params.width = (int) (widthPixels * 0.9F);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		applyDialog.getWindow().setAttributes(params);
		ImageView verifyImage = (ImageView) applyDialog.findViewById(R.id.iv_verify);
		((TextView) applyDialog.findViewById(R.id.tv_message)).setText(message);
		((Button) applyDialog.findViewById(R.id.btn_action)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyDialog.dismiss();
			}
		});
		applyDialog.show();
	}

	/**
	 * Signed-out prompt with a sign-in action that restarts the login screen in a cleared task.
	 * For a deep link it forwards the current activity's intent extras; otherwise it sends the job
	 * id, title and type "job".
	 */
	private void showLoginSnackBar(String message)
	{
		Navigator.hideKeyboard(getActivity());
		cachedSnackBar.applyStyle(R.style.SnackBarMultiLineWithActionSignIn);
		cachedSnackBar.actionClickListener(new SnackBar.OnActionClickListener() {
			@Override
			public void onActionClick(SnackBar bar, int actionId) {
				Intent intent = new Intent(appContext, LoginActivityMain.class);
				if (isDeepLink) {
					intent.putExtras(MatchJobFragment.this.getActivity().getIntent());
				} else {
					intent.putExtra("job_id", matchedJob.getJid());
					intent.putExtra("title", matchedJob.getTitle());
					intent.putExtra("type", "job");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				appContext.startActivity(intent);
			}
		});
		cachedSnackBar.text(message);
		cachedSnackBar.show();
	}

	/**
	 * Failure callback for every request. With no job loaded (detail fetch failed), a
	 * single-fragment host shows the error state; otherwise the screen goes back, 1500 ms after a
	 * message or at once without one. Later requests report their message, and a failed apply for
	 * an external-link job opens the external URL instead.
	 */
	@Override
	public void onRequestFailed(String response, String url, Navigator.ApiRequest request, String requestTag, String message, int code)
	{
		if (isDestroyed) {
			return;
		}
		if (matchedJob == null) {
			if (message != null && !message.equals("")) {
				showSnackBar(message);
			}
			if (((BaseActivity) getActivity()).isSingleFragment()) {
				showViewState(3);
			} else if (message != null && !message.equals("")) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getActivity() != null) {
							getActivity().onBackPressed();
						}
					}
				}, 1500L);
			} else {
				getActivity().onBackPressed();
			}
		} else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_save_job) + matchedJob.getJid())) {
			showSnackBar(message);
			getActivity().onBackPressed();
		} else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_applyJob))) {
			if (matchedJob.getExternalLink().equalsIgnoreCase("Y")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(matchedJob.getExternalUrl())));
			} else {
				showSnackBar(message);
			}
		} else {
			showSnackBar(message);
		}
	}

	/**
	 * Fills every job view from matchedJob, then lists, logo, salary bar and menu; it requires
	 * matchedJob to be non-null and the views from initViews.
	 */
	public void bindJob()
	{
		updateTitle();
		jobTitleText.setText(matchedJob.getTitle());
		companyNameText.setText(matchedJob.getCompanyName());
		locationText.setText(Navigator.getLocationText(getContext(), matchedJob));
		experienceText.setText(getString(R.string.experience) + " " + matchedJob.getExpFormatted());
		functionalAreaText.setText(matchedJob.getCatName());
		publishedDateText.setText(Navigator.formatDate(matchedJob.getDisplayDate()));
		applyByDateText.setText(Navigator.formatDate(matchedJob.getApplyBy()));
		// loadData treats the text as URL data, where '#' would cut the rest off, so it is escaped
		// as %23 first.
		descriptionView.loadData(matchedJob.getDescription().replace("#", "%23"), "text/html; charset=UTF-8", "utf-8");
		if (premiumFlag.equals("Y")) {
			paButton.setImageResource(R.drawable.button_pa);
		} else {
			paButton.setImageResource(R.drawable.button_not_pa);
		}
		// The verification badge image is chosen by isSupportApprove.
		if (matchedJob.isSupportApprove()) {
			verificationButton.setImageResource(2131233141);
		} else {
			verificationButton.setImageResource(2131233135);
		}
		parseSkills();
		setupRequirementLists();
		Navigator.loadImageQuietly(matchedJob.getCompanyLogo(), companyIcon, imageOptions);
		drawSalaryBar();
		if (getActivity() != null) {
			getActivity().invalidateOptionsMenu();
		}
		// The city dialog is set only for jobs with several cities; otherwise the click listener
		// is removed, so a recycled view does not keep an old dialog.
		if (Navigator.hasMultipleCities(matchedJob)) {
			locationText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getActivity() == null) {
						return;
					}
					SimpleDialog.Builder dialogEvents = new SimpleDialog.Builder(R.style.SimpleDialogLight);
					dialogEvents.message(matchedJob.getCity())
							.title(getContext().getString(R.string.multiple_cities))
							.positiveAction(getContext().getString(R.string.ok));
					com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(dialogEvents);
					((BaseActivity) getActivity()).showDialog(dialog);
				}
			});
		} else {
			locationText.setOnClickListener(null);
		}
	}

	/**
	 * skillNiceToHave is a comma list whose entries are split on '_' with the name third, so
	 * "12_3_Java" gives "Java". Blank entries are skipped. An entry with fewer than three parts
	 * throws, which is caught and logged, and the names collected so far are still shown.
	 */
	public void parseSkills()
	{
		skillNames = new ArrayList<>();
		try {
			if (matchedJob.getSkillNiceToHave() != null) {
				String[] skills = matchedJob.getSkillNiceToHave().split(",");
				String[] skillParts = null;
				for (int i = 0; i < skills.length; i++) {
					skillParts = null;
					if (!skills[i].trim().equals("")) {
						skillParts = skills[i].split("_");
					}
					if (skillParts != null && (skillParts.length == 3 || matchedJob.getIsProject().equalsIgnoreCase("Y"))) {
						skillNames.add(skillParts[2].trim());
					}
				}
				if (skillNames.size() > 0) {
					skillsContainer.setVisibility(View.VISIBLE);
				} else {
					skillsContainer.setVisibility(View.INVISIBLE);
				}
			} else {
				Navigator.logError("MJF2", "skillNiceToHave is null");
			}
		} catch (Exception e) {
			Navigator.logException("MJF3#|# ", "skillNiceToHave is null", e);
		}
		showSkills();
	}

	/**
	 * Sets the generic job-detail title only when the job has a non-empty title; otherwise it only
	 * logs a warning.
	 */
	@Override
	public void updateTitle()
	{
		if (getActivity() != null) {
			MatchedJob current = matchedJob;
			if (current != null && current.getTitle() != null && !matchedJob.getTitle().equals("")) {
				getActivity().setTitle(getActivity().getResources().getString(R.string.job_detail));
				return;
			}
		}
		Log.w(tag, "unable to set title for matched job fragment");
	}

	/**
	 * Takes the job for this page index from the provider; with null it only logs, and the
	 * decision overlay starts fully transparent in both cases.
	 */
	public void loadMatchedJob()
	{
		if ((matchedJob = matchedJobProvider.getMatchedJob(getArguments().getInt("page_index"))) != null) {
			bindJob();
			Log.i("MatchJobAnim", "setContent: title set " + matchedJob.getTitle());
		} else {
			Log.i("MatchJobAnim", "setContent: not matched job found");
		}
		decisionContainer.setAlpha(0.0F);
	}

	public void showMessageDialog(String title, String message)
	{
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight)
		{
			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				dialog.dismiss();
			}
		};
		builder.message(message).title(title).positiveAction(getString(R.string.ok));
		com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
		((BaseActivity) getActivity()).showDialog(dialog);
	}

	/**
	 * Rebuilds the skill chips, choosing the project or job chip layout per item. The cross icon
	 * is hidden, but its tag holds the index, and a tap would remove that skill and rebuild.
	 * Navigator.layoutChipsSimple places the chips across screenWidth.
	 */
	void showSkills()
	{
		LinearLayout layout = (LinearLayout) skillsContainer;
		if (skillNames.size() > 0) {
			layout.setVisibility(View.VISIBLE);
			layout.removeAllViews();
			View[] views = new View[skillNames.size()];
			for (int index = 0; index < skillNames.size(); index++) {
				View view;
				if (matchedJob.getIsProject().equalsIgnoreCase("Y")) {
					view = getActivity().getLayoutInflater()
							.inflate(R.layout.skill_item_match_job_layout_for_projects, null);
				} else {
					view = getActivity().getLayoutInflater()
							.inflate(R.layout.skill_item_match_job_layout, null);
				}
				((TextView) view.findViewById(R.id.filterText))
						.setText(Html.fromHtml(skillNames.get(index)));
				ImageView crossImage = (ImageView) view.findViewById(R.id.filterCross);
				crossImage.setVisibility(View.GONE);
				crossImage.setTag(index);
				crossImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Integer position = (Integer) v.getTag();
						skillNames.remove(position.intValue());
						showSkills();
					}
				});
				views[index] = view;
			}
			Navigator.layoutChipsSimple(getActivity(), screenWidth, layout, views, getActivity().getApplicationContext());
			return;
		}
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (data != null && requestCode == this.requestCode) {
			data.getStringExtra("skillList");
		}
	}

	/**
	 * Reads the source flags from the arguments; fromMyJobs requires the host to be a
	 * JobsActivity, since it is cast without a check.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		if (fromMyJobs = getArguments().getBoolean("fromMyJobs", false)) {
			jobsActivity = (JobsActivity) activity;
			jobType = getArguments().getString("typeOfJob");
		}
		if (getArguments().containsKey("push_notification")) {
			fromPushNotification = getArguments().getBoolean("push_notification", false);
		}
		if (getArguments().containsKey("isDeepLink")) {
			isDeepLink = getArguments().getBoolean("isDeepLink", false);
		}
		if (getArguments().containsKey("isFromNetworkMainSearch")) {
			networkSearchTrail = getArguments().getStringArrayList("isFromNetworkMainSearch");
		}
	}

	/**
	 * Builds the logo loading options with one placeholder for empty, failed and loading states,
	 * and reads the Job argument that the requests use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.company_icon_place_holder)
				.showImageOnFail(R.drawable.company_icon_place_holder)
				.showImageOnLoading(R.drawable.company_icon_place_holder).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).cacheInMemory(true).cacheOnDisc(true).build();
		if (getArguments() != null) {
			job = (Job) getArguments().getParcelable("Job");
		}
	}

	/**
	 * Returns the transition animation; for match-mode pages whose animation can take listeners, a
	 * MainMenuActivity host is told when the enter or exit animation ends.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
	{
		Animation animation;
		if (getActivity() != null && nextAnim > 0) {
			animation = AnimationHelper.loadAnimation(getActivity(), nextAnim);
		} else {
			animation = null;
		}
		if (animation != null && animation instanceof ListenableAnimation && getArguments().containsKey("page_index")) {
			((ListenableAnimation) animation).addListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation endedAnimation) {
					FragmentActivity activity = getActivity();
					if (activity != null && activity instanceof MainMenuActivity) {
						MainMenuActivity menuActivity = (MainMenuActivity) activity;
						if (enter) {
							menuActivity.onEnterAnimationEnd();
						} else {
							menuActivity.onExitAnimationEnd();
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animation repeatedAnimation) {}

				@Override
				public void onAnimationStart(Animation startedAnimation) {}
			});
		} else {
			Log.w(tag, "Animation not registered");
		}
		return animation;
	}

	/**
	 * The job menu appears only once a job is loaded; bindJob invalidates the menu after loading
	 * so this runs again.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menu.clear();
		if (matchedJob != null) {
			inflater.inflate(R.menu.match_job_fragment, menu);
			Navigator.setupMenu(getActivity(), menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Order matters: initViews must assign the views before the RTL, navigator, layout and
	 * listener steps use them. appContext is set after observeLayout registers its listener, which
	 * reads it only on a later layout pass.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		clickGuard = new ActionThrottle();
		View root = inflater.inflate(R.layout.matched_jobs_fragment_layout, container, false);
		logoImage = (ImageView) root.findViewById(R.id.azadeeLogo2);
		Navigator.logScreenView(getActivity(), "MatchJobFragment");
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics());
		Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = defaultDisplay.getWidth();
		listWidth = defaultDisplay.getWidth() - (int) (density * 0.0F);
		if (getArguments().getBoolean("force_disable_navigation", false)) {
			navigationDisabled = true;
		}
		initViews(root);
		applyRtlLayout();
		setupJobNavigator();
		updateTitle();
		observeLayout();
		loadJobDetailIfNeeded();
		setupClickListeners();
		appContext = getActivity().getApplication();
		loadAd(root);
		return root;
	}

	/**
	 * Marks the fragment destroyed before releasing state, so that request callbacks arriving
	 * later return early instead of using the nulled job.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		isDestroyed = true;
		handler.removeCallbacksAndMessages(null);
		if (optionsMenu != null) {
			for (int i = 0; i < optionsMenu.size(); i++) {
				optionsMenu.getItem(i).setVisible(true);
			}
		}
		requirementAdapter = null;
		extraRequirementAdapter = null;
		jobsActivity = null;
		applyJobModel = null;
		matchedJob = null;
	}

	/**
	 * Stops only the detail request; apply, save and call tasks keep running, and isDestroyed
	 * guards their replies.
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		ApiRequestTask task = requestTask;
		if (task != null) {
			task.stopExecution();
		}
	}

	/**
	 * Home pops the fragment back stack when it has entries; report opens the report dialog for
	 * this job; share falls through to the code below; anything else goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId != android.R.id.home) {
			if (itemId == R.id.menu_report) {
				new ReportDialog.Builder().activity(getActivity()).sourceId(matchedJob.getJid()).source("MatchJobFragment").type("job").listener(new ReportDialog.ReportListener() {
					@Override
					public void onReported(pk.meltatec.models.reportIssue.ReportIssue reportIssue) {}
				}).start();
				return true;
			}
			if (itemId != R.id.menu_share) {
				return super.onOptionsItemSelected(item);
			}
		} else if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			((BaseActivity) getActivity()).popSupportBackStackSafely();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
		if (clickGuard.isThrottled(R.id.menu_share)) {
			return true;
		}
		// The share text is the template, a blank line and the job URL, or just the URL when the
		// template is empty.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_job));
		try {
			intent.putExtra(Intent.EXTRA_TEXT,
					UserSession.getInstance(getActivity()).getShareJobTemplate().equals("") ? matchedJob.getJobUrl()
					: UserSession.getInstance(getActivity()).getShareJobTemplate() + "\n\n" + matchedJob.getJobUrl());
		} catch (Exception e) {
			intent.putExtra(Intent.EXTRA_TEXT,
					UserSession.getInstance(getActivity()).getShareJobTemplate().equals("") ? matchedJob.getJobUrl()
					: UserSession.getInstance(getActivity()).getShareJobTemplate() + "\n\n" + matchedJob.getJobUrl());
		}
		startActivity(Intent.createChooser(intent, getString(R.string.share_job)));
		return true;
	}

	/**
	 * Registers the apply-button receiver as not exported, so only the app's own broadcasts reach
	 * it; onPause removes it.
	 */
	@Override
	@SuppressLint({"WrongConstant", "SuspiciousIndentation"})
	public void onResume()
	{
		super.onResume();
		if (applyButtonReceiver != null) {
			ContextCompat.registerReceiver(getActivity(), applyButtonReceiver, new IntentFilter("updateApplyButton"), ContextCompat.RECEIVER_NOT_EXPORTED);
		}
		View view = focusView;
		// Refocuses the remembered view and hides the keyboard 5 ms later, after the focus change.
		if (view != null) {
			view.requestFocus();
			focusView.postDelayed(new Runnable() {
				@Override
				public void run() {
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}, 5L);
		}
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onStart()
	{
		super.onStart();
		// Match mode only: the host must implement MatchJobProvider, or this throws; the job is
		// read again on every start.
		if (getArguments() != null && !getArguments().containsKey("getJobDetail")) {
			if (!(getActivity() instanceof MatchJobProvider)) {
				throw new RuntimeException("Matched job provider required.");
			}
			matchedJobProvider = (MatchJobProvider) getActivity();
			loadMatchedJob();
		}
		// Registered on every start and removed in onStop, so skill results arrive only while the
		// fragment is started.
		ContextCompat.registerReceiver(getActivity(), skillListReceiver, new IntentFilter("updateSkillList"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		getActivity().unregisterReceiver(skillListReceiver);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		getActivity().unregisterReceiver(applyButtonReceiver);
	}

	/**
	 * A job passed as "matched_job" is already set by initViews and is bound here; fetched jobs
	 * are bound when the reply arrives.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if (matchedJob != null) {
			bindJob();
		}
	}

	/**
	 * Success callback for every request, dispatched by URL; code "11" means success. Apply and
	 * save replies update the job flags, the buttons and, when opened from the job lists,
	 * JobsActivity. Any other URL is treated as the job detail reply.
	 */
	@Override
	public void onRequestSucceeded(String response, String url, Navigator.ApiRequest request, String requestTag)
	{
		if (isDestroyed) {
			return;
		}
		mainContainer.setVisibility(View.VISIBLE);
		Gson parser = new Gson();
		Log.i(tag, "apiCalled: " + url + ", matchedJob: " + matchedJob + ", R.string.rest_saveJob: 2131887041");
		if (url.equalsIgnoreCase(getResources().getString(R.string.rest_schedule_call))) {
			ScheduleCallModel model = parser.fromJson(response, ScheduleCallModel.class);
			showMessageDialog(getString(R.string.meltatec_premium), model.getMsg());
		} else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_schedule_call_new))) {
			ScheduleCallContainer container = parser.fromJson(response, ScheduleCallContainer.class);
			showMessageDialog(getString(R.string.meltatec_premium), container.getResponse().getMsg());
		} else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_applyJob))) {
			if ((applyJobModel = parser.fromJson(response, ApplyJobModel.class)).getCode().equalsIgnoreCase("11")) {
				if (fromMyJobs) {
					long currentTimeMillis = System.currentTimeMillis();
					// The applied date is today's date formatted as, for example, "Mar 05, 2024",
					// stored on the job before JobsActivity is told.
					String appliedOn = new SimpleDateFormat("MMM dd, yyyy").format(Long.valueOf(currentTimeMillis));
					job.setApplyOn(appliedOn);
					jobsActivity.updateJobStatus(job, "apply");
				}
				matchedJob.setIsApplied("Y");
				updateButtons();
				// tbRequired "Y" shows the message in the non-cancellable result dialog; otherwise
				// a snack bar.
				if (applyJobModel.getTbRequired().equalsIgnoreCase("Y")) {
					showApplyResultDialog(applyJobModel.getMsg());
				} else {
					showSnackBar(applyJobModel.getMsg());
				}
			} else {
				showSnackBar(applyJobModel.getMsg());
			}
		} else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_jobFairApplyJob))) {
			if ((applyJobModel = parser.fromJson(response, ApplyJobModel.class)).getCode().equalsIgnoreCase("11")) {
				matchedJob.setIsApplied("Y");
				updateButtons();
			}
			showSnackBar(applyJobModel.getMsg());
		} else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_unSaveJob))) {
			showSnackBar((applyJobModel = parser.fromJson(response, RestApplyJobModel.class).getResponse()).getMsg());
			if (applyJobModel.getCode().equalsIgnoreCase("11")) {
				matchedJob.setIsSaved("N");
				updateSaveButtons();
				if (fromMyJobs) {
					jobsActivity.updateJobStatus(job, "unsave");
				}
			}
		} else if (url.equalsIgnoreCase(getResources().getString(R.string.rest_save_job))) {
			if ((applyJobModel = parser.fromJson(response, RestApplyJobModel.class).getResponse()).getCode().equalsIgnoreCase("11")) {
				matchedJob.setIsSaved("Y");
				updateSaveButtons();
				if (fromMyJobs) {
					jobsActivity.updateJobStatus(job, "save");
				}
			}
			showSnackBar(applyJobModel.getMsg());
		} else {
			if (getActivity() != null) {
				Navigator.trackEvent(getActivity(), "JobDetail", "JobDetail", "", 0L);
			}
			// Any unmatched URL is parsed as a job detail reply; the job id from the reply
			// replaces the deep-link id, so later requests send the plain "jid".
			JobDetailModel detail = parser.fromJson(response, JobDetailResponse.class).getResponse();
			matchedJob = detail.getData();
			popUp = detail.getPopUp();
			job.setJid(matchedJob.getJid());
			isDeepLink = false;
			// Resetting layoutReady makes observeLayout measure the salary bar again for the new
			// content.
			layoutReady = false;
			observeLayout();
			bindJob();
			updateButtons();
			showContent();
			FragmentCallback navigator = this.jobNavigator;
			if (navigator != null) {
				navigator.onJobLoaded();
			}
			// With auto_apply, a job not yet applied for goes through the full apply checks by
			// simulating a tap on the apply button.
			if (getArguments().getBoolean("auto_apply", false) && !matchedJob.getIsApplied().equals("Y")) {
				applyButton.performClick();
			}
			// Projects show the logo, the second save button and the text apply link, and hide
			// company, location and experience; jobs show the reverse.
			if (matchedJob.getIsProject().equals("Y")) {
				logoImage.setVisibility(View.VISIBLE);
				saveButton2.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.GONE);
				applyButton.setVisibility(View.GONE);
				projectApplyText.setVisibility(View.VISIBLE);
				companyNameText.setVisibility(View.GONE);
				locationText.setVisibility(View.GONE);
				experienceText.setVisibility(View.GONE);
			} else {
				logoImage.setVisibility(View.GONE);
				applyButton.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.VISIBLE);
				saveButton2.setVisibility(View.GONE);
				projectApplyText.setVisibility(View.GONE);
				companyNameText.setVisibility(View.VISIBLE);
				locationText.setVisibility(View.VISIBLE);
				experienceText.setVisibility(View.VISIBLE);
			}
			showViewState(2);
		}
	}

	/**
	 * Shows the button bar, hides dislike in detail mode, disables apply for applied jobs and
	 * syncs the save buttons, all on the UI thread.
	 */
	private void updateButtons()
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showButtonContainer();
				if (isJobDetailMode) {
					dislikeButton.setVisibility(View.GONE);
				}
				if (matchedJob.getIsApplied().equalsIgnoreCase("Y")) {
					applyButton.setEnabled(false);
				} else {
					applyButton.setEnabled(true);
				}
				updateSaveButtons();
			}
		});
	}

	public static MatchJobFragment newInstance(String jid)
	{
		return newInstance(jid, "", "");
	}

	public static MatchJobFragment newInstance(Job job, String from, String typeOfJob)
	{
		return newInstance(job, from, typeOfJob, false);
	}

	public static MatchJobFragment newInstance(Job job, String from, String typeOfJob, boolean autoApply)
	{
		return newInstance(job, from, typeOfJob, autoApply, false);
	}

	private void showContent()
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scrollView.setVisibility(View.VISIBLE);
				progressContainer.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Requires popUp to be non-null; callers reach it only after a detail reply supplied one.
	 */
	private boolean isPremiumPopUp()
	{
		return popUp.getPopupType().equals("pa");
	}

	/**
	 * Applied-job lists keep the button bar hidden; the scroll view is shown either way.
	 */
	private void showButtonContainer()
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (jobType.equalsIgnoreCase("appliedJobs")) {
					hideButtonContainer();
				} else {
					buttonContainer.setVisibility(View.VISIBLE);
				}
				scrollView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void showLoader()
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scrollView.setVisibility(View.INVISIBLE);
				progressContainer.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Hides the button bar and the spacer view below it; both branches set the same visibility.
	 */
	private void hideButtonContainer()
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				buttonContainer.setVisibility(View.INVISIBLE);
				if (jobType.equalsIgnoreCase("appliedJobs")) {
					invisibleBottomView.setVisibility(View.INVISIBLE);
				} else {
					invisibleBottomView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Returns true unconditionally.
	 */
	@Override
	public boolean onBackPressed()
	{
		return true;
	}

	/**
	 * Implemented by the host activity in match mode; the index is the "page_index" argument, and
	 * a null result leaves the fragment unbound.
	 */
	public interface MatchJobProvider
	{
		MatchedJob getMatchedJob(int index);
	}
}
