/*
 * Keeps the signed-in user's profile fields, flags, tokens, pending-job data and network counters
 * as key/value pairs in one private SharedPreferences file. Text values go through get and put,
 * while numbers and booleans use typed calls with their own defaults. The push registration id is
 * read from a separate store, Navigator.getPreferences, so clearing this session leaves it in
 * place. getInstance keeps the first instance it creates for the life of the process.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import pk.meltatec.seeker.Navigator;

/**
 * The signed-in user's state, kept in one private preferences file. Every instance reads and writes
 * the same file, so new UserSession(context) and getInstance(context) see the same values. Text
 * values read as "" when unset.
 */
public class UserSession {

    /**
     * This name picks the file, so changing it starts from an empty file and no longer reads
     * values stored under the old name.
     */
    private static final String PREFERENCES_NAME = "user_session";
    /**
     * Created on the first getInstance call; after that, the context passed by later callers is
     * ignored.
     */
    private static UserSession instance;

    private final Context context;
    private final SharedPreferences preferences;

    public UserSession(Context context) {
        // Keeping the application context means a session held in the static field does not keep
        // an activity alive; the given context is used only when getApplicationContext returns
        // null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    private String get(String key) {
        // The "" default lets callers compare with equals without a null check. A key written by a
        // typed setter, such as rating_reminder_time, would throw ClassCastException if read here.
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get straight after sees the new value, but a failed disk write is not reported.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Signs the user out locally: every stored value is removed.
     */
    public void clear() {
        // This removes every key in this file. Afterwards isNewUser is true again, getSessionKey
        // makes a new key and the reminder time reads 0. The push token in Navigator's store is
        // not removed.
        preferences.edit().clear().apply();
    }

    // Identity and profile

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public void setBasicUserId(String userId) {
        put("basic_user_id", userId);
    }

    public String getFirstName() {
        return get("first_name");
    }

    public void setFirstName(String firstName) {
        put("first_name", firstName);
    }

    public String getLastName() {
        return get("last_name");
    }

    public void setLastName(String lastName) {
        put("last_name", lastName);
    }

    public void setEmailAddress(String email) {
        put("email_address", email);
    }

    public String getPhotoUrl() {
        return get("photo_url");
    }

    public void setPhotoUrl(String photoUrl) {
        put("photo_url", photoUrl);
    }

    public String getCity() {
        return get("city");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getCountry() {
        return get("country");
    }

    public void setCountry(String country) {
        put("country", country);
    }

    public String getJobTitle() {
        return get("job_title");
    }

    public void setJobTitle(String jobTitle) {
        put("job_title", jobTitle);
    }

    public String getJobCompany() {
        return get("job_company");
    }

    public void setJobCompany(String jobCompany) {
        put("job_company", jobCompany);
    }

    /**
     * Job title and company joined with ", ", leaving out an empty part.
     */
    public String getHeadline() {
        String title = getJobTitle();
        String company = getJobCompany();
        // Examples: "Engineer" and "Acme" give "Engineer, Acme"; "Engineer" and "" give "Engineer"
        // through the concatenation below; two empty parts give "".
        if (!title.equals("") && !company.equals("")) {
            return title + ", " + company;
        }
        return title + company;
    }

    public String getCanApply() {
        return get("can_apply");
    }

    public void setCanApply(String canApply) {
        put("can_apply", canApply);
    }

    public void setShowJobPref(String showJobPref) {
        put("show_job_pref", showJobPref);
    }

    public String getJobPreferenceFlag() {
        return get("job_preference_flag");
    }

    public void setJobPreferenceFlag(String flag) {
        put("job_preference_flag", flag);
    }

    public void setHaveExperience(String haveExperience) {
        put("have_experience", haveExperience);
    }

    public void setConfirmed(String confirmed) {
        put("is_confirmed", confirmed);
    }

    public String getPremiumStatus() {
        return get("premium_status");
    }

    public void setPremiumStatus(String premiumStatus) {
        put("premium_status", premiumStatus);
    }

    public String getUserSalary() {
        return get("user_salary");
    }

    public void setUserSalary(String salary) {
        put("user_salary", salary);
    }

    /**
     * A user counts as new until a sign-in stores "N".
     */
    public boolean isNewUser() {
        // The "Y" default makes a missing key count as new. Any value other than exactly "N",
        // including "" or "n", also counts as new.
        return !preferences.getString("new_user", "Y").equals("N");
    }

    public void setNewUserFlag(String flag) {
        put("new_user", flag);
    }

    public void setDevfestInvited(String invited) {
        put("devfest_invited", invited);
    }

    public void setEventJson(String json) {
        put("event_json", json);
    }

    public void setSurveyId(String surveyId) {
        put("survey_id", surveyId);
    }

    public void setSurveyJson(String json) {
        put("survey_json", json);
    }

    public String getSurveyId() {
        return get("survey_id");
    }

    public String getSurveyJson() {
        return get("survey_json");
    }

    public void setAlertInfo(String json) {
        put("alert_info", json);
    }

    public String getShareJobTemplate() {
        return get("share_job_template");
    }

    public void setShareJobTemplate(String template) {
        put("share_job_template", template);
    }

    // Promotion, rating and sign-in tokens

    public String getFullScreenPromotionJson() {
        return get("full_screen_promotion");
    }

    public void setFullScreenPromotion(String json) {
        put("full_screen_promotion", json);
    }

    public void setPromotionState(String state) {
        put("promotion_state", state);
    }

    public String getPromotionState() {
        return get("promotion_state");
    }

    /**
     * The rating reminder runs only on a device registered for push messages.
     */
    public String getRatingToken() {
        return getGcmToken();
    }

    public long getRatingReminderTime() {
        // 0 until a time has been stored, including after clear.
        return preferences.getLong("rating_reminder_time", 0L);
    }

    public void setRatingReminderTime(long time) {
        // Stored as a long, so it must be read with getLong as above and never through get.
        preferences.edit().putLong("rating_reminder_time", time).apply();
    }

    /**
     * Stores the operator's issuer for a Mobile Connect sign-in ("" clears it).
     */
    public void initialize(String networkIss) {
        put("network_iss", networkIss);
    }

    public String getNetworkIss() {
        return get("network_iss");
    }

    public String getIdToken() {
        return get("id_token");
    }

    public void setIdToken(String idToken) {
        put("id_token", idToken);
    }

    /**
     * The push registration id that ProfileActivity stores in the app preferences.
     */
    public String getGcmToken() {
        // This reads a different preferences store from this class's file, and returns "" when no
        // registration id was saved.
        return Navigator.getPreferences(context).getString("push_registered", "");
    }

    /**
     * A random key made once per install, to tell this session apart in reports.
     */
    public String getSessionKey() {
        String key = get("session_key");
        // An empty value means no key yet, so a random UUID is stored. Later calls return it
        // unchanged until clear removes it.
        if (key.equals("")) {
            key = UUID.randomUUID().toString();
            put("session_key", key);
        }
        return key;
    }

    // Jobs waiting for the user

    public String getPendingJobId() {
        return get("pending_job_id");
    }

    public void setPendingJobId(String jobId) {
        put("pending_job_id", jobId);
    }

    public String getPendingJobSaveFlag() {
        return get("pending_job_save_flag");
    }

    public void setPendingJobSaveFlag(String flag) {
        put("pending_job_save_flag", flag);
    }

    public void setPendingExternalLink(String link) {
        put("pending_external_link", link);
    }

    public String getJobSource() {
        return get("job_source");
    }

    public void setJobSource(String source) {
        put("job_source", source);
    }

    public void recordShare() {
        // The read and the increment happen in one step: the first call stores 1, and a second
        // call right after stores 2, because apply has already updated the in-memory value.
        preferences.edit().putInt("share_count", preferences.getInt("share_count", 0) + 1).apply();
    }

    // Network counters

    public String getConnectionsCount() {
        return get("connections_count");
    }

    public void setConnectionsCount(String count) {
        put("connections_count", count);
    }

    public String getCompaniesCount() {
        return get("companies_count");
    }

    public void setCompaniesCount(String count) {
        put("companies_count", count);
    }

    public String getNotificationCount() {
        return get("notification_count");
    }

    public void setNotificationCount(String count) {
        put("notification_count", count);
    }

    public String getFeedTotal(String feedType) {
        // The key is built from the feed type, so a type of "jobs" reads "feed_total_jobs", the
        // same key setNewsFeedTotal writes.
        return get("feed_total_" + feedType);
    }

    public void setNewsFeedTotal(String total, String feedType) {
        // The arguments come total first, then feed type, which is the reverse of the key's parts.
        put("feed_total_" + feedType, total);
    }

    public boolean isNewsFeedApiCalled() {
        // false until a setter stores true; this key and the other booleans must be read with
        // getBoolean.
        return preferences.getBoolean("news_feed_api_called", false);
    }

    public void setNewsFeedApiCalled(boolean called) {
        preferences.edit().putBoolean("news_feed_api_called", called).apply();
    }

    public void setDashboardRefreshRequired(boolean required) {
        preferences.edit().putBoolean("dashboard_refresh_required", required).apply();
    }

    public boolean isExpandNetwork() {
        return preferences.getBoolean("expand_network", false);
    }

    public void setExpandNetwork(boolean expand) {
        preferences.edit().putBoolean("expand_network", expand).apply();
    }
}
