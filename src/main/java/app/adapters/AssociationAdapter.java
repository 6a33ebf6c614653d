/*
 * Builds a fixed list of dropdown rows from a user's experience and education entries: a prompt
 * row first, then, for each non-empty list, a bold header followed by one row per entry. Each Item
 * carries a type (1 for a header, 0 for any other row), the entry's id, its label and the model
 * class it came from, so a caller reading getItem can tell which list a choice belongs to. getView
 * draws the closed row and getDropDownView the open list. isEnabled keeps headers from being
 * chosen.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.models.profileModel.UserEdu;
import pk.meltatec.models.profileModel.UserExp;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class AssociationAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private TextView nameView;
    private List<Item> items;

    public class Item {
        public int type;     // 1 marks a section header, 0 any other row.
        /**
         * Entry id from getExpID or getEduID; empty for the prompt and header rows.
         */
        public String id;
        public String label;

        /**
         * UserExp.class or UserEdu.class for entry rows and Object.class for the prompt and
         * headers, so the two entry kinds can be told apart.
         */
        public Class itemClass;

        Item(int type, String id, String label, Class itemClass) {
            this.type = type;
            this.id = id;
            this.label = label;
            this.itemClass = itemClass;
        }
    }

    public AssociationAdapter(Activity activity, List<UserExp> experiences, List<UserEdu> educations) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        items = new ArrayList<Item>();

        init();

        // The prompt is always at index 0, which getView and getDropDownView test with i == 0.
        // With one experience and no education the list is prompt, "Experience" header, "Title at
        // Company", so getCount gives 3.
        items.add(new Item(0, "", activity.getString(R.string.choose_any_one), Object.class));

        if (experiences != null && experiences.size() > 0) {
            items.add(new Item(1, "", activity.getString(R.string.experience), Object.class));
            for (UserExp experience : experiences) {
                // The label joins the job title and company with the localized "at" string.
                items.add(new Item(0, experience.getExpID(), experience.getJobTitle() + " " + activity.getString(R.string.at) + " " + experience.getJobCompany(), UserExp.class));
            }
        }

        if (educations != null && educations.size() > 0) {
            items.add(new Item(1, "", activity.getString(R.string.education), Object.class));
            for (UserEdu education : educations) {
                items.add(new Item(0, education.getEduID(), education.getEduTitle(), UserEdu.class));
            }
        }
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.association_dropdown_item, viewGroup, false);

        // The nameView field is replaced on each call and only ever points at the last row drawn.
        nameView = (TextView) view.findViewById(R.id.name);
        if (Navigator.isRtl())
            nameView.setGravity(Gravity.RIGHT);
        else nameView.setGravity(Gravity.LEFT);

        Item item = getItem(i);

        switch (item.type) {
            case 0:
                // Entry rows after the prompt get a left padding of twice the right padding, which
                // indents them under their header. The prompt keeps the layout's padding.
                if (i != 0) {
                    nameView.setPadding(nameView.getPaddingRight() * 2, nameView.getPaddingTop(), nameView.getPaddingRight(),
                            nameView.getPaddingBottom());
                }
                nameView.setTypeface(null, Typeface.NORMAL);
                break;
            case 1:
                nameView.setTypeface(null, Typeface.BOLD);
                break;
        }
        nameView.setText(item.label);
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.association_item, viewGroup, false);

        nameView = (TextView) view.findViewById(R.id.name);

        // Position 0 is the prompt, so it gets the lighter grey and reads as a placeholder rather
        // than a choice.
        if (i == 0)
            nameView.setTextColor(nameView.getResources().getColor(R.color.semi_gray_seeker));
        else nameView.setTextColor(nameView.getResources().getColor(R.color.gray_seeker));

        if (Navigator.isRtl())
            nameView.setGravity(Gravity.RIGHT);
        else nameView.setGravity(Gravity.LEFT);
        nameView.setText(getItem(i).label);
        return view;
    }

    private void init() {
    }

    @Override
    public Item getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        Item item = getItem(position);
        return item.type != 1;
    }
}
