/*
 * Fills one RecyclerView row from a NewsFeed model and wires every tap on it: author name, header
 * line, description, photo grid, like, comment, share and the overflow menu. The feed's status_by
 * ("user", "company", "offline", "photo") and its header_type ("Shared", "Comment", "Like",
 * "none") decide which sub-layouts are shown and which text fills them. The holder serves both
 * NewsFeedAdapter and ProfileFeedAdapter and keeps a weak reference to whichever one bound it, so
 * later network callbacks can edit that adapter's list and refresh it. Likes change the model and
 * the icons at once and are queued through NewsFeedDatabase. Deletes go from the popup menu to a
 * confirmation dialog, then to an ApiRequestTask that reports back to this holder's
 * onRequestSucceeded or onRequestFailed. bind sets context and feed, which the click handlers and
 * callbacks read, so it must run before any of them.
 */
package app.adapters;

import adapters.ProfileFeedAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.BitmapUtils;
import app.core.UserSession;
import params.RequestParam;
import com.rey.material.app.SimpleDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import interfaces.SnackBarProvider;
import report.ReportDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import pk.meltatec.ImageScales.ImagesScalesMainActivity;
import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.DeleteNewsFeedDataModel.ContactRequest;
import pk.meltatec.models.ExtraParamModel;
import pk.meltatec.models.FollowCompaniesNetworkModel.FollowCompanies;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.FeedDetailActivity;
import pk.meltatec.seeker_network.MainActivityCompanyDetail;
import pk.meltatec.seeker_network.PostFeedActivity;
import pk.meltatec.widget.TextViewNF;

/**
 * Acts as the row's own click listener, which opens the feed detail screen, and as the
 * ResponseListener for the delete request it starts itself.
 */
public class NewsFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ResponseListener {
    private static final String TAG = NewsFeedViewHolder.class.getSimpleName();
    Handler handler = new Handler();
    /**
     * Both are replaced on every bind; the row click, the popup menu and the request callbacks
     * read whatever feed and context were bound last.
     */
    Context context;
    NewsFeed feed;
    private NewsFeed deletedFeed;
    /**
     * Weak references, so a holder that outlives its list does not keep the adapter alive. bind
     * sets only the one that matches the adapter's type, and the callbacks check feedAdapterRef
     * first.
     */
    private WeakReference<NewsFeedAdapter> feedAdapterRef;
    private WeakReference<ProfileFeedAdapter> profileAdapterRef;
    TextView userNameText, designationText, activeTimeText, continueReadingText, shareContinueReadingText, bannerCounterText, descriptionText, likeCommentText, likeCapsText, shareCapsText, commentCapsText, commentMessageText, overlayText;
    TextView shareUserNameText, shareActiveTimeText, shareStatusText, sharedStatusText;
    ImageView menuIcon, banner1Image, banner2Image, banner3Image, banner4Image, userPhoto, likeIcon, shareIcon, commentIcon, commentMenuIcon, shareMenuIcon, shareUserPhoto;
    LinearLayout banner1Layout, banner3Layout, commentLayout, likeLayout, menuLayout, shareLayout, likeCommentShareLayout, shareMenuLayout, shareMarginLayout;
    RelativeLayout bannerCounterLayout, commentViewLayout, shareParentLayout, rowLayout, parentLayout;
    View rootView;
    String sourceType = "newsfeed";
    /**
     * Counts are kept as strings as they come from the feed; bind turns a null or empty value into
     * "0" before building the summary line.
     */
    private String likesCount = "0";
    private String commentsCount = "0";
    private String sharesCount = "0";
    View separator, shareSeparator, separator1;
    private final View bannerSeparator;
    int pendingCount = 0;
    /**
     * Set by showPopupMenu from the tapped menu layout's tag, which bind sets to the adapter
     * position.
     */
    int menuPosition = 0;

