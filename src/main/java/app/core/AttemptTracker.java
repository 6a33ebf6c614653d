package app.core;

import android.content.Context;

/**
 * All state is packed into one stored int. Bits 0-3 are a counter (0-15), 0x10 and 0x20 are flags,
 * and 0x40 locks every method. No method here clears 0x40.
 */
public class AttemptTracker {
    public static void increment(Context context) {
        int count = AppPreferences.getInstance(context).getFeedbackDialogCount();
        if((count & 0x40) == 0x40) //lock bit
            return;

        // the counter in the low four bits wraps, the flag bits stay as they were
        count = ((count + 1) & 0x0F) | (count & 0x70);
        AppPreferences.getInstance(context).setFeedbackDialogCount(count);
    }

    public static void reset(Context context) {
        int count = AppPreferences.getInstance(context).getFeedbackDialogCount();
        if((count & 0x40) == 0x40) //lock bit
            return;
        // The counter restarts at 1, not 0, and the flags are kept.
        count = (count & 0x70) | 1;
        AppPreferences.getInstance(context).setFeedbackDialogCount(count);
    }

    public static boolean tryAttempt(Context context) {
        int count = AppPreferences.getInstance(context).getFeedbackDialogCount();
        if((count & 0x40) == 0x40) //lock bit
            return false;

        // The first call only sets 0x20 and refuses.
        if((count & 0x20) != 0x20) {
            AppPreferences.getInstance(context).setFeedbackDialogCount(count | 0x20); //set flag 0x20
            return false;
        }

        // The threshold is 10 until 0x10 is set, then 5. Example: stored 0x2A (counter 10) becomes
        // 0x30 and the call returns true.
        if((count & 0x10) != 0x10) {
            if((count & 0x0F) < 10) //needs at least 10 counted attempts
                return false;
            count |= 0x10;
            AppPreferences.getInstance(context).setFeedbackDialogCount(count);
        }

        if((count & 0x0F) < 5) //needs at least 5 counted attempts
            return false;

        AppPreferences.getInstance(context).setFeedbackDialogCount(count & 0x70); //reset counter, keep flags
        return true;
    }

    public static void lockOut(Context context) {
        // Replaces the whole value, discarding the counter and both flags.
        AppPreferences.getInstance(context).setFeedbackDialogCount(0x40); //set lock bit
    }
}
