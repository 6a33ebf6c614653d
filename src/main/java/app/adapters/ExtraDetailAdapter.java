/*
 * Feeds a ListView with label/value rows built from a list of ExtraDetailJob entries, one row per
 * entry, using the job_requirement_extra_detail_item layout. getCount and getItem both tolerate a
 * null list, so a null list shows as zero rows. Row views are recycled through a view holder kept
 * in each view's tag, and right-to-left alignment is applied only when a row is first inflated.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pk.meltatec.models.matchedJobModel.ExtraDetailJob;
import pk.meltatec.models.matchedJobModel.MatchedJob;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class ExtraDetailAdapter extends BaseAdapter {
    private Activity activity;
    private final List<ExtraDetailJob> details;
    private MatchedJob job;

    public ExtraDetailAdapter(Activity activity, List<ExtraDetailJob> detailList) {
        this.activity = activity;
        this.details = detailList;
        this.job = job;
    }

    /**
     * Looks up the two text views once per inflated row, so recycled rows can skip findViewById
     * entirely.
     */
    private ExtraDetailViewHolder createHolder(View v) {
        ExtraDetailViewHolder holder = new ExtraDetailViewHolder();
        holder.titleView = (TextView) v.findViewById(R.id.tv_title);
        holder.detailView = (TextView) v.findViewById(R.id.tv_detail);
        return holder;
    }

    @Override
    public ExtraDetailJob getItem(int position) {
        // Returns null when no list was given; getCount then reports zero, so a list view never
        // asks for an item in that case.
        ExtraDetailJob item = null;
        if (details != null) {
            item = details.get(position);
        }
        return item;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (details != null) {
            count = details.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id does not follow an entry if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ExtraDetailViewHolder holder;
        ExtraDetailJob item = getItem(position);
        // A new row is inflated against the parent without attaching it, so the parent's layout
        // params apply; its holder goes into the tag for later reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.job_requirement_extra_detail_item,
                    parent, false);
            holder = createHolder(v);
            v.setTag(holder);
            // Gravity is set only for newly inflated rows; a recycled row keeps the alignment it
            // was given when it was created.
            if (Navigator.isRtl()) {
                holder.titleView.setGravity(Gravity.RIGHT);
                holder.detailView.setGravity(Gravity.RIGHT);
            }
        } else {
            v = convertView;
            holder = (ExtraDetailViewHolder) v.getTag();
        }
        // Text is rebound on every call, for new and recycled rows alike, so a reused row never
        // shows a previous entry's label or value.
        holder.titleView.setText(item.getLabel());
        holder.detailView.setText(item.getValue());
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class ExtraDetailViewHolder {
        public TextView titleView;
        public TextView detailView;
    }
}
