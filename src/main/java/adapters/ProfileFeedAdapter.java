/*
 * Feeds a RecyclerView with a sectioned profile page built from a ProfileModel: a basic card in
 * the "general" layout, then summary, news feed, project, experience, education, skill, language
 * and website sections, or an error card when all of those lists except the summary are empty.
 * buildSections turns the model into an ordered list of Section objects. Every adapter position is
 * resolved by walking that list: each section contributes a header row, its visible items and a
 * footer row, and its index in the list doubles as the view type of its item rows. Footer clicks
 * either collapse and expand a section in place or, in the "general" layout, open a fuller profile
 * screen focused on that section. The basic card's request button sends, cancels, accepts or
 * rejects a contact request through ApiRequestTask with this adapter as listener, and
 * onRequestSucceeded then updates the friend status in the profile model, posts EventBus updates
 * and redraws.
 */
package adapters;

import params.RequestParam;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.core.BitmapUtils;
import app.core.UserSession;
import network.ContactRequestFragment;
import network.PublicProfileFragment;
import network.AskRecommendationFragment;
import recommendations.RecommendationsFragment;
import recommendations.SkillRecommendationsFragment;
import pk.meltatec.models.CancelFriendRequest.CancelList;
import pk.meltatec.models.CancelFriendRequest.CancelRequest;
import pk.meltatec.models.ContactRequestAcceptReject.ContactRequestAcceptReject;
import pk.meltatec.models.ErrorViewModel;
import pk.meltatec.models.EventBusModels.EventBusConnectionAndCompaniesCountModel;
import pk.meltatec.models.SendFriendRequest.SendFriendRequest;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.models.profileModel.Basic;
import pk.meltatec.models.profileModel.Languages;
import pk.meltatec.models.profileModel.ProfileModel;
import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.models.profileModel.UserProject;
import pk.meltatec.models.profileModel.Website;
import pk.meltatec.models.publicProfileModel.UserInfo;
import pk.meltatec.seeker.ApiRequestTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker_network.ConnectionsMainFragment;
import interfaces.SnackBarProvider;
import app.widget.GlobalLayoutWatcher;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Holds the built sections and the row state that view holders share (highlight, summary
 * measurement, skill chips). The view holders are inner classes that read these adapter fields
 * directly. The activity is held only weakly, so most callbacks check it first and return early or
 * do nothing once it is gone.
 */
public class ProfileFeedAdapter extends RecyclerView.Adapter implements ResponseListener {

    /**
     * True for the "tabbed" layout. It is also switched on when a "viewMore" skill chip is
     * clicked, after which skills are laid out with the simple chip layout.
     */
    boolean tabbed = false;
    /**
     * Weak so the adapter does not keep a finished activity alive. Every use must handle get()
     * returning null.
     */
    public WeakReference<BaseActivity> activityRef;
    /**
     * Id of the profile being shown. It is used for the connections screen, the fuller-profile
     * screen and the cancel-request call.
     */
    private final String userId;
    /**
     * Model passed to the constructor. Names and the friend status id are read from here, while
     * friend status updates go through profile, which buildSections sets to the same object.
     */
    private final ProfileModel profileModel;
    private String layoutType;
    private boolean isGeneral;
    /**
     * View type of the error card. It keeps the sentinel -2 unless an empty profile makes
     * buildSections add the card.
     */
    private int errorType;
    private int cardWidth;
    private List<Section> sections;
    /**
     * Each of these type fields holds the index of its section in sections, which is also the view
     * type of that section's item rows. A section that was not built keeps -2, which no position
     * ever reports.
     */
    private int profileViewerType;
    private int websiteType;
    private int languageType;
    private int skillType;
    private int educationType;
    private int experienceType;
    private int projectType;
    private int recommendationType;
    private int endorsementType;
    private int middleExpType;
    private int newsFeedType;
    private int summaryType;
    private int basicType;
    /**
     * Header and footer rows share these two types across all sections. They are set one and two
     * past the last section's index, so they cannot collide with any section's type.
     */
    private int bottomCardType;
    private int topCardType;
    /**
     * Colors read once in buildSections. onBindViewHolder and the header and footer holders use
     * them to paint normal and highlighted rows.
     */
    private int grayColor;
    private int whiteLightColor;
    private int highlightColor;
    private int dividerHighlightColor;
    /**
     * Adapter position of the highlighted section's header row, or -1 when nothing is highlighted.
     */
    private int highlightPosition;
    /**
     * Only style 1 recolors the rows of the highlighted section. Any other value still collapses
     * the section but keeps the normal colors.
     */
    private int highlightStyle;
    private Section highlightedSection;
    /**
     * Pixels per dp, computed in buildSections and used to derive cardWidth.
     */
    private float density = 0.0f;
    /**
     * Maps a section's index to its name key, such as "itExp". findPosition searches these keys by
     * name, and the footer passes them as the focus section when opening the fuller profile.
     */
    private Map<Integer, String> sectionTitles = new HashMap<>();
    /**
     * Last section added while building. Its position sets topCardType and bottomCardType, and
     * some header types are read from it before the next section is added.
     */
    Section currentSection = null;
    /**
     * Navigator.applicationContext must be set before an adapter is created, since this initializer reads
     * it.
     */
    ErrorViewModel errorModel = new ErrorViewModel("", Navigator.applicationContext.getResources().getString(R.string.no_info_added_yet_network_flow),
            R.drawable.no_newsfeed_found);
    /**
     * Taken from the activity in buildSections. logEvent uses its context, so it must not be
     * called before a build.
     */
    private LayoutInflater inflater;
    public ProfileModel profile;
    private String presentText;
    /**
     * summaryBound and summaryTruncated let the summary row be measured once across all binds; see
     * SummaryViewHolder.bind.
     */
    private boolean summaryBound;
    private boolean summaryTruncated;
    /**
     * Skill chip state shared by the adapter. skillsContainer is overwritten by each
     * SkillsViewHolder constructor, so bindSkillChips always works on the latest one created.
     */
    View[] skillViews = null;
    View.OnClickListener skillClickListener = null;
    LinearLayout skillsContainer;

    /**
     * layout must be non-null, since it is compared with equals. "general" and "tabbed" switch
     * behaviour, and any other value gives the plain in-place expanding layout. Sections are built
     * here, because item count and view types depend on them.
     */
    public ProfileFeedAdapter(BaseActivity activity, ProfileModel profile, String layout, String userId) {
        highlightPosition = -1;
        highlightStyle = 0;
        activityRef = new WeakReference<>(activity);
        this.layoutType = layout;
        isGeneral = layout.equals("general");
        tabbed = this.layoutType.equals("tabbed");
        this.userId = userId;
        this.profileModel = profile;
        buildSections(activity, profile);
    }

    /**
     * Moves the inflated root's first child into a new white, square-cornered CardView and then
     * re-adds the card to the root, which is returned. For a root with a single child the card
     * ends up at index 0, which onBindViewHolder relies on when it recolors rows.
     */
    private View wrapInCard(View v) {
        final ViewGroup group = (ViewGroup) v;
        final View child = group.getChildAt(0);
        final CardView card = new CardView(v.getContext());
        final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        card.setCardBackgroundColor(v.getContext().getResources().getColor(R.color.white));
        card.setLayoutParams(params);
        card.setRadius(0);

        // The child must be detached before it is added to the card, because a view can have only
        // one parent at a time.
        group.removeView(child);
        card.addView(child);
        group.addView(card);
        return v;
    }

    /**
     * Returns the server-side total for a section, given its view type (its section index).
     * Section uses this to decide whether a "see more" footer has anything beyond the rows shown.
     * Any other type returns 0.
     */
    private int getCountForType(int type) {
        if (type == educationType) {
            return profile.getData().getTotEdu();
        } else if (type == experienceType) {
            return profile.getData().getTotalExp();
        } else if (type == languageType) {
            return profile.getData().getTotalLanguages();
        } else if (type == projectType) {
            return profile.getData().getTotalProject();
        } else if (type == skillType) {
            return profile.getData().getTotalSkills();
        } else if (type == websiteType) {
            return profile.getData().getTotalWebsites();
        } else if (type == profileViewerType) {
            return profile.getData().getProfileViewer().getTotal();
        } else if (type == recommendationType) {
            return profile.getData().getTotalRecommendations();
        } else if (type == newsFeedType) {
            return profile.getData().getTotalNewsFeed();
        }
        return 0;
    }

    /**
     * Looks up a section by its name key. With returnTypeIndex it returns the section index;
     * otherwise it returns the adapter position of that section's header row. For example, with
     * Basic (1 row) at 0, Summary (3 rows) at 1 and Projects at 2, "itProject" gives 1 + 3 = 4. An
     * unknown name returns -1.
     */
    private int findPosition(String sectionName, boolean returnTypeIndex, boolean excludeEmpty) {
        int pos = 0;
        for (Map.Entry<Integer, String> entry : sectionTitles.entrySet()) {
            if (sectionName.equals(entry.getValue()) && entry.getKey() > -1) {
                pos = 0;
                if (returnTypeIndex) {
                    pos = entry.getKey();
                } else {
                    // Adapter position of the section's first row
                    for (int i = 0; i < entry.getKey(); i++) {
                        pos += sections.get(i).itemCount();
                    }
                }
                return pos;
            }
        }
        return -1;
    }

