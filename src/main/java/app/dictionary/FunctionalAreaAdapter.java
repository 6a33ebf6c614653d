/*
 * Spinner of the data dictionary's "Department" rows, shown after the localized select placeholder
 * at position 0.
 */
package app.dictionary;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Functional areas: the data dictionary's departments.
 */
public class FunctionalAreaAdapter extends DictionarySpinnerAdapter {

    public FunctionalAreaAdapter(Context context) {
        super(context, "Department");
    }
}
