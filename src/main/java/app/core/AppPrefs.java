/*
 * Wraps one private SharedPreferences file, opened once in the constructor, behind typed getters
 * and setters. Every write opens an editor, applies one change and commits it synchronously.
 * Failures are logged rather than thrown, so callers never learn whether a write took effect.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPrefs {
    private static final String TAG = "pf.p";
    private Context context;
    private String prefsName = "Seeker";
    private SharedPreferences prefs = null;


    public AppPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Clears every key in the same file by looking it up again by name, and discards the commit
     * result.
     */
    public void clear2() {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
    }


    public void remove(String key) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            // commit writes to disk before returning, but its boolean result is ignored, so only
            // exceptions reach the log.
            editor.commit();
        } catch (Exception e) {
            // String concatenation turns a null exception message into the text null before it is
            // logged.
            Log.e(TAG, e.getMessage() + "");
        }
    }


    public void putBoolean(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }

    public void putInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }

    public void putLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }

    public void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }


    /**
     * Absent keys read as false, and unlike the other getters there is no caller-supplied default.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);

    }

    /**
     * As with SharedPreferences generally, a key holding a different type throws
     * ClassCastException, and that is not caught here.
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);

    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);

    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);

    }
}
