package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import pk.meltatec.seeker.Navigator;

/**
 * Switches the language that resources are read in.
 */
public class LocaleUpdater {

    /**
     * Applies the app language to the context, such as the activity that changes it.
     */
    public LocaleUpdater(Context context) {
        setLocale(context, new Locale(Navigator.getLanguage()));
    }

    /**
     * A context whose resources use the locale, for attachBaseContext.
     */
    public static Context applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Changes the locale of the context's resources in place, and the default locale.
     */
    public static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
