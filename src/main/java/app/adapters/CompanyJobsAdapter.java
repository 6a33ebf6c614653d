/*
 * Binds a company's job list. Each row shows company name, title, location, display date, a badge
 * for project-type jobs, and the single logoUrl that is shared by every row. A city string
 * containing a comma is replaced by the multiple_cities text. A single city appears only when the
 * job also has a display date. Rows are reused through a view holder kept in the row tag.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.companyDetailModel.JobFairCompanyJobs;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class CompanyJobsAdapter extends BaseAdapter {

    /**
     * Shared by all rows and read again on each bind, so a new value shows up on the next redraw;
     * the empty default is passed through to the image loader as it is.
     */
    public String logoUrl = "";
    public List<JobFairCompanyJobs> jobs = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Used only to look up the multiple_cities string; once the context is collected, multi-city
     * rows show a blank city.
     */
    private final WeakReference<Context> contextRef;

    public CompanyJobsAdapter(Context context,List<JobFairCompanyJobs> jobs) {
        contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
        // Held by reference; the caller's list is what the adapter counts and shows.
        this.jobs=jobs;

    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CompanyJobViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_companies_jobs_item_view, null);
            holder = new CompanyJobViewHolder();
            holder.companyNameView = (TextView) convertView.findViewById(R.id.tv_company);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.projectBadge = (ImageView) convertView.findViewById(R.id.azadeeLogo);
            holder.cityLayout = (LinearLayout) convertView.findViewById(R.id.ll_city);
            holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.companyLogoView =  convertView.findViewById(R.id.iv_caompany_logo);
            // Set once at inflation, so the right alignment stays with the row through reuse.
            if (Navigator.isRtl()) {
                holder.cityLayout.setGravity(Gravity.RIGHT);
                holder.cityLayout.setGravity(Gravity.RIGHT);
                holder.dateView.setGravity(Gravity.RIGHT);
                holder.companyNameView.setGravity(Gravity.RIGHT);
                holder.titleView.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(holder);
        } else {
            holder = (CompanyJobViewHolder) convertView.getTag();
        }
        JobFairCompanyJobs job = jobs.get(position);
        holder.companyNameView.setText(job.getCompany_name());
        holder.titleView.setText(job.getTitle());
        // Cleared because a recycled row would otherwise keep the previous job's city and date,
        // and some branches below set neither.
        holder.cityView.setText("");
        holder.dateView.setText("");
        // getDisplayDate, getCity and getJobType must not be null, since equals is called on them
        // directly. With a date, "A" shows "A" and "A,B" (one comma) shows the multiple_cities
        // text. Without a date, only the multiple_cities case fills the city; a single city stays
        // blank.
        if (!job.getDisplayDate().equals("")) {
            if (!job.getCity().equals("")) {
                // A comma means the job is listed in several cities
                int count = 0;
                for (int i = 0; i < job.getCity().length(); i++) {
                    if (job.getCity().charAt(i) == ',') {
                        count++;
                    }
                }
                if (count > 0) {
                    if (contextRef != null && contextRef.get() != null)
                        holder.cityView.setText(contextRef.get().getString(R.string.multiple_cities));
                } else {
                    holder.cityView.setText(job.getCity());
                }
            }
            holder.dateView.setText(job.getDisplayDate());
        } else {
            if (!job.getCity().equals("")) {
                int count = 0;
                for (int i = 0; i < job.getCity().length(); i++) {
                    if (job.getCity().charAt(i) == ',') {
                        count++;
                    }
                }
                if (count > 0) {
                    if (contextRef != null && contextRef.get() != null)
                        holder.cityView.setText(contextRef.get().getString(R.string.multiple_cities));
                }
            }
        }
        // Matched without regard to case, so "Project" also shows the badge.
        if (job.getJobType().equalsIgnoreCase("project")) {
            holder.projectBadge.setVisibility(View.VISIBLE);
        } else {
            holder.projectBadge.setVisibility(View.GONE);
        }
        Navigator.loadImageForType(logoUrl, holder.companyLogoView, "company");
        return convertView;
    }

    class CompanyJobViewHolder {
        TextView companyNameView, titleView;
        ImageView projectBadge;
        TextView cityView, dateView;
        ImageView companyLogoView;
        LinearLayout cityLayout;
    }
}
