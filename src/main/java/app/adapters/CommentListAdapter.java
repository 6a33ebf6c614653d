/*
 * Binds a list of comment rows, each with the author's name, job line, time, text and a like
 * toggle, and lets the row's like button change the comment's like state. getView reuses rows
 * through a view holder kept in the row tag. A row whose is_fblocked flag is "Y" shows only a
 * default name and a placeholder photo. Other rows get missing like counts and self flags written
 * back into the model as "0" and "N". A like tap flips self between "N" and "Y", changes the count
 * with increment or decrement, reports to the fragment's likeFeed, then calls
 * notifyDataSetChanged. The adapter also serves as a Comparator that orders comments by getDated.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import network.FeedDetailFragment;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.database.CommentInfo;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class CommentListAdapter extends BaseAdapter implements Comparator<CommentInfo> {

    /**
     * Overwritten on every getView call, so it only describes the row being bound at that moment;
     * the click handlers below use captured copies instead.
     */
    CommentInfo currentComment;
    Context context;
    FeedDetailFragment listener;
    public List<CommentInfo> comments = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Only used to build the inflater once in the constructor; the click handlers and resource
     * lookups go through the strong context field.
     */
    private final WeakReference<Context> contextRef;

    public CommentListAdapter(Context contexttt, FeedDetailFragment fragement, List<CommentInfo> commentsList) {
        contextRef = new WeakReference<>(contexttt);
        if (contextRef.get() == null)
            Navigator.logDebug("CommentListing", "nullRefrenceInAdapter");
        inflater = LayoutInflater.from(contextRef.get());
        this.context = contexttt;
        // The list displayed in this adapter.
        comments = commentsList;
        listener = fragement;
    }

    /**
     * Returns "" for null and treats "" as "0". It lowers a positive count by one and clamps zero
     * or negative counts to "0", so "3" gives "2" and "0" stays "0". Text that is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    public String decrement(String count) {

        if (count != null) {
            if (count.equals("")) {
                count = "0";
            }
            int like_count = Integer.valueOf(count);
            if (like_count > 0) {
                like_count = like_count - 1;
                return String.valueOf(like_count);
            } else {
                return "0";
            }
        } else {
            return "";
        }


    }

    /**
     * Mirror of decrement. Null gives "" and "" counts as "0", so "" becomes "1" and "4" becomes
     * "5". A negative count is reset to "0" rather than raised.
     */
    public String increment(String count) {
        if (count != null) {
            if (count.equals("")) {
                count = "0";
            }
            int like_count = Integer.valueOf(count);
            if (like_count >= 0) {
                like_count = like_count + 1;
                return String.valueOf(like_count);
            } else {
                return "0";
            }
        } else {
            return "";
        }

    }

    @Override
    public int getCount() {

        return comments.size();

    }

    @Override
    public Object getItem(int position) {

        return comments.get(position);

    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_feeds_comment_view, null);

            holder = new CommentViewHolder();

            holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.designationView = (TextView) convertView.findViewById(R.id.tv_desingnation);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.photoView =  convertView.findViewById(R.id.iv_userPhoto);
            holder.commentView = convertView.findViewById(R.id.tv_feed_comment);
            holder.commentTimeView = convertView.findViewById(R.id.tv_comment_time);
            holder.likeCapsView = convertView.findViewById(R.id.tv_like_caps);
            holder.likeCountView = convertView.findViewById(R.id.tv_like_count);
            holder.likeIconView = convertView.findViewById(R.id.iv_likes);
            holder.commentLikesLayout = convertView.findViewById(R.id.llCommentLikes);
            holder.likeLayout = convertView.findViewById(R.id.ll_like_view);
            // Applied only when the row is inflated; the alignment stays on the view through later
            // reuse.
            if (Navigator.isRtl()) {
                holder.usernameView.setGravity(Gravity.RIGHT);
                holder.designationView.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(holder);

        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }


        currentComment = comments.get(position);
        // Only "Y" in any letter case counts as blocked. The row's click listener is removed so a
        // blocked author's profile cannot be opened.
        if (currentComment.getIs_fblocked() != null && currentComment.getIs_fblocked().equalsIgnoreCase("Y")) {
            holder.usernameView.setText(Navigator.defaultUserName);
            holder.usernameView.setOnClickListener(null);
            holder.designationView.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.GONE);
            holder.commentView.setVisibility(View.GONE);
            holder.commentLikesLayout.setVisibility(View.GONE);
            holder.photoView.setImageResource(R.drawable.place_holder_icon);
        } else {
            // A recycled row may last have shown a blocked comment, so the sections that branch
            // hid must be shown again here.
            holder.designationView.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.VISIBLE);
            // Cleared first so a reused row does not keep an older name. The name is set if either
            // part is non-empty, so "Ann" with "" gives "Ann ".
            holder.usernameView.setText("");
            if (currentComment.getFirstname() != null && currentComment.getLastname() != null) {
                if (!currentComment.getFirstname().equalsIgnoreCase("") || !currentComment.getLastname().equalsIgnoreCase("")) {
                    holder.usernameView.setText(currentComment.getFirstname() + " " + currentComment.getLastname());
                }
            }
            // Captured because currentComment moves on to the next row before any tap happens.
            final CommentInfo rowComment = currentComment;
            holder.usernameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent view = new Intent(context, PublicProfileActivity.class);
                    view.putExtra("userId", rowComment.getUser_id());
                    context.startActivity(view);
                }
            });
            // Title and company both present and non-empty give "title at company", using the
            // at_network string. If one is null, the other is used when non-empty. Both null, or
            // both non-null with either empty, hides the line. For example, title "Engineer" with
            // a null company shows "Engineer".
            if (currentComment.getJobTitle() == null || currentComment.getJobCompany() == null) {
                if (currentComment.getJobTitle() == null && currentComment.getJobCompany() == null) {
                    holder.designationView.setVisibility(View.GONE);
                } else if (currentComment.getJobTitle() != null) {
                    if (!currentComment.getJobTitle().equalsIgnoreCase("")) {
                        holder.designationView.setText(currentComment.getJobTitle());
                    } else if (currentComment.getJobCompany() != null) {
                        if (!currentComment.getJobCompany().equalsIgnoreCase("")) {
                            holder.designationView.setText(currentComment.getJobCompany());
                        } else {
                            holder.designationView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.designationView.setVisibility(View.GONE);
                    }
                } else if (currentComment.getJobCompany() != null) {
                    if (!currentComment.getJobCompany().equalsIgnoreCase("")) {
                        holder.designationView.setText(currentComment.getJobCompany());
                    } else {
                        holder.designationView.setVisibility(View.GONE);
                    }
                } else {
                    holder.designationView.setVisibility(View.GONE);
                }

            } else if (!currentComment.getJobTitle().equalsIgnoreCase("") && !currentComment.getJobCompany().equalsIgnoreCase("")) {
                holder.designationView.setText(currentComment.getJobTitle() + " " + context.getString(R.string.at_network) + " " + currentComment.getJobCompany());
            } else {
                holder.designationView.setVisibility(View.GONE);
            }

            // A missing time uses INVISIBLE, so the row keeps the date's space; blocked rows use
            // GONE instead.
            if (currentComment.getTimeAgo() != null && !currentComment.getTimeAgo().equalsIgnoreCase("")) {
                holder.dateView.setText(currentComment.getTimeAgo());
            } else {
                holder.dateView.setVisibility(View.INVISIBLE);
            }
            if (currentComment.getComments() != null && !currentComment.getComments().equalsIgnoreCase("")) {
                holder.commentView.setText(currentComment.getComments());
            } else {
                holder.commentView.setText("");
            }

            // The like controls appear only for comments with an auto_id, the id sent to likeFeed.
            // A null or empty count is saved as "0" on the model so the tap handler always has a
            // number.
            if (currentComment.getAuto_id() != null && !currentComment.getAuto_id().equals("")) {
                holder.commentLikesLayout.setVisibility(View.VISIBLE);
                if (currentComment.getLikes_count() != null) {
                    if (!currentComment.getLikes_count().equals("")) {

                    } else {
                        currentComment.setLikes_count("0");
                    }
                } else {
                    currentComment.setLikes_count("0");
                }
                holder.likeCountView.setText(currentComment.getLikes_count());

            } else {
                holder.commentLikesLayout.setVisibility(View.INVISIBLE);
            }
            // A null or empty self flag is saved as "N", meaning not liked by the current user, so
            // the tap handler sees either "N" or "Y".
            if (currentComment.getSelf() != null && !currentComment.getSelf().equals("")) {

            } else {
                currentComment.setSelf("N");
            }

            // "N" shows the grey caption and the like2 icon. Any other value shows the primary
            // colour and the like icon.
            if (currentComment.getSelf() != null && currentComment.getSelf().equalsIgnoreCase("N")) {
                holder.likeCapsView.setTextColor(context.getResources().getColor(R.color.semi_gray_seeker));
                holder.likeIconView.setImageResource(R.drawable.like2);
            } else {
                holder.likeCapsView.setTextColor(context.getResources().getColor(R.color.primary));
                holder.likeIconView.setImageResource(R.drawable.like);
            }

            final CommentViewHolder holderRef = holder;

            // The handler reads the position back from the tag rather than from the captured
            // variable; the tag is reset on each bind.
            holder.likeLayout.setTag(position);
            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "N" goes to "Y" with the count raised and a "like" report. "Y" goes to "N"
                    // with the count lowered and an "unlike" report. Any other flag does nothing.
                    // The holder views change at once, and notifyDataSetChanged then rebinds every
                    // row from the updated model.
                    int position = (Integer) v.getTag();
                    if (comments.get(position).getSelf() != null && comments.get(position).getSelf().equalsIgnoreCase("N")) {
                        comments.get(position).setLikes_count(increment(comments.get(position).getLikes_count()));
                        comments.get(position).setSelf("Y");
                        holderRef.likeCapsView.setTextColor(context.getResources().getColor(R.color.primary));
                        holderRef.likeIconView.setImageResource(R.drawable.like);
                        if (listener != null) {
                            listener.likeFeed(comments.get(position).getAuto_id(), "comment", "like");
                        }
                        notifyDataSetChanged();
                    } else if (comments.get(position).getSelf() != null && comments.get(position).getSelf().equalsIgnoreCase("Y")) {
                        comments.get(position).setSelf("N");
                        comments.get(position).setLikes_count(decrement(comments.get(position).getLikes_count()));
                        holderRef.likeCapsView.setTextColor(context.getResources().getColor(R.color.semi_gray_seeker));
                        holderRef.likeIconView.setImageResource(R.drawable.like2);
                        if (listener != null)
                            listener.likeFeed(comments.get(position).getAuto_id(), "comment", "unlike");
                        notifyDataSetChanged();
                    }
                }
            });

            Navigator.loadPlaceholderImage(currentComment.getImage(), holder.photoView,120);
        }
        return convertView;
    }

    /**
     * Sorts by the natural order of getDated's values, oldest first if those values sort by time.
     * A null date on o1 throws NullPointerException.
     */
    @Override
    public int compare(pk.meltatec.models.database.CommentInfo o1, pk.meltatec.models.database.CommentInfo o2) {

        return o1.getDated().compareTo(o2.getDated());

    }

    /**
     * Stored as the row's tag so findViewById runs only when a row is first inflated.
     */
    class CommentViewHolder {
        TextView usernameView;
        TextView designationView;
        ImageView photoView;
        TextView dateView;
        TextView commentView;
        TextView commentTimeView;
        TextView likeCapsView;
        TextView likeCountView;
        ImageView likeIconView;
        LinearLayout commentLikesLayout;
        LinearLayout likeLayout;
    }

}
