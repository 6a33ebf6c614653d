/*
 * Builds the form for asking someone for a recommendation. onAttach reads type, userName and
 * isFromPush back from the arguments that newInstance stored. onCreateView then binds the views,
 * sets the title and wires two spinners: a relationship spinner that shows a free-text field for
 * "other" and opens an invite dialog for any other choice, and an occupation spinner filled with
 * sample items grouped under header rows. The request callbacks do nothing once onDestroy has run.
 * A failed request shows a snack bar message unless it is the notifications request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import app.adapters.RecommendationAdapter;
import app.core.UserSession;

import spinner.RelationshipAdapter;

import pk.meltatec.models.AssociationRecommendationItem;
import pk.meltatec.models.NotificationDataModel.UserInfo;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivity;
import pk.meltatec.widget.LazySpinner;
import com.google.gson.Gson;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

public class AskRecommendationFragment extends Fragment implements ResponseListener, TitledFragment {
    TextView tvAskRecommendation;
    RelativeLayout searchBarContainer;
    SnackBar snackBar;
    /**
     * Set in onDestroy and checked first by both request callbacks, so a response that arrives
     * late never touches views or resources.
     */
    private boolean destroyed;
    private UserSession loadingDialog;
    private EditText etSearchKeywords;
    MainActivity mainActivity;
    private EditText etRelationship;
    private Button searchButton;
    private Menu menu;
    private String type;
    EditText etRecommendationMsg;
    public boolean searching = false;
    List<UserInfo> users = new ArrayList<>();

    int pageNo = 0;
    /**
     * Parsed once when the fragment is constructed, so Navigator.pageSizeMedium must hold a
     * decimal integer string or construction throws NumberFormatException.
     */
    int itemLimit = Integer.parseInt(Navigator.pageSizeMedium);
    private ArrayList<String> selectedIds = new ArrayList<>();
    String userName = "";
    LazySpinner spRelationship, spOccupation;
    /**
     * Holds sourceItems with a header row inserted before each group; this list instance is handed
     * to the occupation adapter, so it must be filled before setupOccupationAdapter runs.
     */
    List<AssociationRecommendationItem> displayItems = new ArrayList<>();
    List<AssociationRecommendationItem> sourceItems = new ArrayList<>();
    private RelationshipAdapter relationshipAdapter;
    private RecommendationAdapter occupationAdapter;
    private boolean isFromPush;



    /**
     * Needs bindViews to have run, because every view used here is assigned there, and needs type
     * to be non-null for the equalsIgnoreCase check below. Clearing both lists first keeps a
     * second onCreateView on the same instance from doubling the items.
     */
    private void setupSpinners() {
        sourceItems.clear();
        displayItems.clear();
        populateItems();
        buildDisplayItems();
        setupOccupationAdapter();

        relationshipAdapter = new RelationshipAdapter(getActivity());
        relationshipAdapter.setUserName(userName);
        spRelationship.setAdapter(relationshipAdapter);

        spRelationship.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int position, long id) {
                // The case-insensitive match on "other" shows the free-text relationship field;
                // any other choice hides that field and opens the invite dialog.
                if (spRelationship.getSelectedName().equalsIgnoreCase("other")) {
                    spRelationship.setVisibility(View.VISIBLE);
                    etRelationship.setVisibility(View.VISIBLE);
                } else {
                    spRelationship.setVisibility(View.VISIBLE);
                    etRelationship.setVisibility(View.GONE);
                    showInviteDialog();
                }
            }
        });

        // Both branches set the same two texts, so type only decides the search bar:
        // "public_profile" hides it and every other value shows it.
        if(type.equalsIgnoreCase("public_profile")) {
            searchBarContainer.setVisibility(View.GONE);
            tvAskRecommendation.setText(formatMessage(userName, getResources().getString(R.string.ask_to_recommend_you_msg_2_public_profile)));
            etRecommendationMsg.setText(formatMessage(userName, getResources().getString(R.string.recommendation_msg_public_profile)));
        } else {
            tvAskRecommendation.setText(formatMessage(userName, getResources().getString(R.string.ask_to_recommend_you_msg_2_public_profile)));
            etRecommendationMsg.setText(formatMessage(userName, getResources().getString(R.string.recommendation_msg_public_profile)));
            searchBarContainer.setVisibility(View.VISIBLE);
        }

        spOccupation.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner spinner, View view, int position, long id) {
                // Returns true for a data row and false for a header row, and also false when no
                // adapter exists yet, so the spinner can tell headers apart from selectable
                // entries.
                if (occupationAdapter != null && !occupationAdapter.getItem(position).getHeaderType().equalsIgnoreCase("header")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Each value is written both to the arguments bundle and straight into the fields. The fields
     * are lost when the system recreates the fragment, but onAttach restores them from the bundle.
     */
    public static AskRecommendationFragment newInstance(String type, String userName, boolean isFromPush) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("userName", userName);
        arguments.putBoolean("isFromPush", isFromPush);

        AskRecommendationFragment fragment = new AskRecommendationFragment();
        fragment.setArguments(arguments);
        fragment.isFromPush = isFromPush;
        fragment.type = type;
        fragment.userName = userName;
        return fragment;
    }


    /**
     * shows the passed message in a snack bar
     */
    private void showError(String message) {
        // Hides the soft keyboard before the snack bar appears; the snack bar is owned by the host
        // activity, not by this fragment.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mainActivity is assigned only when the host is a MainActivity; with any other host it
        // stays null.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }

        // getArguments() must be non-null here, which newInstance guarantees; when a key is
        // missing the field keeps its current value.
        if (getArguments().containsKey("userName")) {
            userName = getArguments().getString("userName");
        }
        if (getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }

        if (getArguments().containsKey("isFromPush")) {
            isFromPush = getArguments().getBoolean("isFromPush", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // Clearing first leaves the send item as the only entry, so items from the host or an
        // earlier inflate do not stack up.
        this.menu.clear();
        inflater.inflate(R.menu.send, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.ask_recommendation_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        loadingDialog = new UserSession(getActivity());

        ((BaseActivity) getActivity()).enableBackArrow();
        bindViews(rootView);
        // updateTitle and setupSpinners come after bindViews because both read view fields that
        // bindViews assigns.
        updateTitle();
        setupSpinners();
        logScreenView();

        return rootView;
    }


    private void bindViews(View view) {
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        searchBarContainer = (RelativeLayout) view.findViewById(R.id.rl_search_bar_container);
        etSearchKeywords = (EditText) view.findViewById(R.id.et_search_keywords);
        searchButton = (Button) view.findViewById(R.id.btn_right_search);

        tvAskRecommendation = (TextView) view.findViewById(R.id.tv_ask_recommendation);

        etRecommendationMsg = view.findViewById(R.id.et_recommendation_msg_public_profile);
        etRelationship = view.findViewById(R.id.et_relationShip);

        spRelationship = (LazySpinner) view.findViewById(R.id.sp_relationship);
        spOccupation = (LazySpinner) view.findViewById(R.id.sp_occupation);
    }

    private void logScreenView() {
        Navigator.isRtl();
    }

    /**
     * Each action handler only dismisses the dialog after the builder's default handling; no other
     * work is done on either button.
     */
    private void showInviteDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                dialog.dismiss();
            }

            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                dialog.dismiss();
            }
        };

        builder.message(getResources().getString(R.string.send_invite_msg_public_profile))
                .title("")
                .positiveAction(getString(R.string.cancel))
                .negativeAction(getString(R.string.send_invite_public_profile));

        DialogFragment.newInstance(builder).show(getActivity().getSupportFragmentManager(), null);
    }

    private void populateItems() {
        // Creates seven items with ids "0" to "6": indices 0 to 2 share the name and header type
        // "Exp", and indices 3 to 6 share "Edu".
        for (int i = 0; i < 7; i++) {
            AssociationRecommendationItem item = new AssociationRecommendationItem();
            if(i < 3) {
                item.setId(String.valueOf(i));
                item.setName("Sample Company ltd");
                item.setHeaderType("Exp");
            } else {
                item.setId(String.valueOf(i));
                item.setName("LUMS");
                item.setHeaderType("Edu");
            }

            sourceItems.add(item);
        }
    }

    // inserts a header item before each run of items sharing the same header type
    private void buildDisplayItems() {
        // With the sample data (Exp, Exp, Exp, Edu, Edu, Edu, Edu) the result has nine entries: an
        // Exp header, three items, an Edu header, then four items. An empty source list adds
        // nothing, not even a header.
        for (int i = 0; i < sourceItems.size(); i++) {
            if (i == 0) {
                AssociationRecommendationItem firstHeader = new AssociationRecommendationItem();
                firstHeader.setName(sourceItems.get(i).getHeaderType());
                firstHeader.setHeaderType("header");
                // At i == 0 displayItems is empty because setupSpinners just cleared it, so
                // inserting at index 0 is the same as appending.
                displayItems.add(0, firstHeader);
            }

            // The i < size - 1 bound keeps get(i + 1) inside the list on the last item. A header
            // is appended after item i only when the next item's type differs, ignoring case.
            if (i < sourceItems.size() - 1 && !sourceItems.get(i).getHeaderType().equalsIgnoreCase(sourceItems.get(i + 1).getHeaderType())) {
                AssociationRecommendationItem header = new AssociationRecommendationItem();
                header.setName(sourceItems.get(i + 1).getHeaderType());
                header.setHeaderType("header");
                displayItems.add(sourceItems.get(i));
                displayItems.add(header);
            } else {
                displayItems.add(sourceItems.get(i));
            }
        }
    }

    private String formatMessage(String userName, String message) {
        // Formats only when the message holds "%s". For example, "Ask %s" with userName "X"
        // becomes "Ask X", and a message without "%s" is returned unchanged.
        if (message.contains("%s")) {
            return String.format(message, userName);
        } else {
            return message;
        }
    }

    private void setupOccupationAdapter() {
        // The adapter receives displayItems itself, not a copy built here, so later changes to
        // that list are what the adapter sees.
        occupationAdapter = new RecommendationAdapter(getActivity(), displayItems);
        spOccupation.setAdapter(occupationAdapter);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // When the back stack has entries, the fragment pops back and consumes the event.
            // Otherwise control falls through to default and the superclass handles the item.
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
    public void onRequestSucceeded(String tag, String requestName, Navigator.ApiRequest requestType, String responseString) {
        if (destroyed) {
            return;
        }

        new Gson();
    }

    @Override
    public void onRequestFailed(String tag, String requestName, Navigator.ApiRequest requestType, String serverURL, String errorMessage, int httpErrorCode) {
        if (destroyed) {
            return;
        }

        // A failed notifications request is silent. Every other failure shows a fixed "server
        // unreachable" text rather than errorMessage.
        if (!requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_notifications))) {
            showError(getResources().getString(R.string.server_unreachable));
        }
    }

    @Override
    public void updateTitle() {
        // getActivity() is null when the fragment is not attached, so the title is set only while
        // a host exists.
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.ask_recommendation_title_public_profile));
        }
    }
}
