/*
 * Stores one VideoSyncInfo object as JSON under the key "videoSyncInfo" in a private preferences
 * file, shared through a single instance built on the application context. Reads parse that JSON
 * back. A registered listener is told of each change to that key.
 */
package pk.meltatec.seeker;

import android.content.Context;
import android.content.SharedPreferences;

import pk.meltatec.models.VideoSyncInfo;
import com.google.gson.Gson;

public class VideoSyncPrefs {
    private static final String logTag = "f";

    private static VideoSyncPrefs instance;

    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    private VideoSyncPrefs(Context context) {
        prefs = context.getSharedPreferences("VideoSyncPreference", Context.MODE_PRIVATE);
    }

    /**
     * The application context is used, so the single instance keeps no activity alive.
     */
    public static VideoSyncPrefs getInstance(Context context) {
        if (null == instance) {
            instance = new VideoSyncPrefs(Navigator.getAppContext(context));
        }

        return instance;
    }

    public VideoSyncInfo getSyncInfo() {
        VideoSyncInfo syncInfo;

        try {
            // When nothing is stored, "{}" yields an object with default fields; any parse error
            // also falls back to a new empty VideoSyncInfo.
            String json = prefs.getString("videoSyncInfo", "{}");
            syncInfo = new Gson().fromJson(json, VideoSyncInfo.class);
        } catch (Exception e) {
            syncInfo = new VideoSyncInfo();
        }

        return syncInfo;
    }

    public void registerListener(final VideoSyncListener listener) {
        // Only one listener is held in this field; the field keeps it strongly referenced while it
        // is registered.
        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (null != key && key.equals("videoSyncInfo") && null != listener) {
                    Navigator.logDebug(logTag, "onSharedPreferenceChanged: " + key + ", " + getSyncInfo().getJsonString());
                    listener.onSyncInfoChanged(getSyncInfo());
                }
            }
        };

        prefs.registerOnSharedPreferenceChangeListener(prefListener);
    }

    public void unregisterListener() {
        if (null != prefListener) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        }
    }

    public void saveSyncInfo(VideoSyncInfo syncInfo) {
        if (null == syncInfo) {
            // Passing null deletes the stored info; commit writes synchronously and triggers the
            // change listener.
            prefs.edit().remove("videoSyncInfo").commit();
        } else {
            prefs.edit().putString("videoSyncInfo", syncInfo.getJsonString()).commit();
        }
    }

    public interface VideoSyncListener {
        void onSyncInfoChanged(VideoSyncInfo syncInfo);
    }
}
