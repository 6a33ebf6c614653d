/*
 * Shows a user's work experiences as rows with job title, company, logo, duration and an
 * incomplete marker, over a list that the adapter edits in place. addExperience inserts and then
 * re-sorts newest first through sortExperiences, and the remove methods delete by index or by
 * object. Each of these changes calls notifyDataSetChanged so the list redraws. When the adapter
 * is built with editable false, tapping a row opens AddExperienceFragment for that entry and index
 * in the fragment_place container.
 */
package app.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.companies.AddExperienceFragment;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;

public class ExperienceAdapter extends BaseAdapter {

    private List<UserExp> experiences;
    private Activity activity;
    /**
     * Defaults to false through the two-argument constructor; only when it is false do rows get
     * the tap-to-edit listener.
     */
    private final boolean editable;

    public ExperienceAdapter(Activity activity, List<UserExp> experiences) {
        this(activity, experiences, false);
    }

    public ExperienceAdapter(Activity activity, List<UserExp> experiences, boolean editable) {
        this.activity = activity;
        this.experiences = experiences;
        this.editable = editable;
    }

    public void addExperience(UserExp experience) {
        // Insert position 0 is provisional, since sortExperiences reorders the whole list right
        // after.
        experiences.add(0, experience);
        sortExperiences();
        notifyDataSetChanged();
    }

    public void removeExperienceAt(final int position) {
        // Removes by index; the position must lie in 0..size-1 or List.remove throws.
        experiences.remove(position);
        notifyDataSetChanged();
    }

    public void removeExperience(UserExp experience) {
        // Relies on UserExp equality; if no element matches, the list is unchanged but observers
        // are still notified.
        experiences.remove(experience);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return experiences.size();
    }

    @Override
    public Object getItem(int i) {
        return experiences.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExperienceHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_company, parent, false);

            holder = new ExperienceHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.comp_position);
            holder.incompleteIcon = (ImageView) convertView.findViewById(R.id.ivIncomplete);
            holder.logoView = (ImageView) convertView.findViewById(R.id.edu_image);
            holder.companyView = (TextView) convertView.findViewById(R.id.comp_name);
            holder.durationView = (TextView) convertView.findViewById(R.id.comp_duration);

            if (Navigator.isRtl()) {
                holder.titleView.setGravity(Gravity.RIGHT);
                holder.companyView.setGravity(Gravity.RIGHT);
                holder.durationView.setGravity(Gravity.RIGHT);
            } else {
                holder.titleView.setGravity(Gravity.LEFT);
                holder.companyView.setGravity(Gravity.LEFT);
                holder.durationView.setGravity(Gravity.LEFT);
            }

            convertView.setTag(holder);
        } else {
            holder = (ExperienceHolder) convertView.getTag();
        }

        // Set again on each bind so a recycled row always opens the entry it currently shows.
        if (!editable)
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddExperienceFragment addExperienceFragment = AddExperienceFragment.newInstance(experiences.get(position), position);
                    activity.getFragmentManager().beginTransaction()
                            .add(R.id.fragment_place, addExperienceFragment, "editExperience")
                            .addToBackStack("editExperience").commit();
                    // Navigation is enabled only when the host is a ProfileActivity; other
                    // activities skip this step.
                    if (activity instanceof ProfileActivity)
                        ((ProfileActivity) activity).setNavigationEnabled(true);
                }
            });

        // getView runs on the UI thread, where runOnUiThread executes the runnable immediately, so
        // the row is filled before it is returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.titleView.setText(experiences.get(position).getJobTitle());
                if (experiences.get(position).isComplete())
                    holder.incompleteIcon.setVisibility(View.GONE);
                else
                    holder.incompleteIcon.setVisibility(View.VISIBLE);
                // Example: start "2018-01" with end "present" shows formatMonthYear("2018-01"), "
                // - " and the present string; an empty start shows only the present string.
                if (experiences.get(position).getJobEnd().equalsIgnoreCase("present")) {
                    if (experiences.get(position).getJobStart().equals(""))
                        holder.durationView.setText(activity.getString(R.string.present));
                    else
                        holder.durationView.setText(
                                Navigator.formatMonthYear(experiences.get(position).getJobStart())
                                        + " - " + activity.getString(R.string.present));
                } else if (experiences.get(position).getJobStart().equals("")) {
                    // With an end date but no start, only the formatted end date is shown.
                    holder.durationView.setText(Navigator.formatMonthYear(experiences.get(position).getJobEnd()));
                } else {
                    holder.durationView.setText(
                            Navigator.formatMonthYear(experiences.get(position).getJobStart())
                                    + " - " + Navigator.formatMonthYear(experiences.get(position).getJobEnd()));
                }
                holder.companyView.setText(experiences.get(position).getJobCompany());
                Navigator.loadImageForType(experiences.get(position).getCompanyLogo(), holder.logoView, "company");
            }
        });
        return convertView;
    }

    public void sortExperiences() {
        // newest first: ongoing jobs, then by end year and month ("year-month")
        Collections.sort(experiences, new Comparator<UserExp>() {
            @Override
            public int compare(UserExp u1, UserExp u2) {
                // Ongoing jobs ("present", in any case) sort before all dated ones and tie with
                // each other.
                if (u1.getJobEnd().equalsIgnoreCase("present") && u2.getJobEnd().equalsIgnoreCase("present")) {
                    return 0;
                } else if (u2.getJobEnd().equalsIgnoreCase("present")) {
                    return +1;
                } else if (u1.getJobEnd().equalsIgnoreCase("present")) {
                    return -1;
                } else if (Integer.parseInt(u1.getJobEnd().split("-")[0]) > Integer.parseInt(u2.getJobEnd().split("-")[0])) {
                    return -1;
                } else if (Integer.parseInt(u1.getJobEnd().split("-")[0]) < Integer.parseInt(u2.getJobEnd().split("-")[0])) {
                    return +1;
                } else if (Integer.parseInt(u1.getJobEnd().split("-")[1]) > Integer.parseInt(u2.getJobEnd().split("-")[1])) {
                    return -1;
                } else if (Integer.parseInt(u1.getJobEnd().split("-")[1]) < Integer.parseInt(u2.getJobEnd().split("-")[1])) {
                    return +1;
                } else
                    return 0;
            }
        });
    }

    public class ExperienceHolder {
        ImageView logoView;
        ImageView incompleteIcon;
        TextView companyView, titleView, durationView;
    }
}
