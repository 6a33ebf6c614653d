/*
 * Shows a user's skills in a ListView through a SkillAdapter and updates that list from skill API
 * responses. onCreateView looks up the views, appends eleven identical sample skills and only then
 * attaches the adapter, so its first draw shows them. A successful response is parsed into an
 * AddSkillModel: an "addSkill" reply with code "11" updates or inserts a skill, and a "skills"
 * reply removes the entry at selectedIndex. Each change to skills is followed by
 * notifyDataSetChanged, and failures or server messages appear in the host activity's snackbar.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import app.adapters.SkillAdapter;
import app.core.UserSession;
import interfaces.SnackBarProvider;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.AddSkillModel.AddSkillModel;
import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

import com.google.gson.Gson;

public class MutualEndorsementFragment extends Fragment implements ResponseListener {

    private PublicProfileActivity publicProfileActivity;
    private ArrayList<String> endorsers = new ArrayList<String>();
    private ArrayList<String> skillNames = new ArrayList<String>();
    private ArrayList<String> endorsementNames = new ArrayList<String>();
    private ListView skillsList;


    /**
     * Cleared by both response callbacks.
     */
    boolean loading = false;
    Context context;

    /**
     * Position removed from skills when a "skills" response arrives; it must be a valid index into
     * skills at that moment, or remove throws IndexOutOfBoundsException.
     */
    int selectedIndex;

    private UserSession userSession;
    private ProfileModel profile;
    /**
     * Set by the first tap on the save item; later taps also return true without doing anything
     * more.
     */
    private boolean saveClicked;
    private SkillAdapter skillsAdapter;
    SnackBar snackBar;

    String pendingTag = "";
    String pendingMessage = "";
    String pendingCode = "";
    String pendingSkillId = "";


    AddSkillModel addSkillResponse;

    /**
     * Backing list for the adapter; it is passed to SkillAdapter when the adapter is created, and
     * every later change here is followed by notifyDataSetChanged.
     */
    public List<Skill> skills = new ArrayList<Skill>();

    /**
     * Initialize all views that will be inflated, and add listeners to them if required
     * Define final values whenever possible
     */
    private void initViews(View view) {
        // The host activity must implement SnackBarProvider, or this cast throws
        // ClassCastException.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        skillsList = (ListView) view.findViewById(R.id.lv_connections);
        userSession = UserSession.getInstance(getActivity());
    }

    /**
     * The first call creates the adapter over skills with the "profile_skills" tag and attaches
     * it; later calls only ask it to redraw.
     */
    private void setupAdapter() {
        // Initialize adapter in case it was not initialized already
        if (Navigator.getAppContext(null) == null && getActivity() != null)
            Navigator.initAppContext(getActivity());

        if (skillsAdapter == null) {
            skillsAdapter = new SkillAdapter(getActivity(), skills, "profile_skills");
            skillsList.setAdapter(skillsAdapter);

        } else {
            skillsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the soft keyboard, then applies the multi-line style with no action button before
     * setting the text and showing the bar.
     */
    private void showSnackBar(String msg) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }


    @Override
    public void onRequestFailed(String url, String function, Navigator.ApiRequest request, String screenName, String msg, int responseCode) {
        loading = false;

        // Codes 1 and 2 show the server's own message when it is non-empty; any other code, or an
        // empty message, falls back to server_unreachable. For example, responseCode 2 with msg ""
        // shows server_unreachable.
        if (responseCode == 1 && !msg.equals(""))
            showSnackBar(msg);
        else if (responseCode == 2 && !msg.equals(""))
            showSnackBar(msg);
        else
            showSnackBar(getResources().getString(R.string.server_unreachable));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // publicProfileActivity is set only when the host is a PublicProfileActivity; otherwise it
        // stays null.
        if (activity instanceof PublicProfileActivity)
            publicProfileActivity = ((PublicProfileActivity) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nutual_endorsement_list_layout, container, false);
        Navigator.logScreenView(getActivity(), "MutualEndorsementSkillFragment");

        // initializing views and variables
        initViews(rootView);

        clearNavigator();

        context = container.getContext();

        // Each call appends the same fixed "Android" skill, so these eleven calls add eleven
        // identical rows before setupAdapter runs.
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();
        addSampleSkill();

        setupAdapter();

        ensureLayout();

        // Enabling back arrow on actionbar
        ((BaseActivity) getActivity()).enableBackArrow();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        skills = null;

        // Clears the skill results held by Navigator when the fragment is destroyed.
        Navigator.clearSkillResults();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Only the save item is handled here; every other item goes to the superclass.
            case R.id.menu_save:
                if (saveClicked) {
                    return true;
                } else {
                    saveClicked = true;
                    return true;
                }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestSucceeded(String response, String apiName, Navigator.ApiRequest request, String requestTag) {
        // The branch below is chosen by the apiName field inside the parsed body, not by the
        // apiName parameter.
        addSkillResponse = new Gson().fromJson(response, AddSkillModel.class);
        loading = false;
        if (response != null) {

            if (addSkillResponse.getApiName().equals("addSkill")) {
                // Code "11" is the success path. A skill already in the list with the same name,
                // ignoring case, only gets the new rate; otherwise the returned skill is inserted
                // at index 0. For example, with "android" in the list, a reply for "Android" with
                // rate "4" changes that row's rate and leaves the size unchanged.
                if (addSkillResponse.getCode().equals("11")) {
                    Skill skill = addSkillResponse.getSkill();
                    boolean upd = false;
                    for (Skill sk : skills) {
                        if (sk.getSkillName().equalsIgnoreCase(skill.getSkillName())) {
                            sk.setRate(skill.getRate());
                            upd = true;
                            break;
                        }
                    }

                    if (!upd)
                        skills.add(0, addSkillResponse.getSkill());
                    skillsAdapter.notifyDataSetChanged();


                    // On success, a message is shown only when it is non-null and non-empty; the
                    // failure branch below shows msg as it is.
                    if (addSkillResponse.getMsg() != null && !addSkillResponse.getMsg().equals(""))
                        showSnackBar(addSkillResponse.getMsg());

                } else {
                    showSnackBar(addSkillResponse.getMsg());
                }
            } else if (addSkillResponse.getApiName().equals("skills")) {
                // A "skills" reply shows any non-empty message and then drops the row at
                // selectedIndex.
                if (addSkillResponse.getMsg() != null && !addSkillResponse.getMsg().equals(""))
                    showSnackBar(addSkillResponse.getMsg());

                skills.remove(selectedIndex);
                skillsAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Appends one skill with fixed values to the end of skills; it does not notify the adapter
     * itself.
     */
    public void addSampleSkill() {
        Skill skill;
        skill = new Skill();

        skill.setSkillName("Android");
        skill.setSkillId("716");
        skill.setSkillStatus("approved");
        skill.setRate("2");
        skill.setSkillType("rz");
        skill.setSkillAutoId("13541152");
        skill.setEndorsement_count("5");

        skills.add(skill);
    }

    private void ensureLayout() {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void clearNavigator() {
        Navigator.isRtl();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
