/*
 * Feeds a RecyclerView with four kinds of row: a header with connection and followed-company
 * counts (private feed only), status posts, horizontal suggestion strips for feed entries whose
 * status type is "related", and a trailing loader row. getItemCount, getItemViewType and
 * onBindViewHolder all use one position mapping. In the private feed, adapter position p reads
 * feeds.get(p - 1) because position 0 is the header. setShowLoader adds or removes the loader row
 * and redraws the whole list. Follow taps and header count taps go to the DashboardFeedFragment
 * listener, while search and see-more taps start activities directly from the adapter's context.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import pk.meltatec.models.database.ContactRequestDB;
import pk.meltatec.models.database.FollowedCompanyDB;
import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker_network.DashboardFeedFragment;
import pk.meltatec.seeker_network.NetworkMainSearchActivity;
import pk.meltatec.seeker_network.SuggestedFriendsCompaniesActivity;

/**
 * Keeps the feed list it is given by reference, so changes the caller makes to that list appear
 * here after a notify call.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private final WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    DashboardFeedFragment listener;
    private final int baseOffset = 0;
    /**
     * When true, one extra row after all feed entries is the loader (view type 3); it is changed
     * only through setShowLoader.
     */
    private boolean showLoader;
    boolean pendingRefresh = false;
    /**
     * Decided once in the constructor, and it removes both the header row and the shift by one
     * between adapter positions and feed indexes.
     */
    private final boolean isPublicFeed;
    /**
     * Feed index of the suggestion row bound most recently; each bind of a type-2 row overwrites
     * it, so it does not follow any one row.
     */
    int selectedPosition = 0;
    /**
     * These two fields point at the lists of the suggestion row bound last. The click handlers use
     * the per-row captures rowContacts and rowCompanies instead, because later binds change these
     * fields.
     */
    List<ContactRequestDB> suggestedContacts = new ArrayList<ContactRequestDB>();
    List<FollowedCompanyDB> suggestedCompanies = new ArrayList<FollowedCompanyDB>();
    int suggestionIndex = 0;

    String[] sampleImageUrls = {
            "", "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcT-A0pgzPd1h9T928txEcZKzd1_ItInxoEvmUeOhJq0l60pcyBT",
            "https://i.vimeocdn.com/portrait/3341140_300x300",
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQQTrqv1qEzyypCZ9OLlM92rEHT_OmTagTgnQ57sPvYaw2ciod1hA",
            "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcT-A0pgzPd1h9T928txEcZKzd1_ItInxoEvmUeOhJq0l60pcyBT",
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQQTrqv1qEzyypCZ9OLlM92rEHT_OmTagTgnQ57sPvYaw2ciod1hA",
            "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcT-A0pgzPd1h9T928txEcZKzd1_ItInxoEvmUeOhJq0l60pcyBT"
    };

    public List<NewsFeed> feeds = new ArrayList<>();

    /**
     * Only the exact, case-sensitive string "public_news_feed" selects the public layout; null or
     * any other value gives the private layout with a header at position 0.
     */
    public NewsFeedAdapter(Context context, DashboardFeedFragment listener, List<NewsFeed> feeds, String publicFeeed) {
        this.context = context;
        contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        this.feeds = feeds;
        isPublicFeed = (publicFeeed != null && publicFeeed.equals("public_news_feed"));
    }

    @Override
    public int getItemCount() {
        // The private feed has a header row; the loader adds one more row at the end
        if (isPublicFeed)
            return showLoader ? feeds.size() + 1 : feeds.size();

        // Example: 10 entries in the private feed give 11 rows, or 12 while the loader is shown;
        // in the public feed they give 10 or 11.
        return showLoader ? feeds.size() + 2 : feeds.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The loader check runs first, so the last row never indexes feeds, which has no entry for
        // it.
        if (showLoader && position == getItemCount() - 1)
            return 3;
        if (isPublicFeed) {
            // In the public feed the position is the feed index. "related" entries, matched
            // without regard to case, become suggestion strips; a null status type gives a plain
            // post.
            if (this.feeds.get(position).getStatus_type() != null && this.feeds.get(position).getStatus_type().equalsIgnoreCase("related"))
                return 2;
            return 1;
        }

        if (position == 0)
            return 0;

        // Example: in the private feed, position 3 checks the status type of feeds.get(2).
        if (position > 0 && this.feeds.get(position - 1).getStatus_type() != null && this.feeds.get(position - 1).getStatus_type().equalsIgnoreCase("related"))
            return 2;

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder position0, int position) {
        if (getItemViewType(position) == 0) {
            HeaderHolder headerHolder = (HeaderHolder) position0;
            // The label's wording follows the count: more than 1 gives the plural string, and 0 or
            // 1 gives the singular. A null or empty count leaves the label as inflated. A
            // non-empty count must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            if (UserSession.getInstance(context).getCompaniesCount() != null && !UserSession.getInstance(context).getCompaniesCount().equalsIgnoreCase("")) {
                if (Integer.valueOf(UserSession.getInstance(context).getCompaniesCount()) > 1)
                    headerHolder.followCompanyLabel.setText(context.getResources().getString(R.string.following_companies_network));
                else
                    headerHolder.followCompanyLabel.setText(context.getResources().getString(R.string.following_company_network));
            }
            if (UserSession.getInstance(context).getConnectionsCount() != null && !UserSession.getInstance(context).getConnectionsCount().equalsIgnoreCase("")) {
                if (Integer.valueOf(UserSession.getInstance(context).getConnectionsCount()) > 1)
                    headerHolder.connectionLabel.setText(context.getResources().getString(R.string.connections_network));
                else
                    headerHolder.connectionLabel.setText(context.getResources().getString(R.string.connection_network));

            }
            // The counts are shown as the raw session strings, not as the parsed integers used for
            // the labels.
            headerHolder.connectionCount.setText(UserSession.getInstance(context).getConnectionsCount());
            headerHolder.followCompanyCount.setText(UserSession.getInstance(context).getCompaniesCount());

            headerHolder.connectionCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the listener is null, tapping either count does nothing.
                    if (listener != null)
                        listener.openCompanyPage("", "MyConnectionFragment", "");
                }
            });
            headerHolder.followCompanyCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.openCompanyPage("", "FollowCompaniesNetworkFragment", "");
                }
            });
            headerHolder.searchKeywords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Search is opened straight from the adapter's context, without going through
                    // the listener.
                    Intent intent = new Intent(context, NetworkMainSearchActivity.class);
                    context.startActivity(intent);


                }
            });

        } else if (getItemViewType(position) == 2) {
            final SuggestionsHolder suggestionsHolder = (SuggestionsHolder) position0;

            // Turns the adapter position into a feed index. Public rows need no shift, and private
            // rows drop the header.
            if (!isPublicFeed)
                position--;
            selectedPosition = position;
            // The strip is built only when the entry has both a contact list and a company list.
            // If either is null, nothing in the holder is reset, so it keeps the views, title and
            // see-more handler it had before.
            if (feeds.get(position).getContactRequestDBList() != null && feeds.get(selectedPosition).getFollowedCompanyDBList() != null) {

                suggestedContacts = feeds.get(selectedPosition).getContactRequestDBList();
                // Captured for this row so its click handlers keep reading this row's contacts
                // after the shared field moves on to another row.
                final List<ContactRequestDB> rowContacts = suggestedContacts;

                // The container is cleared before this row's views are added, so views from a
                // previously bound row never stay.
                suggestionsHolder.innerScrollContainer.removeAllViews();

                for (int i = 0; i < suggestedContacts.size(); i++) {

                    LayoutInflater layoutInflater
                            = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each child is inflated with no parent and then appended to
                    // innerScrollContainer, so the child order matches the list order.
                    View addView = layoutInflater.inflate(R.layout.row_suggested_contacts, null);
                    ImageView photoImage = (ImageView) addView.findViewById(R.id.ivPhoto);
                    final ImageView suggestedContactsFollow = (ImageView) addView.findViewById(R.id.ivAdd);
                    final TextView suggestionsName = (TextView) addView.findViewById(R.id.tv_name);
                    // Setting the placeholder first means a picture from an earlier bind of this
                    // view is not left in place before the image load for this contact.
                    photoImage.setImageResource(R.drawable.connections_placeholder_network);
                    Navigator.loadImageForType(suggestedContacts.get(i).getPicURL(), photoImage, "suggestedContacts");
                    suggestionsName.setText(suggestedContacts.get(i).getName());
                    // The list index is stored as the tag. The click handler reads it back and
                    // also uses it as the child index in innerScrollContainer, which works only
                    // while the container holds exactly these children in list order.
                    suggestedContactsFollow.setTag(i);
                    addView.setTag(i);
                    addView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // An already-followed contact gets the disabled icon and a disabled button, so
                    // this row cannot send the same follow twice.
                    if (suggestedContacts.get(i).getIsFollow()) {
                        suggestedContactsFollow.setImageResource(R.drawable.add_disable_network);
                        suggestedContactsFollow.setEnabled(false);
                    } else {
                        suggestedContactsFollow.setImageResource(R.drawable.add_network);
                        suggestedContactsFollow.setEnabled(true);
                    }
                    suggestionsHolder.innerScrollContainer.addView(addView);

                    suggestedContactsFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The index reads the contact list of the row this button belongs to.
                            int index = (int) view.getTag();
                            if (index >= 0) {
                                // The contact is also marked followed in the model, so a later
                                // rebind of this row keeps the disabled state. The listener is
                                // told with action "add" and type "friends".
                                ImageView followButton = (ImageView) suggestionsHolder.innerScrollContainer.getChildAt(index).findViewById(R.id.ivAdd);
                                followButton.setImageResource(R.drawable.add_disable_network);
                                rowContacts.get(index).setIsFollow(true);
                                followButton.setEnabled(false);
                                if (listener != null)
                                    listener.handleFollowAction(rowContacts.get(index).getId(), "add", "friends");
                            }
                        }
                    });

                }


                suggestedCompanies = feeds.get(selectedPosition).getFollowedCompanyDBList();
                final List<FollowedCompanyDB> rowCompanies = suggestedCompanies;
                // If there are any companies, the container is cleared again: the contact views
                // just added are dropped and only companies show. With no companies, the contact
                // views stay.
                if (suggestedCompanies.size() > 0) {
                    suggestionsHolder.innerScrollContainer.removeAllViews();
                }

                for (int j = 0; j < suggestedCompanies.size(); j++) {

                    LayoutInflater layoutInflater
                            = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = layoutInflater.inflate(R.layout.row_suggested_companies, null);
                    ImageView photoImage = (ImageView) addView.findViewById(R.id.ivPhoto);
                    final ImageView suggestedContactsFollow = (ImageView) addView.findViewById(R.id.ivAdd);
                    final TextView suggestionsName = (TextView) addView.findViewById(R.id.tv_name);

                    // As for contacts, the placeholder replaces any earlier picture before the
                    // company logo load starts.
                    photoImage.setImageResource(R.drawable.company_icon_place_holder);
                    Navigator.loadImageForType(suggestedCompanies.get(j).getCp_logo_image(), photoImage, "suggestedCompanies");
                    suggestionsName.setText(suggestedCompanies.get(j).getCompany_name());

                    // Same tag scheme as for contacts: the index selects both the company in
                    // rowCompanies and the child view in the container.
                    suggestedContactsFollow.setTag(j);
                    addView.setTag(j);
                    if (suggestedCompanies.get(j).getIsFollow()) {
                        suggestedContactsFollow.setImageResource(R.drawable.add_disable_network);
                        suggestedContactsFollow.setEnabled(false);
                    } else {
                        suggestedContactsFollow.setImageResource(R.drawable.add_network);
                        suggestedContactsFollow.setEnabled(true);
                    }

                    suggestionsHolder.innerScrollContainer.addView(addView);

                    suggestedContactsFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tapped view is found again through the container by index. The
                            // company is marked followed in the model, and the follow is sent with
                            // action "follow" and type "companies".
                            int index = (int) view.getTag();
                            if (index >= 0) {
                                ImageView followButton = (ImageView) suggestionsHolder.innerScrollContainer.getChildAt(index).findViewById(R.id.ivAdd);
                                followButton.setImageResource(R.drawable.add_disable_network);
                                followButton.setEnabled(false);
                                rowCompanies.get(index).setIsFollow(true);
                                if (listener != null)
                                    listener.handleFollowAction(rowCompanies.get(index).getCompany_id(), "follow", "companies");
                            }
                        }
                    });

                }

                // The title follows what the strip shows: companies take priority over contacts.
                // With both lists empty, the title keeps its earlier text.
                if (suggestedCompanies.size() > 0) {
                    suggestionsHolder.suggestionTitle.setText(context.getResources().getString(R.string.suggested_companies_network));
                } else if (suggestedContacts.size() > 0) {
                    suggestionsHolder.suggestionTitle.setText(context.getResources().getString(R.string.suggested_friends_network));
                }

                suggestionsHolder.seeMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SuggestedFriendsCompaniesActivity.class);
                        // The type matches the list the row displays: "friends" only when the
                        // row has no companies but has contacts.
                        if (rowCompanies.isEmpty() && rowContacts.size() > 0) {
                            intent.putExtra("type", "friends");
                            intent.putExtra("isFrom", "newsFeed");
                        } else {
                            intent.putExtra("type", "companies");
                            intent.putExtra("isFrom", "newsFeed");
                        }
                        context.startActivity(intent);
                    }
                });
            }
        } else if (getItemViewType(position) == 3) {
            // Loader row needs no binding
        } else {
            // Status posts are all types other than 0, 2 and 3, which here means type 1.
            final NewsFeedViewHolder statusHolder = (NewsFeedViewHolder) position0;

            final View convertView = statusHolder.rootView;
            // Example: in the private feed, adapter position 5 binds feeds.get(4).
            int feedPosition = isPublicFeed ? position : position - 1;
            NewsFeed feed = feeds.get(feedPosition);

            // An entry whose status_by is "offline" (any case) loses its share, comment and menu
            // controls, turns gray and is not clickable. The else branch resets only the
            // background, the overlay, clickability and the like/comment/share bar.
            if (feed.getStatus_by() != null && feed.getStatus_by().equalsIgnoreCase("offline")) {
                statusHolder.shareParentLayout.setVisibility(View.GONE);
                statusHolder.menuIcon.setVisibility(View.GONE);
                statusHolder.shareMenuIcon.setVisibility(View.GONE);
                statusHolder.commentViewLayout.setVisibility(View.GONE);
                statusHolder.commentMenuIcon.setVisibility(View.GONE);
                statusHolder.shareSeparator.setVisibility(View.GONE);
                statusHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_progress));
                convertView.setClickable(false);
                statusHolder.likeCommentShareLayout.setVisibility(View.GONE);
            } else {
                statusHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                statusHolder.overlayText.setVisibility(View.GONE);
                convertView.setClickable(true);
                statusHolder.likeCommentShareLayout.setVisibility(View.VISIBLE);
            }

            // bind() receives the raw adapter position, not the feed index used above.
            statusHolder.bind(this, feed, context, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type numbers must match getItemViewType: 0 is the header, 2 a suggestion strip,
        // 3 the loader, and any other value a status post.
        if (viewType == 0)
            return new HeaderHolder(inflater.inflate(R.layout.row_news_feed_header, viewGroup, false));
        else if (viewType == 2)
            return new SuggestionsHolder(inflater.inflate(R.layout.row_news_feeds_suggested_companies, viewGroup, false));
        else if (viewType == 3)
            return new NewsFeedAdapter.LoaderHolder(inflater.inflate(R.layout.lazy_loader_view_item, viewGroup, false));
        else
            return new NewsFeedViewHolder(inflater.inflate(R.layout.row_networks_dashboard_feeds, viewGroup, false));
    }


    /**
     * Views of one suggestion strip. On each full bind, innerScrollContainer gets one inflated
     * child per suggested contact or company.
     */
    class SuggestionsHolder extends RecyclerView.ViewHolder {
        LinearLayout suggestionsContainer, seeMoreView;
        private LinearLayout innerScrollContainer;
        TextView seeMoreText, suggestionTitle;
        HorizontalScrollView likeScroll;

        public SuggestionsHolder(View view) {
            super(view);
            suggestionsContainer = (LinearLayout) view.findViewById(R.id.ll_hsv);
            innerScrollContainer = (LinearLayout) view.findViewById(R.id.inhorizontalscrollview);
            likeScroll = (HorizontalScrollView) view.findViewById(R.id.hsv_like);
            seeMoreView = (LinearLayout) view.findViewById(R.id.ll_see_more_view);
            seeMoreText = (TextView) view.findViewById(R.id.tv_see_more_caps);
            suggestionTitle = (TextView) view.findViewById(R.id.tv_suggestion);
        }
    }

    /**
     * Views of the private feed's header: the two counts with their labels, which are also tap
     * targets, and the search field.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout connectionCountView;
        LinearLayout followCompanyCountView;
        TextView connectionCount, followCompanyLabel, connectionLabel, followCompanyCount, searchKeywords;

        RelativeLayout searchBarContainer;


        public HeaderHolder(View itemView) {
            super(itemView);

            connectionCountView = (LinearLayout) itemView.findViewById(R.id.ll_connection_count_view);
            followCompanyCountView = (LinearLayout) itemView.findViewById(R.id.ll_follow_company_count_view);
            connectionCount = (TextView) itemView.findViewById(R.id.tv_connection_count);
            followCompanyLabel = (TextView) itemView.findViewById(R.id.tv_follow_company);
            connectionLabel = (TextView) itemView.findViewById(R.id.tv_connection);
            followCompanyCount = (TextView) itemView.findViewById(R.id.tv_follow_company_count);
            searchBarContainer = (RelativeLayout) itemView.findViewById(R.id.rl_search_bar_container);
            searchKeywords = (TextView) itemView.findViewById(R.id.tvsearch_keywords);

        }
    }

    /**
     * Views of the loader row; onBindViewHolder writes nothing into them.
     */
    public static class LoaderHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressView;
        public ViewGroup retryContainer;

        public LoaderHolder(View itemView) {
            super(itemView);

            progressView = (ProgressBar) itemView.findViewById(R.id.progressView);
            retryContainer = (LinearLayout) itemView.findViewById(R.id.vgRetry);
        }
    }

    /**
     * A full notifyDataSetChanged is used because the row count and the last row's type change
     * together. Calling this with an unchanged value still redraws every row.
     */
    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
        notifyDataSetChanged();
    }
}
