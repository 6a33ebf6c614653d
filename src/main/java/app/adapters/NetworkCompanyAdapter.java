/*
 * Shows followed companies in a RecyclerView, each row with a name, a job-opening or follower
 * count, a logo and an optional follow button. Tapping a row opens MainActivityCompanyDetail for
 * that company. Tapping the follow button passes the company id and position to
 * FollowedCompaniesFragment.followUnfollowCompany with the action "unfollow". The showFollowButton
 * flag, set by setProfileType and setProfileOwnerId, is read both when a holder is created and
 * when a row is bound. removeCompany removes an entry from the shared list and refreshes the whole
 * view.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowedCompany;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.FollowedCompaniesFragment;
import pk.meltatec.seeker_network.MainActivityCompanyDetail;

public class NetworkCompanyAdapter extends RecyclerView.Adapter<NetworkCompanyAdapter.CompanyViewHolder> {
	private LayoutInflater inflater;
	Context context;
	FollowedCompaniesFragment listener;
	private boolean showFollowButton;
	private String profileType, profileOwnerId;
	public List<FollowedCompany> companies = new ArrayList<>();

	public NetworkCompanyAdapter(Context context, FollowedCompaniesFragment followedCompaniesFragment, List<FollowedCompany> companies) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listener = followedCompaniesFragment;
		this.companies = companies;
	}

	public class CompanyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		TextView companyNameView, jobCountView;
		ImageView followButton, logoView;

		public CompanyViewHolder(View itemView) {
			super(itemView);
			companyNameView = (TextView) itemView.findViewById(R.id.tv_company_name);
			jobCountView = (TextView) itemView.findViewById(R.id.tv_no_openings);
			followButton = (ImageView) itemView.findViewById(R.id.tv_follow_companies);
			logoView = (ImageView) itemView.findViewById(R.id.iv_caompany_logo);
			// The button's visibility is fixed here from the flag's value when the holder is
			// created. The flag starts false, so the setters must run before rows are first laid
			// out for the button to appear.
			if (showFollowButton) {
				followButton.setVisibility(View.VISIBLE);
			} else {
				followButton.setVisibility(View.GONE);
			}
			if (Navigator.isRtl()){
				companyNameView.setGravity(Gravity.RIGHT);
				jobCountView.setGravity(Gravity.RIGHT);
			}
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The NO_POSITION check skips taps on a row that is being removed or is not yet laid
			// out; the position is read at click time, not captured at bind.
			if (companies!=null && companies.size()>0 && getAdapterPosition() != RecyclerView.NO_POSITION){
				Intent intent = new Intent(context, MainActivityCompanyDetail.class);
				intent.putExtra("id",companies.get(getAdapterPosition()).getCompanyId());
				// The extra carries a one-element string list, "companyDetail_1", under the key
				// isFromNetworkMainSearch.
				ArrayList arrayList = new ArrayList();
				arrayList.add("companyDetail_1");
				intent.putStringArrayListExtra("isFromNetworkMainSearch",arrayList);
				context.startActivity(intent);
			}
		}
	}

	@Override
	public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, since RecyclerView adds the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_follow_company_network, parent, false);
		return new CompanyViewHolder(view);
	}

	public void removeCompany(String compid) {
		// A null or empty id returns early, without any refresh.
		if (compid==null || compid.equals(""))
			return;

		// Only the first case-insensitive match is removed, and the refresh below runs even when
		// nothing matched.
		for (int i=0;i<companies.size();i++) {
			if (companies.get(i).getCompanyId().equalsIgnoreCase(compid)) {
				companies.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void setProfileType (String pt) {
		profileType = pt;
		// "publicProfile" hides the button and any other type shows it; the type must be non-null.
		if (profileType.equals("publicProfile")) {
			showFollowButton = false;
		} else {
			showFollowButton = true;
		}
	}

	public void setProfileOwnerId (String oid) {
		profileOwnerId = oid;
		// Must be called after setProfileType, because profileType is dereferenced here. For a
		// public profile, the button shows only when the owner id matches the signed-in user's id,
		// ignoring case.
		if (profileType.equals("publicProfile")) {
			if (profileOwnerId!=null && profileOwnerId.equalsIgnoreCase(UserSession.getInstance(context).getUserId())) {
				showFollowButton = true;
			} else {
				showFollowButton = false;
			}
		} else {
			showFollowButton = true;
		}
	}

	@Override
	public void onBindViewHolder(CompanyViewHolder holder, final int position) {
		final FollowedCompany company = companies.get(position);

		holder.companyNameView.setText(company.getCompany_name());
		// The raw job count is set first; if both the job count and the follower count are empty,
		// the block below is skipped and this text stays, with whatever visibility the view
		// already had.
		holder.jobCountView.setText(company.getJobCount());
		if (company.getJobCount()!=null && !company.getJobCount().equals("") ||
				company.getNo_follower()!=null && !company.getNo_follower().equals("")) {
			// Job openings take priority over followers. For example, jobs "0" with followers "5"
			// gives 0 < 1, then 5 > 1, so the line reads "5 Followers"; followers "1" gives "1
			// Follower"; if both counts are zero the line becomes INVISIBLE.
			if (countOf(company.getJobCount())>=1) {
				holder.jobCountView.setText(company.getJobCount() + " " +
						context.getString(R.string.no_job_opening));
				holder.jobCountView.setVisibility(View.VISIBLE);
			} else if (countOf(company.getNo_follower())>1) {
				holder.jobCountView.setText(company.getNo_follower() + " Followers");
				holder.jobCountView.setVisibility(View.VISIBLE);
			} else if (countOf(company.getNo_follower())==1) {
				holder.jobCountView.setText(company.getNo_follower() + " Follower");
				holder.jobCountView.setVisibility(View.VISIBLE);
			} else {
				holder.jobCountView.setVisibility(View.INVISIBLE);
			}
		}
		if (showFollowButton) {
			// When isFollow is true the follow drawable is shown; when it is false, the followed
			// drawable is shown.
			if (company.isFollow) {
				holder.followButton.setImageResource(R.drawable.follow);
			} else {
				holder.followButton.setImageResource(R.drawable.followed);
			}
			// The listener captures this company and its bind-time position, and always sends the
			// action "unfollow".
			holder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.followUnfollowCompany(company.getCompanyId(), position, "unfollow");
					}
				}
			});
		}
		Navigator.loadImageForType(company.getCpLogoImage(), holder.logoView, "suggestedCompanies");
	}

	/**
	 * Null or empty counts as 0; any other text goes through Integer.valueOf, which throws
	 * NumberFormatException for non-numeric text such as "1,200".
	 */
	private static int countOf(String value) {
		return (value == null || value.equals("")) ? 0 : Integer.valueOf(value);
	}

	@Override
	public int getItemCount() {
		return companies.size();
	}

}
