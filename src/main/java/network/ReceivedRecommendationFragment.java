/*
 * Shows received recommendations in a RecyclerView through RecommendationAdapter2. onCreateView
 * inflates the layout, logs the screen, enables the back arrow and binds the views. On the first
 * creation it appends seven identical sample entries to recommendations before setupAdapter
 * attaches the adapter. Request failures hide the progress bar; a failed contact request clears a
 * pending flag, and any other failure shows a snack bar. After onDestroy the destroyed flag makes
 * failure callbacks return before touching any view.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import interfaces.SnackBarProvider;

import app.core.UserSession;

import app.adapters.RecommendationAdapter2;

import pk.meltatec.models.RecommendationModel.RecommendationDataModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivity;

public class ReceivedRecommendationFragment extends Fragment implements ResponseListener{

    private  UserSession session;
    MainActivity mainActivity;
    RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout parentLayout;
    RelativeLayout errorContainer;
    SnackBar snackBar;
    View errorView;
    ImageView errorImage;
    TextView errorTitle,errorMessage;
    Button retryButton;
    int page = 0;
    /**
     * Parsed once from the pageSizeMedium string when the fragment is constructed; a non-numeric
     * value would throw NumberFormatException there.
     */
    int limit = Integer.parseInt(Navigator.pageSizeMedium);
    public int offset = 0;
    List<RecommendationDataModel> recommendations = new ArrayList<>();
    List<RecommendationDataModel> allRecommendations = new ArrayList<>();
    public boolean loading = false;
    RecommendationAdapter2 adapter = null;
    ArrayList<Object> items = new ArrayList<>();

    private void initViews(View view) {
        // The host activity must implement SnackBarProvider, or this cast throws
        // ClassCastException.
        snackBar= ((SnackBarProvider)getActivity()).getSnackBar();
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_connections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = (ProgressBar) view.findViewById(R.id.progessBar);
        parentLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        errorView = view.findViewById(R.id.error_view);
        errorContainer = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorTitle = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorMessage = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);
    }

    /**
     * Attaches adapter to the recycler view
     */

    private void setupAdapter() {
        // The adapter is created only once. Later calls just refresh it and attach it to the
        // current recycler view, so the adapter is not replaced.
        if(adapter==null) {
            adapter = new RecommendationAdapter2(getActivity(), recommendations,"3","received");
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Displays message to user
     *
     * @param message Text that need to be shown to user
     */

    private void showSnackBarMessage(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }
    /**
     * Set in onDestroy; onRequestFailed checks it so late callbacks leave the views alone.
     */
    private boolean destroyed;

    @Override
    public void onRequestSucceeded(String response, String request, Navigator.ApiRequest apiRequest, String originalResponse) {

    }

    private int pendingCount = 0;
    String lastRequest = "";
    private boolean contactRequestPending = false;
    @Override
    public void onRequestFailed(String networkStatusCode, String request, Navigator.ApiRequest apiRequest, String originalResponse, String errorMessage, int totalConnections) {
        // The request name is recorded even when the fragment is already destroyed, because it is
        // stored before the check.
        lastRequest = request;
        if (destroyed) return;
        progressBar.setVisibility(View.GONE);
        // A failed contact request only clears its pending flag; every other failure shows its
        // error message in the snack bar.
        if (request.equalsIgnoreCase(getResources().getString(R.string.rest_get_contact_request))) {
            contactRequestPending = false;
        } else {
            showSnackBarMessage(errorMessage);
        }
    }

    /**
     * When we attach fragment on parent activity then call first and get parent context
     *
     * @param activity
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity already returns the host after super.onAttach, so this tests the same object
        // that is cast; mainActivity stays null for other hosts.
        if(getActivity() instanceof MainActivity)
        {
            mainActivity=(MainActivity)activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.received_recommendation_list_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        session = new UserSession(getActivity());
        ((BaseActivity)getActivity()).enableBackArrow();
        initViews(view);
        setupEmptyState();
        fetchRecommendations();
        // Samples are added only while the adapter is null, which is the first view creation. A
        // view rebuilt on the same instance keeps the list, so entries are not duplicated, and
        // setupAdapter just refreshes the adapter and attaches it to the new recycler view.
        if (adapter == null) {
            addSampleRecommendation();
            addSampleRecommendation();
            addSampleRecommendation();
            addSampleRecommendation();
            addSampleRecommendation();
            addSampleRecommendation();
            addSampleRecommendation();
        }
        setupAdapter();
        return view;
    }

    private void setupEmptyState() {
    }

    private void fetchRecommendations() {
        Navigator.isRtl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes back only when the back stack has entries; otherwise the superclass
                // handles it.
                if(getActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
                    getActivity().onBackPressed();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Add sample recommendation
     * */
    public void addSampleRecommendation(){
        // Each call appends one new entry with fixed text, name, job, company, photo address, date
        // and relation.
        RecommendationDataModel recommendation = new RecommendationDataModel();
        recommendation.setRecommendation_text("Attention Jobseekers, Join the Whatsapp Group for Hotel, Oil and Gas, IT, Sales, Marketing and Dubai base Jobs industry jobs and updates. We are having some of the global clients and they wants to hire Active candidates which are looking to change and can join immediately.");
        recommendation.setFirst_name("Alex");
        recommendation.setLast_name("Morgan");
        recommendation.setJob_title("Software Quality Assurance");
        recommendation.setCompany_name("Acme Widgets Inc");
        recommendation.setPhoto("https://photos.example/profiles/sample.jpg");
        recommendation.setRecommendation_date("Jun 7, 2017");
        recommendation.setRecommendation_relation("Jordan was senior to you but didn’t manage directly.");
        recommendations.add(recommendation);
    }

}
