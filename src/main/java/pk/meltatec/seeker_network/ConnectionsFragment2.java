/*
 * Shows the signed-in user's connections as a paged RecyclerView and lets the user remove a
 * connection after a confirmation dialog. onCreateView binds the views and requests the first
 * page. Each page and each removal goes out as an ApiRequestTask with this fragment as listener,
 * and onRequestSucceeded and onRequestFailed pick their branch by comparing the returned URL with
 * string resources. The contacts list, pageIndex, total and the loading flag are shared between
 * the request code, the scroll listener and the adapter, which holds the same contacts list. Empty
 * results and network errors swap the list for an error view whose button either retries or opens
 * suggested friends.
 */
package pk.meltatec.seeker_network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ConnectionsRecyclerAdapter;
import app.core.UserSession;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;
import interfaces.ToolbarHost;
import app.widget.DismissCancelListener;

import com.rey.material.app.SimpleDialog;

import network.ProfileBundleBuilder;
import params.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.models.ConnectionsNetworkModel.Contact;
import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.models.ContactRequest.ContactRequest_;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.unfriend.UnfriendConnection;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

public class ConnectionsFragment2 extends Fragment implements ResponseListener,TitledFragment {

    private Toolbar toolbar;
    private String fromSource,connectionType, wallId;
    private UserSession session;
    private ToolbarHost callback;
    /**
     * Guards paging: set true when a connections request starts, and cleared on its success, on
     * its failure, or when the device is offline. The scroll listener only requests another page
     * while it is false, so one request is in flight at a time.
     */
    private boolean loading;
    MainActivity activity;
    public boolean busy = false;
    private AppBarLayout appBarLayout;
    /**
     * Set in onDestroy; both request callbacks return at once when it is true, so late responses
     * never touch views or resources.
     */
    private boolean destroyed;
    /**
     * Related-contact count from the server's totalRelated field. It is sent as contactCount with
     * each removal request, lowered by one when a removal succeeds, and shown as the count text
     * afterwards.
     */
    private Integer relatedCount=0;
    Contact contact;
    public ConnectionsRecyclerAdapter adapter;
    /**
     * The list the adapter was built on; populateAdapter relies on new pages being appended here
     * rather than to a new list.
     */
    List<Contact_> contacts = new ArrayList<>();
    /**
     * Number of pages loaded so far. It is raised only on a successful connections response, and
     * the next request's start offset is pageIndex times pageSize.
     */
    int pageIndex = 0;
    /**
     * Page size parsed from Navigator's string constant; it is used only to compute start offsets,
     * while the request's end field carries the constant itself.
     */
    int pageSize = Integer.parseInt(Navigator.pageSizeMedium);
    RecyclerView connectionsList;
    TextView connectionCount;
    List<ContactRequest_> contactRequests = new ArrayList<>();
    /**
     * Server-reported total; stays null until a connections response carries a non-empty total,
     * and the scroll listener compares contacts.size() against it.
     */
    private Integer total;
    private RelativeLayout searchBarContainer;
    private RelativeLayout listParent;
    private Button searchButton;
    private EditText searchKeywords;
    private Menu menu;
    SnackBar snackBar;
    RelativeLayout noDataParent;
    View errorView;
    ImageView noDataImage;
    TextView noDataText1;
    TextView noDataText2;
    Button retryButton;
    /**
     * Holds the ids awaiting removal. The same list object goes to the confirm dialog and from
     * there to sendUnfriendRequest, and it is cleared when a removal succeeds.
     */
    private ArrayList<String> pendingUnfriendIds = new ArrayList<>();


