/*
 * Shows received recommendations in a vertical RecyclerView. onCreateView binds the views and,
 * when the list is empty, fills it with fourteen generated sample entries before attaching the
 * adapter that shares this list. The onEditModeEnabled callback turns on a save menu item by
 * invalidating the options menu, which re-runs onCreateOptionsMenu. A failed request hides the
 * progress bar. A failed contact request only clears awaitingContacts, and any other failure shows
 * the server's error message in the host's snack bar.
 */
package network;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import callbacks.RecommendationCallback;
import interfaces.SnackBarProvider;

import app.adapters.RecommendationAdapter3;
import app.core.UserSession;

import pk.meltatec.models.RecommendationModel.RecommendationDataModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivity;

public class ReceivedRecommendationsFragment extends Fragment implements ResponseListener, RecommendationCallback {
    RecyclerView recyclerView;
    public int offset = 0;
    SnackBar snackBar;
    View errorView;
    private ProgressBar progressBar;
    private boolean destroyed;
    ImageView noDataImage;
    TextView emptyStateText, emptyStateSubtext;
    Button retryButton;
    private Menu menu;
    int loadCount = 0;
    int itemLimit = Integer.parseInt(Navigator.pageSizeMedium);
    private RelativeLayout parentLayout;
    MainActivity mainActivity;
    /**
     * The adapter is built on this same list instance, so entries added here become visible after
     * the adapter is notified.
     */
    List<RecommendationDataModel> recommendations = new ArrayList<>();
    List<RecommendationDataModel> cachedRecommendations = new ArrayList<>();

    /**
     * False until onEditModeEnabled sets it; onCreateOptionsMenu reads it to decide whether to
     * inflate the save item.
     */
    boolean showSaveMenu;
    public boolean loading = false;

    /**
     * Stays null until the first setupAdapter call, which creates it once; later calls reuse the
     * same adapter.
     */
    RecommendationAdapter3 recommendationAdapter = null;
    ArrayList<Object> pendingItems = new ArrayList<>();
    private int pageIndex = 0;
    private UserSession loadingDialog;
    String lastRequestName = "";
    /**
     * Cleared when the contact-request call fails; no other shown code reads or sets it.
     */
    private boolean awaitingContacts = false;
    RelativeLayout noDataParent;

    private void bindViews(View view) {
        // The host activity must implement SnackBarProvider or this cast throws
        // ClassCastException.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();

        recyclerView = (RecyclerView) view.findViewById(R.id.lv_connections);

        // RecyclerView linear layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A RecyclerView lays out no rows until it has a layout manager, so this has to be set
        // before the adapter is attached.
        recyclerView.setLayoutManager(layoutManager);

        progressBar = (ProgressBar) view.findViewById(R.id.progessBar);

        parentLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);

        errorView = (View) view.findViewById(R.id.error_view);
        // The empty-state views are looked up inside errorView rather than the root, so the layout
        // behind error_view must contain these ids.
        noDataParent = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        noDataImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        emptyStateText = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        emptyStateSubtext = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
    }


    /**
     * shows the passed message in a snack bar
     */
    private void showError(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }


    private void setupAdapter() {
        // The first call creates the adapter and attaches it to recyclerView. Later calls attach
        // the existing adapter to recyclerView and refresh it. Because bindViews sets recyclerView,
        // it must run first.
        if(recommendationAdapter == null){
            recommendationAdapter = new RecommendationAdapter3(getActivity(),recommendations,"3","received");
            recyclerView.setAdapter(recommendationAdapter);
        }else{
            recyclerView.setAdapter(recommendationAdapter);
            recommendationAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // mainActivity is assigned only for a MainActivity host and stays null otherwise.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items that are already in the menu from stacking with these. The
        // save item and the stored menu reference appear only after onEditModeEnabled has set
        // showSaveMenu.
        menu.clear();
        if(showSaveMenu) {
            inflater.inflate(R.menu.save, menu);
            this.menu = menu;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.received_recommendation_list_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        loadingDialog = new UserSession(getActivity());

        ((BaseActivity) getActivity()).enableBackArrow();
        // bindViews must run before setupAdapter, which uses recyclerView.
        bindViews(rootView);

        setupPlaceholders();
        logScreenView();
        // The list field outlives the view when the same fragment instance builds its view again,
        // for example when returning from the back stack, so this check stops fourteen more
        // entries from being added.
        if (recommendations.isEmpty()) {
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        addDummyRecommendation();
        }
        setupAdapter();

        return rootView;
    }

    int nextId = 0;
    /**
     * Appends one fixed sample entry without notifying the adapter. The id is evaluated left to
     * right as an int sum and then a string, so the first call gives "100" and the fourteenth
     * gives "113".
     */
    public void addDummyRecommendation(){
        RecommendationDataModel recommendation = new RecommendationDataModel();
        recommendation.setId(nextId+100+"");
        recommendation.setRecommendation_text("Attention Jobseekers, Join the Whatsapp Group for Hotel, Oil and Gas, IT, Sales, Marketing and Dubai base Jobs industry jobs and updates. We are having some of the global clients and they wants to hire Active candidates which are looking to change and can join immediately.");
        recommendation.setFirst_name("Alex");
        recommendation.setLast_name("Morgan");
        recommendation.setJob_title("Software Quality Assurance");
        recommendation.setCompany_name("Example Corp Inc");
        recommendation.setPhoto("https://media.example/photos/profile.jpg");
        recommendation.setRecommendation_date("Jun 7, 2017");
        recommendation.setRecommendation_relation("Sam was senior to you but didn’t manage directly.");
        recommendations.add(recommendation);
        nextId++;
    }

    @Override
    public void onEditModeEnabled(){
        showSaveMenu = true;
        // invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, which now
        // inflates the save item. The fragment must be attached here, or getActivity() is null.
        getActivity().invalidateOptionsMenu();
    }

    private void setupPlaceholders() {
    }

    private void logScreenView() {
        Navigator.isRtl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The save item is consumed here without any further action.
            case R.id.menu_save:
                return true;
            case android.R.id.home:
                // With an empty back stack, control falls through to default and the superclass
                // decides.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onRequestSucceeded(String tag, String requestName, Navigator.ApiRequest requestType, String responseString) {

    }

    @Override
    public void onRequestFailed(String tag, String requestName, Navigator.ApiRequest requestType, String serverURL, String errorMessage, int httpErrorCode) {
        // Recorded before the destroyed check, so the name is kept even when the rest of the
        // handling is skipped.
        this.lastRequestName = requestName;

        if (destroyed) {
            return;
        }

        // The progress bar is hidden on every failure that reaches this point, whatever the
        // request was.
        progressBar.setVisibility(View.GONE);

        // A contact-request failure only clears awaitingContacts without a message; any other
        // request shows the server's errorMessage in the snack bar.
        if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_contact_request))) {
            awaitingContacts = false;
        } else {
            showError(errorMessage);
        }
    }
}
