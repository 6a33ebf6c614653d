/*
 * Finishes the self-diagnose step two seconds after DiagnoseClickListener posts it: it dismisses
 * the spinner and stores selfDiagnose as "done", so a later unsynced login gets the not-prepared
 * dialog instead, then shows the clear-recent dialog.
 */
package pk.meltatec.seeker;

import android.app.ProgressDialog;

import app.core.AppPreferences;

class DiagnoseDoneRunnable implements Runnable {
    final DiagnoseClickListener listener;
    final ProgressDialog progressDialog;

    @Override
    public void run() {
        this.progressDialog.dismiss();
        AppPreferences.getInstance(this.listener.owner.getSelf()).setSelfDiagnose("done");
        this.listener.owner.showClearRecentDialog(this.listener.activity);
    }

    DiagnoseDoneRunnable(final DiagnoseClickListener listener, final ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }
}
