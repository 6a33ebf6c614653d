/*
 * Adapts a list of Contact_ objects for a RecyclerView, using the row_my_connections layout.
 * onCreateViewHolder inflates a row, and the ContactViewHolder then finds its views, hides the
 * message icon, applies right-to-left gravity and registers itself as the click handler for the
 * row. onBindViewHolder fills the name, job line and photo. It also wires the cancel icon to ask
 * the ConnectionsFragment2 listener to confirm an unfriend with the action "reject". Clicking a
 * row opens PublicProfileActivity for that contact's user id. The contacts list is the caller's
 * own list, read on each bind, count and click.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.ConnectionsFragment2;

public class ConnectionsRecyclerAdapter extends RecyclerView.Adapter<ConnectionsRecyclerAdapter.ContactViewHolder> {

    private final WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    Context context;
    private List<String> labels = new ArrayList<String>();
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show up on the next bind.
     */
    public List<Contact_> contacts = new ArrayList<Contact_>();
    ConnectionsFragment2 listener;

    public ConnectionsRecyclerAdapter(Context context, ConnectionsFragment2 listener, List<Contact_> contacts) {
        contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {

        final Contact_ contact = contacts.get(position);
        // The full name is set when both parts are non-null, otherwise whichever part exists.
        // Empty parts are not checked.
        if (contact.getFirstname() != null && contact.getLastname() != null) {
            holder.nameView.setText(contact.getFirstname() + " " + contact.getLastname());
        } else {
            holder.nameView.setText(contact.getFirstname() != null ? contact.getFirstname() : (contact.getLastname() != null ? contact.getLastname() : ""));
        }

        // Every path sets the text, empty ones included, so a recycled row never keeps an earlier
        // contact's job line. Unlike the ListView adapter, this one never changes the view's
        // visibility.
        if (contact.getUExp() != null) {
            // When title and company are both non-null, only this branch runs. The text is "title
            // at_network company" if both are non-empty, and otherwise whichever part is non-empty.
            if (contact.getUExp().getJobTitle() != null && contact.getUExp().getJobCompany() != null) {
                // Example: title "Engineer" and company "Acme" give "Engineer", then the
                // at_network string, then "Acme", joined by spaces. When both are empty, the final
                // else sets the empty company text and clears the view.
                if (!(contact.getUExp().getJobTitle().equalsIgnoreCase("")) && !(contact.getUExp().getJobCompany().equalsIgnoreCase("")))
                    holder.designationView.setText(contact.getUExp().getJobTitle() + " " + context.getString(R.string.at_network) + " " + contact.getUExp().getJobCompany());
                else if (!(contact.getUExp().getJobTitle().equalsIgnoreCase("")))
                    holder.designationView.setText(contact.getUExp().getJobTitle());
                else
                    holder.designationView.setText(contact.getUExp().getJobCompany());
            } else if (contact.getUExp().getJobTitle() != null && !(contact.getUExp().getJobTitle().equalsIgnoreCase(""))) {
                holder.designationView.setText(contact.getUExp().getJobTitle());
            } else if (contact.getUExp().getJobCompany() != null && !(contact.getUExp().getJobCompany().equalsIgnoreCase(""))) {
                holder.designationView.setText(contact.getUExp().getJobCompany());
            } else {
                holder.designationView.setText("");
            }
        } else {
            holder.designationView.setText("");
        }

        // The tag is rewritten on every bind, so the click handler reads the position this holder
        // was last bound to. That index matches the contact only while the list is unchanged since
        // that bind.
        holder.cancelView.setTag(position);

        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (listener != null) {
                    // The listener gets the contact id, a display name joined with a space, and
                    // the action "reject". Nothing happens when the adapter was built without a
                    // listener.
                    listener.confirmUnfriend(contacts.get(position).getId(), contacts.get(position).getFirstname() + " " + contacts.get(position).getLastname(), "reject");

                }

            }
        });

        // The URL goes to Navigator.loadPlaceholderImage without a null or empty check, so how
        // such values look is left to that method.
        Navigator.loadPlaceholderImage(contact.getPicUrl(), holder.photoView, 120);

    }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params. RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_connections, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Caches the row's views and handles clicks on the whole row. Each holder is created once and
     * then rebound many times.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView designationView;
        ImageView photoView;
        ImageView messageView;
        ImageView cancelView;
        RelativeLayout detailContainer;

        public ContactViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_username_share);
            designationView = (TextView) itemView.findViewById(R.id.tv_desingnation_share);
            photoView = (ImageView) itemView.findViewById(R.id.iv_share_userPhoto);
            messageView = (ImageView) itemView.findViewById(R.id.iv_message);
            cancelView = (ImageView) itemView.findViewById(R.id.iv_cancel_request);
            detailContainer = (RelativeLayout) itemView.findViewById(R.id.rl_share_detail_container);


            // INVISIBLE keeps the icon's space, so the rest of the row lines up. The cancel icon
            // stays visible so it can start an unfriend.
            messageView.setVisibility(View.INVISIBLE);


            // Gravity is set only once per holder, because it survives rebinding.
            if (Navigator.isRtl()) {
                nameView.setGravity(Gravity.RIGHT);
                designationView.setGravity(Gravity.RIGHT);
            }

            // Row clicks go to onClick below, not to a listener created on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            // This guards against a null or empty list and a missing adapter position before
            // looking up the clicked position.
            int adapterPosition = getAdapterPosition();
            if (contacts != null && contacts.size() > 0 && adapterPosition != RecyclerView.NO_POSITION) {
                Intent profileIntent = new Intent(context, PublicProfileActivity.class);
                // getAdapterPosition reflects the holder's current place in the adapter, so the
                // click can open a different contact than the bind-time tag used by the cancel
                // icon would.
                profileIntent.putExtra("userId", contacts.get(adapterPosition).getUserId());
                context.startActivity(profileIntent);
            }

        }
    }


}
