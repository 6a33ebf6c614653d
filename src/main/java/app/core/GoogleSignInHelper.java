/*
 * Runs Google sign-in through a GoogleSignInClient that asks for an ID token, email and profile.
 * signIn signs out first and then starts the account picker. The hosting activity must pass its
 * onActivityResult here, where the returned account is copied into one reused GPlusProfileModel
 * and handed to the ProfileCallback. Results under a separate callback request code go to the
 * SignInCallback as success or error.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import interfaces.ProfileCallback;
import app.callbacks.SignInCallback;
import pk.meltatec.models.GPlusProfileModel;
import pk.meltatec.seeker.R;

public class GoogleSignInHelper {
    private GoogleSignInClient client;
    private GPlusProfileModel profile;
    private Activity activity;

    private int signInRequestCode, callbackRequestCode;
    private boolean signingOut;

    private SignInCallback resultListener;
    private ProfileCallback profileListener;

    public GoogleSignInHelper(Activity activity, int signInRequestCode, int callbackRequestCode) {
        this(activity, null, signInRequestCode, callbackRequestCode);
    }

    /**
     * attach runs first because it sets the activity and client that signIn uses.
     */
    public GoogleSignInHelper(Activity activity, SignInCallback resultListener, int signInRequestCode, int callbackRequestCode) {
        attach(activity);
        setResultListener(resultListener);
        setSignInRequestCode(signInRequestCode);
        setCallbackRequestCode(callbackRequestCode);
        profile = new GPlusProfileModel();
    }

    /**
     * Reading account informations of current Google plus user signing in
     */
    private void handleAccount(GoogleSignInAccount acct) {
        try {
            new NoOpTask().execute();
            // A null account reports failure. A non-null one fills the shared profile and then
            // notifies the listener, so any profile reference a caller keeps changes on the next
            // sign-in.
            if (acct != null) {
                profile.setId("");
                profile.setFirstname(acct.getGivenName());
                profile.setLastname(acct.getFamilyName());
                profile.setEmail(acct.getEmail());
                // The photo URL is optional on the account, so null is stored when it is absent.
                profile.setPhoto(acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : null);
                // The access token slot holds the ID token, which is returned because attach
                // requested one.
                profile.setAccessToken(acct.getIdToken());
                if (getProfileListener() != null) getProfileListener().onProfileReceived(profile);

            } else if (getProfileListener() != null) {
                getProfileListener().onProfileFailed();
            }
        } catch (Exception e) {
            // Any exception while copying account data is also reported as a failure.
            if (getProfileListener() != null) getProfileListener().onProfileFailed();
            Log.e("RetrieveAccessToken", "Exception: ", e);
        }
    }

    public void signIn() {
        signingOut = false;
        // Signing out first clears the cached account so the picker appears again; the returned
        // task is not awaited.
        client.signOut();
        Intent signInIntent = client.getSignInIntent();
        activity.startActivityForResult(signInIntent, signInRequestCode);
    }

    public void signOut() {
        signingOut = true;
        client.signOut();
    }

    public void onSignInComplete(){
    }

    public void onSignOutComplete() {
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == signInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled. That path is
                // only logged, and no profile callback fires.
                GoogleSignInAccount acct = task.getResult(ApiException.class);
                handleAccount(acct);
            } catch (ApiException e) {
                Log.w("RetrieveAccessToken", "Google sign in failed", e);
            }
        } else if (requestCode == callbackRequestCode) {
            if (resultListener != null) {
                // OK reports success, cancelled reports nothing, and any other result code reports
                // an error.
                if (resultCode == Activity.RESULT_OK) {
                    resultListener.onResultOk();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // cancelled: nothing to report
                } else resultListener.onResultError();
            }
        }
    }

    public void attach(Activity activity) {
        this.activity = activity;
        // requestIdToken needs the server's web client ID, which is read from a string resource.
        String DEFAULT_WEB_CLIENT_ID = activity.getString(R.string.default_web_client_id_fa);
        client = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DEFAULT_WEB_CLIENT_ID)
                .requestEmail()
                .requestProfile()
                .build());
    }

    public ProfileCallback getProfileListener() {
        return profileListener;
    }

    public void setProfileListener(ProfileCallback profileListener) {
        this.profileListener = profileListener;
    }

    public void setResultListener(SignInCallback resultListener) {
        this.resultListener = resultListener;
    }

    public void setSignInRequestCode(int signInRequestCode) {
        this.signInRequestCode = signInRequestCode;
    }

    public void setCallbackRequestCode(int callbackRequestCode) {
        this.callbackRequestCode = callbackRequestCode;
    }
}
