/*
 * Shows a screen with one button per supported language and switches the app between Arabic and
 * English when the user picks the one not in use. A pick saves the new language to the
 * preferences, applies it to the Navigator and the app locale, reloads the month names, and then
 * requests a heartbeat in that language. The reply goes to onRequestSucceeded. That method refills
 * the cache, the facet stores and the user session, then leaves the screen through a back press.
 */
package pk.meltatec.seeker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.AppPreferences;
import app.core.UserSession;

import cache.CacheManager;

import com.rey.material.widget.SnackBar;

import facets.storage.FacetsStore;
import facets.storage.FacetsChildStore;

import java.util.ArrayList;
import java.util.Locale;

import utils.LocaleUpdater;

import interfaces.TitledFragment;

import org.json.JSONObject;

import params.RequestParam;

import pk.meltatec.models.HeartBeatModel.HeartBeatModel;
import pk.meltatec.models.HeartBeatModel.HeartBeatModelResp;
import com.google.gson.Gson;


public class LanguageSelectFragment extends Fragment implements ResponseListener, TitledFragment, View.OnClickListener {
    private SnackBar snackBar;
    private String previousLang;
    private String selectedLanguage;
    /**
     * Becomes true after the first real language switch and is never set back to false here, so
     * isLanguageChanged tells the host whether any switch happened while this fragment existed.
     */
    private boolean languageChanged;

    public LanguageSelectFragment() {
    }

    public void showSnackBar(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override public void onClick(View view) {
        // Cleared on each click, so a view with neither language id leaves it empty and the block
        // below does nothing.
        selectedLanguage = "";
        switch (view.getId()) {
            case R.id.lang_ar:
                selectedLanguage = "ar";
                break;
            case R.id.lang_en:
                selectedLanguage = "en";
                break;
        }

        if (!selectedLanguage.equals("")) {
            AppPreferences appPref = AppPreferences.getInstance(getActivity());
            // Clicking the language already stored is ignored, so no preference write, locale
            // change or heartbeat request happens for it.
            if (!appPref.getAppLanguage().equals(selectedLanguage)) {
                languageChanged = true;
                appPref.setAppLanguage(selectedLanguage);
                // The old Navigator language is read before setLanguage overwrites it.
                previousLang = Navigator.getLanguage();
                Navigator.setLanguage(selectedLanguage);

                // The locale is applied to the application context, so the new language takes
                // effect beyond this fragment.
                new LocaleUpdater(getActivity());
                LocaleUpdater.setLocale(getActivity().getApplicationContext(), new Locale(selectedLanguage));
                Navigator.loadShortMonthNames();
                Navigator.loadMonthNames();
                // The language is switched locally before the request is sent, so it stays
                // switched even if the heartbeat never answers.
                fetchHeartBeat(selectedLanguage);
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu hides the host activity's option items while this screen is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_languages, null);
        Navigator.logScreenView(getActivity(), "SelectLanguageFragment");

        updateTitle();
        View lang_ar = view.findViewById(R.id.lang_ar);
        View lang_en = view.findViewById(R.id.lang_en);
        snackBar = (SnackBar) view.findViewById(R.id.main_sn);
        lang_ar.setOnClickListener(this);
        lang_en.setOnClickListener(this);
        // The button for the current language is disabled so it cannot be picked again;
        // selectedLanguage is preset only for Arabic.
        String currentLang = AppPreferences.getInstance(getActivity()).getAppLanguage();
        if (currentLang.equals("ar")) {
            lang_ar.setEnabled(false);
            lang_en.setEnabled(true);
            selectedLanguage = "ar";
        } else if (currentLang.equals("en")) {
            lang_en.setEnabled(false);
            lang_ar.setEnabled(true);
        }
        return view;
    }

    @Override
    public void updateTitle() {
        getActivity().setTitle(getString(R.string.select_language));
    }

    @Override
    public void onRequestSucceeded(String response, String apiName, Navigator.ApiRequest apiRequest, String requestId) {
        Gson jsonParser = new Gson();
        HeartBeatModelResp heartBeatModelResp = jsonParser.fromJson(response, HeartBeatModelResp.class);
        // The outer error code "11" marks a usable reply; any other code, including a missing one,
        // shows the unreachable message and logs the code.
        if (heartBeatModelResp.getErrCode() != null && heartBeatModelResp.getErrCode().equals("11")) { // on success
            HeartBeatModel responseObj = heartBeatModelResp.getResponse();
            if (response != null) {
                // The back press below happens whenever the API name matches, even if the inner
                // code is not "11" and no data was stored.
                if (responseObj.getApiName().equals("heartbeatmihnati")) {
                    if (responseObj.getCode().equals("11")) {
                        // The cache is cleared and reset before new facets arrive, so no data from
                        // the old language remains in it.
                        CacheManager.getInstance(getActivity()).clear();
                        CacheManager.getInstance(getActivity()).reset();

                        if (responseObj.getData().getFacetsList() != null && responseObj.getData().getFacetsList().size() > 0) {
                            new FacetsStore().copyFacets(responseObj.getData().getFacetsList());
                            // Child lists are saved per facet key, and only for facets that have
                            // at least one child.
                            for (int i = 0; i < responseObj.getData().getFacetsList().size(); i++) {
                                if (responseObj.getData().getFacetsList().get(i).getFacetsChildList().size() > 0) {
                                    new FacetsChildStore().saveChildren(responseObj.getData().getFacetsList().get(i).getKey(), responseObj.getData().getFacetsList().get(i).getFacetsChildList());
                                }
                            }
                        }
                        // Only the first alert info entry is kept, stored in the session as JSON
                        // text.
                        if (responseObj.getData().getAlertInfoModel() != null && responseObj.getData().getAlertInfoModel().size() > 0)
                            UserSession.getInstance(getActivity()).setAlertInfo(jsonParser.toJson(responseObj.getData().getAlertInfoModel().get(0)).toString());
                        UserSession.getInstance(getActivity()).setShareJobTemplate(responseObj.getData().getShare_job_template());
                    }
                    getActivity().onBackPressed();
                }
            }
        } else {
            showSnackBar(getString(R.string.server_unreachable));
            Navigator.logError("LAM11", "Invalid server response " + heartBeatModelResp.getErrCode());
        }
    }

    @Override
    public void onRequestFailed(String result, String apiName, Navigator.ApiRequest apiRequest, String input, String sortBy, int sortOrder) {

    }

    /**
     * Sends the heartbeat GET on a background task with this fragment as the listener, so the
     * reply comes back through onRequestSucceeded.
     */
    public void fetchHeartBeat(String lang) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog progressDlg = Navigator.showWaitDialog(getActivity(), "");

            // If no wait dialog could be shown, the request is not sent at all.
            if (progressDlg == null) {
                return;
            }

            ArrayList<RequestParam> getParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();

            // The client key, app id and language are always sent; user_id is added only for a
            // signed-in user with a non-empty id.
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", lang));

            String userId = UserSession.getInstance(getActivity()).getUserId();
            if (!userId.equals("")) {
                getParams.add(new RequestParam("user_id", userId));
            }

            // The same resource string serves as the API function name, the task URL and
            // Navigator.pendingGradeName.
            String method = getResources().getString(R.string.rest_heartBeat);
            try {
                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = "GET";
                apiRequest.function = method;
                apiRequest.getParams = getParams;
                apiRequest.postParams = postParams;
                Navigator.pendingGradeName = method;
                ApiRequestTask task = new ApiRequestTask();
                task.setDialog(progressDlg);
                task.setListener(this);
                task.url = method;
                Navigator.runApiTask(task, apiRequest);
            } catch (Exception ex) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }
}
