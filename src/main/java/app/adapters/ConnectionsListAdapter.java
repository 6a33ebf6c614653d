/*
 * Adapts a list of LikeUser objects for a ListView, showing each as a row_my_connections row with
 * its message and cancel icons hidden. getView builds a view holder once per inflated row and
 * keeps it in the row's tag, so recycled rows skip the lookups and the right-to-left gravity
 * setup. Each bind fills the name, job line and photo, or a default name and placeholder when the
 * user's is_fblocked flag is "Y". Each bind also installs a click listener for that user. The
 * users list is the caller's own list, so getCount, getItem and getView always see its current
 * contents.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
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

import network.LikesDetailFragment;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.LikesDeatilNetworkFragment.LikeUser;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.FeedDetailActivity;

public class ConnectionsListAdapter extends BaseAdapter {

    private final WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so it holds no copy.
     */
    public List<LikeUser> users = new ArrayList<>();
    LikesDetailFragment listener;

    public ConnectionsListAdapter(Context context, LikesDetailFragment listener, List<LikeUser> users) {
        contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.users = users;
    }

    @Override
    public View getView(final int position, View cView, ViewGroup parent) {
        ConnectionViewHolder holder;
        // Only a freshly inflated row does the view lookups, icon hiding and gravity setup. A
        // recycled row keeps all of these, and its holder comes back through the tag.
        if (cView == null) {
            cView = inflater.inflate(R.layout.row_my_connections, null);
            holder = new ConnectionViewHolder();
            holder.nameView = (TextView) cView.findViewById(R.id.tv_username_share);
            holder.designationView = (TextView) cView.findViewById(R.id.tv_desingnation_share);
            holder.photoView = (ImageView) cView.findViewById(R.id.iv_share_userPhoto);
            holder.messageView = (ImageView) cView.findViewById(R.id.iv_message);
            holder.cancelView = (ImageView) cView.findViewById(R.id.iv_cancel_request);
            holder.messageView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.GONE);


            // Gravity is set once, when the row is created, because a recycled row keeps it. In
            // left-to-right layouts the layout's own gravity stays.
            if (Navigator.isRtl()) {
                holder.nameView.setGravity(Gravity.RIGHT);
                holder.designationView.setGravity(Gravity.RIGHT);
            }
            cView.setTag(holder);
        } else {
            holder = (ConnectionViewHolder) cView.getTag();
        }
        // position must be within the users list, or List.get throws.
        final LikeUser user = users.get(position);

        // A null flag counts as not blocked, and "y" matches as well as "Y". INVISIBLE hides the
        // job line but keeps its space, so blocked rows keep the same height as the others.
        if (user.getIs_fblocked() != null && user.getIs_fblocked().equalsIgnoreCase("Y")) {
            holder.nameView.setText(Navigator.defaultUserName);
            holder.designationView.setVisibility(View.INVISIBLE);
            holder.photoView.setImageResource(R.drawable.place_holder_icon);
        } else {

            // The name is "first last" when both parts are non-empty, otherwise whichever part is
            // non-empty. When both are null or empty, the text is cleared.
            if (user.getFirstname() != null && user.getLastname() != null && !user.getFirstname().equals("") && !user.getLastname().equals("")) {
                holder.nameView.setText(user.getFirstname() + " " + user.getLastname());
            } else if (user.getFirstname() != null && !user.getFirstname().equalsIgnoreCase("")) {
                holder.nameView.setText(user.getFirstname());
            } else if (user.getLastname() != null && !user.getLastname().equalsIgnoreCase("")) {
                holder.nameView.setText(user.getLastname());
            } else {
                holder.nameView.setText("");
            }

            // Each branch sets visibility as well as text, because a recycled row may have been
            // hidden by an earlier blocked or empty user. Example: title "Engineer" and company
            // "Acme" give "Engineer Acme", while only "Acme" gives "Acme".
            if (user.getUExp() != null) {
                if (user.getUExp().getJobTitle() != null && user.getUExp().getJobCompany() != null &&
                        !user.getUExp().getJobTitle().equalsIgnoreCase("") && !user.getUExp().getJobCompany().equalsIgnoreCase("")) {
                    holder.designationView.setText(user.getUExp().getJobTitle() + " " + user.getUExp().getJobCompany());
                    holder.designationView.setVisibility(View.VISIBLE);
                } else if (user.getUExp().getJobTitle() != null && !user.getUExp().getJobTitle().equalsIgnoreCase("")) {
                    holder.designationView.setText(user.getUExp().getJobTitle());
                    holder.designationView.setVisibility(View.VISIBLE);
                } else if (user.getUExp().getJobCompany() != null && !user.getUExp().getJobCompany().equalsIgnoreCase("")) {
                    holder.designationView.setText(user.getUExp().getJobCompany());
                    holder.designationView.setVisibility(View.VISIBLE);
                } else {
                    holder.designationView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.designationView.setVisibility(View.INVISIBLE);
            }
            // The placeholder branch is needed so that a recycled row does not keep the previous
            // user's photo.
            if (user.getPicUrl() != null && !user.getPicUrl().equalsIgnoreCase("")) {
                Navigator.loadPlaceholderImage(user.getPicUrl(), holder.photoView, 120);
            } else {
                holder.photoView.setImageResource(R.drawable.place_holder_icon);
            }
        }
        // A new listener is set on every bind so that it captures the user now shown, not the user
        // the recycled row first held.
        cView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is read again at click time. This branch needs the context to be a
                    // FeedDetailActivity, because of the cast.
                    if (user.getIs_fblocked() != null && user.getIs_fblocked().equalsIgnoreCase("Y")) {
                        ((FeedDetailActivity) context).showSnackBar("User profile is not available.");
                    } else {
                        // The profile screen gets the user id under the "userId" extra.
                        Intent profileIntent = new Intent(context, PublicProfileActivity.class);
                        profileIntent.putExtra("userId", user.getUserId());
                        context.startActivity(profileIntent);
                    }
                }
            });
        return cView;
    }

    @Override
    public int getCount() {

        return users.size();
    }

    @Override
    public Object getItem(int position) {

        return users.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Holds the five child views of one row, found once when the row is inflated.
     */
    class ConnectionViewHolder {

        TextView nameView;
        TextView designationView;
        ImageView photoView;
        ImageView messageView;
        ImageView cancelView;
    }
}
