/*
 * loadSettings copies three stored API settings into Navigator's static fields, falling back to
 * Live and to Navigator's URL format strings. The other methods return fixed results or pass their
 * input through.
 */
package app.core;

import android.content.Context;

import java.util.Locale;

import pk.meltatec.seeker.Navigator;

public class SettingsLoader {

    public static void loadSettings(Context context){
        Navigator.appSettingsLabel = AppPreferences.getInstance(context).getApiUrlType("Live");

        Navigator.serverUrl = AppPreferences.getInstance(context).getApiUrl(String.format(Locale.US, Navigator.mobileAppUrlFormat, ""));

        Navigator.appCode = AppPreferences.getInstance(context).getApiHeUrl(String.format(Locale.US, Navigator.helpUrlFormat, "",""));
    }

    public static void clearSettings(Context context){}

    public static boolean hasFeature(Context context, String feature){
        return false;
    }

    public static String passThrough(String url) {
        return url;
    }
}
