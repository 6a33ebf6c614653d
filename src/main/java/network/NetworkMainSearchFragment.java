/*
 * Shows every network search hit of one kind for a keyword. onCreate sends the first request, and
 * onCreateView builds a RecyclerView whose adapter shares the results list. When a response
 * arrives, onRequestSucceeded turns the page into NetworkMainSearchCustomModel rows through
 * addResults, records the server's total and refreshes the list. Scrolling to the bottom asks for
 * the next page, with the current row count as the start offset, until that total is reached. The
 * loading and destroyed flags stop requests from overlapping and drop responses that arrive after
 * onDestroy.
 */
package network;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters.NetworkSearchAdapter;
import app.core.RecyclerTouchListener;
import app.core.UserSession;

import interfaces.SnackBarProvider;

import params.RequestParam;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.NetworkMainSearchModel.NetworkMainSearchModel;
import pk.meltatec.models.UploadAddFeedPhoto.NetworkMainSearchCustomModel;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.MainActivityCompanyDetail;
import pk.meltatec.seeker_network.MainActivityMatchJob;

/**
 * All network search results of one kind ("job", "contact" or "company") for a keyword, loaded a
 * page at a time as the list is scrolled. A tap opens the job, the person's profile or the company.
 */
public class NetworkMainSearchFragment extends Fragment implements ResponseListener {

    /**
     * Holds every page loaded so far. The adapter shows this same list, and its size is the start
     * offset of the next request.
     */
    private final List<NetworkMainSearchCustomModel> results = new ArrayList<>();
    private NetworkSearchAdapter adapter;
    /**
     * Stays 0 until the first response, so scrolling cannot request more before then.
     */
    private int total;
    /**
     * True while a request is in flight, which blocks a second request from scrolling.
     */
    private boolean loading;
    /**
     * Set in onDestroy so that responses arriving late are ignored.
     */
    private boolean destroyed;

    /**
     * Query and type go in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static NetworkMainSearchFragment newInstance(String query, String type) {
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putString("type", type);
        NetworkMainSearchFragment fragment = new NetworkMainSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadResults() {
        // With no connection it only shows a message. loading stays false, so a later scroll can
        // try again.
        if (!Navigator.isNetworkConnected(getActivity())) {
            ((SnackBarProvider) getActivity()).showSnackBar(getString(R.string.network_not_available));
            return;
        }
        // Set before the request goes out, and cleared by either callback.
        loading = true;
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));
        JSONObject body = new JSONObject();
        try {
            body.put("kw", getArguments().getString("query"));
            body.put("data_type", getArguments().getString("type"));
            // Asks for rows starting after those already loaded. With 20 rows shown, the next
            // request starts at 20.
            body.put("start", results.size());
            body.put("rows", Navigator.pageSizeMedium);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String endpoint = getString(R.string.rest_get_netwrok_main_search_request);
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "GET";
        request.function = endpoint;
        request.getParams = params;
        request.postParams = body;
        Navigator.pendingGradeName = endpoint;
        ApiRequestTask task = new ApiRequestTask();
        // Responses come back to onRequestSucceeded or onRequestFailed on this fragment.
        task.setListener(this);
        task.url = endpoint;
        Navigator.runApiTask(task, request);
    }

    /**
     * Adds the page's rows of this fragment's kind and returns the kind's total, as text.
     */
    private String addResults(NetworkMainSearchModel response) {
        // The type decides which section of the response is read. Any type other than "job" or
        // "contact" is read as companies.
        String type = getArguments().getString("type");
        if (type.equals("job")) {
            for (int i = 0; i < response.getResponse().getData().getJobData().getJobs().size(); i++) {
                NetworkMainSearchCustomModel model = new NetworkMainSearchCustomModel();
                model.setJobtitle(response.getResponse().getData().getJobData().getJobs().get(i).getTitle());
                model.setJobCompany(response.getResponse().getData().getJobData().getJobs().get(i).getCompany());
                model.setId(response.getResponse().getData().getJobData().getJobs().get(i).getJid());
                model.setIsViewed(response.getResponse().getData().getJobData().getJobs().get(i).getIsViewed());
                model.setPhoto(response.getResponse().getData().getJobData().getJobs().get(i).getCompanyLogo());
                model.setType(type);
                results.add(model);
            }
            // The total comes back as text, and onRequestSucceeded parses it.
            return response.getResponse().getData().getJobData().getTotal();
        } else if (type.equals("contact")) {
            for (int i = 0; i < response.getResponse().getData().getContactData().getUserData().size(); i++) {
                NetworkMainSearchCustomModel model = new NetworkMainSearchCustomModel();
                // Contact rows reuse the job fields: the designation goes into jobtitle and the
                // person's name into jobCompany.
                model.setJobtitle(response.getResponse().getData().getContactData().getUserData().get(i).getDesignation());
                model.setJobCompany(response.getResponse().getData().getContactData().getUserData().get(i).getName());
                model.setId(response.getResponse().getData().getContactData().getUserData().get(i).getUserId());
                model.setPhoto(response.getResponse().getData().getContactData().getUserData().get(i).getUserImage());
                model.setType(type);
                results.add(model);
            }
            return response.getResponse().getData().getContactData().getTotal();
        } else {
            for (int i = 0; i < response.getResponse().getData().getCompanyData().getComp().size(); i++) {
                NetworkMainSearchCustomModel model = new NetworkMainSearchCustomModel();
                // Company rows put the company name in jobCompany and leave jobtitle unset.
                model.setJobCompany(response.getResponse().getData().getCompanyData().getComp().get(i).getCompany_name());
                model.setNoEmployee(response.getResponse().getData().getCompanyData().getComp().get(i).getNo_of_employee());
                model.setActiveJobs(response.getResponse().getData().getCompanyData().getComp().get(i).getActiveJobs());
                model.setNo_follower(response.getResponse().getData().getCompanyData().getComp().get(i).getNo_follower());
                model.setId(response.getResponse().getData().getCompanyData().getComp().get(i).getCompanyId());
                model.setIndustry(response.getResponse().getData().getCompanyData().getComp().get(i).getIndustry());
                model.setPhoto(response.getResponse().getData().getCompanyData().getComp().get(i).getCompanyLogo());
                model.setType(type);
                results.add(model);
            }
            return response.getResponse().getData().getCompanyData().getTotal();
        }
    }

