/*
 * Lists a profile's websites by name and URL inside a ProfileActivity. Each row caches its two
 * text views in a WebsiteHolder tag. Tapping any row opens AddWebsiteFragment with the whole
 * website list in the fragment_place container and enables the activity's navigation.
 */
package app.adapters;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.companies.AddWebsiteFragment;
import pk.meltatec.models.profileModel.Website;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;

public class WebsitesAdapter extends BaseAdapter {

    private ProfileActivity activity;
    private List<Website> websites;

    public WebsitesAdapter(ProfileActivity activity, List<Website> websites) {
        this.activity = activity;
        this.websites = websites;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return websites == null ? 0 : websites.size();
    }

    @Override
    public Object getItem(int i) {
        return websites.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when entries move.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WebsiteHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_website, parent, false);

            holder = new WebsiteHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.websiteName);
            holder.urlView = (TextView) convertView.findViewById(R.id.websiteUrl);
            // LEFT is set first and replaced by RIGHT under RTL, so every freshly inflated row
            // gets an explicit alignment.
            holder.nameView.setGravity(Gravity.LEFT);
            holder.urlView.setGravity(Gravity.LEFT);

            if (Navigator.isRtl()) {
                holder.nameView.setGravity(Gravity.RIGHT);
                holder.urlView.setGravity(Gravity.RIGHT);
            }

            convertView.setTag(holder);
        } else {
            holder = (WebsiteHolder) convertView.getTag();
        }
        // runOnUiThread runs at once on the UI thread, so the texts are set before the row is
        // returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The name is parsed as HTML, so markup in it is rendered; the URL is shown as
                // plain text.
                holder.nameView.setText(Html.fromHtml(websites.get(position).getWebsites()));
                holder.urlView.setText(websites.get(position).getWebUrl());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The fragment receives the full list, not the tapped entry, whichever row was
                // tapped.
                AddWebsiteFragment f = AddWebsiteFragment.newInstance(websites);
                activity.getFragmentManager().beginTransaction()
                        .add(R.id.fragment_place, f).addToBackStack("editWebsite").commit();
                activity.setNavigationEnabled(true);
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    public class WebsiteHolder {
        TextView nameView, urlView;
    }
}
