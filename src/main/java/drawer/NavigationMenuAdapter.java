/*
 * Binds MenuModel items to plain TextView rows that are built in code, with 16dp padding and the
 * logo drawn at the start of the text. setSelectedPosition marks one row bold and rebinds the
 * whole list. Each tap reports to the NavigationDrawerCallbacks listener, if one is set. The list
 * is held by reference, so the caller must notify the adapter after it changes the list.
 */
package drawer;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.meltatec.models.MenuModel;
import pk.meltatec.seeker.Navigator;

/**
 * Drawer menu rows: logo, title and, when above zero, the count. Hidden items take no space. A tap
 * reports the row's list position to the click listener.
 */
public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.MenuViewHolder> {

    private final List<MenuModel> items;
    private NavigationDrawerCallbacks itemClickListener;
    /**
     * -1 matches no row, so no row is bold until a selection is set.
     */
    private int selectedPosition = -1;

    public NavigationMenuAdapter(List<MenuModel> items) {
        this.items = items;
    }

    public void setItemClickListener(NavigationDrawerCallbacks itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the previously bold row goes back to normal weight.
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Converts 16dp to pixels for the current screen density. On a density of 2 it gives 32px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        // In right-to-left layouts the text sits against the right edge.
        row.setGravity(Gravity.CENTER_VERTICAL | (Navigator.isRtl() ? Gravity.RIGHT : Gravity.LEFT));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return new MenuViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        MenuModel item = items.get(position);
        // Height is set again on every bind because rows are recycled. A hidden item gets height
        // 0, and a row reused for a visible item gets its normal height back.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                item.isHidden ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        // A count of 3 shows as "Title (3)". A count of zero or below shows the bare title.
        holder.title.setText(item.getCount() > 0 ? item.getTitle() + " (" + item.getCount() + ")" : item.getTitle());
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getLogo(), null, null, null);
        holder.title.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        MenuViewHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
