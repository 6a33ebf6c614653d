/*
 * Spinner of the dictionary rows of type "WorkExp1", shown after the localized select placeholder.
 */
package app.dictionary;

import android.content.Context;

import app.spinner.DictionarySpinnerAdapter;

/**
 * Years-of-experience ranges from the data dictionary.
 */
public class WorkExperienceAdapter extends DictionarySpinnerAdapter {

    public WorkExperienceAdapter(Context context) {
        super(context, "WorkExp1");
    }
}
