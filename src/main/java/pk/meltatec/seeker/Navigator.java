/*
 * The application class plus static helpers that every screen uses. onCreate fills the app-wide
 * state: application context, preferences, a stored installation id, the language, the image
 * loader, month names and the crash reporter. The date, image and context helpers need it to have
 * run first. A screen builds an ApiRequest, gets a dialog from showWaitDialog and hands its task
 * to runApiTask. Dictionary lookups go through DataSyncManager's session, and news feed data goes
 * through a greenDAO session opened lazily. The search helpers wire an EditText, a
 * SearchTimerController and a WebSocketClient built from serverUrl, so serverUrl must be set
 * before setupAutoComplete runs.
 */
package pk.meltatec.seeker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.login.LoginManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rey.material.widget.EditText;

import java.lang.reflect.Field;
import java.net.URI;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.SuggestionsAdapter;
import app.core.AppPreferences;
import app.core.CrashReporter;
import crashreport.CrashReportConfig;
import app.core.GoogleSignInHelper;
import app.core.UserSession;
import app.dictionary.CareerLevelAdapter;
import app.dictionary.FunctionalAreaAdapter;
import app.dictionary.GenderAdapter;
import app.dictionary.IndustryAdapter;
import app.dictionary.WorkExperienceAdapter;
import app.search.SearchTimerController;
import app.search.WebSocketClient;
import app.spinner.CitySpinnerAdapter;
import app.spinner.DictionarySpinnerAdapter;
import app.spinner.FilterableSpinnerAdapter;
import app.spinner.SalarySpinnerAdapter;
import app.spinner.SkillLevelAdapter;
import params.RequestParam;
import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.models.HeartBeatModel.AlertInfoModel;
import pk.meltatec.models.InstitutesModel.Institute;
import pk.meltatec.models.MenuModel;
import pk.meltatec.models.matchedJobModel.MatchedJob;
import pk.meltatec.models.profileModel.Data;
import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.sync.database.Cities;
import pk.meltatec.sync.database.CitiesDao;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.CountriesDao;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.DataDictionaryDao;
import pk.meltatec.sync.database.MobileCodes;
import pk.meltatec.sync.database.MobileCodesDao;
import pk.meltatec.sync.database.Salaries;
import pk.meltatec.sync.database.SalariesDao;
import sync.DataSyncManager;
import sync.DictionaryQuery;

/**
 * The application, and the helpers the screens share: request running, language, logging, dialogs,
 * the two local databases, images, dates and the search box. All state is static and app-wide.
 */
@CrashReportConfig(mailTo = "crashreports@jobportal.example")
public class Navigator extends CrashReporter {

    /**
     * One API call: the path after the server URL, the method, the header values and the
     * parameters (the query string of a GET, the form body otherwise).
     */
    public static class ApiRequest {
        /**
         * The HTTP method name the screens set, "GET" or "POST".
         */
        public String method;
        public String function;
        public ArrayList<RequestParam> getParams;
        public JSONObject postParams;
    }

    /**
     * Suggestion messages received from the search socket, by search key and query.
     */
    public static class SuggestionCache {
        /**
         * Keyed as searchKey + ":" + name, so "012:java" holds the last message for that query; a
         * repeat of the same key replaces it.
         */
        private final Map<String, String> messages = new HashMap<>();

        public void cacheSuggestions(String name, String message, String searchKey) {
            messages.put(searchKey + ":" + name, message);
        }
    }

    // Values sent with every call (placeholders; they are not secrets)
    public static final String appId = "seeker-android";
    public static final String clientKey = "seeker-android-key";
    public static final String appType = "1";
    /**
     * Created once per install in onCreate and reused on every later start.
     */
    public static String installationId;

    // Server addresses, set by SettingsLoader from the api_url and api_he_url preferences
    public static final String mobileAppUrlFormat = "https://secure.jobportal.example/mobileapp%s/";
    public static final String helpUrlFormat = "https://s.jobportal.example/mobileapp%s%s/";
    /**
     * Null until set; buildSocketUri and getCachedSettings depend on it.
     */
    public static String serverUrl;
    public static String appCode;
    public static String appSettingsLabel;
    public static String profileUrl;
    public static boolean useSecureSocket;
    /**
     * The path of the latest request a screen started.
     */
    public static String pendingGradeName;

    // Paging
    public static final String pageSizeTiny = "5";
    public static final String pageSizeSmall = "10";
    public static final String pageSizeMedium = "20";
    /**
     * The most photos one news feed post may carry.
     */
    public static int currentPage = 1;
    /**
     * Cleared by resetFilters when a list screen starts over.
     */
    public static boolean isLoadingMore;
    public static boolean pageRequestPending;
    public static boolean isRunningTest;

    public static Context applicationContext;
    public static SharedPreferences customerPrefs;
    public static final String logTag = "SearchSocket";
    public static final String defaultCountryId = "1";
    public static final String defaultUserName = "Seeker user";

    // Lists shared by the forms that fill and read them
    public static final ArrayList<String> instituteIds = new ArrayList<>();
    public static final ArrayList<String> instituteNames = new ArrayList<>();
    public static final ArrayList<String> salesAreaIds = new ArrayList<>();
    public static final ArrayList<String> salesAreaNames = new ArrayList<>();
    public static final List<String> cityAreas = new ArrayList<>();
    public static final ArrayList<String> skillKeys = new ArrayList<>();
    public static final ArrayList<String> skillIds = new ArrayList<>();
    public static final ArrayList<String> skillLabels = new ArrayList<>();
    public static final List<MenuModel> menuItems = new ArrayList<>();
    /**
     * One app-wide cache shared by every screen.
     */
    public static final SuggestionCache sessionManager = new SuggestionCache();

    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayImageOptions;

