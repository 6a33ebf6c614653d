/*
 * Lets the user type a skill name, choose an experience level from a spinner, and add or delete
 * skills through the skills REST endpoint. The static skills list, set by newInstance before the
 * fragment is shown, backs the on-screen SkillAdapter and is also the list handed back to
 * ProfileActivity, so onRequestSucceeded edits it in place. onCreateView binds views, sets up
 * auto-save, adapters and listeners in that order, because each later step reads fields the
 * earlier ones set. The Save menu item runs saveSkill, and a row's delete button runs
 * confirmDelete and then removeSkill. Both requests report back to this fragment as their
 * ResponseListener, which tells them apart by the API name in the parsed response.
 */
package app.companies;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.core.AppPreferences;
import app.core.FilteredArrayAdapter;
import app.core.UserSession;
import com.google.gson.Gson;
import params.RequestParam;
import app.search.SearchTimerController;
import app.search.WebSocketClient;
import app.spinner.FilterableSpinnerAdapter;
import app.spinner.SkillLevelAdapter;
import interfaces.SnackBarProvider;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;
import pk.meltatec.models.AddSkillModel.AddSkillModel;
import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.widget.LazySpinner;

public class AddSkillFragment extends Fragment implements ResponseListener {
    /**
     * Set by newInstance and cleared in onDestroy. The same list object is shown by SkillAdapter
     * and passed to ProfileActivity.onSkillChanged, so changes here appear in both.
     */
    public static List<Skill> skills;
    /**
     * Created in setupAutoSave and shared with Navigator's autocomplete helpers; onResume clears
     * its label before reconnecting autoSaver.
     */
    private volatile SearchTimerController searchController;
    ProfileActivity profileActivity;
    SkillAdapter sa;
    SnackBar sb;
    private EditText skillNameTxt;
    private LazySpinner sp;
    /**
     * Hidden edit field that takes focus away from the skill name, so the keyboard can be
     * dismissed when the spinner is touched.
     */
    EditText fcontroller;
    /**
     * Set true when a suggestion search starts or the IME Done key is pressed, and false when a
     * suggestion is picked or a request finishes.
     */
    boolean skActive = false;
    UserSession session;
    Context context;
    FilterableSpinnerAdapter<DataDictionary> spadptr;
    private ListView lv;
    /**
     * These three values are filled from Navigator's parallel suggestion lists when a suggestion
     * is clicked.
     */
    String sktsId = "";
    String sktsLabel = "";
    String sktsCode = "";
    /**
     * Value id of the chosen experience level, taken from spadptr; it is sent as skill_rate and
     * used in the duplicate check.
     */
    String rateid = "";
    AddSkillModel response;
    private ProfileModel pf;
    /**
     * Row index of the last delete tap; the delete response removes the skill at this index.
     */
    int selectedPosition;
    /**
     * Connection returned by Navigator.setupAutoComplete; it is disconnected in onPause and
     * reconnected in onResume.
     */
    private WebSocketClient autoSaver;
    /**
     * Joined into a comma-separated string and sent with each suggestion search.
     */
    private ArrayList<String> skillKeys = new ArrayList<String>();
    private FilteredArrayAdapter<String> suggestionAdapter;
    private boolean submitting;

