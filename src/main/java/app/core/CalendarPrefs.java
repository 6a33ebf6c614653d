/*
 * Stores long values in a private preferences file shared through a lazily created instance.
 * Missing keys read as -1, and writes and removals commit synchronously, returning whether the
 * commit succeeded.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class CalendarPrefs {
    private static CalendarPrefs instance;
    private final String prefsName = "seeker_calendar_preference";
    private SharedPreferences prefs = null;


    public CalendarPrefs(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    }

    public static CalendarPrefs getInstance(Context context) {
        // The first caller's context opens the file, and contexts passed later are ignored.
        if (instance == null)
            instance = new CalendarPrefs(context);
        return instance;
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1);

    }

    public boolean remove2(String key) {
        return this.prefs.edit().remove(key).commit();

    }

    public boolean putLong2(String key, long value) {
        return this.prefs.edit().putLong(key, value).commit();

    }


}
