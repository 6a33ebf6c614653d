/*
 * Lets the user pick Arabic or English, stores and applies that choice, and confirms it with a
 * heartbeat request before moving on. A tap on either language view runs onClick. When the choice
 * differs from the stored one, onClick updates the preferences, the navigator language, the app
 * locale and the month names. It then calls sendHeartBeat in every case. sendHeartBeat sends a GET
 * request behind a wait dialog with this activity as listener, so the reply reaches
 * onRequestSucceeded. That method checks both response codes before marking the first selection
 * done and opening the next screen.
 */
package pk.meltatec.seeker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.Locale;

import params.RequestParam;
import interfaces.TitledFragment;

import org.json.JSONObject;

import app.core.AppPreferences;
import app.core.UserSession;

import utils.LocaleUpdater;

import pk.meltatec.models.HeartBeatModel.HeartBeatModel;
import pk.meltatec.models.HeartBeatModel.HeartBeatModelResp;
import com.google.gson.Gson;

public class SelectLanguageActivity extends Activity implements ResponseListener, TitledFragment, View.OnClickListener {

    private SnackBar snackBar;
    /**
     * Holds "ar" or "en" after a tap on a language view, and is reset to empty at the start of
     * every onClick.
     */
    private String selectedLanguage;


    private boolean languageChanged;
    private String oldLanguage;


    public void sendHeartBeat(String lang) {
        if (Navigator.isNetworkConnected(this)) {
            Dialog dialog = Navigator.showWaitDialog(this, "");
            // If no wait dialog can be shown, the request is not sent and no message appears.
            if (dialog == null) {
                return;
            }
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject bodyParams = new JSONObject();
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", lang));

            // user_id is added only when the session holds a non-empty id, so the request is also
            // sent without it.
            String userId = UserSession.getInstance(this).getUserId();
            if (!(userId.equals("")))
                params.add(new RequestParam("user_id", userId));

            String endPoint = getResources().getString(R.string.rest_heartBeat);
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = "GET";
                request.function = endPoint;
                request.getParams = params;
                request.postParams = bodyParams;
                Navigator.pendingGradeName = endPoint;

                ApiRequestTask task = new ApiRequestTask();
                task.setDialog(dialog);
                task.setListener(this);
                task.url = endPoint;
                Navigator.runApiTask(task, request);
            } catch (Exception ex) {
                this.showMessage(getResources().getString(R.string.server_unreachable));
            }
        } else
            this.showMessage(getResources().getString(R.string.network_not_available));
    }

    public void showMessage(String msg) {
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }

    @Override
    public void onClick(View v) {
        // Cleared first so a click from any other view leaves it empty, and the method returns
        // before preferences are touched.
        selectedLanguage = "";
        if (v.getId() == R.id.lang_ar)
            selectedLanguage = "ar";
        else if (v.getId() == R.id.lang_en)
            selectedLanguage = "en";


        if (selectedLanguage.equals(""))
            return;

        // Tapping the language already stored only sends the heartbeat again.
        if (!(AppPreferences.getInstance(this).getAppLanguage().equals(selectedLanguage))) {
            languageChanged = true;
            AppPreferences.getInstance(this).setAppLanguage(selectedLanguage);

            oldLanguage = Navigator.getLanguage();
            Navigator.setLanguage(selectedLanguage);
            new LocaleUpdater(this);
            // Applies the new locale to the application context and then reloads both month name
            // lists.
            LocaleUpdater.setLocale(getApplicationContext(), new Locale(selectedLanguage));
            Navigator.loadShortMonthNames();
            Navigator.loadMonthNames();


        }

        // Runs whether or not the language changed, sending the selected code as the lang
        // parameter.
        sendHeartBeat(selectedLanguage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.select_languages);
        snackBar = (SnackBar) findViewById(R.id.main_sn);

        View arLangd = findViewById(R.id.lang_ar);
        View enLang = findViewById(R.id.lang_en);

        arLangd.setOnClickListener(this);
        enLang.setOnClickListener(this);

    }

    @Override
    public void onRequestFailed(String data, String functionId, Navigator.ApiRequest request, String url, String method, int responseCode) {


    }

    @Override
    public void onRequestSucceeded(String data, String functionId, Navigator.ApiRequest request, String url) {
        Gson jsonParser = new Gson();
        if (data != null) {
            // The reply counts as valid only when the outer errCode is exactly "11". A null or any
            // other code shows the unreachable-server message and logs that code.
            HeartBeatModelResp jsonResponse = jsonParser.fromJson(data, HeartBeatModelResp.class);
            if (jsonResponse.getErrCode() == null || !(jsonResponse.getErrCode().equals("11"))) {
                this.showMessage(getString(R.string.server_unreachable));
                Navigator.logMessage("LAM11", "Invalid server response " + jsonResponse.getErrCode());
            } else {
                HeartBeatModel responseObject = jsonResponse.getResponse();
                // Navigation happens only for a heartbeat or heartbeatmihnati apiName with an
                // inner code of "11". Any other response is ignored without a message, and the
                // user stays on this screen.
                if ((responseObject.getApiName().equals("heartbeat") || responseObject.getApiName().equals("heartbeatmihnati")) && responseObject.getCode().equals("11")) {
                    AppPreferences.getInstance(this).setLanguageSelectedFirstTime(true);
                    // A job deep link goes straight to the job search screen
                    if (this.getIntent() != null && this.getIntent().getBooleanExtra("isDeepLink", false) && (this.getIntent().hasExtra("type")) && (this.getIntent().getStringExtra("type").equals("job"))) {
                        Intent intent = new Intent(this, SearchJobsMainActivity.class);
                        // Copies every extra of the deep link intent so the search screen gets the
                        // job details. This activity is not finished in this branch, so it stays
                        // on the back stack.
                        intent.putExtras(this.getIntent());
                        startActivity(intent);
                    } else {
                        // Normal path: open the splash pager, then finish this activity so
                        // pressing back does not return to it.
                        startActivity(new Intent(this, SplashPagerActivity.class));
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void updateTitle() {
        this.setTitle(this.getString(R.string.select_language));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
