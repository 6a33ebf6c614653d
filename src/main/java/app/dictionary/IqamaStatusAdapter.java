package app.dictionary;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Iqama (residency) statuses from the data dictionary.
 */
public class IqamaStatusAdapter extends DictionarySpinnerAdapter {

    public IqamaStatusAdapter(Context context) {
        super(context, "IqamaStatus");
    }
}
