package network;

import params.RequestParam;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import interfaces.BackHandler;
import interfaces.SnackBarProvider;

import org.json.JSONObject;

import app.core.RecyclerTouchListener;
import app.core.UserSession;

import app.adapters.NetworkSearchAdapter;
import app.adapters.RecentSearchAdapter2;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.ContactRequest.ContactRequest_;
import pk.meltatec.models.ContactRequest.WorkInfo;
import pk.meltatec.models.ContactRequestAcceptReject.ContactRequestAcceptReject;
import pk.meltatec.models.NetworkMainSearchModel.NetworkMainSearchModel;
import pk.meltatec.models.UploadAddFeedPhoto.NetworkMainSearchCustomModel;
import pk.meltatec.models.database.RecentSearch;
import pk.meltatec.models.database.RecentSearchDao;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivityCompanyDetail;
import pk.meltatec.seeker_network.MainActivityMatchJob;
import pk.meltatec.seeker_network.NetworkMainSearchActivity;
import com.google.gson.Gson;
import de.greenrobot.dao.query.WhereCondition;

/**
 * @Description: This fragment is used to show main search of network and  its recent searches
 */
public class NetworkMainSearchFragment2 extends Fragment implements ResponseListener, BackHandler {
    //region Private Attributes
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //The index of current page for pagination
    int pageNumber = 0;
    //Number of items to fetch in each page
    int pageSize = Integer.parseInt(Navigator.pageSizeMedium);
    //Request counter
    public int requestCount = 0;
    //list of requests
    List<ContactRequest_> contactRequests = new ArrayList<ContactRequest_>();
    //Flag for loading more results
    public boolean loadingMore = false;
    //Adapter for search list
    NetworkSearchAdapter resultsAdapter = null;
    //Adapter for recent results
    RecentSearchAdapter2 recentAdapter = null;
    //List of search results
    List<NetworkMainSearchCustomModel> searchResults = new ArrayList<NetworkMainSearchCustomModel>();
    //List of recent searches
    List<RecentSearch> recentSearches = new ArrayList<RecentSearch>();
    //used to store total results
    private int totalResults = 0;
    //Initialize request name with empty string
    String lastRequestName = "";
    //used to store the type which is used to call detail fragment
    String currentDataType = "";
    //Handler to perform ui operations
    Handler uiHandler;
    //Dao object to load recent searches
    private RecentSearchDao recentSearchDao;
    //Flag to suppress saving the selected item in recent searches
    private boolean suppressRecentSave;
    //State variable to check for distory state
    private boolean isDestroyed;
    //This attribute is used to set the states for items selection events
    private final RecyclerTouchListener.ClickListener itemClickListener = new RecyclerTouchListener.ClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes searchResults, so this click handler only fits while the
            // results adapter is on the list.
            searchSelectionListener.onItemSelected(searchResults.get(position));
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };
    //Touch listener for list items
    private RecyclerTouchListener touchListener;
    //SnackBar Provider for showing validation or server messages
    SnackBar snackBar;
    //Progrss bar to show some waiting progress
    private ProgressBar progressBar;
    //Reference of root view
    private RelativeLayout rootLayout;
    //Reference of search view on this fragment
    EditText searchEditText;
    //Reference of inputMethodManager
    InputMethodManager inputMethodManager;
    //Listener to handle item selection events in search or recent activities
    private final SearchSelectionListener searchSelectionListener = new SearchSelectionListener() {
        // These are fields of the listener, so they survive between selections. Picking a
        // RecentSearch does not reset selectedModel, and the count below is then taken from the
        // last picked search result.
        private RecentSearch recentSearch;
        private NetworkMainSearchCustomModel selectedModel;

        @Override
        public void onItemSelected(Object item) {
            // This string is a marker sent by the recent adapter to ask for the whole history to
            // be cleared. Only rows of the "network_search" type are deleted, and the in-memory
            // list is emptied as well.
            if (item instanceof String && item.equals("recentSearch")) {
                //Clear recent searches from local database and ui adapater as well
                recentSearchDao.queryBuilder().where(RecentSearchDao.Properties.Type.eq("network_search")).buildDelete().executeDeleteWithoutDetachingEntities();
                Navigator.getDaoSession(getActivity()).clear();
                recentSearches.clear();
                //Hide the current visible list
                resultsList.setVisibility(View.GONE);
                //Refresh the UI to reflect the changes for recent searches list
                recentAdapter.notifyDataSetChanged();
                return;
            }
            //Check if the selected item is a search result
            if (item instanceof NetworkMainSearchCustomModel
                    ) {
                selectedModel = (NetworkMainSearchCustomModel
                        ) item;
                //Check if the selected item is company then add company name against jobtitle attribute
                if (selectedModel != null && selectedModel.getType().equals("company")) {
                    // Company rows keep their name in jobCompany, so it is copied into jobtitle.
                    // The recent entry built next then gets the company name as its heading. This
                    // changes the model that is still held in searchResults.
                    selectedModel.setJobtitle(selectedModel.getJobCompany());
                }
                //Build a recent search entry from the selected model
                recentSearch = new RecentSearch(null, selectedModel.getId(), selectedModel.getJobtitle(), selectedModel.getJobCompany(), selectedModel.getApiType(), null, selectedModel.getPhoto(), "network_search", selectedModel.getType(), null);
                //Set isviewed to Y for selected model as the curent item is selected and viewed by user
                selectedModel.setIsViewed("Y");
            } else {
                //Selected item is recent search
                recentSearch = (RecentSearch) item;
            }
            //Get the total count for search results if any
            int totalCount = 0;
            // Only header rows get a total count in buildSearchResults, so item rows normally
            // leave this at 0. A non-empty value that is not numeric throws NumberFormatException
            // here.
            if (selectedModel != null && selectedModel.getTotalCount() != null && !selectedModel.getTotalCount().equals("")) {
                totalCount = Integer.valueOf(selectedModel.getTotalCount());
            }
            //Check if the recent item is valid to save in recent list
            if (recentSearch != null && recentSearch.getSub_type() != null && !recentSearch.getSub_type().equalsIgnoreCase("header") && !suppressRecentSave) {
                //Save the current item in recent search
                saveRecentSearch(recentSearch);
            }
            // Blanked so the equalsIgnoreCase checks on the sub heading below cannot hit a null.
            if (recentSearch.getSub_heading_detail() == null) {
                recentSearch.setSub_heading_detail("");
            }
            //Check if the recent item is a text search then perform search by search key
            if (recentSearch.getSub_type().equalsIgnoreCase("text_search")) {
                searchEditText.setText(recentSearch.getHeading());
                performSearch();
            } else if (recentSearch.getSub_type().equalsIgnoreCase("header") && recentSearch.getSub_heading_detail().equalsIgnoreCase("job") && totalCount > pageThreshold) {
                openDetailFragment(recentSearch.getSub_heading_detail());
            } else if (recentSearch.getSub_type().equalsIgnoreCase("header") && recentSearch.getSub_heading_detail().equalsIgnoreCase("contact") && totalCount > pageThreshold) {
                openDetailFragment(recentSearch.getSub_heading_detail());
            } else if (recentSearch.getSub_type().equalsIgnoreCase("header") && recentSearch.getSub_heading_detail().equalsIgnoreCase("company") && totalCount > pageThreshold) {
                openDetailFragment(recentSearch.getSub_heading_detail());
            }
            //Check if the selected item is job then open its detail
            else if (recentSearch.getSub_type().equalsIgnoreCase("job")) {
                // Extras are looked up by key in the started activity, so these names and the
                // marker value must stay in step with it.
                String Jid = recentSearch.getServer_id();
                Intent myIntent = new Intent(getActivity(), MainActivityMatchJob.class);
                myIntent.putExtra("id", Jid);
                myIntent.putExtra("jobTitle", recentSearch.getHeading());
                ArrayList<String> isFromNetworkMainSearch = new ArrayList<String>();
                isFromNetworkMainSearch.add("jobDetail_1");
                myIntent.putStringArrayListExtra("isFromNetworkMainSearch", isFromNetworkMainSearch);
                startActivity(myIntent);
            }
            //Check if the selected item is contact then open its detail
            else if (recentSearch.getSub_type().equalsIgnoreCase("contact")) {
                //UserId
                String userId = recentSearch.getServer_id();
                Intent myIntent = new Intent(getActivity(), PublicProfileActivity.class);
                myIntent.putExtra("userId", userId);
                getActivity().startActivity(myIntent);
            }
            //Check if the selected item is company then open its detail
            else if (recentSearch.getSub_type().equalsIgnoreCase("company")) {
                String id = recentSearch.getServer_id();
                Intent myIntent = new Intent(getActivity(), MainActivityCompanyDetail.class);
                myIntent.putExtra("id", id);
                ArrayList<String> isFromNetworkMainSearch = new ArrayList<String>();
                isFromNetworkMainSearch.add("companyDetail_1");
                myIntent.putStringArrayListExtra("isFromNetworkMainSearch", isFromNetworkMainSearch);
                startActivity(myIntent);
            }
        }
    };
    //Logged in user's session
    private UserSession userSession;
    //Instance of host activity
    NetworkMainSearchActivity hostActivity;
    //Reference of recycler view to display lists
    RecyclerView resultsList;
    //Reference of Root layout for error messages
    View errorView;
    //ErrorParent
    RelativeLayout errorParent;
    //Error Image
    ImageView noDataImage;
    //Heading Text for Error Message
    TextView noDataHeading;
    //Descriptive Text for Error message
    TextView noDataMessage;
    //Retry button
    Button retryButton;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //endregion
    //minimum result counts to show dedicated details
    public static int pageThreshold = 3;

    //region Private Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * It shows the snack bar with given message
     *
     * @param message
     */
    private void showSnackBar(String message) {
        //Hide keyboard to bring focus on action bar
        Navigator.hideKeyboard(getActivity());
        //Show snack bar with provided message
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * It attached listeners to corresponding views
     */
    private void setupListeners() {
        //Show the keyboard when the search field is touched
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the field still handles the touch itself, including focus and
                // cursor placement.
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                return false;
            }
        });
        //Set the editor listener to perform search action
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed. Any other editor action falls through to the
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //Perform the search action
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        /* Scroll Listener for Pagination */
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int visibleItemCount, totalItemCount, lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger loading the next page.
                if (dy > 0) {
                    visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Navigator.pageRequestPending acts as the guard against firing a second page
                    // load. This fragment sets it after starting a load and does not clear it. The
                    // offset is pageNumber * pageSize; for example, page 2 with a page size of 20
                    // sends "40".
                    if (!Navigator.pageRequestPending && ((visibleItemCount + lastVisibleItem) >= totalItemCount)
                            && !Navigator.pageRequestPending && contactRequests.size() < totalResults) {
                        fetchSearchResults(String.valueOf((pageNumber * pageSize)), "", currentDataType);
                        Navigator.pageRequestPending = true;
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * It used to bind the components on the view
     */
    private void bindViews(View rootView) {
        //Initialize the snack bar provider
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        //Attach the recyler view with events.
        resultsList = (RecyclerView) rootView.findViewById(R.id.lv_connections);
        // The scroll listener casts this to LinearLayoutManager, so it must stay one.
        resultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        touchListener = new RecyclerTouchListener(getActivity(), resultsList, itemClickListener);
        //Get reference of all other views that are required
        progressBar = (ProgressBar) rootView.findViewById(R.id.progessBar);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        searchEditText = (EditText) rootView.findViewById(R.id.et_search_keywords);
        // Getting ui references of empty view
        errorView = rootView.findViewById(R.id.error_view);
        // These are looked up inside the error view, not the root layout.
        errorParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        noDataImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        noDataHeading = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        noDataMessage = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
    }

    /**
     * It load recent searches from local sqlite database
     */
    private void loadRecentSearches() {
        //Get recent searches from local database
        recentSearches = recentSearchDao.queryBuilder().where(RecentSearchDao.Properties.Type.eq("network_search")).orderDesc(RecentSearchDao.Properties._id).list();
        //If there are no recent searches then show the keyboard and focus the search field
        if (recentSearches != null && recentSearches.size() == 0) {
            // Posted so it runs after onCreateView has returned. It needs the fragment to still be
            // attached when it fires, because showKeyboard calls getActivity().
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                    searchEditText.requestFocus();
                }
            }, 500);
        }
    }

    /**
     * It builds search results for list
     *
     * @param response
     */
    private void buildSearchResults(NetworkMainSearchModel response) {
        // binding job data
        if (response.getResponse().getData().getJobData().getJobs() != null && response.getResponse().getData().getJobData().getJobs().size() > 0) {
            NetworkMainSearchCustomModel model1 = new NetworkMainSearchCustomModel();
            model1.setType("header");
            model1.setJobCompany("Jobs");
            model1.setApiType("job");
            if (response.getResponse().getData().getJobData().getTotal() != null) {
                model1.setTotalCount(response.getResponse().getData().getJobData().getTotal());
            }
            //Add all server response in the list
            searchResults.add(0, model1);
            for (int i = 0; i < response.getResponse().getData().getJobData().getJobs().size(); i++) {
                NetworkMainSearchCustomModel model = new NetworkMainSearchCustomModel();
                if (response.getResponse().getData().getJobData().getJobs().get(i).getTitle() != null) {
                    model.setJobtitle(response.getResponse().getData().getJobData().getJobs().get(i).getTitle());
                }
                if (response.getResponse().getData().getJobData().getJobs().get(i).getCompany() != null) {
                    model.setJobCompany(response.getResponse().getData().getJobData().getJobs().get(i).getCompany());
                }
                if (response.getResponse().getData().getJobData().getJobs().get(i).getJid() != null) {
                    model.setId(response.getResponse().getData().getJobData().getJobs().get(i).getJid());
                }
                if (response.getResponse().getData().getJobData().getJobs().get(i).getIsViewed() != null) {
                    model.setIsViewed(response.getResponse().getData().getJobData().getJobs().get(i).getIsViewed());
                }
                if (response.getResponse().getData().getJobData().getJobs().get(i).getCompanyLogo() != null) {
                    model.setPhoto(response.getResponse().getData().getJobData().getJobs().get(i).getCompanyLogo());
                }
                model.setType("job");
                //Add all server response in the list
                searchResults.add(model);
            }

        }

        // binding contact data
        if (response.getResponse().getData().getContactData().getUserData() != null && response.getResponse().getData().getContactData().getUserData().size() > 0) {
            NetworkMainSearchCustomModel model1 = new NetworkMainSearchCustomModel();
            model1.setType("header");
            model1.setJobCompany("People");
            model1.setApiType("contact");
            if (response.getResponse().getData().getContactData().getTotal() != null) {
                model1.setTotalCount(response.getResponse().getData().getContactData().getTotal());
            }
            searchResults.add(model1);
            for (int i = 0; i < response.getResponse().getData().getContactData().getUserData().size(); i++) {
                NetworkMainSearchCustomModel networkMainSearchCustomModel = new NetworkMainSearchCustomModel();
                String designation = response.getResponse().getData().getContactData().getUserData().get(i).getDesignation() != null ? response.getResponse().getData().getContactData().getUserData().get(i).getDesignation() : "";
                String companyName = response.getResponse().getData().getContactData().getUserData().get(i).getCompanyName() != null ? response.getResponse().getData().getContactData().getUserData().get(i).getCompanyName() : "";
                String contactName = response.getResponse().getData().getContactData().getUserData().get(i).getName() != null ? response.getResponse().getData().getContactData().getUserData().get(i).getName() : "";
                // Both values are non-null here because of the fallbacks above. When both are
                // present they are joined with " at ", designation first. With only one present,
                // that one is used, and with neither the title is empty.
                if (companyName != null && designation != null) {
                    if (!companyName.equalsIgnoreCase("") && !designation.equalsIgnoreCase(""))
                        networkMainSearchCustomModel.setJobtitle(designation + " at " + companyName);
                    else if (!companyName.equalsIgnoreCase(""))
                        networkMainSearchCustomModel.setJobtitle(companyName);
                    else if (!designation.equalsIgnoreCase(""))
                        networkMainSearchCustomModel.setJobtitle(designation);
                    else networkMainSearchCustomModel.setJobtitle(companyName);
                }
                // The contact's name goes into jobCompany, the same field that carries the header
                // label and the company name in other rows.
                if (contactName != null && !contactName.equalsIgnoreCase("")) {
                    networkMainSearchCustomModel.setJobCompany(contactName);
                }
                if (response.getResponse().getData().getContactData().getUserData().get(i).getUserId() != null) {
                    networkMainSearchCustomModel.setId(response.getResponse().getData().getContactData().getUserData().get(i).getUserId());
                }
                if (response.getResponse().getData().getContactData().getUserData().get(i).getUserImage() != null) {
                    networkMainSearchCustomModel.setPhoto(response.getResponse().getData().getContactData().getUserData().get(i).getUserImage());
                }
                networkMainSearchCustomModel.setType("contact");
                //Add all server response in the list
                searchResults.add(networkMainSearchCustomModel);
            }
        }

        // binding company data
        if (response.getResponse().getData().getCompanyData().getComp() != null && response.getResponse().getData().getCompanyData().getComp().size() > 0) {
            NetworkMainSearchCustomModel model1 = new NetworkMainSearchCustomModel();
            model1.setType("header");
            model1.setJobCompany("Companies");
            model1.setApiType("company");
            if (response.getResponse().getData().getCompanyData().getTotal() != null) {
                model1.setTotalCount(response.getResponse().getData().getCompanyData().getTotal());
            }
            searchResults.add(model1);
            for (int i = 0; i < response.getResponse().getData().getCompanyData().getComp().size(); i++) {
                NetworkMainSearchCustomModel networkMainSearchCustomModel = new NetworkMainSearchCustomModel();
                if (response.getResponse().getData().getCompanyData().getComp().get(i).getCompany_name() != null) {
                    networkMainSearchCustomModel.setJobCompany((response.getResponse().getData().getCompanyData().getComp().get(i).getCompany_name()));
                }
                if (response.getResponse().getData().getCompanyData().getComp().get(i).getNo_of_employee() != null) {
                    networkMainSearchCustomModel.setNoEmployee(response.getResponse().getData().getCompanyData().getComp().get(i).getNo_of_employee());
                }
                if (response.getResponse().getData().getCompanyData().getComp().get(i).getActiveJobs() != null) {
                    networkMainSearchCustomModel.setActiveJobs(response.getResponse().getData().getCompanyData().getComp().get(i).getActiveJobs());
                }
                if (response.getResponse().getData().getCompanyData().getComp().get(i).getNo_follower() != null) {
                    networkMainSearchCustomModel.setNo_follower(response.getResponse().getData().getCompanyData().getComp().get(i).getNo_follower());
                }
                if (response.getResponse().getData().getCompanyData().getComp().get(i).getCompanyId() != null) {
                    networkMainSearchCustomModel.setId(response.getResponse().getData().getCompanyData().getComp().get(i).getCompanyId());
                }
                if (response.getResponse().getData().getCompanyData().getComp().get(i).getIndustry() != null) {
                    networkMainSearchCustomModel.setIndustry(response.getResponse().getData().getCompanyData().getComp().get(i).getIndustry());
                }
                if (response.getResponse().getData().getCompanyData().getComp().get(i).getCompanyLogo() != null) {
                    networkMainSearchCustomModel.setPhoto(response.getResponse().getData().getCompanyData().getComp().get(i).getCompanyLogo());
                }
                networkMainSearchCustomModel.setType("company");
                //Add all server response in the list
                searchResults.add(networkMainSearchCustomModel);
            }
        }
    }

    /**
     * It performs the search by make the server call using the given search key
     */
    private void performSearch() {
        //Get the search key first
        String searchKey = searchEditText.getText().toString().trim();
        //Check if the search key is meeting the minimum length

        if (searchKey.length() < 3) {
            // The length is checked after trimming, so "ab " is rejected.
            showSnackBar(getResources().getString(R.string.please_provide_valide_search));
            return;
        }
        // Keys that look like an email address are not stored as a text search. Both branches
        // leave suppressRecentSave false.
        if (Navigator.isEmailValid(searchKey)) {
            //This key word is search type of email identitiy
            //Allow saving selected items in recent searches
            suppressRecentSave = false;
        } else {
            //Save the searched key first
            saveRecentSearch(new RecentSearch(null, "", searchKey, "", null, null, null, "network_search", "text_search", null));
            //Unmark suppress recent search flag as the key is not for email type
            suppressRecentSave = false;
        }
        //Perform the actual search
        fetchSearchResults("0", "", "");
    }

    /**
     * It save recent search in database
     *
     * @param recentSearch
     */
    private void saveRecentSearch(RecentSearch recentSearch) {
        //Save the searched key in the local database
        recentSearchDao.insertOrReplace(recentSearch);
        //Check if the searches are larger in number then delete older ones
        long recentSearchesCount = recentSearchDao.queryBuilder().where(RecentSearchDao.Properties.Type.eq("network_search")).buildCount().count();
        // Keeps at most 8 "network_search" entries by deleting the lowest _ids first. For example,
        // 10 rows gives LIMIT 2, which drops the two oldest. The raw SQL hard-codes the
        // RECENT_SEARCH table name, the _ID column and the type value, so all three must stay in
        // step with the DAO.
        if (recentSearchesCount > 8L) {
            //More recent searches exists then delete some of them
            recentSearchDao.queryBuilder().where(new WhereCondition.StringCondition(RecentSearchDao.Properties._id.columnName + " IN (SELECT " + RecentSearchDao.Properties._id.columnName + " FROM RECENT_SEARCH WHERE " + RecentSearchDao.Properties.Type.columnName + " = 'network_search' ORDER BY _ID ASC LIMIT " + (recentSearchesCount - 8L) + " OFFSET 0)")).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * It setup the search result adaptor in order to show the result in list
     */

    private void setupResultsAdapter() {
        //Attach the touch listener for search results
        resultsList.addOnItemTouchListener(touchListener);
        // The adapter is created once and keeps the searchResults list it was given, so that list
        // must only be cleared and added to, never reassigned, or the list on screen stops
        // following the data.
        if (resultsAdapter == null) {
            resultsAdapter = new NetworkSearchAdapter(getActivity(), this, searchResults);
        }
        resultsList.setAdapter(resultsAdapter);
        //Refresh the UI to reflect the changes for search results list
        resultsAdapter.notifyDataSetChanged();
    }

    /**
     * This method set the recently searched contents to the list
     */
    private void setupRecentAdapter() {
        //Get all the recent searches to show in UI
        resultsList.removeOnItemTouchListener(touchListener);
        // A new adapter is built on each call around the current recentSearches list, together
        // with a fresh empty second list.
        recentAdapter = new RecentSearchAdapter2((BaseActivity) getActivity(), recentSearches, new ArrayList<RecentSearch>(), searchSelectionListener);
        resultsList.setAdapter(recentAdapter);
        //Refresh the UI to reflect the changes for recent searches list
        recentAdapter.notifyDataSetChanged();
    }

    /**
     * It updates the friend request locally
     *
     * @param accept contains list of accepeted request ids
     * @param type   friend accepetd or reject request
     */
    private void updateFriendRequests(List<String> accept, String type) {
        // Ids are matched to requests without regard to case. A matched request has its work info
        // replaced by a status line, and ids with no match are ignored.
        for (int i = 0; i < accept.size(); i++) {
            for (int j = 0; j < contactRequests.size(); j++) {
                if (accept.get(i).equalsIgnoreCase(contactRequests.get(j).getId()) && type.equals("accept")) {
                    WorkInfo workInfo = new WorkInfo();
                    workInfo.setJobTitle("You are now friends.");
                    workInfo.setJobCompany("");
                    contactRequests.get(j).setWorkInfo(workInfo);
                } else if (accept.get(i).equalsIgnoreCase(contactRequests.get(j).getId()) && type.equals("reject")) {
                    WorkInfo workInfo = new WorkInfo();
                    workInfo.setJobTitle("Request has been removed.");
                    workInfo.setJobCompany("");
                    contactRequests.get(j).setWorkInfo(workInfo);
                }
            }
        }
    }

    /**
     * The tag is stored before the destroyed check here, unlike in the success handler. A failed
     * main search shows the retry view, and every other failure shows its message in a snack bar.
     */
    @Override
    public void onRequestFailed(String result, String mainTag, Navigator.ApiRequest apiRequest, String method, String txtMessage, int respCode) {
        //Save the tag of last request made to server
        lastRequestName = mainTag;
        //Check to prevent the request handling if the fragment is destroyed
        if (isDestroyed) return;
        //Hide keyboard to bring focus on action bar
        Navigator.hideKeyboard(getActivity());
        //Hide the progress bar if it is being shown
        progressBar.setVisibility(View.GONE);
        //Handle the failed request
        if (mainTag.equalsIgnoreCase(getResources().getString(R.string.rest_get_netwrok_main_search_request))) {
            showErrorState("", "");
            return;
        } else {
            showSnackBar(txtMessage);
        }
    }

    /**
     * It used to get the search results from server
     *
     * @param key
     * @param noOfResultes
     * @param dataType
     */
    public void fetchSearchResults(String key, String noOfResultes, String dataType) {
        if (Navigator.isNetworkConnected(getActivity())) {
            //Show wait dialog
            final Dialog waitDialog = Navigator.showWaitDialog(getActivity(), "");
            // The user can cancel the wait dialog by pressing back.
            waitDialog.setCancelable(true);
            // An offset of "0" marks a fresh search, so old results are dropped before the request
            // is sent. The list is then empty even if the request later fails.
            if(key.equalsIgnoreCase("0")){
                searchResults.clear();
            }
            //Prepare URl parameters
            ArrayList<RequestParam> urlParams = new ArrayList<RequestParam>();
            JSONObject postParamss = new JSONObject();
            urlParams.add(new RequestParam("user_id", userSession.getUserId()));
            urlParams.add(new RequestParam("appKey", Navigator.clientKey));
            urlParams.add(new RequestParam("appId", Navigator.appId));
            urlParams.add(new RequestParam("lang", Navigator.getLanguage()));
            try {
                // The keyword is read from the field when the request is built. Paging and retry
                // therefore search whatever text is in the field now.
                postParamss.put("kw", searchEditText.getText().toString().trim());
                postParamss.put("data_type", dataType);
            } catch (Exception e) {
                e.printStackTrace();
            }


            //Make GET call to fetch the search results
            String name = getResources().getString(R.string.rest_get_netwrok_main_search_request);
            lastRequestName = name;
            Navigator.ApiRequest getContactRequest = new Navigator.ApiRequest();
            getContactRequest.method = "GET";
            getContactRequest.function = name;
            getContactRequest.getParams = urlParams;
            getContactRequest.postParams = postParamss;

            Navigator.pendingGradeName = name;
            ApiRequestTask apiRequestTask = new ApiRequestTask();
            apiRequestTask.setDialog(waitDialog);
            apiRequestTask.setListener(this);
            // The success and failure handlers branch by comparing the tag against this same
            // string resource, so the name must not change on its own.
            apiRequestTask.url = lastRequestName;
            apiRequestTask.execute(getContactRequest);
        } else {
            // When offline and results are already on screen, they are kept and only a snack bar
            // is shown. Otherwise the full error view with retry replaces the list.
            if (searchResults != null && searchResults.size() > 0) {
                //Hide keyboard to bring focus on action bar
                Navigator.hideKeyboard(getActivity());
                //Create snackbar with message
                showSnackBar(getResources().getString(R.string.server_unreachable));
            } else {
                showErrorState("networkSetting", "");
            }
        }
    }

    /**
     * It shows the empty or error view
     */
    public void showErrorState(String type, String message) {
        resultsList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorParent.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        noDataHeading.setVisibility(View.VISIBLE);
        noDataMessage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        noDataMessage.setVisibility(View.VISIBLE);
        noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
        // "noData" shows the empty-result layout with the server message and no retry. Any other
        // type, such as "networkSetting" or "", shows the network error with retry, and the
        // message is ignored.
        if (type.equalsIgnoreCase("noData")) {
            noDataHeading.setText(getString(R.string.no_record_found_network_flow));
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.connections_not_found_network));
            noDataMessage.setText(message);
            retryButton.setVisibility(View.GONE);
        } else {
            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
            noDataHeading.setText(getString(R.string.network_error_heading));
            noDataMessage.setText(getString(R.string.unable_to_load_data_network));
            retryButton.setText(getString(R.string.no_internet_retry_button));
        }
        // The listener is replaced each time the error state is shown, so it always uses the
        // current paging state.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                resultsList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Retries with the current page offset and data type. After the first page has
                // loaded the offset is not "0", so a retry adds to the existing results instead of
                // replacing them.
                fetchSearchResults(String.valueOf((pageNumber * pageSize)), "", currentDataType);
            }
        });

    }

    /**
     * It used to show keyboard
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    //endregion

    /**
     * Interface class to deal with seaarch engine results or selection
     */
    public static interface SearchSelectionListener {
        void onItemSelected(Object object);
    }

    //region Public Methods
    /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard starts hidden. It is shown later only when there are no recent searches.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // hostActivity stays null unless the host is a NetworkMainSearchActivity.
        if (getActivity() instanceof NetworkMainSearchActivity) {
            hostActivity = (NetworkMainSearchActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get the DAO session to load local database values related to recent searches
        recentSearchDao = Navigator.getDaoSession(getActivity()).getRecentSearchDao();
        //Handler for delayed ui operations
        uiHandler = new Handler();
        // Needed so onCreateOptionsMenu is called, where the host's menu items are cleared.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the resource layout that this fragment occupy on UI
        View rootView = inflater.inflate(R.layout.network_main_search_view, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        //Initialize logged in user session
        userSession = new UserSession(getActivity());
        ((BaseActivity) getActivity()).enableBackArrow();
        // Order matters: views are bound before anything touches them, recents are loaded before
        // their adapter is built, and the recent adapter is set last so the recent list is what
        // shows first.
        bindViews(rootView);
        resultsList.setVisibility(View.VISIBLE);
        //Load recent searches from local database
        loadRecentSearches();
        setupResultsAdapter();
        setupRecentAdapter();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read by both request callbacks so that responses arriving after destruction do not touch
        // views.
        isDestroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (getActivity().getSupportFragmentManager()
                    .getBackStackEntryCount() > 0) {
                getActivity().onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestSucceeded(String result, String mainTag, Navigator.ApiRequest apiRequest, String method) {
        //Check to prevent the request handling if the fragment is destroyed
        if (isDestroyed) return;
        //Save the tag of last request made to server
        lastRequestName = mainTag;
        //Create reference of parser to convert server response to meaningful models
        Gson parser = new Gson();
        // Hide the progress bar if it is being shown
        progressBar.setVisibility(View.GONE);
        // Hide keyboard to bring focus on action bar
        Navigator.hideKeyboard(getActivity());
        if (mainTag.equalsIgnoreCase(getResources().getString(R.string.rest_get_netwrok_main_search_request))) {
            resultsList.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            errorParent.setVisibility(View.GONE);
            NetworkMainSearchModel networkMainSearchModel_ = parser.fromJson(result, NetworkMainSearchModel.class);
            buildSearchResults(networkMainSearchModel_);
            // An empty page that follows earlier ones still finds the earlier rows here, so the
            // list stays visible. Only an empty first page shows the no-data view.
            if (searchResults != null && searchResults.size() > 0) {
                // Everything run fine when generating data and now shoe list to user
                setupResultsAdapter();
            } else {
                // No Data found this will be shown
                showErrorState("noData", networkMainSearchModel_.getResponse().getData().getMsg());
            }
            // Incremented after every successful main search, including a fresh one, and never
            // reset here. It only feeds the offsets used by scrolling and retry.
            pageNumber += 1;
        } else if (mainTag.equalsIgnoreCase(getResources().getString(R.string.rest_post_accept_reject_request))) {
            ContactRequestAcceptReject model = parser.fromJson(result, ContactRequestAcceptReject.class);
            // Showing the accoroding message to user
            if (model.getResponse().getData().getAccept() == null || model.getResponse().getData().getReject() == null) {
                showSnackBar(getResources().getString(R.string.server_unreachable));
                return;
            }
            if (model.getResponse().getData().getAccept() != null && model.getResponse().getData().getAccept().size() > 0)
                updateFriendRequests(model.getResponse().getData().getAccept(), "accept");
            if (model.getResponse().getData().getReject() != null && model.getResponse().getData().getReject().size() > 0)
                updateFriendRequests(model.getResponse().getData().getReject(), "reject");
        } else if (mainTag.equalsIgnoreCase(getResources().getString(R.string.rest_post_send_friend_request))) {
            //Show snack bar with invitation sent messages
            showSnackBar(getResources().getString(R.string.invitation_accepetd_network));
        }
    }

    public void openDetailFragment(String type) {
        BaseActivity activity = (BaseActivity) getActivity();
        // The detail fragment gets the current trimmed keyword and the section type: job, contact
        // or company.
        activity.addSupportFragment(R.id.fl_search_detail_fragment, NetworkMainSearchFragment.newInstance(searchEditText.getText().toString().trim(), type), "NetworkMainSearchDetailFragment");
    }

    @Override
    public void onDetach
            () {
        super.onDetach();
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause
            () {
        super.onPause
                ();
    }

    @Override
    public void onResume
            () {
        super.onResume
                ();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated
                (view, savedInstanceState
                );
    }

    @Override
    public boolean onBackPressed
            () {
        // Back closes the whole host activity instead of popping fragments. Returning true marks
        // the event as handled.
        getActivity().finish();
        return true;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //endregion
}