    /**
     * Hides the soft keyboard, then shows the message on the host activity's shared SnackBar in a
     * multi-line style with no action; bindViews must have run first because snackBar is assigned
     * there.
     */
    private void showErrorSnackBar(String errMessage) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(errMessage);
        snackBar.show();
    }


    /**
     * Builds a cancelable confirm dialog; only the positive action sends the removal, while cancel
     * or dismissal leaves the ids untouched and sends nothing.
     */
    private void showUnfriendConfirm(final ArrayList<String> ids, final String msg) {
        final SimpleDialog builder = new SimpleDialog(getContext());
        builder.message(msg)
                .positiveAction(getContext().getString(R.string.confirm_upper_case))
                .negativeAction(getContext().getString(R.string.cancel))
                .cancelable(true)
                .negativeActionClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        })
                .positiveActionClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is sent before the dialog closes, and it reads ids
                                // at that moment, so later changes to pendingUnfriendIds would
                                // change what is sent.
                                sendUnfriendRequest(ids);
                                builder.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Looks up every view this fragment uses. The scroll listener, the request callbacks and
     * showEmptyState all dereference these fields, so it must run before any of them.
     */
    private void bindViews(View view) {

        appBarLayout =  view.findViewById(R.id.appBar);
        toolbar = view.findViewById(R.id.anim_toolbar);

        // The host activity must implement SnackBarProvider, otherwise this cast throws.
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();

        connectionsList = (RecyclerView) view.findViewById(R.id.lv_connections);
        // A LinearLayoutManager is required because the scroll listener casts the layout manager
        // to it to find the last visible position.
        connectionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        connectionCount = view.findViewById(R.id.tv_connection_count);

        searchBarContainer =  view.findViewById( R.id.rl_search_bar_container);
        listParent= view.findViewById(R.id.ll_listParent);
        connectionCount =  view.findViewById(R.id.tv_connection_count);
        searchKeywords =  view.findViewById(R.id.et_search_keywords);
        searchButton =  view.findViewById(R.id.btn_right_search);


        //  This part is for Network Error
        errorView =view.findViewById (R.id.error_view);
        // These children are looked up inside errorView, not the root view, so the ids must belong
        // to the error layout.
        noDataParent = (RelativeLayout)errorView.findViewById (R.id.noDataFound_Parent);
        noDataImage = (ImageView)errorView.findViewById (R.id.noDataFound_Image);
        noDataText1 = (TextView) errorView.findViewById (R.id.noDataFound_Text1);
        noDataText2 = (TextView) errorView.findViewById (R.id.noDataFound_Text2);
        retryButton = (Button)errorView.findViewById (R.id.retry);

    }

    /**
     * The list argument is used only on the first call, when the adapter is created. Later calls
     * just call adapter.notifyDataSetChanged() and ignore it, so callers must keep appending to the list they first
     * passed in, which here is always contacts.
     */
    private void populateAdapter(List<Contact_> connectionsLists) {
        if (adapter == null) {
            adapter = new ConnectionsRecyclerAdapter (this.getActivity(), ConnectionsFragment2.this,connectionsLists);
            connectionsList.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }



    /**
     * Handles failures of both requests. A failed page load keeps the current list when it has
     * rows and only shows a snackbar; with no rows, the whole list is replaced by the error view.
     */
    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest req, String extra, String message,
                                int statusCode) {
        // ignore responses that arrive after the fragment has been destroyed
        if (destroyed) {
            return;
        }

        if (url.equalsIgnoreCase (getResources ().getString (R.string.rest_post_Connections))) {
            if (contacts != null && contacts.size() > 0) {
                showErrorSnackBar(getResources().getString(R.string.server_unreachable));
            } else {
                // An empty type matches neither noData nor noDataStartNewFlow nor networkSetting,
                // so the error view shows the server-unreachable text with a retry button.
                showEmptyState("", "", "");
            }
            loading = false;
        } else {
            // Any other URL, in practice the removal request, shows the server's message without
            // changing loading.
            showErrorSnackBar(message);
        }

    }


    /**
     * Builds the confirmation text from the display name and replaces any earlier pending id with
     * this one, so only one connection is ever removed per confirmation.
     */
    public void confirmUnfriend(String id, String name, String image) {
        final String msg = "Are you sure you want to remove " + name + " as your friend?";
        pendingUnfriendIds.clear ();
        pendingUnfriendIds.add (id);

        if (pendingUnfriendIds.size() > 0) {
            showUnfriendConfirm(pendingUnfriendIds, msg);
        }
    }

    /**
     * Requests the page starting at the given offset, passed as a string. User id, app key, app id
     * and language go as query parameters and the paging fields go in a JSON body. The result
     * returns through onRequestSucceeded or onRequestFailed; when offline, no request is made.
     */
    public void loadConnections(final String pageIndex) {
        if (Navigator.isNetworkConnected(getActivity())) {
            // Set before the request starts so scrolling cannot queue a second page while this one
            // is pending.
            loading = true;
            final Dialog dlg = Navigator.showWaitDialog(getActivity(), "");
            // Unlike the removal request, the wait dialog here can be cancelled; the dismiss
            // listener below decides what a close does.
            dlg.setCancelable(true);
            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject paramsJson = new JSONObject();
            params.add(new RequestParam("user_id", session.getUserId()));
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            final String URL = getResources ().getString (R.string.rest_post_Connections);

            try {
                // With a page size of 20, after two successful pages the caller passes start 40,
                // and end is sent as the page size constant, not as start plus size.
                paramsJson.put("start", pageIndex);
                paramsJson.put("end", Navigator.pageSizeMedium);
                // wallId comes from the fragment arguments and is null when none were given;
                // org.json's put drops a key whose value is null, so wall_id is then left out of
                // the body.
                paramsJson.put("wall_id", wallId);
                paramsJson.put("data_type",  "prof");
            } catch (JSONException e) {

            }

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "GET";
            request.function = URL;
            request.getParams = params;
            request.postParams = paramsJson;
            // Records the URL in a static field on Navigator before the request runs; this field
            // is shared by every screen.
            Navigator.pendingGradeName = URL;
            ApiRequestTask mApiRequest = new ApiRequestTask();
            mApiRequest.setDialog(dlg);
            mApiRequest.setListener(this);
            mApiRequest.setDismissListener(new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialog, int which) {
                    // action code 2 from the wait dialog leaves this screen
                    if (which == 2
                            && getActivity() != null)
                        getActivity().onBackPressed();
                }
            });
            mApiRequest.url = URL;
            // The task shows dlg while it runs and reports back to this fragment through the
            // ResponseListener methods.
            mApiRequest.execute(request);


        } else {
            // When offline with rows already shown, only a snackbar appears; with nothing shown,
            // the error view offers network-settings text and a retry.
            if (contacts != null && contacts.size() > 0) {
                showErrorSnackBar(getActivity().getResources().getString(R.string.network_not_available));
            } else {
                showEmptyState("networkSetting", "", "");
            }
            loading = false;

        }
    }

    /**
     * Sends a POST removing the given connection ids. The ids are packed into one JSON array,
     * encoded as Base64 and sent as connection_ids together with the current relatedCount. The
     * reply is handled in the removal branch of onRequestSucceeded, and errors go to
     * onRequestFailed's snackbar branch.
     */
    public void sendUnfriendRequest(final ArrayList<String> ids) {
        if (Navigator.isNetworkConnected(getActivity())) {

            final Dialog dlg = Navigator.showWaitDialog(getActivity(), "");
            // The wait dialog cannot be cancelled here, so the user waits for the removal result.
            dlg.setCancelable(false);

            JSONObject json = new JSONObject();

            ArrayList<RequestParam> params = new ArrayList<>();
            JSONObject paramsJson = new JSONObject();

            JSONArray ja = new JSONArray();


            try {
                params.add(new RequestParam("user_id", session.getUserId()));
                params.add(new RequestParam("appKey", Navigator.clientKey));
                params.add(new RequestParam("appId", Navigator.appId));
                params.add(new RequestParam("lang", Navigator.getLanguage()));

                for (int i = 0; i < ids.size (); i++) {
                    ja.put(ids.get(i));
                }
                // The JSON array text, for example ["42"], is turned into bytes with the platform
                // default charset and encoded with flag 0, which is Base64.DEFAULT.
                byte[] encJson = ja.toString().getBytes();
                paramsJson.put("connection_ids", Base64.encodeToString(encJson, 0, encJson.length, 0));
                // Sent as a string; it holds whatever relatedCount the last connections or removal
                // response left, starting from 0.
                paramsJson.put("contactCount", String.valueOf(relatedCount));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String URL = getResources().getString(R.string.rest_post_un_friend_request);

            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = URL;
            request.getParams = params;
            request.postParams = paramsJson;
            Navigator.pendingGradeName = URL;
            ApiRequestTask mApiRequest = new ApiRequestTask();
            mApiRequest.setDialog(dlg);
            mApiRequest.setListener(this);
            mApiRequest.url = URL;
            mApiRequest.execute(request);
        }
        else {
            // No request and no state change when offline; only the snackbar tells the user.
            showErrorSnackBar(getActivity().getResources().getString(R.string.network_not_available));
        }
    }
    /**
     * Hides the list and shows the error view. The type picks the layout: noData shows the
     * server's texts or defaults with no button, noDataStartNewFlow makes the button open
     * suggested friends, and any other type shows a network error with a retry.
     */
    public void showEmptyState(String type, String title, String message){

        // Every branch starts from this state, with all error widgets visible and the network icon
        // set; the branches below then override text, image and button.
        listParent.setVisibility(View.GONE);
        noDataParent.setVisibility(View.VISIBLE);
        errorView.setVisibility (View.VISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        noDataText1.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        noDataImage.setImageDrawable(getResources().getDrawable( R.drawable.network_error_icon ));

        // Blank or null title and message fall back to string resources, so the server may send
        // either, both or neither.
        if (type.equalsIgnoreCase("noData")) {
            if (title!=null && !title.equals("")) {
                noDataText1.setText(title);
            } else {
                noDataText1.setText(getResources().getString(R.string.no_connection_found_msg_network));
            }
            if (message!=null && !message.equals("")) {
                noDataText2.setText(message);
            } else {
                noDataText2.setText(getResources().getString(R.string.suggested_connections_messages_network));
            }

            noDataImage.setImageDrawable(getResources().getDrawable( R.drawable.connections_not_found_network ) );
            // With no data there is nothing to retry, so the button is hidden.
            retryButton.setVisibility(View.GONE);

        }
        else if (type.equalsIgnoreCase("noDataStartNewFlow")) {

                if (title!=null && !title.equals("")) {
                    noDataText1.setText(title);
                } else {
                    noDataText1.setText(getResources().getString(R.string.no_connection_found_msg_network));
                }
                if (message!=null && !message.equals("")) {
                    noDataText2.setText(message);
                } else {
                    noDataText2.setText(getResources().getString(R.string.suggested_friends_msg_network));
                }

                noDataImage.setImageDrawable(getResources().getDrawable( R.drawable.connections_not_found_network ) );
                // The retry button is reused as a link to suggested friends; its listener replaces
                // any retry listener set earlier.
                retryButton.setText(getString(R.string.add_suggested_friends_network));
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getActivity(), SuggestedFriendsCompaniesActivity.class);
                        intent.putExtra("type","friends");
                        intent.putExtra("isFrom","newsFeed");
                        getActivity ().startActivity (intent);
                        // Starts the suggestions screen, then pops this screen so going back from
                        // suggestions skips the empty list.
                        getActivity().onBackPressed();
                    }
                });


        }
        else {
            // Covers networkSetting, the empty type sent by onRequestFailed, and any other unknown
            // type.
            noDataImage.setImageDrawable(getResources().getDrawable( R.drawable.network_error_icon ));
            noDataText1.setText(getString(R.string.network_error_heading));
            if (type.equalsIgnoreCase ("networkSetting")) {
                noDataText2.setText(getString(R.string.network_not_available));
            }
            else {
                noDataText2.setText(getString(R.string.server_unreachable));
            }
            retryButton.setText(getString(R.string.no_internet_retry_button));
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refresh logic
                    errorView.setVisibility (View.GONE);
                    listParent.setVisibility(View.GONE);
                    // Retries the same page that failed, because pageIndex only moves on success;
                    // the list stays hidden until the response makes it visible again.
                    loadConnections (String.valueOf (pageIndex * pageSize));

                }
            });

        }

    }
    /**
     * The check uses getActivity(), but the field is cast from the activity argument; activity
     * stays null for hosts that are not MainActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (getActivity() instanceof MainActivity) {
            this.activity = (MainActivity) activity;
        }
    }
    /**
     * Reads from, type and wallId from the arguments. Only wallId is used by the requests; the
     * others are just stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            fromSource = getArguments().getString("from");
            connectionType = getArguments().getString("type");
            wallId = getArguments().getString ("wallId");
        } else {
            // Without arguments, wallId stays null and fromSource falls back to dashboard.
            fromSource = "dashboard";
        }
        setHasOptionsMenu (true);
    }
    /**
     * Clears the menu before inflating so this fragment's menu replaces the host's items instead
     * of adding to them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        menu.clear();
        inflater.inflate(R.menu.my_connections,menu);
        super.onCreateOptionsMenu(menu, inflater);

    }
    /**
     * Sets the host toolbar title when the activity is a ToolbarHost, and turns on the back arrow,
     * which requires the activity to be a BaseActivity. It then builds the view and starts loading
     * the first page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() != null && getActivity() instanceof ToolbarHost) {
            this.callback = (ToolbarHost) getActivity();
            if (callback != null) {
                callback.setToolbarTitle(getString(R.string.connections_network));
            }
        }
        final View view = inflater.inflate ( R.layout.my_connection_layout, container, false );
        Navigator.logScreenView(getActivity(), this.getClass().getSimpleName());
        session = new UserSession(getActivity());
        ((BaseActivity) getActivity()).enableBackArrow();


        // bindViews must come before setupScrollListener and loadConnections, which use
        // connectionsList and the error views; session, needed for the user id, is created above
        // for the same reason.
        bindViews(view);
        updateTitle ();
        setupScrollListener();
        resetNavigator();

        loadConnections(String.valueOf (pageIndex * pageSize));



        return view;
    }

    /**
     * The flag is set after super.onDestroy so responses still in flight are ignored from then on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Home only acts as back when the fragment back stack has entries; otherwise the default
     * handling applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is consumed only when getBackStackEntryCount() is positive. Otherwise it falls through to the
                // default handling.
                if (getActivity().getSupportFragmentManager ().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
                break;
            // Opens the invite screen, then falls through to the default handling, whose result is
            // returned.
            case R.id.menu_my_connections:
                Intent intent = new Intent (getActivity (), InviteFriendslActivity.class);
                getActivity ().startActivity (intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Parses the response with Gson, based on which URL it came from: the user-wall and
     * connections URLs both map to Contact, and the removal URL maps to UnfriendConnection. Each
     * branch updates the shared list, the counts and the visible state.
     */
    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest req, String extra) {
        if (destroyed) {
            return;
        }
        Gson parser = new Gson();
        // Appends contacts and sets total like the connections branch, but does not advance
        // pageIndex or read totalRelated.
        if (url.equalsIgnoreCase(getResources().getString(R.string.rest_get_user_wall))) {
            contact = parser.fromJson(response, Contact.class);
            loading = false;
            contacts.addAll (contact.getResponse ().getData ().getContactsList ());
            populateAdapter(contacts);
            total =Integer.valueOf( contact.getResponse ().getData ().getTotal ());
            if (contact.getResponse ().getData ().getContactsList ().size()>0){
                searchBarContainer.setVisibility(View.GONE);
                listParent.setVisibility(View.VISIBLE);

            }
            else{
                showEmptyState("noData", contact.getResponse().getData().getMsgTitle(), contact.getResponse().getData().getMsg());
            }
            // Picks the plural label for totals above one, the singular label for exactly one, and
            // hides the count at zero.
            if (Integer.valueOf(contact.getResponse ().getData ().getTotal ()) > 1) {
                connectionCount.setVisibility(View.VISIBLE);
                connectionCount.setText(contact.getResponse ().getData ().getTotal () +" "+ getResources ().getString (R.string.connections_network));
            } else if (Integer.valueOf(contact.getResponse ().getData ().getTotal ()) == 1) {
                connectionCount.setVisibility(View.VISIBLE);
                connectionCount.setText(contact.getResponse ().getData ().getTotal () +" "+ getResources ().getString (R.string.connection_network));
            }else if (Integer.valueOf(contact.getResponse ().getData ().getTotal ()) == 0) {
                connectionCount.setVisibility(View.GONE);

            }
        }
        else if (url.equalsIgnoreCase (getResources ().getString (R.string.rest_post_Connections))) {
             // Called for each page load; it appends to contacts and advances the page before
             // anything else.
             loading = false;
            // Advancing here, after a success, means a failed page is retried at the same offset.
            pageIndex++;
            contact =  parser.fromJson(response, Contact.class);
            contacts.addAll (contact.getResponse ().getData ().getContactsList ());
            populateAdapter(contacts);

            // total and relatedCount only change when the server sends a non-empty value, so a
            // page without them keeps the last known numbers.
            if (contact.getResponse ().getData ().getTotal ()!=null && !contact.getResponse ().getData ().getTotal ().equalsIgnoreCase("")){
                total = Integer.valueOf(contact.getResponse ().getData ().getTotal ());
            }
            if (contact.getResponse ().getData ().getTotalRelated ()!=null && !contact.getResponse ().getData ().getTotalRelated ().equalsIgnoreCase("")){
                relatedCount = Integer.valueOf(contact.getResponse ().getData ().getTotalRelated ());
            }


            // A non-empty page hides the error view and search bar and shows the list.
            if (contact.getResponse ().getData ().getContactsList ().size()>0){
                errorView.setVisibility (View.GONE);
               searchBarContainer.setVisibility(View.GONE);
               listParent.setVisibility(View.VISIBLE);

            }
            else {
                // An empty page with no rows but related contacts reported leads to the
                // suggested-friends flow; every other empty page shows the plain no-data state.
                if (contacts.size () < 1 && relatedCount > 0) {
                    showEmptyState ("noDataStartNewFlow", contact.getResponse ().getData ().getMsgTitle (), contact.getResponse ().getData ().getMsg ());

                }
                else{
                    showEmptyState("noData", contact.getResponse().getData().getMsgTitle(), contact.getResponse().getData().getMsg());
                }
            }
            // Shown only for a positive total, and always with the plural label, even when the
            // total is one.
            if (contact.getResponse ().getData ().getTotal ()!=null && !contact.getResponse ().getData ().getTotal ().equalsIgnoreCase("")
                    && Integer.valueOf(contact.getResponse ().getData ().getTotal ()) > 0) {
                connectionCount.setVisibility(View.VISIBLE);
                connectionCount.setText(contact.getResponse ().getData ().getTotal () +" "+ getResources ().getString (R.string.connections_network));
            }
        }
        else if (url.equalsIgnoreCase (getResources ().getString (R.string.rest_post_un_friend_request))) {
            // Handles a confirmed removal: it updates the stored and broadcast counts, drops the
            // removed contact from the list, and refreshes the adapter, the count text and the
            // dashboard feed.
            UnfriendConnection unfriendConnection =  parser.fromJson(response, UnfriendConnection.class);
            // Reads the stored count before it is overwritten below. If the session held 10 and
            // the server returns 9, relatedCount becomes 10 here and 9 after the decrement.
            relatedCount = Integer.valueOf(UserSession.getInstance(getActivity ()).getConnectionsCount());
            if (unfriendConnection.getResponse().getData().getContactCount()!=null && !unfriendConnection.getResponse().getData().getContactCount().equalsIgnoreCase("")){
                UserSession.getInstance(getActivity ()).setConnectionsCount(unfriendConnection.getResponse().getData().getContactCount());
                EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel(unfriendConnection.getResponse().getData().getContactCount(), ""));
            }
            pendingUnfriendIds.clear ();
            if ( unfriendConnection.getResponse().getData().getUnfriend()!=null) {
                   for (int i = 0; i < contacts.size (); i++) {
                       // Only the first id in the returned unfriend list is matched, ignoring
                       // case, and only the first contact with that id is removed, because of the
                       // break.
                       if (unfriendConnection.getResponse ().getData ().getUnfriend ().get (0).equalsIgnoreCase (contacts.get (i).getId ())) {
                           contacts.remove (i);
                           if (contacts.size() < 1 && relatedCount > 0) {
                               showEmptyState("noDataStartNewFlow", unfriendConnection.getResponse().getData().getMsgTitle(), unfriendConnection.getResponse().getData().getMsg());
                           }
                           else if (contacts.size() ==0 ){
                               showEmptyState("noData", unfriendConnection.getResponse().getData().getMsgTitle(), unfriendConnection.getResponse().getData().getMsg());
                           }
                           // Never drops below zero; the value is then used for the count text and
                           // the broadcast event.
                           if (relatedCount>0) {
                               relatedCount = relatedCount-1;
                           }
                           break;
                       }

                   }
           }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            connectionCount.setText(relatedCount+" "+getResources ().getString (R.string.connections_network));
            // Looks up the fragment two entries below the top of the back stack and casts it to
            // NetworkParentFragment. This needs at least two back-stack entries, and that fragment
            // must be of that type or null.
            NetworkParentFragment networkParentFragment = (NetworkParentFragment) getActivity().getSupportFragmentManager ().findFragmentByTag(getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName());
            DashboardFeedFragment dashboardFeedFragment = null;
            // Broadcasts the new count in the second field, while the earlier event carried the
            // server's count in the first.
            EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("", String.valueOf (relatedCount), "", "", ""));
            if (networkParentFragment != null) {
                // Refreshes the first child fragment of the network parent, cast to
                // DashboardFeedFragment, so its feed shows the removal.
                dashboardFeedFragment = (DashboardFeedFragment) networkParentFragment.getFragments().get(0);
                dashboardFeedFragment.feedAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Starts the next page when scrolling settles with the last row visible. Since totalItemCount
     * minus one is compared with the last visible position, an empty list never matches.
     */
    private void setupScrollListener() {
        connectionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // load the next page once the last item is visible
                if (lastVisibleItem == totalItemCount - 1 && !loading) {
                    // Needs total from a prior response. With 40 rows loaded and a total of 55,
                    // the next page starts at pageIndex times pageSize.
                    if (contacts.size () < total) {
                        loadConnections (String.valueOf (pageIndex * pageSize));
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
             }
        });
    }

    /**
     * Calls Navigator.isRtl() and discards its result.
     */
    private void resetNavigator() {
        Navigator.isRtl();
    }
    /**
     * TitledFragment hook; the title is set in onCreateView through ToolbarHost instead.
     */
    @Override
    public void updateTitle() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause ();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Builder that supplies dashboard as its default type; createFragment turns the built bundle
     * into arguments for a new ConnectionsFragment2.
     */
    public static class ConnectionsFragmentFactory extends ProfileBundleBuilder<ConnectionsFragmentFactory> {

        @Override public String getDefaultType() {
            return "dashboard";
        }

        /**
         * Each call builds a fresh fragment; onCreate then reads the from, type and wallId keys
         * from these arguments.
         */
        public Fragment createFragment() {
            Bundle args = toBundle();
            Fragment f = new ConnectionsFragment2();
            f.setArguments(args);
            return f;
        }
    }

}
