/*
 * Lets the user find people to connect with from three sources: the device address book (emails,
 * phone numbers and Google profile links), Facebook friends fetched through the Graph API, and a
 * server search by shared work experience, education or both. Device entries and Facebook ids are
 * sent to the server in slices of contactsPageSize by loadContactsPage. onRequestSucceeded keeps
 * sending further slices while fewer than minContactsToShow matches have come back. Matches
 * accumulate in inviteContacts, which backs the list adapter, and professional search results load
 * further pages when the list is scrolled to its end. Rows picked through selectContact are posted
 * by sendRequest, and a failed contacts request switches to an error view whose retry button
 * repeats the request named by lastRequestName.
 */
package app.companies;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.AssociationAdapter2;
import app.adapters.InviteContactAdapter;
import app.core.FieldListener;
import app.core.UserSession;
import params.RequestParam;
import interfaces.BackHandler;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.InviteContactsModel.InviteContactModel;
import pk.meltatec.models.InviteContactsModel.InviteContactModel_;
import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.InviteFriendslActivity;
import pk.meltatec.widget.LazySpinner;
import com.google.gson.Gson;

/**
 * Also serves as the network response listener, back handler and cursor loader callback for its
 * own screen, so every API reply and permission result is routed back into this one object.
 */
public class InviteContactsFragment extends Fragment implements TitledFragment, FieldListener, BackHandler, ResponseListener,LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Name of the request whose reply last succeeded; the scroll listener compares it with the
     * professional search resource name to decide whether scrolling should load another page.
     */
    String requestName;
    private InviteFriendslActivity hostActivity;
    private UserSession sessionManager;
    private View progressView;
    private SnackBar snackBar;
    private View mainContentView;
    private Spinner workSpinner;
    private Spinner educationSpinner;
    private LinearLayout buttonsLayout;
    private TextView contactsMessageText;
    private View separatorView;
    private RelativeLayout listParent;
    ListView contactsListView;
    private View phoneBookImportButton;
    private LinearLayout addEducationsLayout;
    private LinearLayout addExperienceLayout;
    private Menu optionsMenu;
    /**
     * Set to true only by loadProfessionalContacts and set back to false by any success or failure
     * callback, so onBackPressed can tell whether that search is still running.
     */
    private boolean isRequestInFlight;
    private ApiRequestTask activeNetworkTask;
    View errorView;
    ImageView errorImage;
    private Button sendRequestButton;
    private LoginButton facebookLoginButton;
    private ViewGroup googleSignInContainer;
    RelativeLayout errorContainer;
    TextView errorHeadingText;
    TextView errorDescription;
    Button retryButton;
    private Button searchButton;
    /**
     * Computed once in onCreateView from the display width minus twice the inbound padding.
     */
    private int contactListWidth;
    private boolean isPermissionPending;
    /**
     * Set when the Google button starts an import and cleared when any contacts response arrives.
     */
    boolean googleImportRequested = false;
    /**
     * Gates both reading phone numbers in readDeviceContacts and uploading the device entries
     * afterwards; cleared when a contacts response arrives.
     */
    boolean phoneBookRequested = false;
    /**
     * Count of contacts responses since the last resetPaging; multiplied by rowsPerPage it gives
     * the start offset of the next professional search page.
     */
    int requestCount = 0;
    /**
     * Parsed once when the fragment is constructed from the same value that
     * loadProfessionalContacts sends as rows, so start offsets line up with the page size the
     * server returns.
     */
    int rowsPerPage = Integer.parseInt(Navigator.pageSizeMedium);
    private List<UserEdu> userEducations = new ArrayList<>();
    private List<UserExp> userExperiences = new ArrayList<>();
    /**
     * Ids the user has ticked in the list; may hold duplicates if the same id is added twice,
     * since no check is made before adding.
     */
    private ArrayList<String> selectedContactIds = new ArrayList<>();
    /**
     * Backing list handed to the adapter by reference; in this class it is only cleared and
     * appended to, so notifyDataSetChanged is enough to show new rows.
     */
    List<InviteContactModel_> inviteContacts = new ArrayList<>();
    InviteContactAdapter contactsAdapter;
    /**
     * Facebook friend ids from the Graph response, cleared after each contacts response and
     * restored from a copy when another slice must be sent.
     */
    List<String> facebookContactIds = new ArrayList<>();
    /**
     * Holds the full Google profile URLs, while deviceContacts holds only the part after the
     * profile path.
     */
    List<String> googlePlusContactIds = new ArrayList<>();
    String facebookUserId = "";
    String facebookToken = "";
    /**
     * Filled in a fixed order: every email first, then phone numbers, then Google profile ids, so
     * the first slices sent may contain only emails.
     */
    ArrayList<ContactEntry> deviceContacts = new ArrayList<>();
    ArrayList<SpinnerOption> spinnerOptions = new ArrayList<>();
    /**
     * Index of the slice of deviceContacts or facebookContactIds being sent; set back to 0 when
     * paging through slices stops.
     */
    int contactsPage = 0;
    /**
     * Slice size for uploads: page 2 covers indices 200 to 299.
     */
    int contactsPageSize = 100;
    /**
     * Slice paging continues while fewer matches than this have accumulated in inviteContacts.
     */
    int minContactsToShow = 10;
    /**
     * Total rows the server reports for the current results; only overwritten when the response
     * carries a non-empty count.
     */
    private int totalContactCount = 0;
    /**
     * Value of the chosen work spinner option, such as "experience"; reused for scroll paging and
     * for retry.
     */
    String selectedFilter = "";
    GraphRequest friendsRequest;
    /**
     * Set on both success and failure so the retry button can repeat the request that last ran.
     */
    String lastRequestName = "";
    /**
     * Must receive every onActivityResult so the Facebook login result reaches the callback
     * registered on the login button.
     */
    public CallbackManager callbackManager;
    LoginResult loginResult = null;
    String searchQuery ="";
    MenuItem selectAllItem;
    MenuItem unselectAllItem;
    /**
     * Column list for the cursor loader over the contacts data table; the name, ids, MIME type and
     * generic data columns.
     */
    @SuppressLint("InlinedApi")
    private static final String[] contactProjection = {
            ContactsContract.CommonDataKinds.StructuredName._ID,
            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID,
             ContactsContract.CommonDataKinds.StructuredName.LOOKUP_KEY,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Identity.DATA1,
            ContactsContract.CommonDataKinds.Nickname.DATA2,
            ContactsContract.CommonDataKinds.Nickname.DATA3,
            ContactsContract.CommonDataKinds.Nickname.DATA4,
            ContactsContract.CommonDataKinds.Nickname.DATA5,
            ContactsContract.CommonDataKinds.Nickname.DATA6,
            ContactsContract.CommonDataKinds.Nickname.DATA7,
            ContactsContract.CommonDataKinds.Nickname.DATA8,
            ContactsContract.CommonDataKinds.Nickname.DATA9,
            ContactsContract.CommonDataKinds.Nickname.DATA10,
            ContactsContract.CommonDataKinds.Nickname.DATA11,
            ContactsContract.CommonDataKinds.Nickname.DATA12,
            ContactsContract.CommonDataKinds.Nickname.DATA13,
            ContactsContract.CommonDataKinds.Nickname.DATA14,
            ContactsContract.CommonDataKinds.Nickname.DATA15
    };

    /**
     * One work spinner entry: the label is shown, the value is sent as the search type.
     */
    public class SpinnerOption{

        String label;
        String value;

        /**
         * Takes the value first and the label second, the opposite of the field order.
         */
        public SpinnerOption(String value,String label) {
            this.label = label;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * One device identifier; type is "email", "phoneNo" or "gplus", matched case-insensitively
     * when slices are split for upload.
     */
    private class ContactEntry{
        String value="";
        String type = "";

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }


    }

// ****************************************** Listeners ***************** //

    private void showMessage(String msg) {

        // Hides the keyboard first so the snack bar is not covered by it.
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(msg);
        snackBar.show();

    }

    /**
     * Needs bindViews to have run, since every view used here must exist, and spinnerOptions must
     * already be filled before setupSpinner binds them.
     */
    private void setupListeners() {


        contactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when the last row is visible and no page load has been flagged since
                // the last scroll callback.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !Navigator.pageRequestPending) {
                    // For example, with rowsPerPage 20 and two responses received, the next start
                    // is 40 and is requested only while the server total is above 40.
                    if (requestCount * rowsPerPage < totalContactCount) {
                        if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_professional_contacts))) {
                            loadProfessionalContacts(selectedFilter, String.valueOf(requestCount * rowsPerPage));
                        }else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_social_contacts))) {

                        }else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_professional_contacts))) {

                        }
                        // Blocks a second load from the same bottom position until onScroll fires
                        // again.
                        Navigator.pageRequestPending = true;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Any scroll movement re-arms the bottom check above.
                Navigator.pageRequestPending = false;
            }
        });

        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes inviteContacts directly, which holds because that list
                // backs the adapter.
                if(inviteContacts != null && inviteContacts.size() > 0) {
                    Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                    intent.putExtra("userId", inviteContacts.get(position).getUserId());
                    startActivity(intent);
                }
            }
        });

        googleSignInContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both import buttons go through the same consent dialog, so this flag records
                // which source started it.
                googleImportRequested = true;
                requestContactsPermission();
            }
        });


        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions, fragment and callback are set on the button at click time, before
                // the SDK starts its login flow.
                facebookLoginButton.setReadPermissions("user_friends", "read_custom_friendlists");
                facebookLoginButton.setFragment(InviteContactsFragment.this);
                facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Keeps the access token values and the login result for the friends
                        // request that follows.
                        facebookUserId = loginResult.getAccessToken().getToken();
                        facebookToken = loginResult.getAccessToken().getUserId();
                        InviteContactsFragment.this.loginResult = loginResult;

                        // First asks for the user's own profile to obtain the id, and only that
                        // callback starts fetchFacebookFriends, so the two requests run one after
                        // another.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            String id = object.getString("id");
                                            String name = object.getString("name");
                                            fetchFacebookFriends(InviteContactsFragment.this.loginResult,id);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        // No fields are requested, so the response is read only for id and name.
                        Bundle parameters = new Bundle();
                          request.setParameters(parameters);
                          request.executeAsync();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the "-100" placeholder from initSpinnerOptions, so a real choice
                // is required before searching.
                if (workSpinner.getSelectedItemPosition()>0){
                    if(spinnerOptions != null && spinnerOptions.size() >0 ) {
                        selectedFilter = spinnerOptions.get(workSpinner.getSelectedItemPosition()).getValue();
                    }
                    // Starts at offset 0; this click does not call resetPaging, but choosing a
                    // spinner entry already did.
                    loadProfessionalContacts(selectedFilter,"0");
                }else{
                    showMessage(getActivity().getResources().getString(R.string.please_select_option));
                }
            }
        });

        sendRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent with an empty selection; a snack bar asks for a choice instead.
                if(selectedContactIds.size() >0) {
                    sendRequest();
                }else{
                    showMessage(getActivity().getResources().getString(R.string.please_select_option));
                }
            }
        });

        phoneBookImportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneBookRequested = true;
                requestContactsPermission();
            }
        });

        educationSpinner.setOnItemClickListener(new com.rey.material.widget.Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(com.rey.material.widget.Spinner spinner, View view, int position, long id) {
                // A new choice starts paging over, so older results are not mixed with the next
                // search.
                resetPaging();
                educationSpinner.setSelection(position);
                return true;
            }
        });

        workSpinner.setOnItemClickListener(new com.rey.material.widget.Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(com.rey.material.widget.Spinner spinner, View view, int position, long id) {
                // Same reset as for the education spinner, since this spinner drives the search
                // type.
                resetPaging();
                workSpinner.setSelection(position);
                return true;
            }
        });

        // Runs last so the spinner adapter sees the options added in initSpinnerOptions.
        setupSpinner();
    }

