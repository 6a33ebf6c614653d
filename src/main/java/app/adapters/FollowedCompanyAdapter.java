/*
 * Backs a list of companies, each row showing name, a job-opening or follower count line, a logo
 * and a follow toggle icon. Tapping the toggle flips the item's isFollow flag and reports the
 * change to the SuggestedNetworkFragment through updateFollowAction. At bind time, the fragment's
 * followActions list also forces the followed icon for any company whose id appears in it.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.FollowCompaniesNetworkModel.FollowedCompany;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.SuggestedNetworkFragment;

public class FollowedCompanyAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads and flags the
     * caller's items directly.
     */
    public List<FollowedCompany> companies = new ArrayList<FollowedCompany>();
    Context context;
    SuggestedNetworkFragment listener;
    private final WeakReference<Context> contextRef;

    public FollowedCompanyAdapter(Context context, SuggestedNetworkFragment listener, List<FollowedCompany> companies) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        contextRef = new WeakReference<Context>(context);
        this.listener = listener;
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    private LayoutInflater inflater;

    /**
     * Null or empty text counts as 0. Other text goes through Integer.valueOf, for example "3"
     * gives 3, and non-numeric text throws NumberFormatException.
     */
    private static int countOf(String value) {
        return value == null || value.equals("") ? 0 : Integer.valueOf(value);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CompanyHolder holder;

        // The row is inflated without a parent, and its child views are looked up once into a
        // holder kept on the view tag. The RTL branch only sets right alignment and has no else,
        // so non-RTL rows keep the layout's gravity.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_follow_company_network, null);

            holder = new CompanyHolder();
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.openings = (TextView) convertView.findViewById(R.id.tv_no_openings);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.tv_follow_companies);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_caompany_logo);

            if (Navigator.isRtl()) {
                holder.companyName.setGravity(Gravity.RIGHT);
                holder.openings.setGravity(Gravity.RIGHT);
            }

            convertView.setTag(holder);
        } else {
            holder = (CompanyHolder) convertView.getTag();
        }

        final FollowedCompany followedCompany = companies.get(position);

        String html = followedCompany.getCompany_name();
        // The company name is rendered as HTML, so tags and entities in it are interpreted instead
        // of shown as text.
        holder.companyName.setText(Html.fromHtml(html));

        // The block below overwrites or hides this raw count whenever either count is non-empty.
        holder.openings.setText(followedCompany.getJobCount());
        // When either count is non-empty, a job count of 1 or more wins, with the singular form
        // for exactly 1. Otherwise more than one follower shows "N Followers", exactly one shows
        // "1 Follower", and anything else hides the line. For example, jobs "0" and followers "5"
        // give "5 Followers". A missing or empty value counts as zero; other values go through
        // Integer.valueOf, which throws NumberFormatException on non-numeric text.
        if ((followedCompany.getJobCount() != null
                && !followedCompany.getJobCount().equals(""))
                || (followedCompany.getNo_follower() != null
                && !followedCompany.getNo_follower().equals(""))) {

            if (countOf(followedCompany.getJobCount()) >= 1) {

                if (countOf(followedCompany.getJobCount()) == 1) {
                    holder.openings.setText(followedCompany.getJobCount() + " " + context.getString(R.string.no_job_opening));
                    holder.openings.setVisibility(View.VISIBLE);
                } else {
                    holder.openings.setText(followedCompany.getJobCount() + " " + context.getString(R.string.no_job_openings));
                    holder.openings.setVisibility(View.VISIBLE);
                }

            } else if (countOf(followedCompany.getNo_follower()) > 1) {
                holder.openings.setText(followedCompany.getNo_follower() + " Followers");
                holder.openings.setVisibility(View.VISIBLE);
            } else if (countOf(followedCompany.getNo_follower()) == 1) {
                holder.openings.setText(followedCompany.getNo_follower() + " Follower");
                holder.openings.setVisibility(View.VISIBLE);
            } else {
                holder.openings.setVisibility(View.INVISIBLE);
            }
        }

        // The icon image and visibility come from the item's isFollow and isHide flags. The
        // followActions loop below can still switch the image to followed.
        if (followedCompany.isFollow)
            holder.followIcon.setImageResource(R.drawable.followed);
        else
            holder.followIcon.setImageResource(R.drawable.follow);
        if (followedCompany.isHide)
            holder.followIcon.setVisibility(View.INVISIBLE);
        else
            holder.followIcon.setVisibility(View.VISIBLE);

        // The click handler reads the position back from this tag, but the company whose flag it
        // flips is the one captured at bind time.
        holder.followIcon.setTag(position);
        holder.followIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // With no listener the click does nothing, and the flag is not flipped either.
                if (listener != null) {
                    // The item's flag is flipped before the fragment is told, with "unfollow" when
                    // it was followed and "follow" otherwise. The icon is not redrawn here; it
                    // changes on the next bind.
                    if (followedCompany.isFollow) {
                        followedCompany.isFollow = false;
                        listener.updateFollowAction(companies.get(position).getCompanyId(),
                                "unfollow", position);
                    } else {
                        followedCompany.isFollow = true;
                        listener.updateFollowAction(companies.get(position).getCompanyId(),
                                "follow", position);
                    }

                }

            }
        });

        String imageName = companies.get(position).getCpLogoImage();
        Navigator.loadImageForType(imageName, holder.logo, "suggestedCompanies");
        // Any pending follow action whose company id equals this row's id, compared with equals,
        // marks the row followed and sets isFollow to true. This overrides the image chosen above.
        for (int companyPosition = 0; companyPosition < listener.followActions.size(); companyPosition++) {
            if (listener.followActions.get(companyPosition).getCompanyId().equals(companies.get(position).getCompanyId())) {
                holder.followIcon.setImageResource(R.drawable.followed);
                companies.get(position).isFollow = true;
            }
        }

        return convertView;
    }

    class CompanyHolder {
        TextView companyName;
        TextView openings;
        ImageView followIcon;
        ImageView logo;
    }
}
