/*
 * Supplies the answer options of a single-choice spinner, each row showing a MetaDataModel's
 * answer text. getView reuses the collapsed-row view and gives entry 0 a different text colour
 * from the rest, while getDropDownView inflates a fresh dropdown row on every call.
 */
package app.adapters;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rey.material.widget.TextView;

import java.util.ArrayList;

import pk.meltatec.models.DynamicFieldsModel.MetaDataModel;
import pk.meltatec.seeker.R;

public class MetaDataAdapter extends BaseAdapter {

    private ArrayList<MetaDataModel> items = new ArrayList<>();

    private Context context;

    /**
     * Stores the given list itself; a null list makes getCount 0 and getItem null.
     */
    public MetaDataAdapter(Context context, ArrayList<MetaDataModel> langSpeaks) {
        this.context = context;
        this.items = langSpeaks;
    }

    @Override
    public MetaDataModel getItem(int position) {

        if (items != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * There is no view recycling here: every call inflates a new dropdown row and ignores the
     * passed view.
     */
    public View getDropDownView(int position, View view, ViewGroup arg2) {
        MetaDataModel item = items.get(position);
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE));
        View v;
        v = inflater.inflate(R.layout.row_spn_institutes_dropdown, null);

        TextView text = (TextView) v.findViewById(R.id.row_spn_tv);

        text.setText(item.getAnswer());

        return v;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // Positions past the end of the list get an empty plain View instead of an index error.
        if (items.size() <= position) {
            return new View(context);
        }
        MetaDataModel item = items.get(position);

        if (view == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(R.layout.row_spn_institute, null);
        }

        TextView text = (TextView) view.findViewById(R.id.row_spn_tv);
        text.setText(item.getAnswer());

        // Entry 0 uses semi_gray_seeker and every other entry gray_seeker; the colour is set on
        // each bind because a reused view may come from another position.
        if (position == 0) {
            text.setTextColor(text.getResources().getColor(R.color.semi_gray_seeker));
        } else {
            text.setTextColor(text.getResources().getColor(R.color.gray_seeker));
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