// ******************************************** Read Device Data ************* //


    private void loadContactsPage(String contactsSource,int page){
        // Builds one slice for the given source and sends it; contactsSource picks the upload
        // call.
        List<String> contactsValues = new ArrayList<>(contactsPageSize);

        if(contactsSource.equalsIgnoreCase("facebook_contacts")){
                // A slice is cut only when there are more ids than one page and the page start
                // lies inside the list; with 250 ids, page 1 sends indices 100 to 199 and page 2
                // sends 200 to 249. With 100 or fewer ids the whole list is sent whatever the
                // page.
                if(facebookContactIds.size() > contactsPageSize && facebookContactIds.size() > page * contactsPageSize) {
                    for (int i = page * contactsPageSize;i<facebookContactIds.size();i++) {
                        if(i==(page + 1) * contactsPageSize)
                            break;
                        contactsValues.add(facebookContactIds.get(i));
                    }
                    uploadSocialContacts(contactsSource, contactsValues);
                }else{
                    uploadSocialContacts(contactsSource, facebookContactIds);
                }

        }else if(contactsSource.equalsIgnoreCase("phonebook_contacts")) {
            List<String> deviceContactsPhones = new ArrayList<>();
            List<String> deviceContactsMails = new ArrayList<>();
            List<String> deviceContactsGplus = new ArrayList<>();
            // Walks indices page*100 up to the next page start or the end of the list, sorting
            // each entry by type; with 150 entries, page 1 covers 100 to 149.
            for (int i = page * contactsPageSize;i<deviceContacts.size();i++) {
                if(i==(page + 1) * contactsPageSize)
                    break;
                if (deviceContacts.get(i).getType().equalsIgnoreCase("phoneNo")) {
                    deviceContactsPhones.add(deviceContacts.get(i).getValue());
                } else if (deviceContacts.get(i).getType().equalsIgnoreCase("email")) {
                    deviceContactsMails.add(deviceContacts.get(i).getValue());
                }else if(deviceContacts.get(i).getType().equalsIgnoreCase("gplus")){
                    deviceContactsGplus.add(deviceContacts.get(i).getValue());
                }
            }
            // Called even when a slice yields empty lists, which are then sent as empty JSON
            // arrays.
            uploadPhoneBookContacts(contactsSource, deviceContactsPhones, deviceContactsMails,deviceContactsGplus);
        }
    }

    /**
     * Clears only the response counter and the shown rows; contactsPage, totalContactCount and the
     * selection are left as they are.
     */
    private void resetPaging(){
        requestCount = 0;
        inviteContacts.clear();
    }

    private void requestContactsPermission() {

        // Asks the user to agree to contact import before the runtime permission is checked.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.get_contacts_title_network));
        builder.setMessage(getString(R.string.get_contacts_msg_network));

        builder.setPositiveButton(getString(R.string.agree_network),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // When this returns true the contacts are read at once; the code 1109 is
                        // the one onRequestPermissionsResult handles to read them later.
                        if (Navigator.checkPermission(getActivity(), Manifest.permission.READ_CONTACTS, 1109, getString(R.string.grant_permission_storage))) {
                            readDeviceContacts();
                        }else{
                            isPermissionPending=false;
                        }
                    }
                });

        builder.show();

    }

