/*
 * Builds a fixed list of requirement rows from one MatchedJob at construction and shows them as
 * title/detail pairs in a ListView. populateItems picks one of two row sets. When isProject is "Y"
 * (any case) it covers project duration, hours, payment basis, location type, compensation,
 * compensation detail and city; otherwise it covers industry, job type, salary, department,
 * education, career level, gender, age and travel. Each row is added only if its field is
 * non-blank after trimming, so the order of the checks is the order of the rows. populateItems
 * runs only from the constructor, so later changes to the job are not reflected.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.matchedJobModel.MatchedJob;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class JobRequirementAdapter extends BaseAdapter {

    private Activity activity;
    private final List<RequirementItem> items;
    private MatchedJob job;

    public JobRequirementAdapter(
            Activity activity, MatchedJob job) {
        super();

        this.activity = activity;
        // The list must exist before populateItems, which clears it and then fills it.
        items = new ArrayList<RequirementItem>();
        this.job = job;

        populateItems();
    }

    private void populateItems() {
        items.clear();

        // Every getter read below is trimmed or compared directly, so each one must return a
        // non-null string here.
        if (job.getIsProject().equalsIgnoreCase("Y")) {
            if(!job.getProj_total_duration().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.proj_duration),job.getProj_total_duration()));
            if(!job.getProj_min_hours().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.min_hours_per_day),job.getProj_min_hours()));
            if(!job.getProj_payment_basis().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.payment_basis),job.getProj_payment_basis()));
            if(!job.getProj_location_type().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.project_type),job.getProj_location_type()));
            if(!job.getSalaryRangeMax().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.compensation),job.getCurrency_unit() + " " + job.getSalaryRangeMax()));
            if(!job.getSalaryDetail().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.compensation_Detail),job.getSalaryDetail()));
            if(!job.getCity().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.adress),job.getCity()));

        } else {
            if(!job.getIndustryName().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.industry),job.getIndustryName()));
            if(!job.getJobType().trim().equals("")) {
                // Extra job type detail is appended in parentheses, e.g. "Full Time" with detail "
                // Remote " gives "Full Time (Remote)". The job type itself is not trimmed.
                if(!job.getJbTypeDetail().trim().equals("")){
                    items.add(new RequirementItem(activity.getString(R.string.job_type), job.getJobType()
                            + " (" + job.getJbTypeDetail().trim() + ")"));
                }else{
                    items.add(new RequirementItem(activity.getString(R.string.job_type),job.getJobType()));
                }
            }
            // The salary row is skipped only when the hide flag is exactly "Y" after trimming;
            // unlike the isProject check, this comparison is case-sensitive.
            if(!job.getSalaryHide().trim().equals("Y")) {
                if (!job.getSalaryFormatted().trim().equals("")) {
                    items.add(new RequirementItem(activity.getString(R.string.salary), job.getSalaryFormatted()));

                }
            }
            if(!job.getDepName().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.department),job.getDepName()));
            if(!job.getEduFormatted().trim().equals("")) {
                items.add(new RequirementItem(activity.getString(R.string.education), job.getEduFormatted()));
            }
            if(!job.getCareerLevel().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.career_level),job.getCareerLevel()));
            if(!job.getGender().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.gender),job.getGender()));
            // buildAgeText appends the age row itself and its return value is unused here; calling
            // it at this point places age between gender and travel.
            buildAgeText();
            if(!job.getReqTravel().trim().equals(""))
                items.add(new RequirementItem(activity.getString(R.string.require_travel),job.getReqTravel()));
        }
    }

    /**
     * Combines min and max age, treating null, empty and the literal text "null" as missing. Min
     * "20" with max "30" gives "20 - 30" plus the years string. Min "20" alone gives "20" plus
     * years, and max "30" alone gives "30" plus the singular year string. With neither, no row is
     * added.
     */
    private String buildAgeText() {
        String ageText ="";
        if(job.getMinAge() != null && !job.getMinAge().equals("") && !job.getMinAge().equals("null")){
            ageText = job.getMinAge();
        }

        if(ageText.equals("")){
            if(job.getMaxAge() != null && !job.getMaxAge().equals("") && !job.getMaxAge().equals("null")){
                ageText = job.getMaxAge() +" "+ activity.getString(R.string.year);
            }
        }else {
            if(job.getMaxAge() != null && !job.getMaxAge().equals("") && !job.getMaxAge().equals("null")){
                ageText = ageText +" - "+job.getMaxAge() +" "+ activity.getString(R.string.years);
            }else{
                ageText = ageText +" "+activity.getString(R.string.years);
            }
        }

        if(!ageText.equals("")){
            items.add(new RequirementItem(activity.getString(R.string.age),ageText));
        }

        return ageText;
    }

    /**
     * Caches the two text views so a recycled row needs no further lookups.
     */
    private RequirementViewHolder createHolder(View v) {
        RequirementViewHolder holder = new RequirementViewHolder();

        holder.titleView = (TextView) v.findViewById(R.id.tv_title);
        holder.detailView = (TextView) v.findViewById(R.id.tv_detail);

        return holder;
    }

    @Override
    public RequirementItem getItem(int position) {
        RequirementItem item = null;
        if (items != null) {
            item = items.get(position);
        }

        return item;
    }

    @Override
    public int getCount() {
        int count = 0;

        if (items != null) {
            count = items.size();
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions in the built list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        RequirementViewHolder holder;
        RequirementItem item = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.job_requirement_item,
                    parent, false);
            holder = createHolder(v);
            v.setTag(holder);
            // Alignment is applied only to newly inflated rows; recycled rows keep theirs.
            if (Navigator.isRtl()) {
                holder.titleView.setGravity(Gravity.RIGHT);
                holder.detailView.setGravity(Gravity.RIGHT);
            }
        } else {
            v = convertView;
            holder = (RequirementViewHolder) v.getTag();
        }

        // The title view receives the label string and the detail view the value; RequirementItem
        // explains how its getters map to its constructor arguments.
        holder.titleView.setText(item.getTitle());
        holder.detailView.setText(item.getDetail());

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The constructor stores its first argument in detail, and getTitle returns detail; the second
     * goes to title, which getDetail returns. Every call passes the label first, so getTitle
     * yields the label and getDetail the value.
     */
    private class RequirementItem {
        private String detail;
        private String title;

        public RequirementItem(String Detail, String title) {
            super();
            this.detail = Detail;
            this.title = title;
        }

        public String getDetail() {
            return title;
        }

        public String getTitle() {
            return detail;
        }
    }

    private static class RequirementViewHolder {
        public TextView titleView;
        public TextView detailView;
    }
}
