/*
 * Builds a scrollable page from its arguments: the job title in bold, the company, the location,
 * then one checkbox per entry of the comma-separated skills argument. Each checkbox shows a skill
 * name and keeps the skill id as its tag. Apply joins the tags of the ticked boxes with commas,
 * broadcasts them as "updateSkillList" limited to this app's package, and pops this screen. The
 * host activity must extend BaseActivity for that pop.
 */
package app.companies;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import interfaces.TitledFragment;

import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.R;

/**
 * Shown before applying to a job that asks for skills: the user ticks the job's nice-to-have
 * skills they have. Apply broadcasts "updateSkillList" with the ids of the ticked skills joined by commas,
 * which the job screen underneath sends with the application, and closes this screen.
 */
public class JobSkillsFragment extends Fragment implements TitledFragment {

    /**
     * The skill checkboxes in display order, read by the Apply button.
     */
    private final List<CheckBox> skillBoxes = new ArrayList<>();

    public static JobSkillsFragment newInstance(String title, String company, String city, String country, String skills) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("company", company);
        args.putString("city", city);
        args.putString("country", country);
        args.putString("skills", skills);
        JobSkillsFragment fragment = new JobSkillsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        parent.addView(view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // 16dp is converted to pixels for the screen density, so at density 2.0 the padding is
        // 32px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        addText(content, args.getString("title")).setTypeface(null, Typeface.BOLD);
        addText(content, args.getString("company"));
        // City alone when country is "", otherwise "city, country", for example "Lahore,
        // Pakistan".
        addText(content, args.getString("country").equals("") ? args.getString("city") : args.getString("city") + ", " + args.getString("country"));
        // Blank entries, for example from a trailing comma, are skipped, so "12_3_Java,,7_1_SQL,"
        // gives two boxes.
        for (String skill : args.getString("skills").split(",")) {
            if (skill.trim().equals(""))
                continue;
            // each skill is "id_rate_name": the name is shown, the id is sent
            String[] parts = skill.trim().split("_");
            CheckBox box = new CheckBox(getActivity());
            // The last underscore piece is shown and the first is kept as the id, so "12_3_Java"
            // shows Java with tag "12". An entry without "_" is both name and id.
            box.setText(parts[parts.length - 1]);
            box.setTag(parts[0]);
            content.addView(box);
            skillBoxes.add(box);
        }

        Button applyButton = new Button(getActivity());
        applyButton.setText(R.string.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder skills = new StringBuilder();
                for (CheckBox box : skillBoxes) {
                    if (box.isChecked())
                        skills.append(skills.length() > 0 ? "," : "").append(box.getTag());
                }
                Intent update = new Intent("updateSkillList");
                // setPackage limits delivery to receivers in this app.
                update.setPackage(getActivity().getPackageName());
                update.putExtra("skillList", skills.toString());
                getActivity().sendBroadcast(update);
                ((BaseActivity) getActivity()).popSupportBackStackSafely();
            }
        });
        content.addView(applyButton);

        ScrollView root = new ScrollView(getActivity());
        root.setBackgroundColor(getResources().getColor(R.color.white));
        // A clickable root takes the taps, so they do not reach the job screen underneath.
        root.setClickable(true);
        root.addView(content);
        // The title is set on each view creation, so coming back here restores it.
        updateTitle();
        return root;
    }

    @Override
    public void updateTitle() {
        if (getActivity() != null)
            getActivity().setTitle(getString(R.string.apply_job));
    }
}
