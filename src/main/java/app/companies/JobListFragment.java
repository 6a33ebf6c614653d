/*
 * Shows one kind of the user's jobs, chosen by the listType argument, loaded page by page from
 * rest_my_jobs. onCreate asks for the first page. Each later page is asked for when the list is
 * scrolled to its last row while fewer jobs are held than the total the server reported, with
 * start set to the number already held. Replies append to jobs, which the adapter shares, so
 * notifyDataSetChanged is enough to show them. updateJob lets the host add or remove one job
 * without reloading, and the destroyed flag makes late replies do nothing.
 */
package app.companies;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;

import interfaces.SnackBarProvider;

import params.RequestParam;

import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.models.JobsModel.RestJobs;
import pk.meltatec.models.NetworkSearchJobAdapter;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;

/**
 * One tab of My Jobs: the user's applied, saved or discarded jobs ("appliedJobs", "savedJobs",
 * "discardedJobs"), loaded a page at a time as the list is scrolled to its end. A tap opens the job
 * over the tabs. JobsActivity keeps the tabs in step through updateJob.
 */
public class JobListFragment extends Fragment implements ResponseListener {

    /**
     * The same list object is handed to the adapter, so it is changed in place and never replaced.
     */
    private final List<Job> jobs = new ArrayList<>();
    private NetworkSearchJobAdapter adapter;
    /**
     * The server's total for this list. It stays 0 until a reply carries totJobs, and while it is
     * 0 the scroll listener asks for nothing more.
     */
    private int totalJobs;
    /**
     * Set before a request and cleared in both callbacks. onScroll fires many times while at the
     * end, and this flag keeps it from sending the same page twice.
     */
    private boolean loading;
    private boolean destroyed;

    public static JobListFragment newInstance(String listType) {
        Bundle args = new Bundle();
        args.putString("listType", listType);
        JobListFragment fragment = new JobListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "add" puts the job at the top unless a job with its jid is listed; "remove" drops the job
     * with its jid.
     */
    public void updateJob(Job job, String action) {
        // The loop keeps the last job whose jid matches, or null when none does.
        Job listed = null;
        for (Job item : jobs) {
            if (item.getJid().equals(job.getJid()))
                listed = item;
        }
        if (action.equals("add") && listed == null) {
            // The added job is tagged with this tab's list type, like the jobs loaded from the
            // server.
            job.setTypeofJob(getArguments().getString("listType"));
            jobs.add(0, job);
        } else if (action.equals("remove") && listed != null) {
            jobs.remove(listed);
        }
        // The adapter is null before onCreateView. The list is still updated and is shown once the
        // view is built.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void loadJobs() {
        if (!Navigator.isNetworkConnected(getActivity())) {
            ((SnackBarProvider) getActivity()).showSnackBar(getString(R.string.network_not_available));
            return;
        }
        // loading is set only after the network check, so an offline attempt leaves it false and
        // the next scroll can try again.
        loading = true;
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("appKey", Navigator.clientKey));
        params.add(new RequestParam("appId", Navigator.appId));
        params.add(new RequestParam("lang", Navigator.getLanguage()));
        params.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
        JSONObject body = new JSONObject();
        try {
            body.put("type", getArguments().getString("listType"));
            // start is the number of jobs held, so with 20 jobs held the next page begins at 20.
            // Jobs added or removed through updateJob shift this offset too.
            body.put("start", jobs.size());
            body.put("rows", Navigator.pageSizeMedium);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String endpoint = getString(R.string.rest_my_jobs);
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "GET";
        request.function = endpoint;
        request.getParams = params;
        request.postParams = body;
        Navigator.pendingGradeName = endpoint;
        ApiRequestTask task = new ApiRequestTask();
        task.setListener(this);
        task.url = endpoint;
        Navigator.runApiTask(task, request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView emptyText = new TextView(getActivity());
        emptyText.setText(R.string.no_job_found);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setVisibility(View.GONE);
        root.addView(list);
        root.addView(emptyText);
        // The list shows emptyText in its place whenever the adapter holds no jobs.
        list.setEmptyView(emptyText);

        adapter = new NetworkSearchJobAdapter(getActivity(), jobs);
        list.setAdapter(adapter);
        // A ListView hears its adapter only while attached to the window, and attached again it does not
        // recheck its empty view: a page the pager holds detached when the reply comes kept "No jobs found".
        // The empty view follows the adapter itself.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                list.setEmptyView(emptyText);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tabs are hidden while the job is shown over them. MatchJobFragment gets the
                // tapped job, "myJobs" and this tab's list type.
                getActivity().findViewById(R.id.tabanim_tabs).setVisibility(View.GONE);
                ((BaseActivity) getActivity()).addSupportFragment(R.id.fragment_place,
                        MatchJobFragment.newInstance(jobs.get(position), "myJobs", getArguments().getString("listType")), "MatchJobFragment");
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible row 12, 8 visible and 20 rows in total give 12 + 8 >= 20.
                // With 20 jobs held and totalJobs 45, the next page is loaded. totalItemCount > 0
                // keeps an empty list from triggering a load.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && jobs.size() < totalJobs)
                    loadJobs();
            }
        });
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is asked for in onCreate, so it is requested once per fragment instance
        // and not again each time the pager rebuilds the view.
        loadJobs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        // loading is cleared before the destroyed check, so the flag is reset even when the reply
        // is dropped.
        loading = false;
        if (destroyed)
            return;
        RestJobs result = new Gson().fromJson(response, RestJobs.class);
        // A reply without response or data changes nothing, and totalJobs keeps its old value.
        if (result.getResponse() == null || result.getResponse().getData() == null)
            return;
        // totalJobs is only updated when the reply carries totJobs, and the last known total is
        // kept otherwise.
        if (result.getResponse().getData().getTotJobs() != null)
            totalJobs = result.getResponse().getData().getTotJobs();
        for (Job job : result.getResponse().getData().getJobs()) {
            job.setTypeofJob(getArguments().getString("listType"));
            jobs.add(job);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        loading = false;
        if (destroyed)
            return;
        ((SnackBarProvider) getActivity()).showSnackBar(errorMessage);
    }
}
