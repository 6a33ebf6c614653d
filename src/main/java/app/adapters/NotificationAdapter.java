/*
 * Draws notification rows with a sticky-headers SectioningAdapter that has a single section and no
 * headers or footers. Each row's sentence lists its actors ("P", "P and Q", or "P, Q and N
 * others") before the notification text, and every actor name found in it is made bold and black
 * with spans. The row and separator backgrounds follow the notification's status, and the time-ago
 * text and picture are set too. The view holder saves the layout's own backgrounds when it is
 * created, so a recycled row can be reset before the status colours are applied.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pk.meltatec.models.NotificationDataModel.OtherUserInfo;
import pk.meltatec.models.NotificationDataModel.UserInfo;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import org.zakariya.stickyheaders.SectioningAdapter;

public class NotificationAdapter extends SectioningAdapter {

    private final WeakReference<Context> contextRef;
    Context context;
    private LayoutInflater inflater;

    public List<UserInfo> notifications = new ArrayList<UserInfo>();
    private List<String> names = new ArrayList<String>();

    public NotificationAdapter(Context context, List<UserInfo> notifications) {
        this.contextRef = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.notifications = notifications;

    }

    @Override
    public int getNumberOfSections() {
        // All notifications live in one section, so itemIndex in onBindItemViewHolder is the index
        // into the notifications list.
        return 1;
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        return notifications.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int position) {
        return false;
    }

    @Override
    public boolean doesSectionHaveFooter(int position) {
        return false;
    }

    @Override
    public NotificationViewHolder onCreateItemViewHolder(ViewGroup parent, int headerType) {
        // Every item uses the same row layout, and the item type argument is ignored.
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notifications, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int section, int itemIndex, int itemType) {
        NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) viewHolder;

        UserInfo notification = notifications.get(itemIndex);

        List<String> notifyUserNames = new ArrayList<>();
        // The text is cleared first because the holder may be reused. It is only set again inside
        // the span-building branch below, so a row that skips that branch shows no sentence.
        holder.nameView.setText("");

        // A null first or last name, or both names empty, leaves the row text blank.
        if (notification.getFirstname() == null ||
                notification.getLastname() == null) {
            holder.nameView.setText("");
        } else if (!notification.getFirstname().equals("") ||
                !notification.getLastname().equals("")) {

            String firstUserName = notification.getFirstname() + " " + notification.getLastname();

            if (notification.getOtherUserInfoList() != null && notification.getOtherUserInfoList().size() > 0) {
                for (int i = 0; i < notification.getOtherUserInfoList().size(); i++) {
                    // Other users with a null first or last name, or with both names empty, are
                    // skipped. The rest are added as "first last".
                    if (((OtherUserInfo) notification.getOtherUserInfoList().get(i)).getFirstname() == null ||
                            ((OtherUserInfo) notification.getOtherUserInfoList().get(i)).getLastname() == null) {

                    } else if (((OtherUserInfo) notification.getOtherUserInfoList().get(i)).getFirstname().length() > 0 ||
                            ((OtherUserInfo) notification.getOtherUserInfoList().get(i)).getLastname().length() > 0) {

                        notifyUserNames.add(((OtherUserInfo) notification.getOtherUserInfoList().get(i)).getFirstname() + " " + ((OtherUserInfo) notification.getOtherUserInfoList().get(i)).getLastname());
                    }
                }
                // The main user is put at index 0 so it always leads the actor list.
                notifyUserNames.add(0, firstUserName);
            } else notifyUserNames.add(0, firstUserName);

            String actorNames;
            // One name gives "P", two give "P and Q". Three or more give the first two plus
            // getTotal, for example total 5 gives "P, Q and 5 others", so names after the second
            // never appear in the text.
            if (notifyUserNames.size() == 1) {
                actorNames = notifyUserNames.get(0);
            } else if (notifyUserNames.size() == 2) {
                actorNames = notifyUserNames.get(0) + " and " + notifyUserNames.get(1);
            } else {
                actorNames = notifyUserNames.get(0) + ", " + notifyUserNames.get(1) + " and " + notification.getTotal() + " others";
            }

            String notificationStr = actorNames + " " + notification.getNotifyStr();
            String fullNotifyStr = notification.getNotifyStr();

            if (notification.getNotifyStr() != null && notification.getNotifyStr().length() > 0 &&
                    notification.getFirstname() != null && notification.getLastname() != null &&
                    (notification.getFirstname().length() > 0 || notification.getLastname().length() > 0)) {

                final SpannableStringBuilder sb = new SpannableStringBuilder(notificationStr);
                int firstUserNameLen = firstUserName.length();
                int notifyStrLen = fullNotifyStr.length();
                // each name is searched from the end of the previous match
                int from = 0;
                for (int i = 0; i < notifyUserNames.size(); i++) {
                    // This string equals notificationStr, so the match offsets line up with the
                    // positions in sb.
                    String textToSearch = actorNames + " " + notification.getNotifyStr();

                    // names are matched literally, not as regular expressions
                    Pattern WORD_PATTERN = Pattern.compile(Pattern.quote(notifyUserNames.get(i)));

                    final Matcher matcher2 = WORD_PATTERN.matcher(textToSearch);

                    // find(from) resets the matcher and searches from the end of the last match.
                    // Two actors with the same name then mark successive occurrences: in "P Q and
                    // P Q liked" the first match is 0-3, from becomes 3 and the second match is
                    // 8-11. Names that are not found, such as those after the second, get no span
                    // and leave from unchanged.
                    if (matcher2.find(from)) {
                        int startPos2 = matcher2.start();
                        int endPos2 = matcher2.end();

                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
                        sb.setSpan(fcs, startPos2, endPos2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        sb.setSpan(boldSpan, startPos2, endPos2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        from = endPos2;
                    }

                    // The text is set on each pass, and since sb is the same object the last pass
                    // shows every span added.
                    holder.nameView.setClickable(false);
                    holder.nameView.setText(sb);
                }
            }
        }


        // The saved default backgrounds are restored first, so a recycled row doesn't keep the
        // colours of an earlier status. A null, empty or unrecognised status keeps these defaults.
        holder.rowLayout.setBackground(holder.rowDefaultBackground);
        holder.separatorView.setBackground(holder.separatorDefaultBackground);
        if (notification.getStatus() != null && !notification.getStatus().equals("")) {
            // Status is compared ignoring case: "new" gives a highlighted row with a gray
            // separator, "read" a gray row with a white separator, "viewed" a white row with a
            // gray separator.
            if (notification.getStatus().equalsIgnoreCase("new")) {
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.color.sectionHighlight));
                holder.separatorView.setBackground(context.getResources().getDrawable(R.color.gray));
            } else if (notification.getStatus().equalsIgnoreCase("read")) {
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.color.gray));
                holder.separatorView.setBackground(context.getResources().getDrawable(R.color.white));
            } else if (notification.getStatus().equalsIgnoreCase("viewed")) {
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.color.white));
                holder.separatorView.setBackground(context.getResources().getDrawable(R.color.gray));
            }
        }

        holder.timeAgoView.setText(notification.getTimeAgo());
        // Loads the notification picture through the shared Navigator helper, as the other list
        // rows do.
        Navigator.loadPlaceholderImage(notification.getPicUrl(), holder.photoView, 120);
    }

    public class NotificationViewHolder extends SectioningAdapter.ItemViewHolder {
        TextView nameView;
        TextView timeAgoView;
        ImageView photoView;
        ImageView cancelIcon;
        ImageView messageIcon;
        RelativeLayout detailContainer;
        LinearLayout rowLayout;
        View separatorView;
        Drawable rowDefaultBackground;
        Drawable separatorDefaultBackground;

        /**
         * Views are looked up once per holder, and the backgrounds the layout starts with are
         * saved here for the reset in onBindItemViewHolder.
         */
        public NotificationViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_username_share);
            // The time-ago text goes into the row's second text line.
            timeAgoView = (TextView) itemView.findViewById(R.id.tv_desingnation_share);
            photoView = (ImageView) itemView.findViewById(R.id.iv_share_userPhoto);
            messageIcon = (ImageView) itemView.findViewById(R.id.iv_message);
            cancelIcon = (ImageView) itemView.findViewById(R.id.iv_cancel_request);
            detailContainer = (RelativeLayout) itemView.findViewById(R.id.rl_share_detail_container);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            separatorView = (View) itemView.findViewById(R.id.sepreator);
            rowDefaultBackground = rowLayout.getBackground();
            separatorDefaultBackground = separatorView.getBackground();


            // Right alignment is applied only once, when the holder is created, and is never reset
            // to left.
            if (Navigator.isRtl()) {
                nameView.setGravity(Gravity.RIGHT);
                timeAgoView.setGravity(Gravity.RIGHT);
            }

        }
    }

}
