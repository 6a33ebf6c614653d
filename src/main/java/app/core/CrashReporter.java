/*
 * Sends handled errors to ACRA and sets up ACRA so that device, app and user details are attached
 * to each report. reportError and setUserId both work through the error reporter that initAcra
 * initialises.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;

import org.acra.config.ConfigurationBuilder;
import crashreport.CrashReportConfig;
import pk.meltatec.seeker.Navigator;

public class CrashReporter extends Application {

	/**
	 * Packs the four strings into one message split by "#|#": KEY "K", file "F", message "M" and
	 * trace "T" give "#|#K#|#F#|#M#|# T". When an exception is given it becomes the cause, and the
	 * false argument reports without ending the app.
	 */
	public static void reportError(String KEY, String file_name,
			String error_message, String stack_trace, Exception exception) {

		String ss = "#|#" + KEY + "#|#" + file_name + "#|#" + error_message
				+ "#|# " + stack_trace;
		if (exception == null) {
			ACRA.getErrorReporter().handleException(new Exception(ss), false);
		} else {
			ACRA.getErrorReporter().handleException(new Exception(ss, exception),
					false);
		}
	}

	protected void initAcra(String appID, String appKey,
			String deviceID, Context context) {
		ConfigurationBuilder config = new ConfigurationBuilder(this);
		// Reads the annotation from the runtime class, so a subclass that carries
		// CrashReportConfig supplies the mail and file settings; without it, those builder
		// settings are left unset.
		CrashReportConfig reports = getClass().getAnnotation(CrashReportConfig.class);
		if (reports != null)
			config.setMailTo(reports.mailTo()).setReportAsFile(reports.reportAsFile());
		// collected device details, handed to ACRA with every report
		Map<String, String> extraData = new HashMap<String, String>();

		extraData.put("appId", appID);
		extraData.put("appKey", appKey);
		extraData.put("deviceId", deviceID);
		extraData.put("deviceMake", android.os.Build.MANUFACTURER);
		extraData.put("deviceModel", android.os.Build.MODEL);
		extraData.put("deviceOS", "android");
		extraData.put("deviceResolution", Navigator.getScreenSize(context));
		extraData.put("device_osVersion", android.os.Build.VERSION.RELEASE);
		extraData.put("appVersion", "" + Navigator.getVersionCode());
		// Gives "Live" when no API URL type is stored, and that result is then cached by
		// AppPreferences.
		extraData.put("environment",
				"" + AppPreferences.getInstance(context).getApiUrlType("Live"));
		extraData.put("request", "");
		extraData.put("response", "");
		extraData.put("user_id", UserSession.getInstance(context).getUserId());
		// The custom data is added only after init, so it is attached to the initialised reporter.
		ACRA.init(this, config);
		for (Map.Entry<String, String> entry : extraData.entrySet())
			ACRA.getErrorReporter().putCustomData(entry.getKey(), entry.getValue());
		Log.d("Acra Testing", "Acra Testing");
	}

	public static void setUserId(String id) {
		// Replaces the user_id value that initAcra put in the custom data.
		ACRA.getErrorReporter().putCustomData("user_id", id);
	}
}
