/*
 * Backs an expandable list in which each group row shows a facet title and each child row is a
 * checkable value. The selection lives in the FacetsChildModel objects of the list that was passed
 * in, so whoever owns that list sees the changes. After each toggle or clear, the adapter first
 * calls the listener and then notifyDataSetChanged, so the check marks are redrawn from the
 * models.
 */
package app.facets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.models.FacetsModel.FacetsChildModel;

/**
 * Facet groups with their values as checkable children. A tap toggles the value's selection and
 * tells the listener whether anything is selected now (1) or not (0).
 */
class FacetsListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference and never copied; the selection flags are written straight into these
     * models.
     */
    private final List<FacetsModel> facets;
    private final FacetSelectionListener listener;

    FacetsListAdapter(Context context, List<FacetsModel> facets, FacetSelectionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.facets = facets;
        this.listener = listener;
    }

    public void clearSelection() {
        for (FacetsModel facet : facets) {
            for (FacetsChildModel child : facet.getFacetsChildList()) {
                child.setSlected(false);
            }
        }
        // Reports 0 without scanning, because every value was just deselected.
        listener.onSelectionChanged(0);
        notifyDataSetChanged();
    }

    private boolean hasSelection() {
        for (FacetsModel facet : facets) {
            for (FacetsChildModel child : facet.getFacetsChildList()) {
                // Stops at the first selected value found; a group with no children adds nothing.
                if (child.isSlected())
                    return true;
            }
        }
        return false;
    }

    @Override
    public int getGroupCount() {
        return facets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return facets.get(groupPosition).getFacetsChildList().size();
    }

    @Override
    public FacetsModel getGroup(int groupPosition) {
        return facets.get(groupPosition);
    }

    @Override
    public FacetsChildModel getChild(int groupPosition, int childPosition) {
        return facets.get(groupPosition).getFacetsChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) convertView).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        final FacetsChildModel child = getChild(groupPosition, childPosition);
        CheckedTextView text = (CheckedTextView) convertView;
        // An empty count shows just the label, so "Sales" with count "12" becomes "Sales (12)",
        // and with count "" stays "Sales".
        text.setText(child.getCount().equals("") ? child.getLabel() : child.getLabel() + " (" + child.getCount() + ")");
        text.setChecked(child.isSlected());
        // A new listener is set on every bind, because a recycled row must toggle the child it
        // shows now, not the one it showed before.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                child.setSlected(!child.isSlected());
                // Scans every group again, so deselecting the last selected value reports 0 rather
                // than 1.
                listener.onSelectionChanged(hasSelection() ? 1 : 0);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