//****************************************** Init View ********************** //

    private void bindViews(View rootView) {

        // Prefers the host activity's snack bar when it offers one, otherwise uses the one in this
        // layout.
        if(getActivity() instanceof SnackBarProvider){
            snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        }else{
            snackBar = (SnackBar) rootView.findViewById(R.id.main_sn);
        }
        progressView = rootView.findViewById(R.id.progressview);
        mainContentView = rootView.findViewById(R.id.svMainLayout);
        phoneBookImportButton = rootView.findViewById(R.id.btn_import_phone_book);
        addEducationsLayout = (LinearLayout) rootView.findViewById(R.id.vg_add_educations);
        addExperienceLayout = (LinearLayout) rootView.findViewById(R.id.vg_add_experience);
        sendRequestButton = (Button) rootView.findViewById(R.id.btnSendRequest);
        listParent = (RelativeLayout) rootView.findViewById(R.id.ll_listview_parent);
        googleSignInContainer = (ViewGroup) rootView.findViewById(R.id.vg_sign_in_google_plus);
        workSpinner = (Spinner) rootView.findViewById(R.id.sp_work_experience);
        contactsListView = (ListView) rootView.findViewById(R.id.lv_connections);
        // Stored through the Spinner field type, so only Spinner methods are used on it here.
        educationSpinner = (LazySpinner) rootView.findViewById(R.id.sp_education);
        searchButton = (Button) rootView.findViewById(R.id.btnSearch);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.ll_btn_view);
        contactsMessageText = (TextView) rootView.findViewById(R.id.tv_contacts_msg);
        separatorView = rootView.findViewById(R.id.seperator);
        // The results list stays hidden until a contacts response brings rows.
        listParent.setVisibility(View.GONE);


        facebookLoginButton = (LoginButton) rootView.findViewById(R.id.login_button);

        errorView = rootView.findViewById(R.id.error_view);
        errorContainer = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorHeadingText = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorDescription = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        retryButton = (Button) errorView.findViewById(R.id.retry);

    }

    private void fetchFacebookFriends(LoginResult loginResult,String id){

        // Graph path for the friend list of the id returned by the profile request.
        String url = "/"+id+"/friends/";
        friendsRequest = new GraphRequest(
                loginResult.getAccessToken(),
                url,
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject currentData = response.getJSONObject();
                        JSONArray friendsData = null;
                        try {
                            // A JSONException anywhere in parsing skips both the remaining friends
                            // and the upload below.
                            friendsData = currentData.getJSONArray("data");

                        for(int i=0; i<friendsData.length(); i++)
                        {
                            JSONObject currentFriend = friendsData.getJSONObject(i);
                            String userId = currentFriend.getString("id");
                            facebookContactIds.add(userId);

                        }

                            // Starts slice paging at the current contactsPage, or reports that no
                            // contacts were found.
                            if (facebookContactIds.size() > 0) {
                                loadContactsPage("facebook_contacts",contactsPage);
                            }else{
                                showMessage(getResources().getString(R.string.no_contact_found_network));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        friendsRequest.executeAsync(); // this line will execute the request

        // Runs right after the friends request is queued, not after its callback completes.
        LoginManager.getInstance().logOut();
    }

    private void initSpinnerOptions() {
        // The placeholder must stay at index 0 because the search button treats position 0 as no
        // choice; hostActivity is set in onAttach, which runs before onCreateView calls this.
        spinnerOptions.add(new SpinnerOption("-100", hostActivity.getResources().getString(R.string.please_choose_one)));
        spinnerOptions.add(new SpinnerOption("experience","Experience"));
        spinnerOptions.add(new SpinnerOption("education","Education"));
        spinnerOptions.add(new SpinnerOption("both","Both"));
    }


    private void setupSpinner(){
        // Binds spinnerOptions by reference to the work spinner.
        spinnerAdapter = new AssociationAdapter2(getActivity(), spinnerOptions);
        workSpinner.setAdapter(spinnerAdapter);
    }

    private AssociationAdapter2 spinnerAdapter;



    private void refreshContactsList(){
        // The adapter is created on first use and reused afterwards, since it holds the same
        // inviteContacts list.
        if(contactsAdapter == null) {
            contactsAdapter = new InviteContactAdapter(getActivity(), this, inviteContacts);
            contactsListView.setAdapter(contactsAdapter);
        }else{
            contactsAdapter.notifyDataSetChanged();
        }


    }

//********************************************  Network Tasks *********************** //

    @Override
    public void onRequestFailed(final String errorResponse, String requestName, Navigator.ApiRequest task, String requestedFrom, String requestedFor, int resourceCode) {
        // Clears the in-flight flag so a later back press does not try to stop a finished search.
        this.isRequestInFlight = false;
        this.lastRequestName = requestName;
        // A failed contacts request replaces the whole screen with the error view; any other
        // failure only shows a snack bar.
        if(requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_contacts)) ||
                requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_social_contacts)) ||
                requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_professional_contacts))){
            mainContentView.setVisibility(View.GONE);
            listParent.setVisibility(View.GONE);
            // An empty error type falls into the server-unreachable text with the retry button
            // shown.
            showErrorView("","","");
        }else{
            showMessage(hostActivity.getResources().getString(R.string.server_unreachable));
        }
    }

    public void selectContact(String id,String action){
        // Any action other than "add" removes.
        if(action.equalsIgnoreCase("add")){
            selectedContactIds.add(id);
        }else{
            if(selectedContactIds.size() > 0){
                // Removes the first matching occurrence only.
                selectedContactIds.remove(selectedContactIds.indexOf(id));
            }
        }
    }

    public void sendRequest(){
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog waitDialog = Navigator.showWaitDialog(getActivity(), "");
            // The dialog cannot be dismissed by the user while the request runs.
            waitDialog.setCancelable(false);
            ArrayList<RequestParam> requestParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            byte[] byteArray;
            try {
                requestParams.add(new RequestParam("user_id", sessionManager.getUserId()));
                requestParams.add(new RequestParam("appKey", Navigator.clientKey));
                requestParams.add(new RequestParam("appId", Navigator.appId));
                requestParams.add(new RequestParam("lang", Navigator.getLanguage()));

                // The ids are written as a JSON array string, and its bytes are Base64 encoded
                // with default flags; two ids "7" and "9" become the text ["7","9"] before
                // encoding.
                for (int i = 0; i < selectedContactIds.size(); i++) {
                    jsonArray.put(selectedContactIds.get(i));
                }

                byteArray = jsonArray.toString().getBytes();
                postParams.put("request_id", Base64.encodeToString(byteArray, 0, byteArray.length, 0));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = getResources().getString(R.string.rest_post_send_friend_request);
            Navigator.ApiRequest task = new Navigator.ApiRequest();
            task.method = "POST";
            task.function = url;
            task.getParams = requestParams;
            task.postParams = postParams;
            Navigator.pendingGradeName = url;

            ApiRequestTask getHomeData = new ApiRequestTask();
            getHomeData.setDialog(waitDialog);
            getHomeData.setListener(this);
            getHomeData.url = url;
            // The success branch for this request name in onRequestSucceeded finishes the
            // activity.
            getHomeData.execute(task);
        } else {
            showMessage(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Only this request is tracked in activeNetworkTask and isRequestInFlight, so
     * onBackPressed can stop only a professional search.
     */
    public void loadProfessionalContacts(String type,String start){
        // Offline, only a snack bar is shown; this request does not switch to the error view.
        if (Navigator.isNetworkConnected(getActivity())) {
            // Unlike the uploads, this wait dialog is left cancelable.
            Dialog waitDialog = Navigator.showWaitDialog(getActivity(), "");
            ArrayList<RequestParam> requestParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();

            requestParams.add(new RequestParam("appKey", Navigator.clientKey));
            requestParams.add(new RequestParam("appId", Navigator.appId));
            requestParams.add(new RequestParam("lang", Navigator.getLanguage()));
            requestParams.add(new RequestParam("user_id", sessionManager.getUserId()));


            String url = getResources().getString(R.string.rest_get_related_professional_contacts);
            // Paging values go into the path itself: type "experience" with start "40" gives the
            // resource path followed by ?type=experience&start=40&rows= and the medium page size.
            String apiEndPoint = url+"?type="+type+"&start="+start+""+"&rows="+Navigator.pageSizeMedium;
            try {
                Navigator.ApiRequest task = new Navigator.ApiRequest();
                task.method = "GET";
                task.function = apiEndPoint;
                task.getParams = requestParams;
                task.postParams = postParams;
                Navigator.pendingGradeName = apiEndPoint;

                // Kept in a field, unlike the other requests, so onBackPressed can stop it.
                activeNetworkTask = new ApiRequestTask();
                isRequestInFlight = true;
                activeNetworkTask.setDialog(waitDialog);
                activeNetworkTask.setListener(this);
                // The task url is the bare resource path, without the query string built above.
                activeNetworkTask.url = url;
                Navigator.runApiTask(activeNetworkTask, task);
            }
            catch (Exception e){
                showMessage(getResources().getString(R.string.server_unreachable));
            }
        }else {
            showMessage(getResources().getString(R.string.network_not_available));
        }
    }

    public void uploadPhoneBookContacts(String type,List<String> numbers,List<String> emailIds,List<String> gPlusIds) {
        // The type argument is not read; the endpoint and fields are the same for every call.
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog waitDialog = Navigator.showWaitDialog(getActivity(), "");
            waitDialog.setCancelable(false);
            JSONArray numberArray = new JSONArray();
            JSONArray mailIdsArray = new JSONArray();
            JSONArray gPlusIdsArray = new JSONArray();
            JSONArray facebookIdsArray = new JSONArray();
            byte[] byteArrayNumbers;
            byte[] byteArrayMails;
            byte[] byteArrayGplus;

            ArrayList<RequestParam> requestParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            try {
                requestParams.add(new RequestParam("user_id", sessionManager.getUserId()));
                requestParams.add(new RequestParam("appKey", Navigator.clientKey));
                requestParams.add(new RequestParam("appId", Navigator.appId));
                requestParams.add(new RequestParam("lang", Navigator.getLanguage()));


                for (int i = 0; i < numbers.size(); i++) {
                    numberArray.put(numbers.get(i));
                }
                for (int i = 0; i < emailIds.size(); i++) {
                    mailIdsArray.put(emailIds.get(i));
                }

                byteArrayNumbers = numberArray.toString().getBytes();
                byteArrayMails = mailIdsArray.toString().getBytes();

                // Each list is posted as a Base64 encoded JSON array string, even when empty.
                postParams.put("contact_list", Base64.encodeToString(byteArrayNumbers, 0, byteArrayNumbers.length, 0));
                postParams.put("contact_emails", Base64.encodeToString(byteArrayMails, 0, byteArrayMails.length, 0));

                for (int i = 0; i < gPlusIds.size(); i++) {
                    gPlusIdsArray.put(gPlusIds.get(i));
                }

                byte[] byteArray = gPlusIdsArray.toString().getBytes();
                // Google profile ids go in the same request as phones and emails.
                postParams.put("gplusid", Base64.encodeToString(byteArray, 0, byteArray.length, 0));


            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = getResources().getString(R.string.rest_post_related_contacts);
            Navigator.ApiRequest task = new Navigator.ApiRequest();
            task.method = "POST";
            task.function = url;
            task.getParams = requestParams;
            task.postParams = postParams;
            Navigator.pendingGradeName = url;

            ApiRequestTask getHomeData = new ApiRequestTask();
            getHomeData.setDialog(waitDialog);
            getHomeData.setListener(this);
            getHomeData.url = url;
            getHomeData.execute(task);
        } else {
            // Offline uploads show the error view with the network-settings text, and retry
            // re-sends the phone book slice.
            showErrorView("networkSetting","","");
        }
    }
    public void uploadSocialContacts(String type,List<String> list) {
        // Sends one list for a social source under a field chosen by type.
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog waitDialog = Navigator.showWaitDialog(getActivity(), "");
            JSONArray numberArray = new JSONArray();
            JSONArray mailIdsArray = new JSONArray();
            JSONArray gPlusIdsArray = new JSONArray();
            ArrayList<RequestParam> requestParams = new ArrayList<>();
            JSONObject postParams = new JSONObject();
            byte[] byteArrayNumbers;
            try {
                requestParams.add(new RequestParam("user_id", sessionManager.getUserId()));
                requestParams.add(new RequestParam("appKey", Navigator.clientKey));
                requestParams.add(new RequestParam("appId", Navigator.appId));
                requestParams.add(new RequestParam("lang", Navigator.getLanguage()));

                    // Only "facebook_contacts" and "gplus_contacts" add a field; any other type
                    // posts only the query parameters.
                    if (type.equalsIgnoreCase("facebook_contacts")) {
                        for (int i = 0; i < list.size(); i++) {
                            numberArray.put(list.get(i));
                        }
                        byte[] byteArray = numberArray.toString().getBytes();
                        postParams.put("fbuid", Base64.encodeToString(byteArray, 0, byteArray.length, 0));
                    }else if(type.equalsIgnoreCase("gplus_contacts")){
                        for (int i = 0; i < list.size(); i++) {
                            gPlusIdsArray.put(list.get(i));
                        }

                        byte[] byteArray = gPlusIdsArray.toString().getBytes();
                        postParams.put("gplusid", Base64.encodeToString(byteArray, 0, byteArray.length, 0));
                    }

           } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = getResources().getString(R.string.rest_post_related_social_contacts);
            Navigator.ApiRequest task = new Navigator.ApiRequest();
            task.method = "POST";
            task.function = url;
            task.getParams = requestParams;
            task.postParams = postParams;
            Navigator.pendingGradeName = url;

            ApiRequestTask getHomeData = new ApiRequestTask();
            getHomeData.setDialog(waitDialog);
            getHomeData.setListener(this);
            getHomeData.url = url;
            getHomeData.execute(task);
        } else {
            // Offline, the error view shows the network-settings text.
            showErrorView("networkSetting","","");
        }
    }

    /**
     * Hides the search form and the list and shows the error panel; errorType picks the texts.
     */
    public void showErrorView(String errorType,String imageType,String errorMessage) {

        mainContentView.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);
        contactsMessageText.setVisibility(View.GONE);
        listParent.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        errorHeadingText.setVisibility(View.VISIBLE);
        errorDescription.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        errorDescription.setVisibility(View.VISIBLE);
        // "noData" shows the not-found image and the given message and hides retry, since
        // repeating the request would give the same result.
        if(errorType.equalsIgnoreCase("noData")) {
            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.connections_not_found_network));
            errorHeadingText.setText(getResources().getString(R.string.no_contact_found_network));
            errorDescription.setText(errorMessage);
            retryButton.setVisibility(View.GONE);
        }else{
            errorImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
            errorHeadingText.setText(getString(R.string.network_error_heading));
            // "networkSetting" shows the no-network text; any other value, including empty, shows
            // the server-unreachable text.
            if(errorType.equalsIgnoreCase("networkSetting")){
                errorDescription.setText(getString(R.string.network_not_available));
            }else{
                errorDescription.setText(getString(R.string.server_unreachable));
            }
            retryButton.setText(getString(R.string.no_internet_retry_button));
        }

        // A new listener is set on each call, so retry always acts on the latest lastRequestName.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setVisibility(View.GONE);
                mainContentView.setVisibility(View.VISIBLE);
                // A failed Facebook upload is re-sent from the current slice, if ids are still
                // held.
                if(lastRequestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_social_contacts))){
                    if(facebookContactIds.size() > 0)
                        loadContactsPage("facebook_contacts",contactsPage);
                    else
                        showMessage(getResources().getString(R.string.no_contact_found_network));
                }else if(lastRequestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_contacts))){
                    // A failed phone book upload clears shown rows before re-sending the current
                    // slice.
                    resetPaging();
                    loadContactsPage("phonebook_contacts",contactsPage);
                }else{
                    // Anything else, including a failed professional search, re-runs the search
                    // from offset 0 with the last filter.
                    loadProfessionalContacts(selectedFilter,"0");
                }
            }
        });

    }

