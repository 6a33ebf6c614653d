/*
 * Shows facet groups in an expandable list, lets the user tick child values, and turns the ticks
 * into one query string for a job search. The facet list is read from the host
 * MainLandingActivity: the top list when the "isFrom" argument is "MainLandingActivity", the
 * second list when it is "FacetsSearchFilterFragment". The same list object is handed back to the
 * activity. In the landing flow, Search resets the shared search model and opens
 * SearchJobsListFragment. In the other flow, Search and Clear pass the query to the
 * SearchJobsListFragment below this one on the back stack and go back. onCreate must run before
 * onCreateView, because it sets sourceName, which onCreateView reads.
 */
package app.facets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import app.companies.SearchJobsListFragment;

import callbacks.AdvanceSearchFilterContainer;
import callbacks.ClearCallback;
import interfaces.TitledFragment;

import app.core.UserSession;

import pk.meltatec.models.AdvanceSearchJobModel;
import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.MainMenuActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class FacetsFilterFragment extends Fragment implements OnClickListener, TitledFragment {
    View rootView;
    FacetsListAdapter adapter;
    ExpandableListView facetsList;
    Button searchButton;
    Button clearButton;
    /**
     * Copied from the "groupKey" argument in onCreate; expandMatchedGroup compares group keys with
     * it and calls length() on it, so the landing flow needs this argument.
     */
    String groupKey;
    /**
     * After setFacets this is the list the landing activity holds, not a copy, so selection made
     * here is held in the activity's list.
     */
    List<FacetsModel> facets = new ArrayList<>();
    List<FacetsModel> savedFacets = new ArrayList<>();
    RelativeLayout contentContainer;
    View errorView;
    ImageView errorImage;
    TextView errorHeading;
    TextView errorText;
    Button retryButton;
    private LinearLayout bottomButtons;
    private String userId;
    private MainLandingActivity landingActivity;
    SnackBar snackBar;
    boolean searchPending = false;
    /**
     * Scratch value for buildFacetsQuery: the prefix written before a group's first selected id,
     * cleared for later ids in that group.
     */
    String currentKey = "";
    String emptyText = "";
    /**
     * Counts selected children of the group buildFacetsQuery is scanning; it is reset to 0 after
     * every group, so it is 0 between calls.
     */
    int selectedCount = 0;
    /**
     * Taken from the "isFrom" argument; most methods call equalsIgnoreCase on it, so that argument
     * must be supplied. Any value other than the two known names leaves Search and the group
     * listener's branches doing nothing beyond what is shared.
     */
    private String sourceName;
    /**
     * Obtained at the end of onCreateView only if the host implements
     * AdvanceSearchFilterContainer; only the Search click handler reads it.
     */
    private AdvanceSearchJobModel searchModel;
    /**
     * Copied into the search model by Search in the FacetsSearchFilterFragment flow, and only when
     * non-empty.
     */
    private String action;

    /**
     * Hides the soft keyboard, then shows the text with the multi-line, no-action snackbar style.
     */
    private void showMessage(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Uses the views found by bindViews, so it must run after it.
     */
    private void attachListeners() {
        facetsList.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // A "matched" group opens MainMenuActivity. Returning true consumes the click, so
                // that group is not expanded. Returning false at the end lets other groups expand
                // and collapse normally.
                if (facets.get(groupPosition).getAction().equalsIgnoreCase("matched")) {
                    Intent intent = new Intent(getActivity(), MainMenuActivity.class);
                    getActivity().startActivity(intent);
                    return true;
                } else if (facets.get(groupPosition).getAction().equalsIgnoreCase("featured-jobs")) {
                    // Builds the same "key::value###" shape that buildFacetsQuery makes, with the
                    // group's action as the value. For example, key "type" gives
                    // "type::featured-jobs###".
                    String query = facets.get(groupPosition).getKey() + "::" + facets.get(groupPosition).getAction() + "###";
                    Bundle mBundle = new Bundle();
                    ((AdvanceSearchFilterContainer) getActivity()).getSearchModel().setStartSearchFacet(query);
                    SearchJobsListFragment frg = new SearchJobsListFragment();
                    frg.setArguments(mBundle);
                    ((BaseActivity) getActivity()).replaceSupportFragment(R.id.fragment_place, frg, "SearchJobsListFragment");
                    return true;
                }
                return false;
            }
        });

        facetsList.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        facetsList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        facetsList.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {


                return false;
            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query means no child is ticked in any group, or there are no facets.
                // buildFacetsQuery resets its own counters, so calling it again below yields the
                // same string.
                if (!buildFacetsQuery().equals("")) {
                    if (sourceName.equalsIgnoreCase("MainLandingActivity")) {
                        Bundle args = new Bundle();
                        // The shared model is cleared first, then given only the facet query,
                        // before the results fragment replaces this one.
                        searchModel.clearData();
                        searchModel.setStartSearchFacet(buildFacetsQuery());
                        SearchJobsListFragment frg = new SearchJobsListFragment();
                        frg.setArguments(args);
                        ((BaseActivity) getActivity()).replaceSupportFragment(R.id.fragment_place, frg, "SearchJobsFilterFacetsListFragment");
                    } else if (sourceName.equalsIgnoreCase("FacetsSearchFilterFragment")) {
                        if (action != null && !action.equals("")) {
                            // The action goes into the model under the key "action".
                            searchModel.setActionKey("action");
                            searchModel.setAction(action);
                        }
                        // the fragment just below this one on the back stack
                        Fragment currFrag = getActivity().getSupportFragmentManager().findFragmentByTag(getActivity().getSupportFragmentManager().getBackStackEntryAt(
                                getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
                        // The lookup needs at least two back stack entries. Only a
                        // SearchJobsListFragment receives the query; the meaning of the two flags
                        // is defined in that class.
                        if (currFrag instanceof SearchJobsListFragment) {
                            SearchJobsListFragment prev = (SearchJobsListFragment) currFrag;
                            prev.applyArguments(true, false, buildFacetsQuery());
                        }
                        // Returns to the fragment below after it has been given the query.
                        getActivity().onBackPressed();
                    }
                } else {
                    showMessage(getString(R.string.invalid_search_criteria));
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only once setFacets has received a non-empty list.
                if (adapter != null) {
                    adapter.clearSelection();
                }
                // In the landing flow, Clear only resets the selection and stays on this screen.
                if (sourceName.equalsIgnoreCase("MainLandingActivity")) {
                } else if (sourceName.equalsIgnoreCase("FacetsSearchFilterFragment")) {
                    // the fragment just below this one on the back stack
                    Fragment currFrag = getActivity().getSupportFragmentManager().findFragmentByTag(getActivity().getSupportFragmentManager().getBackStackEntryAt(
                            getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
                    if (currFrag instanceof SearchJobsListFragment) {
                        SearchJobsListFragment prev = (SearchJobsListFragment) currFrag;
                        // The query is built after clearSelection, so it reflects the cleared
                        // selection when it is passed back.
                        prev.applyArguments(true, true, buildFacetsQuery());
                    }
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * For each group, the first ticked child is written as key + "::" + id and later ones as ":" +
     * id. A group ends with "###" only if something was ticked. Example: group "city" with ids 3
     * and 7 ticked, "skill" with none, and "type" with 2 gives "city::3:7###type::2###". With
     * nothing ticked it returns "".
     */
    private String buildFacetsQuery() {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < facets.size(); i++) {
            currentKey = facets.get(i).getKey() + ":";
            for (int j = 0; j < facets.get(i).getFacetsChildList().size(); j++) {
                if (facets.get(i).getFacetsChildList().get(j).isSlected()) {
                    // After the first match in a group, the key prefix is dropped so the key
                    // appears once per group.
                    if (selectedCount > 0) {
                        currentKey = "";
                    }
                    query.append(currentKey + ":"
                            + facets.get(i).getFacetsChildList().get(j).getId());
                    selectedCount++;
                }
            }
            if (selectedCount > 0) {
                query.append("###");
            }
            // Resetting here keeps each group's count separate and leaves the field at 0 for the
            // next call.
            selectedCount = 0;

        }

        return query.toString();
    }

    private void bindViews(View v) {
        snackBar = (SnackBar) v.findViewById(R.id.main_sn);
        facetsList = (ExpandableListView) v.findViewById(R.id.lvExp);
        bottomButtons = (LinearLayout) v.findViewById(R.id.ll_bottom_button);
        searchButton = (Button) v.findViewById(R.id.btn_search);
        clearButton = (Button) v.findViewById(R.id.btn_clear);
        contentContainer = (RelativeLayout) v.findViewById(R.id.rl_parentContainer);
        errorView = (ViewGroup) v.findViewById(R.id.error_view);
        // The reference is replaced by the container's first child. Later visibility changes and
        // the text and image lookups therefore act on that child, not on the container.
        errorView = ((ViewGroup) errorView).getChildAt(0);
        errorHeading = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorText = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
    }

    /**
     * The listener acts only in the landing flow: code 0 disables Clear, 1 enables it, and other
     * codes are ignored. In the other flow the button's enabled state is left as it is.
     */
    private void setupAdapter(Context mContext, List<FacetsModel> list) {
        adapter = new FacetsListAdapter(mContext, list, new FacetSelectionListener() {
            @Override
            public void onSelectionChanged(int switchId) {
                if (sourceName.equalsIgnoreCase("MainLandingActivity")) {
                    switch (switchId) {
                        case 0:
                            clearButton.setEnabled(false);
                            break;
                        case 1:
                            clearButton.setEnabled(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        facetsList.setAdapter(adapter);
    }

    /**
     * State codes: 0 hides everything, 1 shows the list, 2 shows the no-jobs error whose button
     * goes back, and 3 shows the network error layout. setFacets uses state 2.
     */
    private void showListState(int enable) {
        switch (enable) {
            case 0:
                contentContainer.setVisibility(View.GONE);
                facetsList.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;

            case 1:
                contentContainer.setVisibility(View.VISIBLE);
                facetsList.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 2:
                contentContainer.setVisibility(View.GONE);
                facetsList.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.no_job_found_icon_error);
                errorHeading.setText(getString(R.string.no_job_found));
                retryButton.setText(getString(R.string.go_to_search));
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
                break;
            case 3:
                // show the network error view
                contentContainer.setVisibility(View.GONE);
                facetsList.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.network_error_icon);
                errorHeading.setText(getString(R.string.network_error_heading));
                errorText.setText(getString(R.string.network_error_text));
                retryButton.setText(getString(R.string.no_internet_retry_button));
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;

            default:
                break;
        }
    }

    private void setFacets(List<FacetsModel> list) {
        // The field is replaced, not refilled. An adapter already attached to the current list is
        // only told to refresh.
        facets = list;
        // An empty list hides the bottom buttons with INVISIBLE, which keeps their layout space,
        // and shows the no-jobs error.
        if (facets.size() < 1) {
            bottomButtons.setVisibility(View.INVISIBLE);
            showListState(2);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            facetsList.setVisibility(View.VISIBLE);
            bottomButtons.setVisibility(View.VISIBLE);
            // The check also covers the case where an adapter exists but the list view is showing
            // another one; then a new adapter is built over the new list.
            if (adapter != null && facetsList.getExpandableListAdapter() == adapter) {
                adapter.notifyDataSetChanged();
            } else {
                setupAdapter(getActivity(), facets);
            }
            // The list is stored back in the activity slot that matches the source, the same slot
            // onCreateView read from.
            if (landingActivity != null && sourceName.equalsIgnoreCase("FacetsSearchFilterFragment")) {
                landingActivity.setFacetsSecond(facets);
            } else if (landingActivity != null && sourceName.equalsIgnoreCase("MainLandingActivity")) {
                landingActivity.setFacetsTop(facets);
            }
        }
    }

    /**
     * Expands every group; used by the FacetsSearchFilterFragment flow. The refresh runs once per
     * group, and not at all when the list is empty.
     */
    public void expandAll() {
        for (int i = 0; i < facets.size(); i++) {
            facetsList.expandGroup(i);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Expands only groups whose key equals groupKey, but sets isMaximized on every group. For
     * example, groupKey "city" with groups "city" and "skill" expands only "city" and flags both.
     * Nothing happens when groupKey or the list is empty.
     */
    public void expandMatchedGroup() {
        if (groupKey.length() > 0 && facets.size() > 0) {
            for (int i = 0; i < facets.size(); i++) {
                String key = facets.get(i).getKey();
                if (groupKey.equals(key)) {
                    facetsList.expandGroup(i);
                }
                facets.get(i).isMaximized = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    //-----Override Methods
    @Override
    public void updateTitle() {
        // Sets the title and tells a ClearCallback host that no fragment is current, by passing
        // null.
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.search_filter));
            if (getActivity() instanceof ClearCallback) {
                ((ClearCallback) getActivity()).setCurrentFragment(null);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainLandingActivity, or this cast throws. Elsewhere a null
        // landingActivity is treated as missing facets.
        landingActivity = (MainLandingActivity) getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present here. groupKey and sourceName keep their previous values when
        // their keys are absent.
        if (getArguments().getString("groupKey") != null) {
            groupKey = getArguments().getString("groupKey");
        }
        if (getArguments().getString("isFrom") != null) {
            sourceName = getArguments().getString("isFrom");
        }

        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so this screen shows none of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.facets_filter_layout, container, false);
        Navigator.logScreenView(getActivity(), "FacetsListFragment");
        if (getArguments() != null) {
            action = getArguments().getString("action");
        }
        userId = UserSession.getInstance(getActivity()).getUserId();
        userId = userId.equals("") ? null : userId;
        // Views are bound, then listeners attached, then facets loaded, because each step uses the
        // views found by the one before.
        bindViews(rootView);
        attachListeners();
        getActivity().setTitle(getResources().getString(R.string.search_filter));
        // The source picks which activity list to show and how to expand it. Without a landing
        // activity, the fragment goes straight back.
        if (sourceName.equalsIgnoreCase("MainLandingActivity")) {
            if (landingActivity != null) {
                setFacets(landingActivity.getFacetsTop());
                expandMatchedGroup();
            } else {
                getActivity().onBackPressed();
            }
        } else if (sourceName.equalsIgnoreCase("FacetsSearchFilterFragment")) {
            if (landingActivity != null) {
                setFacets(landingActivity.getFacetsSecond());
                expandAll();
            } else {
                getActivity().onBackPressed();
            }
        }
        if (getActivity() instanceof AdvanceSearchFilterContainer) {
            searchModel = ((AdvanceSearchFilterContainer) getActivity()).getSearchModel();
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // With an empty back stack there is no return, so control falls through to default and
            // the superclass handles the item.
            case android.R.id.home:
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
