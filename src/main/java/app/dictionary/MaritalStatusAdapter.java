package app.dictionary;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Marital statuses from the data dictionary.
 */
public class MaritalStatusAdapter extends DictionarySpinnerAdapter {

    public MaritalStatusAdapter(Context context) {
        super(context, "MaritalStatus");
    }
}
