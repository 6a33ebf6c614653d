/*
 * Lists skills in a ListView, each with a checkbox, a name and a level spinner, and writes the
 * user's choices straight back into the Skill objects of the list it was given. A checked skill
 * has skill_status "true" and shows its level spinner. The spinner's chosen index 1–3 is stored as
 * rate "1"–"3". getSkills returns that same list, so callers read the results from it.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.AddSkillModel.Skill;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class SkillAdapter2 extends BaseAdapter {

    private Activity activity;
    private Context context;
    private List<Skill> skills;

    public SkillAdapter2(Activity activity,List<Skill> skills) {

        this.activity = activity;
        this.context=activity;
        this.skills = skills;
    }

    @Override
    public int getCount() {
        if (skills == null)
            return 0;

        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Every call inflates a new row and builds a new holder and spinner adapter; convertView
        // is ignored, so rows are never recycled and listeners are attached fresh each time.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.job_skill_single_item, parent, false);
		final SkillViewHolder holder = new SkillViewHolder();

        holder.checkBox = (CheckBox) view.findViewById(R.id.cb_is_skill);
        holder.nameView = (TextView) view.findViewById(R.id.tv_skill_name);
        holder.levelSpinner = (Spinner) view.findViewById(R.id.sp_level);
        holder.levelLayout = (LinearLayout) view.findViewById(R.id.ll_sp_level);

        // The level area starts hidden with INVISIBLE, which keeps its space, and is shown again
        // below for checked skills.
        holder.levelLayout.setVisibility(View.INVISIBLE);

        if (Navigator.isRtl())
            holder.nameView.setGravity(Gravity.RIGHT);
        // Index 0 is a placeholder, so a spinner index of 1–3 equals the stored rate number.
        List<String> statusList = new ArrayList<>();
        statusList.add(context.getString(R.string.select_one));
        statusList.add(context.getString(R.string.beginner));
        statusList.add(context.getString(R.string.intermediate));
        statusList.add(context.getString(R.string.expert));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_centered_withoutbg, statusList);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_employer);
        holder.levelSpinner.setAdapter(dataAdapter);

        Skill skill = skills.get(position);
        holder.nameView.setText(skill.getSkill_name());

        if (skill.getCheck_box_visibility())
            holder.checkBox.setVisibility(View.VISIBLE);
        else
            holder.checkBox.setVisibility(View.INVISIBLE);

        // The status is compared as text, ignoring case; any value other than "true" leaves the
        // box unchecked and the level area hidden.
        if(skill.getSkill_status().equalsIgnoreCase("true")){
            holder.checkBox.setChecked(true);
            holder.levelLayout.setVisibility(View.VISIBLE);
        }
        else{
            holder.checkBox.setChecked(false);
            holder.levelLayout.setVisibility(View.INVISIBLE);
        }

        // Rates other than "1"–"3" leave the spinner on the placeholder at index 0.
        if(skill.getRate().equalsIgnoreCase("1"))
            holder.levelSpinner.setSelection(1);
        else if(skill.getRate().equalsIgnoreCase("2"))
            holder.levelSpinner.setSelection(2);
        else if(skill.getRate().equalsIgnoreCase("3"))
            holder.levelSpinner.setSelection(3);

        holder.levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

                // Index 0 is ignored, so selecting the placeholder never clears a stored rate.
                if(arg2==1){
                    Skill s = skills.get(position);
                    s.setRate("1");
                }
                else if(arg2==2){
                    Skill s = skills.get(position);
                    s.setRate("2");
                }
                else if(arg2==3){
                    Skill s = skills.get(position);
                    s.setRate("3");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Checking sets the status and moves the spinner to beginner; the spinner listener then
        // stores rate "1", replacing any earlier rate. Unchecking hides the level area but leaves
        // the rate unchanged.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    // The final position is captured at bind time, and the list entry at that
                    // position is edited when the box is toggled.
                    Skill s = skills.get(position);
                    s.setSkill_status("true");
                    holder.levelLayout.setVisibility(View.VISIBLE);
                    holder.levelSpinner.setSelection(1);
                }
                else{
                    Skill s = skills.get(position);
                    s.setSkill_status("false");
                    holder.levelLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        return view;
    }

    /**
     * Returns the same list object that the listeners edit, not a copy.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public class SkillViewHolder{
        CheckBox checkBox;
        TextView nameView;
        Spinner levelSpinner;
        LinearLayout levelLayout;
    }
}
