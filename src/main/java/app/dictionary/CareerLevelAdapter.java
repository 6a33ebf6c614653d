package app.dictionary;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Career levels from the data dictionary.
 */
public class CareerLevelAdapter extends DictionarySpinnerAdapter {

    public CareerLevelAdapter(Context context) {
        super(context, "CareerLevel");
    }
}
