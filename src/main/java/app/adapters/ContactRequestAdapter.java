/*
 * Feeds a list view from one flat list of contact-request records in which header records and
 * person records are mixed, drawing headers as section titles and the others as rows with a name,
 * a job line, a photo and action buttons. getView picks the layout from getItemViewType, reuses
 * inflated views through holder objects kept in view tags, and stamps each button with its list
 * position so the click listeners can find their record. A click on the accept/add or cancel
 * button passes the record id to the fragment listener and stores the index in the listener's
 * offset field. The click then rewrites the record's action type and work info into a status
 * message and refreshes the list, so the row redraws in its new colored state.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import network.ContactRequestFragment;
import pk.meltatec.models.ContactRequest.ContactRequest_;
import pk.meltatec.models.ContactRequest.WorkInfo;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.MainActivity;

public class ContactRequestAdapter extends BaseAdapter {
    private final WeakReference<Context> contextRef;
    /**
     * Used for strings, colors, analytics and network checks; the offline branches cast it to
     * MainActivity to show a snackbar, so it must be a MainActivity for those paths.
     */
    Context context;
    private LayoutInflater inflater;

    /**
     * These fields point at the holder of whichever view was bound last and are reassigned on
     * every getView call, so the click handlers take the position from the clicked view's tag, not
     * from these fields.
     */
    RequestHolder holder = null;
    HeaderHolder headerHolder = null;
    /**
     * Receives accept, reject and friend-request actions; while it is null, button clicks do
     * nothing.
     */
    ContactRequestFragment listener;

    /**
     * The constructor replaces this with the caller's list reference, so the click handlers change
     * the caller's records directly.
     */
    public List<ContactRequest_> requests = new ArrayList<ContactRequest_>();

    public ContactRequestAdapter(Context context, ContactRequestFragment listener, List<ContactRequest_> requestsNew) {
        contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.requests = requestsNew;
        this.listener = listener;
    }

    /**
     * Logs the named analytics event with an empty bundle.
     */
    private void logEvent(String eventName)
    {
        Bundle bundle = new Bundle();
        AnalyticsTracker.logEvent(bundle,context, eventName);
    }

    /**
     * Two types let the list view recycle header views and request views separately; the count
     * must cover the values 0 and 1 returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ContactRequest_ colsiteItem = requests.get(position);

        // Items whose source is "header" are section headers (type 0), all others are request rows (type 1)
        if (colsiteItem.getSource() != null && colsiteItem.getSource().equalsIgnoreCase("header")) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        // Because recycling is split by type, a non-null v always comes from a view of the same
        // type, so the holder cast from its tag matches the type.
        int listViewItemType = getItemViewType(position);

        if (v == null) {
            if (listViewItemType == 0) {
                // Inflating with a null parent means the root's layout params are not resolved
                // against the list view.
                v = inflater.inflate(R.layout.row_contact_request_header, null);

                headerHolder = new HeaderHolder();
                headerHolder.title = (TextView) v.findViewById(R.id.tv_header);
                v.setTag(headerHolder);
            } else {
                v = inflater.inflate(R.layout.row_contact_request, null);

                holder = new RequestHolder();

                holder.userName = (TextView) v.findViewById(R.id.tv_username_share);
                holder.rowLayout = (RelativeLayout) v.findViewById(R.id.rl_share_parent);
                holder.designation = (TextView) v.findViewById(R.id.tv_desingnation_share);
                holder.userPhoto = (ImageView) v.findViewById(R.id.iv_share_userPhoto);
                holder.messageButton = (ImageView) v.findViewById(R.id.iv_message);
                holder.cancelButton = (ImageView) v.findViewById(R.id.iv_cancel_request);
                holder.divider = (View) v.findViewById(R.id.sepreator);

                // In right-to-left layouts the name and job text are right-aligned; this is done
                // only at inflation because the holder keeps the same views.
                if (Navigator.isRtl()) {
                    holder.userName.setGravity(Gravity.RIGHT);
                    holder.designation.setGravity(Gravity.RIGHT);
                }
                v.setTag(holder);
            }
        } else {
            if (listViewItemType == 0) {
                headerHolder = (HeaderHolder) v.getTag();
            } else {
                holder = (RequestHolder) v.getTag();
            }
        }


        // The same record drives both the row binding and the header binding below.
        ContactRequest_ request_ = requests.get(position);


        if (listViewItemType == 1) {
            // A null or empty name sets empty text so a recycled row does not keep the previous
            // person's name.
            if (request_.getName() != null && !request_.getName().equals("")) {
                holder.userName.setText(request_.getName());
            } else {
                holder.userName.setText("");
            }

            if (request_.getWorkInfo() != null) {
                String jobTitle = request_.getWorkInfo().getJobTitle();
                String jobCompany = request_.getWorkInfo().getJobCompany();
                // For example, title "Engineer" and company "Foo" give "Engineer", the at_network
                // string, then "Foo"; a title alone shows just the title, and a company without a
                // title shows an empty line.
                if (jobTitle != null && !jobTitle.equals("") && jobCompany != null && !jobCompany.equals("")) {
                    holder.designation.setText(jobTitle + " " + context.getString(R.string.at_network) + " " + jobCompany);
                } else if (jobTitle != null && !jobTitle.equals("")) {
                    holder.designation.setText(jobTitle);
                } else {
                    holder.designation.setText("");
                }
            } else {
                holder.designation.setText("");
            }

            // The photo is loaded at size 120 through Navigator; an empty URL clears the drawable
            // so a recycled view drops the old picture.
            if (request_.getPicURL() != null && !request_.getPicURL().equals("")) {
                Navigator.loadPlaceholderImage(request_.getPicURL(), holder.userPhoto, 120);
            } else {
                holder.userPhoto.setImageDrawable(null);
            }

            // The divider shows only when the next item exists and is a row. For items [header,
            // row, row, header, row], position 1 shows it, position 2 hides it because a header
            // follows, and position 4 hides it because it is last.
            if (position + 1 < getCount() && getItemViewType(position + 1) != 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.INVISIBLE);
            }


            // The click handlers set these action types. rejectRequest gives a red row, and
            // acceptRequest and sendRequest give a green row, all with both buttons hidden.
            // getActionType is read without a null check, so every row record needs a non-null
            // action type.
            if (requests.get(position).getActionType().equalsIgnoreCase("rejectRequest")) {

                holder.messageButton.setVisibility(View.INVISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.light_red_network));

            } else if (requests.get(position).getActionType().equalsIgnoreCase("acceptRequest")) {

                holder.messageButton.setVisibility(View.INVISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.light_green_network));

            } else if (requests.get(position).getActionType().equalsIgnoreCase("sendRequest")) {
                holder.messageButton.setVisibility(View.INVISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.light_green_network));

            } else {
                // Related "Y" shows only the add-friend button; any other value shows the accept
                // button with the cancel button beside it.
                if (request_.getRelated() != null && request_.getRelated().equalsIgnoreCase("Y")) {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.messageButton.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.messageButton.setImageResource(R.drawable.add_friend_network);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

                } else {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.messageButton.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.messageButton.setImageResource(R.drawable.accapet_request);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

                }

            }

            notifyDataSetChanged();
            // A new listener is attached on every bind. It reads the index from the button's tag,
            // which is stamped at the end of getView, so it acts on whichever record the recycled
            // view shows when clicked.
            holder.messageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    if (listener != null) {

                        if (Navigator.isNetworkConnected(context)) {
                            // This is the same related test used in binding: "Y" sends a friend
                            // request, and anything else queues an accept.
                            if (requests.get(index).getRelated() != null && requests.get(index).getRelated().equalsIgnoreCase("Y")) {

                                listener.sendFriendRequest(requests.get(index).getId());
                                logEvent("sent_friend_request");
                                listener.offset = index;

                                // Setting the action type makes the next bind draw the row green
                                // with its buttons hidden.
                                requests.get(index).isSelected = true;
                                requests.get(index).setActionType("sendRequest");


                                // The company is emptied so the job line prints only the title,
                                // and the title becomes the status string. If the existing title
                                // is null, it stays null and the job line shows empty.
                                if (requests.get(index).getWorkInfo() != null) {

                                    if (requests.get(index).getWorkInfo() != null && requests.get(index).getWorkInfo().getJobCompany() != null) {
                                        requests.get(index).getWorkInfo().setJobCompany("");
                                    }
                                    if (requests.get(index).getWorkInfo() != null && requests.get(index).getWorkInfo().getJobTitle() != null) {
                                        requests.get(index).getWorkInfo().setJobTitle(context.getResources().getString(R.string.request_send_network));
                                    }

                                } else {
                                    // A record with no work info gets a new one that carries only
                                    // the status title.
                                    WorkInfo workInfo = new WorkInfo();
                                    workInfo.setJobCompany("");
                                    workInfo.setJobTitle(context.getResources().getString(R.string.request_send_network));
                                    requests.get(index).setWorkInfo(workInfo);

                                }
                                ContactRequestAdapter.this.notifyDataSetChanged();

                            } else {
                                // The accept is queued on the listener together with the record's
                                // related flag.
                                listener.queueAction(requests.get(index).getId(), "accept", requests.get(index).getRelated());
                                listener.offset = index;
                                requests.get(index).isSelected = true;
                                requests.get(index).setActionType("acceptRequest");


                                if (requests.get(index).getWorkInfo() != null) {

                                    if (requests.get(index).getWorkInfo() != null && requests.get(index).getWorkInfo().getJobCompany() != null) {
                                        requests.get(index).getWorkInfo().setJobCompany("");
                                    }
                                    if (requests.get(index).getWorkInfo() != null && requests.get(index).getWorkInfo().getJobTitle() != null) {
                                        requests.get(index).getWorkInfo().setJobTitle(context.getResources().getString(R.string.you_are_now_friends_network));
                                    }

                                } else {
                                    WorkInfo workInfo = new WorkInfo();
                                    workInfo.setJobCompany("");
                                    workInfo.setJobTitle(context.getResources().getString(R.string.you_are_now_friends_network));
                                    requests.get(index).setWorkInfo(workInfo);

                                }
                                ContactRequestAdapter.this.notifyDataSetChanged();

                            }
                        } else {
                            ((MainActivity) context).showSnackBar(context.getResources().getString(R.string.network_not_available));
                        }

                    }
                }
            });


            // Follows the same pattern as the accept path, but queues "reject", marks the row
            // rejectRequest so it redraws red, and sets the removed-request status as the title.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    if (listener != null) {

                        if (Navigator.isNetworkConnected(context)) {
                            listener.queueAction(requests.get(index).getId(), "reject", requests.get(index).getRelated());
                            listener.offset = index;
                            requests.get(index).isSelected = true;
                            requests.get(index).setActionType("rejectRequest");

                            if (requests.get(index).getWorkInfo() != null) {

                                if (requests.get(index).getWorkInfo() != null && requests.get(index).getWorkInfo().getJobCompany() != null) {
                                    requests.get(index).getWorkInfo().setJobCompany("");
                                }
                                if (requests.get(index).getWorkInfo() != null && requests.get(index).getWorkInfo().getJobTitle() != null) {
                                    requests.get(index).getWorkInfo().setJobTitle(context.getResources().getString(R.string.request_removed_network));
                                }

                            } else {
                                WorkInfo workInfo = new WorkInfo();
                                workInfo.setJobCompany("");
                                workInfo.setJobTitle(context.getResources().getString(R.string.request_removed_network));
                                requests.get(index).setWorkInfo(workInfo);

                            }
                            ContactRequestAdapter.this.notifyDataSetChanged();
                        } else {
                            ((MainActivity) context).showSnackBar(context.getResources().getString(R.string.network_not_available));
                        }
                    }
                }
            });
        } else {

            // Header records use related to pick their label: "N" shows the friend-request title,
            // and any other value, including null, shows the other section title.
            if (request_.getRelated() != null && request_.getRelated().equalsIgnoreCase("N")) {
                headerHolder.title.setText(context.getResources().getString(R.string.friend_request_title_network));

            } else {
                headerHolder.title.setText(context.getResources().getString(R.string.people_you_may_title_network));

            }

        }


        // Every clickable part of a row is tagged with its current position after binding, which
        // the click handlers then read.
        if (listViewItemType == 1) {
            holder.rowLayout.setTag(position);
            holder.divider.setTag(position);
            holder.messageButton.setTag(position);
            holder.cancelButton.setTag(position);
        }


        return v;
    }


    /**
     * Holds the title view of a header layout, kept in the view's tag.
     */
    class HeaderHolder {
        TextView title;
    }

    /**
     * Holds the views of a request row, kept in the view's tag so recycled rows skip findViewById.
     */
    class RequestHolder {
        TextView userName;
        TextView designation;
        ImageView userPhoto;
        ImageView messageButton;
        ImageView cancelButton;

        RelativeLayout rowLayout;
        View divider;
    }

    @Override
    public int getCount() {
        // The count follows the list size, so an empty list shows nothing.
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }


}
