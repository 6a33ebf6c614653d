/*
 * Handles the positive button of the self-diagnose dialog built by
 * LoginActivityMain.showSelfDiagnoseDialog. It shows a spinner the user cannot cancel, deletes the
 * app's databases through the owner, and logs the session key with the provider and emails. It
 * then hands the spinner to DiagnoseDoneRunnable after a delay.
 */
package pk.meltatec.seeker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import app.core.UserSession;

class DiagnoseClickListener implements DialogInterface.OnClickListener {
    final LoginActivityMain owner;
    final BaseActivity activity;
    final String provider;
    final String email;
    final String normalizedEmail;

    @Override
    public void onClick(final DialogInterface dialog, final int n) {
        final ProgressDialog progressDialog = new ProgressDialog(this.owner.getSelf());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(this.owner.getString(R.string.self_diagnose_inprogress));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        this.owner.deleteDatabases();
        Navigator.logMessage("SA3", UserSession.getInstance(this.activity).getSessionKey() + " - " + this.provider + " - " + this.email + " - " + this.normalizedEmail + " - self diagnose done");
        // The no-argument Handler binds to the calling thread's looper. For a dialog click that is
        // the main thread, so the follow-up runs there after 2000 ms.
        new Handler().postDelayed(new DiagnoseDoneRunnable(this, progressDialog), 2000L);
    }

    DiagnoseClickListener(final LoginActivityMain owner, final BaseActivity activity, final String provider, final String email, final String normalizedEmail) {
        this.owner = owner;
        this.activity = activity;
        this.provider = provider;
        this.email = email;
        this.normalizedEmail = normalizedEmail;
    }
}
