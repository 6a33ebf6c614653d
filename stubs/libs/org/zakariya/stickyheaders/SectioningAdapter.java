// Stand-in for org.zakariya.stickyheaders.SectioningAdapter (org.zakariya.stickyheaders:stickyheaders, not
// served by any registry): a RecyclerView adapter that lays out sections, each an optional header, its items
// and an optional footer, one after another.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    @Override
    public int getItemCount() {
        // Every call works out positions afresh from the section getters, so a plain
        // notifyDataSetChanged picks up changes. The library caches its section layout and needs
        // notifyAllSectionsDataSetChanged to rebuild it.
        int count = 0;
        for (int s = 0; s < getNumberOfSections(); s++) {
            count += sectionSize(s);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every create and bind call here gets user type 0. The library passes whatever type its
        // per-section user-type methods return.
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, 0);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, 0);
        }
        return onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[0] == TYPE_HEADER) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, place[1], 0);
        } else if (place[0] == TYPE_FOOTER) {
            onBindFooterViewHolder((FooterViewHolder) holder, place[1], 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, place[1], place[2], 0);
        }
    }

    private int sectionSize(int section) {
        return (doesSectionHaveHeader(section) ? 1 : 0) + getNumberOfItemsInSection(section)
                + (doesSectionHaveFooter(section) ? 1 : 0);
    }

    /**
     * Returns {view type, section, item index} for an adapter position.
     */
    private int[] locate(int position) {
        for (int s = 0; s < getNumberOfSections(); s++) {
            int size = sectionSize(s);
            if (position < size) {
                if (doesSectionHaveHeader(s)) {
                    if (position == 0) {
                        return new int[]{TYPE_HEADER, s, 0};
                    }
                    position--;
                }
                if (position < getNumberOfItemsInSection(s)) {
                    return new int[]{TYPE_ITEM, s, position};
                }
                return new int[]{TYPE_FOOTER, s, 0};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No section holds position " + position);
    }
}