    /**
     * Null until onCreate reads the saved choice; getLanguage returns "en" in its place.
     */
    private static String language;
    /**
     * Filled in the app language by loadMonthNames; setLanguage alone does not refresh them, the
     * loaders must run again.
     */
    private static String[] monthNames;
    private static String[] shortMonthNames;
    private static pk.meltatec.models.database.DaoSession newsFeedSession;
    /**
     * Stored only by initDatabase; the query helpers below fetch the session from DataSyncManager
     * each time instead.
     */
    private static pk.meltatec.sync.database.DaoSession dictionarySession;

    @Override
    public void onCreate() {
        super.onCreate();
        initAppContext(this);
        customerPrefs = getPreferences(this);
        // On first start a random UUID is generated and saved, so every later start reuses the
        // same id; apply writes it in the background.
        installationId = customerPrefs.getString("installation_id", null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            customerPrefs.edit().putString("installation_id", installationId).apply();
        }
        // The language is read before the month names are loaded, because the loaders use
        // getLanguage.
        language = AppPreferences.getInstance(this).getAppLanguage();
        imageLoader = ImageLoader.getInstance();
        // The loader is initialised here, before any of the image helpers below can call
        // displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        setPlainImageOptions();
        loadMonthNames();
        loadShortMonthNames();
        // The reporter is set up last, after the installation id exists, and receives it along
        // with the app id and key.
        initAcra(appId, clientKey, installationId, this);
    }

    // ---- Logging and error reports

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    /**
     * Sends a report under the code without ending the app.
     */
    public static void logMessage(String code, String msg) {
        Log.w(code, msg);
        // Goes through the inherited reportError with an empty stack trace and no exception, so
        // the report carries only the code and the message.
        reportError(code, "", msg, "", null);
    }

    public static void logException(String code, String msg, Exception e) {
        Log.w(code, msg, e);
        reportError(code, "", msg, Log.getStackTraceString(e), e);
    }

    /**
     * Reports a reply the screen could not use, with the request that produced it.
     */
    public static void reportIssue(String code, String request, String response, String msg) {
        // The request and response are attached as custom data before the message is logged and
        // reported.
        ACRA.getErrorReporter().putCustomData("request", request);
        ACRA.getErrorReporter().putCustomData("response", response);
        logMessage(code, msg);
    }

    public static String describeRequest(ApiRequest request) {
        if (request == null) {
            return "";
        }
        // A GET on "jobs" with lang=en and no body yields "GET jobs lang=en null"; the body's JSON
        // text is appended as is.
        StringBuilder text = new StringBuilder(request.method + " " + request.function);
        if (request.getParams != null) {
            for (RequestParam param : request.getParams) {
                text.append(" ").append(param.getName()).append("=").append(param.getValue());
            }
        }
        return text.append(" ").append(request.postParams).toString();
    }

    public static void validateJsonLog(String tag, String label, String json) {
        // Logs, for example, "reply json: {...}" or "reply invalid json: <html>" depending on
        // whether the text parses.
        logDebug(tag, label + (isValidJson(json) ? " json: " : " invalid json: ") + json);
    }

    /**
     * Reads a field whatever its visibility, or null when the object has no such field.
     */
    public static Object getPrivateFieldValue(Object target, String fieldName) {
        // Walks up from the runtime class, so when a subclass and a superclass both declare the
        // name, the subclass field is read.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    // ---- Analytics

    public static void logScreenView(Activity activity, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        analytics.AnalyticsTracker.logEvent(bundle, activity, "screen_view");
    }

    public static void trackEvent(Context context, String category, String action, String label, long value) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("label", label);
        bundle.putLong("value", value);
        // The event name joins category and action, for example "search_click"; the action itself
        // is not put in the bundle.
        analytics.AnalyticsTracker.logEvent(bundle, context, category + "_" + action);
    }

