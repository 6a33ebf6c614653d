/*
 * Shows a paged list of jobs for the keyword and city passed in the starting intent, fetched from
 * the job search REST endpoint. onCreate reads the extras and calls loadJobs with offset 0.
 * onRequestSucceeded parses the reply with Gson and either builds the adapter through showJobs on
 * the first page or appends to the list and refreshes. After the first page the activity and the
 * adapter share one List object, so appended pages appear on notifyDataSetChanged. Scrolling to
 * the last row requests the next page, and isLoadingPage blocks a second request while one is in
 * flight.
 */
package pk.meltatec.seeker;

import params.RequestParam;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.models.JobsSearchModel.JobSearchModel;
import com.google.gson.Gson;

public class SearchJobsListActivity extends BaseActivity implements ResponseListener
{

    /**
     * Stays null until the first accepted page; whether it is null decides if a response builds
     * the list or appends to it.
     */
    private JobsAdapter adapter;
    ListView listView;
    EditText keywordsEdit;
    JobSearchModel jobSearchModel;
    /**
     * Total match count reported by the server; scrolling stops asking for pages once jobs.size()
     * reaches it.
     */
    Integer totalJobs = 0;
    /**
     * Replaced in showJobs by the first page's list, which the adapter also holds, so later addAll
     * calls feed the adapter directly.
     */
    public List<Job> jobs = new ArrayList<Job>();
    String cityId;
    String keyword;
    Dialog waitDialog;
    /**
     * True from the moment a request is dispatched until either callback runs, so scroll-triggered
     * paging cannot overlap a running request.
     */
    private boolean isLoadingPage;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_jobs_list_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.back_arrow);

        // get values from intents
        intent = getIntent();
        // Both extras are copied unchanged into every page request, so each page matches the same
        // keyword and city.
        keyword = intent.getStringExtra("kw");
        cityId  = intent.getStringExtra("cityId");

        setTitle(keyword);

        // Get UI elements widgets
        initViews();

        // The first page starts at offset "0"; later offsets come from the scroll listener in
        // showJobs.
        loadJobs("0", true);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Sends one page request for the current keyword and city, starting at the given offset and
     * asking for Navigator.pageSizeMedium rows. It returns without a request when the network is
     * down (with a toast) or when no wait dialog could be shown. The reply arrives through this
     * activity's ResponseListener callbacks.
     */
    public void loadJobs(String offset, Boolean loadType)
    {
        ArrayList<RequestParam> queryParam = null;
        String url = null;
        Navigator.ApiRequest apiParams = null;

        if (!Navigator.isNetworkConnected(this))
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is kept in a field so both callbacks can dismiss it.
        if ((waitDialog = Navigator.showWaitDialog(this, "")) == null)
        {
            return;
        }


        queryParam = new ArrayList<>();

        queryParam.add(new RequestParam("appKey", Navigator.clientKey));
        queryParam.add(new RequestParam("appId", Navigator.appId));
        queryParam.add(new RequestParam("lang", Navigator.getLanguage()));
        queryParam.add(new RequestParam("kw", keyword));
        queryParam.add(new RequestParam("cityId", cityId));
        // The other filters go out empty, so results are narrowed only by keyword and city.
        queryParam.add(new RequestParam("we", ""));
        queryParam.add(new RequestParam("country", ""));
        queryParam.add(new RequestParam("gender", ""));
        queryParam.add(new RequestParam("industryId", ""));
        queryParam.add(new RequestParam("category", ""));
        queryParam.add(new RequestParam("companyId", ""));
        queryParam.add(new RequestParam("salary", ""));
        queryParam.add(new RequestParam("area", ""));
        queryParam.add(new RequestParam("Experience", ""));
        queryParam.add(new RequestParam("jobType", ""));
        // The offset string becomes the "start" parameter; for example, with 20 jobs already
        // listed the next request asks for start=20.
        queryParam.add(new RequestParam("start", offset));
        queryParam.add(new RequestParam("rows", Navigator.pageSizeMedium));

        url = getResources().getString(R.string.rest_searchJob);


        try
        {
            apiParams = new Navigator.ApiRequest();
            apiParams.method = "GET";
            apiParams.function = url;
            apiParams.getParams = queryParam;
            apiParams.postParams = null;


            Navigator.pendingGradeName = url;

            ApiRequestTask task = new ApiRequestTask();
            task.setListener(this);

            task.url = url;
            Navigator.runApiTask(task, apiParams);
            // Set only after the task is handed off; if building or running the request throws,
            // the flag stays false and a toast is shown instead.
            isLoadingPage = true;
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), R.string.server_unreachable, Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onRequestSucceeded(String result, String requestPath, Navigator.ApiRequest requestParams, String url)
    {
        // The flag is cleared and the dialog dismissed first, so the list can page again whatever
        // the reply holds.
        isLoadingPage = false;
        Navigator.dismissSafely(waitDialog);

        jobSearchModel = new Gson().fromJson(result, JobSearchModel.class);

        if (result != null)
        {
            if (jobSearchModel.getResponse().getApiName().equals("jobSearch"))
            {
                // Only code "11" with at least one job is applied; any other code or an empty page
                // leaves the list unchanged without a message.
                if (jobSearchModel.getResponse().getCode().equals("11") && jobSearchModel.getResponse().getData().getJobs().size() > 0)
                {
                    // Example: a first page of 20 jobs with a total of 45 sets totalJobs to 45,
                    // and the scroll listener keeps paging until 45 are listed.
                    totalJobs = jobSearchModel.getResponse().getData().getTotJobs().intValue();
                    jobs.addAll(jobSearchModel.getResponse().getData().getJobs());

                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                    else
                        {
                        // On the first page jobs already holds these items from addAll, but
                        // showJobs swaps in the page list itself, so nothing is listed twice.
                        showJobs(jobSearchModel.getResponse().getData().getJobs(), jobSearchModel.getResponse().getData().getTotJobs().intValue());
                    }
                }
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), R.string.server_unreachable, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Binds the first page to the ListView and installs the scroll listener that drives paging.
     * Later pages only reach this screen through the shared list and notifyDataSetChanged.
     */
    void showJobs(List<Job> joblist, Integer totalJobs)
    {
        jobs = joblist;
        this.totalJobs = totalJobs;
        adapter = new SearchJobsListActivity.JobsAdapter(this, joblist);

        listView.clearChoices();
        listView.setSelected(true);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {

            }
        });


        // scrolling down
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Fires on any scroll state change while the last row is visible, as long as no
                // other load is flagged as running.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !Navigator.isLoadingMore && !isLoadingPage)
                {
                    // Example: 40 of 45 jobs listed asks for start=40; at 45 of 45 nothing more is
                    // requested.
                    if (jobs.size() < totalJobs)
                    {
                        loadJobs(String.valueOf(jobs.size()), false);
                        // The shared flag is raised after the request, and onScroll lowers it on
                        // the next scroll callback, so it mainly guards the state-change call.
                        Navigator.isLoadingMore = true;
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                Navigator.isLoadingMore = false;
            }


        });

        // Scrolling up
        listView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posted so the selection is set after the new adapter has been laid out.
                listView.setSelection(listView.getFirstVisiblePosition());

            }
        });

    }


    @Override
    public void onRequestFailed(String result, String type, Navigator.ApiRequest params, String url, String errorMethod, int statusCode)
    {
        // Clearing the flag lets a later scroll to the bottom retry the same offset.
        isLoadingPage = false;
        Navigator.dismissSafely(waitDialog);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();

    }


    private void initViews()
    {
        keywordsEdit = (EditText) findViewById(R.id.et_search_keywords);
        listView = (ListView) findViewById(R.id.lv_search_jobs);

    }

    public class JobsAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        public List<Job> jobs = new ArrayList<Job>();

        public JobsAdapter(Context context, List<Job> newJobs)
        {
            inflater = LayoutInflater.from(context);
            jobs = newJobs;
        }

        /**
         * Uses the view holder pattern: a new row is inflated and its child views cached in a tag
         * once, and recycled rows reuse the cached views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            JobViewHolder holder = null;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.search_detail_item_view, null);
                holder = new JobViewHolder();

                holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_caompany_logo);
                holder.llSeparator = (LinearLayout) convertView.findViewById(R.id.llSeperator);


                convertView.setTag(holder);
            }
            else
                holder = (JobViewHolder) convertView.getTag();

            Job curJob = jobs.get(position);

            holder.tvCompany.setText(curJob.getCompany());
            holder.tvTitle.setText(curJob.getTitle());

            // Cleared first so a recycled row does not keep the previous job's date when this job
            // has no creation date.
            holder.tvDate.setText("");
            if (!curJob.getCreated().equals(""))
            {
                holder.tvCity.setText(curJob.getCity());
                holder.tvDate.setText(Navigator.formatDate(curJob.getCreated(), "date"));
            }
            else
                holder.tvCity.setText(curJob.getCity());

            // get logo url
            String logoPath = curJob.getCompanyLogo();

            if (!logoPath.equals(""))
            {
                // The old bitmap is removed before the logo is loaded so a recycled row does not
                // briefly show another company's logo.
                holder.ivLogo.setImageBitmap(null);
                holder.ivLogo.setTag("rounded");
                Navigator.loadImageForType(logoPath, holder.ivLogo, "company");
            }
            else
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.company_icon_place_holder));


            // Decided from the text just set, so an empty city hides both the city label and its
            // separator, and a city restores them on recycled rows.
            if (holder.tvCity.getText().toString().equals(""))
            {
                holder.llSeparator.setVisibility(View.GONE);
                holder.tvCity.setVisibility(View.GONE);
            }
            else
                {
                holder.llSeparator.setVisibility(View.VISIBLE);
                holder.tvCity.setVisibility(View.VISIBLE);
            }


            return convertView;

        }

        @Override
        public int getCount()
        {
            return jobs.size();
        }

        @Override
        public Object getItem(int position)
        {
            return jobs.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every item reports id 0.
            return 0;
        }

        class JobViewHolder
        {

            TextView tvTitle, tvCompany, tvCity, tvDate;
            ImageView ivLogo;
            LinearLayout llSeparator;


        }
    }
}