    /**
     * The text watcher and suggestion-click listener are added only when AppPreferences reports
     * socket companies as disabled; the touch, editor-action and level listeners are always added.
     */
    private void setUpListeners() {
        sp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    // On press-down, focus moves to the hidden field and the keyboard is hidden so
                    // it does not cover the spinner popup. Returning false lets the spinner still
                    // handle the touch and open.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        fcontroller.requestFocus();
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(fcontroller.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        if (!AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
            skillNameTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Searching starts at two characters, matching setThreshold(2) in
                    // setupAdapters. isPerformingCompletion is true while a chosen suggestion is
                    // being written into the field, so picking a suggestion does not start a new
                    // search.
                    if (s.toString().length() > 1) {
                        if (!skillNameTxt.isPerformingCompletion()) {
                            suggestionAdapter.getFilter();
                            String skillkeys = "";
                            // Joins the keys with commas, e.g. ["a", "b"] becomes "a,b"; an empty
                            // list gives "".
                            for (Integer i = 0; i < skillKeys.size(); i++) {
                                if (skillkeys.equals(""))
                                    skillkeys = skillKeys.get(i);
                                else
                                    skillkeys += "," + skillKeys.get(i);
                            }

                            if (getActivity() != null)
                                Navigator.searchSkills(getActivity(), s.toString(), skillkeys);
                            // A new adapter is built over Navigator.skillKeys after each search,
                            // so the drop-down shows whatever that list holds at this point.
                            suggestionAdapter = new FilteredArrayAdapter<>(getActivity(), R.layout.auto_complete_text_view_background, Navigator.skillKeys);
                            suggestionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            skillNameTxt.setAdapter(suggestionAdapter);
                            suggestionAdapter.notifyDataSetChanged();
                            skActive = true;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }
        skillNameTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION strips the flag bits, so only the action itself is
                // compared against DONE.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(skillNameTxt.getWindowToken(), 0);
                        skActive = true;
                        // Returning true consumes the Done action; other actions fall through to
                        // default handling.
                        return true;
                    default:
                        return false;
                }
            }
        });