    // ---- Network and API

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * Runs the request on the shared pool, so several screens can wait on the server at once.
     */
    public static void runApiTask(ApiRequestTask task, ApiRequest request) {
        // The shared pool runs tasks in parallel; plain execute would run them one after another
        // on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Code 51 from the server: the session is over, so the user data goes and the login screen
     * starts in a new task.
     */
    public static void logoutToLogin(Context context) {
        // The session is cleared before the login screen starts. The clear-task flag removes the
        // old screens, so Back cannot return into them.
        UserSession.getInstance(context).clear();
        Intent intent = new Intent(context, LoginActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The campaign the install came from, sent as campaign_source.
     */
    public static String getSessionToken(Context context) {
        return AppPreferences.getInstance(context).getCampaignSource();
    }

    public static int getVersionCode() {
        try {
            return applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The suggestion socket on the API host: plain, or secure once a plain connection was refused.
     */
    public static URI buildSocketUri() {
        return URI.create((useSecureSocket ? "wss://" : "ws://") + Uri.parse(serverUrl).getAuthority() + "/");
    }

    // ---- Language

    /**
     * "en" until a language is chosen.
     */
    public static String getLanguage() {
        // An empty string counts as no choice, the same as null.
        return language == null || language.equals("") ? "en" : language;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static boolean isRtl() {
        // Right-to-left for Arabic ("ar") and Urdu ("ur").
        return isArabic(getLanguage()) || getLanguage().equals("ur");
    }

    public static boolean isArabic(String lang) {
        return "ar".equals(lang);
    }

    // ---- Session, preferences and app lifecycle

    /**
     * The application context; the argument is used only before one is stored.
     */
    public static Context getAppContext(Context context) {
        if (applicationContext == null && context != null) {
            // Whichever context arrives first sets the stored one; later arguments are ignored
            // while it is set.
            initAppContext(context);
        }
        return applicationContext;
    }

    public static void initAppContext(Context context) {
        // The application context is stored, so this static never keeps an activity alive.
        applicationContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A server setting ("adType", "maxCvCount") kept in the app preferences, or null.
     */
    public static String getSettingValue(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * The server URL, or null before SettingsLoader has run.
     */
    public static String getCachedSettings(Context context) {
        return serverUrl;
    }

    /**
     * Rebuilds the drawer menu; the ids are the ones NavigationDrawerFragment and the hosts act on.
     */
    public static void loadMenuItems(Activity activity) {
        // With a null activity the stored application context is used, so onCreate must have run.
        Context context = activity != null ? activity : applicationContext;
        menuItems.clear();
        // Each pair is {drawer id, title}; the array order is the menu order, and the ids are not
        // consecutive. Id 6 (logout) is last and is the one the hosts' onItemSelected handles.
        int[][] entries = {{1, R.string.matched_jobs}, {3, R.string.match_job_settings}, {4, R.string.my_jobs},
                {5, R.string.scan_qr}, {8, R.string.events}, {13, R.string.survey}, {12, R.string.profile},
                {16, R.string.public_profile}, {18, R.string.public_profile_general}, {15, R.string.newsfeed_network},
                {19, R.string.connections}, {20, R.string.cv_manager}, {14, R.string.invite_contacts},
                {17, R.string.settings}, {10, R.string.select_language}, {7, R.string.change_password},
                {11, R.string.help_and_feedback}, {6, R.string.logout}};
        for (int[] entry : entries) {
            MenuModel item = new MenuModel();
            item.setData(entry[0], context.getString(entry[1]), "", null);
            menuItems.add(item);
        }
    }

    public static boolean isLoggedIn() {
        // Signed in means the session holds a non-empty user id.
        return !UserSession.getInstance(applicationContext).getUserId().equals("");
    }

    /**
     * Whether the profile is complete enough to apply, as the server last said ("Y").
     */
    public static boolean isProfileComplete() {
        return UserSession.getInstance(applicationContext).getCanApply().equalsIgnoreCase("Y");
    }

    /**
     * Tells the user when a profile change still leaves the profile short of applying.
     */
    public static void checkProfileCompletion(Activity activity, String canApply) {
        if (activity != null && !"Y".equalsIgnoreCase(canApply)) {
            new AlertDialog.Builder(activity).setTitle(R.string.complete_your_profile_title)
                    .setMessage(R.string.complete_your_profile_message).setPositiveButton(R.string.ok, null).show();
        }
    }

    /**
     * Percent of the profile sections filled: photo, summary, experience, education, skills,
     * languages, projects and websites.
     */
    public static float getProfileCompletion(ProfileModel profile) {
        // Eight sections are counted. A profile with a photo, a summary and some experience but
        // nothing else fills 3 of 8, giving 37.5.
        Data data = profile.getData();
        boolean[] parts = {!isBlank(data.getBasic().getPhoto()), !isBlank(data.getBasic().getProfessionalSummary()),
                isPositive(data.getTotalExp()), isPositive(data.getTotEdu()), isPositive(data.getTotalSkills()),
                isPositive(data.getTotalLanguages()), isPositive(data.getTotalProject()), isPositive(data.getTotalWebsites())};
        int filled = 0;
        for (boolean part : parts) {
            if (part) {
                filled++;
            }
        }
        // Float arithmetic keeps the fraction; all eight filled gives 100.
        return filled * 100f / parts.length;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().equals("");
    }

    private static boolean isPositive(Integer count) {
        // A null count counts as not filled.
        return count != null && count > 0;
    }

    /**
     * Drawer item 6: the rating reminder stops, the user data goes and the social sign-ins end; the app
     * starts again signed out.
     */
    public static void signOut(Activity activity) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Cancelling with an equal PendingIntent, built the same way as when the alarm was set,
        // removes the rating reminder.
        alarmManager.cancel(getRatingPendingIntent(activity.getApplicationContext()));
        clearUserData(activity);
        // After local data is cleared, the Google and Facebook sign-ins are ended so the next
        // start does not sign back in silently.
        new GoogleSignInHelper(activity, 102, 103).signOut();
        LoginManager.getInstance().logOut();
        restartApp(activity);
    }

    public static void clearUserData(Activity activity) {
        UserSession.getInstance(activity).clear();
    }

    public static void resetFacebookData() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Starts the app again from the splash screen in a fresh task.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // The new task clears the old screens, and finish ends the caller as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void setupActivity(Activity activity) {
        initAppContext(activity);
        // The soft keyboard stays hidden when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Matched by class name against every running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The alarm that reminds the user to rate, delivered to AlarmReceiver.
     */
    public static PendingIntent getRatingPendingIntent(Context context) {
        // Request code 0 and an intent for the same receiver produce matching PendingIntents,
        // which lets signOut cancel the alarm. FLAG_UPDATE_CURRENT refreshes the extras, and
        // FLAG_IMMUTABLE is required on recent Android versions.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A fresh list screen starts with no load in progress.
     */
    public static void resetFilters() {
        isLoadingMore = false;
    }

    public static void clearSkillResults() {
        skillKeys.clear();
        skillIds.clear();
        skillLabels.clear();
    }

    /**
     * Drops the facets that have no values, which the filter panel cannot show.
     */
    public static void removeEmptyFacets(List<FacetsModel> facets, String logCode) {
        try {
            // Walking backwards lets removals happen without shifting the entries still to be
            // visited. Any RuntimeException is logged under logCode instead of being thrown.
            for (int i = facets.size() - 1; i >= 0; i--) {
                if (facets.get(i).getFacetsChildList() == null || facets.get(i).getFacetsChildList().isEmpty()) {
                    facets.remove(i);
                }
            }
        } catch (RuntimeException e) {
            logException(logCode, "facets", e);
        }
    }

    // ---- Databases: the news feed (greenDAO models) and the synced dictionary

    public static pk.meltatec.models.database.DaoSession getDaoSession(Context context) {
        // Opened once on first use and kept for the life of the process.
        if (newsFeedSession == null) {
            // The application context is used, so the open database does not hold on to an
            // activity.
            newsFeedSession = new pk.meltatec.models.database.DaoMaster(new pk.meltatec.models.database.DaoMaster.DevOpenHelper(
                    context.getApplicationContext(), "newsfeed.db", null).getWritableDatabase()).newSession();
        }
        return newsFeedSession;
    }

    /**
     * The dictionary session once initDatabase has opened it, else null.
     */
    public static pk.meltatec.sync.database.DaoSession getDatabase(Context context) {
        return dictionarySession;
    }

    public static void initDatabase(Context context) {
        dictionarySession = DataSyncManager.getDaoSession(context);
    }

    private static pk.meltatec.sync.database.DaoSession dictionary(Context context) {
        // Fetched from DataSyncManager on every call, unlike the session stored by initDatabase.
        return DataSyncManager.getDaoSession(context);
    }

    public static List<Countries> getCountries(Context context) {
        return dictionary(context).getCountriesDao().queryBuilder().orderAsc(CountriesDao.Properties.Name).list();
    }

    public static Countries getCountryById(Context context, String id) {
        // limit(1) makes unique() return at most one row; it returns null when no row matches.
        return dictionary(context).getCountriesDao().queryBuilder().where(CountriesDao.Properties._id.eq(id)).limit(1).unique();
    }

    public static Countries getCountryByName(Context context, String name) {
        // The name may be in English, Arabic or Urdu; the first row matching any column is
        // returned.
        return dictionary(context).getCountriesDao().queryBuilder().whereOr(CountriesDao.Properties.Name.eq(name),
                CountriesDao.Properties.Name_ar.eq(name), CountriesDao.Properties.Name_ur.eq(name)).limit(1).unique();
    }

    /**
     * "" when no country has the dialling code.
     */
    public static String getCountryIdByCode(Context context, String code) {
        Countries country = dictionary(context).getCountriesDao().queryBuilder()
                .where(CountriesDao.Properties.Country_code.eq(code)).limit(1).unique();
        return country == null ? "" : country.get_id().toString();
    }

    /**
     * The country whose dialling code starts the number, the longest code winning; "" for none.
     */
    public static String getCountryIdFromPhone(Context context, String phone) {
        // Non-digits are dropped from both sides, so "+92 300-1234567" is matched as
        // "923001234567". If codes "9" and "92" both start it, "92" wins as the longer one.
        String digits = phone.replaceAll("[^0-9]", "");
        String id = "";
        int longest = 0;
        for (Countries country : getCountryCodeList(context)) {
            String code = country.getCountry_code().replaceAll("[^0-9]", "");
            // The strict greater-than keeps the first country in name order when two codes have
            // equal length. An empty code never beats the starting length of 0.
            if (code.length() > longest && digits.startsWith(code)) {
                longest = code.length();
                id = country.get_id().toString();
            }
        }
        return id;
    }

    public static List<Countries> getCountryCodeList(Context context) {
        // Countries with a null or empty code are left out, sorted by name.
        return dictionary(context).getCountriesDao().queryBuilder().where(CountriesDao.Properties.Country_code.isNotNull(),
                CountriesDao.Properties.Country_code.notEq("")).orderAsc(CountriesDao.Properties.Name).list();
    }

    public static boolean hasCities(Context context, String countryId) {
        return dictionary(context).getCitiesDao().queryBuilder().where(CitiesDao.Properties.Country_id.eq(countryId)).count() > 0;
    }

    public static List<Cities> getCitiesList(Context context, String countryId) {
        return dictionary(context).getCitiesDao().queryBuilder().where(CitiesDao.Properties.Country_id.eq(countryId))
                .orderAsc(CitiesDao.Properties.Name).list();
    }

    /**
     * Cities of the country whose name in any language contains the query.
     */
    public static List<Cities> searchCities(Context context, String query, String countryId) {
        // The query goes into the LIKE pattern unchanged, so any % or _ typed into it acts as a
        // wildcard.
        String like = "%" + query + "%";
        return dictionary(context).getCitiesDao().queryBuilder().where(CitiesDao.Properties.Country_id.eq(countryId))
                .whereOr(CitiesDao.Properties.Name.like(like), CitiesDao.Properties.Name_ar.like(like), CitiesDao.Properties.Name_ur.like(like))
                .orderAsc(CitiesDao.Properties.Name).list();
    }

    public static String getCityNameById(Context context, String id) {
        Cities city = dictionary(context).getCitiesDao().queryBuilder().where(CitiesDao.Properties._id.eq(id)).limit(1).unique();
        // The name comes from the city's toString in the app language; "" when no city has the id.
        return city == null ? "" : city.toString(getLanguage());
    }

    /**
     * -1 when no city has the name.
     */
    public static long getCityIdByName(Context context, String name) {
        Cities city = dictionary(context).getCitiesDao().queryBuilder().whereOr(CitiesDao.Properties.Name.eq(name),
                CitiesDao.Properties.Name_ar.eq(name), CitiesDao.Properties.Name_ur.eq(name)).limit(1).unique();
        return city == null ? -1L : city.get_id();
    }

    public static long countMobileCodes(Context context, String countryId) {
        return dictionary(context).getMobileCodesDao().queryBuilder().where(MobileCodesDao.Properties.Country_id.eq(countryId)).count();
    }

    public static List<MobileCodes> getMobileCodesByCountry(Context context, String countryId) {
        return dictionary(context).getMobileCodesDao().queryBuilder().where(MobileCodesDao.Properties.Country_id.eq(countryId)).list();
    }

    public static long countDegreeTypes(Context context, String levelId) {
        // Degree types are dictionary rows of type "degreeType" whose parent is the given level.
        return dictionary(context).getDataDictionaryDao().queryBuilder().where(DataDictionaryDao.Properties.Type.eq("degreeType"),
                DataDictionaryDao.Properties.Parent_id.eq(levelId)).count();
    }

    public static List<Salaries> getSalaries(Context context, String type) {
        // The type argument is compared with the Web_id column.
        return dictionary(context).getSalariesDao().queryBuilder().where(SalariesDao.Properties.Web_id.eq(type)).list();
    }

    /**
     * The salary range text in the app language, or "".
     */
    public static String getSalaryRange(Context context, String salaryId) {
        Salaries salary = dictionary(context).getSalariesDao().queryBuilder().where(SalariesDao.Properties._id.eq(salaryId),
                SalariesDao.Properties.Web_id.eq(appType)).limit(1).unique();
        if (salary == null) {
            return "";
        }
        // Arabic and Urdu take their own columns; every other language takes the default range.
        return getLanguage().equals("ar") ? salary.getValue_range_ar()
                : getLanguage().equals("ur") ? salary.getValue_range_ur() : salary.getValue_range();
    }

    /**
     * The name of a skill rate ("1" to "3"), or "".
     */
    public static String getSkillLevelName(Context context, String rate) {
        SkillLevelAdapter levels = new SkillLevelAdapter(context);
        int position = levels.indexOfItem(rate, FilterableSpinnerAdapter.ID);
        // A position of 0 or less gives "".
        return position > 0 ? levels.getText(position) : "";
    }

    public static String getLanguageLevelName(Context context, String level) {
        DataDictionary item = dictionary(context).getDataDictionaryDao().queryBuilder().where(DataDictionaryDao.Properties.Type.eq("LanguageLevel"),
                DataDictionaryDao.Properties._id.eq(level)).limit(1).unique();
        return item == null ? "" : item.toString(getLanguage());
    }

    /**
     * Institutes of a country: the "-100" placeholder, the schools, then "-101" for one not listed.
     */
    public static void fillInstitutes(List<Institute> institutes) {
        // The two lists stay parallel by index. With two schools, the ids become ["-100", first,
        // second, "-101"] and the names become [select, names..., other].
        instituteIds.clear();
        instituteNames.clear();
        instituteIds.add("-100");
        instituteNames.add(applicationContext.getString(R.string.select));
        for (Institute institute : institutes) {
            instituteIds.add(institute.getSchoolID());
            instituteNames.add(institute.getSchoolName());
        }
        instituteIds.add("-101");
        instituteNames.add(applicationContext.getString(R.string.other));
    }

    /**
     * The area names of the selected city after the placeholder.
     */
    public static void fillAreas() {
        // Only the names list is rebuilt; salesAreaIds is not touched here.
        salesAreaNames.clear();
        salesAreaNames.add(applicationContext.getString(R.string.select));
        salesAreaNames.addAll(cityAreas);
    }

    /**
     * Skills whose name starts with the query, leaving out those already chosen (a comma list).
     */
    public static void searchSkills(Activity activity, String query, String chosen) {
        clearSkillResults();
        // Entries are compared exactly as split, so "Java,SQL" excludes both skills, while "Java,
        // SQL" leaves " SQL" with its leading space and does not exclude "SQL".
        List<String> excluded = java.util.Arrays.asList(chosen.split(","));
        List<DataDictionary> skills = dictionary(activity).getDataDictionaryDao().queryBuilder()
                .where(DataDictionaryDao.Properties.Type.eq("Skills"), DataDictionaryDao.Properties.Name.like(query + "%"))
                .orderAsc(DataDictionaryDao.Properties.Name).list();
        for (DataDictionary skill : skills) {
            String label = skill.toString(getLanguage());
            if (!excluded.contains(label)) {
                // Three parallel lists: label in the app language, dictionary id and base name,
                // all at the same index.
                skillKeys.add(label);
                skillIds.add(skill.get_id());
                skillLabels.add(skill.getName());
            }
        }
    }

    // ---- Spinner adapters over the dictionary

    public static FilterableSpinnerAdapter<DataDictionary> createGenderSpinner(Context context) {
        return new GenderAdapter(context);
    }

    public static FilterableSpinnerAdapter<DataDictionary> createDepartmentSpinner(Context context) {
        return new FunctionalAreaAdapter(context);
    }

    public static FilterableSpinnerAdapter<DataDictionary> createWorkExpSpinner(Context context) {
        return new WorkExperienceAdapter(context);
    }

    public static FilterableSpinnerAdapter<DataDictionary> createIndustrySpinner(Context context) {
        return new IndustryAdapter(context);
    }

    public static FilterableSpinnerAdapter<DataDictionary> createCareerLevelSpinner(Context context) {
        return new CareerLevelAdapter(context);
    }

    public static FilterableSpinnerAdapter<DataDictionary> createJobTypeSpinner(Context context) {
        return new DictionarySpinnerAdapter(context, "JobType");
    }

    public static FilterableSpinnerAdapter<DataDictionary> getLanguageAdapter(Context context) {
        return new DictionarySpinnerAdapter(context, "Languages");
    }

    public static FilterableSpinnerAdapter<DataDictionary> getLanguageLevelAdapter(Context context) {
        return new DictionarySpinnerAdapter(context, "LanguageLevel");
    }

    public static FilterableSpinnerAdapter<Cities> createCitySpinner(Context context, String countryId) {
        CitySpinnerAdapter adapter = new CitySpinnerAdapter(context);
        adapter.setCountryId(countryId);
        return adapter;
    }

    public static FilterableSpinnerAdapter<Salaries> createSalarySpinner(Context context) {
        return new SalarySpinnerAdapter(context);
    }

    /**
     * Result "out of" values of each result type: dictionary types "Percentage", "Grades" and
     * "GPAType".
     */
    public static List<DataDictionary> createPercentageList(Context context) {
        return DictionaryQuery.queryByType(context, "Percentage");
    }

    public static List<DataDictionary> createGradesList(Context context) {
        return DictionaryQuery.queryByType(context, "Grades");
    }

    public static List<DataDictionary> createGpaTypeList(Context context) {
        return DictionaryQuery.queryByType(context, "GPAType");
    }

    /**
     * An adapter over the given list; the type names the list in logs.
     */
    public static ArrayAdapter<String> createStringArrayAdapter(Context context, int layout, List<String> items, String type) {
        // The type is used only in this log line, together with the item count.
        logDebug("ArrayAdapter", type + ": " + items.size());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, layout, items);
        // The spinner's drop-down uses the platform's standard row layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    // ---- Dialogs, keyboard and permissions

    public static void hideKeyboard(Activity activity) {
        // Does nothing when there is no focused view, since there is no window token to hide the
        // keyboard from.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows a cancelable wait dialog, or returns null when the activity is finishing.
     */
    public static Dialog showWaitDialog(Context context, String msg) {
        // Callers must check for null, which means no dialog was shown and nothing should be sent.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        if (context instanceof Activity) dialog.setOwnerActivity((Activity) context);
        dialog.setMessage(msg);
        // A touch outside does not close it; Back can still cancel it, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the window has already gone
        }
    }

    public static void showMessage(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public static void showAlertPopup(Activity activity, AlertInfoModel alert) {
        // A blank button text falls back to the OK string.
        String button = isBlank(alert.getButtonText()) ? activity.getString(R.string.ok) : alert.getButtonText();
        new AlertDialog.Builder(activity).setTitle(alert.getCaption()).setMessage(alert.getMsg())
                .setPositiveButton(button, null).show();
    }

    public static boolean checkPermission(Activity activity, String permission, int requestCode, String rationale) {
        return checkPermissions(activity, new String[]{permission}, requestCode, new String[]{rationale});
    }

    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode, String[] rationales) {
        return checkPermissionsWithDialog(activity, permissions, requestCode, rationales, null);
    }

    /**
     * True when every permission is held. Otherwise asks for the missing ones, first explaining
     * them when the system says so; the cancel listener runs when the user declines that
     * explanation. The answer arrives in onRequestPermissionsResult with the request code.
     */
    public static boolean checkPermissionsWithDialog(final Activity activity, String[] permissions, final int requestCode,
                                                     String[] rationales, DialogInterface.OnClickListener cancelListener) {
        final List<String> missing = new ArrayList<>();
        StringBuilder reasons = new StringBuilder();
        // rationales must run parallel to permissions, one text per permission at the same index.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    // Rationales are joined with line breaks, only for permissions the system says
                    // need explaining.
                    reasons.append(reasons.length() > 0 ? "\n" : "").append(rationales[i]);
                }
            }
        }
        // Everything already granted: true, with no prompt and no dialog.
        if (missing.isEmpty()) {
            return true;
        }
        final String[] request = missing.toArray(new String[0]);
        if (reasons.length() == 0) {
            // With nothing to explain, the system prompt is shown at once.
            ActivityCompat.requestPermissions(activity, request, requestCode);
        } else {
            new AlertDialog.Builder(activity).setMessage(reasons.toString())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, request, requestCode);
                        }
                    }).setNegativeButton(R.string.cancel, cancelListener).show();
        }
        // False means a request is pending or the user declined, so the caller must wait for the
        // permission result.
        return false;
    }

    // ---- Layout helpers

    /**
     * Sizes a list inside a scroll view to its rows, measured at the given width: all rows for 0,
     * else at most that many (rows of columns for a grid). Returns the height set.
     */
    public static int resizeListView(AbsListView list, int maxRows, ScrollView scrollView, int width) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // At least 1 column, because a grid can report a negative count (AUTO_FIT) before layout.
        int columns = list instanceof GridView ? Math.max(((GridView) list).getNumColumns(), 1) : 1;
        // Rounds up: 7 items in 3 columns make 3 rows. maxRows then caps that count.
        int rows = (adapter.getCount() + columns - 1) / columns;
        if (maxRows > 0) {
            rows = Math.min(rows, maxRows);
        }
        int height = 0;
        for (int row = 0; row < rows; row++) {
            // Only the first item of each row is measured, at the column's share of the width, and
            // it stands for the whole row's height.
            height += measureViewHeight(adapter.getView(row * columns, null, list), width / columns);
        }
        if (list instanceof android.widget.ListView && rows > 1) {
            // Dividers come only between the rows of a ListView, so n rows add n-1 dividers.
            height += ((android.widget.ListView) list).getDividerHeight() * (rows - 1);
        }
        // The list must already have layout params; its height is set and a new layout is
        // requested.
        list.getLayoutParams().height = height;
        list.requestLayout();
        if (scrollView != null) {
            scrollView.requestLayout();
        }
        return height;
    }

