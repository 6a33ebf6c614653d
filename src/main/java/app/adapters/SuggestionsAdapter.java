/*
 * Feeds a search-suggestion list with two row kinds: headings, shown muted, flush left and not
 * selectable, and items, shown black, indented 10dp and with the typed text in bold. Rows come
 * from suggestions, the list on screen; the first filter pass copies it into allSuggestions, the
 * master list, and from then on each pass publishes a fresh copy of that master list.
 * addSuggestions and clearSuggestions write to the master list once it exists and to the shown
 * list before that, under a shared lock. setConstraint must be called before item rows are bound,
 * since getView reads its length.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pk.meltatec.models.Suggestion;
import pk.meltatec.seeker.R;

public class SuggestionsAdapter extends BaseAdapter implements Filterable {

    private final String recentSearchLabel;
    private final int indent;
    private List<Suggestion> suggestions;
    private List<Suggestion> allSuggestions;
    private final Object lock = new Object();
    private SuggestionFilter filter;
    private int itemTextColor;
    private int headingTextColor;
    private SpannableString highlighted;
    private String constraint;
    private WeakReference<Context> contextRef;

    public SuggestionsAdapter(Activity activity, List<Suggestion> suggestions) {
        this.contextRef = new WeakReference<>(activity);
        // Copied so later changes to the caller's list do not alter the adapter.
        this.suggestions = new ArrayList<>(suggestions);
        recentSearchLabel = activity.getString(R.string.recent_search);
        itemTextColor = activity.getResources().getColor(R.color.black);
        headingTextColor = activity.getResources().getColor(R.color.semi_gray_seeker);
        // One dip in pixels times ten: at a density of 2.0 this gives an item indent of 20 pixels.
        indent = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics()) * 10);
    }

    @Override
    public int getCount() {
        return suggestions != null ? suggestions.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused for each later getFilter call.
        if (filter == null) {
            filter = new SuggestionFilter();
        }

        return filter;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final SuggestionHolder holder;

        if (convertView == null) {
            // With the context gone no row can be inflated, so null is returned instead.
            if (contextRef.get() == null)
                return null;

            LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.suggestions_item_layout, null);

            holder = createHolder(convertView);
            holder.descriptionLayout.setVisibility(View.GONE);

            holder.titleView.setTypeface(null, Typeface.NORMAL);

            // The holder is stored under a keyed tag, using the heading view's id as the key.
            convertView.setTag(R.id.tvHeading, holder);
        } else {
            holder = (SuggestionHolder) convertView.getTag(R.id.tvHeading);
        }

        // Padding and color are reset on each bind because a recycled row may have been the other
        // type; type 0 gets zero left padding, type 1 gets the indent.
        switch (getItemViewType(position)) {
        case 0: //headings
            holder.titleView.setPadding(0, holder.titleView.getPaddingTop(), holder.titleView.getPaddingRight(),
                    holder.titleView.getPaddingBottom());
            holder.titleView.setTextColor(headingTextColor);
            break;

        case 1: //items
            holder.titleView.setPadding(indent, holder.titleView.getPaddingTop(), holder.titleView.getPaddingRight(),
                    holder.titleView.getPaddingBottom());
            holder.titleView.setTextColor(itemTextColor);
            break;
        }

        Suggestion suggestion = getItem(position); // get data based on position

        if (suggestion.isHeading()) {
            holder.titleView.setText(suggestion.getSuggestion());
        } else {

            highlighted = new SpannableString(suggestion.getSuggestion());

            //check for query match
            if (constraint.length() > 0) {
                // An empty constraint means there is nothing to highlight; any exception during
                // highlighting falls back to the plain text.
                try {
                    holder.titleView.setText(SuggestionsAdapter.highlightMatches(constraint, suggestion.getSuggestion()));
                } catch (Exception e) {
                    holder.titleView.setText(suggestion.getSuggestion());
                }
            } else {
                holder.titleView.setText(suggestion.getSuggestion());
            }
        }

        return convertView;
    }

    public int getUnfilteredCount() {
        return allSuggestions != null ? allSuggestions.size() : 0;
    }

    @Override
    public int getItemViewType(final int position) {
        // Headings are type 0 and all other suggestions type 1, matching the switch in getView.
        return getItem(position).isHeading() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Headings return false so they cannot be clicked or selected.
        return !getItem(position).isHeading();
    }

    @Override
    public Suggestion getItem(final int position) {
        return suggestions.get(position);
    }

    public static Spannable highlightMatches(String constraint, String text) {
        // The lowercased constraint is quoted, so regex characters match literally and matching
        // ignores case.
        Pattern MY_PATTERN = Pattern.compile(Pattern.quote(constraint.toLowerCase()));
        Matcher mat = MY_PATTERN.matcher(text.toLowerCase());

        Spannable WordtoSpan = new SpannableString(text);

        // Every non-overlapping match is bolded. Example: constraint "an" in "Banana" bolds the
        // spans 1 to 3 and 3 to 5.
        while (mat.find()) {
            WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), mat.start(), mat.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return WordtoSpan;
    }

    /**
     * allSuggestions is created on the first filtering pass. Before that, this method and
     * clearSuggestions change the shown suggestions, which that pass copies.
     */
    public void addSuggestions(ArrayList<Suggestion> suggestions) {
        // The lock makes this wait for any copy in progress inside performFiltering.
        synchronized (lock) {
            (allSuggestions != null ? allSuggestions : this.suggestions).addAll(suggestions);
        }
    }

    public void clearSuggestions() {
        synchronized (lock) {
            (allSuggestions != null ? allSuggestions : suggestions).clear();
        }
    }

    private SuggestionHolder createHolder(View convertView) {
        SuggestionHolder holder = new SuggestionHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.tvHeading);
        holder.descriptionView = (TextView) convertView.findViewById(R.id.tvDescription);
        holder.iconView = (ImageView) convertView.findViewById(R.id.imgIcon);
        holder.descriptionLayout = (ViewGroup) convertView.findViewById(R.id.vgDescription);
        holder.dividerView = convertView.findViewById(R.id.vDivider);

        return holder;
    }

    private static class SuggestionHolder {
        public TextView titleView;
        public TextView descriptionView;
        public ImageView iconView;
        public ViewGroup descriptionLayout;
        public View dividerView;
    }

    public void setConstraint(String constraint) {
        this.constraint = constraint;
    }

    private class SuggestionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The master list is created once, from whatever the shown list holds at the first
            // pass.
            if (allSuggestions == null) {
                synchronized (lock) {
                    allSuggestions = new ArrayList<Suggestion>(suggestions);
                }
            }

            ArrayList<Suggestion> values;

            synchronized (lock) {
                // The copy is taken under the lock so it cannot interleave with addSuggestions or
                // clearSuggestions running on another thread.
                values = new ArrayList<Suggestion>(allSuggestions);
            }

            results.values = values;
            results.count = values.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the new copy, so it never aliases allSuggestions.
            suggestions = (List<Suggestion>) results.values;

            // An empty result invalidates the data set rather than reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
