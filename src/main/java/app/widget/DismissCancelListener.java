package app.widget;

import android.content.DialogInterface;

/**
 * One callback for a dialog that closes: which is DISMISSED, or CANCELLED when the user backed out
 * of it (a cancel is followed by a dismiss).
 */
public interface DismissCancelListener extends DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

    int DISMISSED = 1;
    int CANCELLED = 2;

    void onDialogClosed(DialogInterface dialog, int which);

    @Override
    default void onDismiss(DialogInterface dialog) {
        onDialogClosed(dialog, DISMISSED);
    }

    @Override
    default void onCancel(DialogInterface dialog) {
        onDialogClosed(dialog, CANCELLED);
    }
}