    public static int measureViewHeight(View view, int width) {
        // Layout params are added if missing, because measure needs them. The width is measured as
        // exact and the height is left unbounded.
        if (view.getLayoutParams() == null) view.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * Lays chips out in rows of the given width inside a vertical layout.
     */
    public static void layoutChipsSimple(Activity activity, int width, LinearLayout layout, View[] chips, Context context) {
        layoutSkillChips(activity, width, layout, chips, context, 0, true, null);
    }

    /**
     * Like layoutChipsSimple, but unless showAll is set, stops after maxRows rows and ends with a
     * "viewMore" chip that carries the listener.
     */
    public static void layoutSkillChips(Activity activity, int width, LinearLayout layout, View[] chips, Context context,
                                        int maxRows, boolean showAll, View.OnClickListener moreListener) {
        layout.removeAllViews();
        LinearLayout row = null;
        // used starts at the full width, so the first chip always opens a new row.
        int used = width;
        int rows = 0;
        for (int i = 0; i < chips.length; i++) {
            chips[i].measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int chipWidth = chips[i].getMeasuredWidth();
            // A chip wider than the row still gets a row of its own, since only a new row resets
            // used.
            if (row == null || used + chipWidth > width) {
                // With 10 chips and maxRows 2, if chips 0 to 5 fill two rows, chip 6 would open a
                // third row. "+4" is added to the end of the second row instead, and layout stops
                // there.
                if (!showAll && rows == maxRows) {
                    android.widget.TextView more = new android.widget.TextView(context);
                    more.setText("+" + (chips.length - i));
                    more.setTag("viewMore");
                    more.setOnClickListener(moreListener);
                    row.addView(more);
                    return;
                }
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(row);
                used = 0;
                rows++;
            }
            // A chip must leave its old parent before it can be added again; the parent is taken
            // to be a LinearLayout.
            if (chips[i].getParent() != null) {
                ((LinearLayout) chips[i].getParent()).removeView(chips[i]);
            }
            row.addView(chips[i]);
            used += chipWidth;
        }
    }

    public static int resolveThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // The raw data of the attribute: a color int when the attribute resolves to a color.
        return value.data;
    }

