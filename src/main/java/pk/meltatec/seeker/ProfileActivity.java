/*
 * Shows and edits the signed-in job seeker's profile: it fetches the profile from the REST
 * backend, binds each section (header, experience, education, projects, skills, languages,
 * websites) into collapsible lists, and updates them when child editor fragments report changes
 * through the on...Changed methods. Every network call goes through Navigator.runApiTask with this
 * activity as listener, and onRequestSucceeded and onRequestFailed dispatch on the endpoint
 * string. profileModel is the shared state whose totals drive the show-more buttons; each button's
 * tag is "more" while its list is expanded and "less" while collapsed, and onWindowFocusChanged
 * re-applies those sizes after layout. Photos come from gallery or camera after permission checks,
 * arrive in onActivityResult and are uploaded as a base64 JPEG; a pending job apply or save kept
 * in the session is sent on creation or on back press.
 */
package pk.meltatec.seeker;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.SnackBar;

import app.adapters.EducationAdapter;
import app.adapters.ExperienceAdapter;
import app.adapters.LanguageAdapter;
import app.adapters.ProjectListAdapter;
import app.adapters.SkillAdapter;
import app.adapters.WebsitesAdapter;
import app.companies.AddEducationFragment;
import app.companies.AddExperienceFragment;
import app.companies.AddLanguageFragment;
import app.companies.AddProjectFragment;
import app.companies.AddSkillFragment;
import app.companies.AddWebsiteFragment;
import app.companies.EditIntroFragment;
import app.companies.EventDetailFragment;
import app.companies.JobPreferenceFragment;
import app.companies.MatchJobFragment;
import app.companies.SearchJobsListFragment;
import app.core.AppPreferences;
import app.core.BitmapUtils;
import app.core.FieldListener;
import app.core.GoogleSignInHelper;
import app.core.UserSession;
import app.widget.TempPictureStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import callbacks.AdvanceSearchFilterContainer;
import interfaces.BackHandler;
import callbacks.ClearCallback;
import callbacks.EventsPresenter;
import callbacks.FragmentCallback;
import callbacks.SkillActionListener;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import org.json.JSONException;
import org.json.JSONObject;

import drawer.NavigationDrawerCallbacks;

import pk.meltatec.models.AdvanceSearchJobModel;
import pk.meltatec.models.ExperienceModel;
import pk.meltatec.models.HeartBeatModel.AlertInfoModel;
import pk.meltatec.models.ProfileDownloadModel;
import pk.meltatec.models.UploadPhotoModel;
import pk.meltatec.models.VideoSyncInfo;
import pk.meltatec.models.profileModel.Basic;
import pk.meltatec.models.profileModel.CVReview;
import pk.meltatec.models.profileModel.Data;
import pk.meltatec.models.profileModel.Languages;
import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.models.profileModel.UserProject;
import pk.meltatec.models.profileModel.Website;
import pk.meltatec.navigationDrawer.NavigationDrawerFragment;

import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;

import com.google.gson.Gson;
import analytics.AnalyticsTracker;
import com.facebook.login.LoginManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import params.RequestParam;
import store.UserSkillStore;

/**
 * Acts as listener for every request it starts, as the drawer callback, the video sync listener
 * and the relay for skill actions, so changes to any of those interfaces land in this class.
 */
