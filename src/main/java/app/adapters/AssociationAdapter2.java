/*
 * Supplies rows for a spinner of SpinnerOption labels, with one layout for the closed spinner
 * (getView) and another for its open list (getDropDownView). Both paths reuse a recycled row when
 * given one, write the option label into its name view and align it right or left by
 * Navigator.isRtl(). In the drop-down only, the entry at position 0 is drawn in a muted color
 * while every later entry is black.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.companies.InviteContactsFragment;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class AssociationAdapter2 extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final List<InviteContactsFragment.SpinnerOption> items;
    /**
     * Shared by both view methods and overwritten on every call, so it holds only the most
     * recently bound row's text view.
     */
    private TextView nameView;
    /**
     * Overwritten with the label of whichever row was bound last, not the spinner's current
     * selection.
     */
    private String selectedName = "";

    public AssociationAdapter2(Context context, List<InviteContactsFragment.SpinnerOption> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.association_dropdown_item, parent, false);
        }

        selectedName = items.get(position).getLabel();
        nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(selectedName);
        // Gravity is set in both branches because a recycled row may still carry the alignment of
        // an earlier bind.
        if (Navigator.isRtl())
            nameView.setGravity(Gravity.RIGHT);
        else
            nameView.setGravity(Gravity.LEFT);
        // the first entry is the hint and is shown greyed out
        if (position > 0)
            nameView.setTextColor(context.getResources().getColor(R.color.black));
        else
            nameView.setTextColor(context.getResources().getColor(R.color.semi_gray_seeker));

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.association_item, parent, false);
        }

        selectedName = items.get(position).getLabel();
        nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(selectedName);
        if (Navigator.isRtl())
            nameView.setGravity(Gravity.RIGHT);
        else
            nameView.setGravity(Gravity.LEFT);

        return view;
    }
}
