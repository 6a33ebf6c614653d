package pk.meltatec.seeker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.AppPreferences;
import app.core.SettingsLoader;
import app.core.UserSession;
import params.RequestParam;
import sync.DataSyncManager;
import sync.SyncTask;

/**
 * The launcher. It loads the server settings, brings the reference data (countries, cities,
 * dictionary...) up to date with the change set the server has since the last sync, then opens
 * the language choice on the first run, the landing screen for a signed-in user, or the
 * onboarding pages. Started with the extra close_meltatec_app, it only finishes, closing the app.
 */
public class SplashActivity extends BaseActivity implements ResponseListener {

    /**
     * True once a change set has been applied: DataSyncManager keeps the time of the last one.
     */
    public static boolean isDatabaseSynced(Context context) {
        return !DataSyncManager.getLastSyncTime(context).equals("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("close_meltatec_app", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        SettingsLoader.loadSettings(this);
        syncReferenceData();
    }

    /**
     * Asks for the changes since the last sync time ("" for all). Without a network the app goes
     * on with the data it has.
     */
    private void syncReferenceData() {
        if (!Navigator.isNetworkConnected(this)) {
            openNextScreen();
            return;
        }
        ArrayList<RequestParam> headers = new ArrayList<>();
        headers.add(new RequestParam("appKey", Navigator.clientKey));
        headers.add(new RequestParam("appId", Navigator.appId));
        headers.add(new RequestParam("lang", Navigator.getLanguage()));
        JSONObject query = new JSONObject();
        try {
            query.put("lastUpdatedDate", DataSyncManager.getLastSyncTime(this));
        } catch (JSONException e) {
            Navigator.logException("SA4", "sync query", e);
        }
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "GET";
        request.function = getString(R.string.rest_sync_data);
        request.getParams = headers;
        request.postParams = query;
        Navigator.pendingGradeName = request.function;
        ApiRequestTask task = new ApiRequestTask();
        task.setListener(this);
        Navigator.runApiTask(task, request);
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        new SyncTask(this, null) {
            @Override
            protected void onPostExecute(Void result) {
                openNextScreen();
            }
        }.execute(response);
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        openNextScreen();
    }

    /**
     * The extras the app was started with (a job deep link, for one) go on to the next screen.
     */
    private void openNextScreen() {
        if (isFinishing()) {
            return;
        }
        Navigator.initDatabase(this);
        Class<?> next;
        if (!AppPreferences.getInstance(this).isLanguageSelectedFirstTime()) {
            next = SelectLanguageActivity.class;
        } else if (!UserSession.getInstance(this).getUserId().equals("")) {
            next = MainLandingActivity.class;
        } else {
            next = SplashPagerActivity.class;
        }
        Intent intent = new Intent(this, next);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
