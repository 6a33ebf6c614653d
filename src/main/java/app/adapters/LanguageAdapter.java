/*
 * Shows a profile's languages in a ListView, one row per Languages entry, with its name and a
 * level name resolved by Navigator.getLanguageLevelName. Rows are recycled through a holder kept
 * in each view's tag. The text is set inside a Runnable posted through the ProfileActivity's
 * runOnUiThread.
 */
package app.adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pk.meltatec.models.profileModel.Languages;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;

public class LanguageAdapter extends BaseAdapter {

    private ProfileActivity activity;
    private List<Languages> languages;

    public LanguageAdapter(ProfileActivity activity,
            List<Languages> languages) {
        this.activity = activity;
        this.languages = languages;
    }

    public class LanguageViewHolder {
        TextView nameView;
        TextView levelView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        LanguageViewHolder holder;

        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.row_langauge,
                    parent, false);
            holder = new LanguageViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.lanName);
            holder.levelView = (TextView) view.findViewById(R.id.lanLevel);
            // In right-to-left layouts the name moves to the right edge and the level to the left,
            // mirroring the row.
            if (Navigator.isRtl()) {
                holder.levelView.setGravity(Gravity.LEFT);
                holder.nameView.setGravity(Gravity.RIGHT);
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LanguageViewHolder) view.getTag();
        }

        // A final copy is needed because the anonymous Runnable can only capture effectively final
        // locals.
        final LanguageViewHolder viewHolder = holder;

        // getView runs on the main thread, where Activity.runOnUiThread executes the Runnable
        // immediately, so the text is set before the view is returned.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                viewHolder.nameView.setText(languages.get(position)
                        .getLang_name());

                viewHolder.levelView.setText(Navigator.getLanguageLevelName(activity,languages.get(position)
                        .getLang_level()));

            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

}
