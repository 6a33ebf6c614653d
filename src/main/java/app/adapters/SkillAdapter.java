/*
 * Lists skills with their level, endorsement count and endorsement message, plus an action icon.
 * The icon's image and click meaning depend on the mode string: "add_skills", "profile_skills" or
 * any other value. The host activity must implement SkillActionListener because the constructor
 * casts it, and icon clicks reach it as "delete", "add" or "endorsed" with the skill and its
 * position. addSkill and removeSkill change the caller's list in place and redraw.
 */
package app.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pk.meltatec.models.profileModel.Skill;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import callbacks.SkillActionListener;

public class SkillAdapter extends BaseAdapter {

    private Activity activity;
    private List<Skill> skills;
    String mode;
    SkillActionListener listener;
    private String yearsSuffix, yearSuffix;

    public SkillAdapter(Activity activity, List<Skill> skills, String mode) {
        this.activity = activity;
        this.skills = skills;
        this.mode = mode;
        // The cast throws ClassCastException when the activity does not implement
        // SkillActionListener.
        this.listener = (SkillActionListener) activity;

        this.yearSuffix = " " + activity.getString(R.string.year);
        this.yearsSuffix = " " + activity.getString(R.string.years);
    }

    /**
     * The skill is inserted at index 0 with no sorting, so it appears first.
     */
    public void addSkill(Skill skill) {
        skills.add(0, skill);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that is equal by equals. An absent skill leaves the list
     * unchanged.
     */
    public void removeSkill(Skill skill) {
        skills.remove(skill);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SkillHolder holder;

        // A new row is inflated against parent without being attached, and its views are cached in
        // a holder on the tag. Gravity follows Navigator.isRtl at inflation time.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.card_middle_endoresment_item, parent, false);

            holder = new SkillHolder();

            holder.actionIcon = (ImageView) convertView.findViewById(R.id.iv_add_or_endorse);
            holder.endorsementMsg = (TextView) convertView.findViewById(R.id.tv_endorsement_msg);
            holder.endorsementCount = (TextView) convertView.findViewById(R.id.tvCount);
            holder.endorsementText = (TextView) convertView.findViewById(R.id.tvDot);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.skillName = (TextView) convertView.findViewById(R.id.tvSkill);

            if (Navigator.isRtl()) {
                holder.skillName.setGravity(Gravity.RIGHT);
                holder.endorsementMsg.setGravity(Gravity.RIGHT);
            } else {
                holder.skillName.setGravity(Gravity.LEFT);
                holder.endorsementMsg.setGravity(Gravity.LEFT);
            }

            convertView.setTag(holder);
        } else {
            holder = (SkillHolder) convertView.getTag();
        }

        final SkillHolder finalHolder = holder;
        // When called on the main thread, runOnUiThread runs this at once, so the row is complete
        // when getView returns. The block and the click listener inside it both capture position.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Padding is zeroed on every bind, overriding whatever the layout gives ll_parent.
                finalHolder.container.setPadding(0, 0, 0, 0);
                // In profile mode the rate is blanked on the model itself on every bind, so the
                // rate branches below never run there. For example, a skill with rate "2" and
                // count "5" shows its name, the endorsement label and 5.
                if (mode.equalsIgnoreCase("profile_skills")) {
                    skills.get(position).setRate("");
                }
                // These three text views are cleared first, so a recycled row never keeps old text
                // when name, rate or count is null.
                finalHolder.skillName.setText("");
                finalHolder.endorsementText.setText("");
                finalHolder.endorsementCount.setText(" ");
                // All three values must be non-null for any text to be set. A skill with a null
                // count shows no name even when name and rate exist.
                if (skills.get(position).getSkillName() != null && skills.get(position).getRate() != null && skills.get(position).getEndorsement_count() != null) {

                    // A name with rate and count shows "(level) " plus the endorsement label and
                    // the count. A name with rate only shows "(level) " with a blank count. A name
                    // with count only shows the label and the count. A name alone clears both. An
                    // empty name leaves the views cleared.
                    if (!skills.get(position).getSkillName().equalsIgnoreCase("") && !skills.get(position).getRate().equalsIgnoreCase("") && !skills.get(position).getEndorsement_count().equalsIgnoreCase("")) {
                        finalHolder.skillName.setText(skills.get(position).getSkillName());
                        // Both branches build the same text: the level name from
                        // Navigator.getSkillLevelName in parentheses, a space and the endorsement
                        // label.
                        if (skills.get(position).getRate().equals("1")) {
                            finalHolder.endorsementText.setText("(" + Navigator.getSkillLevelName(activity, skills.get(position).getRate()) + ") " + activity.getResources().getString(R.string.dot_endorsement_public_profile));
                        } else {
                            finalHolder.endorsementText.setText("(" + Navigator.getSkillLevelName(activity, skills.get(position).getRate()) + ") " + activity.getResources().getString(R.string.dot_endorsement_public_profile));
                        }
                        finalHolder.endorsementCount.setText(skills.get(position).getEndorsement_count());
                    } else if (!skills.get(position).getSkillName().equalsIgnoreCase("") && !skills.get(position).getRate().equalsIgnoreCase("")) {
                        finalHolder.skillName.setText(skills.get(position).getSkillName());
                        finalHolder.endorsementText.setText("(" + Navigator.getSkillLevelName(activity, skills.get(position).getRate()) + ") ");
                        finalHolder.endorsementCount.setText(" ");
                    } else if (!skills.get(position).getSkillName().equalsIgnoreCase("") && !skills.get(position).getEndorsement_count().equalsIgnoreCase("")) {
                        finalHolder.skillName.setText(skills.get(position).getSkillName());
                        finalHolder.endorsementText.setText(activity.getResources().getString(R.string.dot_endorsement_public_profile));
                        finalHolder.endorsementCount.setText(skills.get(position).getEndorsement_count());
                    } else if (!skills.get(position).getSkillName().equalsIgnoreCase("")) {
                        finalHolder.skillName.setText(skills.get(position).getSkillName());
                        finalHolder.endorsementText.setText("");
                        finalHolder.endorsementCount.setText(" ");
                    }

                }

                // A null or empty message falls back to the no-endorsement string.
                if (skills.get(position).getEndorsement_msg() != null && !skills.get(position).getEndorsement_msg().equalsIgnoreCase(""))
                    finalHolder.endorsementMsg.setText(skills.get(position).getEndorsement_msg());
                else
                    finalHolder.endorsementMsg.setText(activity.getResources().getString(R.string.no_endorsement_receive_profile));

                // add_skills shows a cross with a divider. The other modes show the accept icon
                // when isEndorsement is true and the add icon otherwise, and only profile_skills
                // keeps the divider visible.
                if (mode.equalsIgnoreCase("add_skills")) {
                    finalHolder.actionIcon.setImageResource(R.drawable.cross);
                    finalHolder.divider.setVisibility(View.VISIBLE);
                } else if (mode.equalsIgnoreCase("profile_skills")) {

                    if (skills.get(position).isEndorsement())
                        finalHolder.actionIcon.setImageResource(R.drawable.accapet_request);
                    else
                        finalHolder.actionIcon.setImageResource(R.drawable.add);

                    finalHolder.divider.setVisibility(View.VISIBLE);
                } else {

                    if (skills.get(position).isEndorsement())
                        finalHolder.actionIcon.setImageResource(R.drawable.accapet_request);
                    else
                        finalHolder.actionIcon.setImageResource(R.drawable.add);
                    finalHolder.divider.setVisibility(View.INVISIBLE);
                }

                // A new listener replaces the old one on every bind, so a recycled icon reports
                // the skill now shown at this position.
                finalHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // add_skills always reports "delete". In the other modes, isEndorsement
                        // true reports "add" and false reports "endorsed".
                        if (mode.equalsIgnoreCase("add_skills")) {
                            if (listener != null) {
                                listener.onSkillAction(skills.get(position), position, "delete");
                            }
                        } else {

                            if (skills.get(position).isEndorsement()) {

                                if (listener != null) {
                                    listener.onSkillAction(skills.get(position), position, "add");
                                }

                            } else {
                                if (listener != null) {
                                    listener.onSkillAction(skills.get(position), position, "endorsed");
                                }
                            }
                        }
                    }
                });
            }
        });

        return convertView;
    }

    public class SkillHolder {
        TextView skillName;
        TextView endorsementMsg;
        ImageView actionIcon;
        TextView endorsementCount;
        TextView endorsementText;
        View divider;
        LinearLayout container;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so the count reflects what addSkill and removeSkill
        // have done.
        return skills.size();
    }

    @Override
    public Object getItem(int arg0) {
        return skills.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, so it shifts when addSkill inserts at the front.
        return arg0;
    }

}