    /**
     * The row's stored type chooses the screen. Jobs get the id and title as extras, contacts get
     * userId, and every other type opens the company screen with id.
     */
    private void openResult(NetworkMainSearchCustomModel model) {
        Intent intent;
        if (model.getType().equals("job")) {
            intent = new Intent(getActivity(), MainActivityMatchJob.class);
            intent.putExtra("id", model.getId());
            intent.putExtra("jobTitle", model.getJobtitle());
        } else if (model.getType().equals("contact")) {
            intent = new Intent(getActivity(), PublicProfileActivity.class);
            intent.putExtra("userId", model.getId());
        } else {
            intent = new Intent(getActivity(), MainActivityCompanyDetail.class);
            intent.putExtra("id", model.getId());
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested before any view exists. That is why onRequestSucceeded
        // checks that the adapter is not null.
        loadResults();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView list = new RecyclerView(getActivity());
        list.setBackgroundColor(getResources().getColor(R.color.white));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the results list itself, so notifyDataSetChanged shows appended
        // rows without copying them.
        adapter = new NetworkSearchAdapter(getActivity(), null, results);
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter shows the same list, so the tapped position indexes results
                // directly.
                openResult(results.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only while scrolling down, with no request pending, at the
                // bottom of the list, and with fewer rows than the total. With a total of 45,
                // having 40 rows loads more; having 45 stops.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1) && results.size() < total)
                    loadResults();
            }
        });
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        // Cleared before the destroyed check, so the flag never stays set after a late response.
        loading = false;
        if (destroyed)
            return;
        NetworkMainSearchModel model = new Gson().fromJson(response, NetworkMainSearchModel.class);
        String count = addResults(model);
        // A null or empty count keeps the previous total.
        if (count != null && !count.equals(""))
            total = Integer.parseInt(count);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        // The results are left unchanged, so scrolling to the bottom again retries the same page.
        loading = false;
        if (destroyed)
            return;
        ((SnackBarProvider) getActivity()).showSnackBar(errorMessage);
    }
}
