package app.adapters;

import android.content.Context;

import java.util.Arrays;

import app.spinner.DictionarySpinnerAdapter;
import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.DataDictionary;

/**
 * Education result status. The ids are sent as they are and compared by AddEducationFragment.
 */
public class ResultStatusAdapter extends DictionarySpinnerAdapter {

    public ResultStatusAdapter(Context context) {
        super(context, Arrays.asList(new DataDictionary("Complete", "Complete"),
                new DataDictionary("In-Complete", "In-Complete")), context.getString(R.string.select));
    }
}
