/*
 * Array adapter whose filter never narrows the list: filtering returns every item and publishing
 * only refreshes the views, so a dropdown fed by it shows the full list. Row text is tinted from a
 * colour resource.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.meltatec.seeker.R;

public class FilteredArrayAdapter<T> extends ArrayAdapter<T> {
    private Filter filter;
    /**
     * Holds the list reference given to the constructor, which the filter reports as its result.
     */
    public ArrayList<T> items;

    public FilteredArrayAdapter(Context context, int resource, ArrayList<T> objects) {
        super(context, resource, objects);
        this.filter = new ResultFilter();
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The cast requires the row layout resource to be a single TextView.
        if (position > 0)
            ((TextView) view).setTextColor(getContext().getResources().getColor(R.color.dark_gray_seeker));
        else
            ((TextView) view).setTextColor(getContext().getResources().getColor(R.color.dark_gray_seeker));
        return view;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    private class ResultFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            filterResults.values = items;
            filterResults.count = items.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refreshes the views whatever the constraint was.
            notifyDataSetChanged();
        }
    }
}