// ******************************************** Data Handlers ******************* //

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the contacts data table with contactProjection and no selection, so every data
        // row is returned.
        return new CursorLoader(getActivity(),ContactsContract.Data.CONTENT_URI,contactProjection,null,null,null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        data.moveToFirst();
        while (data.moveToNext()){

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void readDeviceContacts() {

        // Runs its queries on the calling thread and must only be called once READ_CONTACTS is
        // granted.
        ContentResolver resolver = getActivity().getContentResolver();

        // The Contacts table is used only to see whether any contact exists before the other
        // tables are read.
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,null,null,null,null);
        if (cursor.getCount() > 0) {
            // Emails are collected from every contact whether the phone book or the Google button
            // started the import.
            Cursor emailCur = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);

            while (emailCur.moveToNext()) {
                String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                String emailType = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2));
                ContactEntry entry = new ContactEntry();
                entry.setValue(email);
                entry.setType("email");
                deviceContacts.add(entry);
            }
            emailCur.close();

            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String avatarUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                  // HAS_PHONE_NUMBER comes back as a string, so it is parsed before the
                  // comparison.
                  if (Integer.parseInt(cursor.getString(cursor.getColumnIndex( ContactsContract.Contacts. HAS_PHONE_NUMBER))) > 0) {

                    // One phone query per contact id, run only for a phone book import.
                    if(phoneBookRequested) {
                        Cursor pCur = resolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        while (pCur.moveToNext()) {
                            String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            ContactEntry entry = new ContactEntry();
                            entry.setValue(phoneNo);
                            entry.setType("phoneNo");
                            deviceContacts.add(entry);
                        }
                        pCur.close();
                    }
                }

            }

            // Google profile links stored in contact data rows yield Google+ ids
            Cursor dataCursor = resolver.query(ContactsContract.Data.CONTENT_URI,null,null,null,null);
            // Scans every data row's DATA1 for a Google profile link, over http or https.
            while (dataCursor.moveToNext()) {
                String a = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
                Pattern p = Pattern.compile("http://www.google.com/profiles/.*");
                Pattern p2 = Pattern.compile("https://www.google.com/profiles/.*");
                if(a!=null && !a.equals("")) {
                    Matcher m = p.matcher(a);
                    Matcher m2 = p2.matcher(a);
                    if (m.matches()) {
                        // 31 is the length of the http prefix in the pattern above, so only the
                        // part after the profile path is kept as the id.
                        String tempUrl = a.substring(31, a.length());
                        googlePlusContactIds.add(a);
                        ContactEntry entry = new ContactEntry();
                        entry.setValue(tempUrl);
                        entry.setType("gplus");
                        deviceContacts.add(entry);
                    }else if(m2.matches()) {
                        // 32 is the https prefix length, one more than the http one.
                        String tempUrl = a.substring(32, a.length());
                        googlePlusContactIds.add(a);
                        ContactEntry entry = new ContactEntry();
                        entry.setValue(tempUrl);
                        entry.setType("gplus");
                        deviceContacts.add(entry);
                    }

                 }
            }
            dataCursor.close();
        }
        // Closed here on both the empty and non-empty paths.
        cursor.close();

        // Only a phone book import uploads the collected entries; slice paging starts from the
        // current contactsPage.
        if(phoneBookRequested) {
            if(deviceContacts.size() > 0) {
                resetPaging();
                loadContactsPage("phonebook_contacts",contactsPage);
            } else {
                showMessage(getResources().getString(R.string.no_contact_found_network));
            }
        }
    }