        if (!AppPreferences.getInstance(getActivity()).isSocketCompaniesEnable()) {
            skillNameTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adp, View v, int position, long idd) {
                    // The clicked position is used as the index into Navigator.skillIds, skillKeys
                    // and skillLabels, which are read as parallel lists.
                    sktsId = Navigator.skillIds.get(position);
                    sktsLabel = Navigator.skillKeys.get(position);
                    sktsCode = Navigator.skillLabels.get(position);
                    skillNameTxt.setText(sktsLabel);
                    skillNameTxt.setSelection(skillNameTxt.getText().length());
                    skActive = false;
                }
            });
        }
        sp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                rateid = spadptr.getValueId(position);

            }
        });
    }

    /**
     * Validation runs in a fixed order: empty name, then level position 0, which counts as no
     * level chosen, then a duplicate check. A skill is a duplicate only if its name matches
     * ignoring case and its rate id also matches. For example, "java" at the same level as an
     * existing "Java" is rejected, but "java" at another level is sent, and the response then
     * updates the existing entry's rate.
     */
    private void saveSkill() {
        String skillName = skillNameTxt.getText().toString();
        int skillRate = sp.getSelectedItemPosition();
        if (skillName.equals("")) {
            showSnackBar(getResources().getString(R.string.please_enter_skill_Name));
            submitting = false;
            return;
        } else if (skillRate == 0) {
            showSnackBar(getResources().getString(R.string.please_enter_skill_exp));
            submitting = false;
            return;
        } else {
            for (Skill s : skills) {
                if (s.getSkillName().equalsIgnoreCase(skillName) && s.getRate().equals(rateid)) {
                    showSnackBar(getResources().getString(R.string.skill_already_added));
                    submitting = false;
                    return;
                }
            }
        }
        submitting = false;
        if(Navigator.isNetworkConnected(getActivity())) {
            // If Navigator cannot show a wait dialog, the method returns and nothing is sent.
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            if (null == dialog)
                return;
            dialog.setCancelable(false);


            JSONObject mJsonObj = new JSONObject();
            ArrayList<RequestParam> params = new ArrayList<RequestParam>();
            try {
                mJsonObj.put("appKey", Navigator.clientKey);
                mJsonObj.put("appId", Navigator.appId);
                mJsonObj.put("lang", Navigator.getLanguage());
                mJsonObj.put("user_id", UserSession.getInstance(getActivity()).getUserId());
                // The typed name, not a looked-up id, goes in skill_id; rateid goes in skill_rate.
                mJsonObj.put("skill_id", skillName);
                mJsonObj.put("skill_rate", rateid);
                mJsonObj.put("skill_type", "user");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Navigator.ApiRequest apiReq = new Navigator.ApiRequest();
            apiReq.method = "POST";
            apiReq.function = getResources().getString(R.string.rest_skills);
            apiReq.getParams = params;
            apiReq.postParams = mJsonObj;
            Navigator.pendingGradeName = getResources().getString(R.string.rest_skills);
            ApiRequestTask apiTask = new ApiRequestTask();
            apiTask.setDialog(dialog);
            // This fragment receives the result in onRequestSucceeded or onRequestFailed.
            apiTask.setListener(this);
            apiTask.requestTag = "";
            Navigator.runApiTask(apiTask, apiReq);
        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Has the same shape as saveSkill but sends a DELETE. The app key, app id, language and user
     * id go as query parameters, and only skill_auto_id goes in the JSON body.
     */
    private void removeSkill(String skillautoId, String skillName) {
        if(Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            if (null == dialog) {
                return;
            }
            dialog.setCancelable(false);

            JSONObject mJsonObj = new JSONObject();
            ArrayList<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            params.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
            try {
                mJsonObj.put("skill_auto_id", skillautoId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Navigator.ApiRequest apiReq = new Navigator.ApiRequest();
            apiReq.method = "DELETE";
            apiReq.function = getResources().getString(R.string.rest_skills);
            apiReq.getParams = params;
            apiReq.postParams = mJsonObj;
            Navigator.pendingGradeName = getResources().getString(R.string.rest_skills);
            ApiRequestTask apiTask = new ApiRequestTask();
            apiTask.setDialog(dialog);
            apiTask.setListener(this);
            apiTask.requestTag = "";
            Navigator.runApiTask(apiTask, apiReq);
        }else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * The list is kept in a static field rather than in fragment arguments, so it lasts only while
     * the process does and is cleared in onDestroy.
     */
    public static AddSkillFragment newInstance(List<Skill> skillsList) {

        AddSkillFragment af = new AddSkillFragment();
        ArrayList<Skill> mSkiils = new ArrayList<Skill>();
        skills = skillsList;
        return af;
    }

    /**
     * The hosting activity must implement SnackBarProvider, or the cast throws. Focus is given to
     * the hidden field at the start so the skill name field does not begin focused.
     */
    private void bindViews(View v) {

        sb = ((SnackBarProvider) getActivity()).getSnackBar();
        skillNameTxt = (EditText) v.findViewById(R.id.et_add_new_skill);
        sp = (LazySpinner) v.findViewById(R.id.sp_work_experience);
        lv = (ListView) v.findViewById(R.id.lv_skills);
        fcontroller = (EditText) v.findViewById(R.id.et_hiddenEditText);
        fcontroller.requestFocus();
        session = UserSession.getInstance(getActivity());
    }


    /**
     * The string "AddSkill", compared ignoring case, logs an add event with the current name and
     * level. Any other string is treated as the name of a deleted skill, so a skill actually named
     * "addskill" would also be logged as an add.
     */
    private void trackEvent(String event) {

        if (event.equalsIgnoreCase("AddSkill")) {
            Bundle attribute = new Bundle();
            attribute.putString("skill_name", skillNameTxt.getText().toString());
            attribute.putString("work_experience", sp.getSelectedName());

            AnalyticsTracker.logEvent(attribute, getActivity(), "add_skills");
        } else {
            Bundle attribute = new Bundle();
            attribute.putString("skill_name", event);
            AnalyticsTracker.logEvent(attribute, getActivity(), "delete_skill");
        }
    }

    private void setupAdapters() {
        // Initialises Navigator's application context from the activity when none is set yet.
        if (Navigator.getAppContext(null) == null) {
            if (null != getActivity())
                Navigator.initAppContext(getActivity());
        }

        spadptr = new SkillLevelAdapter(getActivity());
        // The level spinner starts on the entry with id "-100".
        spadptr.selectById("-100");
        sp.setAdapter(spadptr);
        suggestionAdapter = new FilteredArrayAdapter<String>(getActivity(), R.layout.auto_complete_text_view_background, Navigator.skillKeys);
        suggestionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        skillNameTxt.setAdapter(suggestionAdapter);
        skillNameTxt.setTextColor(getResources().getColor(R.color.black));
        skillNameTxt.setThreshold(2);
        // Built over the static skills list; if that list is null, getCount returns 0.
        sa = new SkillAdapter(getActivity(), skills);
        lv.setAdapter(sa);
    }

    private void alignForLocale() {
        if (Navigator.isRtl())
            skillNameTxt.setGravity(Gravity.RIGHT);
    }


    private void showSnackBar(String message) {

        // Hides the keyboard first so it does not cover the snack bar.
        Navigator.hideKeyboard(getActivity());
        sb.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        sb.text(message);
        sb.show();
    }

    @Override
    public void onRequestFailed(String result, String tag, Navigator.ApiRequest apiReq, String codeTag, String msg, int errorType) {
        skActive=false;
        // Error types 1 and 2 show the server message when it is non-empty; every other case,
        // including an empty message, shows the generic "server unreachable" text.
        if (errorType == 1 && (!msg.equals(""))) {
            showSnackBar(msg);

        } else if (errorType == 2 && (!msg.equals(""))) {

            showSnackBar(msg);
        } else {
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ProfileActivity; it is used to show dialogs and to receive
        // onSkillChanged.
        profileActivity = (ProfileActivity) activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        final View v = inflater.inflate(R.layout.add_skill_layout, container, false);
        pk.meltatec.seeker.Navigator.logScreenView(getActivity(), "AddSkillFragment");
        bindViews(v);
        setupAutoSave();
        alignForLocale();
        // context is taken from the container, so it is null-sensitive if the view is inflated
        // without a parent.
        context = container.getContext();
        getActivity().setTitle(getString(R.string.add_skill));
        setupAdapters();
        setUpListeners();
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        return v;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared list unless the activity is being recreated, so a new instance
        // otherwise needs newInstance again.
        if (getActivity() == null || !getActivity().isChangingConfigurations())
            skills = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save) {
            // Ignore repeated taps while a save is in progress
            if (submitting)
                return true;
            submitting = true;
            saveSkill();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoSaver != null && autoSaver.isConnected())
            autoSaver.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when not already connected, so resuming twice does not open a second
        // connection.
        if (autoSaver != null && !autoSaver.isConnected()) {
            searchController.setLabel("");
            autoSaver.connect();
        }
    }

    /**
     * The positive button dismisses the dialog and then sends the delete request; the negative
     * button only dismisses it. The dialog is shown through ProfileActivity.
     */
    public void confirmDelete(String title, final String skillAutoId, String msg, final String skillName) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                dialog.dismiss();
                removeSkill(skillAutoId, skillName);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                dialog.dismiss();
            }
        };

        builder.message(msg)
                .title(title)
                .positiveAction(getResources().getString(R.string.delete))
                .negativeAction(getResources().getString(R.string.cancel));
        DialogFragment dialog = DialogFragment.newInstance(builder);
        profileActivity.showDialog(dialog);

    }

    @Override
    public void onRequestSucceeded(String result, String tag, Navigator.ApiRequest apiReq, String codeTag) {
        // The result is parsed before the null check, and Gson returns null for a null string, so
        // a null result leaves response null and the method returns.
        response = new Gson().fromJson(result, AddSkillModel.class);
        skActive=false;
        if (null == result)
            return;
        if (response.getApiName().equals("addSkill")) {
            // For addSkill, code "11" is the only success code; any other code just shows the
            // server message.
            if (response.getCode().equals("11")) {
                trackEvent("AddSkill");
                Navigator.setSearchText(searchController, skillNameTxt, "");
                sp.setSelection(0);
                Skill sk = response.getSkill();
                boolean skillUpdate = false;
                // Merges by name, ignoring case. If the list has "Java" with rate 2 and the server
                // returns "java" with rate 3, the existing entry's rate becomes 3 and no row is
                // added; otherwise the new skill is inserted at the top. An exception from a null
                // entry is logged under "ASF1" and the loop continues.
                Iterator<Skill> itr = skills.iterator();
                while (itr.hasNext()) {

                    Skill skill = itr.next();
                    try {
                        if (skill.getSkillName().equalsIgnoreCase(sk.getSkillName())) {
                            skill.setRate(sk.getRate());
                            skillUpdate = true;
                            break;
                        }
                    }catch(Exception e){
                        Navigator.logException("ASF1","skill is null",e);
                    }
                }
                if(!skillUpdate)
                    skills.add(0, response.getSkill());
                if (response.getMsg() != null && !response.getMsg().equals(""))
                    showSnackBar(response.getMsg());

                if (null != sa) {
                    sa.notifyDataSetChanged();
                }
                profileActivity.onSkillChanged(response.getSkill(), 0, "add", true, skills);

            } else {

                showSnackBar(response.getMsg());

            }
        } else if (response.getApiName().equals("skills")) {
            if (response.getMsg() != null && !response.getMsg().equals(""))
                showSnackBar(response.getMsg());

            // The analytics event reads the name before removal, because after remove the index
            // points at a different skill or past the end.
            trackEvent(skills.get(selectedPosition).getSkillName());
            skills.remove(selectedPosition);
            sa.notifyDataSetChanged();
            profileActivity.onSkillChanged(response.getSkill(), 0, "add", true, skills);
        }
    }

    /**
     * Holds the same list reference as the outer skills field, so changes made by
     * onRequestSucceeded show after notifyDataSetChanged. Item ids are simply positions.
     */
    public class SkillAdapter extends BaseAdapter {
        private final List<Skill> skills;
        private String years, year;
        private Activity activity;

        public SkillAdapter(Activity activity, List<Skill> skills) {
            this.activity = activity;
            this.skills = skills;
            year = " " + activity.getString(R.string.year);
            years = " " + activity.getString(R.string.years);
        }

        private ViewHolder createViewHolder(View v) {
            ViewHolder vH = new ViewHolder();
            vH.tvLeft = (TextView) v.findViewById(R.id.tv_left);
            vH.tvRight = (TextView) v.findViewById(R.id.tv_right);
            vH.second = (ImageButton) v.findViewById(R.id.ib_cancel);
            return vH;
        }

        @Override
        public int getCount() {
            return skills != null ? skills.size() : 0;
        }

        @Override
        public Skill getItem(int position) {
            return skills != null ? skills.get(position) : null;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Skill it = getItem(position);
            ViewHolder vH = null;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.skill_item_layout, null);
                vH = createViewHolder(convertView);
                convertView.setTag(vH);
                // RTL backgrounds are applied only when a row is first inflated; recycled rows
                // keep them from that first setup.
                if (Navigator.isRtl()) {
                    convertView.findViewById(R.id.tv_blue_container).setBackgroundResource(R.drawable.skill_item_left_text_background_rtl);
                    convertView.findViewById(R.id.tv_right).setBackgroundResource(R.drawable.skill_item_right_text_background_rtl);
                }
            } else
                vH = (ViewHolder) convertView.getTag();
            // The level label is set when a rate is present and cleared otherwise.
            if (it.getRate() != null && !it.getRate().equals("")) {
                vH.tvLeft.setText(Navigator.getSkillLevelName(getActivity(), it.getRate()));

            } else {
                vH.tvLeft.setText("");
            }

            // The name is rendered as HTML, so an entity such as &amp; is shown as &.
            vH.tvRight.setText(Html.fromHtml(it.getSkillName()));
            // The listener is set again on every bind, so a recycled row's button refers to its
            // current position.
            vH.second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    confirmDelete(activity.getResources().getString(R.string.delete_skill), skills.get(selectedPosition).getSkillAutoId(), activity.getResources().getString(R.string.delete_skill_msg), skills.get(position).getSkillName());
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public TextView tvLeft, tvRight;
            public ImageButton second;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Navigator.setupAutoComplete receives the field, the shared controller, the value "2" and a
     * watcher that marks the search active on every text change.
     */
    private void setupAutoSave() {
        searchController = new SearchTimerController();
        autoSaver = Navigator.setupAutoComplete(getActivity(), skillNameTxt, searchController, "2", new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                Navigator.setSearchActive(searchController, skillNameTxt, true);

            }
        });
    }
}
