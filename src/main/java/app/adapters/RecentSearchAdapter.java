/*
 * Shows recent searches under a heading row. Position 0 is the heading and position n shows the
 * search at list index n-1, and getCount, getItem and getItemId all apply this one-row shift. The
 * edit icon on each entry is visible only after setEditable(true), and its clicks go to an
 * OnItemClickListener set by the caller. The Filter returns every item whatever the constraint,
 * from a snapshot taken on first use.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.RecentSearch;

public class RecentSearchAdapter extends BaseAdapter implements Filterable {

    /**
     * The context is held weakly, so getView returns null for a new row once the activity has been
     * collected.
     */
    private WeakReference<Context> contextRef;
    private List<RecentSearch> items;
    private final String headingLabel;
    private int normalColor, primaryColor;
    private boolean editable;
    private AdapterView.OnItemClickListener itemClickListener;
    private RecentSearchFilter filter;
    private final Object lock = new Object();
    private List<RecentSearch> allItems;

    public RecentSearchAdapter(Activity activity, List<RecentSearch> items) {
        contextRef = new WeakReference<Context>(activity);
        // The list is copied, so the caller's list is not changed and later changes to it are not
        // seen.
        this.items = new ArrayList<>(items);
        this.headingLabel = activity.getString(R.string.recent_search);
        this.normalColor = activity.getResources().getColor(R.color.black);
        this.primaryColor = activity.getResources().getColor(R.color.primary);
    }

    /**
     * One extra row is counted for the heading, so three searches give a count of 4. A null list
     * gives 0, with no heading.
     */
    @Override
    public int getCount() {
        if (items != null) {
            return items.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new RecentSearchFilter();
        }
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentSearchHolder holder;

        if (convertView == null) {
            if (contextRef.get() == null) return null;

            convertView = ((LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recent_search_main_landing_layout, null);

            holder = createHolder(convertView);
            convertView.setTag(holder);

            // The listener is attached once, when the view is inflated. It receives a null
            // AdapterView, the icon's parent as the view, and the search's id. Clicks are dropped
            // while no listener is set.
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The view may be recycled, so the current position comes from the tag
                        int clickedPosition = (Integer) view.getTag(R.id.ivEdit);
                        itemClickListener.onItemClick(null, (ViewGroup) view.getParent(), clickedPosition, getItemId(clickedPosition));
                    }
                }
            });
        } else {
            holder = (RecentSearchHolder) convertView.getTag();
        }

        // Each bind sets heading text and color and the visibility of the description and edit
        // icon, so a recycled row carries nothing over between the heading and entry layouts.
        if (position == 0) {
            // Heading
            holder.heading.setText(headingLabel);
            holder.heading.setTextColor(primaryColor);
            holder.descriptionContainer.setVisibility(View.GONE);
            holder.editIcon.setVisibility(View.GONE);
        } else {
            // Recent search entry

            RecentSearch search = getItem(position);

            holder.heading.setText(search.getHeading());
            holder.heading.setTextColor(normalColor);

            // The sub heading must not be null, since equals is called on it. An empty one hides
            // the description block.
            if (!search.getSub_heading().equals("")) {
                holder.description.setText(search.getSub_heading());
                holder.descriptionContainer.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionContainer.setVisibility(View.GONE);
            }

            if (editable) {
                holder.editIcon.setVisibility(View.VISIBLE);
            } else {
                holder.editIcon.setVisibility(View.GONE);
            }
        }

        // The tag is updated on every bind, including the heading row, so the edit listener reads
        // the position now shown.
        holder.editIcon.setTag(R.id.ivEdit, position);

        // Only the row at getCount()-1 hides its divider. With no searches, that row is the
        // heading itself.
        if (position == getCount() - 1) {
            // Last item
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private RecentSearchHolder createHolder(View view) {
        RecentSearchHolder holder = new RecentSearchHolder();
        holder.heading = (TextView) view.findViewById(R.id.tvHeading);
        holder.description = (TextView) view.findViewById(R.id.tvDescription);
        holder.icon = (ImageView) view.findViewById(R.id.imgIcon);
        holder.descriptionContainer = (ViewGroup) view.findViewById(R.id.vgDescription);
        holder.divider = view.findViewById(R.id.vDivider);
        holder.editIcon = (ImageView) view.findViewById(R.id.ivEdit);
        // The edit icon is tinted gray once per inflated view with SRC_IN, which keeps the icon's
        // shape and replaces its colors.
        holder.editIcon.setColorFilter(holder.editIcon.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
        return holder;
    }

    @Override
    public RecentSearch getItem(int position) {
        // Position 0 maps to null because it is the heading. Position 2 returns items.get(1).
        return items == null || position == 0 ? null : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The heading reports id -1. Each entry reports its stored _id, which the edit listener
        // passes on.
        if (position == 0) {
            return -1;
        } else {
            return items.get(position - 1).get_id();
        }
    }

    /**
     * The new value takes effect only when rows are next bound, because this does not call
     * notifyDataSetChanged.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class RecentSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // On the first filtering the current items are copied into allItems. Each pass then
            // returns a fresh copy of that snapshot, taken under the lock.
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<>(items);
                }
            }

            // No filtering is applied; all items are returned
            ArrayList<RecentSearch> values;
            synchronized (lock) {
                values = new ArrayList<>(allItems);
            }

            results.values = values;
            results.count = values.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the main thread. Items is swapped for the result list, and an
            // empty result invalidates the data set instead of only notifying a change.
            items = (List<RecentSearch>) results.values;

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private static class RecentSearchHolder {
        public TextView heading, description;
        public ImageView icon, editIcon;
        public ViewGroup descriptionContainer;
        public View divider;
    }
}
