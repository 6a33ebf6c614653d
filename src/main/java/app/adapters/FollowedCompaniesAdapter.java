/*
 * ListView adapter that shows companies with a name, a one-line summary, a follow icon and a logo.
 * getView reuses rows through a CompanyViewHolder stored as the view's tag, builds the summary
 * from active jobs, follower count or industry, and sends follow-icon taps to the hosting fragment
 * as a FollowCompanyListener. When the host is a SuggestedNetworkFragment, its followActions list
 * is read on every bind and forces matching companies into the followed state. The company list is
 * kept by reference, so the caller's changes to it show once the list view is refreshed.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listeners.FollowCompanyListener;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowedCompany;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.SuggestedNetworkFragment;

public class FollowedCompaniesAdapter extends BaseAdapter {
    Context context;
    public List<FollowedCompany> followedCompanies;
    private final WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    FollowCompanyListener callback;
    SuggestedNetworkFragment networkFragment;


    /**
     * The fragment is cast to FollowCompanyListener without a check, so a fragment that does not
     * implement it makes construction throw ClassCastException; a null fragment leaves callback
     * null. networkFragment is set only when the host is a SuggestedNetworkFragment.
     */
    public FollowedCompaniesAdapter(Context context, Fragment fragment, List<FollowedCompany> followedCompanies) {
        this.followedCompanies = new ArrayList<FollowedCompany>();

        this.contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.callback = (FollowCompanyListener)fragment;

        this.followedCompanies = followedCompanies;

        if(fragment instanceof SuggestedNetworkFragment){
            this.networkFragment = (SuggestedNetworkFragment) fragment;
        }

    }

    @Override
    public int getCount() {
        return followedCompanies.size();
    }

    @Override
    public Object getItem(int position) {
        return followedCompanies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder;

        // A row is inflated only when ListView offers no recycled view. Otherwise the holder saved
        // in the tag gives back the same child views without another findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_follow_company_network,null);
            holder = new CompanyViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.openingsView = (TextView) convertView.findViewById(R.id.tv_no_openings);
            holder.followView = (ImageView) convertView.findViewById(R.id.tv_follow_companies);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_caompany_logo);
            // GONE is only the starting state, because the isHide check below sets VISIBLE or
            // INVISIBLE before this call returns.
            holder.followView.setVisibility(View.GONE);

            if(Navigator.isRtl()){
                holder.nameView.setGravity(Gravity.RIGHT);
                holder.openingsView.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(holder);

        } else
            holder = (CompanyViewHolder) convertView.getTag();

        final FollowedCompany company = followedCompanies.get(position);
        holder.nameView.setText(company.getCompany_name());
        // The employee count is only the starting text. The branches below replace it whenever
        // they reach a setText; for example, activeJobs "2" becomes "2" followed by
        // R.string.no_job_openings.
        holder.openingsView.setText(company.getNo_of_employee());


        // The summary follows this priority: active jobs above zero, then a follower count other
        // than "0" (singular for 1, plural above 1), then industry, then empty. Counts are parsed
        // with Integer.valueOf, so a non-numeric value throws NumberFormatException. For example,
        // activeJobs "0" with followers "1" gives "1 Follower".
        if(callback == null){
            if(company.getActiveJobs()!= null && !company.getActiveJobs().equals("") && Integer.valueOf(company.getActiveJobs())>0){
                if(Integer.valueOf(company.getActiveJobs())==1){
                    holder.openingsView.setText(company.getActiveJobs()+" "+ context.getString(R.string.no_job_opening));
                }else if(Integer.valueOf(company.getActiveJobs())>1){
                    holder.openingsView.setText(company.getActiveJobs()+" "+ context.getString(R.string.no_job_openings));
                }

            }else{
                if(company.getNo_follower()!= null && !company.getNo_follower().equals("") && !company.getNo_follower().equalsIgnoreCase("0")){
                    if(Integer.valueOf(company.getNo_follower())==1){
                        holder.openingsView.setText(company.getNo_follower()+" "+"Follower");
                    }else if(Integer.valueOf(company.getNo_follower())>1){
                        holder.openingsView.setText(company.getNo_follower()+" "+"Followers");
                    }
                }else{
                    if(company.getIndustry()!= null && !company.getIndustry().equals("")){
                        holder.openingsView.setText(company.getIndustry());
                    }else{
                        holder.openingsView.setText("");
                    }
                }
            }
        }else if(callback != null){
            if(company.getActiveJobs()!= null && !company.getActiveJobs().equals("") && Integer.valueOf(company.getActiveJobs())>0){
                if(Integer.valueOf(company.getActiveJobs())==1){
                    holder.openingsView.setText(company.getActiveJobs()+" "+ context.getString(R.string.no_job_opening));
                }else if(Integer.valueOf(company.getActiveJobs())>1){
                    holder.openingsView.setText(company.getActiveJobs()+" "+ context.getString(R.string.no_job_openings));
                }

            }else{
                if(company.getNo_follower()!= null && !company.getNo_follower().equals("") && !company.getNo_follower().equalsIgnoreCase("0")){
                    if(Integer.valueOf(company.getNo_follower())==1){
                        holder.openingsView.setText(company.getNo_follower()+" "+"Follower");
                    }else if(Integer.valueOf(company.getNo_follower())>1){
                        holder.openingsView.setText(company.getNo_follower()+" "+"Followers");
                    }
                }else{
                    if(company.getIndustry()!= null && !company.getIndustry().equals("")){
                        holder.openingsView.setText(company.getIndustry());
                    }else{
                        holder.openingsView.setText("");
                    }
                }
            }
        } else{
            holder.openingsView.setVisibility(View.INVISIBLE);
        }




        // The icon comes from isFollowed, where "Y" in any case means followed. The followActions
        // loop further down can still switch it to followed.
        if(company.getIsFollowed().equalsIgnoreCase("Y")){
            holder.followView.setImageResource(R.drawable.followed);
        }else{
            holder.followView.setImageResource(R.drawable.follow);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between hidden and shown companies.
        if(company.isHide){
            holder.followView.setVisibility(View.INVISIBLE);
        }else{
            holder.followView.setVisibility(View.VISIBLE);
        }



        // The tap handler flips the model's isFollowed between "Y" and "N" before calling the
        // listener, so the icon matches the new state on the next bind. The position sent comes
        // from the tag, which holds this bind's position. Taps do nothing when there is no
        // callback.
        holder.followView.setTag(position);
        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPos = (Integer) v.getTag();
                if(callback != null) {
                    if(company.getIsFollowed().equalsIgnoreCase("Y")){
                        company.setIsFollowed("N");
                        callback.onFollowToggled(followedCompanies.get(clickedPos).getCompanyId(), clickedPos, "unfollow");
                    }else{
                        company.setIsFollowed("Y");
                        callback.onFollowToggled(followedCompanies.get(clickedPos).getCompanyId(), clickedPos, "follow");
                    }


                }
            }
        });

        Navigator.loadImageForType(followedCompanies.get(position).getCompanyLogo(), holder.logoView, "suggestedCompanies");


        // Any followActions entry whose company id equals this row's id sets the followed icon and
        // isFollow = true, whatever isFollowed says. The whole list is scanned for every row
        // bound.
        if(networkFragment != null){
            for(int i = 0 ; i < networkFragment.followActions.size();i++) {
                if(networkFragment.followActions.get(i).getCompanyId().equals(followedCompanies.get(position).getCompanyId())){
                    holder.followView.setImageResource(R.drawable.followed);
                    followedCompanies.get(position).isFollow = true;

                }
            }
        }

        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip the lookups.
     */
    class CompanyViewHolder {
        TextView nameView, openingsView;
        ImageView followView, logoView;
    }
}
