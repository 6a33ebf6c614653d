/*
 * Holds the degree types whose parent is the chosen degree level, reloaded from the dictionary on
 * each setDegreeLevelId. Until then, and after a null or empty id, the list holds only the
 * placeholder.
 */
package app.adapters;

import android.content.Context;

import java.util.ArrayList;

import app.spinner.DictionarySpinnerAdapter;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.DataDictionary;
import sync.DictionaryQuery;

/**
 * Degree types of one degree level; empty (placeholder only) until a level is set.
 */
public class DegreeTypeAdapter extends DictionarySpinnerAdapter {

    private String degreeLevelId = "";

    public DegreeTypeAdapter(Context context) {
        super(context, new ArrayList<DataDictionary>(), context.getString(R.string.select));
    }

    public String getDegreeLevelId() {
        return degreeLevelId;
    }

    public void setDegreeLevelId(String degreeLevelId) {
        // Null is stored as "", so getDegreeLevelId never returns null and the empty check below
        // covers both.
        this.degreeLevelId = degreeLevelId == null ? "" : degreeLevelId;
        setItems(this.degreeLevelId.equals("") ? new ArrayList<DataDictionary>()
                : DictionaryQuery.queryByTypeAndParent(getContext(), "degreeType", this.degreeLevelId));
    }
}
