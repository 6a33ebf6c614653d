/*
 * Provides the shared machinery for the spinner adapters: row inflation and coloring, lookup by
 * wrapped id or name, and a Filter that narrows the list by word prefix. Subclasses supply row
 * text and ids through getText and getValueId, and use showingAll to switch between one collapsed
 * row and the full list. The filter copies sourceItems on a worker thread and swaps items on the
 * UI thread. insert, remove, setItems and the filter's copies of sourceItems all take lock while
 * touching the lists.
 */
package app.spinner;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.IdWrapper;
import pk.meltatec.sync.database.NameWrapper;
import pk.meltatec.sync.database.SyncTable;

/**
 * Base spinner adapter with prefix filtering. Once the first filter has run, sourceItems holds the
 * full list and items holds the filtered view, or the whole list last given to setItems.
 */
public abstract class FilterableSpinnerAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * Type codes for indexOfItem, choosing whether the search string is wrapped in IdWrapper or
     * NameWrapper.
     */
    public static final int ID = 1;
    public static final int NAME = 2;

    /**
     * Held weakly so the adapter does not keep the context alive; getContext returns null once the
     * context is collected.
     */
    private WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    private int layoutRes;

    private List<T> sourceItems;
    private List<T> items;
    private ListFilter filter;
    private final Object lock = new Object();

    /**
     * Managed by subclasses: false means one collapsed row, true means rows come from items by
     * position. getView also dims row 0 when it is true.
     */
    protected boolean showingAll;
    private boolean dimPlaceholder = true;
    private boolean rightAligned = Navigator.isRtl();
    private String language = Navigator.getLanguage();

    public FilterableSpinnerAdapter(Context context, int layoutRes, List<T> items) {
        contextRef = new WeakReference<>(context);
        this.layoutRes = layoutRes;
        this.items = items;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getPlaceholderId() {
        return "-100";
    }

    public String getText(int position) {
        return "";
    }

    public String getValueId(int position) {
        return "";
    }

    public abstract int selectById(String objId);

    public abstract int selectByName(String name);

    public abstract int expandList(String objId);

    protected String getLanguageOrDefault() {
        // A null language, including one passed to setLanguage, means Navigator's language is read
        // at each call.
        return language == null ? Navigator.getLanguage() : language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isPlaceholder(String objId) {
        return objId != null && objId.equals("-100");
    }

    public boolean isDimPlaceholder() {
        return dimPlaceholder;
    }

    public void insert(int index, T item) {
        // Once the filter has run, edits go to sourceItems, the full list, so they survive the
        // next filtering; before that, items is the only list. Observers are not notified here,
        // nor in remove.
        synchronized (lock) {
            if (sourceItems != null)
                sourceItems.add(index, item);
            else
                items.add(index, item);
        }
    }

    public void setItems(List items) {
        synchronized (lock) {
            // After filtering has started, sourceItems is replaced too, so the next filter narrows
            // the new list; both fields then share one list.
            if (sourceItems != null)
                sourceItems = items;
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The framework dropdown row is inflated here, so getView reuses it instead of inflating
        // layoutRes. The color getView set is then overwritten, so dropdown rows are never dimmed.
        if (view == null)
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView textView = (TextView) getView(position, view, parent);
        textView.setTextColor(textView.getResources().getColor(R.color.gray_seeker));

        if (this.rightAligned)
            textView.setGravity(Gravity.RIGHT);

        return textView;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null)
            this.filter = new ListFilter();
        return this.filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView textView;

        if (view == null)
            view = inflater.inflate(this.layoutRes, parent, false);
        textView = (TextView) view;

        //for text alignment
        if (this.rightAligned)
            textView.setGravity(Gravity.RIGHT);

        textView.setText(this.getText(position));
        // && binds tighter than ||. Example: dimPlaceholder true, showingAll false and value id
        // "-100" gives the dim color; with showingAll true, row 0 is dimmed whatever its id.
        if (this.dimPlaceholder && (showingAll && position == 0 || this.isPlaceholder(getValueId(position))))
            textView.setTextColor(textView.getResources().getColor(R.color.semi_gray_seeker));
        else
            textView.setTextColor(textView.getResources().getColor(R.color.gray_seeker));

        return view;
    }

    public int indexOfItem(Object param, int type) {
        Object item;
        if (type == ID)
            item = new IdWrapper((String) param);
        else if (type == NAME)
            item = new NameWrapper((String) param);
        else
            item = param;
        // List.indexOf calls the wrapper's equals on each entry. The search covers items, so after
        // filtering the position refers to the filtered list, and -1 means no match.
        return items.indexOf(item);
    }

    protected Context getContext() {
        return contextRef.get();
    }


    public void remove(T item) {
        synchronized (lock) {
            if (sourceItems != null)
                sourceItems.remove(item);
            else
                this.items.remove(item);
        }
    }

    public void setDimPlaceholder(boolean dimPlaceholder) {
        this.dimPlaceholder = dimPlaceholder;
    }

    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            final FilterResults results = new FilterResults();

            // The first run snapshots items as the full list; from then on, insert, remove and
            // setItems also maintain sourceItems.
            if (sourceItems == null) {
                synchronized (lock) {
                    sourceItems = new ArrayList<>(items);
                }
            }

            if (prefix == null || prefix.length() == 0) {
                //do not filter the list if the prefix is empty,
                //return the whole list back instead
                ArrayList<T> list;
                synchronized (lock) {
                    list = new ArrayList<>(sourceItems);
                }
                results.values = list;
                results.count = list.size();
            } else {

                // Both sides are lower-cased for a case-insensitive match. Example: prefix "ara"
                // fails against "united arab emirates" as a whole, but the word "arab" matches, so
                // the entry is kept.
                final String prefixString = prefix.toString().toLowerCase();

                //get copy of source list
                ArrayList<T> values;
                synchronized (lock) {
                    values = new ArrayList<>(sourceItems);
                }

                final int count = values.size();
                final ArrayList<T> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final T value = values.get(i);

                    final String valueText;
                    // SyncTable entries are rendered through toString with the adapter's language
                    // rather than through plain toString.
                    if (value instanceof SyncTable)
                        valueText = ((SyncTable) value).toString(getLanguageOrDefault()).toLowerCase();
                    else
                        valueText = value.toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Repeated spaces produce empty words; an empty word cannot start with a
                        // non-empty prefix, and empty prefixes never reach this branch.
                        final String[] words = valueText.split(" ");

                        // Start at index 0, in case valueText starts with space(s)
                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            items = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