    /**
     * Fills the layout with one inflated chip per skill, with the skill name rendered from HTML.
     * It then lets Navigator arrange the chips for the card width. An empty list hides the layout,
     * and nothing happens once the activity is gone.
     */
    private void bindSkillChips(LinearLayout skillsLayout, final List<Skill> skills) {
        final Activity activity = activityRef.get();
        if (activity == null) return;

        if (skills.size() > 0) {
            skillsLayout.setVisibility(View.VISIBLE);
            skillsLayout.removeAllViews();
            // A fresh array on every bind replaces the views from the previous bind.
            // removeAllViews above has already detached those views from the layout.
            skillViews = new View[skills.size()];
            for (Integer i = 0; i < skills.size(); ++i) {
                final View v = activity.getLayoutInflater().inflate(R.layout.row_hilight_skills_layout, null);
                final TextView text = (TextView) v.findViewById(R.id.filterText);
                skills.get(i).getSkillName();
                text.setText(Html.fromHtml(skills.get(i).getSkillName()));
                // Chips are tagged with their Integer index, so clicking a chip made here never
                // matches the "viewMore" check in the listener.
                v.setTag(i);
                skillViews[i] = v;
                // The listener is replaced on each pass, so the one kept after the loop comes from
                // the last pass. Every pass captures the same skills list, so the instances behave
                // alike.
                skillClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag().equals("viewMore")) {
                            // Switching tabbed on makes the rebind below take the simple chip
                            // layout instead of the limited one.
                            tabbed = true;
                            bindSkillChips(skillsContainer, skills);
                        }

                    }
                };
                v.setOnClickListener(skillClickListener);
            }
            // The general and tabbed layouts use the simple chip layout. Otherwise
            // layoutSkillChips gets a limit of 5 and the click listener, which the "viewMore"
            // branch relies on.
            if (isGeneral || tabbed) {
                Navigator.layoutChipsSimple(activity, cardWidth, skillsLayout, skillViews, Navigator.applicationContext);
            } else {
                Navigator.layoutSkillChips(activity, cardWidth, skillsLayout, skillViews, activity.getApplicationContext(), 5, false, skillClickListener);
            }
        } else {
            skillsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a named analytics event with an empty bundle, using the inflater's context.
     */
    private void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        AnalyticsTracker.logEvent(bundle, inflater.getContext(), eventName);
    }

    /**
     * Shows one project's title and image in a slot. The ImageView's ivProject tag remembers which
     * URL it is showing, so a recycled slot that already shows the same URL is not reloaded, and a
     * late load for another project is discarded.
     */
    private void bindProjectSlot(final ProjectSlot slot, final UserProject project) {
        final Activity activity = activityRef.get();
        if (activity == null) return;

        // The image is reloaded only when the project has a URL and the slot shows nothing, has no
        // URL tag, or is tagged with a different URL.
        if (!project.getProjectImgUrl().equals("")
                && (slot.image.getDrawable() == null
                || slot.image.getTag(R.id.ivProject) == null
                || slot.image.getTag(R.id.ivProject).equals("")
                || !slot.image.getTag(R.id.ivProject).equals(project.getProjectImgUrl()))) {
            // Clear the old picture and record the new URL before loading starts. The completion
            // callback checks this tag to tell whether the view still belongs to this project.
            slot.image.setImageDrawable(activity.getResources().getDrawable(R.color.transparent));
            slot.image.setTag(R.id.ivProject, project.getProjectImgUrl());
            slot.placeholder.setVisibility(View.VISIBLE);
            slot.image.setVisibility(View.INVISIBLE);
            // The round-image options are set just before they are passed to displayImage, so that
            // displayImage uses them.
            Navigator.setRoundImageOptions();
            Navigator.imageLoader.displayImage(project.getProjectImgUrl(), slot.image, Navigator.displayImageOptions, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    slot.placeholder.setVisibility(View.VISIBLE);
                    slot.image.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                    slot.placeholder.setVisibility(View.VISIBLE);
                    slot.image.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    // Only show the bitmap if the view still belongs to this project
                    if (arg0.equals(project.getProjectImgUrl()) && arg1.getTag(R.id.ivProject) != null && arg1.getTag(R.id.ivProject).equals(project.getProjectImgUrl())) {
                        slot.placeholder.setVisibility(View.INVISIBLE);
                        slot.image.setVisibility(View.VISIBLE);
                        slot.image.setImageBitmap(BitmapUtils.cropToSquare(arg2));
                    } else {
                        // A stale result clears the picture and the tag. The next bind of this
                        // slot therefore always triggers a fresh load.
                        if (arg1 instanceof ImageView) {
                            ((ImageView) arg1).setImageDrawable(activity.getResources().getDrawable(R.color.transparent));
                        }
                        arg1.setTag(R.id.ivProject, null);
                    }
                }
            });
        } else if (project.getProjectImgUrl().equals("")) {

            slot.image.setTag(R.id.ivProject, null);
            slot.image.setImageDrawable(activity.getResources().getDrawable(R.color.transparent));
            slot.placeholder.setVisibility(View.VISIBLE);
            slot.image.setVisibility(View.INVISIBLE);
        }
        slot.title.setText(project.getProjectTitle());
    }

    /**
     * Builds a list of n distinct dummy objects so the base Section can count rows. Subclasses
     * ignore the contents and build the real row object in itemAt.
     */
    private List placeholderList(int size) {
        List list = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            list.add(new Object());
        }
        return list;
    }

    /**
     * Sends an accept or reject for each entry as one POST. The body field request_arr is the
     * Base64 of a JSON array such as [{"action_name":"accept","request_id":"12"}]. When offline it
     * only shows a message. The result comes back to onRequestSucceeded, keyed by the endpoint
     * string.
     */
    public void respondToRequests(final Activity activity, List<ContactRequestFragment.ActionEntry> actions) {

        if (!Navigator.isNetworkConnected(activity)) {
            showMessage(activity.getResources().getString(R.string.server_unreachable));
        } else {

            // The dialog is made non-cancelable and handed to the task through setDialog.
            final Dialog waitDialog = Navigator.showWaitDialog(activity, "");
            waitDialog.setCancelable(false);
            ArrayList<RequestParam> mandatoryParams = new ArrayList<RequestParam>();
            JSONObject data = new JSONObject();
            JSONArray jArray = new JSONArray();
            try {
                // The same four query parameters (session user, app key, app id, language) go with
                // each of the three request methods here.
                mandatoryParams.add(new RequestParam("user_id", UserSession.getInstance(activity).getUserId()));
                mandatoryParams.add(new RequestParam("appKey", Navigator.clientKey));
                mandatoryParams.add(new RequestParam("appId", Navigator.appId));
                mandatoryParams.add(new RequestParam("lang", Navigator.getLanguage()));

                for (int i = 0; i < actions.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("action_name", actions.get(i).getActionName());
                    obj.put("request_id", actions.get(i).getRequestId());
                    jArray.put(obj);
                }
                // Base64.DEFAULT inserts line breaks into long output. The server therefore
                // receives the encoded array exactly as this encoder wraps it.
                byte[] buffer = jArray.toString().getBytes();
                String encodedObj = android.util.Base64.encodeToString(buffer, 0, buffer.length, android.util.Base64.DEFAULT);
                data.put("request_arr", encodedObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = activity.getResources().getString(R.string.rest_post_accept_reject_request);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = url;
            request.getParams = mandatoryParams;
            request.postParams = data;
            // Each of the three request methods sets this shared Navigator field to the endpoint
            // before executing.
            Navigator.pendingGradeName = url;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(waitDialog);
            task.setListener(this);
            // url is the endpoint string. onSuccess tells responses apart by comparing it with the
            // same resource string, so the two must stay equal.
            task.url = url;
            task.execute(request);
        }

    }

    /**
     * Cancels sent contact requests for the given user ids. The ids go as a Base64-encoded JSON
     * array in the user_ids field, for example ["42"]. The flow matches respondToRequests, but the
     * offline check is inverted and shows the network-not-available message.
     */
    public void cancelRequests(final Activity activity, List<String> idList) {

        if (Navigator.isNetworkConnected(activity)) {
            final Dialog waitDialog = Navigator.showWaitDialog(activity, "");
            waitDialog.setCancelable(false);
            JSONObject data = new JSONObject();
            ArrayList<RequestParam> mandatoryParams = new ArrayList<RequestParam>();
            JSONArray jArray = new JSONArray();
            try {
                mandatoryParams.add(new RequestParam("user_id", UserSession.getInstance(activity).getUserId()));
                mandatoryParams.add(new RequestParam("appKey", Navigator.clientKey));
                mandatoryParams.add(new RequestParam("appId", Navigator.appId));
                mandatoryParams.add(new RequestParam("lang", Navigator.getLanguage()));

                // Ids are added as plain strings, in the order given.
                for (int i = 0; i < idList.size(); i++) {
                    jArray.put(idList.get(i));
                }
                byte[] buffer = jArray.toString().getBytes();
                String encodedObj = android.util.Base64.encodeToString(buffer, 0, buffer.length, android.util.Base64.DEFAULT);
                data.put("user_ids", encodedObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = activity.getResources().getString(R.string.rest_post_cancel_sent_request);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = url;
            request.getParams = mandatoryParams;
            request.postParams = data;
            Navigator.pendingGradeName = url;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(waitDialog);
            task.setListener(this);
            task.url = url;
            task.execute(request);

        } else {
            showMessage(activity.getResources().getString(R.string.network_not_available));
        }

    }

    /**
     * Sends a contact request to one user. userIds arrives Base64-encoded and is decoded as UTF-8
     * first. The decoded id is then wrapped in a JSON array, which is Base64-encoded again into
     * request_id, so the server receives the array form rather than the caller's encoding.
     */
    public void sendFriendRequest(final Activity activity, String userIds) {
        if (Navigator.isNetworkConnected(activity)) {
            final Dialog waitDialog = Navigator.showWaitDialog(activity, "");
            waitDialog.setCancelable(false);
            ArrayList<RequestParam> mandatoryParams = new ArrayList<RequestParam>();
            JSONObject data = new JSONObject();
            JSONArray jArray = new JSONArray();
            try {
                mandatoryParams.add(new RequestParam("user_id", UserSession.getInstance(activity).getUserId()));
                mandatoryParams.add(new RequestParam("appKey", Navigator.clientKey));
                mandatoryParams.add(new RequestParam("appId", Navigator.appId));
                mandatoryParams.add(new RequestParam("lang", Navigator.getLanguage()));

                // Invalid Base64 input makes decode throw IllegalArgumentException, which the
                // catch below does not handle.
                byte[] decoded = Base64.decode(userIds, Base64.DEFAULT);
                jArray.put(new String(decoded, "UTF-8"));

                byte[] buffer = jArray.toString().getBytes();
                String encodedObj = android.util.Base64.encodeToString(buffer, 0, buffer.length, android.util.Base64.DEFAULT);
                data.put("request_id", encodedObj);

            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = activity.getResources().getString(R.string.rest_post_send_friend_request);
            Navigator.ApiRequest request = new Navigator.ApiRequest();
            request.method = "POST";
            request.function = url;
            request.getParams = mandatoryParams;
            request.postParams = data;
            Navigator.pendingGradeName = url;
            ApiRequestTask task = new ApiRequestTask();
            task.setDialog(waitDialog);
            task.setListener(this);
            task.url = url;
            task.execute(request);
        } else {
            showMessage(activity.getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Sums the rows of all sections. For example, Basic (1) + Summary (3) + Experience with five
     * entries collapsed to two (2 + 2 = 4) gives 8.
     */
    @Override
    public int getItemCount() {
        int total = 0;
        for (Section s : sections) total += s.itemCount();
        return total;
    }

    /**
     * Walks the sections, keeping a running total, until the position falls inside one, then asks
     * that section for its local row. With the sections above, position 5 lands in Experience
     * (running total 8) at local index 5 - (8 - 4) = 1, which is the first experience entry.
     */
    public Object getItem(int position) {
        int curr = 0;
        for (Section section : sections) {
            curr += section.itemCount();
            if (position < curr)
                return section.itemAt(position - (curr - section.itemCount()));
        }
        throw new IndexOutOfBoundsException("Invalid Index " + position);
    }

    /**
     * Every row reports the same id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Same walk as getItem, but it asks the section for the view type of its local row instead of
     * the row object.
     */
    @Override
    public int getItemViewType(int position) {
        int curr = 0;
        for (Section section : sections) {
            curr += section.itemCount();
            if (position < curr)
                return section.viewTypeAt(position - (curr - section.itemCount()));
        }
        throw new IndexOutOfBoundsException("Invalid Index " + position);
    }

    /**
     * Resets every type to -2 and then appends sections in a fixed order, skipping empty lists.
     * Each section records its index as its view type and its name key in sectionTitles. Footer
     * text depends on the layout: the general layout keeps the base "see more" text for most
     * sections, while the others get section-specific "more ..." labels.
     */
    public void buildSections(BaseActivity activity, ProfileModel profile) {

        // -2 marks view types of sections that are not present
        profileViewerType = websiteType = languageType = skillType = educationType = experienceType = projectType = summaryType = bottomCardType = topCardType = basicType = -2;
        middleExpType = newsFeedType = recommendationType = endorsementType = errorType = -2;

        // Resources and the inflater are cached from the activity here. The view holders use them
        // later without needing the activity.
        presentText = activity.getString(R.string.present);
        inflater = activity.getLayoutInflater();
        this.profile = profile;
        final Resources res = activity.getResources();
        whiteLightColor = res.getColor(R.color.white_light_seeker);
        grayColor = res.getColor(R.color.gray);
        highlightColor = res.getColor(R.color.sectionHighlight);
        dividerHighlightColor = res.getColor(R.color.dividerHighlitedSection);

        sections = new ArrayList<Section>();
        // Converts 1 dp to pixels. At density 2.0 this gives 2.0.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
        // Chip layout width in pixels: the display width minus 105 dp. For example, 1080 -
        // (int)(105 × 2.0) = 870.
        cardWidth = activity.getWindowManager().getDefaultDisplay().getWidth() - (int) (105f * density);
        // Only the general layout starts with the basic card, which is always at index 0 and has
        // no header or footer rows.
        if (isGeneral) {
            currentSection = new BasicSection(null, profile.getData().getBasic());
            sections.add(currentSection);
            currentSection.setPosition(basicType = sections.indexOf(currentSection));
            sectionTitles.put(basicType, "itBasic");
            // An empty text with isGeneral true makes getButtonText return an empty string.
            currentSection.footer.setButtonText("");
        }

        // The summary section is added only for a non-null, non-empty professional summary. Its
        // presence does not count towards the empty-profile check below.
        if (profile.getData().getBasic().getProfessionalSummary() != null && !profile.getData().getBasic().getProfessionalSummary().equals("")) {
            // The header's type is computed before this section is added, so it gets the index of
            // the previous section: 0 when the basic card exists, or -1 because indexOf(null) is
            // -1 when currentSection is still null.
            currentSection = new SummarySection(
                    new SectionHeader(res.getString(R.string.summary), R.drawable.summary_profile, summaryType = sections.indexOf(currentSection))
                    , profile.getData().getBasic().getProfessionalSummary());
            sections.add(currentSection);
            currentSection.setPosition(summaryType = sections.indexOf(currentSection));
            sectionTitles.put(summaryType, "itSummary");
            // isExpanded set to true makes the footer text plain "see more" with no hidden-item
            // count in front.
            currentSection.footer.setButtonText(res.getString(R.string.seemore_cap));
            currentSection.footer.isExpanded = true;
        }

        // The news feed list may be null, unlike the lists below, which are sized without a null
        // check.
        List newsFeeds = profile.getData().getNewsFeeds();
        if (newsFeeds != null && newsFeeds.size() != 0) {
            currentSection = new Section(
                    new SectionHeader(res.getString(R.string.newsfeed_network), R.drawable.newsfeed_icon_left_menu, newsFeedType = sections.indexOf(currentSection))
                    , newsFeeds);
            sections.add(currentSection);
            currentSection.setPosition(newsFeedType = sections.indexOf(currentSection));
            sectionTitles.put(newsFeedType, "itNewsFeed");
            // Outside the general layout the news feed footer gets an empty label in place of a
            // "more" label.
            if (!isGeneral) currentSection.footer.setButtonText("");
        }
        List<UserProject> userProjects = profile.getData().getUserProject();
        // Projects go in a ProjectsSection, which shows two projects per row.
        if (userProjects.size() != 0) {
            currentSection = new ProjectsSection(
                    new SectionHeader(res.getString(R.string.projects), R.drawable.project_profile, projectType = sections.indexOf(currentSection))
                    , userProjects);
            sections.add(currentSection);
            currentSection.setPosition(projectType = sections.indexOf(currentSection));
            sectionTitles.put(projectType, "itProject");
            if (!isGeneral) currentSection.footer.setButtonText(res.getString(R.string.more_project));
        }

        List userExp = profile.getData().getUserExpObj();
        // The experience rows come from getUserExpObj, while the empty-profile check below tests
        // getUserExp.
        if (userExp.size() != 0) {
            currentSection = new Section(
                    new SectionHeader(res.getString(R.string.experience), R.drawable.experience_profile, experienceType = sections.indexOf(currentSection))
                    , userExp);
            sections.add(currentSection);
            currentSection.setPosition(experienceType = sections.indexOf(currentSection));
            sectionTitles.put(experienceType, "itExp");
            if (!isGeneral) currentSection.footer.setButtonText(res.getString(R.string.more_positions));
        }

        List<UserEdu> userEdu = profile.getData().getUserEdu();
        if (userEdu.size() != 0) {
            currentSection = new Section(
                    new SectionHeader(res.getString(R.string.education), R.drawable.education_profile, educationType = sections.indexOf(currentSection))
                    , userEdu);
            sections.add(currentSection);
            currentSection.setPosition(educationType = sections.indexOf(currentSection));
            sectionTitles.put(educationType, "itEdu");
            if (!isGeneral) currentSection.footer.setButtonText(res.getString(R.string.more_degree));
        }

        List<Skill> skills = profile.getData().getSkills();
        // Skills are shown as one row holding all chips. Their footer keeps the default text set
        // by the Section constructor.
        if (skills.size() != 0) {
            currentSection = new SkillsSection(
                    new SectionHeader(res.getString(R.string.skills), R.drawable.skills_profile, skillType = sections.indexOf(currentSection))
                    , skills);
            sections.add(currentSection);
            currentSection.setPosition(skillType = sections.indexOf(currentSection));
            sectionTitles.put(skillType, "itSkill");
        }

        List<Languages> languages = profile.getData().getLanguages();
        if (languages.size() != 0) {
            currentSection = new Section(
                    new SectionHeader(res.getString(R.string.language), R.drawable.languages_profile, languageType = sections.indexOf(currentSection))
                    , languages);
            sections.add(currentSection);
            currentSection.setPosition(languageType = sections.indexOf(currentSection));
            sectionTitles.put(languageType, "itLang");
            if (!isGeneral) currentSection.footer.setButtonText(res.getString(R.string.more_langauges));
        }

        List<Website> websites = profile.getData().getWebsites();
        if (websites.size() != 0) {
            currentSection = new Section(
                    new SectionHeader(res.getString(R.string.website), R.drawable.website_profile, websiteType = sections.indexOf(currentSection))
                    , websites);
            sections.add(currentSection);
            currentSection.setPosition(websiteType = sections.indexOf(currentSection));
            sectionTitles.put(websiteType, "itWeb");
            if (!isGeneral) currentSection.footer.setButtonText(res.getString(R.string.more_websites));
        }

        // Only when every list section is empty (the summary is ignored) is a lone error card
        // shown in place of the missing sections.
        if ((profile.getData().getWebsites().size() == 0
                && profile.getData().getLanguages().size() == 0
                && profile.getData().getSkills().size() == 0
                && profile.getData().getUserEdu().size() == 0
                && profile.getData().getUserExp().size() == 0
                && profile.getData().getUserProject().size() == 0
                && (newsFeeds == null || newsFeeds.size() == 0))) {
            // ErrorSection has no header row, so null is passed. It renders as one row.
            currentSection = new ErrorSection(null, errorModel);
            sections.add(currentSection);
            currentSection.setPosition(errorType = sections.indexOf(currentSection));
            sectionTitles.put(errorType, "itErrorView");
            currentSection.footer.setButtonText("");

            // The touch blocker is installed only if the fragment tagged "Public Profile" is
            // found. Its listener returns true, consuming every touch, so the list neither scrolls
            // nor passes clicks on.
            if (this.activityRef.get() != null) {
                // Empty profile: block touches on the hosting list
                PublicProfileFragment publicProfileFragment = (PublicProfileFragment) this.activityRef.get().getSelf().getSupportFragmentManager().findFragmentByTag("Public Profile");
                if (publicProfileFragment != null) {
                    publicProfileFragment.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }

        }

        // Header and footer types sit one and two past the last section's index. For example,
        // sections at indices 0–4 give 5 and 6.
        if(currentSection != null) {
            topCardType = currentSection.getPosition() + 1;
            bottomCardType = currentSection.getPosition() + 2;
        }
    }// End of BuildSections(...)

    /**
     * Marks a section by name key. The section is forced to show all its rows with a "view less"
     * footer, and the adapter is redrawn. With style 1 its rows are painted in the highlight
     * color. An unknown name clears any previous highlight without redrawing.
     */
    public void highlightSection(String section, int style) {
        int sectionOffset = findPosition(section, false, true);
        if (sectionOffset > -1) {
            highlightPosition = sectionOffset;
            // The second lookup returns the section index rather than the adapter position, which
            // is what indexes sections.
            highlightedSection = sections.get(findPosition(section, true, false));
            highlightStyle = style;
            // showButton false makes the footer show viewLessText, and expanded false lifts the
            // two-row cap.
            highlightedSection.footer.showButton = false;
            highlightedSection.expanded = false;
            notifyDataSetChanged();

        } else {
            highlightedSection = null;
            highlightPosition = -1;
            highlightStyle = 0;
        }
    }

    /**
     * Adapter position of the named section's header row, or -1 if the section was not built. For
     * example, it can be used to scroll the list to a section.
     */
    public int sectionOffset(String sectionType) {
        int sectionOffset = findPosition(sectionType, false, false);
        return sectionOffset;
    }

    public boolean hasHighlight() {
        return highlightedSection != null;
    }

    /**
     * Shows a snackbar only when the activity is still alive and implements SnackBarProvider;
     * otherwise the message is dropped.
     */
    public void showMessage(String msg) {
        final Activity activity = activityRef.get();
        if (activity != null && activity instanceof SnackBarProvider) {
            ((SnackBarProvider) activity).showSnackBar(msg);
        }
    }

    /**
     * Matches the view type against the section types set in buildSections. Types still at -2
     * never come from getItemViewType, so each type it does return has a matching branch here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == topCardType) {
            vh = new HeaderViewHolder(wrapInCard(inflater.inflate(R.layout.card_top_item, parent, false)));
        } else if (viewType == bottomCardType) {
            vh = new FooterViewHolder(wrapInCard(inflater.inflate(R.layout.card_bottom_item, parent, false)));

        } else if (viewType == basicType) {
            // The basic card is not wrapped in a card, which is why onBindViewHolder skips
            // recoloring it.
            vh = new BasicViewHolder(inflater.inflate(R.layout.public_profile_first_item_layout, parent, false));

        } else if (viewType == summaryType) {
            vh = new SummaryViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_summary_item, parent, false)));

        } else if (viewType == middleExpType) {
            vh = new ExpSkillsViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_exp_item, parent, false)));

        } else if (viewType == newsFeedType) {
            // Vertical padding and elevation are removed so the feed row sits flush inside the
            // card that wrapInCard adds.
            View v = inflater.inflate(R.layout.row_networks_dashboard_feeds, parent, false);
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
            v.setElevation(0);
            vh = new NewsFeedViewHolder(wrapInCard(v));

        } else if (viewType == projectType) {
            vh = new ProjectsViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_projects_item, parent, false)));

        } else if (viewType == experienceType) {
            vh = new ExperienceViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_exp_item, parent, false)));

        } else if (viewType == educationType) {
            vh = new EducationViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_exp_item, parent, false)));

        } else if (viewType == endorsementType) {
            vh = new EndorsementViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_endoresment_item, parent, false)));

        } else if (viewType == recommendationType) {
            vh = new RecommendationViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_recommendation_public_profile_item, parent, false)));
        } else if (viewType == skillType) {
            vh = new SkillsViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_skill_item, parent, false)));
        } else if (viewType == languageType) {
            vh = new LanguageViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_lang_item, parent, false)));
        } else if (viewType == websiteType) {
            vh = new WebsiteViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_web_item, parent, false)));
        } else if (viewType == profileViewerType) {
            vh = new UserInfoViewHolder(wrapInCard(inflater.inflate(R.layout.card_middle_exp_item, parent, false)));
        } else if (viewType == errorType) {
            vh = new ErrorViewHolder(wrapInCard(inflater.inflate(R.layout.error_layout_public_porfile, parent, false)));
        }
        return vh;
    }

    /**
     * First paints the card behind every row except the basic card: the highlight color for rows
     * inside the highlighted section's range when highlightStyle is 1, and the light white color
     * otherwise. It then dispatches to the holder's bind with the row object from getItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        boolean isRecolored = false;
        boolean isHighlighted = false;
        if (viewType != basicType) {
            // The range runs from the highlighted header row up to, but not including,
            // highlightPosition plus that section's current row count. For example, with the
            // header at 4 and 4 rows, positions 4–7 are highlighted.
            if (highlightedSection != null && position >= highlightPosition && position < highlightPosition + highlightedSection.itemCount() && highlightStyle == 1) {
                isRecolored = true;
                isHighlighted = true;
                final ViewGroup container = (ViewGroup) holder.itemView;
                View cardView = container.getChildAt(0);
                if (cardView instanceof CardView) {
                    ((CardView) cardView).setCardBackgroundColor(highlightColor);
                } else {
                    cardView.setBackgroundColor(highlightColor);
                }
            } else {
                final ViewGroup container = (ViewGroup) holder.itemView;
                View cardView = container.getChildAt(0);
                isRecolored = true;
                isHighlighted = false;
                if (cardView instanceof CardView) {
                    ((CardView) cardView).setCardBackgroundColor(whiteLightColor);
                } else {
                    cardView.setBackgroundColor(whiteLightColor);
                }
            }
        }


        // Header and footer rows also recolor their divider, and the footer also recolors its
        // button, to match the card.
        if (viewType == topCardType) {
            final HeaderViewHolder vh = (HeaderViewHolder) holder;
            vh.bind((SectionHeader) getItem(position));
            if (isRecolored) vh.setHighlighted(isHighlighted);
        } else if (viewType == bottomCardType) {
            final FooterViewHolder vh = (FooterViewHolder) holder;
            vh.bind((SectionFooter) getItem(position));
            if (isRecolored) vh.setHighlighted(isHighlighted);

        } else if (viewType == basicType) {
            ((BasicViewHolder) holder).bind((BasicItem) getItem(position));

        } else if (viewType == summaryType) {
            ((SummaryViewHolder) holder).bind((SummaryItem) getItem(position));

        } else if (viewType == middleExpType) {
            // nothing to bind for this view type
        } else if (viewType == newsFeedType) {
            ((NewsFeedViewHolder) holder).bind(this, (NewsFeed) getItem(position), activityRef.get(), position);

        } else if (viewType == projectType) {
            ((ProjectsViewHolder) holder).bind((ProjectPair) getItem(position));

        } else if (viewType == experienceType) {
            ((ExperienceViewHolder) holder).bind((UserExp) getItem(position));

        } else if (viewType == educationType) {
            ((EducationViewHolder) holder).bind((UserEdu) getItem(position));

        } else if (viewType == skillType) {
            ((SkillsViewHolder) holder).bind((List<Skill>) getItem(position));
        } else if (viewType == languageType) {
            ((LanguageViewHolder) holder).bind((Languages) getItem(position));
        } else if (viewType == websiteType) {
            ((WebsiteViewHolder) holder).bind((Website) getItem(position));
        } else if (viewType == profileViewerType) {
            ((UserInfoViewHolder) holder).bindUserInfo((UserInfo) getItem(position));
        } else if (viewType == errorType) {
            ((ErrorViewHolder) holder).bind(errorModel);
        }


    }

    /**
     * Tells responses apart by comparing apiName with the same endpoint resource strings the
     * request methods used. Each branch parses the body with Gson, updates the friend status in
     * profile, notifies other screens over EventBus where needed, and redraws. Nothing happens
     * once the activity is gone.
     */
    @Override
    public void onRequestSucceeded(String responseBody, String apiName, Navigator.ApiRequest request, String pendingObj) {

        Activity activity = activityRef.get();
        if (activity == null) return;

        // Send request: a non-empty emails list in the response counts as sent and moves the
        // status to "reqPending". The server message is shown either way.
        if (activity.getResources().getString(R.string.rest_post_send_friend_request).equals(apiName)) {
            Navigator.trackEvent(activity, "Newsfeed", "FriendRequest", "", 0L);
            SendFriendRequest sendFriendRequestObj = new Gson().fromJson(responseBody, SendFriendRequest.class);
            if (sendFriendRequestObj.getResponse().getData() != null) {
                if (sendFriendRequestObj.getResponse().getData().getEmails().size() > 0) {
                    logEvent("sent_friend_request");
                    profile.getData().getBasic().setFriendStatus("reqPending");
                    ((SnackBarProvider) activity).showSnackBar(sendFriendRequestObj.getResponse().getData().getMsg());
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("update_sent_suggested_friend", profile.getData().getBasic().getUser_id(), "reqPending"));
                } else {
                    ((SnackBarProvider) activity).showSnackBar(sendFriendRequestObj.getResponse().getData().getMsg());
                }
                notifyDataSetChanged();
            }
        } else if (activity.getResources().getString(R.string.rest_post_cancel_sent_request).equals(apiName)) {
            logEvent("cancel_friend_request");
            CancelRequest cancelFriendRequestObj = new Gson().fromJson(responseBody, CancelRequest.class);
            if (cancelFriendRequestObj.getResponse().getData() != null) {
                if (((CancelList) cancelFriendRequestObj.getResponse().getData().getList().get(0)).getStatus().equalsIgnoreCase("success")) {
                    profile.getData().getBasic().setFriendStatus("");
                    ((SnackBarProvider) activity).showSnackBar(cancelFriendRequestObj.getResponse().getData().getMsg());

                } else {
                    profile.getData().getBasic().setFriendStatus("new");
                }
                notifyDataSetChanged();
            }
        } else if (activity.getResources().getString(R.string.rest_post_accept_reject_request).equals(apiName)) {
            ContactRequestAcceptReject contactRequestAcceptReject = new Gson().fromJson(responseBody, ContactRequestAcceptReject.class);
            if (contactRequestAcceptReject.getResponse().getData() != null) {
                if (contactRequestAcceptReject.getResponse().getData().getAccept() != null
                        && contactRequestAcceptReject.getResponse().getData().getAccept().size() > 0) {
                    logEvent("accept_friend_request");
                    profile.getData().getBasic().setFriendStatus("frnd");
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("update_accept_reject_request_list", profile.getData().getBasic().getFriendStatusId(), "accept"));
                } else if (contactRequestAcceptReject.getResponse().getData().getReject() != null
                        && contactRequestAcceptReject.getResponse().getData().getReject().size() > 0) {
                    logEvent("reject_friend_request");
                    profile.getData().getBasic().setFriendStatus("new");
                    EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("update_accept_reject_request_list", profile.getData().getBasic().getFriendStatusId(), "reject"));
                }
                // A separate event always carries the new total contact count, whether the request
                // was accepted, rejected or neither.
                EventBus.getDefault().post(new EventBusConnectionAndCompaniesCountModel("", contactRequestAcceptReject.getResponse().getData().getTotcontacts(), "", "", ""));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Any request failure only shows the error text as a snackbar.
     */
    @Override
    public void onRequestFailed(String errorMessage, String apiName, Navigator.ApiRequest request, String pendingObj, String responseBody, int statusCode) {
        showMessage(errorMessage);
    }

    /**
     * View references for one half of a project row. container is set only for the second slot,
     * whose visibility ProjectsViewHolder toggles.
     */
    private class ProjectSlot {
        ImageView image;
        TextView title;
        ImageView placeholder;
        ViewGroup container;
    }

    /**
     * Header row model. showDivider is recomputed on each lookup in Section.itemAt.
     */
    private class SectionHeader {
        String title;
        int iconRes;
        /**
         * Set from the index of the section that was current when the header was created; see
         * buildSections.
         */
        int sectionType;
        boolean showDivider = true;


        SectionHeader(String title, int iconRes, int type) {
            this.title = title;
            this.iconRes = iconRes;
            sectionType = type;
        }
    }

    /**
     * Footer row model. Section and its subclasses recompute hiddenCount and hideMore each time
     * the footer row is looked up, and FooterViewHolder reads them to choose the button text and
     * visibility.
     */
    private class SectionFooter {
        String viewLessText;
        boolean hideMore;
        /**
         * expandedFlag means the section can collapse at all, and showButton means it is currently
         * collapsed and shows the "more" text rather than viewLessText.
         */
        boolean expandedFlag;
        boolean showButton;
        boolean isExpanded;
        /**
         * Number of rows not shown, used as the prefix of the button text.
         */
        int hiddenCount;
        /**
         * The owning section's index in sections, used by the footer click to find the section
         * again.
         */
        int itemIndex;

        private String moreText;

        /**
         * Returns "" when no text was set. The general layout and sections marked isExpanded get
         * the bare text. Otherwise the hidden count is put in front, so a hiddenCount of 3 gives
         * "3 " followed by the text.
         */
        String getButtonText() {
            if (moreText == null) return "";
            if (isGeneral || isExpanded) {
                return moreText;
            } else {
                return hiddenCount + " " + moreText;
            }
        }

        void setButtonText(String text) {
            moreText = text;
        }

    }

    // A section renders as a header row, its visible items and a footer row
    private class Section {
        /**
         * Raw items for this section. Subclasses may pass placeholders and keep the real data in
         * their own fields.
         */
        private List items;
        SectionHeader header;
        SectionFooter footer;
        private int position;
        /**
         * True means the section is cut to two visible items; the footer click flips it.
         */
        boolean expanded;

        /**
         * Sections with more than two items, and every section in the general layout, start
         * collapsed and with a footer button. Smaller sections show all items and keep
         * expandedFlag false, so their footer stays hidden. Button texts are set only if the
         * activity is still alive.
         */
        Section(SectionHeader header, List items) {
            this.header = header;
            this.items = items;
            footer = new SectionFooter();
            if (isGeneral || items.size() > 2) {
                footer.expandedFlag = true;
                expanded = true;
                footer.showButton = true;
            }


            Resources res = null;
            if (activityRef.get() != null) {
                res = activityRef.get().getResources();
            }
            if (res != null) {
                footer.viewLessText = res.getString(R.string.view_less);
                if (isGeneral) {
                    footer.setButtonText(res.getString(R.string.see_more));
                } else {
                    footer.setButtonText(res.getString(R.string.show_more));
                }
            }
        }

        /**
         * Caps the section at two items only when it has more than two and is collapsed. For
         * example, 5 items collapsed gives 2, and 5 items expanded gives 5.
         */
        private int visibleCount() {
            if (items.size() > 2 && expanded) return 2;
            return items.size();
        }

        /**
         * Local row 0 is the header, rows 1..visibleCount are items, and the next row is the
         * footer. For example, with 5 items collapsed, index 2 returns the second item and index 3
         * returns the footer.
         */
        Object itemAt(int index) {
            if (index == 0) {
                // The header divider is shown only when at least one item row follows it.
                header.showDivider = visibleCount() > 0;
                return header;
            }
            if (index - 1 < visibleCount()) {
                return items.get(index - 1);
            }

            // For 5 items collapsed, hiddenCount becomes 5 - 2 = 3.
            if (footer.expandedFlag && footer.showButton) {
                footer.hiddenCount = items.size() - visibleCount();
            }
            // In the general layout the "see more" button is hidden when the server total does not
            // exceed the items shown. For example, a total of 2 with 2 visible rows hides it, and
            // a total of 5 keeps it.
            footer.hideMore = isGeneral && getCountForType(position) <= this.itemCount() - 2;
            return footer;
        }

        /**
         * Item rows take the section's own index as their view type, so each section kind gets its
         * own holder type. Header and footer rows share the two card types.
         */
        int viewTypeAt(int index) {
            if (index == 0) {
                return topCardType;
            }
            if (index - 1 < visibleCount()) return getPosition();
            return bottomCardType;
        }

        /**
         * The footer keeps the same index, so a footer click can find this section again.
         */
        void setPosition(int pos) {
            position = pos;
            footer.itemIndex = position;
        }

        /**
         * Visible items plus one header and one footer row.
         */
        int itemCount() {
            return visibleCount() + 2;
        }

        int getPosition() {
            return position;
        }
    }

    /**
     * Shows projects two per row. The base class counts rows over ceil(n / 2) placeholders, and
     * itemAt pairs the real projects.
     */
    private class ProjectsSection extends Section {
        private ProjectPair pair;
        private Object current;
        private List<UserProject> projects;

        public ProjectsSection(SectionHeader header, List<UserProject> items) {
            // For example, 5 projects give ceil(2.5) = 3 row placeholders, which collapse to 2
            // visible rows.
            super(header, placeholderList((int) Math.ceil(items.size() / 2f)));
            projects = items;
        }

        @Override
        Object itemAt(int index) {
            // The base itemAt is asked twice; only the second result is used past the header
            // check.
            current = super.itemAt(index);
            if (current instanceof SectionHeader) return current;
            current = (super.itemAt(index));
            if (current instanceof SectionFooter) {
                ((SectionFooter) current).hiddenCount = projects.size() - (index - 1) * 2;
                // In the general layout the button is hidden when the server total of projects,
                // halved into rows, fits in the visible rows. For example, a total of 4 gives 2,
                // which is no more than 2 visible rows.
                footer.hideMore = isGeneral && getCountForType(this.getPosition()) / 2f <= this.itemCount() - 2;
                return current;
            }

            // Each row shows two projects side by side
            final int primaryIndex = (index - 1) * 2;
            // Row index 3 takes projects 4 and 5. With an odd count the last row has no second
            // project, so second is null.
            pair = new ProjectPair();
            pair.first = projects.get(primaryIndex);
            final int secondaryIndex = primaryIndex + 1;
            if (secondaryIndex < projects.size()) {
                pair.second = projects.get(secondaryIndex);
            } else pair.second = null;

            return pair;
        }
    }

    /**
     * Renders all skills as a single item row between a header and a footer. The one placeholder
     * gives the row count, and itemAt returns the whole skill list for that row.
     */
    private class SkillsSection extends Section {
        private List<Skill> skills;
        private Object current;

        public SkillsSection(SectionHeader header, List<Skill> skills) {
            super(header, placeholderList(1));
            this.skills = skills;
        }

        @Override
        Object itemAt(int index) {

            current = super.itemAt(index);
            if (current instanceof SectionHeader) return current;
            current = super.itemAt(index);
            if (current instanceof SectionFooter) return current;
            // The one item row returns the whole list, which SkillsViewHolder binds as chips.
            return this.skills;
        }

    }

    /**
     * One project row: two projects side by side, second null when the count is odd.
     */
    private class ProjectPair {
        UserProject first;
        UserProject second;
    }

    /**
     * Binds a section header: icon, title, divider visibility and the add button.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageButton addButton;
        SectionHeader section;
        View divider;

        HeaderViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.imgIcon);
            titleView = (TextView) v.findViewById(R.id.tvTitle);
            addButton = (ImageButton) v.findViewById(R.id.ibAdd);
            divider = v.findViewById(R.id.vDivider);
        }

        /**
         * The add button's visibility is set three times, and the last call leaves it invisible
         * after every bind. Its click handler opens the ask-recommendation screen only in the
         * general layout, and only when the header's sectionType equals recommendationType - 1.
         */
        void bind(final SectionHeader section) {
            this.section = section;
            iconView.setImageResource(section.iconRes);
            titleView.setText(section.title);

            if(recommendationType - 1== this.section.sectionType){
                addButton.setVisibility(View.VISIBLE);
            }else{
                addButton.setVisibility(View.INVISIBLE);
            }
            // Compares the session user's id with the profile owner's id, ignoring case.
            if (UserSession.getInstance(activityRef.get()).getUserId().equalsIgnoreCase(profile.getData().getBasic().getUser_id())) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.INVISIBLE);
            }
            if (section.showDivider) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isGeneral) {
                        if (activityRef.get() != null) {
                            if (recommendationType -1 == HeaderViewHolder.this.section.sectionType) {
                                activityRef.get().replaceSupportFragment(R.id.fragment_place, AskRecommendationFragment.newInstance("public_profile", profileModel.getData().getBasic().getFirstname()+" "+profileModel.getData().getBasic().getLastname(), false), "SendRecommendationFragment");
                            }
                        }
                    }
                }
            });
            addButton.setVisibility(View.INVISIBLE);
        }

        /**
         * Only the divider changes color here; onBindViewHolder has already painted the card.
         */
        public void setHighlighted(boolean isHighlighted) {
            if (isHighlighted) {
                divider.setBackgroundColor(dividerHighlightColor);
            } else {
                divider.setBackgroundColor(grayColor);
            }

        }
    }

    /**
     * Binds a section footer and handles its button. The click either toggles the section in place
     * or, in the general layout, navigates to a fuller screen.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button button;
        View divider;
        SectionFooter footer;
        private Section section;

        FooterViewHolder(View v) {
            super(v);
            button = (Button) v.findViewById(R.id.btnViewMore);
            divider = v.findViewById(R.id.vDivider);
            button.setOnClickListener(this);
        }

        /**
         * The button and divider are hidden when there is nothing more to show (hideMore) or the
         * section cannot collapse. Otherwise the button shows the "more" text while the section is
         * collapsed and viewLessText while it is expanded.
         */
        void bind(final SectionFooter sectionFooter) {
            footer = sectionFooter;
            if (sectionFooter.hideMore || !sectionFooter.expandedFlag) {
                button.setText(sectionFooter.getButtonText());
                button.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                if (sectionFooter.showButton) {
                    button.setText(sectionFooter.getButtonText());
                } else {
                    button.setText(sectionFooter.viewLessText);
                }

            }


        }

        /**
         * General layout: opens the recommendation or endorsement screen for those section types.
         * Every other section opens the full public profile, focused on this section's name key
         * from sectionTitles. Any other layout flips the section's collapsed state and redraws.
         */
        @Override
        public void onClick(View v) {
            if (isGeneral) {

                if (activityRef.get() != null) {

                    if (recommendationType == footer.itemIndex) {
                        activityRef.get().replaceSupportFragment(R.id.fragment_place, RecommendationsFragment.newInstance("publicProfile", "Sam Carter", "", false), "RecommendationFragmentParent");
                    } else if (endorsementType == footer.itemIndex) {
                        activityRef.get().replaceSupportFragment(R.id.fragment_place, SkillRecommendationsFragment.newInstance("publicProfile", "", "Sam Carter", "", false), "EndorsementSkillsFragmentParent");
                    } else {

                        activityRef.get().replaceSupportFragment(R.id.fragment_place, new pk.meltatec.seeker_network.PublicProfileFragment.PublicProfileBuilder().setWallId(userId).setUserName(profile.getData().getBasic().getFirstname() + " " + profile.getData().getBasic().getLastname()).setFocusSection(sectionTitles.get(footer.itemIndex)).build(), "PublicProfileMainFragment");

                    }
                }

            } else {
                // itemIndex equals the section's index in sections, so this finds the section that
                // owns the footer.
                section = sections.get(footer.itemIndex);
                section.expanded = !section.expanded;
                // showButton follows the collapsed flag, so the button switches between the
                // counted "more" text and viewLessText.
                footer.showButton = section.expanded;
                notifyDataSetChanged();
            }
        }

        /**
         * Highlighted footers get a flat highlight-colored button. Otherwise the button gets back
         * its light gray material background.
         */
        public void setHighlighted(boolean isHighlighted) {
            if (isHighlighted) {
                button.setBackgroundColor(highlightColor);
                divider.setBackgroundColor(dividerHighlightColor);
            } else {
                button.setBackgroundResource(R.drawable.button_lightest_gray_material);
                divider.setBackgroundColor(grayColor);
            }
        }
    }


    /**
     * Shows one experience entry: job title, company, a date range and the company logo.
     * Subclasses reuse its view lookups.
     */
    private class ExperienceViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ViewGroup container;
        ImageView incompleteIcon;
        TextView heading1;
        TextView heading2;
        TextView heading3;
        View divider;

        ExperienceViewHolder(View v) {
            super(v);
            container = (ViewGroup) v.findViewById(R.id.eduIconLayout);
            iconView = (ImageView) v.findViewById(R.id.imgIcon);
            incompleteIcon = (ImageView) v.findViewById(R.id.ivIncomplete);
            heading1 = (TextView) v.findViewById(R.id.tvHeading1);
            heading2 = (TextView) v.findViewById(R.id.tvHeading2);
            heading3 = (TextView) v.findViewById(R.id.tvHeading3);
            divider = v.findViewById(R.id.vDivider);

        }


        /**
         * The third line is a date range. An end of "present" (any case) shows the present text,
         * and an empty start drops the "start - " part. For example, a start with an end of
         * "present" gives "<start> - <present text>", and an empty start with a real end gives
         * just the formatted end.
         */
        void bind(UserExp userExp) {
            incompleteIcon.setVisibility(View.GONE);
            heading1.setText(userExp.getJobTitle());
            heading2.setText(userExp.getJobCompany());
            heading3.setVisibility(View.VISIBLE);
            if (userExp.getJobEnd().equalsIgnoreCase("present")) {
                if (userExp.getJobStart().equals("")) {
                    heading3.setText(presentText);
                } else {
                    heading3.setText(Navigator.formatMonthYear(userExp.getJobStart()) + " - " + presentText);
                }
            } else {
                if (userExp.getJobStart().equals("")) {
                    heading3.setText(Navigator.formatMonthYear(userExp.getJobEnd()));
                } else {
                    heading3.setText(Navigator.formatMonthYear(userExp.getJobStart()) + " - " + Navigator.formatMonthYear(userExp.getJobEnd()));
                }
            }

            // A missing or empty logo clears the icon, so a recycled row does not keep the
            // previous company's logo.
            if (userExp.getCompanyLogo() != null && !userExp.getCompanyLogo().equals("")) {
                Navigator.loadImageForType(userExp.getCompanyLogo(), iconView, "company");
            } else {
                iconView.setImageDrawable(null);
            }
        }
    }

    /**
     * Reuses the shared news feed holder and only zeroes the bottom padding of its item view.
     */
    private class NewsFeedViewHolder extends app.adapters.NewsFeedViewHolder{

        public NewsFeedViewHolder(View v) {
            super(v);
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
        }
    }

    /**
     * Binds one row of up to two projects through bindProjectSlot.
     */
    private class ProjectsViewHolder extends RecyclerView.ViewHolder {
        ProjectSlot slotOne = new ProjectSlot();
        ProjectSlot slotTwo = new ProjectSlot();


        public ProjectsViewHolder(View v) {
            super(v);
            slotOne.image = (ImageView) v.findViewById(R.id.ivProject);
            slotOne.title = (TextView) v.findViewById(R.id.tvProjectTitle);
            slotOne.placeholder = (ImageView) v.findViewById(R.id.ivPlaceHolder);
            slotTwo.container = (ViewGroup) v.findViewById(R.id.vgProject2);
            slotTwo.image = (ImageView) v.findViewById(R.id.ivProject2);
            slotTwo.title = (TextView) v.findViewById(R.id.tvProjectTitle2);
            slotTwo.placeholder = (ImageView) v.findViewById(R.id.ivPlaceHolder2);
        }

        /**
         * When the row has no second project, the second slot is made INVISIBLE rather than GONE,
         * so the first project keeps its width.
         */
        void bind(ProjectPair projectPair) {
            // Process first item in the pair
            bindProjectSlot(slotOne, projectPair.first);
            // Process second item in the pair
            if (projectPair.second != null) {
                bindProjectSlot(slotTwo, projectPair.second);
                slotTwo.container.setVisibility(View.VISIBLE);
            } else {
                slotTwo.container.setVisibility(View.INVISIBLE);
            }
        }

    }


    /**
     * Adds a skills layout to the experience views. onBindViewHolder binds nothing for its view
     * type.
     */
    private class ExpSkillsViewHolder extends ExperienceViewHolder {
        LinearLayout skillsLayout;

        ExpSkillsViewHolder(View v) {
            super(v);
            skillsLayout = (LinearLayout) v.findViewById(R.id.llSkills);
        }
    }

    /**
     * Holds view references for an endorsement row; it has no bind method.
     */
    private class EndorsementViewHolder extends RecyclerView.ViewHolder {

        ImageView endorseIcon;
        TextView messageView;
        TextView countView;
        TextView dotView;
        TextView skillView;
        View divider;

        public EndorsementViewHolder(View v) {
            super(v);
            endorseIcon = (ImageView) v.findViewById(R.id.iv_add_or_endorse);
            messageView = (TextView) v.findViewById(R.id.tv_endorsement_msg);
            countView = (TextView) v.findViewById(R.id.tvCount);
            dotView = (TextView) v.findViewById(R.id.tvDot);
            divider = v.findViewById(R.id.divider);
            skillView = (TextView) v.findViewById(R.id.tvSkill);
        }

    }

    /**
     * Holds view references for a recommendation row on top of the experience views; it has no
     * bind method.
     */
    private class RecommendationViewHolder extends ExperienceViewHolder {

        TextView recommendationView;
        TextView userNameView;
        TextView designationView;
        TextView relationshipView;
        View spDivider;
        View spBottomDivider;
        ImageView photoView;

        public RecommendationViewHolder(View v) {
            super(v);
            recommendationView = (TextView) v.findViewById(R.id.tvRecommendation);
            designationView = (TextView) v.findViewById(R.id.tv_designation);
            userNameView = (TextView) v.findViewById(R.id.tv_user_name);
            spDivider = v.findViewById(R.id.sp_divider);
            spBottomDivider = v.findViewById(R.id.sp_bottom_divider);
            relationshipView = (TextView) v.findViewById(R.id.tv_recommendation_relationship);
            photoView = (ImageView) v.findViewById(R.id.iv_photo);

        }
    }

    /**
     * Summary row model. truncated limits the text to three lines, and expandable records whether
     * the measured text ran past three lines.
     */
    private class SummaryItem {
        String text;
        boolean truncated;
        boolean expandable;

        SummaryItem(String text) {
            this.text = text;
        }
    }

    /**
     * One summary row between a header and a footer. It starts collapsed, and its footer stays
     * hidden until SummaryViewHolder's layout measurement sets summaryExpanded.
     */
    private class SummarySection extends Section {
        boolean summaryExpanded;
        String summaryText;
        SummaryItem summaryItem;
        private Object current;

        public SummarySection(SectionHeader sectionHeader, String recommendationProfileSummary) {
            super(sectionHeader, placeholderList(1));
            expanded = true;
            summaryText = recommendationProfileSummary;
        }

        @Override
        Object itemAt(int index) {
            current = super.itemAt(index);
            if (current instanceof SectionHeader) {

                return current;
            }
            current = super.itemAt(index);
            // The footer can collapse only after the text was measured as longer than three lines.
            // In the general layout that also clears hideMore, so the button can show.
            if (current instanceof SectionFooter) {
                ((SectionFooter) (current)).expandedFlag = summaryExpanded;
                ((SectionFooter) (current)).showButton = expanded;
                if (isGeneral && summaryExpanded) {
                    ((SectionFooter) (current)).hideMore = false;
                }
                return current;
            }
            // The same SummaryItem is returned on every lookup, so the expandable flag set after
            // measuring is kept.
            if (summaryItem == null) {
                summaryItem = new SummaryItem(summaryText);
            }
            // The three-line cap follows the collapsed flag, so the footer click toggles between
            // three lines and the full text.
            summaryItem.truncated = expanded;
            return summaryItem;
        }
    }


    /**
     * Binds the summary text and, once per adapter, measures it after layout to decide whether a
     * "see more" footer is needed.
     */
    private class SummaryViewHolder extends RecyclerView.ViewHolder {

        TextView summaryView;

        public SummaryViewHolder(View v) {
            super(v);
            summaryView = (TextView) v.findViewById(R.id.tvSummary);
        }

        /**
         * Only the first bind registers the layout watcher, and summaryTruncated then stays true.
         * After layout the callback marks the summary expandable when it spans more than three
         * lines, passes that to the SummarySection and redraws, which rebinds the footer. Later
         * binds only reset summaryBound and apply the text and line cap.
         */
        public void bind(final SummaryItem item) {
            if (summaryTruncated) {
                summaryBound = false;
            } else {
                summaryTruncated = true;
                if (!summaryBound) {
                    // After layout, check whether the summary needs a "see more" button
                    new GlobalLayoutWatcher(summaryView, new GlobalLayoutWatcher.LayoutCallback() {
                        @Override
                        public void onLayoutReady() {
                            summaryBound = true;
                            // summaryType is the summary section's index in sections, so this cast
                            // holds whenever this holder exists.
                            final SummarySection summarySection = ((SummarySection) sections.get(summaryType));
                            item.expandable = summaryView.getLineCount() > 3;
                            summarySection.summaryExpanded = item.expandable;
                            notifyDataSetChanged();
                        }
                    });
                } else summaryBound = false;
            }
            // Set after the watcher is registered, so the line count measured after layout is for
            // this text.
            summaryView.setText(item.text);
            if (item.truncated) summaryView.setMaxLines(3);
            else summaryView.setMaxLines(Integer.MAX_VALUE);
        }
    }


    /**
     * Shows one education entry: university name, degree title and a fixed university icon, with
     * the date line hidden.
     */
    private class EducationViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView incompleteIcon;
        TextView heading1;
        TextView heading2;
        TextView heading3;
        View divider;

        EducationViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.imgIcon);
            incompleteIcon = (ImageView) v.findViewById(R.id.ivIncomplete);
            heading1 = (TextView) v.findViewById(R.id.tvHeading1);
            heading2 = (TextView) v.findViewById(R.id.tvHeading2);
            heading3 = (TextView) v.findViewById(R.id.tvHeading3);
            divider = v.findViewById(R.id.vDivider);
        }


        void bind(UserEdu userEdu) {
            heading1.setText(userEdu.getEduUniversityName());
            heading2.setText(userEdu.getEduTitle());
            heading3.setVisibility(View.GONE);
            incompleteIcon.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.university_profile);
        }
    }

    /**
     * Binds the profile's top card (photo, name, headline, location, connections count, request
     * button) and handles its two buttons. The request button's text and action both follow the
     * friend status string.
     */
    private class BasicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView photoView;
        private final TextView nameView;
        private final TextView headlineView;
        private final TextView locationView;
        private final Button connectionsButton;
        private final Button messageButton;
        private final ViewGroup tabsContainer;
        private final ImageView hiddenImage;
        private BasicItem basicItem;

        /**
         * A transparent background, plus a hidden image and tabs container, gives this card a
         * fixed look on the public profile.
         */
        public BasicViewHolder(View v) {
            super(v);
            v.setBackgroundColor(v.getResources().getColor(R.color.transparent));
            hiddenImage = (ImageView) v.findViewById(R.id.imageView4);
            hiddenImage.setVisibility(View.GONE);
            photoView = (ImageView) v.findViewById(R.id.profile_pic);
            nameView = (TextView) v.findViewById(R.id.nameTV);
            headlineView = (TextView) v.findViewById(R.id.headlineTV);
            locationView = (TextView) v.findViewById(R.id.locationTV);
            connectionsButton = (Button) v.findViewById(R.id.btnConnections);
            messageButton = (Button) v.findViewById(R.id.btnSendAMessage);
            tabsContainer = (ViewGroup) v.findViewById(R.id.vgTabsContainer);
            tabsContainer.setVisibility(View.GONE);

            connectionsButton.setOnClickListener(this);
            messageButton.setOnClickListener(this);
        }

        /**
         * Joins whichever parts are non-empty. For example, ("Designer", "") shows "Designer", and
         * both empty hides the view. Arguments must be non-null.
         */
        private void setHeadline(String headline, String company) {
            headlineView.setVisibility(View.VISIBLE);
            if (!headline.equals("") && !company.equals("")) {
                headlineView.setText(headline + ", " + company);
            } else if (!headline.equals("")) {
                headlineView.setText(headline);
            } else if (!company.equals("")) {
                headlineView.setText(company);
            } else {
                headlineView.setVisibility(View.GONE);
            }
        }

        /**
         * The photo is loaded only for a non-empty URL, otherwise the previous one stays. A
         * missing job entry hides the headline.
         */
        public void bind(BasicItem basicItem) {
            this.basicItem = basicItem;
            if (basicItem.basic != null) {
                if (basicItem.basic.getPhotoPublicPro() != null && !basicItem.basic.getPhotoPublicPro().equals(""))
                    Navigator.loadPlaceholderImage(basicItem.basic.getPhotoPublicPro(), photoView, 200);
            }
            nameView.setText(basicItem.basic.getFirstname() + " " + basicItem.basic.getLastname());
            if (basicItem.basic.getJobExp() == null) {
                setHeadline("", "");
            } else {
                setHeadline(basicItem.basic.getJobExp().getJobTitle(), basicItem.basic.getJobExp().getJobCompany());
            }
            locationView.setVisibility(View.VISIBLE);
            // City and country are joined with Navigator's list separator and a space. Either one
            // alone is shown as is, and both empty hides the view.
            if (!basicItem.basic.getCity().equals("") && !basicItem.basic.getCountry().equals("")) {
                locationView.setText(basicItem.basic.getCity() + Navigator.getListSeparator() + " " + basicItem.basic.getCountry());
            } else if (!basicItem.basic.getCity().equals("")) {
                locationView.setText(basicItem.basic.getCity());
            } else if (!basicItem.basic.getCountry().equals("")) {
                locationView.setText(basicItem.basic.getCountry());
            } else {
                locationView.setVisibility(View.GONE);
            }

            connectionsButton.setText(connectionsButton.getContext().getString(R.string.connections) + " " + basicItem.basic.getConnCountShort());

            // Status to button (matched ignoring case): "me", "Declined" and "frnd" hide it;
            // "reqPending" shows request sent; "reqReceived" shows accept; any other value,
            // including "" after a cancel, shows send request.
            if (basicItem.basic.getFriendStatus().equalsIgnoreCase("me") || basicItem.basic.getFriendStatus().equalsIgnoreCase("Declined")) {
                messageButton.setVisibility(View.GONE);
            } else if (basicItem.basic.getFriendStatus().equalsIgnoreCase("frnd")) {
                messageButton.setVisibility(View.GONE);
            } else if (basicItem.basic.getFriendStatus().equalsIgnoreCase("reqPending")) {
                messageButton.setVisibility(View.VISIBLE);
                messageButton.setText(messageButton.getContext().getString(R.string.request_sent));
            } else if (basicItem.basic.getFriendStatus().equalsIgnoreCase("reqReceived")) {
                messageButton.setVisibility(View.VISIBLE);
                messageButton.setText(messageButton.getContext().getString(R.string.accept_request));
            } else {
                messageButton.setVisibility(View.VISIBLE);
                messageButton.setText(messageButton.getContext().getString(R.string.send_request));
            }
        }

        /**
         * Connections opens the user's connections list. The request button acts on the current
         * friend status (exact case): it asks to confirm a cancel, offers accept or reject, hides
         * the connections button for "frnd" and "Declined", and otherwise sends a request.
         */
        @Override
        public void onClick(View view) {
            final BaseActivity activity = activityRef.get();
            if (activity == null) return;

            int i = view.getId();
            if (i == R.id.btnConnections) {
                activityRef.get().replaceSupportFragment(R.id.fragment_place, new ConnectionsMainFragment.ConnectionsMainFragmentBuilder().setFrom("publicProfile").setUserName(nameView.getText().toString()).setWallId(userId).createFragment(), "connectionsMainFragment");
            } else if (i == R.id.btnSendAMessage) {
                if (basicItem.basic.getFriendStatus().equals("connected")) {
                    Log.e("Jordan", "ProfileStatus: Connected");

                } else if ((basicItem.basic.getFriendStatus().equals("reqPending"))) {
                    Log.e("Jordan", "ProfileStatus: ReqPending");
                    // A cancel runs only after the user confirms. The status update comes later,
                    // from onRequestSucceeded.
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.confirm_cancel_friend_request)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    cancelRequests(activity, Arrays.asList(userId));
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                } else if (basicItem.basic.getFriendStatus().equals("reqReceived")) {
                    Log.e("Jordan", "ProfileStatus: ReqRecieved");
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.accept_reject_friend_request)
                            .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Accept and reject both set the status locally right away and
                                    // redraw. onRequestSucceeded sets the same values again when
                                    // the server answers.
                                    respondToRequests(activity, Arrays.asList(new ContactRequestFragment.ActionEntry(profileModel.getData().getBasic().getFriendStatusId(), "accept")));
                                    dialog.dismiss();
                                    profile.getData().getBasic().setFriendStatus("frnd");
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(R.string.reject, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    respondToRequests(activity, Arrays.asList(new ContactRequestFragment.ActionEntry(profileModel.getData().getBasic().getFriendStatusId(), "reject")));
                                    dialog.dismiss();
                                    profile.getData().getBasic().setFriendStatus("new");
                                    notifyDataSetChanged();
                                }
                            })
                            .show();

                } else if (basicItem.basic.getFriendStatus().equals("frnd")) {
                    Log.e("Jordan", "ProfileStatus: Friend");
                    connectionsButton.setVisibility(View.GONE);

                } else if (basicItem.basic.getFriendStatus().equals("Declined")) {
                    Log.e("Jordan", "ProfileStatus: Declined");
                    connectionsButton.setVisibility(View.GONE);
                } else {
                    // The basic id is passed as is, and sendFriendRequest Base64-decodes it before
                    // sending.
                    sendFriendRequest(activity, profileModel.getData().getBasic().getId());
                }


            }

        }

    }

    /**
     * Binds the skills row. Its container is stored in the adapter's skillsContainer field, which
     * the "viewMore" click also rebinds into.
     */
    private class SkillsViewHolder extends RecyclerView.ViewHolder {

        public SkillsViewHolder(View view) {
            super(view);
            skillsContainer = (LinearLayout) view.findViewById(R.id.llSkills);
        }

        public void bind(List<Skill> skills) {
            bindSkillChips(skillsContainer, skills);
        }
    }

    /**
     * The basic profile card, shown in the general layout only. It is a single row with no header
     * or footer, whose view type is its own index (0).
     */
    private class BasicSection extends Section {
        Basic basic;
        private Object basicItem;

        public BasicSection(SectionHeader header, Basic basic) {
            super(header, placeholderList(1));
            this.basic = basic;
        }

        /**
         * Every index returns the same cached BasicItem.
         */
        @Override
        Object itemAt(int index) {
            if (basicItem == null) {
                basicItem = new BasicItem(basic);
            }
            return basicItem;
        }

        @Override
        int itemCount() {
            return 1;
        }

        @Override
        int viewTypeAt(int index) {
            return getPosition();
        }
    }

    /**
     * Shows a language name and its level label. The label is looked up through the activity, so
     * nothing is bound once the activity is gone.
     */
    private class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView levelView;

        LanguageViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.lanName);
            levelView = (TextView) view.findViewById(R.id.lanLevel);
        }

        void bind(Languages language) {
            Activity activity = activityRef.get();
            if (activity != null) {
                nameView.setText(language.getLang_name());
                levelView.setText(Navigator.getLanguageLevelName(activity, language.getLang_level()));
            }
        }
    }

    /**
     * Shows the empty-profile message with its icon. The parent view is made visible when the
     * holder is created.
     */
    private class ErrorViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView messageView;
        View parentView;

        public ErrorViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.noDataFound_Image);
            titleView = (TextView) view.findViewById(R.id.noDataFound_Text1);
            messageView = (TextView) view.findViewById(R.id.noDataFound_Text2);
            parentView = (View) view.findViewById(R.id.noDataFound_Parent);
            parentView.setVisibility(View.VISIBLE);
        }

        /**
         * Binds the adapter's errorModel passed in here, not the ErrorItem from ErrorSection. A
         * null or empty title hides the title view, and icon 0 keeps the layout's own image.
         */
        public void bind(final ErrorViewModel errorModel) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (errorModel.getTitle() == null || errorModel.getTitle().equalsIgnoreCase("")) {
                        titleView.setVisibility(View.GONE);
                        titleView.setText("");
                    } else {
                        titleView.setText(errorModel.getTitle());
                    }
                    if (errorModel.getMessage() == null || errorModel.getMessage().equalsIgnoreCase("")) {
                        messageView.setText("");
                    } else {
                        messageView.setText(errorModel.getMessage());
                    }
                    if (errorModel.getIcon() != 0) {
                        imageView.setImageResource(errorModel.getIcon());
                    }
                }
            });

        }

    }

    /**
     * Shows a website's name, rendered from HTML, and its URL as plain text.
     */
    private class WebsiteViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView urlView;

        WebsiteViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.websiteName);
            urlView = (TextView) view.findViewById(R.id.websiteUrl);
        }

        void bind(Website website) {
            nameView.setText(Html.fromHtml(website.getWebsites()));
            urlView.setText(website.getWebUrl());
        }

    }

    /**
     * Reuses the experience row layout to show a person: name, role and photo.
     */
    private class UserInfoViewHolder extends ExperienceViewHolder {

        UserInfoViewHolder(View v) {
            super(v);
        }


        void bindUserInfo(UserInfo userInfo) {
            container.setBackgroundColor(container.getContext().getResources().getColor(R.color.transparent));
            // When both names are non-null they are joined, even if one is empty. Otherwise a
            // single non-empty name is shown.
            if (userInfo.getFirstname() != null && userInfo.getLastname() != null) {
                heading1.setText(userInfo.getFirstname() + " " + userInfo.getLastname());
            } else if (userInfo.getFirstname() != null && !userInfo.getFirstname().equals("")) {
                heading1.setText(userInfo.getFirstname());
            } else if (userInfo.getLastname() != null && !userInfo.getLastname().equals("")) {
                heading1.setText(userInfo.getLastname());
            }
            // Title and company become "<title> <at> <company>". With only one of them, that one
            // is shown, and with no experience object the line is cleared.
            if (userInfo.getuExp() != null) {
                if ((userInfo.getuExp().getJobTitle() != null && !userInfo.getuExp().getJobTitle().equals("")) && (userInfo.getuExp().getJobCompany() != null && !userInfo.getuExp().getJobCompany().equals(""))) {
                    heading2.setText(userInfo.getuExp().getJobTitle()+" "+heading1.getContext().getResources().getString(R.string.at)+" "+userInfo.getuExp().getJobCompany());
                } else {
                    if (userInfo.getuExp().getJobTitle() != null && !userInfo.getuExp().getJobTitle().equals(""))
                        heading2.setText(userInfo.getuExp().getJobTitle());
                    if (userInfo.getuExp().getJobCompany() != null && !userInfo.getuExp().getJobCompany().equals(""))
                        heading2.setText(userInfo.getuExp().getJobCompany());
                }
            }else{
                heading2.setText("");
            }
            heading3.setVisibility(View.GONE);
            incompleteIcon.setVisibility(View.GONE);
            // The photo is loaded at size 100 with a placeholder; the date line and incomplete
            // icon stay hidden.
            Navigator.loadPlaceholderImage(userInfo.getPicUrl(), iconView, 100);
        }


    }

    /**
     * Wraps the Basic model as the row object of the basic card.
     */
    private class BasicItem {
        Basic basic;

        BasicItem(Basic basic) {
            this.basic = basic;
        }

    }

    /**
     * Wraps the error model as the row object of the error card.
     */
    private class ErrorItem {
        ErrorViewModel model;

        ErrorItem(ErrorViewModel model) {
            this.model = model;
        }
    }

    /**
     * The empty-profile card: one row with no header or footer, whose view type is its own index.
     */
    private class ErrorSection extends Section {
        ErrorViewModel errorModel;
        private Object errorItem;

        public ErrorSection(SectionHeader header, ErrorViewModel errorModel) {
            super(header, placeholderList(1));
            this.errorModel = errorModel;
        }

        @Override
        Object itemAt(int index) {
            if (errorItem == null) {
                errorItem = new ErrorItem(errorModel);
            }
            return errorItem;
        }

        @Override
        int itemCount() {
            return 1;
        }

        @Override
        int viewTypeAt(int index) {
            return getPosition();
        }
    }




}
