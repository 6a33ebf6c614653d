/*
 * Backs a list of education entries, one row each, showing institution, degree and an icon for
 * incomplete entries. The adapter holds the caller's list itself, so addEducation,
 * removeEducationAt and removeEducation change that list and then call notifyDataSetChanged to
 * redraw. addEducation also re-sorts by year through sortByYear. When built with clickable false,
 * tapping a row opens AddEducationFragment for that entry in the activity's fragment_place
 * container.
 */
package app.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.companies.AddEducationFragment;
import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;

public class EducationAdapter extends BaseAdapter {
    private Activity activity;
    private List<UserEdu> educations;
    /**
     * Rows get the edit click listener only while this is false. The two-argument constructor
     * passes false.
     */
    private final boolean clickable;

    public EducationAdapter(Activity activity, List<UserEdu> education) {
        this(activity, education, false);
    }

    /**
     * Inserts at index 0 and then sorts the whole list by year, so the new entry moves to its
     * year's place instead of staying on top.
     */
    public void addEducation(UserEdu education) {
        educations.add(0, education);
        sortByYear();
        notifyDataSetChanged();
    }

    /**
     * Position indexes the list directly. An index outside 0..size-1 makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeEducationAt(int position) {
        educations.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that is equal by equals. If none matches, the list is unchanged
     * but the view is still notified.
     */
    public void removeEducation(UserEdu education) {
        educations.remove(education);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EducationHolder holder;

        // A new row is inflated and its child views are looked up once into a holder kept on the
        // view tag. Recycled views reuse that holder, and their alignment was fixed by
        // Navigator.isRtl when they were inflated.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.row_educatin, parent, false);

            holder = new EducationHolder();

            holder.incompleteIcon = (ImageView) convertView.findViewById(R.id.ivIncomplete);
            holder.universityName = (TextView) convertView.findViewById(R.id.edu_name);
            holder.degree = (TextView) convertView.findViewById(R.id.edu_degree);

            if (Navigator.isRtl()) {
                holder.universityName.setGravity(Gravity.RIGHT);
                holder.degree.setGravity(Gravity.RIGHT);
            } else {
                holder.universityName.setGravity(Gravity.LEFT);
                holder.degree.setGravity(Gravity.LEFT);
            }

            convertView.setTag(holder);
        } else {
            holder = (EducationHolder) convertView.getTag();
        }

        // The listener captures this call's position and is set again on every bind, so a recycled
        // view opens the entry it now shows.
        if (!this.clickable)
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserEdu selectedEdu = (UserEdu) educations.get(position);
                Fragment addEduFragment = AddEducationFragment.newInstance(selectedEdu, position);
                FragmentManager manager = activity.getFragmentManager();
                // The edit fragment is added over fragment_place and pushed on the back stack as
                // editEducation, so Back removes it.
                manager.beginTransaction().add(R.id.fragment_place, addEduFragment).addToBackStack("editEducation").commit();

                if(activity instanceof ProfileActivity) {
                    ((ProfileActivity) activity).setNavigationEnabled(true);
                }
            }
        });

        final EducationHolder finalHolder = holder;
        // When called on the main thread, runOnUiThread runs the block at once, so the row is
        // filled before getView returns.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                finalHolder.universityName.setText(educations.get(position).getEduUniversityName());
                finalHolder.degree.setText(educations.get(position).getEduTitle());

                if (educations.get(position).isComplete()) {
                    finalHolder.incompleteIcon.setVisibility(View.GONE);
                } else {
                    finalHolder.incompleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        return convertView;
    }

    public EducationAdapter(Activity activity, List<UserEdu> education, boolean clickable) {
        this.activity = activity;
        this.educations = education;
        this.clickable = clickable;
    }

    public class EducationHolder {

        TextView universityName;
        TextView degree;
        ImageView incompleteIcon;

    }

    /**
     * Sorts ascending by numeric year, for example 2010 before 2015. An empty year compares equal
     * to any entry. A non-empty year that is not an integer makes Integer.parseInt throw
     * NumberFormatException out of Collections.sort.
     */
    public void sortByYear() {
        Collections.sort(educations, new Comparator<UserEdu>() {

            @Override
            public int compare(UserEdu arg0, UserEdu arg1) {
                if (arg0.getEduYear().equalsIgnoreCase("") || arg1.getEduYear().equalsIgnoreCase("")) {
                    return 0;
                } else if (Integer.parseInt(arg0.getEduYear()) < Integer.parseInt(arg1.getEduYear())) {
                    return -1;
                } else if (Integer.parseInt(arg0.getEduYear()) > Integer.parseInt(arg1.getEduYear())) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public int getCount() {
        return educations.size();
    }

    @Override
    public Object getItem(int position) {
        return educations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever entries are added, removed or
        // re-sorted.
        return position;
    }

}
