/*
 * Hosts the side navigation drawer: it builds the menu list from Navigator.menuItems, fills a
 * header from the UserSession singleton, and routes each menu choice by its numeric id to either a
 * started activity or a fragment placed in the host's container. The host activity must implement
 * NavigationDrawerCallbacks and call setUp after the view exists, because drawerLayout, drawerView
 * and drawerToggle stay null until then. Lifecycle order matters: onCreate reads the learned flag
 * and restore state, onCreateView binds the header views and adapter, and setUp then decides
 * whether to open the drawer on first run. The static menuItems list is shared between the adapter
 * and selectItem, so indexes into it must stay consistent.
 */
package pk.meltatec.navigationDrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import app.companies.AppFragment;
import app.companies.ChangePasswordFragment;
import app.companies.HelpFeedbackFragment;
import app.companies.JobPreferenceFragment;
import app.companies.QuestionAnswerFragment;
import app.companies.ShowEventsListFragment;

import app.core.SettingsLoader;
import app.core.UserSession;

import drawer.NavigationDrawerCallbacks;
import drawer.NavigationMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import landing.RecommendationFragmentFactory;

import com.google.zxing.integration.android.IntentIntegrator;

import network.PublicProfileFragment;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.MenuModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.CVManagerActivity;
import pk.meltatec.seeker.JobsActivity;
import pk.meltatec.seeker.LanguageSelectFragment;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.QrActivityNew;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.InviteFriendslActivity;
import pk.meltatec.seeker_network.MainActivity;
import pk.meltatec.seeker_network.SuggestedFriendsCompaniesActivity;
import pk.meltatec.seeker_network.publicProfile.SettingsActivity;

public class NavigationDrawerFragment extends AppFragment implements NavigationDrawerCallbacks {

    private static final String TAG = NavigationDrawerFragment.class.getSimpleName();

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Tracks whether the user has already opened the drawer; until then it is opened on setup.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Host activity cast in onAttach and cleared in onDetach; selectItem reports each choice to it
     * only while it is non-null.
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Set only when the host is a MainLandingActivity; it is told each time the drawer finishes
     * opening.
     */
    private RecommendationFragmentFactory landingCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Supplied by setUp; before that call, isDrawerOpen returns false and selectItem skips closing
     * the drawer.
     */
    private DrawerLayout drawerLayout;

    /**
     * A reference to the drawer layout view
     */
    private View drawerView;

    /**
     * Its adapter is cast to NavigationMenuAdapter in selectItem, so the adapter set in
     * onCreateView must stay of that type.
     */
    private RecyclerView drawerList;
    private RelativeLayout navigationHeader;

    /**
     * Drawer navigation header shows logged in user avatar, name etc.
     */
    private ImageView avatarImage;
    /**
     * usernameText shows first and last name, headlineText shows city and country, and emailText
     * shows the user's headline text.
     */
    private TextView usernameText, headlineText, emailText;
    private Button editProfileButton;

    /**
     * Created in onCreateView; menu ids 3 and 13 read the user id and survey data from it.
     */
    private UserSession profileHelper;

    /**
     * Last position or id passed to selectItem; it is saved in onSaveInstanceState and read back
     * in onCreate.
     */
    private int selectedPosition;
    /**
     * Loaded in onCreate from the stored string "true"/"false"; it becomes true the first time the
     * drawer opens.
     */
    private boolean learnedDrawer;
    /**
     * True when the fragment is recreated from saved state; it stops setUp from auto-opening the
     * drawer again.
     */
    private boolean restoredState;

    /**
     * Container view id given to setUp; fragments chosen in selectItem replace whatever is inside
     * it.
     */
    private int containerId;

