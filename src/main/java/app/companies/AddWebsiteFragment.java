/*
 * Lets the user add a titled website to the profile. The title and URL are checked, sent to the
 * add-website endpoint, and on success the returned website is prepended to the list and
 * ProfileActivity is notified. The website list arrives through a static field set by newInstance.
 * onCreate remembers which list this instance started with, so onDestroy clears the static field
 * only if no later newInstance has replaced it.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ListView;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.adapters.WebsiteAdapter;
import app.core.UserSession;
import com.google.gson.Gson;
import params.RequestParam;
import interfaces.SnackBarProvider;
import pk.meltatec.models.AddWebsite.AddWebsiteModel;
import pk.meltatec.models.profileModel.Website;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

public class AddWebsiteFragment extends Fragment implements ResponseListener {

    SnackBar sb;
    AddWebsiteModel response;
    private EditText titleField;
    private static List<Website> websites;
    private List<Website> ownWebsites;
    private EditText urlField;
    private UserSession userSession;
    private ProfileActivity profileActivity;
    private ListView websitesList;
    private WebsiteAdapter websiteAdapter;

    /**
     * Empty input is rejected. Android's WEB_URL pattern is tried first; if it fails, the string
     * is accepted only when URLUtil sees an http or https URL and java.net.URL can parse it.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        boolean flag = Patterns.WEB_URL.matcher(url).matches();
        if (!flag) {
            url = (new StringBuilder(String.valueOf(""))).append(url).toString();
            if (URLUtil.isNetworkUrl(url))
                try {

                    URL lURL = new URL(url);
                    flag = true;
                } catch (Exception e) {
                    flag = false;
                }
        }
        return flag;
    }

    public static AddWebsiteFragment newInstance(List<Website> websitesList) {

        AddWebsiteFragment af = new AddWebsiteFragment();
        ArrayList<Website> mWebsites = new ArrayList<Website>();
        websites = websitesList;
        return af;
    }

    private void bindViews(View v) {
        sb = ((SnackBarProvider) getActivity()).getSnackBar();
        titleField = (EditText) v.findViewById(R.id.et_title);
        urlField = (EditText) v.findViewById(R.id.et_url);
        userSession = new UserSession(getActivity());
        websitesList = (ListView) v.findViewById(R.id.lv_website);
    }

    /**
     * The title is checked first, after trimming, so a blank title with a bad URL shows only the
     * title message. The URL must then be non-empty and pass isValidUrl.
     */
    private boolean validateInput() {

        if (titleField.getText().toString().trim().length() > 0) {
            boolean isValidUrl = (urlField.length() > 0) && isValidUrl(urlField.getText().toString());
            if (!isValidUrl) {
                showSnackBar(getResources().getString(R.string.validWebsiteUrl));
                return false;
            }

        } else {

            showSnackBar(getResources().getString(R.string.enter_website_title));
            return false;
        }

        return true;
    }


    /**
     * Only logs an analytics event with the current field values. onRequestSucceeded calls it
     * before clearing the fields, so it records what was sent.
     */
    private void saveWebsite() {

        Bundle attribute = new Bundle();
        attribute.putString("website_name", titleField.getText().toString());
        attribute.putString("website_url", urlField.getText().toString());

        AnalyticsTracker.logEvent(attribute, getActivity(), "add_website");
    }

    private void setupAdapter() {

        websiteAdapter = new WebsiteAdapter(getActivity(), websites);
        websitesList.setAdapter(websiteAdapter);
    }

    private void showSnackBar(String message) {
        pk.meltatec.seeker.Navigator.hideKeyboard(getActivity());
        sb.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        sb.text(message);
        sb.show();
    }

    public void submit() {

        if(pk.meltatec.seeker.Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = pk.meltatec.seeker.Navigator.showWaitDialog(getActivity(), "");
            if (null == dialog) {
                return;
            }
            dialog.setCancelable(false);

            String apiFunction;

            JSONObject mJsonObj = new JSONObject();
            ArrayList<RequestParam> params = new ArrayList<RequestParam>();

            try {
                // The title is HTML-encoded before sending, e.g. "A & B" becomes "A &amp; B".
                String title = TextUtils.htmlEncode(titleField.getText().toString().trim());
                mJsonObj.put("appKey", pk.meltatec.seeker.Navigator.clientKey);
                mJsonObj.put("appId", pk.meltatec.seeker.Navigator.appId);
                mJsonObj.put("lang", pk.meltatec.seeker.Navigator.getLanguage());

                mJsonObj.put("user_id", userSession.getUserId());
                mJsonObj.put("websiteTitle", title);
                mJsonObj.put("websiteUrl", urlField.getText());

            } catch (Exception e) {

                // Any failure while building the body ends submit without sending a request.
                return;
            }
            apiFunction = getResources().getString(R.string.rest_add_website);
            try {
                pk.meltatec.seeker.Navigator.ApiRequest apiReq = new pk.meltatec.seeker.Navigator.ApiRequest();
                apiReq.method = "POST";
                apiReq.function = apiFunction;
                apiReq.getParams = params;
                apiReq.postParams = mJsonObj;
                pk.meltatec.seeker.Navigator.pendingGradeName = apiFunction;
                ApiRequestTask apiTask = new ApiRequestTask();
                apiTask.setDialog(dialog);
                apiTask.setListener(this);
                // The request tag is set to the endpoint name, unlike the empty tag used in
                // AddSkillFragment.
                apiTask.requestTag = apiFunction;
                pk.meltatec.seeker.Navigator.runApiTask(apiTask, apiReq);
            } catch (Exception e) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        }else{
            showSnackBar(getResources().getString(R.string.network_not_available));
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        profileActivity = (ProfileActivity) activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records which static list this instance was created with, for the identity check in
        // onDestroy.
        ownWebsites = websites;
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Hide all menu items
        for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setVisible(false);

        //only Save
        MenuItem i = menu.findItem(R.id.menu_save);
        i.setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.add_website_layout, container, false);
        pk.meltatec.seeker.Navigator.logScreenView(getActivity(), "AddWebsiteFragment");
        bindViews(v);
        getActivity().setTitle(getString(R.string.add_website));
        setupAdapter();
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        // Compares by reference: if another newInstance has already set a different list, that
        // list is kept.
        if (websites == ownWebsites && (activity == null || !activity.isChangingConfigurations()))
            websites = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save) {
            // Save always consumes the menu event; the request is sent only when validation
            // passes.
            if (validateInput())
                submit();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestSucceeded(String result, String tag, pk.meltatec.seeker.Navigator.ApiRequest apiReq, String codeTag) {

        response = new Gson().fromJson(result, AddWebsiteModel.class);
        // Takes the first element of the response data as the added website and prepends it
        // through the adapter.
        websiteAdapter.prependWebsite(response.getData().get(0));
        profileActivity.onWebsiteChanged("add");
        saveWebsite();
        titleField.setText("");
        urlField.setText("");
        if(response.getMsg()!=null && !response.getMsg().equals(""))
            showSnackBar(response.getMsg());
    }

    @Override
    public void onRequestFailed(String result, String tag, pk.meltatec.seeker.Navigator.ApiRequest apiReq, String codeTag, String msg, int errorType) {
        // Shows the failure message exactly as given, with no fallback text.
        showSnackBar(msg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
