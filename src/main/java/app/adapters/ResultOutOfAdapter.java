package app.adapters;

import android.content.Context;

import java.util.ArrayList;

import app.spinner.DictionarySpinnerAdapter;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.DataDictionary;

/**
 * "Out of" values of an education result. Starts empty; the caller sets the percentage, grade or
 * GPA list with setItems when the result type changes.
 */
public class ResultOutOfAdapter extends DictionarySpinnerAdapter {

    public ResultOutOfAdapter(Context context) {
        super(context, new ArrayList<DataDictionary>(), context.getString(R.string.select));
    }
}
