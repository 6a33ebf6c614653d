/*
 * Binds a list of contacts into RecyclerView rows that show a display name, a job line and a
 * photo, and opens PublicProfileActivity with the contact's userId when a row is tapped. The list
 * passed to the constructor is kept by reference, so the caller and the adapter share one list and
 * getItemCount follows its size. Each ContactViewHolder looks up its views once. onBindViewHolder
 * then sets both text lines on every bind, so a recycled row never keeps another contact's text.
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

import callbacks.ConnectionsListener;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class ConnectionsAdapter extends RecyclerView.Adapter<ConnectionsAdapter.ContactViewHolder> {
    Context context;
    public List<Contact_> contacts;
    private List<String> pendingNames;
    private final WeakReference<Context> contextRef;
    private LayoutInflater inflater;



    /**
     * The empty list created first is replaced by the caller's list reference. A null contacts
     * argument would make getItemCount throw.
     */
    public ConnectionsAdapter(Context context, ConnectionsListener listener, List<Contact_> contacts) {
        pendingNames = new ArrayList<>();
        this.contacts = new ArrayList<Contact_>();

        this.contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(context);
        this.context = context;

        this.contacts = contacts;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Contact_ contact = contacts.get(position);
        // The name falls back in this order: first and last joined by a space, then first alone,
        // then last alone, then an empty string. Empty strings count as missing, so a firstname
        // "X" with lastname "" shows just "X".
        if (contact.getFirstname()!= null && !contact.getFirstname().equals("") && contact.getLastname()!= null && !contact.getLastname().equals("")) {
            holder.nameView.setText(contact.getFirstname()+" "+contact.getLastname());
        } else if(contact.getFirstname()!= null && !contact.getFirstname().equals("")){
            holder.nameView.setText(contact.getFirstname());
        }else if(contact.getLastname()!= null && !contact.getLastname().equals("")){
            holder.nameView.setText(contact.getLastname());
        }else{
            holder.nameView.setText("");
        }

        // The second line uses the same fallback: title and company joined around the localized
        // R.string.at_network text, then title alone, then company alone, then empty. A null
        // getUExp() also clears the line.
        if(contact.getUExp()!= null) {
            if(contact.getUExp().getJobTitle()!= null && !contact.getUExp().getJobTitle().equals("") && contact.getUExp().getJobCompany()!= null && !contact.getUExp().getJobCompany().equals("")){
                holder.designationView.setText(contact.getUExp().getJobTitle()+" "+context.getString(R.string.at_network)+" "+ contact.getUExp().getJobCompany());
            }else if(contact.getUExp().getJobTitle()!= null && !contact.getUExp().getJobTitle().equals("")){
                holder.designationView.setText(contact.getUExp().getJobTitle());
            }else if(contact.getUExp().getJobCompany()!= null && !contact.getUExp().getJobCompany().equals("")){
                holder.designationView.setText(contact.getUExp().getJobCompany());
            }else{
                holder.designationView.setText("");
            }
        }else{
            holder.designationView.setText("");
        }


        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPos = (Integer) v.getTag();

            }
        });

        Navigator.loadPlaceholderImage(contact.getPicUrl(), holder.photoView, 120);

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(pk.meltatec.seeker.R.layout.row_my_connections, parent, false);

        return new ContactViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }



    /**
     * Caches the row's views, and acts as the row's click listener, which is registered once in
     * the constructor.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView, designationView;
        ImageView photoView;
        ImageView messageButton;
        ImageView cancelButton;
        RelativeLayout containerLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(pk.meltatec.seeker.R.id.tv_username_share);
            designationView = (TextView) itemView.findViewById(pk.meltatec.seeker.R.id.tv_desingnation_share);
            photoView = (ImageView) itemView.findViewById(pk.meltatec.seeker.R.id.iv_share_userPhoto);
            messageButton = (ImageView) itemView.findViewById(pk.meltatec.seeker.R.id.iv_message);
            cancelButton = (ImageView) itemView.findViewById(pk.meltatec.seeker.R.id.iv_cancel_request);
            containerLayout = (RelativeLayout) itemView.findViewById(pk.meltatec.seeker.R.id.rl_share_detail_container);
            // Hidden at creation, and onBindViewHolder never changes its visibility, so the icon
            // stays hidden for the holder's whole life.
            cancelButton.setVisibility(View.GONE);
            // In right-to-left locales both text lines are right-aligned. This is set once per
            // holder because it does not depend on the bound contact.
            if(Navigator.isRtl()){
                nameView.setGravity(Gravity.RIGHT);
                designationView.setGravity(Gravity.RIGHT);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind time. NO_POSITION,
            // reported for a row being removed or not yet laid out, is skipped so get() is never
            // called with -1.
            if ((ConnectionsAdapter.this.contacts != null) && (ConnectionsAdapter.this.contacts.size() > 0) && (getAdapterPosition() != RecyclerView.NO_POSITION)) {
                Intent intent = new Intent(ConnectionsAdapter.this.context, PublicProfileActivity.class);
                intent.putExtra("userId", ConnectionsAdapter.this.contacts.get(getAdapterPosition()).getUserId());
                ConnectionsAdapter.this.context.startActivity(intent);
            }

        }
    }

}
