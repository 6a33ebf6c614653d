/*
 * Reads experience and education entries from two JSON array strings passed as arguments, parses
 * them in onCreate into UserExp and UserEdu lists, and shows each list under a header. A list
 * longer than visibleItemLimit is cut to that many rows, with a button that toggles the full list.
 * onCreateView computes the list width, binds the views and the one-shot layout listeners, wires
 * the decision buttons and fills both lists. The host activity must implement
 * OnImportDecisionListener, which onAttach enforces: the use button sends decision 1, and the
 * other button and back navigation send 2.
 */
package app.companies;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.EducationAdapter;
import app.adapters.ExperienceAdapter;
import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

/**
 * Shows the experience and education read from a Facebook profile and lets the user decide whether to use them.
 */

public class FacebookImportFragment extends Fragment implements TitledFragment, BackHandler {
    private Button useProfileButton, dontUseProfileButton;
    ScrollView scrollView;
    private ListView experienceList, educationList;
    ExperienceAdapter experienceAdapter;
    EducationAdapter educationAdapter;
    Button showMoreExperienceButton, showMoreEducationButton;

    private View experienceSeparator, educationSeparator;
    private View experienceHeader, educationHeader;

    private SnackBar snackBar;
    private boolean destroyed;
    /**
     * Width in pixels passed to Navigator.resizeListView; computed in onCreateView before any list
     * is sized.
     */
    private int listWidth;
    /**
     * Number of rows a long list shows while collapsed; lists of this size or smaller are shown
     * whole and get no toggle button.
     */
    final int visibleItemLimit = 2;

    private List<UserExp> experiences = new ArrayList<>();
    private List<UserEdu> educations = new ArrayList<>();

    /**
     * Implemented by the host activity; onAttach throws a RuntimeException if it is missing, so
     * the casts in the button handlers and onBackPressed rely on that check.
     */
    public interface OnImportDecisionListener {
        void onDecision(int decision);
    }

