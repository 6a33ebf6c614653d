/*
 * Shows a profile's projects as rows with an image and a title, and opens AddProjectFragment to
 * edit a project when its row is tapped. addProject and the remove methods change the list passed
 * in by the activity and refresh the view. sortProjects puts ongoing projects first, then newer
 * dates. Each image view records the URL it was last asked to load under the ivProject tag key, so
 * a recycled row can skip a reload and a late result for another project can be dropped.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.companies.AddProjectFragment;
import pk.meltatec.models.profileModel.UserProject;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ProjectListAdapter extends BaseAdapter {

    private ProfileActivity activity;
    private List<UserProject> projects;

    public ProjectListAdapter(ProfileActivity activity, List<UserProject> projects) {
        this.activity = activity;
        this.projects = projects;
    }


    /**
     * Inserted at the front before sorting; Collections.sort is stable, so the new project ends up
     * ahead of any project that compares equal to it.
     */
    public void addProject(UserProject project) {
        projects.add(0, project);
        sortProjects();
        this.notifyDataSetChanged();
    }

    /**
     * The index must be in range, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeProjectAt(int index) {
        projects.remove(index);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first equal element and notifies even when nothing matched.
     */
    public void removeProject(UserProject project) {
        projects.remove(project);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ProjectViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_project, parent, false);
            holder = new ProjectViewHolder();
            holder.projectImage = (ImageView) convertView.findViewById(R.id.ivProject);
            holder.placeHolder = (ImageView) convertView.findViewById(R.id.ivPlaceHolder);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvProjectTitle);

            if (Navigator.isRtl()) {
                holder.titleView.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(holder);

        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }

        final UserProject project = projects.get(position);
        // Set again on every bind so the tap opens the project and position of this bind, not
        // those of the row's earlier use. The same "editExperience" name serves as the fragment
        // tag and the back-stack entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddProjectFragment addProjectFragment = AddProjectFragment.newInstance(project, position);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_place, addProjectFragment, "editExperience")
                        .addToBackStack("editExperience")
                        .commit();
                activity.setNavigationEnabled(true);
            }
        });

        final ProjectViewHolder finalHolder = holder;
        // A load starts only for a non-empty URL when the view has no drawable, has no or an empty
        // URL tag, or is tagged with a different URL. A view already showing this URL is left as
        // it is.
        if (!project.getImageUrl().equals("") && (holder.projectImage.getDrawable() == null || holder.projectImage.getTag(R.id.ivProject) == null || holder.projectImage.getTag(R.id.ivProject).equals("") || !holder.projectImage.getTag(R.id.ivProject).equals(project.getImageUrl()))) {
            // The old picture is cleared, and the placeholder covers the view until the loader
            // reports completion.
            holder.projectImage.setImageDrawable(activity.getResources().getDrawable(R.color.transparent));
            holder.projectImage.setTag(R.id.ivProject, project.getImageUrl());
            holder.placeHolder.setVisibility(View.VISIBLE);
            holder.projectImage.setVisibility(View.INVISIBLE);
            // Runs before displayImage so the shared Navigator.displayImageOptions it reads are
            // prepared.
            Navigator.setRoundImageOptions();
            Navigator.imageLoader.displayImage(project.getImageUrl(), holder.projectImage, Navigator.displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String s, View view, FailReason reason) {
                    finalHolder.placeHolder.setVisibility(View.VISIBLE);
                    finalHolder.projectImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingStarted(String s, View view) {
                    finalHolder.placeHolder.setVisibility(View.VISIBLE);
                    finalHolder.projectImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Show the image only if the view still belongs to this project's URL
                    if (s.equals(project.getImageUrl()) && view.getTag(R.id.ivProject) != null && view.getTag(R.id.ivProject).equals(project.getImageUrl())) {
                        finalHolder.placeHolder.setVisibility(View.INVISIBLE);
                        finalHolder.projectImage.setVisibility(View.VISIBLE);
                    } else {
                        // A result that arrives for another URL is wiped, and the tag is cleared
                        // so the next bind of this view starts a fresh load.
                        if (view instanceof ImageView)
                            ((ImageView) view).setImageDrawable(activity.getResources().getDrawable(R.color.transparent));
                        view.setTag(R.id.ivProject, null);
                    }
                }
            });
        } else if (project.getImageUrl().equals("")) {
            holder.projectImage.setTag(R.id.ivProject, null);
            holder.projectImage.setImageDrawable(activity.getResources().getDrawable(R.color.transparent));
            holder.placeHolder.setVisibility(View.VISIBLE);
            holder.projectImage.setVisibility(View.INVISIBLE);
        }

        holder.titleView.setText(project.getProjectTitle());

        return convertView;
    }

    // Ongoing projects first, then by newest year/month of the start or end date
    public void sortProjects() {
        // Dates are split on "-", with index 0 read as the year and index 1 as the month. Two
        // ongoing projects compare by start date and two finished ones by end date, newest first.
        // For example, ongoing "2020-05" against ongoing "2020-11" has equal years, and 5 < 11
        // returns 1, so November sorts first. An empty or malformed date throws
        // NumberFormatException or ArrayIndexOutOfBoundsException.
        Collections.sort(projects, new Comparator<UserProject>() {
            @Override
            public int compare(UserProject project, UserProject project1) {
                if (project1.isPresent() && project.isPresent()) {
                    if (Integer.parseInt(project.getStartDate().split("-")[0]) > Integer.parseInt(project1.getStartDate().split("-")[0])) {
                        return -1;
                    } else if (Integer.parseInt(project.getStartDate().split("-")[0]) < Integer.parseInt(project1.getStartDate().split("-")[0])) {
                        return 1;
                    } else if (Integer.parseInt(project.getStartDate().split("-")[1]) > Integer.parseInt(project1.getStartDate().split("-")[1])) {
                        return -1;
                    } else if (Integer.parseInt(project.getStartDate().split("-")[1]) < Integer.parseInt(project1.getStartDate().split("-")[1])) {
                        return 1;
                    }
                    return 0;
                }

                // When only one of the two is ongoing, that one sorts first whatever its dates.
                if (project1.isPresent()) {
                    return 1;
                } else if (project.isPresent()) {
                    return -1;
                } else {
                    if (Integer.parseInt(project.getEndDate().split("-")[0]) > Integer.parseInt(project1.getEndDate().split("-")[0])) {
                        return -1;
                    } else if (Integer.parseInt(project.getEndDate().split("-")[0]) < Integer.parseInt(project1.getEndDate().split("-")[0])) {
                        return 1;
                    } else if (Integer.parseInt(project.getEndDate().split("-")[1]) > Integer.parseInt(project1.getEndDate().split("-")[1])) {
                        return -1;
                    } else if (Integer.parseInt(project.getEndDate().split("-")[1]) < Integer.parseInt(project1.getEndDate().split("-")[1])) {
                        return 1;
                    }
                }

                return 0;
            }
        });
    }

    /**
     * Kept in the row's tag so the three views are looked up only when a row is first inflated.
     */
    public class ProjectViewHolder {
        ImageView projectImage;
        ImageView placeHolder;
        TextView titleView;
    }
}
