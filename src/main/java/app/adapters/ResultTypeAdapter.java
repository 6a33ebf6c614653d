package app.adapters;

import android.content.Context;

import java.util.Arrays;

import app.spinner.DictionarySpinnerAdapter;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.DataDictionary;

/**
 * Education result type. The ids are sent as they are and compared by AddEducationFragment.
 */
public class ResultTypeAdapter extends DictionarySpinnerAdapter {

    public ResultTypeAdapter(Context context) {
        super(context, Arrays.asList(new DataDictionary("Percentage", "Percentage"),
                new DataDictionary("GPA", "GPA"), new DataDictionary("Grade", "Grade")), context.getString(R.string.select));
    }
}