    /**
     * Looks up every child view once per holder, so the row layout must contain all these ids. A
     * missing id leaves its field null and fails at the first call on it.
     */
    public NewsFeedViewHolder(View view) {
        super(view);
        rootView = view;
        userNameText = (TextView) view.findViewById(R.id.tv_username);
        designationText = (TextView) view.findViewById(R.id.tv_desingnation);
        continueReadingText = (TextView) view.findViewById(R.id.tv_continueReading);
        shareContinueReadingText = (TextView) view.findViewById(R.id.tv_share_continueReading);
        menuIcon = (ImageView) view.findViewById(R.id.iv_menu);
        activeTimeText = (TextView) view.findViewById(R.id.tv_active_time);
        descriptionText = (TextView) view.findViewById(R.id.tv_feed_description);
        likeCommentText = (TextView) view.findViewById(R.id.tv_like_comment);
        banner1Image = (ImageView) view.findViewById(R.id.iv_banner1);
        banner2Image = (ImageView) view.findViewById(R.id.iv_banner2);
        banner3Image = (ImageView) view.findViewById(R.id.iv_banner3);
        banner4Image = (ImageView) view.findViewById(R.id.iv_banner4);
        banner1Layout = (LinearLayout) view.findViewById(R.id.ll_banner1View);
        banner3Layout = (LinearLayout) view.findViewById(R.id.ll_banner3View);
        bannerCounterLayout = (RelativeLayout) view.findViewById(R.id.rl_bannerWithCounterView);
        menuLayout = (LinearLayout) view.findViewById(R.id.ll_menu);
        shareMenuLayout = (LinearLayout) view.findViewById(R.id.ll_share_menu);
        bannerCounterText = (TextView) view.findViewById(R.id.tv_bannerCounter);
        userPhoto = (ImageView) view.findViewById(R.id.iv_userPhoto);
        likeIcon = (ImageView) view.findViewById(R.id.iv_likes);
        shareIcon = (ImageView) view.findViewById(R.id.iv_share);
        commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
        likeLayout = (LinearLayout) view.findViewById(R.id.ll_like_view);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share_view);
        commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment_view);
        likeCapsText = (TextView) view.findViewById(R.id.tv_like_caps);
        commentCapsText = (TextView) view.findViewById(R.id.tv_comment_caps);
        shareCapsText = (TextView) view.findViewById(R.id.tv_share_caps);
        commentViewLayout = (RelativeLayout) view.findViewById(R.id.rl_comment_view);
        commentMessageText = (TextView) view.findViewById(R.id.tv_comment_message);
        commentMenuIcon = (ImageView) view.findViewById(R.id.iv_menu_comment);
        shareParentLayout = (RelativeLayout) view.findViewById(R.id.rl_share_parent);
        shareUserNameText = (TextView) view.findViewById(R.id.tv_username_share);
        shareActiveTimeText = (TextView) view.findViewById(R.id.tv_active_time_share);
        shareStatusText = (TextView) view.findViewById(R.id.tv_status_share);
        shareMenuIcon = (ImageView) view.findViewById(R.id.iv_share_menu);
        shareUserPhoto = (ImageView) view.findViewById(R.id.iv_share_userPhoto);
        shareSeparator = view.findViewById(R.id.share_view_sepreator);
        separator = view.findViewById(R.id.view_Seprator);
        separator1 = view.findViewById(R.id.view_Seprator1);
        bannerSeparator = view.findViewById(R.id.banner_view_sepreator);
        rowLayout = (RelativeLayout) view.findViewById(R.id.rl_row_parent);
        parentLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        overlayText = (TextView) view.findViewById(R.id.tv_overLay);
        sharedStatusText = (TextView) view.findViewById(R.id.tv_user_shared_status);
        likeCommentShareLayout = (LinearLayout) view.findViewById(R.id.ll_btn_like_comment_share_parent);
        shareMarginLayout = (LinearLayout) view.findViewById(R.id.ll_change_margin_for_share);
        // The shared-post text starts hidden; bind and resetViews show it only for Shared headers.
        sharedStatusText.setVisibility(View.GONE);
        // Alignment is set here and not in bind, so it holds for every feed this holder later
        // shows.
        if (Navigator.isRtl()) {
            likeCommentText.setGravity(Gravity.RIGHT);
            activeTimeText.setGravity(Gravity.RIGHT);
            descriptionText.setGravity(Gravity.RIGHT);
            userNameText.setGravity(Gravity.RIGHT);
            designationText.setGravity(Gravity.RIGHT);
            commentMessageText.setGravity(Gravity.RIGHT);
            shareUserNameText.setGravity(Gravity.RIGHT);
            shareActiveTimeText.setGravity(Gravity.RIGHT);
            shareStatusText.setGravity(Gravity.RIGHT);
            likeCommentText.setGravity(Gravity.RIGHT);
        }
        // Until the first bind these send taps on the menus and on the row to onClick. bind then
        // replaces the two menu listeners with ones that open the popup menu.
        menuLayout.setOnClickListener(this);
        shareMenuLayout.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * Holders are recycled, so every visibility, text and listener must be set explicitly for each
     * feed. Views that a branch below does not touch keep the state of the previously bound feed,
     * apart from what resetViews clears first. context must be a BaseActivity, because the display
     * metrics, the snackbar and the report dialog all cast it. pos is the adapter position; it is
     * stored in view tags and read back by the click handlers.
     */
    public void bind(RecyclerView.Adapter feedAdapter, final NewsFeed feed, final Context context, final int pos) {
        // Records which adapter bound this row so onRequestSucceeded can remove entries from the
        // right list.
        if (feedAdapter instanceof NewsFeedAdapter) {
            feedAdapterRef = new WeakReference<NewsFeedAdapter>((NewsFeedAdapter) feedAdapter);
        } else if (feedAdapter instanceof ProfileFeedAdapter) {
            profileAdapterRef = new WeakReference<>((ProfileFeedAdapter) feedAdapter);
        }
        // Must run before any branch below, since the branches only show or hide the parts they
        // care about.
        resetViews(this);
        String txt = null;
        TextView txtView = null;
        TextView seeMoreTxtView = null;
        // For a "shared" status type the text comes from the original post and goes into the
        // shared-status view with its own continue-reading link. Otherwise the feed's own text
        // goes into the description. In the shared case getFeedInfo().getSharedPostInfo() must not
        // be null.
        if (feed.getStatus_type() != null && feed.getStatus_type().equalsIgnoreCase("shared")) {
            txt = feed.getFeedInfo().getSharedPostInfo().getStatus_text();
            txtView = this.sharedStatusText;
            seeMoreTxtView = this.shareContinueReadingText;
        } else {
            txt = feed.getStatus_text();
            txtView = this.descriptionText;
            seeMoreTxtView = this.continueReadingText;
        }

        // Both status text views are TextViewNF in the layout.
        final TextView tv = (TextViewNF) txtView;
        tv.setTag(feed.get_id());
        // feed.linesCount caches a measured line count. A positive value is applied at once. Zero
        // means the text has not been measured yet, so TextViewNF gets the feed and a callback.
        // The callback reads feed.linesCount when it fires, not the 0 seen here.
        int linesCount = feed.linesCount;
        if (linesCount > 0) {
            updateLineCountView(tv, seeMoreTxtView, linesCount);
        } else {
            ((TextViewNF) tv).setFeeds(feed);
            final TextView seeMore = seeMoreTxtView;
            ((TextViewNF) tv).setOnLineCountChange(new TextViewNF.OnLineCountChangeListener() {
                @Override
                public void onLineCountChanged(TextView view) {
                    updateLineCountView(view, seeMore, feed.linesCount);
                }
            });
        }
        // The screen height and the first banner's measured width become BitmapUtils' static size
        // limits. These are static fields, so the row bound last sets them for every row.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the width read next is the width the layout
        // asks for, not the width it was laid out with.
        banner1Layout.measure(0, 0);
        BitmapUtils.maxWidth = banner1Layout.getMeasuredWidth();
        BitmapUtils.maxHeight = screenHeight;
        View rowView = rootView;
        likeLayout.setTag(pos);
        this.context = context;
        this.feed = feed;
        // An "offline" post is shown greyed out, with no menus, no header blocks and no action
        // bar, and the row ignores taps. Any other status gets a white background and the action
        // bar and menu icons back.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("offline")) {
            shareParentLayout.setVisibility(View.GONE);
            menuIcon.setVisibility(View.GONE);
            shareMenuIcon.setVisibility(View.GONE);
            commentViewLayout.setVisibility(View.GONE);
            commentMenuIcon.setVisibility(View.GONE);
            shareSeparator.setVisibility(View.GONE);
            parentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_progress));
            rowView.setClickable(false);
            likeCommentShareLayout.setVisibility(View.GONE);
        } else {
            parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            overlayText.setVisibility(View.GONE);
            rowView.setClickable(true);
            likeCommentShareLayout.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            shareMenuIcon.setVisibility(View.VISIBLE);
        }
        // Cleared on every bind so a recycled row never shows a previous author's name or opens
        // their profile when the branches below set nothing.
        userNameText.setText("");
        userNameText.setOnClickListener(null);
        userNameText.setClickable(false);
        // For a user post the name is first name and last name joined by a space, shown when at
        // least one of them is present. Tapping it opens PublicProfileActivity with that user's
        // id.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("user")) {
            if (feed.getUserInfoNewsFeed() != null && (feed.getUserInfoNewsFeed().getFirstname() != null || feed.getUserInfoNewsFeed().getLastname() != null)) {
                String name = feed.getUserInfoNewsFeed().getFirstname() + " " + feed.getUserInfoNewsFeed().getLastname();
                separator1.setVisibility(View.GONE);
                userNameText.setText(name);
                userNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent myIntent = new Intent(context, PublicProfileActivity.class);
                        myIntent.putExtra("userId", feed.getUserInfoNewsFeed().getUser_id());
                        context.startActivity(myIntent);
                    }
                });
            }
        } else if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {
            // A company post shows the company name and opens MainActivityCompanyDetail with the
            // company id. separator1 is shown only when the post also carries shared-post info.
            if (feed.getCompanyInfo() != null && feed.getCompanyInfo().getCompany_name() != null) {
                userNameText.setText(feed.getCompanyInfo().getCompany_name());
                if (feed.getFeedInfo().getSharedPostInfo() != null) {
                    separator1.setVisibility(View.VISIBLE);
                } else {
                    separator1.setVisibility(View.GONE);
                }
                userNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent myIntent = new Intent(context, MainActivityCompanyDetail.class);
                        myIntent.putExtra("id", feed.getCompanyInfo().getCompany_id());
                        context.startActivity(myIntent);
                    }
                });
            }
        } else {
            separator1.setVisibility(View.GONE);
        }
        // Tags carry the adapter position, so click handlers read it from the tapped view rather
        // than from a captured variable.
        likeLayout.setTag(pos);
        menuLayout.setTag(pos);
        shareMenuLayout.setTag(pos);
        continueReadingText.setTag(pos);

        // An offline post still shows the author's name, so getUserInfoNewsFeed must not be null
        // for "offline" feeds.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("offline")) {
            String name = feed.getUserInfoNewsFeed().getFirstname() + " " + feed.getUserInfoNewsFeed().getLastname();
            userNameText.setText(name);
        }

        // A company post with a name hides the designation line. For "user" and "photo" posts the
        // line is built from job title and job company. For any other status_by the line keeps its
        // earlier state.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {
            if (feed.getCompanyInfo() != null && feed.getCompanyInfo().getCompany_name() != null) {
                designationText.setVisibility(View.GONE);
            }
        } else if (feed.getStatus_by() != null && (feed.getStatus_by().equalsIgnoreCase("user") || feed.getStatus_by().equalsIgnoreCase("photo"))) {
            if (feed.getUserInfoNewsFeed() != null && feed.getUserInfoNewsFeed().getJobTitle() != null && feed.getUserInfoNewsFeed().getJobCompany() != null) {
                // Four cases. Title "Designer" with company "Studio" gives "Designer <at_network>
                // Studio". A title alone gives the title, and a company alone gives the company.
                // With both empty the line is hidden.
                if (!feed.getUserInfoNewsFeed().getJobTitle().equals("") && !feed.getUserInfoNewsFeed().getJobCompany().equals("")) {
                    designationText.setText(feed.getUserInfoNewsFeed().getJobTitle() + " " + context.getString(R.string.at_network) + " " + feed.getUserInfoNewsFeed().getJobCompany());
                    designationText.setVisibility(View.VISIBLE);

                } else if (!feed.getUserInfoNewsFeed().getJobTitle().equals("") && feed.getUserInfoNewsFeed().getJobCompany().equals("")) {
                    designationText.setText(feed.getUserInfoNewsFeed().getJobTitle());
                    designationText.setVisibility(View.VISIBLE);

                } else if (feed.getUserInfoNewsFeed().getJobTitle().equals("") && !feed.getUserInfoNewsFeed().getJobCompany().equals("")) {
                    designationText.setText(feed.getUserInfoNewsFeed().getJobCompany());
                    designationText.setVisibility(View.VISIBLE);

                } else {
                    designationText.setVisibility(View.GONE);
                }
            } else {
                designationText.setVisibility(View.GONE);
            }
        }

        activeTimeText.setText(feed.getTimeAgoAjax());
        // spannableText records that descriptionText already got its text in this block, so the
        // status-text step further down does not overwrite it.
        boolean spannableText = false;
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {
            if (feed.getStatus_text() != null && feed.getStatus_text().length() > 0) {
                if (feed.getJobInfo() != null && feed.getJobInfo().getJobTitle() != null && feed.getJobInfo().getJobTitle().length() > 0) {
                    ForegroundColorSpan blueForegroundColor = new ForegroundColorSpan(context.getResources().getColor(R.color.primary));
                    SpannableStringBuilder clickedText = new SpannableStringBuilder(feed.getStatus_text());
                    // The job title is coloured inside the status text. For status "Hiring:
                    // Designer now" and title "Designer", start is 8 and end is 16, so only those
                    // characters turn primary. If the title is not found, start is -1, nothing is
                    // set here, spannableText stays false, and the plain text is set later
                    // instead.
                    int start = feed.getStatus_text().indexOf(feed.getJobInfo().getJobTitle());
                    int end = start + feed.getJobInfo().getJobTitle().length();
                    if (start >= 0) {
                        clickedText.setSpan(blueForegroundColor, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableText = true;
                        descriptionText.setClickable(true);
                        descriptionText.setText(clickedText);
                        descriptionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only a NewsFeedAdapter has the listener used here, so this tap
                                // does nothing in a profile list. It opens the job through
                                // openCompanyPage with the job id and title.
                                if (feedAdapter instanceof NewsFeedAdapter) {
                                    feedAdapterRef = new WeakReference<>((NewsFeedAdapter) feedAdapter);
                                    feedAdapterRef.get().listener.openCompanyPage(feed.getJobInfo().getJid(), "MatchJobFragment", feed.getJobInfo().getJobTitle());
                                }
                            }
                        });
                    }
                } else {
                    descriptionText.setText(feed.getStatus_text());
                }
            }
        } else {
            descriptionText.setText(feed.getStatus_text());
            descriptionText.setClickable(false);
            spannableText = true;
        }

        // getSelf "Y" means the current user has liked the post: the filled icon and the primary
        // label colour are used. Any other value, including null, shows the unliked look.
        if (feed.getFeedInfo().getSelf() != null && feed.getFeedInfo().getSelf().equalsIgnoreCase("Y")) {
            likeIcon.setImageResource(R.drawable.like);
        } else {
            likeIcon.setImageResource(R.drawable.like2);
        }

        if (feed.getFeedInfo().getSelf() != null && feed.getFeedInfo().getSelf().equalsIgnoreCase("Y")) {
            likeCapsText.setTextColor(context.getResources().getColor(R.color.primary));
            likeIcon.setImageResource(R.drawable.like);
        } else {
            likeCapsText.setTextColor(context.getResources().getColor(R.color.semi_gray_seeker));
            likeIcon.setImageResource(R.drawable.like2);
        }

        // The link opens the detail screen with the whole feed as the "newsFeed_object" extra and
        // an empty "isFrom". When the status text is empty no new listener is attached here.
        if (feed.getStatus_text() != null && !feed.getStatus_text().equalsIgnoreCase("")) {
            continueReadingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent detailActIntent = new Intent(context, FeedDetailActivity.class);
                    detailActIntent.putExtra("newsFeed_object", feed);
                    detailActIntent.putExtra("isFrom", "");
                    context.startActivity(detailActIntent);
                }
            });
        }
        // Both menu layouts open the same popup. Only one of them is visible at a time, depending
        // on the header type and on updateActionVisibility.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(context, view, feed);
            }
        });

        shareMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(context, view, feed);
            }
        });

        // The like is optimistic: the model's count and self flag change first, the icon and
        // colour follow, then the action is queued, and finally the adapter is notified so the
        // rebind redraws the summary line. For example, count "4" with self "N" becomes "5" with
        // "Y" and queues "like". A self value that is neither "Y" nor "N" does nothing.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                if (feed.getFeedInfo().getSelf() != null && feed.getFeedInfo().getSelf().equalsIgnoreCase("N")) {
                    feed.getFeedInfo().setLikes_count(incrementCount(feed.getFeedInfo().getLikes_count()));
                    feed.getFeedInfo().setSelf("Y");
                    likeCapsText.setTextColor(context.getResources().getColor(R.color.primary));
                    likeIcon.setImageResource(R.drawable.like);
                    sendLikeRequest(context, feed.getAuto_id(), "status", "like");
                    feedAdapter.notifyDataSetChanged();
                } else if (feed.getFeedInfo().getSelf() != null && feed.getFeedInfo().getSelf().equalsIgnoreCase("Y")) {
                    feed.getFeedInfo().setSelf("N");
                    feed.getFeedInfo().setLikes_count(decrementCount(feed.getFeedInfo().getLikes_count()));
                    likeCapsText.setTextColor(context.getResources().getColor(R.color.semi_gray_seeker));
                    likeIcon.setImageResource(R.drawable.like2);
                    sendLikeRequest(context, feed.getAuto_id(), "status", "unlike");
                    feedAdapter.notifyDataSetChanged();
                }
            }
        });
        // Opens the same detail screen as the row tap, but with "isFrom" set to "commentAction" so
        // that screen can tell the comment button was used.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent detailActIntent = new Intent(context, FeedDetailActivity.class);
                detailActIntent.putExtra("newsFeed_object", feed);
                detailActIntent.putExtra("isFrom", "commentAction");
                context.startActivity(detailActIntent);
            }
        });
        shareLayout.setTag(pos);
        // Starts PostFeedActivity for a result with request code 110, so the reply goes to the
        // hosting activity's onActivityResult. The bundle carries the post type "shareFeed", the
        // status id and the row position. The view's context must be an Activity for the cast to
        // work.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                int pos = (int) view.getTag();
                intent = new Intent(context, PostFeedActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("postType", "shareFeed");
                bundle.putString("statusId", feed.getAuto_id());
                bundle.putInt("shareFeedPosition", pos);
                intent.putExtras(bundle);
                ((Activity) shareLayout.getContext()).startActivityForResult(intent, 110);
            }
        });

        // Null or empty counts become "0". The summary then reads like "3 <like> . 0 <comment> . 1
        // <share>", using localized labels.
        likesCount = (feed.getFeedInfo().getLikes_count() == null || feed.getFeedInfo().getLikes_count().equals("")) ? "0" : feed.getFeedInfo().getLikes_count();
        commentsCount = (feed.getFeedInfo().getComments_count() == null || feed.getFeedInfo().getComments_count().equals("")) ? "0" : feed.getFeedInfo().getComments_count();
        sharesCount = (feed.getFeedInfo().getShares_count() == null || feed.getFeedInfo().getShares_count().equals("")) ? "0" : feed.getFeedInfo().getShares_count();

        likeCommentText.setText(likesCount + " " + context.getResources().getString(R.string.like_network) + " . " + commentsCount + " " + context.getResources().getString(R.string.comment_network) + " . " + sharesCount + " " + context.getResources().getString(R.string.share_network));
        // The avatar is the company logo for a company post that has an image. Otherwise it is the
        // user's picture when its URL is not empty, and the placeholder in all other cases. The
        // placeholder is set before loading starts, so a recycled row does not show the previous
        // image while the new one loads.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company") && feed.getCompanyInfo() != null && feed.getCompanyInfo().getImage() != null) {
            userPhoto.setImageResource(R.drawable.company_icon_place_holder);
            Navigator.loadCompanyImage(feed.getCompanyInfo().getImage().toString(), userPhoto, 120);
        } else if (feed.getUserInfoNewsFeed() != null && feed.getUserInfoNewsFeed().getPicUrl() != null && !feed.getUserInfoNewsFeed().getPicUrl().toString().equals("")) {
            userPhoto.setImageResource(R.drawable.place_holder_icon);
            Navigator.loadPlaceholderImage(feed.getUserInfoNewsFeed().getPicUrl().toString(), userPhoto, 120);
        } else {
            userPhoto.setImageResource(R.drawable.place_holder_icon);
        }
        // true hides the status separator for posts shared by a company
        boolean isSharedMarginNeeded = false;
        // header_type picks the block above the post, compared case-insensitively. A null header
        // type skips this whole block, updateActionVisibility included, so the menus keep the
        // visibility set earlier in bind.
        if (feed.getFeedInfo().getHeader_type() != null) {
            if (feed.getFeedInfo().getHeader_type().equalsIgnoreCase("Shared")) {
                if (feed.getFeedInfo().getSharedPostInfo() != null) {
                    if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {
                        isSharedMarginNeeded = true;
                    }
                    // A shared post shows the sharer header and the share-menu and hides the main
                    // menu. Its content is wrapped in a bordered box with 20-pixel side margins,
                    // and the whole row gets 10-pixel margins. These are raw pixels, and
                    // resetViews sets them back to zero on the next bind.
                    shareParentLayout.setVisibility(View.VISIBLE);
                    shareSeparator.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.INVISIBLE);
                    separator.setVisibility(View.INVISIBLE);
                    shareMenuLayout.setVisibility(View.VISIBLE);
                    sharedStatusText.setText(feed.getFeedInfo().getSharedPostInfo().getStatus_text());
                    sharedStatusText.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 0, 20, 0);
                    shareMarginLayout.setLayoutParams(params);
                    shareMarginLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_rectangle_feed));
                    LinearLayout.LayoutParams Wrapparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    Wrapparams.setMargins(10, 10, 10, 10);
                    parentLayout.setLayoutParams(Wrapparams);
                    String sharedName;
                    // The sharer is labelled "You" when the logged-in user owns the feed, and by
                    // the shared post's first and last name otherwise.
                    if (!(UserSession.getInstance(NewsFeedViewHolder.this.context).getUserId().equalsIgnoreCase(feed.getOwner_id()))) {
                        sharedName = feed.getFeedInfo().getSharedPostInfo().getFirstname() + " " + feed.getFeedInfo().getSharedPostInfo().getLastname();
                    } else {
                        sharedName = "You";
                    }
                    if (sharedName != null && !sharedName.equals("")) {
                        String sharedStatus = sharedName + "  " + context.getString(R.string.shared_this_post_network);
                        ForegroundColorSpan nameForegroundColor = new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray));
                        SpannableStringBuilder clickedText = new SpannableStringBuilder(sharedStatus);
                        // The name is always at the start of the label, so start is 0 and end is
                        // the name's length; for "You" that makes characters 0 to 3 bold and dark
                        // grey.
                        int start = sharedStatus.indexOf(sharedName);
                        int end = start + sharedName.length();
                        if (start >= 0) {
                            clickedText.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                            clickedText.setSpan(new RelativeSizeSpan(1.0f), start, end, 0);
                            clickedText.setSpan(nameForegroundColor, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            shareUserNameText.setText(clickedText);
                        }
                    }
                    // The shared post's time-ago goes into shareStatusText and is hidden when it
                    // is null or empty.
                    if (feed.getFeedInfo().getSharedPostInfo().getTimeAgo() != null && !feed.getFeedInfo().getSharedPostInfo().getTimeAgo().equals("")) {
                        shareStatusText.setVisibility(View.VISIBLE);
                        shareStatusText.setText(feed.getFeedInfo().getSharedPostInfo().getTimeAgo());
                    } else {
                        shareStatusText.setVisibility(View.GONE);
                    }
                    // The sharer's job line uses the same four cases as the author's designation,
                    // but goes into shareActiveTimeText. The view is made visible first and hidden
                    // only when both title and company are empty.
                    String jobTitle = "";
                    String jobCompany = "";
                    if (feed.getFeedInfo().getSharedPostInfo() != null && feed.getFeedInfo().getSharedPostInfo().getJobTitle() != null && !feed.getFeedInfo().getSharedPostInfo().getJobTitle().equalsIgnoreCase("")) {
                        jobTitle = feed.getFeedInfo().getSharedPostInfo().getJobTitle();
                    }
                    if (feed.getFeedInfo().getSharedPostInfo().getJobCompany() != null && !feed.getFeedInfo().getSharedPostInfo().getJobCompany().equalsIgnoreCase("")) {
                        jobCompany = feed.getFeedInfo().getSharedPostInfo().getJobCompany();
                    }
                    shareActiveTimeText.setVisibility(View.VISIBLE);
                    if (jobTitle.equalsIgnoreCase("") && jobCompany.equalsIgnoreCase("")) {
                        shareActiveTimeText.setVisibility(View.GONE);
                    } else if (!jobTitle.equalsIgnoreCase("") && !jobCompany.equalsIgnoreCase("")) {
                        jobTitle = jobTitle + " " + context.getResources().getString(R.string.at_network) + " " + jobCompany;
                        shareActiveTimeText.setText(jobTitle);
                    } else if (!jobTitle.equalsIgnoreCase("") && jobCompany.equalsIgnoreCase("")) {
                        shareActiveTimeText.setText(jobTitle);
                    } else if (jobTitle.equalsIgnoreCase("") && !jobCompany.equalsIgnoreCase("")) {
                        shareActiveTimeText.setText(jobCompany);
                    }
                    if (feed.getFeedInfo().getSharedPostInfo() != null && feed.getFeedInfo().getSharedPostInfo().getPicUrl() != null) {
                        Navigator.loadPlaceholderImage(feed.getFeedInfo().getSharedPostInfo().getPicUrl().toString(), shareUserPhoto, 120);
                    }
                    // Tapping the sharer's name opens the profile of the shared post's user_id.
                    shareUserNameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent myIntent = new Intent(context, PublicProfileActivity.class);
                            myIntent.putExtra("userId", (feed.getFeedInfo().getSharedPostInfo().getUser_id()));
                            context.startActivity(myIntent);
                        }
                    });
                    shareUserNameText.setClickable(true);
                }
            } else if (feed.getFeedInfo().getHeader_type().equalsIgnoreCase("Comment")) {
                // The Comment header uses only the first entry of the comment list: "You" when
                // that entry's user_id matches the session user, otherwise the entry's first and
                // last name. With an empty or null list nothing here runs, and the comment block
                // stays hidden from resetViews.
                if (feed.getFeedInfo().getCommentInfoList() != null && feed.getFeedInfo().getCommentInfoList().size() > 0) {
                    shareParentLayout.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    shareMenuLayout.setVisibility(View.INVISIBLE);
                    separator.setVisibility(View.VISIBLE);
                    commentViewLayout.setVisibility(View.VISIBLE);
                    commentMenuIcon.setVisibility(View.GONE);
                    shareSeparator.setVisibility(View.VISIBLE);
                    String commentName = "";
                    if (feed.getFeedInfo().getCommentInfoList().get(0).getUser_id() != null && (UserSession.getInstance(NewsFeedViewHolder.this.context).getUserId().equalsIgnoreCase(feed.getFeedInfo().getCommentInfoList().get(0).getUser_id()))) {
                        commentName = "You";
                    } else {
                        commentName = feed.getFeedInfo().getCommentInfoList().get(0).getFirstname() + " " + feed.getFeedInfo().getCommentInfoList().get(0).getLastname();
                    }
                    if (commentName != null && !commentName.equals("")) {
                        String commentStatus = commentName + "  " + context.getResources().getString(R.string.commented_on_this_post_network);
                        ForegroundColorSpan nameForegroundColor = new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray));
                        SpannableStringBuilder clickedText = new SpannableStringBuilder(commentStatus);
                        int start = commentStatus.indexOf(commentName);
                        int end = start + commentName.length();
                        if (start >= 0) {
                            clickedText.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                            clickedText.setSpan(new RelativeSizeSpan(1.0f), start, end, 0);
                            clickedText.setSpan(nameForegroundColor, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            commentMessageText.setText(clickedText);
                        }
                    }
                    commentMessageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent myIntent = new Intent(context, PublicProfileActivity.class);
                            myIntent.putExtra("userId", (feed.getFeedInfo().getCommentInfoList().get(0).getUser_id()));
                            context.startActivity(myIntent);
                        }
                    });
                    commentMessageText.setClickable(true);
                }
            } else if (feed.getFeedInfo().getHeader_type().equalsIgnoreCase("Like")) {
                // The Like header works like the Comment header, using the first entry of the
                // likes list, a different label string and the same profile tap.
                if (feed.getFeedInfo().getLikesInfoList() != null && feed.getFeedInfo().getLikesInfoList().size() > 0) {
                    shareParentLayout.setVisibility(View.GONE);
                    shareSeparator.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.VISIBLE);
                    shareMenuLayout.setVisibility(View.INVISIBLE);
                    separator.setVisibility(View.VISIBLE);
                    commentMenuIcon.setVisibility(View.GONE);
                    commentViewLayout.setVisibility(View.VISIBLE);
                    commentMenuIcon.setVisibility(View.GONE);
                    String likeName = "";
                    if (feed.getFeedInfo().getLikesInfoList().get(0).getUser_id() != null && (UserSession.getInstance(NewsFeedViewHolder.this.context).getUserId().equalsIgnoreCase(feed.getFeedInfo().getLikesInfoList().get(0).getUser_id()))) {
                        likeName = "You";
                    } else {
                        likeName = feed.getFeedInfo().getLikesInfoList().get(0).getFirstname() + " " + feed.getFeedInfo().getLikesInfoList().get(0).getLastname();
                    }
                    if (likeName != null && !likeName.equals("")) {
                        String likeStatus = likeName + "  " + context.getResources().getString(R.string.liked_on_this_post_network);
                        ForegroundColorSpan nameForegroundColor = new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray));
                        SpannableStringBuilder clickedText = new SpannableStringBuilder(likeStatus);
                        int start = likeStatus.indexOf(likeName);
                        int end = start + likeName.length();
                        if (start >= 0) {
                            clickedText.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                            clickedText.setSpan(new RelativeSizeSpan(1.0f), start, end, 0);
                            clickedText.setSpan(nameForegroundColor, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            commentMessageText.setText(clickedText);
                        }
                    }
                    commentMessageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent myIntent = new Intent(context, PublicProfileActivity.class);
                            myIntent.putExtra("userId", (feed.getFeedInfo().getLikesInfoList().get(0).getUser_id()));
                            context.startActivity(myIntent);
                        }
                    });
                    commentMessageText.setClickable(true);
                }
            } else if (feed.getFeedInfo().getHeader_type().equalsIgnoreCase("none")) {
                // A "none" header means a plain post: no header block, the main menu shown and the
                // share-menu kept in place but invisible.
                shareParentLayout.setVisibility(View.GONE);
                shareSeparator.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.VISIBLE);
                shareMenuLayout.setVisibility(View.INVISIBLE);
                separator.setVisibility(View.VISIBLE);
                descriptionText.setVisibility(View.VISIBLE);
            }
            // Runs after the header branch so its company and shared-post rules override the menu
            // visibility set above.
            updateActionVisibility(feed);
        }
        // The share button is hidden on the logged-in user's own posts.
        if (feed.getOwner_id() != null && feed.getOwner_id().equals(UserSession.getInstance(NewsFeedViewHolder.this.context).getUserId())) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }
        // A non-empty status text shows the description and the separator. Text is set here only
        // when no branch above set it. An empty status hides the description and leaves the
        // separator's space empty.
        if (feed.getStatus_text() != null && !feed.getStatus_text().equalsIgnoreCase("")) {
            descriptionText.setVisibility(View.VISIBLE);
            if (!spannableText) {
                descriptionText.setText(feed.getStatus_text());
            }
            separator.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
            separator.setVisibility(View.INVISIBLE);
        }
        // Applied last so a company-shared post hides the separator even when the status text is
        // present.
        if (isSharedMarginNeeded) {
            separator.setVisibility(View.INVISIBLE);
        }
        // Photo layout by count. Two photos use banner1 and banner2 side by side. Three or more
        // use banner1, banner3 and banner4 with the counter layout. Exactly one uses banner1
        // alone. Each image opens ImagesScalesMainActivity with its own URL. getPhotos must not be
        // null.
        int totalPhotos = feed.getPhotos().size();
        if (totalPhotos > 0) {
            bannerSeparator.setVisibility(View.VISIBLE);
            for (int i = 0; i < totalPhotos; i++) {
                if (totalPhotos > 1 && totalPhotos < 3) {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.GONE);
                    bannerCounterLayout.setVisibility(View.GONE);
                    banner1Image.setVisibility(View.VISIBLE);
                    banner2Image.setVisibility(View.VISIBLE);
                    bannerCounterText.setVisibility(View.GONE);
                    loadImage(feed.getPhotos().get(0).getStatusPicPath(), banner1Image);
                    loadImage(feed.getPhotos().get(1).getStatusPicPath(), banner2Image);
                    banner1Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImagesScalesMainActivity.class);
                            intent.putExtra("photoUrl", feed.getPhotos().get(0).getStatusPicPath());
                            context.startActivity(intent);
                        }
                    });
                    banner1Image.setClickable(true);
                    banner2Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImagesScalesMainActivity.class);
                            intent.putExtra("photoUrl", feed.getPhotos().get(1).getStatusPicPath());
                            context.startActivity(intent);
                        }
                    });
                    banner2Image.setClickable(true);
                } else if (totalPhotos > 2) {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.VISIBLE);
                    bannerCounterLayout.setVisibility(View.VISIBLE);
                    banner2Image.setVisibility(View.GONE);
                    banner1Image.setVisibility(View.VISIBLE);
                    banner3Image.setVisibility(View.VISIBLE);
                    banner4Image.setVisibility(View.VISIBLE);
                    loadImage(feed.getPhotos().get(0).getStatusPicPath(), banner1Image);
                    loadImage(feed.getPhotos().get(1).getStatusPicPath(), banner3Image);
                    loadImage(feed.getPhotos().get(2).getStatusPicPath(), banner4Image);
                    // The counter shows the total number of photos, not the number left over. Five
                    // photos show three images and "5"; exactly three show no counter.
                    if (totalPhotos > 3) {
                        bannerCounterText.setVisibility(View.VISIBLE);
                        bannerCounterText.setText(Integer.toString(totalPhotos));
                    } else {
                        bannerCounterText.setVisibility(View.GONE);
                    }
                    banner1Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImagesScalesMainActivity.class);
                            intent.putExtra("photoUrl", feed.getPhotos().get(0).getStatusPicPath());
                            context.startActivity(intent);
                        }
                    });
                    banner1Image.setClickable(true);
                    banner3Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImagesScalesMainActivity.class);
                            intent.putExtra("photoUrl", feed.getPhotos().get(1).getStatusPicPath());
                            context.startActivity(intent);
                        }
                    });
                    banner3Image.setClickable(true);
                    banner4Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImagesScalesMainActivity.class);
                            intent.putExtra("photoUrl", feed.getPhotos().get(2).getStatusPicPath());
                            context.startActivity(intent);
                        }
                    });
                    banner4Image.setClickable(true);
                } else {
                    // Single photo: the second image, the three-image layout and the counter are
                    // hidden, and only banner1 is loaded.
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.GONE);
                    bannerCounterLayout.setVisibility(View.GONE);
                    banner2Image.setVisibility(View.GONE);
                    bannerCounterText.setVisibility(View.GONE);
                    if (feed.getPhotos().get(0).getWidth() != null && !feed.getPhotos().get(0).getWidth().equals("")
                            && feed.getPhotos().get(0).getHeight() != null && !feed.getPhotos().get(0).getHeight().equals("")) {
                        Integer.valueOf(feed.getPhotos().get(0).getWidth()).intValue();
                        Integer.valueOf(feed.getPhotos().get(0).getHeight()).intValue();
                    }
                    loadImage(feed.getPhotos().get(0).getStatusPicPath(), banner1Image);
                    banner1Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImagesScalesMainActivity.class);
                            intent.putExtra("photoUrl", feed.getPhotos().get(0).getStatusPicPath());
                            context.startActivity(intent);
                        }
                    });
                    banner1Image.setClickable(true);
                }
            }
        } else {
            // With no photos both banner layouts are hidden, and the banner separator keeps its
            // space but is invisible.
            bannerSeparator.setVisibility(View.INVISIBLE);
            banner1Layout.setVisibility(View.GONE);
            banner3Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the state that one feed can leave behind in this row. It hides the header blocks, the
     * shared text and both continue-reading links, and it makes the header labels and images
     * non-clickable. It also removes the margins and border that the Shared branch sets. It works
     * on this holder's own fields, whatever holder is passed in.
     */
    private void resetViews(NewsFeedViewHolder holder) {
        sharedStatusText.setVisibility(View.GONE);
        commentViewLayout.setVisibility(View.GONE);
        shareParentLayout.setVisibility(View.GONE);
        shareContinueReadingText.setVisibility(View.GONE);
        continueReadingText.setVisibility(View.GONE);
        sharedStatusText.setText("");
        descriptionText.setVisibility(View.VISIBLE);
        shareUserNameText.setClickable(false);
        commentMessageText.setClickable(false);
        commentMessageText.setClickable(false);
        banner1Image.setClickable(false);
        banner2Image.setClickable(false);
        banner3Image.setClickable(false);
        banner4Image.setClickable(false);
        // New LayoutParams with zero margins undo the 20- and 10-pixel margins that a Shared
        // header applies.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        shareMarginLayout.setLayoutParams(params);
        shareMarginLayout.setBackground(null);
        LinearLayout.LayoutParams Wrapparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Wrapparams.setMargins(0, 0, 0, 0);
        parentLayout.setLayoutParams(Wrapparams);
    }

    /**
     * Three or more lines add 40-pixel side padding and show the continue-reading link; fewer
     * lines hide it. For example, 2 lines hide the link and 3 show it.
     */
    private void updateLineCountView(TextView txtView, TextView seeMoreTxtView, int linesCount) {
        if (linesCount >= 3) {
            txtView.setPadding(40, 5, 40, 0);
            seeMoreTxtView.setVisibility(View.VISIBLE);
        } else {
            seeMoreTxtView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty is treated as "0", the result never drops below "0", and null gives "". For example,
     * "1" gives "0" and "0" stays "0". Text that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String decrementCount(String count) {
        if (count != null) {
            if (count.equals("")) {
                count = "0";
            }
            if (Integer.valueOf(count) > 0) {
                return String.valueOf(Integer.valueOf(count) - 1);
            } else {
                return "0";
            }
        } else {
            return "";
        }
    }

    /**
     * Empty is treated as "0", null gives "", and a negative count becomes "0". For example, "4"
     * gives "5" and "-2" gives "0". "2147483647" wraps to "-2147483648", because int addition
     * overflows silently.
     */
    public String incrementCount(String count) {
        if (count != null) {
            if (count.equals("")) {
                count = "0";
            }
            if (Integer.valueOf(count) >= 0) {
                return String.valueOf(Integer.valueOf(count) + 1);
            } else {
                return "0";
            }
        } else {
            return "";
        }
    }

    /**
     * The ImageView's tag holds the URL it is showing or loading. imagePath must not be null,
     * since equals is called on it.
     */
    public void loadImage(String imagePath, ImageView placeHolderImageView) {
        // An empty path clears the tag and shows the placeholder. A path equal to the current tag
        // returns without reloading, so rebinding the same photo does not restart the load.
        if (imagePath.equals("") || placeHolderImageView.getTag() != null && !placeHolderImageView.getTag().equals("") && placeHolderImageView.getTag().equals(imagePath)) {
            if (imagePath.equals("")) {
                placeHolderImageView.setTag(null);
                placeHolderImageView.setImageResource(R.drawable.feed_image_placeholder_icon);
                return;
            }
            return;
        }
        // The tag is set before loading starts so the completion check below can tell whether the
        // view has since been given another URL.
        placeHolderImageView.setTag(imagePath);
        placeHolderImageView.setVisibility(View.VISIBLE);
        // Sets the shared display options that are passed to the Universal Image Loader call
        // below.
        Navigator.setPlainImageOptions();
        // On failure or cancel the placeholder is shown. On success the bitmap is applied only
        // when both the finished URI and the view's current tag equal this path, so a recycled
        // view tagged with a newer URL ignores the late result and has its tag cleared.
        Navigator.imageLoader.displayImage(imagePath, placeHolderImageView, Navigator.displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                placeHolderImageView.setVisibility(View.VISIBLE);
                placeHolderImageView.setImageResource(R.drawable.feed_image_placeholder_icon);
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                placeHolderImageView.setVisibility(View.VISIBLE);
                placeHolderImageView.setImageResource(R.drawable.feed_image_placeholder_icon);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                if (imageUri.equals(imagePath) && view.getTag() != null && view.getTag().equals(imagePath)) {
                    placeHolderImageView.setVisibility(View.VISIBLE);
                    placeHolderImageView.setImageBitmap(loadedBitmap);
                } else if (view instanceof ImageView) {
                    view.setTag(null);
                }
            }
        });
    }

    /**
     * bind calls this only when header_type is not null. Every path of the final if-else chain
     * sets both menus. A company post shared by a user shows only the share-menu. Any other
     * company post shows neither. A header of exactly "shared" in lower case shows only the
     * share-menu. Everything else shows both.
     */
    public void updateActionVisibility(NewsFeed feed) {
        if (feed != null && feed.getShared_status_by() != null && feed.getShared_status_by().equalsIgnoreCase("company")) {
            shareMenuLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
        }
        if (feed != null && feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company") && feed.getShared_status_by() != null && feed.getShared_status_by().equalsIgnoreCase("user")) {
            menuLayout.setVisibility(View.GONE);
            shareMenuLayout.setVisibility(View.VISIBLE);
        } else if (feed != null && feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {
            shareMenuLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
        } else if (feed.getFeedInfo().getHeader_type().equals("shared")) {
            menuLayout.setVisibility(View.GONE);
            shareMenuLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            shareMenuLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Cancel only closes the dialog. Delete starts deleteStatus with docId and then closes the
     * dialog.
     */
    private void confirmDelete(final String docId, String headerTitle, String alertMessage) {
        final SimpleDialog dialog = new SimpleDialog(context);
        dialog.message(alertMessage).title(headerTitle).
                positiveAction(context.getString(R.string.delete_upper_case)).negativeAction(context.getString(R.string.cancel)).
                cancelable(true).negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsFeedViewHolder.this.deleteStatus(docId);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * With no network a snackbar message is shown and nothing is sent. Otherwise a wait dialog
     * that cannot be cancelled is handed to the task, and the result comes back to this holder as
     * listener.
     */
    public void deleteStatus(String statusId) {
        if (!Navigator.isNetworkConnected(context)) {
            showMessage(context.getResources().getString(R.string.network_not_available));
            return;
        }
        Dialog dialog = Navigator.showWaitDialog(context, "");
        dialog.setCancelable(false);
        ArrayList<RequestParam> params = new ArrayList<>();
        JSONObject jsonObjectPost = new JSONObject();
        JSONArray paramsJSONArray = new JSONArray();
        try {
            // The user id, app key, app id and language go in the query parameters, and the status
            // id goes in the JSON body.
            params.add(new RequestParam("user_id", UserSession.getInstance(context).getUserId()));
            params.add(new RequestParam("appKey", Navigator.clientKey));
            params.add(new RequestParam("appId", Navigator.appId));
            params.add(new RequestParam("lang", Navigator.getLanguage()));
            // The id is Base64-encoded from its bytes in the platform default charset.
            // Base64.DEFAULT also adds a line break at the end.
            jsonObjectPost.put("status_id", Base64.encodeToString(statusId.getBytes(), Base64.DEFAULT));
        } catch (
                JSONException e1) {
            e1.printStackTrace();
        }
        // The same resource string is the API function, the task's url and the request name that
        // onRequestSucceeded compares against to recognise the delete reply.
        String deleteStatusProfileFeed = context.getString(R.string.rest_delete_status);
        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "POST";
        apiRequest.function = deleteStatusProfileFeed;
        apiRequest.getParams = params;
        apiRequest.postParams = jsonObjectPost;
        Navigator.pendingGradeName = deleteStatusProfileFeed;
        ApiRequestTask theTask = new ApiRequestTask();
        theTask.setDialog(dialog);
        theTask.setListener(NewsFeedViewHolder.this);
        theTask.url = deleteStatusProfileFeed;
        theTask.execute(apiRequest);
    }

    /**
     * The failure body is parsed as FollowCompanies and its data message is shown. A malformed
     * body throws a JsonSyntaxException, which is a JsonParseException and is caught, so the
     * method string is shown instead.
     */
    @Override
    public void onRequestFailed(String responseString, String requestName, final Navigator.ApiRequest apiRequest, String url, String method, int pos) {
        FollowCompanies response = null;
        try {
            response = new Gson().fromJson(responseString, FollowCompanies.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (response != null && response.getResponse() != null && response.getResponse().getData() != null && response.getResponse().getData().getMsg() != null) {
            showMessage(response.getResponse().getData().getMsg());
        } else {
            showMessage(method);
        }
    }

    /**
     * context must be a BaseActivity or the cast throws ClassCastException. The message is shown
     * only when that activity implements SnackBarProvider; otherwise it is dropped.
     */
    public void showMessage(String message) {
        Activity activity = (BaseActivity) context;
        if (activity != null) {
            if (activity instanceof SnackBarProvider) {
                ((SnackBarProvider) activity).showSnackBar(message);
            }
        }
    }

    /**
     * The menu content depends on ownership. The owner of the feed sees Delete but not Report, and
     * anyone else sees Report but not Delete. Each loop hides the first matching item and stops.
     */
    private void showPopupMenu(final Context context, View view, final NewsFeed feed) {
        final PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.feeds_popup_menu, popup.getMenu());
        // The tag on the menu layout is the adapter position set in bind.
        menuPosition = (int) view.getTag();
        if (feed.getOwner_id() != null && feed.getOwner_id().equals(UserSession.getInstance(context).getUserId())) {
            for (int i = 0; i < popup.getMenu().size(); i++) {
                if (popup.getMenu().getItem(i).getItemId() == R.id.option_report) {
                    popup.getMenu().getItem(i).setVisible(false);
                    break;
                }
            }
        } else {
            for (int i = 0; i < popup.getMenu().size(); i++) {
                if (popup.getMenu().getItem(i).getItemId() == R.id.option_delete) {
                    popup.getMenu().getItem(i).setVisible(false);
                    break;
                }
            }
        }
        // Delete records the feed as deletedFeed and asks for confirmation. Report opens
        // ReportDialog for this feed's auto id with type "newsfeed" and an empty onInactive
        // callback.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.option_delete:
                        // deletedFeed is set to the feed captured for this menu before the delete
                        // starts (bind may hand this row another feed meanwhile). onRequestResult
                        // removes deletedFeed from the adapter once the delete response arrives.
                        NewsFeedViewHolder.this.confirmDelete((NewsFeedViewHolder.this.deletedFeed = feed).getAuto_id(), context.getResources().getString(R.string.delete),
                                context.getResources().getString(R.string.delete_newsfeed_msg));
                        break;
                    case R.id.option_report:
                        new ReportDialog.Builder()
                                .activity((BaseActivity) context)
                                .sourceId(feed.getAuto_id())
                                .source("NewsFeedViewHolder")
                                .type("newsfeed")
                                .listener(new ReportDialog.ReportListener() {
                                    @Override
                                    public void onInactive() {
                                    }
                                })
                                .start();
                        break;

                }
                // Returning true marks every click as handled, including items with no case.
                return true;
            }
        });
        popup.show();
    }

    /**
     * A tap on the row opens the detail screen with the bound feed and no "isFrom" extra. The row
     * ignores taps while bind has made it non-clickable for offline posts.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra("newsFeed_object", feed);
        context.startActivity(intent);
    }

    /**
     * Static, so it needs no holder. The like is not sent from here: it is stored through
     * NewsFeedDatabase.logNewsFeedAction as a POST to the rest_post_like method.
     */
    public static void sendLikeRequest(Context context, String statusId, String sourceType, String action) {
        JSONObject jsonObjectPost = new JSONObject();
        try {
            // The status id, source type and action are joined with underscores, for example
            // "77_status_like" or "77_status_unlike".
            jsonObjectPost.put("status_id", statusId + "_" + sourceType + "_" + action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String methodName = context.getResources().getString(R.string.rest_post_like);
        // The JSON body and the method name are wrapped in an ExtraParamModel and serialized with
        // Gson, so the logged action carries everything needed to replay the request.
        ExtraParamModel newsFeedLogModel = new ExtraParamModel();
        newsFeedLogModel.setBody(jsonObjectPost.toString());
        newsFeedLogModel.setMethodName(methodName);
        Gson jsonParser = new Gson();
        String extraParams = jsonParser.toJson(newsFeedLogModel);
        NewsFeedDatabase.logNewsFeedAction(context, extraParams, statusId, "", methodName, "POST", "2", "status");
    }

    /**
     * Chooses what to do from requestName, which is matched against the API resource strings. In
     * both cases the adapter's list is changed before notifyDataSetChanged, so the refresh sees
     * the new list.
     */
    @Override
    public void onRequestSucceeded(String responseString, String requestName, Navigator.ApiRequest apiRequest, String url) {
        Activity activity = (BaseActivity) context;
        if (activity != null) {
            // A report reply shows its message. In a news-feed list the currently bound feed is
            // removed, its child rows are deleted from the database and the list is refreshed.
            if (requestName.equals(activity.getResources().getString(R.string.rest_post_report_newsfeed))) {
                final FollowCompanies response = new Gson().fromJson(responseString, FollowCompanies.class);
                if (response.getResponse().getData() != null && response.getResponse().getData().getMsg() != null) {
                    showMessage(response.getResponse().getData().getMsg());
                }
                if (feedAdapterRef != null) {
                    feedAdapterRef.get().feeds.remove(feed);
                    NewsFeedDatabase.deleteOrphanFeedChildren(context, feed.getAuto_id());
                    feedAdapterRef.get().notifyDataSetChanged();
                } else if (profileAdapterRef != null) {
                    // In a profile list the feeds are replaced by the single feed in the reply,
                    // marked "publicProfile". buildSections then rebuilds the profile's sections
                    // before the refresh.
                    profileAdapterRef.get().profile.getData().getNewsFeeds().clear();
                    NewsFeed newsFeed = response.getResponse().getData().getNewsFeed();
                    if (newsFeed != null) {
                        newsFeed.setType("publicProfile");
                        ArrayList<NewsFeed> newsFeeds = new ArrayList<>();
                        newsFeeds.add(0, newsFeed);
                        profileAdapterRef.get().profile.getData().setNewsFeeds(newsFeeds);
                        NewsFeedDatabase.deleteOrphanFeedChildren(context, newsFeed.getAuto_id());
                    }
                    profileAdapterRef.get().buildSections((BaseActivity) context, profileAdapterRef.get().profile);
                    profileAdapterRef.get().notifyDataSetChanged();
                }
            } else if (requestName.equals(activity.getResources().getString(R.string.rest_delete_status))) {
                // The delete reply's message is shown only when it is not null and not empty.
                ContactRequest response = new Gson().fromJson(responseString, ContactRequest.class);
                if (response.getResponse().getMsg() != null && !response.getResponse().getMsg().equals("")) {
                    showMessage(response.getResponse().getMsg());
                }
                // This removes deletedFeed, which the Delete menu action set to the feed that was
                // deleted.
                if ((feedAdapterRef != null) && (feedAdapterRef.get().feeds != null)) {
                    feedAdapterRef.get().feeds.remove(deletedFeed);
                    NewsFeedDatabase.deleteOrphanFeedChildren(context, deletedFeed.getAuto_id());
                    feedAdapterRef.get().notifyDataSetChanged();
                }
            }
        }
    }
}
