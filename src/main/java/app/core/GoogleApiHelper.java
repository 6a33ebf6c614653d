/*
 * Manages Google sign-in through a GoogleApiClient that is built in the constructor and tied to
 * the activity's lifecycle. startSignIn launches the sign-in screen under signInRequestCode. The
 * hosting activity must forward its onActivityResult here: results for that code are logged, and
 * results for a second request code are reported to the SignInCallback as success or error. A
 * suspended connection is reconnected immediately.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import app.callbacks.SignInCallback;
import pk.meltatec.models.GPlusProfileModel;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;

public class GoogleApiHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private Activity activity;
    private GoogleApiClient apiClient;
    private GPlusProfileModel profile;
    /**
     * Two codes separate the sign-in result from a second activity flow whose outcome goes to
     * resultListener.
     */
    private int signInRequestCode, callbackRequestCode;

    private String pendingToken;
    private boolean signInRequested;

    private SignInCallback resultListener;

    /**
     * Without a listener, results under the callback code are dropped.
     */
    public GoogleApiHelper(BaseActivity activity, int signInRequestCode, int callbackRequestCode) {
        this(activity, null, signInRequestCode, callbackRequestCode);
    }

    public GoogleApiHelper(BaseActivity activity, SignInCallback resultListener, int signInRequestCode, int callbackRequestCode) {
        // Must come first, because it stores the activity that startSignIn launches from.
        buildClient(activity);
        setResultListener(resultListener);
        setSignInRequestCode(signInRequestCode);
        setCallbackRequestCode(callbackRequestCode);
        profile = new GPlusProfileModel();
    }

    /**
     * Logs the outcome of a sign-in attempt.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Navigator.logDebug("RetrieveAccessToken", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            result.getSignInAccount();
        }
    }

    /**
     * Toggles the connection: a connected client is disconnected, and otherwise it starts
     * connecting. signInRequested is set in both cases.
     */
    public void connect() {
        signInRequested = true;
        if (apiClient.isConnected())
            apiClient.disconnect();
        else {
            pendingToken = "";
            apiClient.connect();
        }
    }

    public void onSignInComplete(){
    }

    public void onSignOutComplete() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in code is checked first, so if both codes are equal the callback branch never
        // runs.
        if (requestCode == signInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == callbackRequestCode) {
            if (resultListener != null) {
                // RESULT_OK reports success, RESULT_CANCELED reports nothing, and any other code
                // reports an error.
                if (resultCode == BaseActivity.RESULT_OK)
                    resultListener.onResultOk();
                else if (resultCode == BaseActivity.RESULT_CANCELED)
                    ;
                else
                    resultListener.onResultError();
            }
        }
    }

    public void buildClient(BaseActivity activity) {
        this.activity = activity;
        // Requests the listed scopes and the email address on top of the default sign-in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"), new Scope("profile"),
                        new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestEmail()
                .build();
        // enableAutoManage connects the client when the activity starts and disconnects it when
        // the activity stops. It also routes unresolved connection failures to this object.
        apiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public void startSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        activity.startActivityForResult(signInIntent, signInRequestCode);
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

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        apiClient.connect();
    }
}
