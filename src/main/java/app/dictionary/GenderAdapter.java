/*
 * Spinner of the dictionary's "Gender" rows, shown after the localized select placeholder.
 */
package app.dictionary;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Genders from the data dictionary.
 */
public class GenderAdapter extends DictionarySpinnerAdapter {

    public GenderAdapter(Context context) {
        super(context, "Gender");
    }
}