    public static int getThemeDimension(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // The attribute's dimension is converted to whole pixels for this display.
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(int dp) {
        // Uses the system display density: 16dp at density 3.0 gives 48.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static Drawable setDrawableAutoMirrored(Drawable drawable, boolean mirrored) {
        DrawableCompat.setAutoMirrored(drawable, mirrored);
        return drawable;
    }

    /**
     * Tints the menu icons white to match the toolbar.
     */
    public static void setupMenu(Activity activity, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                // mutate keeps the white tint from spreading to other users of the same drawable.
                Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
                DrawableCompat.setTint(icon, ContextCompat.getColor(activity, R.color.white));
                item.setIcon(icon);
            }
        }
    }

    public static String getListSeparator() {
        // Right-to-left languages use the Arabic comma between items.
        return isRtl() ? "،" : ",";
    }

    public static boolean hasMultipleCities(MatchedJob job) {
        return job != null && job.getCitiesList() != null && job.getCitiesList().size() > 1;
    }

    /**
     * "City, Country", with "+n" for a job in more cities.
     */
    public static String getLocationText(Context context, MatchedJob job) {
        // Cities "A", "B" and "C" with country "X" give "A +2, X"; with a single city the job's
        // own city field is used.
        String city = hasMultipleCities(job) ? job.getCitiesList().get(0).getName() + " +" + (job.getCitiesList().size() - 1) : job.getCity();
        if (isBlank(city)) {
            // With no city, the country alone is returned, even when it is blank or null.
            return job.getCountry();
        }
        return isBlank(job.getCountry()) ? city : city + getListSeparator() + " " + job.getCountry();
    }

    // ---- Images (Universal Image Loader)

    public static void setPlainImageOptions() {
        // Replaces the shared options used by callers that read displayImageOptions;
        // setRoundImageOptions replaces them again.
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static void setRoundImageOptions() {
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(12)).build();
    }

    private static DisplayImageOptions.Builder roundOptions(int radius, int placeholder) {
        // One placeholder is shown while loading, for an empty uri and when loading fails.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder).displayer(new RoundedBitmapDisplayer(radius));
    }

    /**
     * A person's picture rounded by the radius, with the person placeholder.
     */
    public static void loadPlaceholderImage(String url, ImageView view, int radius) {
        imageLoader.displayImage(url, view, roundOptions(radius, R.drawable.user_pic_feeds).build());
    }

    public static void loadCompanyImage(String url, ImageView view, int radius) {
        imageLoader.displayImage(url, view, roundOptions(radius, R.drawable.company_logo_placeholder_network).build());
    }

    /**
     * A picture from the server or a local file path, rounded by the radius.
     */
    public static void loadCircularImage(String url, ImageView view, int radius, boolean resetView) {
        String uri = url != null && url.startsWith("/") ? "file://" + url : url;
        imageLoader.displayImage(uri, view, roundOptions(radius, R.drawable.user_pic_feeds).resetViewBeforeLoading(resetView).build());
    }

    /**
     * Companies, jobs and events get the company placeholder; other types none.
     */
    public static void loadImageForType(String url, ImageView view, String type) {
        // A placeholder of 0 means no placeholder image.
        int placeholder = type.equals("company") || type.equals("jobs") || type.equals("event") ? R.drawable.company_icon_place_holder : 0;
        imageLoader.displayImage(url, view, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder).build());
    }

    public static void loadImageQuietly(String url, ImageView view, DisplayImageOptions options) {
        imageLoader.displayImage(url, view, options);
    }

    /**
     * When the picture cannot be had, shows the resource instead, tinted and padded.
     */
    public static void loadImageWithFallback(String url, ImageView view, DisplayImageOptions options, final int fallback,
                                             final int padding, final int tint) {
        imageLoader.displayImage(url, view, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View failed, FailReason reason) {
                // The tint and padding stay on the view for any later load into it.
                ImageView image = (ImageView) failed;
                image.setImageResource(fallback);
                image.setColorFilter(tint);
                image.setPadding(padding, padding, padding, padding);
            }
        });
    }

    // ---- Dates, numbers and text

    public static void loadMonthNames() {
        // Month names in the app language.
        monthNames = new DateFormatSymbols(new Locale(getLanguage())).getMonths();
    }

    public static void loadShortMonthNames() {
        shortMonthNames = new DateFormatSymbols(new Locale(getLanguage())).getShortMonths();
    }

    private static Calendar parseDate(String date) {
        // Patterns are tried from most to least detailed. "2016-3" fails the first two and parses
        // as yyyy-MM, giving 1 March 2016. Non-lenient parsing rejects month 13. A null date hits
        // NullPointerException for each pattern, so null is returned.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                // Arabic-Indic digits are converted first, because the US-locale format reads only
                // 0-9.
                calendar.setTime(format.parse(fromArabicNumerals(date)));
                return calendar;
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * "2016-3" becomes "Mar 2016"; text that is not such a date comes back unchanged.
     */
    public static String formatMonthYear(String date) {
        Calendar calendar = parseDate(date);
        if (calendar == null) {
            return date;
        }
        // Calendar.MONTH counts from 0, so it indexes the names directly.
        return shortMonthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
    }

    /**
     * Milliseconds of a "yyyy-M[-d]" date, 0 when it does not parse.
     */
    public static long parseDateMillis(String date) {
        Calendar calendar = parseDate(date);
        // 0 stands for both unparsable text and the epoch.
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    public static String formatDate(String date) {
        return formatDate(date, "date");
    }

    public static String formatDate(String date, String style) {
        return formatDate(date, style, 0);
    }

    /**
     * "date" gives "5 Mar 2016" (full month names for monthStyle 1); with another style the time
     * of day follows. Text that is not a date comes back unchanged.
     */
    public static String formatDate(String date, String style, int monthStyle) {
        Calendar calendar = parseDate(date);
        if (calendar == null) {
            return date;
        }
        // monthStyle 1 picks full month names; any other value picks short ones.
        String[] months = monthStyle == 1 ? monthNames : shortMonthNames;
        String text = calendar.get(Calendar.DAY_OF_MONTH) + " " + months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
        if (!style.equals("date")) {
            // A style other than "date" appends the 24-hour time, for example "5 Mar 2016 14:07".
            text += String.format(Locale.US, " %02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
        // In Arabic the finished text gets Arabic-Indic digits.
        return getLanguage().equals("ar") ? toArabicDigits(text) : text;
    }

    /**
     * Arabic-Indic and Persian digits become 0-9, as the server expects.
     */
    public static String fromArabicNumerals(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Each of the two digit ranges maps by offset, so U+0663 and U+06F3 both become '3'.
            if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + c - '\u06F0');
            }
            result.append(c);
        }
        return result.toString();
    }

    public static String toArabicDigits(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Digits shift to U+0660..U+0669, and '%' becomes the Arabic percent sign U+066A.
            result.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c == '%' ? '\u066A' : c);
        }
        return result.toString();
    }

    public static String identity(String text) {
        return text;
    }

    public static int randomInRange(int min, int max) {
        // Both ends are included: randomInRange(1, 3) returns 1, 2 or 3.
        return min + new Random().nextInt(max - min + 1);
    }

    public static boolean isEmailValid(String email) {
        // Null is false; any other text must match the platform's email pattern in full.
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidJson(String text) {
        try {
            // An object is tried first, then an array; null or anything else is false.
            new JSONObject(text);
            return true;
        } catch (JSONException | NullPointerException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException | NullPointerException e2) {
                return false;
            }
        }
    }

    /**
     * "pdf" for "a/b/cv.pdf?x=1"; "" when there is no extension.
     */
    public static String getFileExtension(String path) {
        String name = path.split("\\?")[0];
        int dot = name.lastIndexOf('.');
        // A dot before the last slash is part of a folder name, so "a.b/cv" gives "".
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static void deleteDirectory(String path) {
        java.io.File file = new java.io.File(path);
        // Children are deleted first, because File.delete fails on a directory that is not empty;
        // failed deletes are not reported.
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteDirectory(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    public static void clearCacheDir() {
        // Empties the cache directory but keeps the directory itself.
        java.io.File[] children = applicationContext.getCacheDir().listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteDirectory(child.getAbsolutePath());
            }
        }
    }

    // ---- Search box suggestions over the socket

    /**
     * Connects the field to the suggestion socket: each change of text while the controller is
     * active is sent as {"name", "searchKey"} (searchKey picks the groups, e.g. "012"), or kept as
     * the label until the socket is open. The caller's watcher runs as well.
     */
    public static WebSocketClient setupAutoComplete(Context context, final EditText field, final SearchTimerController controller,
                                                    final String searchKey, TextWatcher watcher) {
        // Built from buildSocketUri, so serverUrl must already be set.
        final WebSocketClient socket = new WebSocketClient(buildSocketUri(), null, null);
        socket.setListener(new ConnectionCallback(controller, socket, (Activity) context, searchKey, field));
        controller.setSearchField(field);
        controller.setVisible(true);
        // The caller's watcher is added first, so it runs before the suggestion watcher on each
        // change.
        field.addTextChangedListener(watcher);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is sent for blank text or while the controller is not active.
                if (!controller.isActive() || s.toString().trim().equals("")) {
                    return;
                }
                String query;
                try {
                    // Typing "jav" with key "012" gives {"name":"jav","searchKey":"012"}.
                    query = new JSONObject().put("name", s.toString()).put("searchKey", searchKey).toString();
                } catch (JSONException e) {
                    return;
                }
                // On an open socket the query is sent and the controller's timer starts.
                if (socket.isConnected()) {
                    socket.send(query);
                    controller.startTimer();
                } else {
                    controller.setLabel(query);
                    socket.connect();
                }
            }
        });
        // A connection is started straight away, before any typing.
        socket.connect();
        return socket;
    }

    /**
     * Turns the suggestions for the field on or off; off also stops the idle timer.
     */
    public static void setSearchActive(SearchTimerController controller, EditText field, boolean active) {
        controller.setEnabled(active);
        if (!active) {
            // Turning suggestions off also cancels any running timer.
            controller.cancelTimer();
        }
    }

    /**
     * Puts text in the field without asking for suggestions for it.
     */
    public static void setSearchText(SearchTimerController controller, EditText field, String text) {
        // The controller is disabled while the text is set, then given back whatever state
        // isActive reported before.
        boolean active = controller.isActive();
        controller.setEnabled(false);
        field.setText(text);
        // The cursor moves to the end of the new text.
        field.setSelection(field.getText().length());
        controller.setEnabled(active);
    }

    /**
     * Empties the suggestion list and closes its drop-down.
     */
    public static void clearSearchField(EditText field, Adapter adapter) {
        // Only a SuggestionsAdapter is emptied; with any other adapter the drop-down is just
        // closed.
        if (adapter instanceof SuggestionsAdapter) {
            ((SuggestionsAdapter) adapter).clearSuggestions();
            ((SuggestionsAdapter) adapter).notifyDataSetChanged();
        }
        field.dismissDropDown();
    }
}
