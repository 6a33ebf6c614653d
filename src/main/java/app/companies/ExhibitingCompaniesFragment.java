/*
 * Shows the companies exhibiting at an event in a list, each row with the company name, a
 * job-opening count and a logo; tapping a row opens that company's detail screen through the
 * hosting BaseActivity. newInstance stores the company list both on the new instance and in a
 * static field. onCreateView inflates the layout, looks up the views in initViews and only then
 * calls showCompanies, which needs companiesList to be set. The click handler reads the tapped
 * company from the static list, so that list must match what the adapter shows. Request failures
 * reported through ResponseListener appear as a snackbar unless the fragment is already destroyed.
 */
package app.companies;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import interfaces.BackHandler;
import callbacks.ClearCallback;
import interfaces.TitledFragment;
import pk.meltatec.models.JobsSearchModel.JobSearchModel;
import pk.meltatec.models.ShowEventsModel.ExhibitingCompanies;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

/*
 * Lists the companies exhibiting at an event.
 * */

public class ExhibitingCompaniesFragment extends Fragment implements ResponseListener, TitledFragment, BackHandler {
    SnackBar snackBar;
    private String searchKeyword;
    private String searchCity;
    /**
     * Static list shared by every instance: newInstance and showCompanies set it, the row click
     * handler reads it, and onDestroy sets it to null.
     */
    public static List<ExhibitingCompanies> exhibitingCompanies;
    private CompanyAdapter companiesAdapter;
    /**
     * Holds the list passed to newInstance; onCreateView shows it, or an empty list when it is
     * null.
     */
    private List<ExhibitingCompanies> eventCompanies = new ArrayList<>();
    JobSearchModel jobSearchModel;
    ListView companiesList;
    Context context;
    View rootView;
    RelativeLayout searchBarContainer;
    View errorView;
    RelativeLayout noDataParent;
    ImageView noDataImage;
    TextView noDataText1, noDataText2;
    Button retryButton;
    /**
     * Set in onDestroy and checked by onRequestFailed, so a late network callback does not reach
     * getResources() on a fragment that is no longer attached, which would throw.
     */
    private boolean destroyed;
    String keywordFilter = "", locationFilter = "", categoryFilter = "";
    Integer selectedCount = 0;
    boolean hasLoadedFlag = false;
    /**
     * Index of the row drawn with the grey highlight; onCreateView resets it to -1, which matches
     * no row position, so no row starts highlighted.
     */
    private int selectedPosition;

    /**
     * The list is stored without a copy on both the fragment and the static field, so later
     * changes to the caller's list show up here; the keyword argument is stored but not read by
     * the code shown.
     */
    public static ExhibitingCompaniesFragment newInstance(String keyword, String location, List<ExhibitingCompanies> companies) {
        List<ExhibitingCompanies> companyList = new ArrayList<>();
        exhibitingCompanies = companies;
        ExhibitingCompaniesFragment fragment = new ExhibitingCompaniesFragment();
        fragment.eventCompanies = companies;
        fragment.searchKeyword = keyword;
        fragment.searchCity = location;
        return fragment;
    }

    /**
     * The no-data views and retry button are looked up inside errorView rather than the root, so
     * they must be children of the error view in the layout.
     */
    private void initViews(View rootView) {
        snackBar = rootView.findViewById(R.id.main_sn);
        companiesList = rootView.findViewById(R.id.lv_search_jobs);
        searchBarContainer = rootView.findViewById(R.id.rl_search_bar_container);
        errorView = rootView.findViewById(R.id.error_view);
        noDataParent = errorView.findViewById(R.id.noDataFound_Parent);
        noDataText1 = errorView.findViewById(R.id.noDataFound_Text1);
        noDataText2 = errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = errorView.findViewById(R.id.retry);
        noDataImage = errorView.findViewById(R.id.noDataFound_Image);
    }

