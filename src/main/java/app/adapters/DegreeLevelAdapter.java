package app.adapters;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Degree levels from the data dictionary.
 */
public class DegreeLevelAdapter extends DictionarySpinnerAdapter {

    public DegreeLevelAdapter(Context context) {
        super(context, "DegreeLevel");
    }
}