public class ProfileActivity extends BaseActivity implements ResponseListener, NavigationDrawerCallbacks, EventsPresenter, ClearCallback, AdvanceSearchFilterContainer, SnackBarProvider, VideoSyncPrefs.VideoSyncListener,
		SkillActionListener {

	private static final String TAG = ProfileActivity.class.getSimpleName();
	private UserSession sessionManager;
	/**
	 * Public flag set from outside; while true, the next back press that pops a support fragment
	 * re-fills an empty city or country from the session and rebinds the header, and the
	 * requestCode 10 result skips that same work.
	 */
	public boolean refreshPending;
	View errorView;
	ImageView noDataImage;
	TextView noDataText1, noDataText2;
	Button retryButton;
	RelativeLayout noDataParent;
	/**
	 * When true, fetchProfile requests autoId's profile instead of the session user's; both values
	 * come from the launching intent's extras in onCreate.
	 */
	private boolean isFromPush;
	/**
	 * Activity request codes; onActivityResult dispatches on 1, 2, 3 and 10 and forwards any other
	 * code to the editIntro fragment, so new codes must not reuse these values.
	 */
	protected int cameraRequestCode = 1;
	Basic basic;
	protected int galleryRequestCode = 2, videoRequestCode = 3;
	/**
	 * Permission request codes that also serve as switch labels in onRequestPermissionsResult,
	 * which reopens the gallery, camera or video recorder once the matching grants arrive.
	 */
	private final int galleryPermissionCode = 123, cameraPermissionCode = 124, videoPermissionCode = 125;
	String pushTitle, pushMessage, pushImageUrl, pushType, pushRegistrationId;
	/**
	 * Filled from the popup_action and action_type extras: action "add" makes handlePendingAction
	 * open an editor, "update" makes setupScrollHighlight tint and scroll to a section, and
	 * neither applies to deep links.
	 */
	private String autoId, actionType;
	public String cvCaption, cvDownloadable, cvUrl;
	private boolean isFromUpdateProfilePush;
	/**
	 * Bitmap to upload; when it is null, uploadProfilePhoto decodes imagePath with
	 * imageOrientation instead. The gallery and camera result paths set it just before calling the
	 * upload.
	 */
	private Bitmap photoBitmap;
	private String pendingJobTitle = "", popupAction = "";
	private NavigationDrawerFragment navigationDrawer;
	private GoogleSignInHelper lifecycleHelper;
	private LinearLayout skillsLayout;
	private ListView skillsListView, languageListView, experienceList, educationList, websiteList;
	private GridView projectGrid;
	private ScrollView scrollView;
	private View languageSeparator, languageSeparator2, projectSeparator, projectSeparator2, websiteSeparator, websiteSeparator2, experienceSeparator, experienceSeparator2, educationSeparator,
			educationSeparator2, summarySeparator, summarySeparator2, skillsSeparator, skillsSeparator2, progressLayout;
	private RTEditText summaryEditor;
	private RTManager richTextController;
	private ProgressView progressBar;
	private TextView progressPercentText, progressPercentSignText;
	private TextView nameText, headlineText, locationText, stickyText;
	/**
	 * Pixel widths computed in bindViews: skillsWidth bounds the skill chip rows, listWidth is
	 * passed whenever a section list is resized.
	 */
	private int skillsWidth, listWidth;
	/**
	 * True for deep links and push launches; it routes the intent through handleIntentExtras and
	 * suppresses popup actions and section highlighting.
	 */
	private boolean isDeepLink;
	private Menu optionsMenu;
	private Button showMoreLanguagesButton, showMoreWebsitesButton, showMoreExperienceButton, showMoreEducationButton, showMoreSkillsButton, showMoreProjectsButton, seeMoreSummaryButton;
	private ImageButton addProjectButton, addExperienceButton, editProfileButton;
	private LanguageAdapter languageAdapter;
	private WebsitesAdapter websiteAdapter;
	private ProjectListAdapter projectAdapter;
	private ExperienceAdapter experienceAdapter;
	private SkillAdapter skillsAdapter;
	private EducationAdapter educationAdapter;
	private List<ExperienceModel> pendingExperiences, cachedExperiences;
	private Dialog progressDialog;
	private SnackBar snackBar;
	/**
	 * Absolute path of the camera temp file or gallery file; openCamera sets it before the camera
	 * starts, because the camera result carries no data and onActivityResult reads the path back
	 * from here.
	 */
	private String imagePath = "";
	private ProgressWheel progressWheel;
	private ImageView profilePicView;
	/**
	 * Orientation string handed to BitmapUtils; the gallery path takes it from the MediaStore
	 * orientation column, the camera path from readOrientationDegrees.
	 */
	private String imageOrientation = "0";
	/**
	 * openCamera and reloadPhoto act only while uploadType contains "image", which is its initial
	 * value.
	 */
	protected String uploadType = "image", profilePictureFileName = "user_picture.jpg";
	private UploadPhotoModel uploadPhotoModel;
	private RelativeLayout projectParent, experienceParent, educationParent, skillsParent;
	private View videoButton, photoButton;
	private List<Skill> skillList = new ArrayList<>();
	int fetchRetryCount = 0;
	private VideoSyncPrefs.VideoSyncListener videoSyncListener;
	/**
	 * Rows shown while a list is collapsed: education, and skills whose code reuses this same
	 * limit, show 2; projects show 4.
	 */
	final int visibleEducationLimit = 2, visibleProjectLimit = 4;
	/**
	 * Counts profile fetches since the last success; onRequestFailed retries while it is at most 2
	 * and onRequestSucceeded resets it to 0.
	 */
	private int profileFetchAttempts;
	ViewTreeObserver viewTreeObserver = null;
	/**
	 * Last parsed profile response; null until the first fetch succeeds, and every bind and toggle
	 * method reads its Data, so they must not run before that.
	 */
	public ProfileModel profileModel;
	/**
	 * Fragment callback stored by setCurrentFragment and returned by getJobNavigator.
	 */
	private FragmentCallback mediaSession;
	private AdvanceSearchJobModel advanceSearchJobModel;
	private String sampleJobDescription = "<h2><font color='#007bc6'>Title</h2>\n<h2><p><strong><font color='#007bc6'>Job Responsibilities:</font></strong></p></h2>\n<ol><li>Describe Features of technical service/products to satisfy the customer.</li><li>Ability to manage ticketing system properly as per SLA.</li><li>Create/Update tickets and in a proper manner.</li><li>Liaison with other departments for timely delivery of products.</li><li>Call customers for queries/verification</li><li>Communication Skills: You will need to write and speak clearly, easily communicating complex ideas.</li></ol>\n<p><strong>We are looking for sharp and energetic Technical CSR's who can work in a challenging and yet compatible environment</strong><strong>.</strong></p>\n<p>&nbsp;<strong>The ideal Candidate must possess:</strong></p>\n<ul><li>Experience of handling number of calls/complaints from the customers and updating tickets</li><li>Must have the ability to provide right technical solutions to the customer's request.</li><li>Proficiency in Problem resolution techniques with strong voice and accent</li></ul>\n<p><strong>Skills</strong></p>\n<p>Strong Communication, Ability to use software, Team Player,&nbsp;Time management,&nbsp;Confident,&nbsp;flexible &amp; &nbsp;have sound knowledge in Computer systems.</p>\n<p><strong>Note: This is a Hyderabad based position please do not apply if you are not form Hyderabad or not willing to relocate</strong>.</p>";

	/**
	 * Completion arrives as a percentage from 0 to 100 while the wheel takes a fraction, so 75
	 * becomes 0.75. The label truncates, e.g. 75.6 shows as 75, and digits and the percent sign
	 * are rewritten in Arabic form when the language is ar.
	 */
	private void updateProgressPercent() {
		float profileProgressPercent = Navigator.getProfileCompletion(profileModel);
		progressWheel.setProgress(1 * profileProgressPercent / 100);
		if (Navigator.getLanguage().equalsIgnoreCase("ar")) {
			progressPercentText.setText(Navigator.toArabicDigits(String.valueOf((int) profileProgressPercent)));
			progressPercentSignText.setText(Navigator.toArabicDigits("%"));
		} else {
			progressPercentText.setText(String.valueOf((int) profileProgressPercent));
			progressPercentSignText.setText("%");
		}

	}

	/**
	 * Recomputes the education show-more button from the profile total. At or below the limit the
	 * button and separator hide and the tag is forced to "more", so restoreListState shows every
	 * row; above it an expanded list reads view less and a collapsed one the hidden count, e.g. 5
	 * degrees with limit 2 reads 3 followed by the more_degree text.
	 */
	private void updateEducationToggle() {

		if (profileModel.getData().getTotEdu() <= visibleEducationLimit) {
			showMoreEducationButton.setVisibility(View.GONE);
			educationSeparator.setVisibility(View.GONE);
			showMoreEducationButton.setTag("more");
		} else {
			showMoreEducationButton.setVisibility(View.VISIBLE);
			educationSeparator.setVisibility(View.VISIBLE);
			if (showMoreEducationButton.getTag() != null && showMoreEducationButton.getTag().toString().equalsIgnoreCase("more")) {
				showMoreEducationButton.setText(getResources().getString(R.string.view_less));
			} else {
				showMoreEducationButton.setText((profileModel.getData().getTotEdu() - visibleEducationLimit) + " " + getResources().getString(R.string.more_degree));
			}
		}
	}

	/**
	 * Same rule as the education toggle, but counted from the experience adapter rather than a
	 * profile total, with a fixed limit of 2; 4 positions collapsed read 2 plus the more_positions
	 * text.
	 */
	private void updateExperienceToggle() {

		if (experienceAdapter.getCount() <= 2) {
			showMoreExperienceButton.setVisibility(View.GONE);
			experienceSeparator.setVisibility(View.GONE);
			showMoreExperienceButton.setTag("more");
		} else {
			showMoreExperienceButton.setVisibility(View.VISIBLE);
			experienceSeparator.setVisibility(View.VISIBLE);
			if (showMoreExperienceButton.getTag() != null && showMoreExperienceButton.getTag().toString().equalsIgnoreCase("more")) {
				showMoreExperienceButton.setText(getResources().getString(R.string.view_less));
			} else {
				showMoreExperienceButton.setText((experienceAdapter.getCount() - 2) + " " + getResources().getString(R.string.more_positions));
			}
		}

	}

	/**
	 * Language variant of the toggle with a limit of 2, counted from getTotalLanguages; e.g. 5
	 * languages collapsed read 3 plus the more_langauges text.
	 */
	private void updateLanguageToggle() {

		if (profileModel.getData().getTotalLanguages() <= 2) {
			showMoreLanguagesButton.setVisibility(View.GONE);
			languageSeparator.setVisibility(View.GONE);
			showMoreLanguagesButton.setTag("more");
		} else {
			showMoreLanguagesButton.setVisibility(View.VISIBLE);
			languageSeparator.setVisibility(View.VISIBLE);
			if (showMoreLanguagesButton.getTag() != null && showMoreLanguagesButton.getTag().toString().equalsIgnoreCase("more")) {
				showMoreLanguagesButton.setText(getResources().getString(R.string.view_less));
			} else {
				showMoreLanguagesButton.setText((profileModel.getData().getTotalLanguages() - 2) + " " + getResources().getString(R.string.more_langauges));
			}
		}
	}

	/**
	 * Project variant with visibleProjectLimit of 4; e.g. 6 projects collapsed read 2 plus the
	 * more_project text.
	 */
	private void updateProjectToggle() {
		if (profileModel.getData().getTotalProject() <= visibleProjectLimit) {
			showMoreProjectsButton.setVisibility(View.GONE);
			projectSeparator.setVisibility(View.GONE);
			showMoreProjectsButton.setTag("more");
		} else {
			showMoreProjectsButton.setVisibility(View.VISIBLE);
			projectSeparator.setVisibility(View.VISIBLE);
			if (showMoreProjectsButton.getTag() != null && showMoreProjectsButton.getTag().toString().equalsIgnoreCase("more")) {
				showMoreProjectsButton.setText(getResources().getString(R.string.view_less));
			} else {
				showMoreProjectsButton.setText((profileModel.getData().getTotalProject() - visibleProjectLimit) + " " + getResources().getString(R.string.more_project));
			}
		}
	}

	/**
	 * Wires all tap handlers once, after bindViews, since every listener captures views bound
	 * there. Each show-more handler reads its tag: "less" means collapsed, so a tap expands (tag
	 * "more", resize with 0, label view less); otherwise it collapses back to 2 rows, or 4 for
	 * projects, and writes the hidden count.
	 */
	private void setClickListeners() {
		profilePicView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openPhotoPickerFor("image", 0);
			}
		});
		photoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openPhotoPickerFor("image", 0);
			}
		});
		videoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// From API 33 media access uses media-specific permissions, so newer devices
				// request only READ_MEDIA_VIDEO while older ones need camera, microphone and
				// storage. A request that is not yet granted continues in
				// onRequestPermissionsResult under videoPermissionCode.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (Navigator.checkPermissions(getSelf(), new String[]{Manifest.permission.READ_MEDIA_VIDEO}, videoPermissionCode, new String[]{getString(R.string.grant_permission_camera)}))
						openVideoRecorder();
				}
				else {
					if (Navigator.checkPermissions(getSelf(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, videoPermissionCode,
							new String[]{getString(R.string.grant_permission_camera), getString(R.string.grant_permission_audio), getString(R.string.grant_permission_storage)}))
						openVideoRecorder();
				}

			}
		});
		showMoreSkillsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showMoreSkillsButton.getTag().toString().equalsIgnoreCase("less")) {
					showMoreSkillsButton.setTag("more");
					showMoreSkillsButton.setText(getResources().getString(R.string.view_less));
					if (skillsListView != null)
						Navigator.resizeListView(skillsListView, 0, scrollView, listWidth);
				}
				else {
					// Collapsing skills reuses visibleEducationLimit, e.g. 7 skills leave 5
					// counted in the label.
					showMoreSkillsButton.setText((profileModel.getData().getTotalSkills() - visibleEducationLimit) + " " + getResources().getString(R.string.more_langauges));
					showMoreSkillsButton.setTag("less");
					if (skillsListView != null)
						Navigator.resizeListView(skillsListView, 2, scrollView, listWidth);
				}
			}
		});
		showMoreWebsitesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showMoreWebsitesButton.getTag().toString().equalsIgnoreCase("less")) {
					showMoreWebsitesButton.setTag("more");
					showMoreWebsitesButton.setText(getResources().getString(R.string.view_less));
					if (websiteList != null)
						Navigator.resizeListView(websiteList, 0, scrollView, listWidth);
				}
				else {
					showMoreWebsitesButton.setText((profileModel.getData().getWebsites().size() - 2) + " " + getResources().getString(R.string.more_websites));
					showMoreWebsitesButton.setTag("less");
					if (websiteList != null)
						Navigator.resizeListView(websiteList, 2, scrollView, listWidth);
				}
			}
		});
		showMoreLanguagesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showMoreLanguagesButton.getTag().toString().equalsIgnoreCase("less")) {
					showMoreLanguagesButton.setTag("more");
					showMoreLanguagesButton.setText(getResources().getString(R.string.view_less));
					if (languageListView != null)
						Navigator.resizeListView(languageListView, 0, scrollView, listWidth);
				}
				else {
					showMoreLanguagesButton.setText((profileModel.getData().getTotalLanguages() - 2) + " " + getResources().getString(R.string.more_langauges));
					showMoreLanguagesButton.setTag("less");
					if (languageListView != null)
						Navigator.resizeListView(languageListView, 2, scrollView, listWidth);
				}
			}
		});

		// Tapping any skill row opens the skills editor seeded with the whole list, not just the
		// tapped item.
		skillsListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AddSkillFragment aSKillFrag = AddSkillFragment.newInstance(profileModel.getData().getSkills());
				getSelf().addFragment(R.id.fragment_place, aSKillFrag, "addSkills");
				setNavigationEnabled(true);
			}
		});

		languageListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AddLanguageFragment addLanFrag = AddLanguageFragment.newInstance(profileModel.getData().getLanguages());
				getSelf().addFragment(R.id.fragment_place, addLanFrag, "addLanguage");
				setNavigationEnabled(true);


			}
		});
		// The summary is stored base64 encoded, so each tap decodes it again and reloads the
		// editor; maxLines of 3 or 1000 is what actually collapses or expands the text.
		seeMoreSummaryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seeMoreSummaryButton.getTag().toString().equalsIgnoreCase("less")) {
					seeMoreSummaryButton.setTag("more");
					summaryEditor.setMaxLines(1000);
					seeMoreSummaryButton.setText(getResources().getString(R.string.view_less));
					summaryEditor.setRichTextEditing(true, new String(Base64.decode(profileModel.getData().getBasic().getProfessionalSummary(), Base64.DEFAULT)));
				}
				else {
					seeMoreSummaryButton.setText(getResources().getString(R.string.seemore_cap));
					seeMoreSummaryButton.setTag("less");
					summaryEditor.setMaxLines(3);
					summaryEditor.setRichTextEditing(true, new String(Base64.decode(profileModel.getData().getBasic().getProfessionalSummary(), Base64.DEFAULT)));
				}
			}
		});

		showMoreEducationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleEducation();
			}
		});

		showMoreExperienceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showMoreExperienceButton.getTag().toString().equalsIgnoreCase("less")) {
					showMoreExperienceButton.setTag("more");
					showMoreExperienceButton.setText(getResources().getString(R.string.view_less));
					if (experienceList != null)
						Navigator.resizeListView(experienceList, 0, scrollView, listWidth);
				}
				else {
					showMoreExperienceButton.setText((experienceAdapter.getCount() - 2) + " " + getResources().getString(R.string.more_positions));
					showMoreExperienceButton.setTag("less");
					if (experienceList != null)
						Navigator.resizeListView(experienceList, 2, scrollView, listWidth);
				}
			}
		});

		showMoreProjectsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showMoreProjectsButton.getTag().toString().equalsIgnoreCase("less")) {
					showMoreProjectsButton.setTag("more");
					showMoreProjectsButton.setText(getResources().getString(R.string.view_less));
					if (projectGrid != null)
						Navigator.resizeListView(projectGrid, 0, scrollView, listWidth);
				}
				else {
					showMoreProjectsButton.setText((projectAdapter.getCount() - 4) + " " + getResources().getString(R.string.more_project));
					showMoreProjectsButton.setTag("less");
					if (projectGrid != null)
						Navigator.resizeListView(projectGrid, 4, scrollView, listWidth);
				}

			}
		});

		// Opens the intro editor seeded with the current Basic; its changes come back through
		// onBasicChanged.
		editProfileButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				trackEvent("edit_profile_click");
				EditIntroFragment editIntroFragment = EditIntroFragment.newInstance(profileModel.getData().getBasic());
				getSelf().addFragment(R.id.fragment_place, editIntroFragment, "editIntro");
				setNavigationEnabled(true);
			}
		});
	}

	/**
	 * Skills variant of the toggle, using visibleEducationLimit (2) as its threshold and the same
	 * tag protocol.
	 */
	private void updateSkillToggle() {

		if (profileModel.getData().getTotalSkills() <= visibleEducationLimit) {
			showMoreSkillsButton.setVisibility(View.GONE);
			skillsSeparator.setVisibility(View.GONE);
			showMoreSkillsButton.setTag("more");
		} else {
			showMoreSkillsButton.setVisibility(View.VISIBLE);
			skillsSeparator.setVisibility(View.VISIBLE);
			if (showMoreSkillsButton.getTag() != null && showMoreSkillsButton.getTag().toString().equalsIgnoreCase("more")) {
				showMoreSkillsButton.setText(getResources().getString(R.string.view_less));

			} else {
				showMoreSkillsButton.setText((profileModel.getData().getTotalSkills() - visibleEducationLimit) + " " + getResources().getString(R.string.more_langauges));
			}
		}
	}

	/**
	 * Pops the top support fragment and restores the profile title; onBackPressed uses it when
	 * leaving a single support fragment or a search list.
	 */
	private void resetToProfile() {
		popSupportBackStackSafely();
		setNavigationEnabled(false);
		setTitle(getString(R.string.profile));
	}

	/**
	 * Website variant of the toggle with a limit of 2, counted from getTotalWebsites; 3 websites
	 * collapsed read 1 plus the more_websites text.
	 */
	private void updateWebsiteToggle() {

		if (profileModel.getData().getTotalWebsites() <= 2) {
			showMoreWebsitesButton.setVisibility(View.GONE);
			websiteSeparator.setVisibility(View.GONE);
			showMoreWebsitesButton.setTag("more");
		} else {
			showMoreWebsitesButton.setVisibility(View.VISIBLE);
			websiteSeparator.setVisibility(View.VISIBLE);
			if (showMoreWebsitesButton.getTag() != null && showMoreWebsitesButton.getTag().toString().equalsIgnoreCase("more")) {
				showMoreWebsitesButton.setText(getResources().getString(R.string.view_less));
			} else {
				showMoreWebsitesButton.setText((profileModel.getData().getTotalWebsites() - 2) + " " + getResources().getString(R.string.more_websites));
			}
		}
	}

	/**
	 * Posts the pending job id for the session user to the apply endpoint; without network it
	 * sends nothing, leaving the pending id in the session. onRequestSucceeded then clears the
	 * pending id and flag, while onRequestFailed only hides the sticky prompt.
	 */
	private void applyForJob(final String jid) {
		if (!Navigator.isNetworkConnected(getSelf())) {
		} else {
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject parentRequestObject = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			try {
				parentRequestObject.put("appKey", Navigator.clientKey);
				parentRequestObject.put("appId", Navigator.appId);
				parentRequestObject.put("lang", Navigator.getLanguage());
				parentRequestObject.put("user_id", sessionManager.getUserId());
				parentRequestObject.put("job_id", jid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final String url = getResources().getString(R.string.rest_applyJob);
			try {
				Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
				apiRequest.method = "POST";
				apiRequest.function = url;
				apiRequest.getParams = params;
				apiRequest.postParams = parentRequestObject;
				Navigator.pendingGradeName = url;
				ApiRequestTask apiRequestTask = new ApiRequestTask();
				apiRequestTask.setListener(this);
				apiRequestTask.url = url;
				// An exception here means no callback arrives, so the pending job simply stays
				// stored in the session.
				Navigator.runApiTask(apiRequestTask, apiRequest);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Same flow as applyForJob but posts to the save endpoint with webId added, and shows a wait
	 * dialog kept in progressDialog that both response handlers dismiss.
	 */
	private void saveJob(final String jid) {
		if (!Navigator.isNetworkConnected(getSelf())) {
		} else {
			progressDialog = Navigator.showWaitDialog(getSelf(), "");
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject parentRequestObject = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			try {
				parentRequestObject.put("appKey", Navigator.clientKey);
				parentRequestObject.put("appId", Navigator.appId);
				parentRequestObject.put("lang", Navigator.getLanguage());
				parentRequestObject.put("webId", Navigator.appType);
				parentRequestObject.put("user_id", sessionManager.getUserId());
				parentRequestObject.put("job_id", jid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final String url = getResources().getString(R.string.rest_save_job);
			try {
				Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
				apiRequest.method = "POST";
				apiRequest.function = url;
				apiRequest.getParams = params;
				apiRequest.postParams = parentRequestObject;
				Navigator.pendingGradeName = url;
				ApiRequestTask apiRequestTask = new ApiRequestTask();
				apiRequestTask.setListener(this);
				apiRequestTask.url = url;
				Navigator.runApiTask(apiRequestTask, apiRequest);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Sends pushRegistrationId for the user; success stores it as push_registered, a failure
	 * leaves it for the next opening of the screen.
	 */
	private void registerDevice() {
		if (Navigator.isNetworkConnected(this)) {
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject parentRequestObject = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			try {
				// Only the user id and token go in the body; the app key, id and language travel
				// as query parameters, as in the other calls here.
				parentRequestObject.put("user_id", sessionManager.getUserId());
				parentRequestObject.put("device_token", pushRegistrationId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final String url = getResources().getString(R.string.rest_seekers_devicegcm);
			try {
				Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
				apiRequest.method = "POST";
				apiRequest.function = url;
				apiRequest.getParams = params;
				apiRequest.postParams = parentRequestObject;
				ApiRequestTask apiRequestTask = new ApiRequestTask();
				apiRequestTask.setListener(this);
				apiRequestTask.url = url;
				Navigator.runApiTask(apiRequestTask, apiRequest);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * The positive action opens url with ACTION_VIEW only while online and otherwise shows the
	 * network message; both actions dismiss the dialog.
	 */
	private void showUpdateDialog(final String caption, final String message, final String url) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onNegativeActionClicked(DialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
				dialog.dismiss();
			}

			@Override
			public void onPositiveActionClicked(DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				if (Navigator.isNetworkConnected(ProfileActivity.this)) {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					ProfileActivity.this.startActivity(marketIntent);
				} else
					showSnackBar(ProfileActivity.this.getResources().getString(R.string.network_not_available));
				dialog.dismiss();
			}
		};
		builder.message(message).title(caption).positiveAction(getString(R.string.update)).negativeAction(getString(R.string.later));
		showDialog(DialogFragment.newInstance(builder));
	}

	/**
	 * Requires onCreateOptionsMenu to have stored optionsMenu and the id to exist in that menu,
	 * since findItem's result is used directly.
	 */
	private void showMenuItem(int menuId) {
		final MenuItem item = optionsMenu.findItem(menuId);
		item.setVisible(true);
	}

	/**
	 * Encodes the chosen photo and posts it. A null wait dialog stops the upload without a
	 * message. The bitmap is cropped square, compressed to JPEG at quality 70 and base64 encoded
	 * into the photo body field, while the user id goes as a query parameter. A failure while
	 * preparing the image dismisses the dialog and shows the picture error; otherwise the dialog
	 * is handed to the task.
	 */
	private void uploadProfilePhoto() {
		if (!Navigator.isNetworkConnected(this)) {
			showSnackBar(getResources().getString(R.string.network_not_available));
		} else {
			Dialog progressDialog = Navigator.showWaitDialog(this, "");
			if (progressDialog == null)
				return;
			final ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject parentRequestObject = new JSONObject();
			try {
				// photoBitmap takes precedence when a result handler already decoded it; the retry
				// dialog reuses whichever of photoBitmap or imagePath is still set.
				Bitmap bitmapPhoto = photoBitmap;
				if (photoBitmap == null)
					bitmapPhoto = BitmapUtils.applyOrientation(getSelf(), imagePath, imageOrientation);
				bitmapPhoto = BitmapUtils.cropToSquare(bitmapPhoto);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmapPhoto.compress(Bitmap.CompressFormat.JPEG, 70, baos);
				String photo = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				params.add(new RequestParam("appKey", Navigator.clientKey));
				params.add(new RequestParam("appId", Navigator.appId));
				params.add(new RequestParam("lang", Navigator.getLanguage()));
				params.add(new RequestParam("user_id", sessionManager.getUserId()));
				parentRequestObject.put("photo", photo);
			} catch (Exception ex) {
				ex.printStackTrace();
				progressDialog.dismiss();
				showSnackBar(getResources().getString(R.string.facing_issues_pic));
				return;
			}
			final String url = getResources().getString(R.string.rest_profile_photo);
			try {
				Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
				apiRequest.method = "POST";
				apiRequest.function = url;
				apiRequest.getParams = params;
				apiRequest.postParams = parentRequestObject;
				Navigator.pendingGradeName = url;
				ApiRequestTask apiRequestTask = new ApiRequestTask();
				apiRequestTask.setDialog(progressDialog);
				apiRequestTask.setListener(this);
				apiRequestTask.url = url;
				Navigator.runApiTask(apiRequestTask, apiRequest);
			} catch (Exception ex) {
				showSnackBar(getResources().getString(R.string.server_unreachable));
			}
		}
	}

	/**
	 * Runs after every profile response so the editors it opens can read profile data. Only
	 * actionType "add" acts, matched case-insensitively against popupAction's section name, and
	 * never for deep links or pushes; Picture opens the photo chooser instead of a fragment.
	 */
	private void handlePendingAction() {
		if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("add") && popupAction.equalsIgnoreCase("Education") && isDeepLink != true) {
			AddEducationFragment addEducationFragment = AddEducationFragment.newInstance(null, 0);
			getSelf().addFragment(R.id.fragment_place, addEducationFragment, "addEducation");
			setNavigationEnabled(true);
		}

		else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("add") && popupAction.equalsIgnoreCase("Experience") && isDeepLink != true) {
			AddExperienceFragment addExperienceFragment = AddExperienceFragment.newInstance(null, 0);
			getSelf().addFragment(R.id.fragment_place, addExperienceFragment, "addExperience");
			setNavigationEnabled(true);
		}

		else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("add") && popupAction.equalsIgnoreCase("Skills") && isDeepLink != true) {
			AddSkillFragment addSkillsFragment = AddSkillFragment.newInstance(profileModel.getData().getSkills());
			getSelf().addFragment(R.id.fragment_place, addSkillsFragment, "addSkills");
			setNavigationEnabled(true);
		}

		else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("add") && popupAction.equalsIgnoreCase("Intro") && isDeepLink != true) {
			EditIntroFragment editIntroFragment = EditIntroFragment.newInstance(profileModel.getData().getBasic());
			getSelf().addFragment(R.id.fragment_place, editIntroFragment, "editIntro");
			setNavigationEnabled(true);
		} else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("add") && popupAction.equalsIgnoreCase("Picture") && isDeepLink != true) {
			openPhotoPickerFor("image", 0);
		} else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("add") && popupAction.equalsIgnoreCase("Projects") && isDeepLink != true) {
			AddProjectFragment addProjectFragment = AddProjectFragment.newInstance(null, 0);
			getSelf().addSupportFragment(R.id.fragment_place, addProjectFragment, "addProject");
			setNavigationEnabled(true);
		} else if (popupAction != null && popupAction.equalsIgnoreCase("UpdateProfile")) {
		}
	}

	/**
	 * Shown when the upload request fails; Retry calls uploadProfilePhoto again with the photo
	 * still held in photoBitmap or imagePath.
	 */
	private void showPhotoUploadRetry(String info) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onNegativeActionClicked(DialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
				dialog.dismiss();
			}

			@Override
			public void onPositiveActionClicked(DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				dialog.dismiss();
				uploadProfilePhoto();
			}
		};
		builder.title(getString(R.string.unable_to_upload_profile_picture)).positiveAction(getString(R.string.no_internet_retry_button)).negativeAction(getString(R.string.cancel));
		showDialog(DialogFragment.newInstance(builder));
	}

	/**
	 * Gallery is the positive button and camera the negative one, the latter only on devices
	 * reporting a camera. Each choice first checks the permissions for the running API level;
	 * grants that arrive later are handled in onRequestPermissionsResult under
	 * galleryPermissionCode or cameraPermissionCode.
	 */
	private void openPhotoPickerFor(String type, int action) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
		builder.setTitle(getString(R.string.upload_photo));
		builder.setMessage(getString(R.string.how_to_set_your_photo));
		builder.setPositiveButton(getString(R.string.gallery), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (Navigator.checkPermission(getSelf(), Manifest.permission.READ_MEDIA_IMAGES, galleryPermissionCode, getString(R.string.grant_permission_storage)))
						openGallery();
				}
				else {
					if (Navigator.checkPermission(getSelf(), Manifest.permission.READ_EXTERNAL_STORAGE, galleryPermissionCode, getString(R.string.grant_permission_storage)))
						openGallery();
				}

			}
		});
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			builder.setNegativeButton(getString(R.string.camera), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						if (Navigator.checkPermissions(getSelf(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, cameraPermissionCode,
								new String[]{getString(R.string.grant_permission_camera), getString(R.string.grant_permission_storage)}))
							openCamera();
					}
					else{
						if (Navigator.checkPermissions(getSelf(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, cameraPermissionCode,
								new String[]{getString(R.string.grant_permission_camera), getString(R.string.grant_permission_storage)}))
							openCamera();
					}
				}
			});
		}
		builder.show();
	}

	/**
	 * Puts the summary in its collapsed state with the see more button; the tag "less" means the
	 * next tap expands it.
	 */
	private void showSummary() {
		summarySeparator.setVisibility(View.VISIBLE);
		summarySeparator2.setVisibility(View.VISIBLE);
		seeMoreSummaryButton.setVisibility(View.VISIBLE);
		seeMoreSummaryButton.setTag("less");
		seeMoreSummaryButton.setText(getResources().getString(R.string.seemore_cap));
	}

	/**
	 * Education's show-more tap with the usual tag protocol, e.g. 5 degrees collapsing to 2 rows
	 * read 3 plus the more_degree text.
	 */
	private void toggleEducation() {
		if (showMoreEducationButton.getTag().toString().equalsIgnoreCase("less")) {
			showMoreEducationButton.setTag("more");
			showMoreEducationButton.setText(getResources().getString(R.string.view_less));
			if (educationList != null)
				Navigator.resizeListView(educationList, 0, scrollView, listWidth);
		}
		else {
			showMoreEducationButton.setText((profileModel.getData().getTotEdu() - 2) + " " + getResources().getString(R.string.more_degree));
			showMoreEducationButton.setTag("less");
			if (educationList != null)
				Navigator.resizeListView(educationList, 2, scrollView, listWidth);
		}
	}

	/**
	 * Only for an update-profile push: builds an alert from the push extras read in onCreate,
	 * using the push type as both type and action.
	 */
	private void showPushAlert() {
		if (isFromUpdateProfilePush) {
			AlertInfoModel alertInfoModel = new AlertInfoModel();
			alertInfoModel.setMsg(pushMessage);
			alertInfoModel.setType(pushType);
			alertInfoModel.setCaption(pushTitle);
			alertInfoModel.setAction(pushType);
			alertInfoModel.setImageUrl(pushImageUrl);
			alertInfoModel.setButtonText(getResources().getString(R.string.done));
			Navigator.showAlertPopup(getSelf(), alertInfoModel);
		}
	}

	/**
	 * Opens whatever a push or deep link asked for, keyed by the type extra: job opens the match
	 * fragment, message an OK dialog, download the update dialog pointing at this package's store
	 * page, event the event detail. Clearing the intent afterwards keeps onResume, which calls
	 * this again, from repeating it; onNewIntent installs a fresh intent for the next pass.
	 */
	private void handleIntentExtras() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("type")) {
				if (getIntent().getExtras().getString("type").equals("job")) {
					if (getIntent().getExtras().containsKey("job_id")) {
						// The source string tells the match fragment whether it came from a deep
						// link or a push.
						MatchJobFragment matchFrag = MatchJobFragment.newInstance(getIntent().getExtras().getString("job_id"), getIntent().getExtras().getString("title"), getIntent().getBooleanExtra("isDeepLink", false) ? "isDeepLink" : "push_notification");
						getSelf().addSupportFragment(R.id.fragment_place, matchFrag, "jobDetail");
						setNavigationEnabled(true);
					}
				} else if (getIntent().getExtras().getString("type").equals("message")) {
					if (getIntent().getExtras().containsKey("message")) {
						showOkDialog(getIntent().getExtras().getString("message"), getIntent().getExtras().getString("title"));
					}
				} else if (getIntent().getExtras().getString("type").equals("download")) {
					showUpdateDialog(getIntent().getExtras().getString("message"), getIntent().getExtras().getString("title"), "https://play.google.com/store/apps/details?id=" + getPackageName());
				} else if (getIntent().getExtras().getString("type").equals("event")) {
					if (getIntent().getExtras().containsKey("event_id")) {
						EventDetailFragment eventDetail = EventDetailFragment.newInstanceWithTitle(getIntent().getExtras().getString("event_id"), getIntent().getExtras().getString("title"), "push_notification");
						getSelf().addSupportFragment(R.id.fragment_place, eventDetail, "eventDetail");
						setNavigationEnabled(true);
					}
				}
			}
			setIntent(null);
		}
	}

	/**
	 * Passes the current server video and frame paths so the recorder starts from what is already
	 * uploaded; new paths come back under videoRequestCode.
	 */
	private void openVideoRecorder() {
		Intent videoIntent = new Intent(getSelf(), VideoActivity.class);
		videoIntent.putExtra("serverImagePath", profileModel.getData().getBasic().getVideo_frame());
		videoIntent.putExtra("serverVideoPath", profileModel.getData().getBasic().getVideo());
		getSelf().startActivityForResult(videoIntent, videoRequestCode);
	}

	/**
	 * Creates the temp file and records its path in imagePath before launching, because the camera
	 * writes to EXTRA_OUTPUT and the result handler needs that path.
	 */
	private void openCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File imageTempFile = null;
		if (uploadType.contains("image")) {
			TempPictureStore tempPictureStore = new TempPictureStore();
			imageTempFile = tempPictureStore.createTempImageFile(getSelf(), "tempFile");
			imageTempFile = imageTempFile.getAbsoluteFile();
			imagePath = imageTempFile.getAbsolutePath();
		}
		// From Android 7 file URIs may not be shared with other apps, so the file goes through
		// FileProvider using the package name plus .provider as authority, which must match the
		// app's declared provider.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageTempFile));
		} else {
			File photoFile = new File(Uri.fromFile(imageTempFile).getPath());
			Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
					getApplicationContext().getPackageName() + ".provider", photoFile);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		}
		cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// A null resolveActivity means no app can take the capture intent, so the user gets a
		// message instead of a crash.
		if (cameraIntent.resolveActivity(getSelf().getPackageManager()) != null) {
			startActivityForResult(cameraIntent, cameraRequestCode);
		} else {
			showSnackBar(getString(R.string.no_application_found_to_capture_image));

		}
	}

	/**
	 * Picks from external images; the result comes back under galleryRequestCode and is resolved
	 * through a MediaStore query in onActivityResult.
	 */
	private void openGallery() {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryIntent.setType("image/*");
		galleryIntent.putExtra("image-data", true);
		Navigator.logDebug(TAG, "getImageFromGallery: " + galleryIntent.resolveActivity(getSelf().getPackageManager()));
		try {
			startActivityForResult(galleryIntent, galleryRequestCode);
		} catch (ActivityNotFoundException e) {
			showSnackBar(String.valueOf(e));
		}
	}

	private void hideMenuItem(int menuId) {
		final MenuItem item = optionsMenu.findItem(menuId);
		item.setVisible(false);
	}

	/**
	 * Used for summaries of three lines or fewer: no toggle button, and the editor may show every
	 * line.
	 */
	private void hideSummary() {
		seeMoreSummaryButton.setVisibility(View.GONE);
		summarySeparator.setVisibility(View.GONE);
		summaryEditor.setMaxLines(1000);
	}

	/**
	 * Looks up every view and derives widths; it must run after setContentView and before
	 * setClickListeners and any bind method. The summary is a rich text editor registered with
	 * RTManager and then made display-only through setEditable.
	 */
	private void bindViews(Bundle savedInstanceState) {
		snackBar = (SnackBar) findViewById(R.id.main_sn);
		sessionManager = new UserSession(this);
		videoButton = (View) findViewById(R.id.ivVideo);
		photoButton = (View) findViewById(R.id.ivPhoto);
		// photoButton is made visible again at the end, so only the video button's hiding depends
		// on the video profile preference.
		if (AppPreferences.getInstance(getSelf()).isVideoProfileOn()) {
			photoButton.setVisibility(View.VISIBLE);
		} else {
			videoButton.setVisibility(View.GONE);
			photoButton.setVisibility(View.GONE);
		}
		websiteSeparator = findViewById(R.id.websiteSeprator);
		projectSeparator = findViewById(R.id.projectSeprator);
		experienceSeparator = findViewById(R.id.experienceSeprator);
		educationSeparator = findViewById(R.id.educationSeprator);
		languageSeparator = findViewById(R.id.languageSeprator);
		summarySeparator = findViewById(R.id.summarySeprator);
		summarySeparator2 = findViewById(R.id.summarySeprator2);
		websiteSeparator2 = findViewById(R.id.websiteSeprator2);
		projectSeparator2 = findViewById(R.id.projectSeprator2);
		experienceSeparator2 = findViewById(R.id.experienceSeprator2);
		educationSeparator2 = findViewById(R.id.educationSeprator2);
		languageSeparator2 = findViewById(R.id.languageSeprator2);
		skillsSeparator = findViewById(R.id.skillsSeprator);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		progressLayout = findViewById(R.id.progressview);
		progressBar = (ProgressView) progressLayout.findViewById(R.id.progressBar);
		progressPercentText = (TextView) findViewById(R.id.progressPercent);
		progressPercentSignText = (TextView) findViewById(R.id.progressPercentSign);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		profilePicView = (ImageView) findViewById(R.id.profile_pic);
		projectGrid = (GridView) findViewById(R.id.projectListView);
		experienceList = (ListView) findViewById(R.id.experienceListView);
		educationList = (ListView) findViewById(R.id.EducationListView);
		websiteList = (ListView) findViewById(R.id.websiteListView);
		languageListView = (ListView) findViewById(R.id.languageListView);
		skillsParent = (RelativeLayout) findViewById(R.id.rlSkillParent);
		projectParent = (RelativeLayout) findViewById(R.id.rlProjectParent);
		experienceParent = (RelativeLayout) findViewById(R.id.rlExperienceParent);
		educationParent = (RelativeLayout) findViewById(R.id.rlEducationParent);
		showMoreLanguagesButton = (Button) findViewById(R.id.showMoreLanguages);
		errorView = findViewById(R.id.error_view);
		noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
		noDataImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
		noDataText1 = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
		noDataText2 = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
		retryButton = (Button) errorView.findViewById(R.id.retry);

		stickyText = (TextView) findViewById(R.id.ll_sticky_container);
		pendingExperiences = new ArrayList<ExperienceModel>();
		cachedExperiences = new ArrayList<ExperienceModel>();
		addProjectButton = (ImageButton) findViewById(R.id.addProject);
		addExperienceButton = (ImageButton) findViewById(R.id.addExperience);
		showMoreProjectsButton = (Button) findViewById(R.id.showMoreProjects);
		showMoreExperienceButton = (Button) findViewById(R.id.showMoreExperience);
		showMoreEducationButton = (Button) findViewById(R.id.showMoreEducation);
		seeMoreSummaryButton = (Button) findViewById(R.id.seeMoreSummary);
		editProfileButton = (ImageButton) findViewById(R.id.iv_edit_profile);
		nameText = (TextView) findViewById(R.id.nameTV);
		headlineText = (TextView) findViewById(R.id.headlineTV);
		locationText = (TextView) findViewById(R.id.locationTV);
		summaryEditor = (RTEditText) findViewById(R.id.summary);
		richTextController = new RTManager(new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true)), savedInstanceState);
		richTextController.registerEditor(summaryEditor, true);
		setEditable(summaryEditor, false);
		summaryEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		showMoreLanguagesButton = (Button) findViewById(R.id.showMoreLanguages);
		showMoreWebsitesButton = (Button) findViewById(R.id.showMoreWebsite);
		// px is one dp in pixels; e.g. a 1080 px wide screen at density 3 gives skillsWidth 1080 -
		// 252 = 828 and listWidth 1080 - 60 = 1020.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		Display display = getWindowManager().getDefaultDisplay();
		skillsWidth = display.getWidth() - (int) (42 * px * 2);
		// A push launch counts as a deep link too, which routes it through handleIntentExtras and
		// disables popup actions.
		isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
		if (!isDeepLink)
			isDeepLink = getIntent().getBooleanExtra("push_notification", false);
		listWidth = display.getWidth() - (int) (10 * px * 2);
		skillsLayout = (LinearLayout) findViewById(R.id.skillsLinearLayout);
		skillsListView = (ListView) findViewById(R.id.lvSkills);
		skillsSeparator2 = findViewById(R.id.skillsSeprator2);
		showMoreSkillsButton = (Button) findViewById(R.id.showMoreSkills);
		// Starts in chip mode: the chip layout shows while the skills list and its show-more
		// button stay hidden.
		setSkillsVisible(true);
		photoButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Redraws the avatar from the local imagePath, corrected for orientation, cropped square and
	 * scaled to 86; called on configuration changes.
	 */
	private void reloadPhoto() throws IOException {
		if (uploadType.contains("image")) {
			String path = imagePath;
			Bitmap originalBitmap = BitmapUtils.applyOrientation(getSelf(), path, imageOrientation);
			Bitmap cropped = BitmapUtils.cropToSquare(originalBitmap);
			Bitmap scaled = BitmapUtils.scaleToFit(cropped, 86);
			profilePicView.setImageBitmap(scaled);
		}
	}

	/**
	 * Turning off clicks, focus and cursor leaves the rich text editor display-only while it still
	 * renders formatted text.
	 */
	private void setEditable(EditText editText, boolean editable) {
		editText.setClickable(editable);
		editText.setLongClickable(editable);
		editText.setFocusable(editable);
		editText.setFocusableInTouchMode(editable);
		editText.setCursorVisible(editable);
	}

	/**
	 * true shows the chips and hides the list, false the reverse; the lower separator stays
	 * visible either way.
	 */
	private void setSkillsVisible(boolean visible) {
		if (visible) {
			skillsLayout.setVisibility(View.VISIBLE);
			skillsListView.setVisibility(View.GONE);
			skillsSeparator2.setVisibility(View.VISIBLE);
			showMoreSkillsButton.setVisibility(View.GONE);
		} else {
			skillsLayout.setVisibility(View.GONE);
			skillsListView.setVisibility(View.VISIBLE);
			skillsSeparator2.setVisibility(View.VISIBLE);
			showMoreSkillsButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds every section from profileModel, then shows content and calls
	 * onWindowFocusChanged(true) so the lists collapse to their limits now that adapters exist;
	 * the scroll highlight is registered last so it measures the filled layout.
	 */
	private void populateProfile() {
		bindBasic(profileModel.getData().getBasic());
		bindExperience();
		bindEducation();
		bindProjects();
		bindSkills(profileModel.getData().getSkills());
		bindLanguages(profileModel.getData().getLanguages());
		bindWebsites(profileModel.getData().getWebsites());
		showContentHideError();
		onWindowFocusChanged(true);
		profilePicView.requestFocus();
		setupScrollHighlight();
	}

	/**
	 * Builds a fresh adapter on the profile's education list and attaches it on the UI thread; an
	 * empty list hides the list and its lower separator.
	 */
	private void bindEducation() {
		educationAdapter = new EducationAdapter(this, profileModel.getData().getUserEdu());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				educationList.setAdapter(educationAdapter);
				updateEducationToggle();
				if (profileModel.getData().getUserEdu().isEmpty()) {
					educationList.setVisibility(View.GONE);
					educationSeparator2.setVisibility(View.GONE);
				}
				else {
					educationList.setVisibility(View.VISIBLE);
					educationSeparator2.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Same pattern for experience; the experience toggle is recomputed after visibility is set,
	 * and an empty list also hides its show-more button.
	 */
	private void bindExperience() {
		experienceAdapter = new ExperienceAdapter(this, profileModel.getData().getUserExp());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				experienceList.setAdapter(experienceAdapter);
				updateEducationToggle();
				if (profileModel.getData().getUserExp().isEmpty()) {
					experienceList.setVisibility(View.GONE);
					experienceSeparator2.setVisibility(View.GONE);
					showMoreExperienceButton.setVisibility(View.GONE);
				}
				else{
					experienceSeparator2.setVisibility(View.VISIBLE);
					experienceList.setVisibility(View.VISIBLE);
				}
				updateExperienceToggle();
			}
		});

	}

	/**
	 * Joins designation and company with a comma when both are non-empty, shows whichever one
	 * exists otherwise, and hides the line when both are empty; null arguments would throw on
	 * equals.
	 */
	private void setHeadline(String designation, String company) {
		headlineText.setVisibility(View.VISIBLE);
		if (!designation.equals("") && !company.equals(""))
			headlineText.setText(designation + ", " + company);
		else if (!designation.equals(""))
			headlineText.setText(designation);
		else if (!company.equals(""))
			headlineText.setText(company);
		else
			headlineText.setVisibility(View.GONE);
	}

	/**
	 * Keeps the Basic in a field and fills the header on the UI thread: full name with the middle
	 * name only when it is non-empty, headline, location joined by the locale list separator, the
	 * summary, the completion wheel and the photo.
	 */
	private void bindBasic(Basic basic) {
		this.basic = basic;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (ProfileActivity.this.basic.getMiddleName().equals(""))
					nameText.setText(ProfileActivity.this.basic.getFirstname() + " " + ProfileActivity.this.basic.getLastname());
				else
					nameText.setText(ProfileActivity.this.basic.getFirstname() + " " + ProfileActivity.this.basic.getMiddleName() + " " + ProfileActivity.this.basic.getLastname());
				setHeadline(ProfileActivity.this.basic.getJobTitle(), ProfileActivity.this.basic.getJobCompany());
				locationText.setVisibility(View.VISIBLE);
				if (!ProfileActivity.this.basic.getCity().equals("") && !ProfileActivity.this.basic.getCountry().equals(""))
					locationText.setText(ProfileActivity.this.basic.getCity() + Navigator.getListSeparator() + " " + ProfileActivity.this.basic.getCountry());
				else if (!ProfileActivity.this.basic.getCity().equals(""))
					locationText.setText(ProfileActivity.this.basic.getCity());
				else if (!ProfileActivity.this.basic.getCountry().equals(""))
					locationText.setText(ProfileActivity.this.basic.getCountry());
				else
					locationText.setVisibility(View.GONE);
				if (ProfileActivity.this.basic.getProfessionalSummary().equalsIgnoreCase("")) {
					summaryEditor.setVisibility(View.GONE);
					hideSummary();
					summarySeparator2.setVisibility(View.GONE);
				} else {
					summaryEditor.setVisibility(View.VISIBLE);
					showSummary();

					// The stored summary is base64; it is decoded into a String with the platform
					// default charset before loading into the editor.
					summaryEditor.setRichTextEditing(true, new String(Base64.decode(profileModel.getData().getBasic().getProfessionalSummary(), Base64.DEFAULT)));
					if (Navigator.isRtl())
						summaryEditor.setGravity(Gravity.RIGHT);
				}
				updateProgressPercent();
				// loadProfilePhoto reads the session photo URL rather than the Basic's photo, so
				// the upload success path updates the session before calling it.
				loadProfilePhoto();
			}
		});

	}

	/**
	 * Attaches the adapter and shows the show-more label only when more than two languages exist,
	 * e.g. 5 give 3 plus the more_langauges text; an empty list hides the list and its lower
	 * separator.
	 */
	private void bindLanguages(final List<Languages> languages) {
		languageAdapter = new LanguageAdapter(this, languages);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				languageListView.setAdapter(languageAdapter);
				if (profileModel.getData().getTotalLanguages() <= 2) {
					showMoreLanguagesButton.setVisibility(View.GONE);
					languageSeparator.setVisibility(View.GONE);
				}
				else {
					showMoreLanguagesButton.setVisibility(View.VISIBLE);
					languageSeparator.setVisibility(View.VISIBLE);
					showMoreLanguagesButton.setText((profileModel.getData().getTotalLanguages() - 2) + " " + getResources().getString(R.string.more_langauges));
				}
				if (profileModel.getData().getLanguages().isEmpty()) {
					languageListView.setVisibility(View.GONE);
					languageSeparator2.setVisibility(View.GONE);
				}
				else {
					languageListView.setVisibility(View.VISIBLE);
					languageSeparator2.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Attaches the project grid adapter; the toggle is recomputed after visibility is set, and an
	 * empty list hides the grid, its separator and its button.
	 */
	private void bindProjects() {
		projectAdapter = new ProjectListAdapter(this, profileModel.getData().getUserProject());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				projectGrid.setAdapter(projectAdapter);
				updateProjectToggle();
				if (profileModel.getData().getUserProject().isEmpty()) {
					projectGrid.setVisibility(View.GONE);
					projectSeparator2.setVisibility(View.GONE);
					showMoreProjectsButton.setVisibility(View.GONE);

				}
				else {
					projectSeparator2.setVisibility(View.VISIBLE);
					projectGrid.setVisibility(View.VISIBLE);
				}
				updateProjectToggle();
			}
		});
	}

	/**
	 * Renders each skill as a chip: inflate the chip layout, show the name as HTML, and open the
	 * skills editor with the whole list on tap. Navigator.layoutChipsSimple then flows the chips
	 * within skillsWidth. Old chips are removed first so rebinding does not duplicate them; an
	 * empty list hides the area.
	 */
	private void bindSkills(final List<Skill> skills) {
		if (skills.size() > 0) {
			skillsLayout.setVisibility(View.VISIBLE);
			skillsSeparator2.setVisibility(View.VISIBLE);
			skillsLayout.removeAllViews();
			View[] skillViews = new View[skills.size()];
			for (Integer i = 0; i < skills.size(); i++) {
				View skillView = getLayoutInflater().inflate(R.layout.skills_layout, null);
				TextView filterText = (TextView) skillView.findViewById(R.id.filterText);
				filterText.setText(Html.fromHtml(skills.get(i).getSkillName()));
				skillViews[i] = skillView;

				filterText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AddSkillFragment aSKillFrag = AddSkillFragment.newInstance(skills);
						addFragment(R.id.fragment_place, aSKillFrag, "addSkills");
						setNavigationEnabled(true);
					}
				});
			}
			Navigator.layoutChipsSimple(this, skillsWidth, skillsLayout, skillViews, getApplicationContext());
		} else {
			skillsLayout.setVisibility(View.GONE);
			skillsSeparator2.setVisibility(View.GONE);
		}
	}

	/**
	 * Publishes the profile's skills in the static UserSkillStore.skills, which this list adapter
	 * shares, then binds the list form of the skills on the UI thread; an empty list hides it.
	 */
	private void bindSkillsList() {
		UserSkillStore.skills = profileModel.getData().getSkills();
		if (UserSkillStore.skills.size() > 0) {
			for (Integer i = 0; i < UserSkillStore.skills.size(); i++) {
				UserSkillStore.skills.get(i).setEndorsement_count(String.valueOf(10 + i));
				UserSkillStore.skills.get(i).setRate(UserSkillStore.skills.get(i).getRate());
			}
			skillsAdapter = new SkillAdapter(this, UserSkillStore.skills, "show_skills");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					skillsListView.setAdapter(skillsAdapter);
					updateSkillToggle();
					if (UserSkillStore.skills.size() <= 2) {
						showMoreSkillsButton.setVisibility(View.GONE);
						skillsSeparator.setVisibility(View.GONE);
					}
					else {
						showMoreSkillsButton.setVisibility(View.VISIBLE);
						skillsSeparator.setVisibility(View.VISIBLE);
						showMoreSkillsButton.setText((UserSkillStore.skills.size() - 2) + " " + getResources().getString(R.string.more_websites));
					}
					if (profileModel.getData().getSkills().isEmpty()) {
						skillsListView.setVisibility(View.GONE);
						skillsSeparator2.setVisibility(View.GONE);
					}
					else {
						skillsSeparator2.setVisibility(View.VISIBLE);
						skillsListView.setVisibility(View.VISIBLE);
					}

				}
			});
		} else {
			skillsListView.setVisibility(View.GONE);
			skillsSeparator.setVisibility(View.GONE);
		}

	}

	/**
	 * Attaches the website adapter; more than two entries show the show-more label, e.g. 4 read 2
	 * plus the more_websites text, and an empty list hides the section.
	 */
	private void bindWebsites(final List<Website> websites) {
		websiteAdapter = new WebsitesAdapter(this, websites);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				websiteList.setAdapter(websiteAdapter);
				if (websites.size() <= 2) {
					showMoreWebsitesButton.setVisibility(View.GONE);
					websiteSeparator.setVisibility(View.GONE);
				}
				else {
					showMoreWebsitesButton.setVisibility(View.VISIBLE);
					websiteSeparator.setVisibility(View.VISIBLE);
					showMoreWebsitesButton.setText((websites.size() - 2) + " " + getResources().getString(R.string.more_websites));
				}
				if (profileModel.getData().getWebsites().isEmpty()) {
					websiteList.setVisibility(View.GONE);
					websiteSeparator2.setVisibility(View.GONE);
				}
				else {
					websiteSeparator2.setVisibility(View.VISIBLE);
					websiteList.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Reapplies a section's size from its button tag after data or layout changes: "more" expands
	 * with 0, "less" collapses to 2 rows, or 4 for projects. An unknown section tag changes
	 * nothing.
	 */
	private void restoreListState(String listTag) {
		if (listTag.equalsIgnoreCase("education") && showMoreEducationButton.getTag().toString().equalsIgnoreCase("more")) {
			if (educationList != null)
				Navigator.resizeListView(educationList, 0, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("skills") && showMoreSkillsButton.getTag().toString().equalsIgnoreCase("more")) {
			if (skillsListView != null)
				Navigator.resizeListView(skillsListView, 0, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("experience") && showMoreExperienceButton.getTag().toString().equalsIgnoreCase("more")) {
			if (experienceList != null)
				Navigator.resizeListView(experienceList, 0, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("website") && showMoreWebsitesButton.getTag().toString().equalsIgnoreCase("more")) {
			if (websiteList != null)
				Navigator.resizeListView(websiteList, 0, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("language") && showMoreLanguagesButton.getTag().toString().equalsIgnoreCase("more")) {
			if (languageListView != null)
				Navigator.resizeListView(languageListView, 0, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("project") && showMoreProjectsButton.getTag().toString().equalsIgnoreCase("more")) {
			if (projectGrid != null)
				Navigator.resizeListView(projectGrid, 0, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("education") && showMoreEducationButton.getTag().toString().equalsIgnoreCase("less")) {
			if (educationList != null)
				Navigator.resizeListView(educationList, 2, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("skills") && showMoreSkillsButton.getTag().toString().equalsIgnoreCase("less")) {
			if (skillsListView != null)
				Navigator.resizeListView(skillsListView, 2, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("experience") && showMoreExperienceButton.getTag().toString().equalsIgnoreCase("less")) {
			if (experienceList != null)
				Navigator.resizeListView(experienceList, 2, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("website") && showMoreWebsitesButton.getTag().toString().equalsIgnoreCase("less")) {
			if (websiteList != null)
				Navigator.resizeListView(websiteList, 2, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("language") && showMoreLanguagesButton.getTag().toString().equalsIgnoreCase("less")) {
			if (languageListView != null)
				Navigator.resizeListView(languageListView, 2, scrollView, listWidth);
		}
		else if (listTag.equalsIgnoreCase("project") && showMoreProjectsButton.getTag().toString().equalsIgnoreCase("less")) {
			if (projectGrid != null)
				Navigator.resizeListView(projectGrid, 4, scrollView, listWidth);
		}
	}

	/**
	 * Logs the named action to analytics with an empty parameter bundle.
	 */
	private void trackEvent(String action) {
		AnalyticsTracker.logEvent(new Bundle(), ProfileActivity.this, action);
	}

	/**
	 * Drawer selection callback. Id 6 signs out: it cancels the rating alarm, clears user data and
	 * signs out of Google and Facebook login. Every selection also collapses the summary back to
	 * three lines.
	 */
	@Override
	public void onItemSelected(int id) {
		stickyText.setVisibility(View.GONE);
		if (id == 6) {
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(Navigator.getRatingPendingIntent(getApplicationContext()));
			Navigator.clearUserData(getSelf());
			lifecycleHelper.signOut();
			LoginManager.getInstance().logOut();
		}
		seeMoreSummaryButton.setText(getResources().getString(R.string.seemore_cap));
		seeMoreSummaryButton.setTag("less");
		summaryEditor.setMaxLines(3);
		summaryEditor.setRichTextEditing(true, new String(Base64.decode(profileModel.getData().getBasic().getProfessionalSummary(), Base64.DEFAULT)));
	}

	/**
	 * A callback method invoked after some work has been done.
	 *
	 * @param itemPosition - UserSkill Object Position.
	 * @param command      - Action performed.
	 */

	@Override
	public void onSkillAction(Skill skill, int itemPosition, String command) {
		// Only delete commands are relayed, to the top fragment of the framework back stack when
		// it implements SkillActionListener; that stack must be non-empty, since index count - 1
		// is read directly.
		if (command.equalsIgnoreCase("delete")) {
			Fragment currentFragment = getFragmentManager().findFragmentByTag(getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName());
			if (currentFragment != null && currentFragment instanceof SkillActionListener) {
				SkillActionListener listener = (SkillActionListener) currentFragment;
				listener.onSkillAction(skill, itemPosition, command);
			}
		}
	}

	/**
	 * Dispatches on the endpoint string: device registration failures are ignored, profile fetches
	 * retry, photo uploads offer a retry dialog, job apply or save hides the sticky prompt and
	 * closes the wait dialog, and anything else shows the server message.
	 */
	@Override
	public void onRequestFailed(String responseData, String function, Navigator.ApiRequest request, String requestGradeName, String messageFromServer, int alertCode) {
		if (function.equals(getResources().getString(R.string.rest_seekers_devicegcm))) {
		} else if (function.equals(getResources().getString(R.string.rest_profile_get))) {
			// fetchProfile increments the counter before each request, so failures at attempts 1
			// and 2 retry and the third shows the error view; a Retry tap then runs at attempt 4,
			// so one more failure goes straight back to the error view.
			if (profileFetchAttempts <= 2)
				fetchProfile();
			else {
				showSnackBar(messageFromServer);
				showErrorView();
			}
		} else if (function.equals(getResources().getString(R.string.rest_profile_photo))) {
			showPhotoUploadRetry(messageFromServer);
		} else if (function.equalsIgnoreCase(getResources().getString(R.string.rest_applyJob)) || function.equalsIgnoreCase(getResources().getString(R.string.rest_save_job))) {
			stickyText.setVisibility(View.GONE);
			stickyText.setText(R.string.to_process_fill_profile);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} else {
			showSnackBar(messageFromServer);
		}
	}

	@Override
	public void showSnackBar(String info) {
		Navigator.hideKeyboard(this);
		snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
		snackBar.text(info);
		snackBar.show();
	}

	/**
	 * info becomes the dialog title and title its message; only an OK button is offered.
	 */
	public void showOkDialog(String info, String title) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				dialog.dismiss();
			}
		};
		builder.message(title).title(info).positiveAction(getString(R.string.ok_cap));
		showDialog(DialogFragment.newInstance(builder));
	}

	/**
	 * GETs the profile for autoId when opened from a push, otherwise for the session user. The
	 * attempt counter grows only when a request is actually started; offline just shows a message.
	 */
	public void fetchProfile() {
		if (Navigator.isNetworkConnected(this)) {
			profileFetchAttempts++;
			final ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject parentRequestObject = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			if (isFromPush)
				params.add(new RequestParam("user_id", autoId));
			else
				params.add(new RequestParam("user_id", sessionManager.getUserId()));
			final String url = getResources().getString(R.string.rest_profile_get);
			try {
				Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
				apiRequest.method = "GET";
				apiRequest.function = url;
				apiRequest.getParams = params;
				apiRequest.postParams = parentRequestObject;
				Navigator.pendingGradeName = url;
				ApiRequestTask apiRequestTask = new ApiRequestTask();
				apiRequestTask.setListener(this);
				apiRequestTask.url = url;
				Navigator.runApiTask(apiRequestTask, apiRequest);
			} catch (Exception ex) {
				showSnackBar(getResources().getString(R.string.server_unreachable));
			}
		} else {
			showSnackBar(getResources().getString(R.string.network_not_available));
		}
	}

	/**
	 * Requests a generated CV link; being offline or failing to start the task closes the whole
	 * activity. On success onRequestSucceeded opens ShowCVActivity with the returned URL.
	 */
	public void downloadCv() {
		if (!Navigator.isNetworkConnected(this)) {
			showSnackBar(getResources().getString(R.string.network_not_available));
			finish();
		} else {
			Dialog dialog = Navigator.showWaitDialog(this, "");
			if (dialog == null)
				return;
			ArrayList<RequestParam> params = new ArrayList<>();
			JSONObject parentRequestObject = new JSONObject();
			params.add(new RequestParam("appKey", Navigator.clientKey));
			params.add(new RequestParam("appId", Navigator.appId));
			params.add(new RequestParam("lang", Navigator.getLanguage()));
			params.add(new RequestParam("user_id", sessionManager.getUserId()));
			final String url = getResources().getString(R.string.rest_downloadprofile);
			try {
				Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
				apiRequest.method = "GET";
				apiRequest.function = url;
				apiRequest.getParams = params;
				apiRequest.postParams = parentRequestObject;
				Navigator.pendingGradeName = url;
				ApiRequestTask apiRequestTask = new ApiRequestTask();
				apiRequestTask.setDialog(dialog);
				apiRequestTask.setListener(this);
				apiRequestTask.url = url;
				Navigator.runApiTask(apiRequestTask, apiRequest);

			} catch (Exception ex) {
				showSnackBar(getResources().getString(R.string.server_unreachable));
				finish();
			}
		}
	}

	/**
	 * Replaces the profile with the network error panel; Retry hides it, shows the progress view
	 * and fetches again.
	 */
	public void showErrorView() {
		progressLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		noDataParent.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.VISIBLE);
		noDataImage.setVisibility(View.VISIBLE);
		noDataText1.setVisibility(View.VISIBLE);
		noDataText2.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
		noDataText2.setVisibility(View.VISIBLE);
		noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
		noDataText1.setText(getString(R.string.network_error_heading));
		noDataText2.setText(getString(R.string.unable_to_load_profile));
		retryButton.setText(getString(R.string.no_internet_retry_button));

		retryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				errorView.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				fetchProfile();
			}
		});
	}

	/**
	 * @param imagePath
	 * 		Location of memory where image file is stored.
	 * @return bitmap of the image file, rotated according to its EXIF orientation.
	 * @throws IOException
	 */
	public Bitmap loadOrientedBitmap(String imagePath) throws IOException {
		// A missing orientation tag reads as UNDEFINED, for which rotateBitmap returns the decoded
		// bitmap unchanged.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		ExifInterface exifReader = new ExifInterface(imagePath);
		int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		bitmap = rotateBitmap(bitmap, orientation);
		return bitmap;
	}

	/**
	 * Click handler for the section add buttons, matched by comparing the clicked view with each
	 * id's view. Each branch logs an analytics event and opens an empty editor, or for skills,
	 * websites and languages an editor seeded with the current list.
	 */
	public void addInfo(View view) {
		if (view == findViewById(R.id.addProject)) {
			AddProjectFragment addNewFrag = AddProjectFragment.newInstance(null, 0);
			trackEvent("add_project_click");
			Log.e("Tariq", "View: addProject");
			getSelf().addSupportFragment(R.id.fragment_place, addNewFrag, "addProject");
			setNavigationEnabled(true);
		} else if (view == findViewById(R.id.addExperience)) {
			AddExperienceFragment addExperienceFragment = AddExperienceFragment.newInstance(null, 0);
			trackEvent("add_experience_click");
			Log.e("Tariq", "View: addExperience");
			getSelf().addFragment(R.id.fragment_place, addExperienceFragment, "addExperience");
			setNavigationEnabled(true);
		} else if (view == findViewById(R.id.addEducation)) {
			AddEducationFragment addEducaionFrag = AddEducationFragment.newInstance(null, 0);
			trackEvent("add_education_click");
			Log.e("Tariq", "View: addEducation");
			getSelf().addFragment(R.id.fragment_place, addEducaionFrag, "addEducation");
			setNavigationEnabled(true);
		} else if (view == findViewById(R.id.addSkills)) {
			AddSkillFragment addSkillsFragment = AddSkillFragment.newInstance(profileModel.getData().getSkills());
			trackEvent("add_skills_click");
			Log.e("Tariq", "View: addSkills");
			getSelf().addFragment(R.id.fragment_place, addSkillsFragment, "addSkills");
			setNavigationEnabled(true);
		}

		else if (view == findViewById(R.id.addWebsite)) {
			AddWebsiteFragment addWebsiteFrag = AddWebsiteFragment.newInstance(profileModel.getData().getWebsites());
			trackEvent("add_website_click");
			Log.e("Tariq", "View: addWebsite");
			getSelf().addFragment(R.id.fragment_place, addWebsiteFrag, "addWebsite");
			setNavigationEnabled(true);

		}

		else if (view == findViewById(R.id.addLanguage)) {
			AddLanguageFragment addLanguageFragment = AddLanguageFragment.newInstance(profileModel.getData().getLanguages());
			trackEvent("add_language_click");
			Log.e("Tariq", "View: addLanguage");
			getSelf().addFragment(R.id.fragment_place, addLanguageFragment, "addLanguage");
			setNavigationEnabled(true);
		}
	}

	/**
	 * When an upload finishes, copies the server paths into the profile so openVideoRecorder
	 * passes the new video, then clears the stored sync info and stops listening. onResume
	 * registers this listener only while the state is inProgress.
	 */
	@Override
	public void onSyncInfoChanged(final VideoSyncInfo videoSyncInfo) {
		if (!videoSyncInfo.isEmpty() && videoSyncInfo.getSyncState().equals("finish")) {
			if (profileModel != null) {
				profileModel.getData().getBasic().setVideo(videoSyncInfo.getServerFilePath());
				profileModel.getData().getBasic().setVideo_frame(videoSyncInfo.getServerImagePath());
			}
			VideoSyncPrefs.getInstance(getSelf()).saveSyncInfo(null);
			VideoSyncPrefs.getInstance(getSelf()).unregisterListener();
		}
	}

	/**
	 * Called after the website editor changed the profile's list: add and delete move the total by
	 * one so the toggle label stays correct, then the list is rebound and sizes reapplied through
	 * onWindowFocusChanged(true).
	 */
	public void onWebsiteChanged(String type) {
		if (type.equalsIgnoreCase("add")) {
			websiteAdapter.notifyDataSetChanged();
			profileModel.getData().setTotalWebsites(profileModel.getData().getTotalWebsites() + 1);
			updateWebsiteToggle();
			restoreListState("website");
		}
		else if (type.equalsIgnoreCase("delete")) {
			websiteAdapter.notifyDataSetChanged();
			profileModel.getData().setTotalWebsites(profileModel.getData().getTotalWebsites() - 1);
			updateWebsiteToggle();
			restoreListState("website");
		}
		bindWebsites(profileModel.getData().getWebsites());
		updateProgressPercent();
		onWindowFocusChanged(true);
	}

	/**
	 * Add and delete change the adapter and the total together, e.g. 2 degrees plus one make 3 and
	 * show the toggle with 1 more. Edit removes the entry at position and adds the new one,
	 * leaving the total unchanged.
	 */
	public void onEducationChanged(UserEdu UserEdu, int position, String type) {
		if (type.equalsIgnoreCase("add")) {
			educationAdapter.addEducation(UserEdu);
			educationAdapter.notifyDataSetChanged();
			profileModel.getData().setTotEdu(profileModel.getData().getTotEdu() + 1);
			updateEducationToggle();
			restoreListState("education");
			bindEducation();
		}
		else if (type.equalsIgnoreCase("delete")) {
			educationAdapter.removeEducation(UserEdu);
			profileModel.getData().setTotEdu(profileModel.getData().getTotEdu() - 1);
			updateEducationToggle();
			restoreListState("education");
			bindEducation();
		}
		else if (type.equalsIgnoreCase("edit")) {
			educationAdapter.removeEducationAt(position);
			educationAdapter.addEducation(UserEdu);
			educationAdapter.notifyDataSetChanged();
		}
		updateProgressPercent();
		onWindowFocusChanged(true);
	}

	/**
	 * Totals come from the adapter count after the change. Edit removes the old item at position
	 * and adds the new one. The headline is then refreshed from the session's job title and
	 * company.
	 */
	public void onExperienceChanged(UserExp UserExp, int position, String type) {
		if (type.equalsIgnoreCase("add")) {
			experienceAdapter.addExperience(UserExp);
			experienceAdapter.notifyDataSetChanged();
			profileModel.getData().setTotalExp(experienceAdapter.getCount());
			updateExperienceToggle();
			restoreListState("experience");
			bindExperience();
		}
		else if (type.equalsIgnoreCase("delete")) {
			experienceAdapter.removeExperience(UserExp);
			profileModel.getData().setTotalExp(experienceAdapter.getCount());
			updateExperienceToggle();
			restoreListState("experience");
			bindExperience();
		}
		else if (type.equalsIgnoreCase("edit")) {
			experienceAdapter.notifyDataSetChanged();
			experienceAdapter.removeExperienceAt(position);
			experienceAdapter.addExperience(UserExp);
		}
		setHeadline(UserSession.getInstance(getSelf()).getJobTitle(), UserSession.getInstance(getSelf()).getJobCompany());
		updateProgressPercent();
		onWindowFocusChanged(true);
	}

	/**
	 * Same flow as experience, counted from the project adapter; edit re-sorts the projects after
	 * replacing the entry.
	 */
	public void onProjectChanged(UserProject UserProject, int position, String type) {
		if (type.equalsIgnoreCase("add")) {
			projectAdapter.addProject(UserProject);
			projectAdapter.notifyDataSetChanged();
			profileModel.getData().setTotalProject(projectAdapter.getCount());
			updateProjectToggle();
			restoreListState("project");
			bindProjects();
		}
		else if (type.equalsIgnoreCase("delete")) {
			projectAdapter.removeProject(UserProject);
			profileModel.getData().setTotalProject(projectAdapter.getCount());
			updateProjectToggle();
			restoreListState("project");
			bindProjects();
		}
		else if (type.equalsIgnoreCase("edit")) {
			projectAdapter.removeProjectAt(position);
			projectAdapter.addProject(UserProject);
			projectAdapter.sortProjects();
			projectAdapter.notifyDataSetChanged();
		}
		setHeadline(UserSession.getInstance(getSelf()).getJobTitle(), UserSession.getInstance(getSelf()).getJobCompany());
		updateProgressPercent();
		onWindowFocusChanged(true);
	}

	/**
	 * Add and delete move the language total by one; every type then rebinds the list from the
	 * profile and reapplies sizes.
	 */
	public void onLanguageChanged(Languages userLanguage, int position, String type) {
		if (type.equalsIgnoreCase("update")) {
			languageAdapter.notifyDataSetChanged();
			profileModel.getData().setTotalLanguages(profileModel.getData().getTotalLanguages());
			updateLanguageToggle();
			restoreListState("language");
		} else if (type.equalsIgnoreCase("add")) {
			languageAdapter.notifyDataSetChanged();
			profileModel.getData().setTotalLanguages(profileModel.getData().getTotalLanguages() + 1);
			updateLanguageToggle();
			restoreListState("language");

		} else if (type.equalsIgnoreCase("delete")) {
			languageAdapter.notifyDataSetChanged();
			profileModel.getData().setTotalLanguages(profileModel.getData().getTotalLanguages() - 1);
			updateLanguageToggle();
			restoreListState("language");
		}
		bindLanguages(profileModel.getData().getLanguages());
		updateProgressPercent();
		onWindowFocusChanged(true);
	}

	/**
	 * Rebinds the header from the edited Basic and refreshes the completion percent.
	 */
	public void onBasicChanged(Basic basic) {
		bindBasic(basic);
		updateProgressPercent();
	}

	/**
	 * Two modes: when the editor replaced the whole list, the chips are rebuilt from skillsList
	 * and the total set to its size; otherwise a single non-null skill is added to or removed from
	 * the list adapter, the total moved by one and the list rebound.
	 */
	public void onSkillChanged(Skill skill, int position, String type, boolean isSkillsListChanged, List<Skill> skillsList) {

		if (!isSkillsListChanged) {
			if (skill != null) {
				if (type.equalsIgnoreCase("add")) {
					skillsAdapter.addSkill(skill);
					skillsAdapter.notifyDataSetChanged();
					profileModel.getData().setTotalSkills(profileModel.getData().getTotalSkills() + 1);
					updateSkillToggle();
					restoreListState("skills");
					bindSkillsList();
				} else if (type.equalsIgnoreCase("delete")) {
					skillsAdapter.removeSkill(skill);
					profileModel.getData().setTotalSkills(profileModel.getData().getTotalSkills() - 1);
					updateSkillToggle();
					restoreListState("skills");
					bindSkillsList();
				}
			}
		}
		else {
			bindSkills(skillsList);
			profileModel.getData().setTotalSkills(skillsList.size());
		}
		updateProgressPercent();
	}

	/**
	 * Handles gallery and camera picks, the requestCode 10 refresh and video results, and forwards
	 * any other code to the editIntro support fragment if it is present.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		if (requestCode == galleryRequestCode || requestCode == cameraRequestCode) {
			TempPictureStore tempPictureStore = new TempPictureStore();
			try {
				if (requestCode == galleryRequestCode) {
					// The projection's order fixes the column indexes 0 and 1 read below.
					String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
					Uri uri = imageReturnedIntent == null ? null : imageReturnedIntent.getData();
					if (uri != null) {
						Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
						String filePath;
						String orientation;
						try {
							cursor.moveToFirst();
							int columnIndex = 0;
							int orientationColumnIndex = 1;
							filePath = cursor.getString(columnIndex);
							orientation = cursor.getString(orientationColumnIndex);
						} finally {
							cursor.close();
						}
						// No file path means the image is only reachable through its content URI,
						// so it is streamed, decoded with a size limit, saved to a temp file and
						// uploaded from photoBitmap.
						if (filePath == null) {
							if (uri.getAuthority() != null) {
								InputStream in = null;
								try {
									in = getSelf().getContentResolver().openInputStream(uri);
									photoBitmap = BitmapUtils.decodeStreamLimited(in);
									if (!tempPictureStore.saveBitmap(tempPictureStore.createTempImageFile(getSelf(), "tempFile"), photoBitmap))
										showSnackBar(getString(R.string.unable_to_pic));
									else
										uploadProfilePhoto();
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} finally {
									try {
										in.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						} else if (URLUtil.isValidUrl(filePath)) {
							imagePath = "";
							imageOrientation = "";
							showSnackBar(getString(R.string.unable_to_pic));
						} else {
							if (uploadType.contains("image")) {
								imagePath = filePath;
								imageOrientation = orientation;
								photoBitmap = null;
								photoBitmap = BitmapUtils.applyOrientation(getSelf(), filePath, orientation);
								uploadProfilePhoto();
							}
						}
					} else {
						// A missing URI, as when the pick is cancelled, just restores the content
						// view.
						showContent();
					}
				} else if (requestCode == cameraRequestCode) {
					// imagePath was set by openCamera before launch; a non-OK result restores the
					// content view.
					if (resultCode == RESULT_OK) {
						imageOrientation = BitmapUtils.readOrientationDegrees(imagePath);
						photoBitmap = loadOrientedBitmap(imagePath);
						uploadProfilePhoto();
					} else {
						showContent();
					}
				}
			} catch (Exception e) {
				showSnackBar(getResources().getString(R.string.facing_issues_pic));
				showContent();
			}
		} else if (requestCode == 10 && resultCode == RESULT_OK) {
			if (imageReturnedIntent != null && !refreshPending) {
				if (imageReturnedIntent.getBooleanExtra("refreshData", false)) {
					if (profileModel != null) {
						if (profileModel.getData().getBasic().getCity().equals("")) {
							profileModel.getData().getBasic().setCity(sessionManager.getCity());
						}
						if (profileModel.getData().getBasic().getCountry().equals("")) {
							profileModel.getData().getBasic().setCountry(sessionManager.getCountry());
						}
						bindBasic(profileModel.getData().getBasic());
					}
				}
			}
		} else if (requestCode == videoRequestCode && resultCode == RESULT_OK) {
			if (imageReturnedIntent != null) {
				profileModel.getData().getBasic().setVideo_frame(imageReturnedIntent.getStringExtra("serverImagePath"));
				profileModel.getData().getBasic().setVideo(imageReturnedIntent.getStringExtra("serverVideoPath"));
			}
		} else {
			androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("editIntro");
			if (fragment != null)
				fragment.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		}
	}

	/**
	 * First, a visible sticky prompt with a pending job id submits that job (save when the flag is
	 * Y, apply otherwise). Then the first matching case consumes the press: open drawer, more than
	 * one support fragment, exactly one support fragment, the framework back stack, then the
	 * default behavior. The keyboard is hidden afterwards in every case.
	 */
	@Override
	public void onBackPressed() {
		if (Navigator.isLoggedIn() && stickyText.getVisibility() == View.VISIBLE) {
			if (!sessionManager.getPendingJobId().trim().equals("")) {
				if (sessionManager.getPendingJobSaveFlag().trim().equals("Y"))
					saveJob(sessionManager.getPendingJobId().trim());
				else
					applyForJob(sessionManager.getPendingJobId().trim());
				stickyText.setVisibility(View.GONE);
			} else {
				stickyText.setVisibility(View.GONE);
			}
		}
		if (navigationDrawer.isDrawerOpen()) {
			navigationDrawer.closeDrawer();
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			if (refreshPending) {
				refreshPending = false;
				if (profileModel != null) {
					if (profileModel.getData().getBasic().getCity().equals("")) {
						profileModel.getData().getBasic().setCity(sessionManager.getCity());
					}
					if (profileModel.getData().getBasic().getCountry().equals("")) {
						profileModel.getData().getBasic().setCountry(sessionManager.getCountry());
					}
					bindBasic(profileModel.getData().getBasic());
				}
			}
			// The top fragment hears the press first; its handler does not stop the pop that
			// follows.
			androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
			if (fragment != null) {
				if (fragment instanceof BackHandler) {
					((BackHandler) fragment).onBackPressed();
				}

				// When the search list is showing other jobs, it and the entry beneath are popped,
				// and resetToProfile pops a third entry.
				if (fragment instanceof SearchJobsListFragment && ((SearchJobsListFragment) fragment).shouldShowOtherJobs()) {
					popSupportBackStackSafely();
					popSupportBackStackSafely();
					resetToProfile();
				} else {
					// The entry below the top is about to be visible, so its title is restored
					// before popping.
					fragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
					if (fragment instanceof TitledFragment) {
						((TitledFragment) fragment).updateTitle();
					} else {
						Log.w(MainMenuActivity.class.getSimpleName(), "Title not set: " + fragment);
					}
					popSupportBackStackSafely();
				}
			}
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
			if (fragment != null && fragment instanceof JobPreferenceFragment) {
				JobPreferenceFragment jobPreference = (JobPreferenceFragment) fragment;
				// A non-cancelable job preference screen keeps the back press and stays open.
				if (jobPreference.isCancelable()) {
					resetToProfile();
					jobPreference.wasSaved();
				}
			} else if (fragment != null && fragment instanceof LanguageSelectFragment) {
				resetToProfile();
				// A language change restarts this activity in a cleared task so every view loads
				// the new locale strings, landing on the profile.
				if (((LanguageSelectFragment) fragment).isLanguageChanged()) {
					Intent intent = new Intent(this, ProfileActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("show_profile", true);
					startActivity(intent);
				}
			} else {
				resetToProfile();
			}
		} else if (getFragmentManager().getBackStackEntryCount() > 1) {
			Fragment fragment = getFragmentManager().findFragmentByTag(getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 2).getName());
			if (fragment instanceof TitledFragment) {
				((TitledFragment) fragment).updateTitle();
			} else {
				Log.w(MainMenuActivity.class.getSimpleName(), "Title not set: " + fragment);
			}
			popBackStackSafely();
		} else if (getFragmentManager().getBackStackEntryCount() > 0) {
			popBackStackSafely();
			updateProgressPercent();
			setNavigationEnabled(false);
			setTitle(getString(R.string.profile));
		} else {
			super.onBackPressed();
		}
		if (scrollView != null) {
			scrollView.requestFocus();
			// The keyboard is hidden 5 ms later so the call runs after the focus change.
			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
				}
			}, 5);
		}
	}

	/**
	 * Re-locks portrait and redraws the avatar from the local file.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		try {
			reloadPhoto();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-null savedInstanceState means the activity was recreated; instead of restoring state,
	 * the app restarts and this instance finishes. Otherwise order matters: layout, toolbar and
	 * drawer, then bindViews, click listeners and the profile fetch, then push token registration,
	 * any pending job, and intent-driven actions.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			super.onCreate(null);
			Navigator.restartApp(this);
			finish();
		} else {
			super.onCreate(savedInstanceState);
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				autoId = bundle.getString("auto_id");
				isFromPush = bundle.getBoolean("isFromPush");
				//Push Alerts data
				isFromUpdateProfilePush = getIntent().getExtras().getBoolean("isFromUpdateProfilePush", false);
				pushTitle = getIntent().getExtras().getString("title");
				pushMessage = getIntent().getExtras().getString("message");
				pushImageUrl = getIntent().getExtras().getString("url");
				pushType = getIntent().getExtras().getString("type", pushType);
			}

			setContentView(R.layout.profile_activity_new);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			findViewById(R.id.toolbar_animate);
			Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
			setSupportActionBar(toolbar);
			setTitle(getString(R.string.profile));
			lifecycleHelper = new GoogleSignInHelper(this, 102, 103);
			navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
			navigationDrawer.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar, R.id.fragment_place);
			navigationDrawer.closeDrawer();
			Navigator.setupActivity(this);
			bindViews(savedInstanceState);
			initSettings();
			setClickListeners();
			fetchProfile();
			// The push token Firebase handed over is registered once.
			pushRegistrationId = Navigator.getPreferences(getApplication()).getString("push_token", "");
			// Skipped for an empty token or one equal to the token the session already holds.
			if (!pushRegistrationId.equals("") && !pushRegistrationId.equals(sessionManager.getGcmToken()))
				registerDevice();
			// A job the user chose to apply for or save earlier is sent now that the user is
			// logged in.
			if (Navigator.isLoggedIn() && !sessionManager.getPendingJobId().trim().equals("")) {
				if (sessionManager.getPendingJobSaveFlag().trim().equals("Y"))
					saveJob(sessionManager.getPendingJobId().trim());
				else
					applyForJob(sessionManager.getPendingJobId().trim());
			}
			if (getIntent().getStringExtra("popup_action") != null) {
				popupAction = getIntent().getStringExtra("popup_action");
			}
			if (getIntent().getStringExtra("action_type") != null) {
				actionType = getIntent().getStringExtra("action_type");
			}
			// show_profile needs nothing extra; show_complete_profile_instruction shows the sticky
			// prompt that makes a back press submit the pending job; show_events selects drawer
			// position 8; deep links go through handleIntentExtras.
			if (getIntent() != null && getIntent().getBooleanExtra("show_profile", false) && !isDeepLink) {

			} else if (getIntent() != null && getIntent().getBooleanExtra("show_complete_profile_instruction", false) && !isDeepLink) {
				stickyText.setVisibility(View.VISIBLE);
			} else if (getIntent() != null && getIntent().getBooleanExtra("show_events", false) && !isDeepLink) {
				navigationDrawer.selectPosition(8, false);
			} else if (isDeepLink) {
				handleIntentExtras();
			}
			setNavigationEnabled(true);
			showPushAlert();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_info, menu);
		// Kept for showMenuItem and hideMenuItem, which the profile response uses to toggle the CV
		// review item.
		optionsMenu = menu;
		for (int i = 0; i < menu.size(); i++) {
			//Hiding all the base menu item.
			MenuItem menuItem = menu.getItem(i);
			menuItem.setVisible(false);
		}
		//Only the CV download item is shown on the profile screen
		menu.findItem(R.id.menu_search).setVisible(false);
		menu.findItem(R.id.cv_download).setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Replacing the intent lets handleIntentExtras in onResume act on extras from a push that
	 * arrives while this activity is open.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		super.setIntent(intent);
	}

	/**
	 * CV review uses the caption, URL and download flag stored from the last profile response; CV
	 * download fetches a fresh link; home behaves like back; search opens drawer position 2.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.cv_review) {
			Intent showCv = new Intent(getSelf(), ShowCVActivity.class);
			showCv.putExtra("url", cvUrl);
			showCv.putExtra("tittle", cvCaption);
			showCv.putExtra("is_download_able", cvDownloadable);
			startActivity(showCv);
			return true;
		} else if (id == R.id.cv_download) {
			downloadCv();
			return true;
		} else if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.menu_search) {
			navigationDrawer.selectPosition(2, false);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Unregisters the video sync listener added in onResume so no callback reaches a paused
	 * screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (videoSyncListener != null) {
			VideoSyncPrefs.getInstance(getSelf()).unregisterListener();
			videoSyncListener = null;
		}
	}

	/**
	 * The top support fragment gets the result first when it implements FieldListener; otherwise
	 * the activity handles its own codes, where a grant value of 0 is PERMISSION_GRANTED.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Navigator.logDebug(TAG, "onRequestPermissionsResult: " + grantResults);
		List<androidx.fragment.app.Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			androidx.fragment.app.Fragment fragment = fragments.get(fragments.size() - 1);
			if (fragment instanceof FieldListener) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
			}
		}
		switch (requestCode) {
			case galleryPermissionCode:
				if (grantResults[0] == 0) {
					openGallery();
				} else {
					showSnackBar(getString(R.string.permission_denied_gallery));
				}
				break;
			// Camera and image storage must both be granted; each denial adds its own line, e.g.
			// only a denied camera gives a single camera message.
			case cameraPermissionCode:
				String deniedString = "";
				if (grantResults[0] != 0) {
					deniedString += getString(R.string.permission_denied_camera) + "\n";
				}
				if (grantResults[1] != 0) {
					deniedString += getString(R.string.permission_denied_gallery) + "\n";
				}
				if (deniedString.trim().equals("")) {
					openCamera();
				} else
					showSnackBar(deniedString.trim());
				break;
			case videoPermissionCode:
				deniedString = "";
				if (grantResults[0] != 0) {
					deniedString += getString(R.string.permission_denied_camera) + "\n";
				}
				// on API 33+ only one permission is requested for video
				if (grantResults.length > 1 && grantResults[1] != 0) {
					deniedString += getString(R.string.permission_denied_audio) + "\n";
				}
				if (grantResults.length > 2 && grantResults[2] != 0) {
					deniedString += getString(R.string.permission_denied_gallery) + "\n";
				}
				if (deniedString.trim().equals("")) {
					openVideoRecorder();
				} else
					Toast.makeText(getSelf(), deniedString.trim(), Toast.LENGTH_SHORT).show();
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Re-runs handleIntentExtras for extras delivered through onNewIntent and attaches to a video
	 * upload still in progress so onSyncInfoChanged sees its completion.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		profilePicView.requestFocus();
		handleIntentExtras();
		VideoSyncInfo videoSyncInfo = VideoSyncPrefs.getInstance(getSelf()).getSyncInfo();
		if (videoSyncInfo != null && videoSyncInfo.getSyncState() != null) {
			if (!videoSyncInfo.isEmpty() && videoSyncInfo.getSyncState().equals("inProgress")) {
				videoSyncListener = ProfileActivity.this;
				VideoSyncPrefs.getInstance(getSelf()).registerListener(videoSyncListener);
			}
		}
	}

	/**
	 * Forwards start and stop to the Google sign-in helper, which is only created in onCreate's
	 * normal branch.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (lifecycleHelper != null) {
			lifecycleHelper.onSignInComplete();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (lifecycleHelper != null) {
			lifecycleHelper.onSignOutComplete();
		}
	}

	/**
	 * Besides real focus changes, the activity calls this with true after every data change. For
	 * each section a collapsed list ("less") is resized to its limit; otherwise the toggle is
	 * recomputed from current totals and the list restored. The summary is then re-measured.
	 */
	@Override
	// setting toggle to hide extra items
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (languageListView != null && showMoreLanguagesButton.getTag().toString().equalsIgnoreCase("less"))
			Navigator.resizeListView(languageListView, 2, scrollView, listWidth);
		else {
			updateLanguageToggle();
			restoreListState("language");
		}
		if (websiteList != null && showMoreWebsitesButton.getTag().toString().equalsIgnoreCase("less"))
			Navigator.resizeListView(websiteList, 2, scrollView, listWidth);
		else {
			updateWebsiteToggle();
			restoreListState("website");
		}
		if (skillsListView != null && showMoreSkillsButton.getTag().toString().equalsIgnoreCase("less"))
			Navigator.resizeListView(skillsListView, 2, scrollView, listWidth);
		else {
			updateSkillToggle();
			restoreListState("skills");
		}
		if (experienceList != null && showMoreExperienceButton.getTag().toString().equalsIgnoreCase("less"))
			Navigator.resizeListView(experienceList, 2, scrollView, listWidth);
		else {
			updateExperienceToggle();
			restoreListState("experience");
		}
		if (educationList != null && showMoreEducationButton.getTag().toString().equalsIgnoreCase("less"))
			Navigator.resizeListView(educationList, 2, scrollView, listWidth);
		else {
			updateEducationToggle();
			restoreListState("education");
		}
		if (projectGrid != null && showMoreProjectsButton.getTag().toString().equalsIgnoreCase("less"))
			Navigator.resizeListView(projectGrid, 4, scrollView, listWidth);
		else {
			updateProjectToggle();
			restoreListState("project");
		}
		refreshSummary();
	}

	/**
	 * Dispatches on the endpoint string; any function not matched earlier is treated as the
	 * profile response. The wait dialog from saveJob is closed at the end whichever branch ran.
	 */
	@Override
	public void onRequestSucceeded(String serverResponse, String function, Navigator.ApiRequest request, String requestGradeName) {
		Gson parser = new Gson();
		if (function.equals(getResources().getString(R.string.rest_seekers_devicegcm))) {
			Navigator.getPreferences(getApplication()).edit().putString("push_registered", pushRegistrationId).commit();
		} else if (function.equals(getResources().getString(R.string.rest_profile_photo))) {
			uploadPhotoModel = parser.fromJson(serverResponse, UploadPhotoModel.class);
			showSnackBar((String) uploadPhotoModel.getResponseData().getResponse().get(0));
			// The first response message is always shown; code 11 with status true marks success,
			// updating the session photo URL that loadProfilePhoto reads, the drawer header and
			// the completion percent, and deleting temp pictures.
			if (uploadPhotoModel.getResponseData().getCode().equals("11") && uploadPhotoModel.getResponseData().isStatus()) {
				sessionManager.setPhotoUrl(uploadPhotoModel.getResponseData().getData().getImageUrl());
				UserSession.getInstance(this).setPhotoUrl(uploadPhotoModel.getResponseData().getData().getImageUrl());
				profileModel.getData().getBasic().setPhoto(uploadPhotoModel.getResponseData().getData().getImageUrl());
				loadProfilePhoto();
				navigationDrawer.updateHeader();
				updateProgressPercent();
				new TempPictureStore().clearTempPictures(getSelf());
			}

		} else if (function.equals(getResources().getString(R.string.rest_downloadprofile))) {
			ProfileDownloadModel profileDownloadModel = parser.fromJson(serverResponse, ProfileDownloadModel.class);
			Intent showCv = new Intent(this, ShowCVActivity.class);
			showCv.putExtra("url", profileDownloadModel.getData());
			showCv.putExtra("tittle", "");
			showCv.putExtra("is_download_able", "");
			startActivity(showCv);
		} else if (function.equalsIgnoreCase(getResources().getString(R.string.rest_applyJob)) || function.equalsIgnoreCase(getResources().getString(R.string.rest_save_job))) {
			sessionManager.setPendingJobId("");
			sessionManager.setPendingJobSaveFlag("");
			stickyText.setVisibility(View.GONE);
			stickyText.setText(R.string.to_process_fill_profile);
		} else {
			// A successful profile resets the retry counter used by onRequestFailed.
			profileFetchAttempts = 0;
			showContentHideError();
			profileModel = parser.fromJson(serverResponse, ProfileModel.class);
			// Missing data or basic sections are reported and replaced with empty objects so the
			// bind methods can still run.
			if (profileModel.getData() == null) {
				Navigator.reportIssue("PA1", Navigator.describeRequest(request), serverResponse, "profile activity data object is null");
				profileModel.setData(new Data());
			}
			if (profileModel.getData().getBasic() == null) {
				Navigator.reportIssue("PA2", Navigator.describeRequest(request), serverResponse, "profile activity basic object is null ");
				profileModel.getData().setBasic(new Basic());
			}
			// An empty city or country falls back to the session value, and the result is written
			// back to the session.
			if (profileModel.getData().getBasic().getCity().equals("")) {
				profileModel.getData().getBasic().setCity(sessionManager.getCity());
			}
			if (profileModel.getData().getBasic().getCountry().equals("")) {
				profileModel.getData().getBasic().setCountry(sessionManager.getCountry());
			}
			AppPreferences.getInstance(getSelf()).setVideoTimingMin(profileModel.getData().getBasic().getVideoTimingMin());
			AppPreferences.getInstance(getSelf()).setVideoTimingMax(profileModel.getData().getBasic().getVideoTimingMax());
			sessionManager.setCountry(profileModel.getData().getBasic().getCountry());
			sessionManager.setCity(profileModel.getData().getBasic().getCity());
			navigationDrawer.hideHeaderHeadline();
			// The CV review item shows only when the response has a review, and its caption, flag
			// and URL feed onOptionsItemSelected.
			if (profileModel.getData().getCvReview() != null) {
				if (profileModel.getData().getCvReview() instanceof CVReview) {
					showMenuItem(R.id.cv_review);
					cvCaption = profileModel.getData().getCvReview().getCaption();
					cvDownloadable = profileModel.getData().getCvReview().getCan_download();
					cvUrl = profileModel.getData().getCvReview().getUrl();
				}
			} else {
				hideMenuItem(R.id.cv_review);
			}
			// Binding comes before handlePendingAction because the editors it opens read
			// profileModel.
			populateProfile();
			refreshSummary();
			handlePendingAction();
		}
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Only the three pure rotations are applied; normal, mirrored and undefined orientations
	 * return the same bitmap object. A rotation builds a new filtered bitmap, e.g. a 4000x3000
	 * photo tagged 90 becomes 3000x4000.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.setRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.setRotate(270);
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.setRotate(90);
				break;
			default:
				return bitmap;
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Only true has an effect, calling setDrawerEnabled(false) on the drawer; false leaves the
	 * drawer as it is.
	 */
	public void setNavigationEnabled(boolean enabled) {
		if (enabled) {
			navigationDrawer.setDrawerEnabled(false);
		}
	}

	private void initSettings() {
		Navigator.isRtl();
	}

	/**
	 * Reads the URL from the session, so uploads must update the session before calling this.
	 */
	private void loadProfilePhoto() {
		Navigator.loadPlaceholderImage(sessionManager.getPhotoUrl(), profilePicView, 200);
	}

	/**
	 * Posted to the editor so getLineCount reflects the laid-out text: more than three lines
	 * collapse it with see more, otherwise the button hides and all lines show. E.g. a five-line
	 * summary shows three lines and the button.
	 */
	private void refreshSummary() {
		summaryEditor.post(new Runnable() {
			@Override
			public void run() {
				if (summaryEditor.getLineCount() > 3) {
					showSummary();
					summaryEditor.setMaxLines(3);
				} else {
					hideSummary();
					summaryEditor.setMaxLines(1000);
				}
			}
		});
	}

	/**
	 * One-shot layout listener: it removes itself on the first call, then reads section positions,
	 * which are only valid after layout. With actionType "update" and no deep link, the matching
	 * section is tinted and scrolled to 150 px above its top, e.g. education at y 900 scrolls to
	 * 750.
	 */
	private final void setupScrollHighlight() {
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int project_y = (int) projectParent.getY();
				int experince_y = (int) experienceParent.getY();
				int education_y = (int) educationParent.getY();
				int skills_y = (int) skillsParent.getY();
				if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("update") && popupAction.equalsIgnoreCase("Education") && isDeepLink != true) {
					findViewById(R.id.rlEduHeader).setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					educationList.setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					ColorDrawable devideColor = new ColorDrawable(getResources().getColor(R.color.dividerHighlitedSection));
					educationList.setDivider(devideColor);
					educationList.setDividerHeight(2);
					showMoreEducationButton.setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					educationSeparator.setBackgroundColor(getResources().getColor(R.color.dividerHighlitedSection));
					educationSeparator2.setBackgroundColor(getResources().getColor(R.color.dividerHighlitedSection));
					scrollView.scrollTo(0, education_y - 150);
				} else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("update") && popupAction.equalsIgnoreCase("Experience") && isDeepLink != true) {

					findViewById(R.id.rlExpHeader).setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					experienceList.setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					ColorDrawable devideColor = new ColorDrawable(getResources().getColor(R.color.dividerHighlitedSection));
					experienceList.setDivider(devideColor);
					experienceList.setDividerHeight(2);
					showMoreExperienceButton.setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					experienceSeparator.setBackgroundColor(getResources().getColor(R.color.dividerHighlitedSection));
					experienceSeparator2.setBackgroundColor(getResources().getColor(R.color.dividerHighlitedSection));
					scrollView.scrollTo(0, experince_y - 150);

				} else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("update") && popupAction.equalsIgnoreCase("Skills") && isDeepLink != true) {

					findViewById(R.id.rlSkillsHeader).setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					skillsListView.setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					skillsSeparator.setBackgroundColor(getResources().getColor(R.color.dividerHighlitedSection));
					scrollView.scrollTo(0, skills_y - 150);

				} else if (popupAction != null && actionType != null && actionType.equalsIgnoreCase("update") && popupAction.equalsIgnoreCase("Projects") && isDeepLink != true) {

					findViewById(R.id.rlProjectHeader).setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					projectGrid.setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					showMoreProjectsButton.setBackgroundColor(getResources().getColor(R.color.sectionHighlight));
					projectSeparator2.setBackgroundColor(getResources().getColor(R.color.dividerHighlitedSection));
					projectSeparator.setBackgroundColor(getResources().getColor(R.color.dividerHighlitedSection));
					scrollView.scrollTo(0, project_y - 150);
				}
			}
		});
	}

	/**
	 * runOnUiThread runs at once on the UI thread and posts otherwise, so callers on any thread
	 * can use it.
	 */
	private void showContent() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scrollView.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Also hides the error panel, for use after a successful fetch that followed a failure.
	 */
	private void showContentHideError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scrollView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				showContent();
			}
		});
	}

	/**
	 * Returns the callback the current fragment registered through setCurrentFragment.
	 */
	@Override
	public FragmentCallback getJobNavigator() {
		return mediaSession;
	}

	@Override
	public void setCurrentFragment(FragmentCallback callback) {
		mediaSession = callback;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onKeywordSearch(String stateProperty, boolean styleValue) {
	}

	//SnackBarProvider
	@Override
	public SnackBar getSnackBar() {
		return snackBar;
	}

	//advance search filter container
	@Override
	public AdvanceSearchJobModel getSearchModel() {
		return advanceSearchJobModel;
	}

	/**
	 * Public entry point so code outside the activity can re-measure the summary.
	 */
	public void refreshSummaryInternal() {
		refreshSummary();
	}

	/**
	 * Decodes without applying the EXIF rotation, unlike loadOrientedBitmap.
	 */
	public Bitmap decodeBitmap(String imagePath) {
		return BitmapFactory.decodeFile(imagePath);
	}
}