    /**
     * Hides the soft keyboard, then shows the message as a multi-line snackbar with no action
     * button.
     */
    private void showErrorSnackBar(String message) {

        Navigator.hideKeyboard(getActivity());

        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public void onRequestFailed(String apiString, String requestType, Navigator.ApiRequest captchaRequest, String errorCause, String payload, int statusCode) {
        if (destroyed) {
            return;
        }
        showErrorSnackBar(getResources().getString(R.string.network_not_available));
    }

    @Override
    public void onRequestSucceeded(String apiString, String requestType, Navigator.ApiRequest captchaRequest, String errorCause) {

    }

    /**
     * Sets the static list and the adapter from the same argument on each call, so a position from
     * the click listener indexes the same company the row shows; a new adapter is built each time
     * rather than the old one being refreshed.
     */
    void showCompanies(List<ExhibitingCompanies> exhibitingCompanies, Integer selectedCount) {
        ExhibitingCompaniesFragment.exhibitingCompanies = exhibitingCompanies;
        this.selectedCount = selectedCount;
        companiesAdapter = new CompanyAdapter(context, exhibitingCompanies);
        companiesList.setAdapter(companiesAdapter);
        companiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Passes the tapped company's id and the stored city to the job-fair detail screen,
            // replacing the current fragment in R.id.fragment_place.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                ((BaseActivity) getActivity()).replaceSupportFragment(R.id.fragment_place, CompanyDetailFragment.newInstanceForJobFair(ExhibitingCompaniesFragment.exhibitingCompanies.get(position).getCompany_id(), searchCity), "conmpanyDetail");
            }
        });
    }

    @Override
    public void updateTitle() {
        // onCreateView calls this before initViews runs, so the adapter and list can still be
        // null; each step is guarded for that case.
        if (getActivity() != null)
            getActivity().setTitle(getString(R.string.exhibiting_companies));
        if (companiesAdapter != null)
            companiesAdapter.notifyDataSetChanged();
        if (companiesList != null)
            companiesList.setSelection(selectedPosition);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where the menu is emptied so this screen
        // shows no option items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.participant_companies_list_layout, container, false);
        Navigator.logScreenView(getActivity(), "FollowingCompaniesListFragment");
        // Reset before updateTitle, which passes this value to setSelection when the list exists.
        selectedPosition = -1;
        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        updateTitle();
        // The adapter's inflater is created from the container view's context.
        context = container.getContext();
        initViews(rootView);
        showCompanies(eventCompanies != null ? eventCompanies : new ArrayList<ExhibitingCompanies>(), 0);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        jobSearchModel = null;
        // Clears the static list shared across instances.
        exhibitingCompanies = null;
    }

    @Override
    public boolean onBackPressed() {
        // Tells a ClearCallback host that no fragment is current; returns true in every case.
        if (getActivity() instanceof ClearCallback)
            ((ClearCallback) getActivity()).setCurrentFragment(null);
        return true;
    }

    /**
     * Binds ExhibitingCompanies items to row views, using a view holder kept in each row's tag so
     * recycled rows skip the findViewById lookups.
     */
    public class CompanyAdapter extends BaseAdapter {

        public List<ExhibitingCompanies> companies = new ArrayList<>();
        private int openingsCount;
        private LayoutInflater inflater;

        public CompanyAdapter(Context context, List<ExhibitingCompanies> companies) {
            inflater = LayoutInflater.from(context);
            this.companies = companies;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompanyViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_participating_company, null);
                holder = new CompanyViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.openingsView = convertView.findViewById(R.id.tv_openings);
                holder.logoView = convertView.findViewById(R.id.iv_caompany_logo);
                // Right alignment is applied only when a row is first inflated; recycled rows keep
                // the gravity they were created with.
                if (Navigator.isRtl()) {
                    holder.titleView.setGravity(Gravity.RIGHT);
                    holder.openingsView.setGravity(Gravity.RIGHT);
                }
                convertView.setTag(holder);
            } else {
                holder = (CompanyViewHolder) convertView.getTag();
            }
            ExhibitingCompanies company = companies.get(position);
            holder.titleView.setText(company.getCompany_name());
            // openingsCount is a field shared by all rows, so it is reset for each row. A missing
            // or non-numeric total leaves it 0 and the text empty. For example, "12" shows "12 "
            // plus the job_openings string, while "0" or "abc" shows nothing.
            openingsCount = 0;
            try {
                openingsCount = Integer.parseInt(company.getTotJobs());
            } catch (Exception e) {

            }
            if (openingsCount > 0)
                holder.openingsView.setText(company.getTotJobs() + " " + getString(R.string.job_openings));
            else
                holder.openingsView.setText("");
            // Each row's background is set on every call because rows are recycled; a reused row
            // would otherwise keep the highlight from another position.
            if (selectedPosition == position)
                convertView.setBackgroundColor(getResources().getColor(R.color.light_grey_seeker));
            else
                convertView.setBackgroundColor(Color.TRANSPARENT);
            Navigator.loadImageForType(company.getCompanyLogo(), holder.logoView, "company");
            return convertView;
        }

        @Override
        public int getCount() {
            return companies.size();
        }

        @Override
        public Object getItem(int i) {
            return companies.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0.
            return 0;
        }

        class CompanyViewHolder {
            TextView titleView;
            TextView openingsView;
            ImageView logoView;
        }
    }
}
