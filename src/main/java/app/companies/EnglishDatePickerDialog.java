package app.companies;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Locale;

/**
 * Date picker that sets the default Locale to English while it is open and puts the earlier one
 * back when it is dismissed.
 */
public class EnglishDatePickerDialog extends DatePickerDialog {
    private Locale previousLocale;


    /**
     * @param callback how the parent is notified that the date is set
     * @param year     the initial year of the dialog
     * @param monthOfYear     the initial month of the dialog
     * @param dayOfMonth the initial day of the dialog
     * @return a new instance
     */
    public static EnglishDatePickerDialog newInstance(DatePickerDialog.OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        EnglishDatePickerDialog ret = new EnglishDatePickerDialog();
        ret.initialize(callback, year, monthOfYear, dayOfMonth);
        return ret;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved before the override so onDismiss can restore it. onDismiss relies on onCreate
        // having run first.
        previousLocale = Locale.getDefault();
        Locale engLocale = new Locale("en");
        Locale.setDefault(engLocale);
        Configuration config = new Configuration();
        config.locale = engLocale;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Locale.setDefault(previousLocale);
        Configuration config = new Configuration();
        config.locale = previousLocale;
    }
}
