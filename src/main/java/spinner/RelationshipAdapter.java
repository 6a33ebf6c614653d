package spinner;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Relationships to the person asked for a recommendation, from the data dictionary. A "%s" in a
 * relationship's text is replaced with that person's name.
 */
public class RelationshipAdapter extends DictionarySpinnerAdapter {

    private String userName = "";

    public RelationshipAdapter(Context context) {
        super(context, "Relationship");
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyDataSetChanged();
    }

    @Override
    public String getText(int position) {
        String text = super.getText(position);
        return text == null ? "" : text.replace("%s", userName);
    }
}
