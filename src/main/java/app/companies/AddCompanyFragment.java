/*
 * Lets the user pick or type a company for a city and country, and hands the choice back to the
 * rest of the app as a broadcast. onCreateView reads the arguments, wires the views and requests
 * the first page. Each successful response lands in onRequestSucceeded, which appends to companies
 * and refills the parallel companyIds and companyNames lists behind the list view. Scrolling to
 * the bottom requests the next page, starting at the number of companies already held, and the
 * search button restarts from row zero with the typed text. The done menu item sends an
 * "updateCompanyExperience" broadcast with the name and an id, then leaves the screen.
 */
package app.companies;

import params.RequestParam;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.widget.DismissCancelListener;
import pk.meltatec.models.companiesModel.Companies;
import pk.meltatec.models.companiesModel.CompaniesModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import com.google.gson.Gson;

/**
 * The fragment is its own click listener for the search button and its own response listener for
 * every API request, so paging and search replies both arrive in onRequestSucceeded.
 */
public class AddCompanyFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Every company received so far, in arrival order. Paging requests use its size as the next
     * start row, so it is cleared only when a search returns results.
     */
    public ArrayList<Companies> companies = new ArrayList<Companies>();

    /**
     * Parallel to companyNames: the id at index i belongs to the name at index i, and rebuildLists
     * rebuilds both from companies. Lookups by name use indexOf, so with duplicate names the id of
     * the first match is used.
     */
    public ArrayList<String> companyIds = new ArrayList<String>();
    public ArrayList<String> companyNames = new ArrayList<String>();

    ArrayAdapter<String> adapter;

    View rootView;
    View errorView;
    ArrayList<Companies> searchResults = new ArrayList<Companies>();

    ImageView noDataImage;
    TextView noDataText1, noDataText2;
    Button retryButton;
    RelativeLayout noDataParent;

    private SnackBar snackBar;
    private EditText hiddenEditText;
    private EditText searchEditText;
    private Button searchButton;
    private ListView companiesList;
    RelativeLayout searchBarContainer;
    CompaniesModel companiesModel;

    private String cityId, countryId;

    String selectedCompanyId = "";
    /**
     * Total matches the server reported for the current query; paging stops once companies.size()
     * reaches it. It stays 0 until a response with code "11" and a positive count arrives, so
     * scrolling requests nothing before the first page has loaded.
     */
    int totalCompanyCount = 0;
    int selectedPosition = 0;
    /**
     * Last text submitted with the search button; scroll paging sends it again so later pages
     * follow the same search.
     */
    String searchText = "";

    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Set when a search starts. The next response clears the old lists if it has results, or shows
     * the server message if it has none, and resets the flag in both cases.
     */
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.add_companies_layout, container, false);
        Navigator.logScreenView(getActivity(), "AddCompanyExperienceFragment");
        Bundle bundle = this.getArguments();
        // Arguments are required, because a fragment without a bundle throws here. cityId may stay
        // null, in which case no city or name filter is sent.
        this.cityId = bundle.getString("cityId");
        this.countryId = bundle.getString("countryId");
        // A missing or empty country falls back to Navigator.defaultCountryId.
        if (this.countryId == null || this.countryId.equals("")) {
            this.countryId = Navigator.defaultCountryId;
        }
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();

        bindViews(rootView);
        setupSearchBar();
        // Requests the first page from row 0. The search field is still empty, so no name filter
        // is added, and the reply arrives through onRequestSucceeded.
        fetchCompanies("0", "", false);
        setupAdapter();
        setListeners();
        getActivity().setTitle(getResources().getString(R.string.companies));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setListeners() {
        searchButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION keeps only the action bits, so the keyboard's
                // search key takes the same path as tapping the button. Any other action returns
                // false and is left to default handling.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
        companiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectedPosition = position;
                // The row's text is mapped back to its id through its index in companyNames, which
                // works only while companyIds and companyNames stay aligned.
                selectedCompanyId = companyIds.get(companyNames.indexOf(adapter.getItem(position)));

                searchEditText.setText("");
                searchEditText.setText(adapter.getItem(position));

                // Puts the cursor after the chosen name, so further typing appends to it.
                searchEditText.setSelection(searchEditText.getText().length());

            }
        });
        companiesList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Navigator.pageRequestPending = false;
                AddCompanyFragment.this.firstVisibleItem = firstVisibleItem;
                AddCompanyFragment.this.visibleItemCount = visibleItemCount;
                AddCompanyFragment.this.totalItemCount = totalItemCount;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Load the next page once the last row is reached
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Navigator.pageRequestPending works as a one-request latch. It is set once a page
                    // is requested, and onScroll clears it on any further scroll, so reaching the
                    // bottom asks for each page only once.
                    if (!Navigator.pageRequestPending) {
                        // Example: with totalCompanyCount 45 and 20 companies loaded, reaching the
                        // last row requests start "20". Once 45 are loaded, nothing more is
                        // requested.
                        if (companies.size() < totalCompanyCount) {
                            fetchCompanies(String.valueOf(companies.size()), searchText, false);
                            Navigator.pageRequestPending = true;
                        }
                    }
                }
            }
        });


    }

    private void bindViews(View rootView) {
        snackBar = (SnackBar) rootView.findViewById(R.id.main_sn);
        searchEditText = (EditText) rootView.findViewById(R.id.et_search);
        searchButton = (Button) rootView.findViewById(R.id.btn_search);
        companiesList = (ListView) rootView.findViewById(R.id.lv_companies);
        searchBarContainer = (RelativeLayout) rootView.findViewById(R.id.rl_search_bar_container);
        hiddenEditText = (EditText) rootView.findViewById(R.id.et_hiddenEditText);

        errorView = rootView.findViewById(R.id.error_view);

        noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        noDataImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        noDataText1 = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        noDataText2 = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
    }

    private void setupAdapter() {
        // Makes sure Navigator has an application context before the adapter is built, taking it
        // from the current activity if none is set.
        if (null == Navigator.getAppContext(null) && null != getActivity()) {
            Navigator.initAppContext(getActivity());
        }
        // The adapter receives the companyNames list object. rebuildLists clears and refills that
        // same object rather than assigning a new one.
        adapter = Navigator.createStringArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item, companyNames, "Companies");
        companiesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setupSearchBar() {

        // In right-to-left layouts the text is right-aligned and the search icon is set as the
        // left compound drawable.
        if (Navigator.isRtl()) {
            searchEditText.setGravity(Gravity.RIGHT);
            searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon_gray, 0, 0, 0);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.menu_done:
                // With an empty field nothing is broadcast and the screen just closes.
                if (searchEditText.getText().toString().equals("")) {

                } else {
                    // Typed text that exactly matches a listed name takes that company's id. Any
                    // other text is sent as both the name and the id, so a company not in the list
                    // can still be entered. Example: typing "Acme Ltd" with no such entry sends
                    // company "Acme Ltd" and companyId "Acme Ltd".
                    Integer i = Integer.valueOf(companyNames.indexOf(searchEditText.getText().toString()));
                    if (i != -1) {
                        selectedCompanyId = companyIds.get(companyNames.indexOf(searchEditText.getText().toString()));
                    } else {
                        selectedCompanyId = "";
                    }
                    if (!selectedCompanyId.equals("") || !searchEditText.getText().toString().equals("")) {
                        Intent intent = new Intent("updateCompanyExperience");
                        intent.putExtra("company", searchEditText.getText().toString());
                        if (!selectedCompanyId.equals("")) {
                            intent.putExtra("companyId", selectedCompanyId);
                        } else {
                            intent.putExtra("companyId", searchEditText.getText().toString());
                        }
                        // Receivers of "updateCompanyExperience" read the extras "company" and
                        // "companyId".
                        getActivity().sendBroadcast(intent);
                    }
                }
                getActivity().onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes existing items, so the menu shows only what R.menu.done defines.
        menu.clear();
        inflater.inflate(R.menu.done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        Navigator.hideKeyboard(getActivity());
        // If either text field holds focus, focus moves to the hidden field so the search field
        // does not bring the keyboard back.
        if (searchEditText.isFocused() || hiddenEditText.isFocused()) {
            hiddenEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
        }
        if (searchEditText.isFocused() || hiddenEditText.isFocused()) {
            hiddenEditText.requestFocus();
            // The same hide is repeated 10 ms later through the view's message queue, after work
            // already queued on the UI thread has run.
            rootView.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                }
            }, 10);
        }
    }

    public void fetchCompanies(String startRow, String searchedCompany, Boolean loadMore) {
        // Without a connection a snackbar is shown and no request is made. If the wait dialog
        // cannot be shown, the request is dropped without a message.
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            if (dialog == null) return;
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();
            // Credentials go as query parameters, while filters and paging go in the JSON body.
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            try {
                postParams.put("countryId", countryId);
                if (cityId != null && (!cityId.equals("0") || !cityId.equals(""))) {
                    postParams.put("cityId", cityId);
                    if (!searchEditText.getText().toString().equals("")) {
                        postParams.put("company_name", Navigator.identity(searchedCompany));
                    }
                }
                // start is a zero-based row offset, and rows is the page size taken from
                // Navigator.pageSizeMedium.
                postParams.put("start", startRow);
                postParams.put("rows", Navigator.pageSizeMedium);
            } catch (JSONException e) {
                // A JSON error is only printed; the request still goes out with whatever fields
                // were put before the error.
                e.printStackTrace();
            }
            String fn = getResources().getString(R.string.rest_add_companies);
            try {
                Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
                apiRequest.method = "GET";
                apiRequest.function = fn;
                apiRequest.getParams = getParams;
                apiRequest.postParams = postParams;
                Navigator.pendingGradeName = fn;
                ApiRequestTask apiRequestTask = new ApiRequestTask();
                apiRequestTask.setDialog(dialog);
                apiRequestTask.setDismissListener(new DismissCancelListener() {
                    @Override
                    public void onDialogClosed(DialogInterface dialog, int clickedButton) {
                        // Button 2 on the wait dialog also leaves this screen. The null check
                        // covers a fragment that has already detached.
                        if (clickedButton == 2) {
                            if (getActivity() != null) getActivity().onBackPressed();
                        }
                    }
                });
                apiRequestTask.setListener(this);
                apiRequestTask.url = fn;
                Navigator.runApiTask(apiRequestTask, apiRequest);
            } catch (Exception e) {
                // Any exception while building or starting the task is reported as the server
                // being unreachable.
                showSnackBar(getResources().getString(R.string.server_unreachable));
            }
        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Rebuilds both parallel lists from companies in one pass, keeping index i aligned in each.
     */
    public void rebuildLists() {

        Navigator.salesAreaIds.add("-100");
        companyIds.clear();
        companyNames.clear();
        for (Integer i = 0; i < companies.size(); i++) {
            companyIds.add(companies.get(i).getCompanyId());
            companyNames.add(companies.get(i).getCompanyName());
        }
    }

    private void showSnackBar(String msg) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // The entered text is kept in searchText for later paging. An empty field shows
                // the "company name required" message instead of searching.
                searchText = searchEditText.getText().toString();
                if (!searchText.equals("")) {
                    searching = true;
                    // Focus moves to the hidden field and the keyboard closes before the search
                    // request starts at row 0.
                    hiddenEditText.requestFocus();
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                    fetchCompanies("0", searchText, true);
                } else {
                    showSnackBar(getString(R.string.company_name_required));
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        /**
         * Closes the keyboard when leaving this fragment
         */
        if (rootView != null) {
            // The window token is null once the view is detached from its window, and in that case
            // the hide is skipped.
            if (rootView.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }

        }
    }

    @Override
    public void onRequestSucceeded(String responseStr, String responseSubStr, Navigator.ApiRequest apiRequest, String requestTag) {
        // Every successful response is parsed as CompaniesModel, and only one whose apiName is
        // "companiesList" changes state.
        companiesModel = new Gson().fromJson(responseStr, CompaniesModel.class);
        if (responseStr == null) return;
        if (companiesModel.getApiName().equals("companiesList")) {

            // A search with results wipes the earlier pages first, so the new results replace
            // them. A search with no results keeps the old list and only shows the server's
            // message.
            if (searching && Integer.valueOf(companiesModel.getTotalCompanyCount()) > 0) {
                companies.clear();
                companyIds.clear();
                companyNames.clear();
                searching = false;
            }
            if (searching && (Integer.valueOf(companiesModel.getTotalCompanyCount()) == 0)) {
                showSnackBar(companiesModel.getMsg());
                searching = false;
            } else if (companiesModel.getCode().equals("11") && Integer.valueOf(companiesModel.getTotalCompanyCount()) > 0) {
                totalCompanyCount = Integer.valueOf(companiesModel.getTotalCompanyCount());
                companies.addAll(companiesModel.getCompaniesList());
                searchBarContainer.setVisibility(View.VISIBLE);
                companiesList.setVisibility(View.VISIBLE);
                noDataParent.setVisibility(View.GONE);
                rebuildLists();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (companies.size() < 1 && Integer.valueOf(companiesModel.getTotalCompanyCount()) < 1) {
                searchBarContainer.setVisibility(View.VISIBLE);
                companiesList.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.add_company));
                noDataParent.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                noDataText1.setVisibility(View.VISIBLE);
                noDataText2.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                noDataText2.setVisibility(View.GONE);
                noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_job_found_icon_error));
                noDataText1.setText(getString(R.string.no_company_found));
                retryButton.setText(getString(R.string.go_back));
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();

                    }
                });

            }
        }

    }

    @Override
    public void onRequestFailed(String responseStr, String responseSubStr, Navigator.ApiRequest apiRequest, String requestTag, String err, int errCode) {
        // Every failure, whatever err or errCode says, is shown as server unreachable.
        // Navigator.pageRequestPending stays set until the next scroll.
        showSnackBar(getResources().getString(R.string.server_unreachable));
    }

}
