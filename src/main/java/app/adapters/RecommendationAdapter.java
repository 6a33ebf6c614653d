/*
 * Adapts a list of AssociationRecommendationItem for a spinner-style control. getView draws the
 * closed row's name, greyed at position 0, and getDropDownView draws the open list, where items
 * whose headerType equals "header" (any case) are bold and the others are normal, 14sp and
 * indented. getDropDownView also writes each item's type, 0 for headers and 1 for the rest, and
 * isEnabled reads that field. An item not yet drawn in the dropdown keeps whatever type it already
 * had. The list passed in is stored as is.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.AssociationRecommendationItem;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class RecommendationAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private TextView dropdownView;
    private TextView nameView;
    private List<AssociationRecommendationItem> items = new ArrayList<>();

    public RecommendationAdapter(Activity activity, List<AssociationRecommendationItem> items) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.items = items;
        init();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Header rows never reuse a convertView, so padding or text size set on a recycled entry
        // row doesn't carry into a header.
        if (view == null || getItem(i).getHeaderType().equalsIgnoreCase("header"))
            view = inflater.inflate(R.layout.association_dropdown_item, viewGroup, false);

        dropdownView = (TextView) view.findViewById(R.id.name);
        if (Navigator.isRtl())
            dropdownView.setGravity(Gravity.RIGHT);
        else dropdownView.setGravity(Gravity.LEFT);

        AssociationRecommendationItem item = getItem(i);
        // For example, headerType "Header" sets type 0 and draws in bold, and any other value sets
        // type 1.
        if (item.getHeaderType().equalsIgnoreCase("header")) {
            item.setType(0);
        } else item.setType(1);

        switch (item.type) {
            case 0:
                dropdownView.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                // Entry rows after position 0 get a left padding of twice the right padding, which
                // indents them under their headers.
                if (i != 0) {
                    dropdownView.setPadding(dropdownView.getPaddingRight() * 2, dropdownView.getPaddingTop(), dropdownView.getPaddingRight(),
                            dropdownView.getPaddingBottom());
                }
                dropdownView.setTypeface(null, Typeface.NORMAL);
                dropdownView.setTextSize(14);
                break;
        }
        dropdownView.setText(item.name);
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null)
            view = inflater.inflate(R.layout.association_item, viewGroup, false);

        nameView = (TextView) view.findViewById(R.id.name);

        if (i == 0)
            nameView.setTextColor(nameView.getResources().getColor(R.color.semi_gray_seeker));
        else nameView.setTextColor(nameView.getResources().getColor(R.color.gray_seeker));

        if (Navigator.isRtl())
            nameView.setGravity(Gravity.RIGHT);
        else nameView.setGravity(Gravity.LEFT);

        // Clears the text and logs it before and after the new name is set.
        nameView.setText("");
        Navigator.logDebug("assocBefore", "test " + nameView.getText().toString());
        nameView.setText(getItem(i).name);
        Log.d("assocAfter", "" + nameView.getText().toString());

        return view;
    }

    private void init() {
    }

    @Override
    public AssociationRecommendationItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so a convertView from any row can be handed to getView for
        // any position.
        return 0;
    }

    @Override
    public boolean isEnabled(int i) {
        AssociationRecommendationItem item = getItem(i);
        // Only type 1 rows can be chosen, so headers (type 0) stay disabled.
        return item.type == 1;
    }
}