    /**
     * Stores the raw JSON strings as fragment arguments, where onCreate reads them back under the
     * keys "experience" and "education".
     */
    public static Fragment newInstance(String experiences, String educations) {
        Bundle args = new Bundle();
        Fragment fragment = new FacebookImportFragment();
        args.putString("experience", experiences);
        args.putString("education", educations);

        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View rootView) {
        // Uses the activity's snackbar when the host provides one; otherwise falls back to the one
        // in this layout.
        if (getActivity() instanceof SnackBarProvider)
            snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        else
            snackBar = rootView.findViewById(R.id.main_sn);

        useProfileButton = rootView.findViewById(R.id.btnUseProfile);
        dontUseProfileButton = rootView.findViewById(R.id.btnDontUseProfile);

        scrollView = rootView.findViewById(R.id.scrollView);
        showMoreExperienceButton = rootView.findViewById(R.id.showMoreExperience);
        showMoreEducationButton = rootView.findViewById(R.id.showMoreEducation);

        experienceSeparator = rootView.findViewById(R.id.experienceSeprator2);
        educationSeparator = rootView.findViewById(R.id.educationSeprator2);

        experienceHeader = rootView.findViewById(R.id.experienceHeaderLayout);
        educationHeader = rootView.findViewById(R.id.educationHeaderLayout);

        experienceList = rootView.findViewById(R.id.experienceListView);
        educationList = rootView.findViewById(R.id.educationListView);

        // The list update runs once more after the button's first layout pass, and then the
        // listener removes itself. The laidOut flag stops a second call if the callback fires
        // again before the removal takes effect.
        showMoreExperienceButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public boolean laidOut;

            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    showMoreExperienceButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateExperienceList();
                }
            }
        });

        showMoreExperienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's tag records the state: "less" means the list is collapsed. Clicking
                // then sets the tag to "more" and resizes with 0, the same argument used when a
                // list fits whole. The other branch collapses back to visibleItemLimit rows. For
                // example, with 5 entries the collapsed text is "3 " followed by the
                // more_positions string.
                if (showMoreExperienceButton.getTag().toString().equalsIgnoreCase("less")) {
                    showMoreExperienceButton.setTag("more");
                    showMoreExperienceButton.setText(getResources().getString(R.string.view_less));
                    if (experienceList != null) {
                        Navigator.resizeListView(experienceList, 0, scrollView, listWidth);
                    }
                } else {
                    showMoreExperienceButton.setText(experiences.size() - 2 + " " + getResources().getString(R.string.more_positions));
                    showMoreExperienceButton.setTag("less");
                    if (experienceList != null) {
                        Navigator.resizeListView(experienceList, visibleItemLimit, scrollView, listWidth);
                    }
                }
            }
        });

        showMoreEducationButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public boolean laidOut;

            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    showMoreEducationButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateEducationList();
                }
            }
        });

        showMoreEducationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as for experiences: the "less" tag means collapsed, and a click
                // expands the list and sets the tag to "more". Otherwise the list collapses to
                // visibleItemLimit rows, and the text shows the hidden count, e.g. 4 degrees gives
                // "2 " plus the more_degree string.
                if (showMoreEducationButton.getTag().toString().equalsIgnoreCase("less")) {
                    showMoreEducationButton.setTag("more");
                    showMoreEducationButton.setText(getResources().getString(R.string.view_less));
                    if (educationList != null) {
                        Navigator.resizeListView(educationList, 0, scrollView, listWidth);
                    }
                } else {
                    showMoreEducationButton.setText(educations.size() - 2 + " " + getResources().getString(R.string.more_degree));
                    showMoreEducationButton.setTag("less");
                    if (educationList != null) {
                        Navigator.resizeListView(educationList, visibleItemLimit, scrollView, listWidth);
                    }
                }
            }
        });
    }

    /**
     * Each button reports its decision to the host first and then triggers the activity's back
     * handling.
     */
    private void bindDecisionButtons() {
        useProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnImportDecisionListener) getActivity()).onDecision(1);
                getActivity().onBackPressed();
            }
        });

        dontUseProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnImportDecisionListener) getActivity()).onDecision(2);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Each array element is parsed inside its own try, so a bad element is skipped and later ones
     * are still read. The school name and the first concentration's name are set only when
     * present, so a missing field leaves that setter uncalled. Every parsed entry is marked
     * complete with "y".
     */
    private void parseEducations(JSONArray educationJson) {
        String fieldOfStudy = "";
        String instituteName = "";
        for (int i = 0; i < educationJson.length(); i++) {
            try {
                UserEdu edu = new UserEdu();
                JSONObject eduObject = educationJson.getJSONObject(i);

                if (eduObject.has("school")) {
                    JSONObject schoolObject = eduObject.getJSONObject("school");
                    if (schoolObject.has("name")) {
                        instituteName = schoolObject.getString("name");
                        edu.setEduUniversityName(instituteName);
                    }
                }

                if (eduObject.has("concentration")) {
                    JSONArray concentrationArray = eduObject.getJSONArray("concentration");
                    if (concentrationArray.length() > 0) {
                        JSONObject fosObject = concentrationArray.getJSONObject(0);
                        if (fosObject.has("name")) {
                            fieldOfStudy = fosObject.getString("name");
                            edu.setEduTitle(fieldOfStudy);
                        }
                    }
                }

                edu.setIsComplete("y");

                educations.add(edu);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Position, employer and location names are copied only when present. A start date of
     * "0000-00" becomes empty, and an end date that is "0000-00" or absent becomes "present". Only
     * JSONException is caught per element; any other exception leaves the loop, is swallowed by
     * onCreate, and keeps the entries parsed so far.
     */
    private void parseExperiences(JSONArray experienceJson) {
        String jobTitle = "";
        String employerName = "";
        String cityName = "";
        String startDate = "";
        String endDate = "";

        for (int i = 0; i < experienceJson.length(); i++) {
            try {
                UserExp exp = new UserExp();
                JSONObject expObject = experienceJson.getJSONObject(i);

                if (expObject.has("position")) {
                    JSONObject positionObject = expObject.getJSONObject("position");
                    if (positionObject.has("name")) {
                        jobTitle = positionObject.getString("name");
                        exp.setJobTitle(jobTitle);
                    }
                }

                if (expObject.has("employer")) {
                    JSONObject employerObject = expObject.getJSONObject("employer");
                    if (employerObject.has("name")) {
                        employerName = employerObject.getString("name");
                        exp.setJobCompany(employerName);
                    }
                }

                if (expObject.has("location")) {
                    JSONObject locationObject = expObject.getJSONObject("location");
                    if (locationObject.has("name")) {
                        cityName = locationObject.getString("name");
                        exp.setEmpCity(cityName);
                    }
                }

                if (expObject.has("start_date")) {
                    startDate = expObject.getString("start_date");
                    exp.setJobStart(startDate);

                    // getJobStart is read back right after being set, so the check sees the value
                    // from the JSON.
                    if (exp.getJobStart().equals("0000-00")) {
                        exp.setJobStart("");
                    }
                }

                if (expObject.has("end_date")) {
                    endDate = expObject.getString("end_date");
                    exp.setJobEnd(endDate);

                    if (exp.getJobEnd().equals("0000-00")) {
                        exp.setJobEnd("present");
                    }
                } else {
                    exp.setJobEnd("present");
                }

                exp.setIsComplete("y");
                experiences.add(exp);
            } catch (JSONException ignored) {

            }
        }
    }

    /**
     * Called from onCreateView before layout; the global layout listeners run each update again
     * once the toggle buttons are laid out.
     */
    private void refreshLists() {
        updateExperienceList();
        updateEducationList();
    }

    /**
     * Builds a fresh adapter over the parsed list and applies it through runOnUiThread, which runs
     * at once when already on the UI thread. The cases are chosen by size: an empty list hides the
     * whole header; up to visibleItemLimit entries show in full without the toggle or separator;
     * more entries show the toggle with the hidden count and a list cut to visibleItemLimit rows.
     */
    private void updateEducationList() {
        educationAdapter = new EducationAdapter(getActivity(), educations, true);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                educationList.setAdapter(educationAdapter);


                if (educations.isEmpty()) {
                    educationHeader.setVisibility(View.GONE);
                    return;
                }

                if (educations.size() <= visibleItemLimit) {
                    educationHeader.setVisibility(View.VISIBLE);
                    showMoreEducationButton.setVisibility(View.GONE);
                    educationSeparator.setVisibility(View.GONE);
                    Navigator.resizeListView(educationList, 0, scrollView, listWidth);
                } else {
                    educationHeader.setVisibility(View.VISIBLE);
                    showMoreEducationButton.setVisibility(View.VISIBLE);
                    educationSeparator.setVisibility(View.VISIBLE);
                    showMoreEducationButton.setText(educations.size() - 2 + " " + getResources().getString(R.string.more_degree));
                    Navigator.resizeListView(educationList, visibleItemLimit, scrollView, listWidth);
                }
            }
        });
    }

    /**
     * Same steps as updateEducationList, applied to the experience list, header, separator and
     * toggle; for example, 3 experiences give a toggle reading "1 " plus the more_positions string
     * and a list cut to 2 rows.
     */
    private void updateExperienceList() {
        experienceAdapter = new ExperienceAdapter(getActivity(), experiences, true);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                experienceList.setAdapter(experienceAdapter);
                if (experiences.isEmpty()) {
                    experienceHeader.setVisibility(View.GONE);
                    return;
                }

                if (experiences.size() <= visibleItemLimit) {
                    experienceHeader.setVisibility(View.VISIBLE);
                    showMoreExperienceButton.setVisibility(View.GONE);
                    experienceSeparator.setVisibility(View.GONE);
                    Navigator.resizeListView(experienceList, 0, scrollView, listWidth);
                } else {
                    experienceHeader.setVisibility(View.VISIBLE);
                    showMoreExperienceButton.setVisibility(View.VISIBLE);
                    experienceSeparator.setVisibility(View.VISIBLE);
                    showMoreExperienceButton.setText(experiences.size() - 2 + " " + getResources().getString(R.string.more_positions));
                    Navigator.resizeListView(experienceList, visibleItemLimit, scrollView, listWidth);
                }
            }
        });
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null)
            getActivity().setTitle(getString(R.string.facebook_profile));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time rather than at the first button press if the host cannot receive
        // the decision.
        if (!(activity instanceof OnImportDecisionListener)) {
            throw new RuntimeException("Please provide instance callback for OnUseFacebookProfileDecision");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Called here because getActivity is available from onCreate onward, before the view
        // exists.
        updateTitle();

        try {
            // Each list is cleared before parsing so a repeated onCreate does not duplicate
            // entries. A malformed argument string throws in the JSONArray constructor, which
            // leaves that list empty.
            experiences.clear();
            parseExperiences(new JSONArray(getArguments().getString("experience")));
        } catch (Exception ignored) {

        }

        try {
            educations.clear();
            parseEducations(new JSONArray(getArguments().getString("education")));
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.facebook_import_profile_fragment, container, false);
        Navigator.logScreenView(getActivity(), "FacebookImportProfileFragment");

        // screen width minus 20dp of horizontal margin
        float scale = getResources().getDisplayMetrics().density;
        listWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() - (int) (20 * scale);

        // bindViews must run before refreshLists, because the list updates use the views and
        // buttons it looks up.
        bindViews(rootView);
        bindDecisionButtons();
        refreshLists();

        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        applyNavigatorSetup();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    private void applyNavigatorSetup() {
        Navigator.isRtl();
    }

    @Override
    public boolean onBackPressed() {
        ((OnImportDecisionListener) getActivity()).onDecision(2);
        return true;
    }
}
