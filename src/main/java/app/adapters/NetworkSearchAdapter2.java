/*
 * Shows contacts found in a network search, one row each with a name, a designation and company
 * line, and a photo. Rows are recycled through a ViewHolder kept in the view's tag. The RTL
 * gravity is applied only when a holder is first created. The contacts list passed in is stored as
 * is and read directly by getCount, getItem and getView. The fragment must be a NetworkFragment,
 * or the cast in the constructor throws ClassCastException.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import app.fragments.NetworkFragment;

public class NetworkSearchAdapter2 extends BaseAdapter {
    private final WeakReference<Context> contextRef;
    Context context;
    private LayoutInflater inflater;

    public List<Contact_> contacts = new ArrayList<Contact_>();
    private List<String> names = new ArrayList<String>();
    NetworkFragment fragmentListener;

    public NetworkSearchAdapter2(Context context, Fragment fragment, List<Contact_> contacts) {
        this.contextRef = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        fragmentListener = (NetworkFragment) fragment;
        this.contacts = contacts;

    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params from XML are not
            // applied.
            convertView = this.inflater.inflate(R.layout.row_network_search_connections, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_username_share);
            holder.designationView = (TextView) convertView.findViewById(R.id.tv_desingnation_share);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_share_userPhoto);
            holder.messageIcon = (ImageView) convertView.findViewById(R.id.iv_message);
            holder.cancelIcon = (ImageView) convertView.findViewById(R.id.iv_cancel_request);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_share_detail_container);
            if (Navigator.isRtl()) {
                holder.nameView.setGravity(Gravity.RIGHT);
                holder.designationView.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contact_ contact = contacts.get(position);
        // Icon state is set on every bind because a recycled row keeps what an earlier contact
        // set. The message icon ends up hidden further down.
        holder.messageIcon.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.messageIcon.setImageResource(R.drawable.add_friend_network);
        holder.cancelIcon.setVisibility(View.INVISIBLE);
        // A null or empty name gives a blank name line, which also clears text left on a reused
        // row.
        if(contact.getName() != null && !contact.getName().equalsIgnoreCase("")) {
            holder.nameView.setText(contact.getName());
        } else {
            holder.nameView.setText("");
        }
        // Visibility is reset first because a recycled row may have been set to GONE for an
        // earlier contact.
        holder.designationView.setVisibility(View.VISIBLE);
        // When both fields are non-null, two filled values give "Designation at Company" and two
        // empty values hide the line. If just one is empty, the text is cleared but the line stays
        // visible.
        if (contact.getCompanyName() != null && contact.getDesignation() != null) {
            if (contact.getCompanyName().equalsIgnoreCase("") || contact.getDesignation().equalsIgnoreCase("")) {
                if (contact.getCompanyName().equalsIgnoreCase("") && contact.getDesignation().equalsIgnoreCase("")) {
                    holder.designationView.setVisibility(View.GONE);
                } else {
                    holder.designationView.setText("");
                }
            } else {
                holder.designationView.setText(contact.getDesignation() + " " + context.getString(R.string.at_network) + " " + contact.getCompanyName());
            }
        } else {
            // When either field is null, the company is shown if non-empty, otherwise the
            // designation if non-empty, otherwise blank. For example, designation "Engineer" with
            // a null company shows "Engineer".
            if (contact.getCompanyName() != null && !contact.getCompanyName().equalsIgnoreCase("")) {
                holder.designationView.setText(contact.getCompanyName());
            } else if (contact.getDesignation() != null && !contact.getDesignation().equalsIgnoreCase("")) {
                holder.designationView.setText(contact.getDesignation());
            } else holder.designationView.setText("");
        }

        holder.messageIcon.setVisibility(View.INVISIBLE);

        // Loads the contact's picture into the photo view through the shared Navigator helper.
        Navigator.loadPlaceholderImage(contact.getUserImage(), holder.photoView, 120);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView designationView;
        ImageView photoView;
        ImageView cancelIcon;
        ImageView messageIcon;
        RelativeLayout containerLayout;
    }
}
