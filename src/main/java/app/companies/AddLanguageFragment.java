/*
 * A profile screen for adding a spoken language with a proficiency level and for removing listed
 * ones, with each change sent to the languages REST endpoint. The static language list stored by
 * newInstance is both the row source and the check for duplicates, and it is changed in place when
 * responses arrive. Two spinners hold the chosen language and level ids; the save menu item
 * validates them and posts, while a row's cancel button opens a confirmation that leads to a
 * DELETE. Both requests report back to onRequestSucceeded, which tells them apart by API name,
 * updates the list and reports the change to the host activity.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.core.UserSession;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;
import params.RequestParam;
import com.google.gson.Gson;
import app.spinner.FilterableSpinnerAdapter;
import interfaces.SnackBarProvider;
import pk.meltatec.models.AddLanguageModel.AddLanguageModel;
import pk.meltatec.models.profileModel.Languages;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.sync.database.DataDictionary;

public class AddLanguageFragment extends android.app.Fragment implements ResponseListener {
    /**
     * Static, so every instance shares the list passed to newInstance; assignment keeps the
     * caller's reference, so the adds and removals made here are visible to whoever supplied it.
     */
    static List<Languages> languages;
    private Spinner languageSpinner, levelSpinner;
    private ListView languagesList;
    LanguageAdapter adapter;
    AddLanguageModel response;
    /**
     * Both ids stay empty until the spinner listeners set them from the chosen dictionary entry.
     */
    String languageId = "";
    String languageLevelId = "";
    private SnackBar snackBar;
    FilterableSpinnerAdapter<DataDictionary> languageAdapter;
    FilterableSpinnerAdapter<DataDictionary> levelAdapter;
    /**
     * Row index picked for deletion, kept until the DELETE response arrives, then used to remove
     * and report that entry.
     */
    int deletePosition;
    /**
     * Language name of the row being deleted, used only as the analytics value for the delete
     * event.
     */
    private String pendingLanguageName;
    UserSession session;
    ProfileActivity profileActivity;
    /**
     * Last language added, updated or removed; passed to the host activity so it can mirror the
     * change.
     */
    private static Languages selectedLanguage;

    /**
     * Must be called before the view is created, because setupLists builds the row adapter from
     * the static list stored here.
     */
    public static AddLanguageFragment newInstance(List<Languages> languagesList) {
        new ArrayList<Languages>();
        setLanguagesList(languagesList);
        return new AddLanguageFragment();
    }

    private static void setLanguagesList(List<Languages> languagesList) {
        languages = languagesList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a ProfileActivity; any other host throws
        // ClassCastException when the fragment attaches.
        profileActivity = (ProfileActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks are not invoked, and the save action would
        // never show.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.add_language_layout, container, false);
        Navigator.logScreenView(getActivity(), "AddLanguageFragment");
        // Views are bound here so the spinners and list exist by the time onViewCreated wires
        // adapters and listeners.
        bindViews(rootView);
        getActivity().setTitle(getString(R.string.add_language));
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLists();
        setSpinnerListeners();
    }

    private void setSpinnerListeners() {
        languageSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner spinner, View v, int position,
                                       long id) {
                // Position 0 is also stored as an id; saveLanguage rejects it by reading the
                // spinner position, not the id.
                languageSpinner.setSelection(position);
                languageId = languageAdapter.getItem(position).get_id();

            }
        });
        levelSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner spinner, View v, int position,
                                       long id) {
                levelSpinner.setSelection(position);
                languageLevelId = levelAdapter.getItem(position).get_id();
            }
        });
    }

    private void setupLists() {
        // The spinner adapters below come from Navigator, so its database is initialized first
        // when none is reported and an activity is available.
        if (Navigator.getDatabase(null) == null && getActivity() != null) {
            Navigator.initDatabase(getActivity());
        }
        setupLanguageSpinner();
        levelAdapter = Navigator.getLanguageLevelAdapter(getActivity());
        levelSpinner.setAdapter(levelAdapter);
        // Removes itself after the first layout pass.
        levelSpinner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean laidOut;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // The listener unregisters on its first callback, so laidOut only guards a repeat
                // call already queued in the same pass.
                levelSpinner.removeOnLayoutChangeListener(this);
                if (laidOut) {
                    return;
                }
                laidOut = true;
            }
        });
        // The adapter wraps the same static list, so a later in-place change only needs
        // notifyDataSetChanged to redraw.
        adapter = new LanguageAdapter(getActivity(), languages);
        languagesList.setAdapter(adapter);

    }

    private void setupLanguageSpinner() {
        languageAdapter = Navigator.getLanguageAdapter(getActivity());
        languageSpinner.setAdapter(languageAdapter);
    }

    private void bindViews(View rootView) {
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        languageSpinner = (Spinner) rootView.findViewById(R.id.sp_language);
        levelSpinner = (Spinner) rootView.findViewById(R.id.sp_level);
        languagesList = (ListView) rootView.findViewById(R.id.lv_languages);
        session = UserSession.getInstance(getActivity());

    }

    /**
     * Each row shows the level name on the left, the language name on the right, and a cancel
     * button that starts a deletion.
     */
    public class LanguageAdapter extends BaseAdapter {
        private final List<Languages> languages;

        private Activity context;

        public LanguageAdapter(Activity context, List<Languages> languagesList) {
            this.context = context;
            this.languages = languagesList;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, giving zero rows rather than failing.
            if (languages != null)
                return languages.size();
            return 0;
        }

        @Override
        public Languages getItem(int position) {
            if (languages != null)
                return languages.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            LanguageViewHolder viewHolder;
            Languages data = getItem(position);
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.skill_item_layout, null);
                viewHolder = createViewHolder(row);
                row.setTag(viewHolder);
                // Right-to-left backgrounds are applied only when a row is first inflated;
                // recycled rows already carry them.
                if (Navigator.isRtl()) {
                    row.findViewById(R.id.tv_blue_container)
                            .setBackgroundResource(R.drawable.skill_item_left_text_background_rtl);
                    row.findViewById(R.id.tv_right)
                            .setBackgroundResource(R.drawable.skill_item_right_text_background_rtl);
                }
            } else {
                viewHolder = (LanguageViewHolder) row.getTag();
            }

            // The level is stored as an id and turned into a display name through Navigator.
            viewHolder.leftText.setText(Navigator.getLanguageLevelName(profileActivity, data.getLang_level()));
            viewHolder.rightText.setText(data.getLang_name());
            // The click listener is replaced on every bind, so a recycled row's button always acts
            // on its current position.
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Name and position are stored on the fragment because the delete result
                    // arrives later in onRequestSucceeded; the server key sent is lang_auto_id,
                    // not lang_id.
                    AddLanguageFragment.this.pendingLanguageName = languages.get(position).getLang_name();
                    AddLanguageFragment.this.deletePosition = position;
                    showDeleteConfirmation(context.getResources().getString(R.string.delete_language), languages.get(deletePosition).getLang_auto_id(), context.getResources().getString(R.string.delete_language_msg));
                }
            });
            return row;
        }

        private LanguageViewHolder createViewHolder(View row) {
            LanguageViewHolder holder = new LanguageViewHolder();
            holder.leftText = (TextView) row.findViewById(R.id.tv_left);
            holder.rightText = (TextView) row.findViewById(R.id.tv_right);
            holder.cancelButton = (ImageButton) row.findViewById(R.id.ib_cancel);
            return holder;
        }

        private class LanguageViewHolder {
            public TextView leftText;
            public TextView rightText;
            public ImageButton cancelButton;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Every menu item supplied by the activity is hidden first, so save is the only visible
        // action on this screen.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        menu.findItem(R.id.menu_save).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_save) {
            saveLanguage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMessage(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Position 0 of either spinner means nothing was chosen. An identical language and level is
     * refused locally, while the same language at another level is posted: with an entry of
     * language 5 at level 2, choosing 5 and 2 shows the already-added message, but choosing 5 and
     * 3 sends a request that the response handler treats as an update.
     */
    private void saveLanguage() {
        int selectedLanguageItem = languageSpinner.getSelectedItemPosition();
        int selectedLevel = levelSpinner.getSelectedItemPosition();
        if (selectedLanguageItem == 0) {
            showMessage(getResources().getString(R.string.please_enter_language));
        } else if (selectedLevel == 0) {
            showMessage(getResources().getString(R.string.please_enter_language_exp));
        } else {
            for (Languages language : languages) {
                if (language.getLang_id().equals(languageId) && language.getLang_level().equals(languageLevelId)) {
                    showMessage(getResources().getString(R.string.language_already_added));
                    return;
                }
            }
            // Connectivity is checked before any wait dialog is shown, so an offline save only
            // shows a message.
            if (Navigator.isNetworkConnected(getActivity())) {
                addLanguage();
            } else {
                showMessage(getResources().getString(R.string.network_not_available));
            }
        }
    }

    private void addLanguage() {
        // When no wait dialog can be shown the method returns without sending anything.
        Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
        if (dialog == null) {
            return;
        }
        // The dialog is handed to the request task and made non-cancelable, which keeps the user
        // from firing a second save while one is pending.
        dialog.setCancelable(false);
        // For an add every field, credentials included, goes in the JSON body and the query list
        // stays empty.
        ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("appKey", Navigator.clientKey);
            postParams.put("appId", Navigator.appId);
            postParams.put("lang", Navigator.getLanguage());
            postParams.put("user_id", UserSession.getInstance(getActivity()).getUserId());
            postParams.put("lang_id", languageId);
            postParams.put("lang_level", languageLevelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "POST";
        apiRequest.function = getResources().getString(R.string.rest_languages);
        apiRequest.getParams = getParams;
        apiRequest.postParams = postParams;
        Navigator.pendingGradeName = getResources().getString(R.string.rest_languages);
        ApiRequestTask apiRequestTask = new ApiRequestTask();
        apiRequestTask.setDialog(dialog);
        apiRequestTask.setListener(this);
        // The tag is empty for add and delete alike; the two results are told apart only by the
        // API name in the response.
        apiRequestTask.requestTag = "";
        Navigator.runApiTask(apiRequestTask, apiRequest);
    }

    /**
     * Reached only from the confirmation dialog, so the connectivity check has to happen here.
     * Unlike addLanguage, credentials travel as query parameters and only the row's auto id goes
     * in the body.
     */
    private void deleteLanguage(String auto_id) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            if (dialog == null) {
                return;
            }
            dialog.setCancelable(false);
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();

            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            getParams.add(new RequestParam("user_id", UserSession.getInstance(
                    getActivity()).getUserId()));
            try {
                postParams.put("lang_auto_id", auto_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = "DELETE";
            apiRequest.function = getResources().getString(R.string.rest_languages);
            apiRequest.getParams = getParams;
            apiRequest.postParams = postParams;
            Navigator.pendingGradeName = getResources().getString(R.string.rest_languages);
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.setDialog(dialog);
            apiRequestTask.setListener(this);
            apiRequestTask.requestTag = "";
            Navigator.runApiTask(apiRequestTask, apiRequest);
        } else {
            showMessage(getResources().getString(R.string.network_not_available));
        }
    }


    @Override
    public void onRequestSucceeded(String response, String error, Navigator.ApiRequest request, String tag) {
        this.response = new Gson().fromJson(response, AddLanguageModel.class);
        if (response != null) {
            // Add responses report the name addlanguage; delete responses report languages.
            if (this.response.getApiName().equals("addlanguage")) {
                // Code 11 is the success code for an add; any other code shows the server's
                // message and leaves the list unchanged.
                if (this.response.getCode().equals("11")) {
                    // Tracking runs before the spinners are reset because trackEvent reads the
                    // selected language and level names from them.
                    trackEvent("AddLanguage");
                    languageSpinner.setSelection(0);
                    levelSpinner.setSelection(0);
                    // The first entry of the returned list is the saved language. A matching
                    // language id only has its level overwritten and is reported as update;
                    // otherwise the entry is inserted at index 0 and reported as add, and both
                    // cases report index 0.
                    selectedLanguage = this.response.getLanguagesList().get(0);
                    boolean isLanguagePresent = false;
                    for (Languages language : languages) {
                        if (language.getLang_id().equals(selectedLanguage.getLang_id())) {
                            language.setLang_level(selectedLanguage.getLang_level());
                            isLanguagePresent = true;
                            break;
                        }
                    }
                    if (!isLanguagePresent) {
                        languages.add(0, this.response.getLanguagesList().get(0));
                        profileActivity.onLanguageChanged(selectedLanguage, 0, "add");
                    } else {
                        profileActivity.onLanguageChanged(selectedLanguage, 0, "update");
                    }
                    if (this.response.getMsg() != null && !this.response.getMsg().equals(""))
                        showMessage(this.response.getMsg());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showMessage(this.response.getMsg());
                }
            } else if (this.response.getApiName().equals("languages")) {
                if (this.response.getMsg() != null && !this.response.getMsg().equals(""))
                    showMessage(this.response.getMsg());
                // Passing the row's name, not the AddLanguage marker, makes trackEvent log a
                // delete event.
                trackEvent(pendingLanguageName);
                // The entry is captured before removal so the activity receives both the removed
                // language and its former index.
                selectedLanguage = languages.get(deletePosition);
                languages.remove(deletePosition);
                adapter.notifyDataSetChanged();
                profileActivity.onLanguageChanged(selectedLanguage, deletePosition, "delete");
            }
        }
    }

    private void trackEvent(String languageName) {
        // The AddLanguage marker picks the add event, filled from the spinners' current texts; any
        // other value is logged as the name of a deleted language.
        if (languageName.equalsIgnoreCase("AddLanguage")) {
            Bundle eventValue = new Bundle();
            eventValue.putString("language_name", languageAdapter.getText(languageSpinner.getSelectedItemPosition()));
            eventValue.putString("language_level", levelAdapter.getText(levelSpinner.getSelectedItemPosition()));
            AnalyticsTracker.logEvent(eventValue, getActivity(), "add_language");
        } else {
            Bundle eventValue = new Bundle();
            eventValue.putString("language_name", languageName);
            AnalyticsTracker.logEvent(eventValue, getActivity(), "delete_language");

        }
    }

    @Override
    public void onRequestFailed(String code, String error, Navigator.ApiRequest request, String tag, String message, int jsonError) {
        // A non-empty message for jsonError 1, 2 or 3 is shown as given; any other case, such as
        // jsonError 2 with an empty message, falls back to the generic server-unreachable text.
        if (jsonError == 1 && !message.equals(""))
            showMessage(message);
        else if (jsonError == 2 && !message.equals(""))
            showMessage(message);
        else if (jsonError == 3 && !message.equals(""))
            showMessage(message);
        else
            showMessage(getResources().getString(R.string.server_unreachable));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Asks the user to confirm before the language is deleted on the server.
     */
    public void showDeleteConfirmation(String title, final String id, String msg) {
        // Cancel only dismisses. Confirm dismisses, then sends the DELETE for the auto id captured
        // when the row's button was tapped.
        SimpleDialog.Builder alertDialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
                fragment.dismiss();
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                fragment.dismiss();
                deleteLanguage(id);
            }
        };
        alertDialogBuilder.message(msg).title(title).positiveAction(getString(R.string.delete)).negativeAction(getString(R.string.cancel));
        DialogFragment simpleDialog = DialogFragment.newInstance(alertDialogBuilder);
        // The dialog is shown through the host activity rather than by this fragment.
        profileActivity.showDialog(simpleDialog);

    }


}
