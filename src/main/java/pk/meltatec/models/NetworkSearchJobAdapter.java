/*
 * Fills each row of a list with one job from the supplied list, showing the company and title and
 * loading the logo. Row views are inflated once and then reused: a ViewHolder stored in the view's
 * tag caches the child views. Colours and typefaces are set again on every bind so a reused row
 * carries nothing over from its last job.
 */
package pk.meltatec.models;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.JobsModel.Job;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class NetworkSearchJobAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	Context mContext;
	/**
	 * Resolved once in the constructor so getView does not query the theme for each row.
	 */
	private final int colorPrimary;
	
	public List<Job> jobList = new ArrayList<Job>();
	
	public NetworkSearchJobAdapter(Context context,List<Job> jobList) {
		super();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		colorPrimary = Navigator.resolveThemeColor(context, R.attr.colorPrimary);
		// Keeps the caller's list, not a copy, so later changes to that list appear after the
		// adapter is refreshed.
		this.jobList = jobList;
	}
	
	@Override
	public int getCount() {
		return jobList.size();
	}

	@Override
	public Object getItem(int position) {
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a new view is inflated and gets its holder and text gravity; a reused view keeps
		// its earlier setup from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_jobs_search_detail_item_view, null);

			holder = new ViewHolder();
			
			holder.jobCompany = (TextView) convertView.findViewById(R.id.tv_company);
			holder.jobTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.jobCity = (TextView) convertView.findViewById(R.id.tv_city);
			holder.jobDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.companyLogo = (ImageView) convertView.findViewById(R.id.iv_caompany_logo);
			holder.llCityDateView = (LinearLayout) convertView.findViewById(R.id.customDialog_buttonLayout);
			
			convertView.setTag(holder);

			// Gravity is applied only when the view is inflated, so it follows the layout
			// direction in effect at that moment.
			if (Navigator.isRtl()) {
				holder.jobTitle.setGravity(Gravity.RIGHT);
				holder.jobCompany.setGravity(Gravity.RIGHT);
			} else {
				holder.jobTitle.setGravity(Gravity.LEFT);
				holder.jobCompany.setGravity(Gravity.LEFT);
			}

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Job jobObj = jobList.get(position);

		// Styles are reapplied on every bind so text colours and weights are the same whether or
		// not the view was reused.
		holder.jobCompany.setTextColor(mContext.getResources().getColor(R.color.dark_gray_seeker));
		holder.jobCity.setTypeface(null, Typeface.NORMAL);

		holder.jobCompany.setTypeface(null,Typeface.NORMAL);
		holder.jobTitle.setTypeface(null,Typeface.BOLD);
		
		holder.jobTitle.setTextColor(mContext.getResources().getColor(R.color.black));
		holder.jobCity.setTextColor(mContext.getResources().getColor(R.color.gray_seeker));
		holder.jobDate.setTypeface(null,Typeface.BOLD);
		holder.jobDate.setTextColor(colorPrimary);
		// A null job, a null company or an empty company all clear the text, so a reused row never
		// shows the previous job's company.
		if (jobObj != null && jobObj.getCompany() != null && !jobObj.getCompany().equalsIgnoreCase("")) {
			holder.jobCompany.setText(jobObj.getCompany());
		} else {
			holder.jobCompany.setText("");
		}

		if (jobObj != null && jobObj.getTitle() != null && !jobObj.getTitle().equalsIgnoreCase("")) {
			holder.jobTitle.setText(jobObj.getTitle());
		} else {
			holder.jobTitle.setText("");
		}
		
		
			// The city and date row is hidden for every item, so city and date are not shown in
			// this list.
			holder.llCityDateView.setVisibility(View.GONE);

		Navigator.loadImageForType(jobObj.getCompanyLogo(),holder.companyLogo,"jobs");
		
		return convertView;
	}
	
	class ViewHolder {
		
		TextView jobCompany;
		TextView jobTitle;
		TextView jobCity;
		TextView jobDate;
		
		ImageView companyLogo;
		LinearLayout llCityDateView;
	}
}