// ******************************************** Fragment Callbacks ****************** //

    @Override
    public void updateTitle() {
        // Guarded because the title may be set before the fragment is attached.
        if(getActivity() != null) {
            getActivity().setTitle(getString(R.string.invite_contacts));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes login results on to the Facebook callback registered on the login button.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with a ClassCastException if the fragment is attached to any other activity.
        hostActivity = (InviteFriendslActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the callback manager is created, because the manager
        // belongs to the SDK.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        inflater.inflate(R.menu.select_un_select, menu);

        // Both selection items start hidden; setHasOptionsMenu later decides whether the menu is
        // shown at all.
        selectAllItem = optionsMenu.findItem(R.id.menu_select_all).setVisible(false);
        unselectAllItem = optionsMenu.findItem(R.id.menu_un_select).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.invite_contacts_fragment_layout, container, false);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // deviceScale is the pixel size of one dp; for example, with a 1080 pixel display, a
        // padding of 16 and a scale of 3, the margin is 16*2*3 = 96 and the width 984.
        float deviceScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        float horizontalMargin = getResources().getDimension(R.dimen.size_padding_inbound) * 2 * deviceScale;
        contactListWidth = display.getWidth() - (int) (horizontalMargin);

        Navigator.logScreenView(getActivity(),"InviteContactsFragment");
        // The session must exist before setupListeners, whose buttons send its user id.
        this.sessionManager = UserSession.getInstance(getActivity());
        updateTitle();
        // Options are filled before bindViews and setupListeners so setupSpinner binds a full
        // list.
        initSpinnerOptions();
        bindViews(rootView);
        initNavigation();
        setupListeners();

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes back only when the fragment back stack has entries; otherwise the
                // default handling runs.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 1109:
                    // Reads the contacts only when the first result is a grant; an empty result
                    // array counts as denied.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        readDeviceContacts();
                    }
                else {
                    showMessage(getString(R.string.permission_denied_contacts));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Cleared for every request code, including ones passed to the superclass.
        isPermissionPending=false;
    }




    //*********************************   interface *****************************/*

    /**
     * This is backHandler method
     *
     * @return always true
     */
    @Override
    public boolean onBackPressed() {

        // Three cases: stop a running professional search and close, go from the results list back
        // to the search form, or close the activity.
        if (this.activeNetworkTask != null && isRequestInFlight) {
            this.activeNetworkTask.stopExecution();
            isRequestInFlight = false;
            getActivity().finish();
        } else {
            if(listParent.getVisibility() == View.VISIBLE){
                // Leaving the list restores the form title, drops rows and selection, and hides
                // the selection menu.
                getActivity().setTitle(getString(R.string.invite_contacts_title_network));
                mainContentView.setVisibility(View.VISIBLE);
                listParent.setVisibility(View.GONE);
                resetPaging();
                selectedContactIds.clear();
                setHasOptionsMenu(false);
            }else {
                getActivity().finish();
            }
        }
        return true;
    }

    @Override
    public void onRequestSucceeded(String deCryptedData, final String requestName, final Navigator.ApiRequest task, final String queryString) {
        Gson parser = new Gson();
        // Any reply clears the in-flight flag, even for requests not tracked in activeNetworkTask.
        isRequestInFlight = false;
        this.requestName=requestName;
        this.lastRequestName = requestName;
        if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_profile_get))) {
            ProfileModel profileModelnetwork = parser.fromJson(deCryptedData, ProfileModel.class);
        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_contacts)) ||
                 requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_social_contacts)) ||
                requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_professional_contacts))) {

            // All three contacts requests share one response model and one handling path.
            InviteContactModel myPojo = parser.fromJson(deCryptedData, InviteContactModel.class);
            googleImportRequested = false;
            phoneBookRequested = false;
            // Copies are taken before the shared lists are cleared, so the slice test below can
            // still see how many entries there were.
            List<String> pendingFacebookIds = new ArrayList<>(facebookContactIds);
            ArrayList<ContactEntry> pendingDeviceContacts = new ArrayList<>(deviceContacts);
            deviceContacts.clear();
            facebookContactIds.clear();

            // Counts each contacts response, so after n responses the next scroll page starts at
            // n*rowsPerPage.
            requestCount ++;

            // A missing or empty count keeps the previous total.
            if(myPojo.getResponse().getData().getTotalCount() != null && !myPojo.getResponse().getData().getTotalCount().equalsIgnoreCase("")){
                totalContactCount = Integer.valueOf(myPojo.getResponse().getData().getTotalCount());
            }

            // Rows switch the screen from the search form to the results list and show the
            // selection menu.
            if (myPojo.getResponse().getData().getInviteContacts_list() != null && myPojo.getResponse().getData().getInviteContacts_list().size() > 0) {
                setHasOptionsMenu(true);
                mainContentView.setVisibility(View.GONE);
                listParent.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                contactsMessageText.setVisibility(View.VISIBLE);

                if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_contacts))) {
                    contactsMessageText.setText(getActivity().getResources().getString(R.string.phone_book_contacts_msg_network));
                }else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_social_contacts))) {
                    contactsMessageText.setText(getActivity().getResources().getString(R.string.face_book_contacts_msg_network));
                }else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_professional_contacts))) {
                    // A filter outside the three options leaves the previous message text in
                    // place.
                    if(selectedFilter.equalsIgnoreCase("experience")){
                        contactsMessageText.setText(getActivity().getResources().getString(R.string.experience_contacts_msg_network));
                    }else if (selectedFilter.equalsIgnoreCase("education")){
                        contactsMessageText.setText(getActivity().getResources().getString(R.string.education_contacts_msg_network));
                    }else if (selectedFilter.equalsIgnoreCase("both")){
                        contactsMessageText.setText(getActivity().getResources().getString(R.string.both_contacts_msg_network));
                    }
                }

                // Every response with rows clears the selection, including pages loaded by
                // scrolling.
                selectedContactIds.clear();

                // Rows are appended, so scroll and slice pages build up one list until resetPaging
                // clears it.
                inviteContacts.addAll(myPojo.getResponse().getData().getInviteContacts_list());

                getActivity().setTitle(getString(R.string.add_connections_title_network));

            } else {
                // An empty result shows the server's message and hides the send buttons, text and
                // separator.
                showMessage(myPojo.getResponse().getData().getMsg());
                setHasOptionsMenu(false);
                buttonsLayout.setVisibility(View.GONE);
                contactsMessageText.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
            }
            // Professional results refresh at once, while upload results refresh only when slice
            // paging stops.
            if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_get_related_professional_contacts))) {
                refreshContactsList();
            }

            // With 250 device entries and fewer than 10 matches, page 0 leads to page 1 (250 >
            // 100), then page 2 (250 > 200), then stops (250 > 300 fails); reaching 10 matches
            // earlier also stops.
            if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_contacts))) {
                // This test reads the size held before the clear above, and the entries are
                // restored when another slice is sent.
                if(pendingDeviceContacts.size() > (contactsPage + 1) * contactsPageSize && inviteContacts.size() <  minContactsToShow) {
                    deviceContacts.addAll(pendingDeviceContacts);
                    loadContactsPage("phonebook_contacts", ++contactsPage);
                }else{
                    contactsPage = 0;
                    refreshContactsList();
                }
            }

            // Same slice rule as for the phone book, applied to the Facebook ids.
            if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_related_social_contacts))) {
                // This test reads the size held before the clear above, and the ids are restored
                // when another slice is sent.
                if(pendingFacebookIds.size() > (contactsPage + 1) * contactsPageSize && inviteContacts.size() <  minContactsToShow) {
                    facebookContactIds.addAll(pendingFacebookIds);
                    loadContactsPage("facebook_contacts", ++contactsPage);
                }else{
                    contactsPage = 0;
                    refreshContactsList();
                }
            }

        } else if (requestName.equalsIgnoreCase(getResources().getString(R.string.rest_post_send_friend_request))) {
            // A successful friend request closes the whole activity.
            getActivity().finish();
        }
    }

    private void initNavigation() {
        // The returned value is not kept here.
        Navigator.isRtl();
    }

}
