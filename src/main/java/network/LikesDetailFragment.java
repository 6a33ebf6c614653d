/*
 * Shows the users who liked a status, paged from the server by status id and like type.
 * newInstance stores the id, type and count; onCreateView sets the title from the count, clears
 * the list and requests offset 0. The scroll listener asks for more while fewer users are held
 * than the server's total. Each successful response appends users and rebuilds the adapter while
 * keeping the scroll position.
 */
package network;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rey.material.widget.SnackBar;

import params.RequestParam;


import java.util.ArrayList;
import java.util.List;

import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import app.core.UserSession;

import pk.meltatec.models.LikesDeatilNetworkFragment.LikeUser;
import pk.meltatec.models.LikesDeatilNetworkFragment.LikesDetailData;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivity;

import app.adapters.ConnectionsListAdapter;
import com.google.gson.Gson;

public class LikesDetailFragment extends Fragment implements ResponseListener, TitledFragment {

    SnackBar snackBar;
    private Menu menu;
    MainActivity mainActivity;
    private UserSession session;
    private boolean isDestroyed;
    private ListView likesListView;

    /**
     * Sent as the status_id query value.
     */
    String statusId;
    /**
     * Sent as the type query value.
     */
    String likeType;

    public boolean hasMore = false;
    /**
     * Shown in the title exactly as passed in; responses do not update it.
     */
    private String likeCount;

    /**
     * Accumulates users across pages; its size is the start offset of the next page.
     */
    List<LikeUser> likeUsers = new ArrayList<>();
    /**
     * Stays 0 until a response carries a total, so scroll paging does nothing before the first
     * response.
     */
    int totalLikes = 0;
    /**
     * True while a page request is outstanding; cleared by both response callbacks.
     */
    private boolean isLoadingPage;


    /**
     * Values go into the arguments and straight into the fields. The arguments are read back into
     * the fields in onCreate.
     */
    public static LikesDetailFragment newInstance(String statusId, String type, String likeCount) {
        // The key "statudID" must match the one read back in onCreate.
        Bundle args = new Bundle();
        args.putString("statudID", statusId);
        args.putString("type", type);
        args.putString("likeCount", likeCount);
        LikesDetailFragment fragment = new LikesDetailFragment();
        fragment.setArguments(args);
        fragment.statusId = statusId;
        fragment.likeType = type;
        fragment.likeCount = likeCount;
        return fragment;
    }

    private void bindViews(View rootView) {
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        likesListView = (ListView) rootView.findViewById(R.id.lv_likesDetail);
    }

    /**
     * Saves the first visible position and its pixel offset, sets a new adapter over the full
     * list, then restores both, so appending a page does not jump back to the top. With no child
     * views the offset is 0.
     */
    private void setupAdapter(List<LikeUser> likeUsers) {
        int position = likesListView.getFirstVisiblePosition();
        View firstChild = likesListView.getChildAt(0);
        int top = firstChild == null ? 0 : firstChild.getTop();
        ConnectionsListAdapter adapter = new ConnectionsListAdapter(getActivity(), this, likeUsers);
        likesListView.setAdapter(adapter);
        likesListView.setSelectionFromTop(position, top);
    }

