package analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Sends app events to Facebook app events, once the Facebook SDK is set up.
 */
public class AnalyticsTracker {

    public static void logEvent(Bundle params, Context context, String eventName) {
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent(eventName, params);
        }
    }
}
