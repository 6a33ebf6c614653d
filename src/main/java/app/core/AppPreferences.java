/*
 * Stores app settings in one private SharedPreferences file, reached through a lazily created
 * shared instance. Setters write a single key, and most use commit, so the write finishes before
 * they return; the interstitial counters and the report-back flag use apply instead. Tutorial,
 * swipe, language-choice and API URL values are also cached in fields. Each has a Loaded flag: the
 * first read fills the field from storage, and a setter writes both storage and the field, so
 * later reads skip storage. The other getters read storage on every call and supply their own
 * defaults.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	private final String preferencesName = "seeker_app_preference";
	/**
	 * The single shared instance is created on the first getInstance call with a non-null context
	 * and is never replaced afterwards.
	 */
	private static AppPreferences instance = null;
	private SharedPreferences preferences = null;

	private final String languageKey = "app_language";
	private final String feedbackDialogCountKey = "feedbackDialogCount";
	private final String tutorialViewStartedKey = "is_tutorial_view_started";
	private final String tutorialViewedKey = "is_tutorial_viewed";
	private final String rickshawTutorialViewedKey = "is_rickshaw_tutorial_viewed";
	private final String leftSwipeLearnedKey = "is_left_swipe_learned";
	private final String rightSwipeLearnedKey = "is_right_swipe_learned";
	private final String leftSwipeLearnedRtlKey = "is_left_swipe_learned_rtl";
	private final String rightSwipeLearnedRtlKey = "is_right_swipe_learned_rtl";
	private final String clearUnwantedEventsTimeKey = "clear_unwanted_events_time";
	private final String clearUnwantedEventsStateKey = "clear_unwanted_events_state";

	/**
	 * This is the default the int getters return when the key has never been written, so on a
	 * fresh install the event and feedback-dialog counts read as 0.
	 */
	public final int defaultIntValue = 0;
	public final int altIntValue = 1;

	private final String languageSelectedFirstTimeKey = "is_language_selected_first_time";
	private final String eventCountKey = "event_count";
	private final String apiUrlTypeKey = "api_url_type";
	private final String apiUrlKey = "api_url";
	private final String apiHeUrlKey = "api_he_url";
	private final String mccMncDiscoverType = "MccMncDiscoverType";
	private final String mobileConnectOnKey = "is_mobile_connect_on";

	private final String videoProfileOnKey = "is_video_profile_on";
	private final String videoTimingMinKey = "video_timing_min";
	private final String videoTimingMaxKey = "video_timing_max";
	private final String supportContactKey = "support_contact";
	private final String socketCompaniesEnableKey = "socketCompaniesEnable";
	private final String campaignSourceKey = "campaignSource";
	private final String installReferrerKey = "installReferrer";
	private final String selfDiagnoseKey = "selfDiagnose";
	private final String showAuthEventQrKey = "showAuthEventQr";

	private final String interstitialCapCountKey = "interstitial_cap_count";
	private final String interstitialFreqCountKey = "interstitial_freq_count";

	/**
	 * Each Loaded flag says whether the paired field already holds the stored value; while it is
	 * false, the field's initial value is not used, because the first getter call overwrites it.
	 */
	private boolean tutorialViewStartedLoaded = false;
	private boolean tutorialViewStarted = false;
	private boolean tutorialViewedLoaded = false;
	private boolean tutorialViewed = false;
	private boolean leftSwipeLearnedLoaded = false;
	/**
	 * isLeftSwipeLearned never returns this true initial value. Before any set, the getter loads
	 * the stored value, which falls back to false. The same holds for the other three swipe
	 * fields.
	 */
	private boolean leftSwipeLearned = true;
	private boolean rightSwipeLearnedLoaded = false;
	private boolean rightSwipeLearned = true;
	private boolean leftSwipeLearnedRtlLoaded = false;
	private boolean leftSwipeLearnedRtl = true;
	private boolean rightSwipeLearnedRtlLoaded = false;
	private boolean rightSwipeLearnedRtl = true;
	private boolean languageSelectedFirstTimeLoaded = false;
	private boolean languageSelectedFirstTime = false;
	private boolean apiUrlTypeLoaded = false;
	private String apiUrlType;
	private boolean apiUrlLoaded = false;
	private String apiUrl;
	private boolean apiHeUrlLoaded = false;
	private String apiHeUrl;

	public AppPreferences(Context context) {
		super();
		preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null only when no instance exists yet and context is null; once the instance exists,
	 * later calls ignore their context. The application context is kept when available, so the
	 * static instance does not hold on to an Activity.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			if (context == null) {
				return null;
			}
			context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public void setLanguageSelectedFirstTime(boolean val) {
		// The value is committed to storage before the cache is updated. The Loaded flag is then
		// set, so the next isLanguageSelectedFirstTime call returns val without reading storage.
		// The other cached setters below follow the same order.
		preferences.edit().putBoolean(languageSelectedFirstTimeKey, val).commit();
		languageSelectedFirstTime = val;
		if (!languageSelectedFirstTimeLoaded)
			languageSelectedFirstTimeLoaded = true;
	}

	public void setLeftSwipeLearned(boolean val) {
		preferences.edit().putBoolean(leftSwipeLearnedKey, val).commit();
		leftSwipeLearned = val;
		if (!leftSwipeLearnedLoaded)
			leftSwipeLearnedLoaded = true;
	}

	public void setLeftSwipeLearnedRtl(boolean val) {
		preferences.edit().putBoolean(leftSwipeLearnedRtlKey, val).commit();
		leftSwipeLearnedRtl = val;
		if (!leftSwipeLearnedRtlLoaded)
			leftSwipeLearnedRtlLoaded = true;
	}


	public void setRightSwipeLearned(boolean val) {
		preferences.edit().putBoolean(rightSwipeLearnedKey, val).commit();
		rightSwipeLearned = val;
		if (!rightSwipeLearnedLoaded)
			rightSwipeLearnedLoaded = true;
	}

	public void setRightSwipeLearnedRtl(boolean val) {
		preferences.edit().putBoolean(rightSwipeLearnedRtlKey, val).commit();
		rightSwipeLearnedRtl = val;
		if (!rightSwipeLearnedRtlLoaded)
			rightSwipeLearnedRtlLoaded = true;
	}

	public void setTutorialViewStarted(boolean val) {
		preferences.edit().putBoolean(tutorialViewStartedKey, val).commit();
		tutorialViewStarted = val;
		if (!tutorialViewStartedLoaded)
			tutorialViewStartedLoaded = true;
	}

	public void setTutorialViewed(boolean val) {
		preferences.edit().putBoolean(tutorialViewedKey, val).commit();
		tutorialViewed = val;
		if (!tutorialViewedLoaded)
			tutorialViewedLoaded = true;
	}

	/**
	 * The first call reads the stored URL, falling back to livePoint, and caches the result; later
	 * calls return the cache and ignore their argument.
	 */
	public String getApiHeUrl(String livePoint) {
		if (!apiHeUrlLoaded) {
			apiHeUrl = preferences.getString(apiHeUrlKey, livePoint);
			apiHeUrlLoaded = true;
		}
		return apiHeUrl;
	}

	public String getApiUrl(String livePoint) {
		if (!apiUrlLoaded) {
			apiUrl = preferences.getString(apiUrlKey, livePoint);
			apiUrlLoaded = true;
		}
		return apiUrl;
	}

	/**
	 * Example: with nothing stored, getApiUrlType("Live") returns "Live" and caches it, so a later
	 * getApiUrlType("Test") on the same instance still returns "Live".
	 */
	public String getApiUrlType(String livePoint) {
		if (!apiUrlTypeLoaded) {
			apiUrlType = preferences.getString(apiUrlTypeKey, livePoint);
			apiUrlTypeLoaded = true;
		}
		return apiUrlType;
	}

	public boolean isLanguageSelectedFirstTime() {
		if (!languageSelectedFirstTimeLoaded) {
			// Falls back to false when the key has never been written.
			languageSelectedFirstTime = preferences.getBoolean(languageSelectedFirstTimeKey, false);
			languageSelectedFirstTimeLoaded = true;
		}
		return languageSelectedFirstTime;
	}

	public boolean isLeftSwipeLearned() {
		if (!leftSwipeLearnedLoaded) {
			leftSwipeLearned = preferences.getBoolean(leftSwipeLearnedKey, false);
			leftSwipeLearnedLoaded = true;
		}
		return leftSwipeLearned;
	}
	public boolean isLeftSwipeLearnedRtl() {
		if (!leftSwipeLearnedRtlLoaded) {
			leftSwipeLearnedRtl = preferences.getBoolean(leftSwipeLearnedRtlKey, false);
			leftSwipeLearnedRtlLoaded = true;
		}
		return leftSwipeLearnedRtl;
	}

	public boolean isRightSwipeLearned() {
		if (!rightSwipeLearnedLoaded) {
			rightSwipeLearned = preferences.getBoolean(rightSwipeLearnedKey, false);
			rightSwipeLearnedLoaded = true;
		}
		return rightSwipeLearned;
	}
	public boolean isRightSwipeLearnedRtl() {
		if (!rightSwipeLearnedRtlLoaded) {
			rightSwipeLearnedRtl = preferences.getBoolean(rightSwipeLearnedRtlKey, false);
			rightSwipeLearnedRtlLoaded = true;
		}
		return rightSwipeLearnedRtl;
	}

	public boolean isTutorialViewStarted() {
		if (!tutorialViewStartedLoaded) {
			tutorialViewStarted = preferences.getBoolean(tutorialViewStartedKey, false);
			tutorialViewStartedLoaded = true;
		}
		return tutorialViewStarted;
	}

	public boolean isTutorialViewed() {
		if (!tutorialViewedLoaded) {
			tutorialViewed = preferences.getBoolean(tutorialViewedKey, false);
			tutorialViewedLoaded = true;
		}
		return tutorialViewed;
	}

	public void setFeedbackDialogCount(int feedSessionCount) {
		// Only writes storage; getFeedbackDialogCount reads the value back on every call, so there
		// is no cached field to keep in step.
		preferences.edit().putInt(feedbackDialogCountKey, feedSessionCount).commit();
	}

	public void setInstallReferrer(String ret) {
		preferences.edit().putString(installReferrerKey, ret).commit();
	}

	public void setInterstitialCapCount(int x) {
		// apply writes asynchronously and does not block the caller, unlike the commit used by
		// most other setters.
		preferences.edit().putInt(interstitialCapCountKey, x).apply();
	}

	public void setInterstitialFreqCount(int x) {
		preferences.edit().putInt(interstitialFreqCountKey, x).apply();
	}

	public void setAppLanguage(String text) {

		// A null or empty language is stored as "en", so getAppLanguage returns an empty string
		// only when no language was ever set.
		if (text == null || text.isEmpty()) {
			text = "en";
		}
		preferences.edit().putString(languageKey, text).commit();
	}

	public boolean isMobileConnectOn() {
		return preferences.getBoolean(mobileConnectOnKey, false);
	}

	public void setMobileConnectOn(boolean val) {
		preferences.edit().putBoolean(mobileConnectOnKey, val).commit();
	}

	/**
	 * The key string is written inline here and must match the literal read in isReportBack.
	 */
	public void setReportBack(boolean val) {
		preferences.edit().putBoolean("isReportBack", val).apply();
	}

	public void setSelfDiagnose(String val) {
		preferences.edit().putString(selfDiagnoseKey, val).commit();
	}

	public void setSocketCompaniesEnable(String val) {
		preferences.edit().putString(socketCompaniesEnableKey, val).commit();
	}

	public void setSupportContact(String val) {
		preferences.edit().putString(supportContactKey, val).commit();
	}

	/**
	 * The key is an inline literal and must stay equal to the one read in isVideoOverlayViewed.
	 */
	public void setVideoOverlayViewed(boolean val) {
		preferences.edit().putBoolean("is_video_overlay_viewed", val).commit();
	}

	public void setVideoProfileOn(boolean val) {
		preferences.edit().putBoolean(videoProfileOnKey, val).commit();
	}

	public void setVideoTimingMax(String val) {
		preferences.edit().putString(videoTimingMaxKey, val).commit();
	}

	public void setVideoTimingMin(String val) {
		preferences.edit().putString(videoTimingMinKey, val).commit();
	}

	public void setShowAuthEventQr(String val) {
		preferences.edit().putString(showAuthEventQrKey, val).commit();
	}

	/**
	 * Returns an empty string when no campaign source has been stored.
	 */
	public String getCampaignSource() {
		return preferences.getString(campaignSourceKey, "");
	}

	public int getEventCount() {
		return preferences.getInt(eventCountKey, defaultIntValue);
	}

	public int getFeedbackDialogCount() {
		return preferences.getInt(feedbackDialogCountKey, defaultIntValue);
	}

	public String getInstallReferrer() {
		return preferences.getString(installReferrerKey, "");
	}

	public String getAppLanguage() {
		return preferences.getString(languageKey, "");
	}
	public String getSelfDiagnose() {
		return preferences.getString(selfDiagnoseKey, "");
	}
	public boolean isSocketCompaniesEnable() {
		// True only when the stored text equals "Y" in either case; an unset key reads as "" and
		// gives false.
		return preferences.getString(socketCompaniesEnableKey, "").equalsIgnoreCase("Y") ? true : false;
	}
	public String getSupportContact() {
		return preferences.getString(supportContactKey, "");
	}
	public String getVideoTimingMax() {
		// Timings are kept as text; with nothing stored, the maximum is "30" and the minimum below
		// is "10".
		return preferences.getString(videoTimingMaxKey, "30");
	}
	public String getVideoTimingMin() {
		return preferences.getString(videoTimingMinKey, "10");
	}

	public boolean isReportBack() {
		return preferences.getBoolean("isReportBack", false);
	}

	public boolean isVideoOverlayViewed() {
		return preferences.getBoolean("is_video_overlay_viewed", false);
	}


	public boolean isVideoProfileOn() {
		// Uses the same key text as setVideoProfileOn and defaults to true, so the video profile
		// counts as on until it is set to false.
		return preferences.getBoolean("is_video_profile_on", true);
	}


	public void setCampaignSource(String value) {
		preferences.edit().putString(campaignSourceKey, value).commit();
	}

	public void setEventCount(int eventCount){
		// Overwrites the stored count; getEventCount returns 0 until this has been called.
		preferences.edit().putInt(eventCountKey, eventCount).commit();
	}
}
