/*
 * Lists invitable contacts in a ListView, showing each contact's name, a job line, a photo and an
 * add button from the row_invite_contact_request layout. Rows are recycled through a
 * ContactViewHolder stored in each view's tag, and the shared holder field ends up pointing at the
 * row bound last. Tapping a row's add button reports the contact's id with the action "add" to the
 * InviteContactsFragment. It then marks that model selected and refreshes the list, and on
 * rebinding the button is hidden. The list passed to the constructor is kept by reference, so the
 * caller and this adapter see the same contacts and selection flags.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.companies.InviteContactsFragment;
import pk.meltatec.models.InviteContactsModel.InviteContactModel_;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class InviteContactAdapter extends BaseAdapter {
    private final WeakReference<Context> contextRef;
    /**
     * The constructor replaces this with the caller's list, so the empty list is only a default.
     */
    public List<InviteContactModel_> contacts = new ArrayList<>();
    private LayoutInflater inflater;
    ContactViewHolder holder = null;
    Context context;
    InviteContactsFragment listener;

    public InviteContactAdapter(Context context, InviteContactsFragment fragment, List<InviteContactModel_> contacts) {
        this.contextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contacts;
        this.listener = fragment;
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
        // Every item reports the same id, 0.
        return 0;
    }

    class ContactViewHolder {
        TextView name, designation;
        ImageView photo, cancelButton, addFriendButton;
        CheckBox selectionBox;
        RelativeLayout layoutParent;
        View separator;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflation and view lookups happen only for new rows; recycled rows take their holder
            // back from the tag below.
            view = inflater.inflate(R.layout.row_invite_contact_request, null);
            holder = new ContactViewHolder();

            holder.name = (TextView) view.findViewById(R.id.tv_username_share);
            holder.layoutParent = (RelativeLayout) view.findViewById(R.id.rl_share_parent);
            holder.designation = (TextView) view.findViewById(R.id.tv_desingnation_share);
            holder.photo = (ImageView) view.findViewById(R.id.iv_share_userPhoto);
            holder.selectionBox = (CheckBox) view.findViewById(R.id.chkSelection);
            holder.cancelButton = (ImageView) view.findViewById(R.id.iv_cancel_request);
            holder.addFriendButton = (ImageView) view.findViewById(R.id.iv_add_friend);
            holder.separator = view.findViewById(R.id.sepreator);

            if (Navigator.isRtl()){
                holder.name.setGravity(Gravity.RIGHT);
                holder.designation.setGravity(Gravity.RIGHT);
            }
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        InviteContactModel_ user = contacts.get(position);

        // A name is shown when either part is non-empty. A null part becomes an empty string and
        // the result is trimmed, so first name "Ana" with a null last name gives "Ana" with no
        // trailing space.
        if ((user.getFirstname() != null && !user.getFirstname().equals(""))  ||
                (user.getLastname() != null && !user.getLastname().equals("")) ) {
            holder.name.setText(((user.getFirstname() != null ? user.getFirstname() : "") + " " +
                    (user.getLastname() != null ? user.getLastname() : "")).trim());
        } else {
            holder.name.setText("");
        }

        // A null experience hides the line with GONE, removing its space; otherwise the line is
        // made visible even if its text ends up empty.
        if (user.getUExp()!=null) {
            holder.designation.setVisibility(View.VISIBLE);
            if (user.getUExp().getJobTitle()!=null && user.getUExp().getJobCompany()!=null) {
                // When both are non-empty the line reads title, the at_network string, then
                // company, joined by spaces. If one of them is empty they are joined with no
                // separator, which leaves just the other one, e.g. "Dev" + "" gives "Dev".
                if (!user.getUExp().getJobTitle().equals("") && !user.getUExp().getJobCompany().equals("")) {
                    holder.designation.setText(user.getUExp().getJobTitle()+" " +
                            context.getString(R.string.at_network)+" " +user.getUExp().getJobCompany());
                } else {
                    holder.designation.setText(user.getUExp().getJobTitle() + user.getUExp().getJobCompany());
                }
            } else if (user.getUExp().getJobTitle()!=null && !user.getUExp().getJobTitle().equals("")) {
                holder.designation.setText(user.getUExp().getJobTitle());
            } else if (user.getUExp().getJobCompany()!=null && !user.getUExp().getJobCompany().equals("")) {
                holder.designation.setText(user.getUExp().getJobCompany());
            } else {
                holder.designation.setText("");
            }
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        if (user.getPicUrl() != null && !user.getPicUrl().equals("")) {
            Navigator.loadPlaceholderImage(user.getPicUrl(), holder.photo, 120);
        } else {
            // Clearing the image keeps a recycled row from showing the previous contact's photo.
            holder.photo.setImageDrawable(null);
        }

        // The position is stored in the button's tag and read back on click, so the handler acts
        // on the row's current position. The listener is also replaced on every bind.
        holder.addFriendButton.setTag(position);
        holder.addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                // Without a listener a tap does nothing at all, not even marking the contact
                // selected.
                if (listener != null) {
                    listener.selectContact(contacts.get(pos).getId(),"add");
                    contacts.get(pos).isSelected = true;
                    // The refresh rebinds every visible row, and the isSelected check below then
                    // hides this contact's button.
                    notifyDataSetChanged();
                }
            }
        });
        // INVISIBLE keeps the button's space, so the row layout does not shift once a contact is
        // added.
        if (user.isSelected) {
            holder.addFriendButton.setVisibility(View.INVISIBLE);
        } else {
            holder.addFriendButton.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