    public void loadLikes(String start) {
        if (Navigator.isNetworkConnected(getActivity())) {
            // Every load shows a non-cancelable wait dialog that is handed to the request task.
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            dialog.setCancelable(false);
            isLoadingPage = true;

            ArrayList<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("user_id", session.getUserId()));
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));

            // Example: start "20" asks for rows from offset 20 with rows taken from
            // Navigator.pageSizeMedium, along with the status id and type.
            String likesList = getResources().getString(R.string.rest_get_like_detail) + "?status_id=" + statusId + "&type=" + likeType + "&start=" + start + "&rows=" + Navigator.pageSizeMedium;
            final Navigator.ApiRequest gradeRequest = new Navigator.ApiRequest();
            gradeRequest.method = "GET";
            gradeRequest.function = likesList;
            gradeRequest.getParams = params;
            gradeRequest.postParams = null;

            Navigator.pendingGradeName = likesList;

            ApiRequestTask apiRequest = new ApiRequestTask();
            apiRequest.setDialog(dialog);
            apiRequest.setListener(this);
            apiRequest.url = likesList;
            apiRequest.execute(gradeRequest);

        } else {
            // When offline, only a toast appears and isLoadingPage is left unchanged.
            Toast.makeText(getActivity(), getResources().getString(R.string.server_unreachable), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void updateTitle() {
        // Skipped when detached, since there is no activity to title.
        if (getActivity() != null) {
            getActivity().setTitle(this.likeCount + " " + getString(R.string.likes_upper_network));
        }
    }

    @Override
    public void onRequestFailed(String response, String grade, Navigator.ApiRequest apiRequest, String callPoint, String cause, int code) {
        // A failure only clears the flag: nothing is shown and the list stays as it was, so the
        // next scroll can request the page again.
        isLoadingPage = false;

    }

    @Override
    public void onRequestSucceeded(String response, String grade, Navigator.ApiRequest apiRequest, String callPoint) {
        // Cleared before the destroyed check, so the flag never stays set.
        isLoadingPage = false;
        if (isDestroyed) {
            return;
        }

        Gson parser = new Gson();

        LikesDetailData likesDetailData = parser.fromJson(response, LikesDetailData.class);
        // getLikeUsers() must be non-null, because addAll throws on null.
        this.likeUsers.addAll(likesDetailData.getResponse().getData().getLikeUsers());
        // A missing or empty total keeps the previous value; a non-numeric total makes
        // Integer.valueOf throw.
        if (likesDetailData.getResponse().getData().getTotal() != null && !likesDetailData.getResponse().getData().getTotal().equals("")) {
            this.totalLikes = Integer.valueOf(likesDetailData.getResponse().getData().getTotal());
        }

        // The adapter is rebuilt on every response rather than notified.
        setupAdapter(this.likeUsers);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values from the arguments replace the ones newInstance stored in the fields; the
        // arguments are kept when the fragment is recreated, but the fields are not.
        if (getArguments() != null) {
            statusId = getArguments().getString("statudID");
            likeType = getArguments().getString("type");
            likeCount = getArguments().getString("likeCount");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the my_connections menu and hides its menu_my_connections item.
        this.menu = menu;
        menu.clear();
        inflater.inflate(R.menu.my_connections, menu);
        menu.findItem(R.id.menu_my_connections).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.likes_detail_fragment_layout, container, false);
        Navigator.logScreenView(getActivity(), getClass().getSimpleName());
        session = new UserSession(getActivity());
        updateTitle();
        bindViews(rootView);
        setupScrollListener();
        setupNavigation();
        // The list is cleared before the first request, so each new view starts from offset 0
        // without duplicates.
        likeUsers.clear();
        loadLikes("0");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupNavigation() {
        // The result of Navigator.isRtl is discarded.
        Navigator.isRtl();
    }

    // Requests the next page once the last row is visible; isLoadingPage blocks repeated requests until the response arrives.
    private void setupScrollListener() {
        likesListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The static Navigator.pageRequestPending is also checked here. It is
                    // set once a page is requested, and any onScroll callback resets it. Being a
                    // static, its value outlives this fragment.
                    if (Navigator.pageRequestPending == false && !isLoadingPage) {
                        // Example: 20 users held and a total of 45 gives start "20"; at 45 held
                        // nothing more is requested.
                        if (likeUsers.size() < totalLikes) {
                            loadLikes(String.valueOf(likeUsers.size()));
                            // Set after loadLikes returns, so a second state change before any
                            // scroll does not request again.
                            Navigator.pageRequestPending = true;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Navigator.pageRequestPending = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes onRequestSucceeded ignore responses that arrive after destruction.
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back only when the activity's fragment back stack has entries; otherwise
                // default handling applies.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
