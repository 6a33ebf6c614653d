/*
 * Shows a single news feed post in full, with its photos, author, like, comment and share counts,
 * liker avatars and a comments list, and lets the user like, comment, share, report or delete it.
 * The post is either passed in as a NewsFeed and drawn at once, or fetched by id (the push path)
 * and drawn when loadFeedDetail's response arrives. Server replies come back through
 * onFeedRequestSucceeded and onFeedRequestFailed, which tell requests apart by comparing the
 * request name with string resources. Likes and new comments are written to NewsFeedDatabase and
 * queued through logNewsFeedAction rather than sent directly. A FeedObserver registered in onStart
 * redraws counts or rebuilds the shared comments list when those content URIs change, and the list
 * is always shown through one lazily created CommentListAdapter.
 */
package network;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import app.adapters.CommentListAdapter;

import interfaces.BackHandler;
import callbacks.CommentsListener;
import listeners.FeedActionListener;
import interfaces.SnackBarProvider;
import interfaces.TitledFragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import com.rey.material.app.SimpleDialog;

import org.greenrobot.eventbus.EventBus;

import params.RequestParam;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import app.widget.DismissCancelListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import pk.meltatec.ImageScales.ImagesScalesMainActivity;
import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.fragments.PublicProfileActivity;
import pk.meltatec.models.DashBoardFeedsModel.FeedDetailModel.FeedDetailResponse;
import pk.meltatec.models.DeleteNewsFeedDataModel.ContactRequest;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.ExtraParamModel;
import pk.meltatec.models.NewsFeedDetailComments.AddNewsFeedComment;
import pk.meltatec.models.database.CommentInfo;
import pk.meltatec.models.database.LikesInfo;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.models.database.Photos;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.FeedDetailActivity;
import pk.meltatec.seeker_network.MainActivityCompanyDetail;
import pk.meltatec.seeker_network.MainActivityMatchJob;
import pk.meltatec.seeker_network.PostFeedActivity;

import report.ReportDialog;

import app.core.UserSession;

