/*
 * Lists suggested contacts with name, job line, photo and an add-friend button, and hands add
 * requests to a SuggestedNetworkFragment. Tapping the button calls the fragment's
 * updateFriendRequest with the contact id and "add", marks the contact selected and refreshes,
 * after which that row's button is hidden. Row children are cached in a ContactHolder kept as the
 * view tag.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.ConnectionsNetworkModel.Contact_;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.SuggestedNetworkFragment;

public class SuggestedConnectionsAdapter extends BaseAdapter {


    Context context;
    SuggestedNetworkFragment listener;
    private List<String> pendingNames=new ArrayList<>();

    String query = "";
    public List<Contact_> contacts = new ArrayList<>();
    private final WeakReference<Context> contextRef;
    private LayoutInflater inflater;


    public SuggestedConnectionsAdapter(Context context, SuggestedNetworkFragment listener, String query, List<Contact_> contacts) {
        this.contextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
        this.query = query;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_suggested_connections_friends_detail, null);

            holder = new ContactHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_username_share);
            holder.designationView = (TextView) convertView.findViewById(R.id.tv_desingnation_share);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_share_userPhoto);
            holder.addFriendButton = (ImageView) convertView.findViewById(R.id.iv_add_friend);
            holder.selectionBox = (CheckBox) convertView.findViewById(R.id.chkSelection);

            // Right alignment is applied only at inflation and only for RTL; LTR rows keep the
            // layout's own gravity.
            if (Navigator.isRtl()) {
                holder.nameView.setGravity(Gravity.RIGHT);
                holder.designationView.setGravity(Gravity.RIGHT);
            }

            convertView.setTag(holder);

        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        // The name is set only when the first name is non-null and the last name is non-empty.
        // Otherwise it is cleared, so a recycled row never shows the previous contact's name.
        final Contact_ contact = contacts.get(position);
        if (contact != null && contact.getFirstname() != null && !contact.getLastname().equals(""))
            holder.nameView.setText(contact.getFirstname() + " " + contact.getLastname());
        else
            holder.nameView.setText("");


        // All four parts must be non-null and non-empty; otherwise the line is cleared so a
        // recycled row shows nothing stale.
        if (contact != null && contact.getUExp() != null && contact.getUExp().getJobTitle() != null && !contact.getUExp().getJobTitle().equals("") &&
                contact.getUExp().getJobCompany() != null && !contact.getUExp().getJobCompany().equalsIgnoreCase("")) {

            // Html.fromHtml parses the joined text as markup, so tags inside the title or company
            // are rendered rather than shown literally.
            holder.designationView.setText(Html.fromHtml(contact.getUExp().getJobTitle() + " " + context.getString(R.string.at_network) + " " + contact.getUExp().getJobCompany()));
        } else {
            holder.designationView.setText("");
        }

        // The position is stored on the button and read back in the click, so a recycled button
        // acts on the row it is currently bound to.
        holder.addFriendButton.setTag(position);
        holder.addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // Without a listener the tap does nothing: no request is sent and the contact is
                // not marked.
                if (listener != null) {
                    listener.updateFriendRequest(contacts.get(position).getId(), "add");
                    // isSelected lives on the contact model, so the hidden button stays hidden
                    // across scrolling and row recycling.
                    contacts.get(position).isSelected = true;
                    notifyDataSetChanged();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // after a request.
        if(contact.isSelected)
            holder.addFriendButton.setVisibility(View.INVISIBLE);
        else
            holder.addFriendButton.setVisibility(View.VISIBLE);

        // The photo is loaded through Navigator with a placeholder and the size argument 120.
        Navigator.loadPlaceholderImage(contact.getPicUrl(), holder.photoView, 120);

        return convertView;
    }

    class ContactHolder {
        TextView nameView, designationView;
        ImageView addFriendButton, photoView;
        CheckBox selectionBox;
    }
}
