/*
 * Spinner of the dictionary's "Industry" rows, shown after the localized select placeholder at
 * position 0.
 */
package app.dictionary;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Industries from the data dictionary.
 */
public class IndustryAdapter extends DictionarySpinnerAdapter {

    public IndustryAdapter(Context context) {
        super(context, "Industry");
    }
}