    /**
     * Reads a string from the private "my_app_settings" preferences file and returns defaultValue
     * when the key is absent.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * Writes to the same "my_app_settings" file that getPreference reads; apply() commits in
     * memory at once and writes to disk in the background.
     */
    public static void savePreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * Sends the event with an empty Bundle, so only the event name and the activity reach the
     * tracker.
     */
    private void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        AnalyticsTracker.logEvent(bundle, getActivity(), eventName);
    }
    /**
     * Returns the shared static Navigator.menuItems rather than a new list, so the adapter and
     * selectItem index the same objects.
     */
    public List<MenuModel> getMenuItems() {
        List<MenuModel> items = new ArrayList<>();

        // Loads settings first when none are cached, and only while attached;
        // Navigator.loadMenuItems runs either way.
        if (Navigator.getCachedSettings(null) == null) {
            if (getActivity() != null) {
                SettingsLoader.loadSettings(getActivity());
            }
        }
        Navigator.loadMenuItems(getActivity());
        return Navigator.menuItems;
    }

    /**
     * Opens the drawer and refreshes the name at once; opening the drawer also fires
     * onDrawerOpened, which refreshes the rest of the header.
     */
    public void refreshHeader()
    {
        drawerLayout.openDrawer(drawerView);
        usernameText.setText(UserSession.getInstance(getActivity()).getFirstName() + " " + UserSession.getInstance(getActivity()).getLastName());
    }

    /**
     * Rebuilds the header from UserSession; headlineText is made visible first so a previous GONE
     * state does not stick.
     */
    public void updateHeader() {
        usernameText.setText(UserSession.getInstance(getActivity()).getFirstName() + " " + UserSession.getInstance(getActivity()).getLastName());
        headlineText.setVisibility(View.VISIBLE);

        // A null or empty headline hides emailText, so no blank line is left in the header.
        if (UserSession.getInstance(getActivity()).getHeadline() != null && !UserSession.getInstance(getActivity()).getHeadline().equals("")) {
                emailText.setVisibility(View.VISIBLE);
                emailText.setText(UserSession.getInstance(getActivity()).getHeadline());
        }
        else {
                    emailText.setVisibility(View.GONE);
                }

        // Location text: city "A" with country "B" gives "A, B"; city "A" with an empty country
        // gives "A"; both empty hides the line.
        if (!UserSession.getInstance(getActivity()).getCity().equals("") && !UserSession.getInstance(getActivity()).getCountry().equals(""))
            headlineText.setText(UserSession.getInstance(getActivity()).getCity() + ", " + UserSession.getInstance(getActivity()).getCountry());
        else if (!UserSession.getInstance(getActivity()).getCity().equals(""))
            headlineText.setText(UserSession.getInstance(getActivity()).getCity());
        else if (!UserSession.getInstance(getActivity()).getCountry().equals(""))
            headlineText.setText(UserSession.getInstance(getActivity()).getCountry());
        else
            headlineText.setVisibility(View.GONE);

        // Loads the photo into the avatar; 200 is passed through to
        // Navigator.loadPlaceholderImage.
        Navigator.loadPlaceholderImage(UserSession.getInstance(getActivity()).getPhotoUrl(), avatarImage, 200);
    }
    /**
     * Set in selectItem only when the host is of this type, so that prepareForDrawerSelection can
     * be called before the switch runs.
     */
    private MainLandingActivity mainLandingActivity;
    /**
     * Assigned on each "other jobs" choice, and null when the host is not a MainMenuActivity, so
     * the keyword lookup below is skipped.
     */
    private MainMenuActivity mainMenuActivity;
    /**
     * When positionSelected is true, position is an index into Navigator.menuItems and the switch
     * uses that item's id; when false, position is already the id. For example, if the item at
     * index 2 has id 4, index 2 with true opens JobsActivity, the same as 4 with false.
     */
    public void selectItem(int position, boolean positionSelected, Bundle jobOtherArgs) {
        // The landing host gets a chance to prepare before the drawer closes and the selection is
        // handled.
        if(getActivity() instanceof  MainLandingActivity )
        {
            mainLandingActivity = (MainLandingActivity)getActivity();
             mainLandingActivity.prepareForDrawerSelection();

        }

        // Stored before anything else runs, so a save during the navigation below keeps this
        // value.
        selectedPosition = position;

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }

        // The callback gets the resolved item id, not the list index, whenever positionSelected is
        // true.
        if (callbacks != null) {
            if (positionSelected)
                callbacks.onItemSelected(Navigator.menuItems.get(position).getId());
            else
                callbacks.onItemSelected(position);
        }

        ((NavigationMenuAdapter) drawerList.getAdapter()).setSelectedPosition(position);

        // Only branches that set a fragment reach replaceSupportFragment at the end;
        // activity-starting branches leave it null and their title is not used.
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        if(positionSelected)
        Log.e("Test", "DrawerItem: " + Navigator.menuItems.get(position).getId());
        else
            Log.e("Test", "DrawerItem: " + position);
        // update the main content by replacing fragments

        int newPosition = positionSelected ? Navigator.menuItems.get(position).getId() : position;
        // Ids without a case, such as 6 or 9, fall through with fragment still null, so they only
        // close the drawer and notify the callbacks.
        switch (newPosition) {
            case 1:// your matched jobs
                logEvent("matched_job_click");
                Intent intent = new Intent(getActivity(), MainMenuActivity.class);
                getActivity().startActivity(intent);

                break;

            // Opens MainLandingActivity with a comma-joined keyword string and optional flags
            // copied from jobOtherArgs.
            case 2:// other jobs
                Intent other = new Intent(getActivity(), MainLandingActivity.class);
                String keyword="";
                if (getActivity() instanceof MainMenuActivity)
                mainMenuActivity=(MainMenuActivity)getActivity();
                else mainMenuActivity= null;
                // Keywords are gathered only when the host is a MainMenuActivity whose other-jobs
                // count is a non-empty number above 0; otherwise the extra is sent as an empty
                // string.
                if(mainMenuActivity!=null && mainMenuActivity.menuResponse.getData().getOtherCount()!=null && !mainMenuActivity.menuResponse.getData().getOtherCount().equals("") && Integer.valueOf(mainMenuActivity.menuResponse.getData().getOtherCount().toString())>0 )
                {
                     List<String>keywords=mainMenuActivity.menuResponse.getData().getTitles();
                    // The first title is kept as is and later ones are trimmed and prefixed with
                    // ", ", so titles "X" and " Y" give "X, Y".
                    for (String keys:keywords ) {
                        if(keyword.equals(""))
                            keyword=keys;
                        else
                            keyword+=", "+keys.trim();
                    }
                }
                other.putExtra("show_other_jobs_keyword",keyword);
               // Both flags default to false, and they are only added when arguments were passed;
               // selectPosition always passes null.
               if (jobOtherArgs != null) {
                   other.putExtra("show_other_jobs", jobOtherArgs.getBoolean("show_other_jobs", false));
                   other.putExtra("remove_job_preference_fragment", jobOtherArgs.getBoolean("remove_job_preference_fragment", false));
               }
                getActivity().startActivity(other);

                break;

            // Each fragment case locks the drawer closed, hides its indicator and invalidates the
            // options menu before the fragment replaces the container.
            case 3:// --> Job Preference via Drawer-menu
                 logEvent("job_match_setting_click");
                fragment = JobPreferenceFragment.newInstance(profileHelper.getUserId());
                setDrawerEnabled(false);
                notifyActivityChanged();
                title = "JobPreference";

                break;

            case 4: // my jobs
                logEvent("my_jobs_click");
                startActivity(new Intent(getActivity(), JobsActivity.class));
                break;

            case 5: // QR Scan
                logEvent("qr_scaner_click");
                new IntentIntegrator(getActivity())
                        .setCaptureActivity(QrActivityNew.class)
                        .setCameraId(QrActivityNew.findBackCameraId())
                        .initiateScan();

                break;

            case 7: // change password
                logEvent("change_password_click");
                fragment = new ChangePasswordFragment();
                setDrawerEnabled(false);
                notifyActivityChanged();
                title = "ChangePassword";

                break;

            case 8: // My Events
                fragment = new ShowEventsListFragment();
                setDrawerEnabled(false);
                notifyActivityChanged();
                title = "Events";
                break;

            case 10: // select language
                fragment = new LanguageSelectFragment();
                setDrawerEnabled(false);
                notifyActivityChanged();
                title = "SelectLanguage";
                break;

            case 11: // help & feedback
                fragment = new HelpFeedbackFragment();
                logEvent("help_feedback_click");
                setDrawerEnabled(false);
                notifyActivityChanged();
                title = "Help & Feedback";
                break;

            // Opens the profile screen, and adds the complete-profile instruction flag only when
            // the caller's arguments ask for it.
            case 12: // my profile
                Intent myprofileIntent = new Intent(getActivity(), ProfileActivity.class);
                if (jobOtherArgs != null) {
                    if (jobOtherArgs.getBoolean("show_complete_profile_instruction", false)) {
                        myprofileIntent.putExtra("show_complete_profile_instruction", true);
                    }
                }
                logEvent("my_profile_click");
                getActivity().startActivity(myprofileIntent);
                break;

            case 13: // Questions
                fragment = QuestionAnswerFragment.newSurveyInstance(profileHelper.getSurveyId(), "", profileHelper.getSurveyJson(), false);
                setDrawerEnabled(false);
                notifyActivityChanged();
                title = "ApplyJOB";
                break;


            // Cases 14 and 17 only start an activity; the title set for 17 is not used because no
            // fragment is made.
            case 14: // invite friends
                Intent inviteFriends = new Intent(getActivity(), InviteFriendslActivity.class);
                getActivity().startActivity(inviteFriends);
                break;
            case 17: // settings
                Intent inviteCOntact = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(inviteCOntact);
                title = "Invite Contact";
                break;

            // New users go to MainActivity; other users go to SuggestedFriendsCompaniesActivity in
            // friends mode.
            case 19: // connections
                if(UserSession.getInstance(getActivity()).isNewUser()) {
                    Intent friendsConnection = new Intent(getActivity(), MainActivity.class);
                    startActivity(friendsConnection);
                }
                else
                {
                    Intent friendsLandingConnection = new Intent(getActivity(), SuggestedFriendsCompaniesActivity.class);
                    friendsLandingConnection.putExtra("isFirstTime",true);
                    friendsLandingConnection.putExtra("type","friends");
                    friendsLandingConnection.putExtra("isFrom","");
                    startActivity(friendsLandingConnection);
                }
                break;

            // The branches here are the reverse of case 19: new users see suggested companies, and
            // other users go to the network MainActivity.
            case 15: // news feed
                logEvent("news_feed_click");
                if(UserSession.getInstance(getActivity()).isNewUser())
                {

                    Log.e("Test", "State: If");
                    Intent intentComapnies = new Intent(getActivity(), SuggestedFriendsCompaniesActivity.class);
                    intentComapnies.putExtra("isFirstTime",true);
                    intentComapnies.putExtra("type","companies");
                    intentComapnies.putExtra("isFrom","");
                    startActivity(intentComapnies);
                }else
                {
                    Log.e("Test", "State: else");
                        startActivity(new Intent(getActivity(), pk.meltatec.seeker_network.MainActivity.class));
                }
                break;

            case 16: // public profile
                Intent openPuublic=new Intent(getActivity(), PublicProfileActivity.class);
                openPuublic.putExtra("userId",UserSession.getInstance(getActivity()).getUserId());
                startActivity(openPuublic);

                break;
            // Shows the user's own wall as a fragment; unlike the other fragment cases, it leaves
            // the drawer lock and indicator unchanged.
            case 18: //   public Profile
                     fragment = new PublicProfileFragment.PublicProfileFragmentBuilder()
                        .setType("public_profile")
                        .setWallId(UserSession.getInstance(getActivity()).getUserId())
                        .createFragment();
                title ="PublicProfileGeneral";
                break;
            case 20: //   CV Manager
                logEvent("cv_manager_click");
                startActivity(new Intent(getActivity(), CVManagerActivity.class));
                break;
        }

        // The host must be a BaseActivity here, because the cast happens whenever a fragment was
        // chosen.
        if (fragment != null) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.replaceSupportFragment(containerId, fragment, title);
        }
    }

    /**
     * Disabling locks the drawer closed so it cannot be swiped open and hides the hamburger icon;
     * syncState redraws the toggle in both cases.
     */
    public void setDrawerEnabled(boolean enabled) {
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.syncState();
        }
    }

    /**
     * Changes only the lock mode and leaves the indicator as it is; it also sets
     * drawerLockedOnClose back to true.
     */
    @Deprecated
    public void setDrawerLocked(boolean locked) {
        drawerLockedOnClose = true;
        if (locked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.syncState();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.syncState();
        }
    }

    /**
     * While true, the open and close callbacks leave the lock mode unchanged; it starts true and
     * setDrawerLocked keeps it true.
     */
    private boolean drawerLockedOnClose = true;

    /**
     * Must run after the activity's views exist and before any method that uses drawerLayout or
     * drawerToggle.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar, int containerId) {
        this.containerId = containerId;

        // When the fragment sits inside a ScrimInsetsFrameLayout, that parent is the view
        // DrawerLayout actually slides, so open, close and isDrawerOpen use it.
        drawerView = getActivity().findViewById(fragmentId);
        // using ScrimInsetsFrameLayout, get hold of the drawer-view's parent and use this view instead
        if(drawerView.getParent() instanceof ScrimInsetsFrameLayout)
        {if (drawerView.getParent() instanceof ScrimInsetsFrameLayout)
            drawerView = (View) drawerView.getParent();}
        this.drawerLayout = drawerLayout;

        // The status bar behind the drawer takes the theme's colorPrimary.
        this.drawerLayout.setStatusBarBackgroundColor(Navigator.resolveThemeColor(getActivity(), R.attr.colorPrimary));
        drawerToggle = new ActionBarDrawerToggle(getActivity(),
                this.drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // The drawer can finish animating after the fragment is detached; returning early
                // avoids getActivity() being null.
                if (!isAdded())
                    return;

                // Saved once, as the string "true", so later onCreate calls see the drawer as
                // learned and setUp no longer auto-opens it.
                if (!learnedDrawer) {
                    learnedDrawer = true;
                    savePreference(getActivity(), PREF_USER_LEARNED_DRAWER, String.valueOf(learnedDrawer));
                }

                if (landingCallbacks != null)
                    landingCallbacks.onDrawerOpened();

                getActivity().invalidateOptionsMenu();
                // This branch runs only while drawerLockedOnClose is false.
                if (!drawerLockedOnClose) {
                    NavigationDrawerFragment.this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }

                // Repeats the updateHeader steps so the header shows the latest session data each
                // time the drawer opens.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usernameText.setText(UserSession.getInstance(getActivity()).getFirstName() + " " + UserSession.getInstance(getActivity()).getLastName());
                        headlineText.setVisibility(View.VISIBLE);
                        if (UserSession.getInstance(getActivity()).getHeadline() != null && !UserSession.getInstance(getActivity()).getHeadline().equals("")) {
                                emailText.setVisibility(View.VISIBLE);
                                emailText.setText(UserSession.getInstance(getActivity()).getHeadline());
                            } else {
                                emailText.setVisibility(View.GONE);
                            }

                        if (!UserSession.getInstance(getActivity()).getCity().equals("") && !UserSession.getInstance(getActivity()).getCountry().equals(""))
                            headlineText.setText(UserSession.getInstance(getActivity()).getCity() + ", " + UserSession.getInstance(getActivity()).getCountry());
                        else if (!UserSession.getInstance(getActivity()).getCity().equals(""))
                            headlineText.setText(UserSession.getInstance(getActivity()).getCity());
                        else if (!UserSession.getInstance(getActivity()).getCountry().equals(""))
                            headlineText.setText(UserSession.getInstance(getActivity()).getCountry());
                        else
                            headlineText.setVisibility(View.GONE);

                        Navigator.loadPlaceholderImage(UserSession.getInstance(getActivity()).getPhotoUrl(), avatarImage, 200);
                    }
                });
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded())
                    return;

                getActivity().invalidateOptionsMenu();
                if (!drawerLockedOnClose) {
                    NavigationDrawerFragment.this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                // scroll the drawer list back to the top once the drawer has been closed
                if (drawerList != null) {
                    // Scrolls back to the top so the next opening starts at the first menu item.
                    drawerList.scrollToPosition(0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Passing 0 instead of slideOffset keeps the toggle's icon drawn in its closed
                // form while the drawer moves.
                super.onDrawerSlide(drawerView, 0);
            }
        };

        // if the user hasn't 'learned' about drawer, open it to introduce them to drawer
        if (!learnedDrawer && !restoredState) {
            // The first run opens the drawer to show it, but not when the fragment is recreated
            // from saved state.
            this.drawerLayout.openDrawer(drawerView);
        }

        // defer a bit so that synchronization work is done after drawer initialization is performed
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the toggle syncs after DrawerLayout has restored its open or closed
                // state.
                drawerToggle.syncState();
            }
        });

        // The toggle receives open, close and slide events through this listener.
        this.drawerLayout.setDrawerListener(drawerToggle);

        // The toggle calls this listener when the drawer indicator is disabled, so after
        // setDrawerEnabled(false) the toolbar button acts as back.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Only hosts that extend BaseActivity get their options menu rebuilt; other hosts are left
     * unchanged.
     */
    public void notifyActivityChanged() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        }
    }

    /**
     * Turns off the up arrow on the support action bar and then lets the toggle redraw the drawer
     * icon.
     */
    public void syncDrawerState() {
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        drawerToggle.syncState();
    }

    /**
     * Fails fast when the host does not implement NavigationDrawerCallbacks, so later selections
     * always have a listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
            // The landing cast runs only for MainLandingActivity hosts, so other hosts need not
            // implement RecommendationFragmentFactory.
            if (getActivity() instanceof MainLandingActivity) {
                landingCallbacks = (RecommendationFragmentFactory) activity;
            }
        } catch (ClassCastException e) {
            // Replaces the cast error with a message naming the interface the host must implement.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Forwards configuration changes so the toggle can adjust its icon; setUp must have run first.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same key as PREF_USER_LEARNED_DRAWER; a missing value reads as "false".
        learnedDrawer = Boolean.valueOf(getPreference(getActivity(), "navigation_drawer_learned", "false"));

        // A non-null bundle means the fragment is being recreated, so selectedPosition is restored
        // and the first-run auto-open is skipped.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            restoredState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_google, container, false);

        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        navigationHeader = (RelativeLayout) view.findViewById(R.id.navigationHeader);
        avatarImage = (ImageView) view.findViewById(R.id.imgAvatar);
        usernameText = (TextView) view.findViewById(R.id.txtUsername);
        editProfileButton = (Button) view.findViewById(R.id.editProfile);
        headlineText = (TextView) view.findViewById(R.id.txtUserHeadline);
        emailText = (TextView) view.findViewById(R.id.tvUserEmail);

        // Header text is left-aligned by default and switched to right when Navigator reports a
        // right-to-left layout.
        usernameText.setGravity(Gravity.LEFT);
        headlineText.setGravity(Gravity.LEFT);
        emailText.setGravity(Gravity.LEFT);

        if (Navigator.isRtl()) {
            usernameText.setGravity(Gravity.RIGHT);
            headlineText.setGravity(Gravity.RIGHT);
            emailText.setGravity(Gravity.RIGHT);
        }

        // A separate UserSession instance from the singleton used for the header; cases 3 and 13
        // read from it.
        profileHelper = new UserSession(getActivity());
        setupHeaderClick();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(linearLayoutManager);
        drawerList.setHasFixedSize(true);

        // The adapter gets the shared Navigator.menuItems list, so the index from a click matches
        // what selectItem looks up.
        List<MenuModel> navigationMenuItems = getMenuItems();

        final NavigationMenuAdapter adapter = new NavigationMenuAdapter(navigationMenuItems);
        // Clicks come back through onItemSelected, which treats the value as a list index.
        adapter.setItemClickListener(this);

        drawerList.setAdapter(adapter);

        return view;
    }

    /**
     * Clearing both references stops selectItem from calling into a host that is no longer
     * attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
        landingCallbacks = null;
    }

    /**
     * Refreshes the header on every resume so profile edits made elsewhere appear; on the main
     * thread runOnUiThread runs the update at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHeader();
            }
        });
    }

    /**
     * Only the selected position is kept; the learned flag lives in SharedPreferences instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    /**
     * A header tap closes the drawer if it is open and then opens the profile screen with no
     * extras.
     */
    private void setupHeaderClick() {
        navigationHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrawerOpen())
                    getDrawerLayout().closeDrawers();

                Intent myprofileIntent = new Intent(getActivity(), ProfileActivity.class);
                getActivity().startActivity(myprofileIntent);



            }
        });
    }

    /**
     * The adapter reports a list index, so true tells selectItem to resolve it to the item's id.
     */
    @Override
    public void onItemSelected(int position) {
        selectPosition(position, true);
    }

    /**
     * Requires setUp to have run, since drawerLayout and drawerView are set only there.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }


    /**
     * Hides the location line only until the next updateHeader call or drawer opening makes it
     * visible again.
     */
    public void hideHeaderHeadline() {
        headlineText.setVisibility(View.GONE);
    }


    /**
     * Returns false before setUp, while drawerLayout is still null.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * The flag is passed to selectItem as positionSelected: true means a list index, false means a
     * menu id; no extra arguments are passed.
     */
    public void selectPosition(int position, boolean positionNotDrawerItemId) {
        selectItem(position, positionNotDrawerItemId, null);
    }

}