public class FeedDetailFragment extends Fragment implements
        ResponseListener, BackHandler, FeedActionListener, TitledFragment,
        CommentsListener {

    /**
     * True only while the request started by loadFeedDetail is in flight. Both feed callbacks
     * reset it, and onBackPressed reads it to decide between cancelling that request and finishing
     * the activity. loadComments and the delete requests never set it.
     */
    public boolean isLoading;
    RelativeLayout rowParentLayout, shareParentLayout, parentLayout, bannerCounterLayout, emptyStateLayout;
    private RelativeLayout addCommentLayout;
    private RelativeLayout externalEmptyLayout;
    LinearLayout shareMarginLayout, banner1Layout, banner3Layout, contentLayout, likeCommentShareLayout;
    LinearLayout likeViewLayout, shareViewLayout, commentViewLayout, commentListLayout, loadMoreLayout, likesScrollLayout,
            shareMenuLayout, feedMenuLayout;
    ImageView shareMenuImage, userPhotoImage, likesImage, shareImage, commentImage, addCommentImage,
            banner1Image, banner2Image, banner3Image, banner4Image, errorImage, externalErrorImage;
    private ImageView sharePhotoImage;
    TextView shareStatusText, bannerCounterText, usernameText, designationText, sharedStatusText, errorTitleText, errorSubtitleText, errorCommentText,
            externalErrorTitleText, externalErrorSubtitleText, externalErrorCommentText;
    TextView activeTimeText, descriptionText, likeCapsText, commentCapsText, shareCapsText, shareUsernameText, shareTimeText, likeCommentText;
    private TextView seeMoreText;
    Button addCommentButton, errorRetryButton, externalRetryButton;
    View separatorView, shareSeparatorView, errorView, externalErrorView;
    private View commentSeparator;
    String feedId;
    List<CommentInfo> comments = new ArrayList<>();
    List<CommentInfo> commentBuffer = new ArrayList<>();
    FeedDetailResponse feedDetailResponse = null;
    UserSession userSession;
    private ProgressBar commentsProgress;
    FeedObserver contentObserver;
    SnackBar snackBar;
    /**
     * pageCount goes up by one after each successful detail or comments-page response, and
     * bindFeedCounts multiplies it by pageSize to get the offset it stores. pageSize is parsed
     * from Navigator.pageSizeTiny when the fragment is built, so a non-numeric value throws
     * NumberFormatException during construction.
     */
    int displayWidth = 0, pageCount = 0, pageSize = Integer.parseInt(Navigator.pageSizeTiny);
    private int pixelHeight, pixelWidth;
    /**
     * These hold the count strings as displayed, with an empty server value turned into "0" by
     * bindFeed and bindFeedCounts. commentsCount is later passed to Integer.valueOf by the
     * load-more click and by onCommentsLoaded, so one of those binders must have set it to a
     * numeric string first.
     */
    private String likesCountText, commentsCount, userId, sharesCount;
    /**
     * Set on long-press of an owned, server-known comment. After a successful delete-comment
     * response it is the object removed from comments and whose auto id is removed from the
     * database, and its feed id goes into the EventBus update.
     */
    CommentInfo selectedComment = new CommentInfo();
    /**
     * Set in onCreate so that anonymous listeners and the observer can pass this fragment to
     * CommentListAdapter.
     */
    FeedDetailFragment fragmentSelf;
    EditText commentEditText;
    boolean isFromPush;
    private InputMethodManager imm;
    HorizontalScrollView likesScrollView;
    private ScrollView scrollView;
    private LinearLayout likesPhotosLayout;
    /**
     * Filled by onAttach only if still null. Callbacks use it for resources and database access,
     * so it must be set before any response arrives.
     */
    private FeedDetailActivity activity = null;
    NewsFeed newsFeed;
    AddNewsFeedComment addCommentResponse = null;
    ListView commentsListView;
    private NewsFeed pendingDeleteFeed;
    private Menu optionsMenu;
    private Handler handler;
    /**
     * Server-side comment total. It is compared with comments.size() to decide whether the
     * load-more row shows, e.g. 12 known against 10 loaded shows it.
     */
    private Integer totalCommentCount = 0;
    private int contentWidth;
    private float density;
    private int photosPerRow;
    private String isFrom = "";
    private ApiRequestTask commentTask;
    /**
     * Set by FeedObserver when it rebuilds the comment list while the fragment is detached, and
     * read in onAttach to push the rebuilt list into the adapter.
     */
    private boolean needsReload;
    String commentInput = "";
    View avatarRowView = null;
    private boolean loadingMore = false;
    int pendingCommentIndex = 0;
    /**
     * lastFeedId records the id most recently given to likeFeed or postComment. lastCommentText is
     * filled only by likeFeed, and it holds the action type.
     */
    String lastFeedId;
    String lastCommentText;
    private CommentListAdapter commentAdapter;
    /**
     * One flag per observed URI. onStart can run many times, and these flags keep the same
     * observer from being registered twice for a URI. Nothing resets them.
     */
    private boolean registeredFeedObserver;
    private boolean registeredRefreshObserver;
    private boolean registeredCommentsObserver;
    private boolean registeredLikesObserver;
    private boolean registeredTextObserver;

    /**
     * Needs bindViews to have fetched snackBar from the host. The keyboard is hidden first, then
     * the multi-line, no-action style is applied before the text is set and the bar is shown.
     */
    private void showSnackMessage(String message) {
        Navigator.hideKeyboard(getActivity());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    /**
     * Adds a comment to the screen before the server has it. The comment goes into the shared list
     * and the local database, and a post request is queued for it. The pending CommentInfo gets no
     * auto id, so the long-press handler will not offer the delete menu for it until server data
     * replaces it.
     */
    private void addCommentLocally(String text) {
        commentListLayout.setVisibility(View.VISIBLE);
        commentSeparator.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_feeds_comment_view, null);

        TextView tvUsername = (TextView) row.findViewById(R.id.tv_username);
        TextView tvDesignation = (TextView) row.findViewById(R.id.tv_desingnation);
        ImageView ivPhoto = (ImageView) row.findViewById(R.id.iv_userPhoto);
        TextView tvComment = (TextView) row.findViewById(R.id.tv_feed_comment);
        ImageView ivLike = (ImageView) row.findViewById(R.id.iv_likes);
        TextView tvLikeLabel = (TextView) row.findViewById(R.id.tv_like_caps);
        TextView tvLikeCount = (TextView) row.findViewById(R.id.tv_like_count);

        // Each session field is applied only when it is non-empty. An incomplete profile leaves
        // the row's layout defaults in place instead of showing "null".
        if (userSession.getPhotoUrl() != null && !userSession.getPhotoUrl().equals("")) {
            Navigator.loadPlaceholderImage(userSession.getPhotoUrl(), ivPhoto, 120);
        }

        if ((userSession.getJobTitle() != null && !userSession.getJobTitle().equals(""))
                || (userSession.getJobCompany() != null && !userSession.getJobCompany().equals(""))) {
            tvDesignation.setText(userSession.getJobTitle() + " " + getActivity().getResources().getString(R.string.at_network) + " " + userSession.getJobCompany());
        }

        if ((userSession.getFirstName() != null && !userSession.getFirstName().equals(""))
                || (userSession.getLastName() != null && !userSession.getLastName().equals(""))) {
            tvUsername.setText(userSession.getFirstName() + " " + userSession.getLastName());
        }

        tvComment.setText(text);

        // The new comment carries the current time in milliseconds as its date, "Recently" as its
        // relative time, and "N" for both its status and self flags, along with the user's name,
        // job and photo.
        CommentInfo newComment = new CommentInfo();
        newComment.setDated(String.valueOf(System.currentTimeMillis()));
        newComment.setFirstname(userSession.getFirstName());
        newComment.setLastname(userSession.getLastName());
        newComment.setJobTitle(userSession.getJobTitle());
        newComment.setJobCompany(userSession.getJobCompany());
        newComment.setImage(userSession.getPhotoUrl());
        newComment.setComments(text);
        newComment.setFeedID(feedId);
        newComment.setAuto_id_status("N");
        newComment.setSelf("N");
        newComment.setTimeAgo("Recently");
        newComment.setUser_id(UserSession.getInstance(getActivity()).getUserId());

        // The comment is appended to the shared list, and refreshCommentList redraws it through
        // the adapter that holds that list.
        comments.add(newComment);
        refreshCommentList(comments);

        // The comment is stored as a JSON blob under its feed id. The insert notifies
        // addCommentUri, and FeedObserver reacts by redrawing the comment count.
        Gson parser = new Gson();
        ContentValues cv = new ContentValues();
        String json = parser.toJson(newComment);
        cv.put("feedID", feedId);
        cv.put("commentObject", json);
        // The inserted row's id is the third path segment of the returned uri
        String[] segments = getActivity().getContentResolver().insert(NewsFeedDatabase.addCommentUri, cv).getPath().split("/");
        // For example, a returned path of "/comments/42" splits into "", "comments" and "42",
        // which gives "42". A path with fewer segments gives an empty id.
        String statusAutoId = segments.length > 2 ? segments[2] : "";

        postComment(feedId, commentEditText.getText().toString(), statusAutoId);
        commentEditText.setText("");

        // The list view sits inside a ScrollView, so its height is recalculated before the delayed
        // scroll runs.
        Navigator.resizeListView(commentsListView, 0, scrollView, displayWidth);
        Navigator.hideKeyboard(getActivity());

        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(130);
            }
        }, 50);

        // Load-more stays visible while fewer comments are held than the server total. For
        // example, 10 loaded against a total of 15 keeps it shown.
        if (comments.size() < totalCommentCount) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(View.GONE);
        }

        if (comments != null && comments.size() > 0) {
            emptyStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Installs every click, touch and text handler on views found by bindViews, so it must run
     * after bindViews. When opened with isFrom "commentAction", the composer shows and the soft
     * keyboard is requested. Otherwise the keyboard is hidden.
     */
    private void setupListeners() {
        if (isFrom.equalsIgnoreCase("commentAction")) {
            addCommentLayout.setVisibility(View.VISIBLE);
            imm.showSoftInput(commentEditText, 0);
        } else {
            Navigator.hideKeyboard(getActivity());
        }

        // Tapping the liker avatars swaps in LikesDetailFragment inside the host's container. This
        // needs newsFeed and its feed info to be set.
        likesPhotosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity act = (BaseActivity) getActivity();
                act.replaceSupportFragment(R.id.fl_feed_detail_fragment, LikesDetailFragment.newInstance(
                        feedId, "status", newsFeed.getFeedInfo().getLikes_count()), "LikesDetailFragment");
            }
        });

        // Any touch on the scroll area hides the keyboard. Returning false lets the ScrollView go
        // on handling the scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                return false;
            }
        });

        addCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentLocally(commentEditText.getText().toString());
            }
        });

        // The menu opens only when the comment has a non-empty auto id, meaning it came from the
        // server, and belongs to the signed-in user. Returning false lets the normal item handling
        // continue.
        commentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedComment = comments.get(position);
                if (selectedComment.getAuto_id() != null && !selectedComment.getAuto_id().equals("")) {
                    if (selectedComment.getUser_id() != null && selectedComment.getUser_id().equals(
                            UserSession.getInstance(getActivity()).getUserId())) {
                        showCommentMenu(getActivity(), view, position);
                    }
                }
                return false;
            }
        });

        // The send button appears and is enabled only while the box holds text. Clearing the box
        // after posting hides it again.
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    addCommentImage.setImageResource(R.drawable.send_press);
                    addCommentButton.setVisibility(View.VISIBLE);
                    addCommentButton.setEnabled(true);
                } else {
                    addCommentImage.setImageResource(R.drawable.send);
                    addCommentButton.setVisibility(View.GONE);
                    addCommentButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Opens the post composer in share mode. The feed id is the status to share, and 0 is its
        // position.
        shareViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, PostFeedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("postType", "shareFeed");
                bundle.putString("statusId", feedId);
                bundle.putInt("shareFeedPosition", 0);
                i.putExtras(bundle);
                getActivity().startActivity(i);
            }
        });

        // Both menu anchors open the same popup. showFeedMenu decides which items are visible from
        // who owns newsFeed.
        feedMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedMenu(getActivity(), v);
            }
        });

        shareMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedMenu(getActivity(), v);
            }
        });
    }

    /**
     * The tag "less" marks the collapsed state. The see-more click handler in bindFeed reads the
     * tag to decide whether to expand or collapse.
     */
    private void showSeeMore() {
        seeMoreText.setVisibility(View.VISIBLE);
        seeMoreText.setTag("less");
        seeMoreText.setText(getResources().getString(R.string.seemore_cap));
    }

    /**
     * 1000 lines works as "no practical limit" for the description.
     */
    private void hideSeeMore() {
        seeMoreText.setVisibility(View.GONE);
        descriptionText.setMaxLines(1000);
    }

    /**
     * This is posted to the view so it runs after layout. Before layout, getLineCount reports 0.
     * Descriptions longer than three lines are clipped to three and get the see-more toggle, and
     * shorter ones are shown in full.
     */
    private void adjustDescriptionLines() {
        descriptionText.post(new Runnable() {
            @Override
            public void run() {
                if (descriptionText.getLineCount() > 3) {
                    showSeeMore();
                    descriptionText.setMaxLines(3);
                } else {
                    hideSeeMore();
                    descriptionText.setMaxLines(1000);
                }
            }
        });
    }

    /**
     * Looks up every view from the inflated layout and loads screen and session data. Everything
     * that touches views depends on this running first. The host activity must implement
     * SnackBarProvider, or the cast throws.
     */
    private void bindViews(View v) {
        updateTitle();
        scrollView = (ScrollView) v.findViewById(R.id.sv_parent);
        scrollView.setVisibility(View.INVISIBLE);
        snackBar = ((SnackBarProvider) getActivity()).getSnackBar();
        addCommentLayout = (RelativeLayout) v.findViewById(R.id.rl_add_comment_view);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pixelHeight = metrics.heightPixels;
        pixelWidth = metrics.widthPixels;

        // This replaces the session that onCreate set. An empty user id is turned into null so
        // that loadFeedDetail and loadComments leave out the user_id parameter.
        userSession = new UserSession(getActivity());
        userId = UserSession.getInstance(getActivity()).getUserId();
        if (userId.equals("")) {
            userId = null;
        }

        contentLayout = (LinearLayout) v.findViewById(R.id.ll_parent);

        usernameText = (TextView) v.findViewById(R.id.tv_username);
        designationText = (TextView) v.findViewById(R.id.tv_desingnation);
        activeTimeText = (TextView) v.findViewById(R.id.tv_active_time);
        descriptionText = (TextView) v.findViewById(R.id.tv_feed_description);
        likeCommentText = (TextView) v.findViewById(R.id.tv_like_comment);
        feedMenuLayout = (LinearLayout) v.findViewById(R.id.ll_feed_menu);
        shareMenuLayout = (LinearLayout) v.findViewById(R.id.ll_share_menu);
        separatorView = v.findViewById(R.id.view_Seprator);

        banner1Image = (ImageView) v.findViewById(R.id.iv_banner1);
        banner2Image = (ImageView) v.findViewById(R.id.iv_banner2);
        banner3Image = (ImageView) v.findViewById(R.id.iv_banner3);
        banner4Image = (ImageView) v.findViewById(R.id.iv_banner4);
        sharePhotoImage = (ImageView) v.findViewById(R.id.iv_share_userPhoto);
        banner1Layout = (LinearLayout) v.findViewById(R.id.ll_banner1View);
        banner3Layout = (LinearLayout) v.findViewById(R.id.ll_banner3View);
        bannerCounterLayout = (RelativeLayout) v.findViewById(R.id.rl_bannerWithCounterView);
        bannerCounterText = (TextView) v.findViewById(R.id.tv_bannerCounter);
        userPhotoImage = (ImageView) v.findViewById(R.id.iv_userPhoto);
        likesImage = (ImageView) v.findViewById(R.id.iv_likes);
        shareImage = (ImageView) v.findViewById(R.id.iv_share);
        commentImage = (ImageView) v.findViewById(R.id.iv_comment);
        likeViewLayout = (LinearLayout) v.findViewById(R.id.ll_like_view);
        shareViewLayout = (LinearLayout) v.findViewById(R.id.ll_share_view);
        commentViewLayout = (LinearLayout) v.findViewById(R.id.ll_comment_view);
        likeCapsText = (TextView) v.findViewById(R.id.tv_like_caps);
        commentCapsText = (TextView) v.findViewById(R.id.tv_comment_caps);
        shareCapsText = (TextView) v.findViewById(R.id.tv_share_caps);
        commentListLayout = (LinearLayout) v.findViewById(R.id.ll_comment_list);
        loadMoreLayout = (LinearLayout) v.findViewById(R.id.ll_load_more_comments);
        commentSeparator = v.findViewById(R.id.comment_seperator);
        likesScrollLayout = (LinearLayout) v.findViewById(R.id.ll_hsv);
        likesPhotosLayout = (LinearLayout) v.findViewById(R.id.inhorizontalscrollview);
        likesScrollView = (HorizontalScrollView) v.findViewById(R.id.hsv_like);
        commentsListView = (ListView) v.findViewById(R.id.lv_commentsFeed);
        commentEditText = (EditText) v.findViewById(R.id.et_add_comment);
        // Sets "Enter" as the label for the keyboard's action key. 66 is passed as the action id.
        commentEditText.setImeActionLabel("Enter", 66);
        addCommentButton = (Button) v.findViewById(R.id.btn_add_comment);
        addCommentImage = (ImageView) v.findViewById(R.id.ivaddComment);
        shareMenuImage = (ImageView) v.findViewById(R.id.iv_share_menu);
        shareParentLayout = (RelativeLayout) v.findViewById(R.id.rl_share_parent);
        shareUsernameText = (TextView) v.findViewById(R.id.tv_username_share);
        shareTimeText = (TextView) v.findViewById(R.id.tv_active_time_share);
        shareStatusText = (TextView) v.findViewById(R.id.tv_status_share);
        shareMenuImage = (ImageView) v.findViewById(R.id.iv_share_menu);
        shareSeparatorView = v.findViewById(R.id.share_view_sepreator);
        rowParentLayout = (RelativeLayout) v.findViewById(R.id.rl_row_parent);
        parentLayout = (RelativeLayout) v.findViewById(R.id.rl_parent);
        sharedStatusText = (TextView) v.findViewById(R.id.tv_user_shared_status);
        likeCommentShareLayout = (LinearLayout) v.findViewById(R.id.ll_btn_like_comment_share_parent);
        shareMarginLayout = (LinearLayout) v.findViewById(R.id.ll_change_margin_for_share);
        commentsProgress = (ProgressBar) v.findViewById(R.id.pb_comment_section);
        seeMoreText = (TextView) v.findViewById(R.id.seeMoreSummary);

        sharedStatusText.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        commentEditText.clearFocus();

        // Both error panels reuse one layout with the same child ids. Each child is looked up
        // inside its own container, because a lookup from v would return the first match.
        errorView = v.findViewById(R.id.error_view);
        emptyStateLayout = (RelativeLayout) errorView.findViewById(R.id.noDataFound_Parent);
        errorImage = (ImageView) errorView.findViewById(R.id.noDataFound_Image);
        errorTitleText = (TextView) errorView.findViewById(R.id.noDataFound_Text1);
        errorSubtitleText = (TextView) errorView.findViewById(R.id.noDataFound_Text2);
        errorCommentText = (TextView) errorView.findViewById(R.id.noDataFound_Comment_Text3);
        errorRetryButton = (Button) errorView.findViewById(R.id.retry);

        externalErrorView = v.findViewById(R.id.error_view_external);
        externalEmptyLayout = (RelativeLayout) externalErrorView.findViewById(R.id.noDataFound_Parent);
        externalErrorImage = (ImageView) externalErrorView.findViewById(R.id.noDataFound_Image);
        externalErrorTitleText = (TextView) externalErrorView.findViewById(R.id.noDataFound_Text1);
        externalErrorSubtitleText = (TextView) externalErrorView.findViewById(R.id.noDataFound_Text2);
        externalErrorCommentText = (TextView) externalErrorView.findViewById(R.id.noDataFound_Comment_Text3);
        externalRetryButton = (Button) externalErrorView.findViewById(R.id.retry);

        addCommentButton.setEnabled(false);
    }

    /**
     * The first call creates the adapter with the given list and returns. Later calls ignore the
     * argument and only notify, so the adapter keeps showing the list it was built with. Callers
     * pass comments and then change that same list in place. The adapter is set again if the list
     * view holds a different one.
     */
    private void refreshCommentList(List<CommentInfo> list) {
        if (commentAdapter == null) {
            commentAdapter = new CommentListAdapter((BaseActivity) getActivity(), fragmentSelf, list);
            commentsListView.setAdapter(commentAdapter);
            return;
        }
        if (commentsListView.getAdapter() != commentAdapter) {
            commentsListView.setAdapter(commentAdapter);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFeedRequestFailed(String result, String requestName, String method, String id, String errorMessage, int tag, Object extra) {
        // A failed detail load with nothing drawn yet, or on the push path, replaces the screen
        // with the "no feed" panel. If a feed is already shown and it reports more than zero
        // comments, the inline panel with a retry link is shown instead. A count of zero or empty
        // changes nothing.
        if (requestName.equals(activity.getResources().getString(R.string.rest_get_dashboard_feeds_detail))) {
            if (newsFeed == null || isFromPush) {
                showEmptyState("EmptyFeedData", "", "");
            } else {
                if (newsFeed.getFeedInfo().getComments_count() != null && !newsFeed.getFeedInfo().getComments_count().equals("") && !(Integer.valueOf(newsFeed.getFeedInfo().getComments_count()) <= 0)) {
                    showEmptyState("", "", "");
                }
            }

        } else {
            // For every other request, the spinner is hidden, the composer is brought back, and
            // the server message appears in the snackbar.
            commentsProgress.setVisibility(View.GONE);
            addCommentLayout.setVisibility(View.VISIBLE);
            showSnackMessage(errorMessage);
        }
        isLoading = false;
    }

    /**
     * Decides what to do by comparing requestName with string resources. isLoading is reset first,
     * and the composer is shown for every response.
     */
    @Override
    public void onFeedRequestSucceeded(String result, String requestName, String method, String id, Object extra) {
        isLoading = false;
        Gson parser = new Gson();
        addCommentLayout.setVisibility(View.VISIBLE);
        if (requestName.equals(activity.getResources().getString(R.string.rest_get_dashboard_feeds_detail))) {
            feedDetailResponse = parser.fromJson(result, FeedDetailResponse.class);
            // On the push path, onCreateView drew nothing, so the whole post is drawn here from
            // the response.
            if (isFromPush) {
                scrollView.setVisibility(View.VISIBLE);
                loadingMore = false;
                bindFeed(feedDetailResponse.getData().getDashboardFeedModel());
            }
            commentsProgress.setVisibility(View.GONE);
            commentsListView.clearFocus();
            newsFeed = feedDetailResponse.getData().getDashboardFeedModel();
            // Approved comments stored for the feed are dropped, and the in-memory list is reset
            // to the pending local comments. bindFeedCounts then saves the server's comments and
            // notifies this fragment, so they are added on top of the pending ones.
            NewsFeedDatabase.deleteApprovedComments(activity, feedId);
            commentsListView.setFocusable(false);
            comments.clear();
            comments.addAll(NewsFeedDatabase.getPendingComments(activity, feedId));
            loadingMore = false;
            bindFeedCounts(feedDetailResponse.getData().getDashboardFeedModel());
            commentsListView.setFocusable(true);
            // pageCount goes up after bindFeedCounts. The first save therefore uses offset 0 ×
            // pageSize = "0".
            pageCount++;

        } else if (requestName.equals(activity.getResources().getString(R.string.rest_post_like))) {
        } else if (requestName.equals(activity.getResources().getString(R.string.rest_post_comment))) {
        } else if (requestName.equals(activity.getResources().getString(R.string.rest_get_comments))) {
            // A comments page arrives. The server total is updated when present, and the offset
            // saved is the number of approved comments stored before this page. For example, 10
            // stored gives "10".
            addCommentResponse = parser.fromJson(result, AddNewsFeedComment.class);

            if (addCommentResponse.getResponse().getData().getTotal() != null
                    && !addCommentResponse.getResponse().getData().getTotal().equals("")) {
                totalCommentCount = Integer.valueOf(addCommentResponse.getResponse().getData().getTotal());
            }

            String commentCount = String.valueOf(NewsFeedDatabase.countApprovedComments(getActivity(), feedId));
            NewsFeedDatabase.saveCommentsAndNotify(activity, feedId,
                    addCommentResponse.getResponse().getData().getCommentInfoList(),
                    String.valueOf(commentCount), Navigator.pageSizeTiny, this);
            pageCount++;
        } else if (requestName.equals(activity.getResources().getString(R.string.rest_post_delete_comments))) {
            // After a comment is deleted, the server message is shown. The comment is removed from
            // the list and from the database, and the adapter redraws.
            Gson jp = new Gson();
            ContactRequest contactR = jp.fromJson(result, ContactRequest.class);
            if (contactR.getResponse().getMsg() != null && !contactR.getResponse().getMsg().equals("")) {
                showSnackMessage(contactR.getResponse().getMsg());
            }
            if (comments != null && comments.size() > 0)
                comments.remove(selectedComment);
            NewsFeedDatabase.deleteApprovedCommentByAutoId(activity, selectedComment.getAuto_id());
            if (commentAdapter != null)
                commentAdapter.notifyDataSetChanged();
            // When the server returns the remaining count, other screens are told through EventBus
            // under "update_comment_count". The counter line is then rebuilt with the stored likes
            // count and the new comment count.
            if (contactR.getResponse().getRemainingCommentsCount() != null && !contactR.getResponse().getRemainingCommentsCount().equalsIgnoreCase("")) {
                EventBusConnectionAndCompaniesCountModel eventBusModel = new EventBusConnectionAndCompaniesCountModel("update_comment_count", contactR.getResponse().getRemainingCommentsCount(), "", "", selectedComment.getFeedID());
                EventBus.getDefault().post(eventBusModel);
                if (likeCommentText != null)
                    likeCommentText.setText(NewsFeedDatabase.getFeedLikesCount(activity, feedId) + " " + activity.getResources().getString(R.string.like_network) + " . " + contactR.getResponse().getRemainingCommentsCount() + " " + activity.getResources().getString(R.string.comment_network) + " . " + sharesCount + " " + activity.getResources().getString(R.string.share_network));
            }
        } else if (requestName.equals(getActivity().getResources().getString(R.string.rest_delete_status))) {
            Gson jp = new Gson();
            ContactRequest contactR = jp.fromJson(result, ContactRequest.class);

            if (contactR.getResponse().getMsg() != null && !contactR.getResponse().getMsg().equals("")) {
                showSnackMessage(contactR.getResponse().getMsg());
            }

            // Other screens are told to drop this post through a "deleteNewsFeed" broadcast
            // carrying its auto id. onBackPressed then finishes the activity, since no detail load
            // is running by then.
            Intent intent = new Intent("deleteNewsFeed");
            intent.putExtra("newsFeedObj", newsFeed.getAuto_id());
            getActivity().sendBroadcast(intent);
            onBackPressed();
        }
    }

    /**
     * Failures reported through this callback only show their message.
     */
    @Override
    public void onRequestFailed(String message, String requestName, Navigator.ApiRequest request, String pageDirection, String responseStatus, int tag) {
        showSnackMessage(message);
    }

    @Override
    public void onRequestSucceeded(String message, String requestName, Navigator.ApiRequest request, String pageDirection) {
    }

    /**
     * Asks the server to delete a post, with a wait dialog that cannot be cancelled. The session
     * and app parameters go as query parameters. The status id is Base64-encoded into the JSON
     * body. If there is no network, nothing is sent and a snackbar shows instead.
     */
    public void deleteStatus(String statusId) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            dialog.setCancelable(false);
            JSONObject result = new JSONObject();
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();
            String url = "";
            JSONArray params = new JSONArray();
            try {
                getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
                getParams.add(new RequestParam("appKey", Navigator.clientKey));
                getParams.add(new RequestParam("appId", Navigator.appId));
                getParams.add(new RequestParam("lang", Navigator.getLanguage()));
                // statusId must be non-null. getBytes uses the platform default charset.
                String encodedStatusId = Base64.encodeToString(statusId.getBytes(), Base64.DEFAULT);
                postParams.put("status_id", encodedStatusId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = getActivity().getString(R.string.rest_delete_status);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = url;
            request.getParams = getParams;
            request.postParams = postParams;

            // The request name is recorded globally before the task starts, and the response is
            // then matched against rest_delete_status.
            Navigator.pendingGradeName = url;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = url;
            task.execute(request);

        } else {
            showSnackMessage(getActivity().getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Works the same way as deleteStatus, but the body carries both the status id and the comment
     * id, each Base64-encoded. The success branch then removes selectedComment.
     */
    public void deleteComment(String statusId, String autoId) {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog dialog = Navigator.showWaitDialog(getActivity(), "");
            dialog.setCancelable(false);
            JSONObject result = new JSONObject();
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();
            String url = "";
            JSONArray params = new JSONArray();
            try {
                getParams.add(new RequestParam("user_id", UserSession.getInstance(getActivity()).getUserId()));
                getParams.add(new RequestParam("appKey", Navigator.clientKey));
                getParams.add(new RequestParam("appId", Navigator.appId));
                getParams.add(new RequestParam("lang", Navigator.getLanguage()));

                String encodedStatusId = Base64.encodeToString(statusId.getBytes(), Base64.DEFAULT);
                postParams.put("status_id", encodedStatusId);

                String encodedCommentId = Base64.encodeToString(autoId.getBytes(), Base64.DEFAULT);
                postParams.put("comment_id", encodedCommentId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = getActivity().getString(R.string.rest_post_delete_comments);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = url;
            request.getParams = getParams;
            request.postParams = postParams;

            Navigator.pendingGradeName = url;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(dialog);
            task.setListener(this);
            task.url = url;
            task.execute(request);
        } else {
            showSnackMessage(getActivity().getResources().getString(R.string.network_not_available));
        }
    }

    @Override
    public void updateTitle() {
        if (activity != null) {
            activity.setTitle(getString(R.string.feed_detail_title));
        }
    }

    /**
     * Shows a confirmation dialog. Only the positive action starts deleteStatus, and both actions
     * close the dialog.
     */
    private void confirmDeleteFeed(final String feedAutoId, String title, String msg) {
        final SimpleDialog builder = new SimpleDialog(getActivity());
        builder.message(msg)
                .title(title)
                .positiveAction(getActivity().getString(R.string.delete_upper_case))
                .negativeAction(getActivity().getString(R.string.cancel))
                .cancelable(true)
                .negativeActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                })
                .positiveActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteStatus(feedAutoId);
                        builder.dismiss();
                    }
                })
                .show();
    }

    /**
     * The comment to delete is looked up by its position in comments at the moment the menu item
     * is tapped.
     */
    private void showCommentMenu(Context context, View v, final int position) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.comment_popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.option_delete) {
                    deleteComment(feedId, comments.get(position).getAuto_id());
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Nothing is sent here. The body's status_id joins id, type and action with underscores, e.g.
     * "15_status_like". Body and method name are wrapped as JSON and logged to the database action
     * queue.
     */
    public void likeFeed(String id, String actionType, String action) {
        JSONObject postParams = new JSONObject();
        lastFeedId = id;
        lastCommentText = actionType;
        try {
            postParams.put("status_id", id + "_" + actionType + "_" + action);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getStr = getResources().getString(R.string.rest_post_like);
        Navigator.ApiRequest apiR = new Navigator.ApiRequest();
        ExtraParamModel extraParamModel = new ExtraParamModel();
        extraParamModel.setBody(postParams.toString());
        extraParamModel.setMethodName(getStr);
        Gson jp = new Gson();
        String extraParamJson = jp.toJson(extraParamModel);
        NewsFeedDatabase.logNewsFeedAction(getActivity(), extraParamJson, id, "", getStr, "POST", "2", actionType);
        // For status likes, an update on likeUri for this fragment's feedId makes FeedObserver
        // redraw the like count from the database.
        if (actionType.equalsIgnoreCase("status")) {
            ContentValues cv = new ContentValues();
            cv.put("feed_Id", feedId);
            getActivity().getContentResolver().update(NewsFeedDatabase.likeUri, cv, null, null);
        }
    }

    /**
     * The owner of the post does not see Report, and anyone else does not see Delete. Each loop
     * hides only the first item with the matching id.
     */
    private void showFeedMenu(Context context, View v) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.feeds_popup_menu, popup.getMenu());
        if (newsFeed.getOwner_id() != null && newsFeed.getOwner_id().equals(UserSession.getInstance(context).getUserId())) {
            for (int i = 0; i < popup.getMenu().size(); i++) {
                android.view.MenuItem item = popup.getMenu().getItem(i);
                if (item.getItemId() == R.id.option_report) {
                    item.setVisible(false);
                    break;
                }
            }
        } else {
            for (int i = 0; i < popup.getMenu().size(); i++) {
                android.view.MenuItem item = popup.getMenu().getItem(i);
                if (item.getItemId() == R.id.option_delete) {
                    item.setVisible(false);
                    break;
                }
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Delete keeps a reference to the current feed and asks for confirmation before
                // deleteStatus runs. Report opens ReportDialog for this feed id with type
                // "newsfeed".
                if (itemId == R.id.option_delete) {
                    pendingDeleteFeed = newsFeed;
                    confirmDeleteFeed(
                            pendingDeleteFeed.getAuto_id(),
                            context.getResources().getString(R.string.delete),
                            context.getResources().getString(R.string.delete_newsfeed_msg)
                    );
                } else if (itemId == R.id.option_report) {
                    new ReportDialog.Builder()
                            .activity(getActivity())
                            .sourceId(feedId)
                            .source("FeedDetailFragment")
                            .type("newsfeed")
                            .listener(new ReportDialog.ReportListener() {
                                @Override
                                public void onInactive() {
                                }
                            })
                            .start();
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Fetches the post with its likes and first comments. On the push path a blocking wait dialog
     * is shown. Otherwise the inline spinner appears, but only when the known feed reports more
     * than zero comments. Offline, it falls back to the no-comments panel, whose link calls this
     * method again.
     */
    public void loadFeedDetail() {
        if (Navigator.isNetworkConnected(getActivity())) {
            Dialog d = null;
            if (isFromPush) {
                d = Navigator.showWaitDialog(getActivity(), "");
            } else {
                if (newsFeed != null && newsFeed.getFeedInfo() != null && newsFeed.getFeedInfo().getComments_count() != null &&
                        !newsFeed.getFeedInfo().getComments_count().equals("") && (Integer.valueOf(newsFeed.getFeedInfo().getComments_count()) > 0)) {
                    commentsProgress.setVisibility(View.VISIBLE);
                }
            }
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();
            String url = "";

            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            // user_id is sent only for a signed-in user, because bindViews turns an empty id into
            // null.
            if (userId != null)
                getParams.add(new RequestParam("user_id", userId));
            url = getResources().getString(R.string.rest_get_dashboard_feeds_detail);

            // The asset id goes into the function path as a query string, while task.url keeps the
            // bare resource string.
            String requestUrl = url + "?asset_id=" + feedId;
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = "GET";
                request.function = requestUrl;
                request.getParams = getParams;
                request.postParams = null;
                Navigator.pendingGradeName = url;
                // The task is kept in a field and isLoading is raised so that a back press can
                // stop the request.
                commentTask = new ApiRequestTask();
                isLoading = true;
                if (isFromPush) {
                    commentTask.setDialog(d);
                    // If the wait dialog closes with result 2 while still attached, the host's
                    // back handling runs.
                    commentTask.setDismissListener(new DismissCancelListener() {
                        @Override
                        public void onDialogClosed(DialogInterface dialog, int result) {
                            if (result == 2 && getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                }
                commentTask.setListener(this);
                commentTask.url = url;
                commentTask.execute(request);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), R.string.server_unreachable, Toast.LENGTH_LONG).show();
            }
        } else {
            showEmptyState("", "", "");
        }
    }

    /**
     * Queues a comment post in the database instead of calling the server. autoId is the id of the
     * local row from addCommentLocally, so the queued entry and the pending comment share that id.
     */
    public void postComment(String feedId, String comment, String autoId) {
        ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
        JSONObject postParams = new JSONObject();
        lastFeedId = feedId;
        try {
            getParams.add(new RequestParam("user_id", userSession.getUserId()));
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            postParams.put("message", comment);
            postParams.put("status_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String apiRequestString = getResources().getString(R.string.rest_post_comment);
        ExtraParamModel extraParamModel = new ExtraParamModel();
        extraParamModel.setBody(postParams.toString());
        extraParamModel.setMethodName(apiRequestString);
        Gson jp = new Gson();
        String extraParamJson = jp.toJson(extraParamModel);
        NewsFeedDatabase.logNewsFeedAction(getActivity(), extraParamJson, feedId, autoId, apiRequestString, "POST", "2", "");
    }

    /**
     * Fetches one page of comments. start is the offset and rows is pageSizeTiny, e.g. start "10"
     * asks for the page after the first ten. No dialog is shown. The reply reaches the
     * rest_get_comments branch.
     */
    public void loadComments(String offSet, String id) {
        if (Navigator.isNetworkConnected(getActivity())) {
            ArrayList<RequestParam> getParams = new ArrayList<RequestParam>();
            JSONObject postParams = new JSONObject();
            String url = "";
            getParams.add(new RequestParam("appKey", Navigator.clientKey));
            getParams.add(new RequestParam("appId", Navigator.appId));
            getParams.add(new RequestParam("lang", Navigator.getLanguage()));
            if (userId != null)
                getParams.add(new RequestParam("user_id", userId));
            url = getResources().getString(R.string.rest_get_comments);
            String requestUrl = url + "?status_id=" + id + "&start=" + offSet + "&rows=" + Navigator.pageSizeTiny;
            try {
                Navigator.ApiRequest request = new Navigator.ApiRequest();
                request.method = "GET";
                request.function = requestUrl;
                request.getParams = getParams;
                request.postParams = null;
                Navigator.pendingGradeName = url;
                ApiRequestTask mTask = new ApiRequestTask();
                mTask.setDialog(null);
                mTask.setListener(this);
                mTask.url = url;
                mTask.execute(request);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), R.string.server_unreachable, Toast.LENGTH_LONG).show();
            }
        } else {
            showSnackMessage(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Returns "" for null. An empty string counts as "0", and the result never drops below zero:
     * "3" becomes "2", while "0" and "" become "0". Text that is not a number throws
     * NumberFormatException.
     */
    public String decrementCount(String value) {

        if (value != null) {
            if (value.equals("")) {
                value = "0";
            }
            if (Integer.valueOf(value) > 0) {
                value = String.valueOf(Integer.valueOf(value) - 1);
            } else {
                value = "0";
            }
            return value;
        }
        return "";
    }

    /**
     * Returns "" for null. An empty string counts as "0", so "" becomes "1" and "4" becomes "5".
     * Negative input resets to "0". "2147483647" wraps to "-2147483648".
     */
    public String incrementCount(String value) {

        if (value != null) {
            if (value.equals("")) {
                value = "0";
            }
            if (Integer.valueOf(value) >= 0) {
                value = String.valueOf(Integer.valueOf(value) + 1);
            } else {
                value = "0";
            }
            return value;
        }
        return "";
    }

    /**
     * "EmptyFeedData", in any letter case, hides the post and the composer and shows the outer
     * panel with no retry. Any other state keeps the post, hides comments and likes, and shows the
     * inline no-comments panel, whose comment text reloads the detail when tapped. error and
     * shortMessage are not read.
     */
    public void showEmptyState(String state, String error, String shortMessage) {

        if (state.equalsIgnoreCase("EmptyFeedData")) {
            scrollView.setVisibility(View.GONE);
            addCommentLayout.setVisibility(View.GONE);
            externalErrorView.setVisibility(View.VISIBLE);
            externalEmptyLayout.setVisibility(View.VISIBLE);
            externalRetryButton.setVisibility(View.GONE);
            externalErrorTitleText.setVisibility(View.VISIBLE);
            externalErrorImage.setVisibility(View.VISIBLE);
            externalErrorImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_newsfeed_found));
            externalErrorSubtitleText.setVisibility(View.GONE);
            externalErrorTitleText.setVisibility(View.VISIBLE);
            externalErrorTitleText.setText(getString(R.string.no_data_found_network));
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            addCommentLayout.setVisibility(View.VISIBLE);
            commentsProgress.setVisibility(View.GONE);
            commentListLayout.setVisibility(View.GONE);
            commentSeparator.setVisibility(View.GONE);
            likesScrollLayout.setVisibility(View.GONE);

            emptyStateLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.VISIBLE);
            errorSubtitleText.setVisibility(View.VISIBLE);
            errorImage.setVisibility(View.VISIBLE);
            errorTitleText.setVisibility(View.VISIBLE);
            errorCommentText.setVisibility(View.VISIBLE);
            errorSubtitleText.setVisibility(View.GONE);
            errorRetryButton.setVisibility(View.GONE);

            errorImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_comment_icon));

            errorTitleText.setText(getString(R.string.no_comment_load_msg_title_network));
            errorCommentText.setText(getString(R.string.no_comment_load_msg_network));
            errorCommentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    commentListLayout.setVisibility(View.GONE);
                    commentSeparator.setVisibility(View.GONE);
                    likesScrollLayout.setVisibility(View.GONE);
                    loadFeedDetail();
                }
            });
        }
    }

    public void loadImage(String url, ImageView img) {
        // The view's tag holds the URL it was last asked to show, so a second call with the same
        // URL does nothing. url must be non-null.
        if (url.equals("") == false && (img.getTag() == null || img.getTag().equals("") || img.getTag().equals(url) == false)) {
            img.setTag(url);
            img.setVisibility(View.VISIBLE);
            Navigator.setPlainImageOptions();
            Navigator.imageLoader.displayImage(url, img, Navigator.displayImageOptions, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failure) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.place_holder_icon_big);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.place_holder_icon_big);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // The bitmap is applied only if the view is still tagged with this URL. If the
                    // view has since been given another URL, the tag is cleared instead.
                    if (imageUri.equals(url) && view.getTag() != null && view.getTag().equals(url)) {
                        img.setVisibility(View.VISIBLE);
                        img.setImageBitmap(bitmap);
                    } else if (view instanceof ImageView) {
                        view.setTag(null);
                    }
                }
            });
        } else if (url.equals("")) {
            img.setTag(null);
            img.setImageResource(R.drawable.place_holder_icon_big);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This local imm is separate from the field set in onCreateView. It is used only to hide
        // the keyboard once the view exists.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        // The host must be a FeedDetailActivity, or the cast throws. The arguments are read again
        // here so that a fragment rebuilt by the system gets its push flag and feed id back.
        if (this.activity == null) {
            this.activity = ((FeedDetailActivity) mActivity);
        }
        if (getArguments() != null && getArguments().containsKey("isFromPush")) {
            isFromPush = getArguments().getBoolean("isFromPush");
        }
        if (getArguments() != null && getArguments().containsKey("auto_id")) {
            feedId = getArguments().getString("auto_id");
        }
        // Applies a comment list that FeedObserver rebuilt while the fragment was detached.
        if (needsReload && comments != null) {
            refreshCommentList(comments);
        }
    }

    /**
     * Stores the id and push flag both in the arguments and directly in the fields, so they are
     * set before onAttach. The push flag makes loadFeedDetail show a blocking dialog and makes the
     * detail response draw the whole post.
     */
    public static FeedDetailFragment newInstanceFromId(String id, boolean isFromSplash) {
        FeedDetailFragment feedDetailFragment = new FeedDetailFragment();
        Bundle args = new Bundle();
        args.putString("auto_id", id);
        args.putBoolean("isFromPush", isFromSplash);
        feedDetailFragment.setArguments(args);
        feedDetailFragment.feedId = id;
        feedDetailFragment.isFromPush = isFromSplash;
        return feedDetailFragment;
    }

    /**
     * The feed is stored as a parcelable argument and also in the field, and onCreateView draws it
     * at once. isFrom is read back from the arguments in onCreate.
     */
    public static FeedDetailFragment newInstanceFromFeed(NewsFeed feed, String isFrom) {
        FeedDetailFragment fragment = new FeedDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("newsFeed_object", feed);
        args.putString("isFrom", isFrom);
        fragment.setArguments(args);
        fragment.newsFeed = feed;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the main thread, so the Handler given to FeedObserver delivers its onChange
        // calls there.
        userSession = UserSession.getInstance(getActivity());
        contentObserver = new FeedObserver(new Handler());
        setHasOptionsMenu(true);
        displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        fragmentSelf = this;
        handler = new Handler();

        // Sets how many 45 dp avatars fit across the screen. If dpToPx(45) gives 135 on a 1080 px
        // wide screen, the result is 8. bindFeedCounts uses this minus 2 as the last avatar index.
        float iconSize = Navigator.dpToPx(45);
        photosPerRow = (int) (displayWidth / iconSize);

        // getArguments must be non-null here, and both factory methods set it.
        if (getArguments().containsKey("isFrom") && getArguments().getString("isFrom") != null) {
            isFrom = getArguments().getString("isFrom");
        }
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        // The inherited menu is cleared, and then the only inflated item is hidden, so this screen
        // adds no visible actions to the bar.
        optionsMenu = menu;
        menu.clear();
        inflater.inflate(R.menu.my_connections, menu);
        menu.findItem(R.id.menu_my_connections).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_feeds_detail, container, false);
        Navigator.logScreenView(getActivity(), this.getClass().getSimpleName());
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // density is pixels per dp. The subtracted margin is 0 dp, so contentWidth equals the full
        // display width.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        contentWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth()
                - (int) (density * 0f);
        // bindViews must come before setupListeners, because the listeners are attached to the
        // views it finds.
        bindViews(view);
        setupListeners();
        // Without a passed feed, or on the push path, the content stays hidden until the detail
        // response draws it. Otherwise the feed is drawn now and feedId is taken from it.
        if (newsFeed == null || isFromPush) {
            scrollView.setVisibility(View.INVISIBLE);
        } else {
            bindFeed(newsFeed);
            feedId = newsFeed.getAuto_id();
        }
        // Comments stored for this feed are cleared before loading, so the list is rebuilt only
        // from this session's responses.
        NewsFeedDatabase.deleteComments(getActivity(), feedId);

        loadFeedDetail();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation acts as back only when the activity's fragment back stack has
                // entries. Otherwise the default handling runs.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().onBackPressed();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The same observer is registered on five URIs, including their descendants. Each flag
        // lets a URI be registered only once, and the activity check skips registration before
        // onAttach.
        if (!registeredFeedObserver && contentObserver != null && activity != null) {
            registeredFeedObserver = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.newsfeedUri, true, contentObserver);
        }
        if (!registeredRefreshObserver && contentObserver != null && activity != null) {
            registeredRefreshObserver = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.shareNewsfeedUri, true, contentObserver);
        }
        if (!registeredCommentsObserver && contentObserver != null && activity != null) {
            registeredCommentsObserver = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.addCommentUri, true, contentObserver);
        }

        if (!registeredLikesObserver && contentObserver != null && activity != null) {
            registeredLikesObserver = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.likeUri, true, contentObserver);
        }
        if (!registeredTextObserver && contentObserver != null && activity != null) {
            registeredTextObserver = true;
            getActivity().getContentResolver().registerContentObserver(NewsFeedDatabase.updateCommentUri, true, contentObserver);
        }
    }

    /**
     * While the detail request is running, the first back press only cancels it. A later press
     * finishes the host activity. It always returns true, so the press counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        if (commentTask != null && isLoading) {
            commentTask.stopExecution();
            isLoading = false;
        } else {
            getActivity().finish();
        }

        return true;
    }


    @Override
    public void onDestroy() {
        // One unregister call removes this observer from every URI it was registered on.
        if (contentObserver != null && activity != null) {
            activity.getContentResolver().unregisterContentObserver(contentObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Draws the post from a NewsFeed: photos, author, designation, description, avatar, menus,
     * like state, counts, shared-post header and the see-more toggle, and it attaches their click
     * handlers. Null returns at once. Likers and comments are left to bindFeedCounts.
     */
    public void bindFeed(NewsFeed feed) {

        if (feed == null) {
            return;
        }
        bindPhotos(feed.getPhotos().size(), feed);

        // For a "user" post, the full name links to that user's public profile. For a "company"
        // post, the company name links to the company detail screen. Either text is set only when
        // its parts are non-null.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("user")) {

            if (feed.getUserInfoNewsFeed().getFirstname() != null && feed.getUserInfoNewsFeed().getLastname() != null) {

                usernameText.setText(feed.getUserInfoNewsFeed().getFirstname() + " " + feed.getUserInfoNewsFeed().getLastname());
                usernameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                        intent.putExtra("userId", feed.getUserInfoNewsFeed().getUser_id());
                        getActivity().startActivity(intent);
                    }
                });
            }

        } else if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {

            if (feed.getCompanyInfo() != null && feed.getCompanyInfo().getCompany_name() != null) {
                usernameText.setText(feed.getCompanyInfo().getCompany_name());
                usernameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MainActivityCompanyDetail.class);
                        intent.putExtra("id", feed.getCompanyInfo().getCompany_id());
                        getActivity().startActivity(intent);
                    }
                });
            }
        }

        // Designation shows as "Title at Company" only for user posts where both parts are
        // non-empty. It is hidden otherwise.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {
            designationText.setVisibility(View.GONE);
        } else if (feed.getUserInfoNewsFeed().getJobTitle() != null && feed.getUserInfoNewsFeed().getJobCompany() != null) {

            if (feed.getUserInfoNewsFeed().getJobTitle().equals("") || feed.getUserInfoNewsFeed().getJobCompany().equals("")) {
                designationText.setVisibility(View.GONE);
            } else {
                designationText.setText(feed.getUserInfoNewsFeed().getJobTitle() + " " + getString(R.string.at_network) + " " + feed.getUserInfoNewsFeed().getJobCompany());
            }
        } else {
            designationText.setVisibility(View.GONE);
        }

        activeTimeText.setText(feed.getTimeAgoAjax());

        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) {

            // For company job posts, the job title inside the status is coloured and the
            // description opens the matching job. For example, in "We are hiring Android
            // Developer" the title "Android Developer" spans 14 to 31. If the title is not found,
            // the description text is left unchanged.
            if (feed.getStatus_text() != null && feed.getStatus_text().length() > 0) {
                if (feed.getJobInfo() != null && feed.getJobInfo().getJobTitle() != null && feed.getJobInfo().getJobTitle().length() > 0) {
                    ForegroundColorSpan changeColor = new ForegroundColorSpan(getResources().getColor(R.color.primary));
                    SpannableStringBuilder ssFrom = new SpannableStringBuilder(feed.getStatus_text());
                    int fromStart = feed.getStatus_text().indexOf(feed.getJobInfo().getJobTitle());
                    int fromFinish = fromStart + feed.getJobInfo().getJobTitle().length();
                    if (fromStart >= 0) {
                        ssFrom.setSpan(changeColor, fromStart, fromFinish, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        descriptionText.setText(ssFrom);
                        descriptionText.setClickable(true);
                        descriptionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), MainActivityMatchJob.class);
                                intent.putExtra("id", feed.getJobInfo().getJid());
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    descriptionText.setText(feed.getStatus_text());
                }
            }

        } else {
            descriptionText.setText(feed.getStatus_text());
        }

        // Company posts get the company image loaded over a company placeholder. Other posts use
        // the author's photo, but only when it is non-empty.
        if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company") && feed.getCompanyInfo() != null && feed.getCompanyInfo().getImage() != null) {
            userPhotoImage.setImageResource(R.drawable.company_icon_place_holder);
            Navigator.loadCompanyImage(feed.getCompanyInfo().getImage().toString(), userPhotoImage, 120);
        } else if (feed.getUserInfoNewsFeed().getPicUrl() != null && !feed.getUserInfoNewsFeed().getPicUrl().toString().equals("")) {
            userPhotoImage.setImageResource(R.drawable.place_holder_icon);
            Navigator.loadPlaceholderImage(feed.getUserInfoNewsFeed().getPicUrl().toString(), userPhotoImage, 120);
        }
        // The menu anchor shows only when the server allows reporting with "Y". The block at the
        // end of this method can override this.
        if(feed.getCanReportFeed() != null && feed.getCanReportFeed().equalsIgnoreCase("Y")){
            feedMenuLayout.setVisibility(View.VISIBLE);

        }else{
            feedMenuLayout.setVisibility(View.GONE);
        }
        adjustDescriptionLines();
        /**
         * set Like
         */
        likeViewLayout.setOnClickListener(new View.OnClickListener() {
            // The like button updates the screen straight away. The self flag "N" means the user
            // has not liked the post yet. Liking raises the count, for example "4" to "5", sets
            // "Y" and queues a like. Unliking does the reverse. The database write in likeFeed
            // then redraws the counter line.
            @Override
            public void onClick(View v) {
                if (feed.getFeedInfo().getSelf().equalsIgnoreCase("N")) {
                    feed.getFeedInfo().setLikes_count(incrementCount(feed.getFeedInfo().getLikes_count()));
                    feed.getFeedInfo().setSelf("Y");
                    likeCapsText.setTextColor(activity.getResources().getColor(R.color.primary));
                    likesImage.setImageResource(R.drawable.like);
                    likeFeed(feedId, "status", "like");

                } else {
                    feed.getFeedInfo().setSelf("N");
                    feed.getFeedInfo().setLikes_count(decrementCount(feed.getFeedInfo().getLikes_count()));
                    likeCapsText.setTextColor(activity.getResources().getColor(R.color.semi_gray_seeker));
                    likesImage.setImageResource(R.drawable.like2);
                    likeFeed(feed.getAuto_id(), "status", "unlike");

                }
            }
        });

        loadMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is parsed again from commentsCount. The next page starts at the number
                // of approved comments stored, so pages follow on from what the server has already
                // sent.
                totalCommentCount = Integer.valueOf(commentsCount);
                if (comments.size() < totalCommentCount) {
                    loadComments(String.valueOf(NewsFeedDatabase.countApprovedComments(getActivity(), feedId)), feedId);
                }
            }
        });

        commentViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focuses the composer and forces the soft keyboard open.
                commentEditText.requestFocus();
                addCommentLayout.setVisibility(View.VISIBLE);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        if (feed.getFeedInfo().getSelf().equalsIgnoreCase("N")) {
            likesImage.setImageResource(R.drawable.like2);
            likeCapsText.setTextColor(activity.getResources().getColor(R.color.semi_gray_seeker));
        } else {
            likesImage.setImageResource(R.drawable.like);
            likeCapsText.setTextColor(activity.getResources().getColor(R.color.primary));
        }
        // An empty count becomes "0". A null count leaves the previous value, which is still null
        // on the first draw and shows as "null" in the counter line.
        if (feed.getFeedInfo().getLikes_count() != null) {
            likesCountText = (feed.getFeedInfo().getLikes_count().equals("")) ? "0" : feed.getFeedInfo().getLikes_count();
        }
        if (feed.getFeedInfo().getComments_count() != null) {
            commentsCount = (feed.getFeedInfo().getComments_count().equals("")) ? "0" : feed.getFeedInfo().getComments_count();
        }
        if (feed.getFeedInfo().getShares_count() != null) {
            sharesCount = (feed.getFeedInfo().getShares_count().equals("")) ? "0" : feed.getFeedInfo().getShares_count();
        }
        // The counter line has the form "<likes> <like> . <comments> <comment> . <shares>
        // <share>", using localised words.
        likeCommentText.setText(likesCountText + " " + getActivity().getResources().getString(R.string.like_network) + " . " + commentsCount + " " + getActivity().getResources().getString(R.string.comment_network) + " . " + sharesCount + " " + getActivity().getResources().getString(R.string.share_network));
        if (commentsCount != null && !commentsCount.equalsIgnoreCase("")) {
            totalCommentCount = Integer.valueOf(commentsCount);
        }
        // For a shared post, the original sharer's header is shown inside an outlined box. Margins
        // are in raw pixels.
        if (feed.getFeedInfo() != null && feed.getFeedInfo().getHeader_type() != null
                && feed.getFeedInfo().getHeader_type().equalsIgnoreCase("Shared")
                && feed.getFeedInfo().getSharedPostInfo() != null) {

            shareParentLayout.setVisibility(View.VISIBLE);
            shareSeparatorView.setVisibility(View.VISIBLE);
            sharedStatusText.setText(feed.getFeedInfo().getSharedPostInfo().getStatus_text());
            sharedStatusText.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams paramShare = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramShare.setMargins(40, 0, 40, 45);
            shareMarginLayout.setLayoutParams(paramShare);
            shareMarginLayout.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_feed));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 10);
            parentLayout.setLayoutParams(params);
            String userSharedLabel = null;
            // The sharer is labelled "You" when it is the signed-in user, and by first and last
            // name otherwise. The label starts the header text, so its bold, colour and size spans
            // run from 0 to its length.
            if (UserSession.getInstance(getActivity()).getUserId().equalsIgnoreCase(feed.getFeedInfo().getSharedPostInfo().getUser_id())) {
                userSharedLabel = "You";
            } else {
                userSharedLabel = feed.getFeedInfo().getSharedPostInfo().getFirstname() + " " + feed.getFeedInfo().getSharedPostInfo().getLastname();
            }
            if (userSharedLabel != null && !userSharedLabel.equals("")) {
                String sharedText = userSharedLabel + "  " + getString(R.string.shared_this_post_network);
                ForegroundColorSpan changeColor = new ForegroundColorSpan(getResources().getColor(R.color.dark_gray));
                SpannableStringBuilder ssFrom = new SpannableStringBuilder(sharedText);
                int fromStart = sharedText.indexOf(userSharedLabel);
                int fromFinish = fromStart + userSharedLabel.length();
                if (fromStart >= 0) {
                    ssFrom.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), fromStart, fromFinish, 0);
                    ssFrom.setSpan(new RelativeSizeSpan(1f), fromStart, fromFinish, 0);
                    ssFrom.setSpan(changeColor, fromStart, fromFinish, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    shareUsernameText.setText(ssFrom);
                }
            }

            if (feed.getFeedInfo().getSharedPostInfo().getTimeAgo() != null &&
                    !feed.getFeedInfo().getSharedPostInfo().getTimeAgo().equals("")) {
                shareStatusText.setVisibility(View.VISIBLE);
                shareStatusText.setText(feed.getFeedInfo().getSharedPostInfo().getTimeAgo());
            } else {
                shareStatusText.setVisibility(View.GONE);
            }
            if (feed.getFeedInfo().getHeader_type().equalsIgnoreCase("Shared")) {
                shareMenuLayout.setVisibility(View.VISIBLE);
                feedMenuLayout.setVisibility(View.INVISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                shareSeparatorView.setVisibility(View.VISIBLE);
                if (feed.getFeedInfo().getSharedPostInfo() != null &&
                        feed.getFeedInfo().getSharedPostInfo().getPicUrl() != null) {
                    Navigator.loadPlaceholderImage(feed.getFeedInfo().getSharedPostInfo().getPicUrl().toString(), sharePhotoImage, 120);
                }

            } else {
                shareMenuLayout.setVisibility(View.INVISIBLE);
                feedMenuLayout.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.INVISIBLE);
            }
            String jobtitle = "";
            String company = "";
            // Job title and company are each kept only if non-empty. Both give "Title at Company",
            // one gives that part alone, and neither hides the line.
            if (feed.getFeedInfo().getSharedPostInfo() != null &&
                    feed.getFeedInfo().getSharedPostInfo().getJobTitle() != null
                    && !feed.getFeedInfo().getSharedPostInfo().getJobTitle().equalsIgnoreCase("")) {
                jobtitle = feed.getFeedInfo().getSharedPostInfo().getJobTitle();
            }

            if (feed.getFeedInfo().getSharedPostInfo().getJobCompany() != null &&
                    !feed.getFeedInfo().getSharedPostInfo().getJobCompany().equalsIgnoreCase("")) {
                company = feed.getFeedInfo().getSharedPostInfo().getJobCompany();
            }


            if (jobtitle.equalsIgnoreCase("") && company.equalsIgnoreCase("")) {
                shareTimeText.setVisibility(View.GONE);
            } else if (!jobtitle.equalsIgnoreCase("") && !company.equalsIgnoreCase("")
                    ) {
                jobtitle = jobtitle + " " + getActivity().getResources().getString(R.string.at_network) + " " + company;
                shareTimeText.setText(jobtitle);

            } else if (!jobtitle.equalsIgnoreCase("") && company.equalsIgnoreCase("")
                    ) {
                shareTimeText.setText(jobtitle);

            } else if (jobtitle.equalsIgnoreCase("") && !company.equalsIgnoreCase("")
                    ) {
                shareTimeText.setText(company);

            }

            shareUsernameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                    intent.putExtra("userId", feed.getFeedInfo().getSharedPostInfo().getUser_id());
                    getActivity().startActivity(intent);
                }
            });
            shareUsernameText.setClickable(true);
        }

        // The tag tells the two states apart. "less" means collapsed, and a tap expands the text
        // and switches the tag to "more". Either way the full status text is set again.
        seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seeMoreText.getTag().toString().equalsIgnoreCase("less")) {
                    seeMoreText.setTag("more");
                    descriptionText.setMaxLines(1000);
                    seeMoreText.setText(getResources().getString(R.string.view_less));
                    descriptionText.setText(feed.getStatus_text());
                } else {
                    seeMoreText.setText(getResources().getString(R.string.seemore_cap));
                    seeMoreText.setTag("less");
                    descriptionText.setMaxLines(3);
                    descriptionText.setText(feed.getStatus_text());
                }
            }
        });

        // This block runs last, so it decides the final visibility of both menu anchors. Posts by
        // a company, or shared from one, show neither. Shared posts show only the share menu, and
        // others show both.
        if (feed.getShared_status_by() != null && feed.getShared_status_by().equalsIgnoreCase("company")) //Don't show menu option in company share posts
        {
            shareMenuLayout.setVisibility(View.GONE);
            feedMenuLayout.setVisibility(View.GONE);
        } else if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("company")) //Don't show menu option in company posts
        {
            shareMenuLayout.setVisibility(View.GONE);
            feedMenuLayout.setVisibility(View.GONE);
        } else {
            // Here the header type is compared against "shared" without case.
            if ("shared".equalsIgnoreCase(feed.getFeedInfo().getHeader_type())) {
                feedMenuLayout.setVisibility(View.GONE);
                shareMenuLayout.setVisibility(View.VISIBLE);
            } else {
                feedMenuLayout.setVisibility(View.VISIBLE);
                shareMenuLayout.setVisibility(View.VISIBLE);
            }

            // The share button is hidden on the user's own posts.
            if (feed.getOwner_id() != null && feed.getOwner_id().equals(UserSession.getInstance(getActivity()).getUserId())) {
                shareViewLayout.setVisibility(View.GONE);
            } else {
                shareViewLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws the server's live state: like state, counts, liker avatars and comments. The comments
     * are saved to the database with offset pageCount × pageSize, and this fragment is notified as
     * the listener, which feeds onCommentsLoaded.
     */
    public void bindFeedCounts(NewsFeed feed) {

        if (feed.getFeedInfo().getSelf().equalsIgnoreCase("N")) {
            likesImage.setImageResource(R.drawable.like2);
            likeCapsText.setTextColor(activity.getResources().getColor(R.color.semi_gray_seeker));
        } else {
            likesImage.setImageResource(R.drawable.like);
            likeCapsText.setTextColor(activity.getResources().getColor(R.color.primary));
        }
        if (feed.getFeedInfo().getLikes_count() != null) {
            likesCountText = (feed.getFeedInfo().getLikes_count().equals("")) ? "0" : feed.getFeedInfo().getLikes_count();
        }
        if (feed.getFeedInfo().getComments_count() != null) {
            commentsCount = (feed.getFeedInfo().getComments_count().equals("")) ? "0" : feed.getFeedInfo().getComments_count();
        }
        if (feed.getFeedInfo().getShares_count() != null) {
            sharesCount = (feed.getFeedInfo().getShares_count().equals("")) ? "0" : feed.getFeedInfo().getShares_count();
        }
        likeCommentText.setText(likesCountText + " " + activity.getResources().getString(R.string.like_network) + " . " + commentsCount + " " + activity.getResources().getString(R.string.comment_network) + " . " + sharesCount + " " + activity.getResources().getString(R.string.share_network));

        if (feed.getFeedInfo().getLikesInfoList() != null && feed.getFeedInfo().getLikesInfoList().size() > 0) {
            likesScrollLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < feed.getFeedInfo().getLikesInfoList().size(); i++) {
                // Likers whose is_fblocked flag is "Y" get an empty URL, so their slot shows no
                // loaded photo.
                String picPath = ((LikesInfo) feed.getFeedInfo().getLikesInfoList().get(i)).getIs_fblocked().equalsIgnoreCase("Y") ? "" : ((LikesInfo) feed.getFeedInfo().getLikesInfoList().get(i)).getPicUrl();
                // Avatars are added for indexes 0 to photosPerRow - 2. With 8 per row, that is
                // indexes 0 to 6, and addLikeAvatar leaves index 6 without a loaded image. Rows
                // are appended to the layout without clearing earlier ones.
                addLikeAvatar(picPath, i, photosPerRow - 2);
                if (photosPerRow - 2 == i)
                    break;
            }
        } else {
            likesScrollLayout.setVisibility(View.GONE);
            commentSeparator.setVisibility(View.GONE);
        }

        if (feed.getFeedInfo().getCommentInfoList() != null && feed.getFeedInfo().getCommentInfoList().size() > 0) {
            commentListLayout.setVisibility(View.VISIBLE);

            // The separator between likers and comments shows only when both are present.
            if (feed.getFeedInfo().getLikesInfoList() != null && feed.getFeedInfo().getLikesInfoList().size() > 0) {
                commentSeparator.setVisibility(View.VISIBLE);
            }

            NewsFeedDatabase.saveCommentsAndNotify(activity, feedId, feed.getFeedInfo().getCommentInfoList(), String.valueOf((pageCount) * pageSize), Navigator.pageSizeTiny, this);

        } else {
            commentListLayout.setVisibility(View.GONE);
            commentSeparator.setVisibility(View.GONE);
        }

        Navigator.resizeListView(commentsListView, 10, scrollView, displayWidth);
        if (commentsCount != null && !commentsCount.equalsIgnoreCase("")) {
            totalCommentCount = Integer.valueOf(commentsCount);
        }
        // Load-more is re-evaluated only when the list's last item is visible. It shows while
        // fewer comments are held than the total.
        if (commentsListView.getLastVisiblePosition() == commentsListView.getCount() - 1) {
            if (comments.size() < totalCommentCount) {
                loadMoreLayout.setVisibility(View.VISIBLE);
            } else {
                loadMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the photo layout by count. One photo fills the first banner, two share the first row,
     * and three or more use banner 1 plus banners 3 and 4, with a counter showing the total when
     * there are more than three. Each branch depends only on count, not on the loop index. Zero
     * hides both rows.
     */
    public void bindPhotos(int count, NewsFeed feed) {
        if (count > 0) {
            // A photo-only post with empty text hides the description.
            if (feed.getStatus_text() == null || feed.getStatus_text().equalsIgnoreCase("")) {
                descriptionText.setVisibility(View.GONE);
            }

            for (int i = 0; i < count; i++) {
                if (count > 1 && count < 3) {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.GONE);
                    bannerCounterLayout.setVisibility(View.GONE);
                    banner1Image.setVisibility(View.VISIBLE);
                    banner2Image.setVisibility(View.VISIBLE);
                    bannerCounterText.setVisibility(View.GONE);

                    banner1Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), ImagesScalesMainActivity.class);
                            i.putExtra("photoUrl", ((Photos) feed.getPhotos().get(0)).getStatusPicPath());
                            startActivity(i);
                        }
                    });
                    banner2Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), ImagesScalesMainActivity.class);
                            i.putExtra("photoUrl", ((Photos) feed.getPhotos().get(1)).getStatusPicPath());
                            startActivity(i);
                        }
                    });
                    loadImage(((Photos) feed.getPhotos().get(0)).getStatusPicPath(), banner1Image);
                    loadImage(((Photos) feed.getPhotos().get(1)).getStatusPicPath(), banner2Image);
                } else if (count > 2) {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.VISIBLE);
                    bannerCounterLayout.setVisibility(View.VISIBLE);
                    banner2Image.setVisibility(View.GONE);
                    banner1Image.setVisibility(View.VISIBLE);
                    banner3Image.setVisibility(View.VISIBLE);
                    banner4Image.setVisibility(View.VISIBLE);
                    loadImage(((Photos) feed.getPhotos().get(0)).getStatusPicPath(), banner1Image);
                    loadImage(((Photos) feed.getPhotos().get(1)).getStatusPicPath(), banner3Image);
                    loadImage(((Photos) feed.getPhotos().get(2)).getStatusPicPath(), banner4Image);

                    banner1Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), ImagesScalesMainActivity.class);
                            i.putExtra("photoUrl", ((Photos) feed.getPhotos().get(0)).getStatusPicPath());
                            startActivity(i);
                        }
                    });

                    banner3Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), ImagesScalesMainActivity.class);
                            i.putExtra("photoUrl", ((Photos) feed.getPhotos().get(1)).getStatusPicPath());
                            startActivity(i);
                        }
                    });
                    banner4Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), ImagesScalesMainActivity.class);
                            i.putExtra("photoUrl", ((Photos) feed.getPhotos().get(2)).getStatusPicPath());
                            startActivity(i);
                        }
                    });

                    // For five photos, the counter reads "5" over the three thumbnails.
                    if (count > 3) {
                        bannerCounterText.setVisibility(View.VISIBLE);
                        bannerCounterText.setText(Integer.toString(count));
                    }
                } else {
                    banner1Layout.setVisibility(View.VISIBLE);
                    banner3Layout.setVisibility(View.GONE);
                    bannerCounterLayout.setVisibility(View.GONE);
                    banner2Image.setVisibility(View.GONE);
                    banner1Image.setVisibility(View.VISIBLE);
                    bannerCounterText.setVisibility(View.GONE);
                    loadImage(((Photos) feed.getPhotos().get(0)).getStatusPicPath(), banner1Image);
                    banner1Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), ImagesScalesMainActivity.class);
                            i.putExtra("photoUrl", ((Photos) feed.getPhotos().get(0)).getStatusPicPath());
                            startActivity(i);
                        }
                    });
                }
            }

        } else {
            banner1Layout.setVisibility(View.GONE);
            banner3Layout.setVisibility(View.GONE);
        }
    }


    /**
     * Adds one liker avatar row. The row at maxIndex gets no image loaded, and only the first row
     * gets a 10 px left margin.
     */
    private void addLikeAvatar(String url, int index, int maxIndex) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        avatarRowView = inflater.inflate(R.layout.row_image_hsv, null);
        ImageView avatar = (ImageView) avatarRowView.findViewById(R.id.ivUserPhoto);
        if (index != maxIndex) {
            Navigator.loadPlaceholderImage(url, avatar, 120);
        }
        if (index == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout avatarRow = (LinearLayout) avatarRowView;
            params.setMargins(10, 0, 0, 0);
            avatarRow.setLayoutParams(params);
        }
        likesPhotosLayout.addView(avatarRowView);
    }

    /**
     * On later pages, which have a non-zero pageCount, the new comments are inserted at the front
     * in their given order. On the first page they are appended. The whole list is then sorted
     * using the adapter as the comparator. commentsCount must be numeric, because it resets the
     * total used for load-more.
     */
    @Override
    public void onCommentsLoaded(List<CommentInfo> list) {
        if (pageCount != 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentInfo comment = list.get(i);
                comments.add(i, comment);
            }
        } else {
            comments.addAll(list);
        }
        Collections.sort(comments, new CommentListAdapter(activity, fragmentSelf, comments));
        refreshCommentList(comments);
        totalCommentCount = Integer.valueOf(commentsCount);
        if (comments.size() < totalCommentCount) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(View.GONE);
        }
        Navigator.resizeListView(commentsListView, 0, scrollView, displayWidth);
    }

    /**
     * Runs when the observed content URIs change. Counter URIs refresh one number in the counter
     * line from the database and keep the other two as cached. The comment-update URI rebuilds the
     * whole comment list.
     */
    public class FeedObserver extends ContentObserver {

        public FeedObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Only exact matches on the base URIs are handled. The newsfeed and like URIs refresh
            // the likes figure. The share URI refreshes shares, and the add-comment URI refreshes
            // the comment count.
            if (uri.equals(NewsFeedDatabase.newsfeedUri) || uri.equals(NewsFeedDatabase.likeUri)) {

                if (likeCommentText != null)
                    likeCommentText.setText(NewsFeedDatabase.getFeedLikesCount(activity, feedId) + " " + activity.getResources().getString(R.string.like_network) + " . " + commentsCount + " " + activity.getResources().getString(R.string.comment_network) + " . " + sharesCount + " " + activity.getResources().getString(R.string.share_network));
            } else if (uri.equals(NewsFeedDatabase.shareNewsfeedUri)) {
                if (likeCommentText != null)
                    likeCommentText.setText(likesCountText + " " + activity.getResources().getString(R.string.like_network) + " . " + commentsCount + " " + activity.getResources().getString(R.string.comment_network) + " . " + NewsFeedDatabase.getFeedSharesCount(activity, feedId) + " " + activity.getResources().getString(R.string.share_network));
            } else if (uri.equals(NewsFeedDatabase.addCommentUri)) {
                if (likeCommentText != null) {
                    likeCommentText.setText(likesCountText + " " + activity.getResources().getString(R.string.like_network) + " . " + NewsFeedDatabase.getNewsFeedCommentsCount(activity, feedId) + " " + activity.getResources().getString(R.string.comment_network) + " . " + sharesCount + " " + activity.getResources().getString(R.string.share_network));
                }
            } else if (uri.equals(NewsFeedDatabase.updateCommentUri)) {

                // The list is cleared before the activity check, so a null activity leaves it
                // empty. Otherwise it is rebuilt from pending then approved comments and sorted
                // before being shown.
                comments.clear();
                if (activity == null) {
                    Log.d("CommentListing","nullRefrence");
                    return;
                }
                comments.addAll(NewsFeedDatabase.getPendingComments(activity, feedId));
                comments.addAll(NewsFeedDatabase.getApprovedComments(activity, feedId));
                Collections.sort(comments, new CommentListAdapter(activity, fragmentSelf, comments));
                // Detached: refresh once the fragment is attached again
                if (getActivity() == null)
                    needsReload = true;
                else
                    refreshCommentList(comments);

            }
        }
    }
}
