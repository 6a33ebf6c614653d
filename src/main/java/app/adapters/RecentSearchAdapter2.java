/*
 * Drives a RecyclerView that lists two collapsible sections of RecentSearch entries: recent
 * searches shown two per row, then suggested searches one per row. Each section adds a header row
 * and a footer row around its items. The adapter maps a flat position to a section by adding up
 * each section's size, and the section then picks header, item or footer by its local offset. A
 * footer tap flips the section's flag and calls notifyDataSetChanged, which changes getSize and so
 * the row count. The section index also serves as its view type and is stored on the header and
 * footer so click handlers can find the section again.
 */
package app.adapters;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import network.NetworkMainSearchFragment2;
import pk.meltatec.models.database.RecentSearch;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * View types come from section indexes: recent is 0, suggested is 1, header rows are 2 and footer
 * rows are 3, so every section shares one header type and one footer type.
 */
public class RecentSearchAdapter2 extends RecyclerView.Adapter {
    private WeakReference<BaseActivity> activityRef;
    private final int imageSize;

    private LayoutInflater inflater;
    private NetworkMainSearchFragment2.SearchSelectionListener listener;

    private int contentWidth;

    private DisplayImageOptions imageOptions = null;

    public int suggestedViewType;
    public int recentViewType;
    public int bottomViewType;
    public int topViewType;

    public List<Section> sections;

    public RecentSearchAdapter2(
            BaseActivity activity,
            List<RecentSearch> recentSearches,
            List<RecentSearch> suggestedSearches,
            NetworkMainSearchFragment2.SearchSelectionListener listener)
    {
        // Assigned before any Section is built, because the Section constructor reads resources
        // through this reference.
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        suggestedViewType = -2;
        recentViewType = -2;
        bottomViewType = -2;
        topViewType = -2;
        this.inflater = activity.getLayoutInflater();
        Resources resources = activity.getResources();
        this.sections = new ArrayList<>();

        // Size of one dp in pixels, used to scale the dp value of the content width.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        // Screen width less 84dp in pixels; at a density of 2.0 that subtracts 168 pixels.
        contentWidth = activity.getWindowManager().getDefaultDisplay().getWidth() - (int) (84 * dp);
        imageSize = (int) resources.getDimension(R.dimen.dp5);

        // An icon id on the recent header makes its button visible; the suggested header passes
        // -1, which hides the button.
        Section rs = new RecentSearchSection(new SectionHeader(resources.getString(R.string.recent_search), R.drawable.recent_search_close), recentSearches);
        sections.add(rs);
        // The index in the list becomes the section position, so sections.get(position) in the
        // click handlers returns this same section.
        rs.setPosition(recentViewType = sections.indexOf(rs));
        // Replaces the show_more text that the Section constructor set.
        rs.footer.setShowMoreText(resources.getString(R.string.more));

        Section ss = new Section(new SectionHeader(resources.getString(R.string.suggested_searches), -1), suggestedSearches);
        sections.add(ss);
        ss.setPosition(suggestedViewType = sections.indexOf(ss));
        ss.footer.setShowMoreText(resources.getString(R.string.more_positions));
        // Header and footer types follow the last section index, so they cannot collide with an
        // item type.
        topViewType = ss.getPosition() + 1;
        bottomViewType = ss.getPosition() + 2;
        // Images are scaled exactly, cached in memory and on disc, cleared before loading and
        // drawn with rounded corners of radius 120.
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(120))
                .cacheInMemory(true)
                .build();
    }

    /**
     * Local positions are 0 for the header, then one per visible item, then one footer, so a
     * section with items takes visible count plus two rows.
     */
    public class Section {
        SectionHeader header;
        ViewMoreState footer;
        /**
         * Raw list; for the recent section it holds one placeholder per row, not the searches.
         */
        private List items;

        /**
         * When true and there are more than three items, only the first three show and the footer
         * offers the rest.
         */
        boolean expanded;
        private int position;

        @SuppressWarnings("unchecked")
        Section(SectionHeader header, List items) {
            this.header = header;
            this.items = items;
            footer = new ViewMoreState();

            // Sections with more than three items start trimmed to three, with the footer showing
            // a count of the hidden ones.
            if (items.size() > 3) {
                footer.hasMore = true;
                footer.expanded = this.expanded = true;
            }

            // If the activity is gone the footer keeps null texts, and getButtonText then returns
            // an empty string.
            Resources r = null;
            if (activityRef.get() != null) {
                r = activityRef.get().getResources();
            }
            if (r != null) {
                footer.viewLessText = r.getString(R.string.view_less);
                footer.setShowMoreText(r.getString(R.string.show_more));
            }
        }

        /**
         * Returns 3 while trimmed, otherwise the full size, including 0 for an empty list.
         */
        private int getVisibleCount() {
            int count = items.size();
            if (count > 3 && expanded) {
                return 3;
            }
            return count;
        }

        Object getItem(int position) {
            if (position == 0) {
                return header;
            }

            if (position - 1 < getVisibleCount()) {
                return items.get(position - 1);
            }

            // Example: five items while trimmed gives visible 3 and hiddenCount 2, so the button
            // reads "2" plus the show-more text.
            if (footer.hasMore && footer.expanded) {
                footer.hiddenCount = items.size() - getVisibleCount();
            }

            return footer;
        }

        /**
         * Items report the section position as their type, which matches recentViewType or
         * suggestedViewType.
         */
        int getViewType(int position) {
            if (position == 0) {
                return topViewType;
            }

            if (position - 1 < getVisibleCount()) {
                return getPosition();
            }

            return bottomViewType;
        }

        /**
         * Copies the position to header and footer, which are what the holders see when clicked.
         */
        void setPosition(int position) {
            this.position = position;
            header.position = position;
            footer.position = position;
        }

        int getSize() {
            // An empty section takes no rows at all, so its header and footer are hidden too.
            if (getVisibleCount() > 0) {
                return getVisibleCount() + 2;
            }
            return 0;
        }

        int getPosition() {
            return position;
        }
    }

    /**
     * Filler objects only give the base Section a row count; RecentSearchSection builds the real
     * pair in getItem.
     */
    private List createPlaceholders(int size) {
        List list = new ArrayList();
        for (int i = 0; i < size; i++) {
            list.add(new Object());
        }
        return list;
    }

    // Shows recent searches two per row, so the section holds one placeholder per row
    private class RecentSearchSection extends Section {
        private Object lastItem;
        private RecentSearchPair pairItem;
        private List<RecentSearch> searches;

        public RecentSearchSection(SectionHeader header, List<RecentSearch> searches) {
            // Rows are the search count halved and rounded up: seven searches give four rows.
            super(header, createPlaceholders((int) Math.ceil(searches.size() / 2f)));
            this.searches = searches;
        }

        @Override
        Object getItem(int position) {
            lastItem = super.getItem(position);

            if (lastItem instanceof SectionHeader) {
                return lastItem;
            }

            // Calling super.getItem first lets the base class fill hiddenCount by rows; this
            // branch then overwrites it with a count of searches.
            if (super.getItem(position) instanceof ViewMoreState) {
                ViewMoreState lastVM = (ViewMoreState) lastItem;
                // The footer follows the last shown row, so 2*(position-1) searches are shown
                // before it; with seven searches and three rows shown, the footer is at 4 and 7 -
                // 6 leaves 1 hidden.
                lastVM.hiddenCount = searches.size() - 2 * (position - 1);
                return lastItem;
            }

            // Row 1 starts at search 0, row 2 at search 2, and so on.
            int startingIndex = 2 * (position - 1);
            pairItem = new RecentSearchPair();

            if (searches != null && searches.size() > 0) {
                pairItem.first = searches.get(startingIndex);
                startingIndex++;

                // An odd total leaves the last row with only a first entry and a null second.
                if (startingIndex < searches.size()) {
                    pairItem.second = searches.get(startingIndex);
                } else {
                    pairItem.second = null;
                }
            }
            return pairItem;
        }
    }

    /**
     * Walks the sections, adding each size to start until the position falls inside one. Example:
     * recent size 5, suggested size 4, position 6 skips recent (start 5), then reaches suggested
     * with start 9 and local offset 6 - 5 = 1, its first item.
     */
    public Object getItem(int position) {
        int start = 0;
        for (Section s : sections) {
            int size = s.getSize();
            start += size;
            if (position >= start) {
                continue;
            }
            return s.getItem(position - (start - size));
        }
        // Reached only when the position is at or beyond getItemCount.
        throw new IndexOutOfBoundsException("Invalid Index " + position);
    }

    @Override
    public int getItemCount() {
        // Sum of section sizes, so empty sections add nothing.
        int c = 0;
        for (Section s : sections) {
            c += s.getSize();
        }
        return c;
    }

    /**
     * Uses the same walk as getItem, so type and item always come from the same section and
     * offset.
     */
    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section s : sections) {
            int size = s.getSize();
            start += size;
            if (position >= start) {
                continue;
            }

            return s.getViewType(position - (start - size));
        }
        throw new IndexOutOfBoundsException("Invalid Index " + position);
    }

    /**
     * Each type is cast to the holder made for it in onCreateViewHolder and the item class its
     * section returns for that offset.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int ViewType = getItemViewType(position);

        if (ViewType == topViewType) {
            ((TopItemHolder) holder).bind((SectionHeader) getItem(position));

        } else if (ViewType == bottomViewType) {
            ((BottomItemHolder) holder).bind((ViewMoreState) getItem(position));

        } else if (ViewType == recentViewType) {
            ((NetworkRecentHolder) holder).bind((RecentSearchPair) getItem(position));

        } else if (ViewType == suggestedViewType) {
            ((SuggestedHolder) holder).bind((RecentSearch) getItem(position));

        }
    }

    /**
     * Each of the four view types gets its own layout; any other type falls through to null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == topViewType) {
            return new TopItemHolder(inflater.inflate(R.layout.recent_search_top_item, parent, false));

        } else if (viewType == bottomViewType) {
            return new BottomItemHolder(inflater.inflate(R.layout.recent_search_bottom_item, parent, false));

        } else if (viewType == recentViewType) {
            return new NetworkRecentHolder(inflater.inflate(R.layout.network_recent_search_item, parent, false));

        } else if (viewType == suggestedViewType) {
            return new SuggestedHolder(inflater.inflate(R.layout.network_suggested_search_item, parent, false));

        }
        return null;
    }

    /**
     * Every row reports the same id, 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Position holds the owning section's index; visible false collapses the whole header row.
     */
    class SectionHeader {
        String title;
        int iconRes;
        boolean dividerVisible = true;
        public int position;

        boolean visible = true;

        SectionHeader(String title, int res) {
            this.title = title;
            this.iconRes = res;
        }
    }

    private class ViewMoreState {
        String viewLessText;
        private String showMoreText;
        boolean expanded;
        boolean hasMore;
        int position;
        /**
         * Filled by getItem just before the footer is returned, so it reflects the section's
         * current trimmed state.
         */
        int hiddenCount;

        /**
         * Joins count and text with a space; with a count of 4 and text "More" it gives "4 More".
         */
        String getButtonText() {
            if (showMoreText == null) {
                return "";
            }
            return hiddenCount + " " + showMoreText;
        }

        void setShowMoreText(String showMoreText) {
            this.showMoreText = showMoreText;
        }
    }

    private class RecentSearchPair {
        RecentSearch first;
        RecentSearch second;
    }

    private class TopItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SectionHeader item;

        RelativeLayout topParent;
        TextView title;
        ImageButton addButton;
        View divider;

        /**
         * The button's click goes to this holder, which acts on the header it was last bound to.
         */
        TopItemHolder(View itemView) {
            super(itemView);
            topParent = (RelativeLayout) itemView.findViewById(R.id.rlTopItemParent);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            addButton = (ImageButton) itemView.findViewById(R.id.ibAdd);
            divider = itemView.findViewById(R.id.vDivider);
            addButton.setOnClickListener(this);
        }

        void bind(SectionHeader header) {
            item = header;
            title.setText(header.title);
            // A negative icon id keeps the button's space but makes it invisible.
            if (header.iconRes > -1) {
                addButton.setImageResource(header.iconRes);
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.INVISIBLE);
            }
            if (header.dividerVisible) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            if (header.visible) {
                topParent.setVisibility(View.VISIBLE);
            } else {
                topParent.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the recent section's header reacts; it marks that header hidden and reports the
            // string "recentSearch" to the listener. No notify call is made here, so the hidden
            // flag shows up at the next bind.
            if (item.position == recentViewType) {
                sections.get(recentViewType).header.visible = false;
                listener.onItemSelected("recentSearch");
            }
        }
    }

    private class BottomItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button viewMoreButton;
        ViewMoreState footerItem;
        private Section section;

        BottomItemHolder(View itemView) {
            super(itemView);
            viewMoreButton = (Button) itemView.findViewById(R.id.btnViewMore);
            viewMoreButton.setOnClickListener(this);
        }

        /**
         * When there is more to show, a trimmed section shows the hidden count and an untrimmed
         * one shows the view-less text; otherwise the button is gone.
         */
        void bind(ViewMoreState viewMoreState) {
            footerItem = viewMoreState;
            if (viewMoreState.hasMore) {
                viewMoreButton.setVisibility(View.VISIBLE);
                if (viewMoreState.expanded) {
                    viewMoreButton.setText(viewMoreState.getButtonText());
                } else {
                    viewMoreButton.setText(viewMoreState.viewLessText);
                }
                return;
            }
            viewMoreButton.setText(viewMoreState.getButtonText());
            viewMoreButton.setVisibility(View.GONE);
        }

        /**
         * The footer's position picks its section; toggling the flag on both keeps the footer text
         * and the section size in step, and notifyDataSetChanged makes the list read the new
         * sizes.
         */
        @Override
        public void onClick(View v) {
            section = sections.get(footerItem.position);
            footerItem.expanded = section.expanded = !section.expanded;
            notifyDataSetChanged();
        }
    }

    private class SuggestedHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView heading;

        SuggestedHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            heading = (TextView) itemView.findViewById(R.id.tvHeading1);
        }

        /**
         * Suggested icons use the "company" sub type, so a URL image gets the company placeholder.
         */
        void bind(RecentSearch recentSearch) {
            heading.setText(recentSearch.getHeading());
            bindImage(icon, recentSearch.getImage(), "company");
        }
    }

    /**
     * One row shows two recent searches; a click on either side reports that side's search.
     */
    private class NetworkRecentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProjectViews firstProject = new ProjectViews();
        private ProjectViews secondProject = new ProjectViews();
        private RecentSearchPair pair;

        public NetworkRecentHolder(View itemView) {
            super(itemView);
            // Only the first side gets a layout, which bindRecentSearch hides when given a null
            // search.
            firstProject.layout = (LinearLayout) itemView.findViewById(R.id.llProjectParent);
            firstProject.container = (ViewGroup) itemView.findViewById(R.id.vgProject);
            firstProject.parentView = (ViewGroup) itemView.findViewById(R.id.vgProjectParent);
            firstProject.image = (ImageView) itemView.findViewById(R.id.ivProject);
            firstProject.title = (TextView) itemView.findViewById(R.id.tvProjectTitle);
            firstProject.parentView.setOnClickListener(this);

            secondProject.container = (ViewGroup) itemView.findViewById(R.id.vgProject2);
            secondProject.parentView = (ViewGroup) itemView.findViewById(R.id.vgProjectParent2);
            secondProject.image = (ImageView) itemView.findViewById(R.id.ivProject2);
            secondProject.title = (TextView) itemView.findViewById(R.id.tvProjectTitle2);
            secondProject.parentView.setOnClickListener(this);
        }

        public void bind(RecentSearchPair pair) {
            this.pair = pair;

            bindRecentSearch(this.firstProject, pair.first);

            // A missing second search leaves its space invisible rather than gone, so the first
            // keeps the same width.
            if (pair.second != null) {
                bindRecentSearch(secondProject, pair.second);
                secondProject.container.setVisibility(View.VISIBLE);
            } else {
                secondProject.container.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vgProjectParent:
                    listener.onItemSelected(pair.first);
                    break;

                case R.id.vgProjectParent2:
                    listener.onItemSelected(pair.second);
                    break;
            }
        }
    }


    private class ProjectViews {
        ViewGroup parentView;
        ImageView image;
        TextView title;
        LinearLayout layout;
        ViewGroup container;
    }

    /**
     * Company and contact searches show the sub heading as title, others the heading. Does nothing
     * once the activity is gone.
     */
    private void bindRecentSearch(ProjectViews projectViews, RecentSearch recentSearch) {
        if (activityRef.get() == null) {
            return;
        }

        if (recentSearch != null) {
            bindImage(projectViews.image, recentSearch.getImage(), recentSearch.getSub_type());
            if (recentSearch.getSub_type().equals("company") || recentSearch.getSub_type().equals("contact")) {
                projectViews.title.setText(recentSearch.getSub_heading());
            } else {
                projectViews.title.setText(recentSearch.getHeading());
            }
        } else {
            // A null search marks the recent section's header hidden and collapses this side's
            // layout.
            sections.get(recentViewType).header.visible = false;
            projectViews.layout.setVisibility(View.GONE);
        }
    }

    // The image is either a drawable resource id or a URL loaded with a placeholder by sub type
    private void bindImage(ImageView imageView, String image, String subType) {
        int defaultImage;
        try {
            // The white tint is set before parsing, so a numeric string shows as a white-tinted
            // drawable.
            imageView.setColorFilter(activityRef.get().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            defaultImage = Integer.parseInt(image);
            imageView.setImageResource(defaultImage);
        } catch (Exception e) {
            imageView.clearColorFilter();
            if (subType.equals("job")) {
                defaultImage = R.drawable.recent_search_job;
            } else if (subType.equals("text_search")) {
                defaultImage = R.drawable.search_icon_gray;
            } else if (subType.equals("contact")) {
                defaultImage = R.drawable.recent_search_people;
            } else {
                defaultImage = R.drawable.company_logo_placeholder_network;
            }
            Navigator.loadImageWithFallback(image, imageView, imageOptions, defaultImage, imageSize, activityRef.get().getResources().getColor(R.color.white));
        }
    }
}
