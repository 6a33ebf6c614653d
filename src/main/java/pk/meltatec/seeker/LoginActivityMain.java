/*
 * Runs the login screen and turns each sign-in route into one POST to the login REST function:
 * email and password, a Facebook token, a Google profile from GoogleSignInHelper, or a Mobile
 * Connect id_token. The Facebook callback, the Google profile callbacks and the activity results
 * set loginType and the matching fields, then call performLogin or loginWithMobileConnect, which
 * give an ApiRequestTask this class as listener. onRequestSucceeded stores the returned user,
 * settings, facets, survey and rating alarm before opening MainLandingActivity. onRequestFailed
 * maps error codes to snack bars or to dialogs that link a social account to an existing email
 * login. From the fourth attempt on, sign-in first passes a reCAPTCHA check, and while the local
 * database is not synced the self-diagnose and not-prepared dialogs replace the normal flow.
 */
package pk.meltatec.seeker;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import app.core.AppPreferences;
import app.core.AttemptTracker;
import app.core.CrashReporter;
import app.core.GoogleSignInHelper;
import app.core.SettingsLoader;
import app.core.UserSession;
import com.rey.material.app.SimpleDialog;

import com.rey.material.app.DialogFragment;

import params.RequestParam;
import cache.CacheManager;
import facets.storage.FacetsStore;
import facets.storage.FacetsChildStore;

import interfaces.ProfileCallback;
import interfaces.SafetyNetApiService;
import app.callbacks.SignInCallback;
import interfaces.SnackBarProvider;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pk.meltatec.models.DynamicFieldsModel.QuestionAwnserModel;
import pk.meltatec.models.GPlusProfileModel;
import pk.meltatec.models.HeartBeatModel.EventFest;
import pk.meltatec.models.HeartBeatModel.HeartBeatModel;
import pk.meltatec.models.HeartBeatModel.HeartBeatModelResp;
import pk.meltatec.models.SaftyNetApiModel.SafetyNetApiModel;

import analytics.AnalyticsTracker;
import com.google.gson.Gson;

/**
 * Login screen: sign in with email and password, through Facebook or through Google.
 */
public class LoginActivityMain extends BaseActivity implements ResponseListener, SignInCallback, ProfileCallback, SnackBarProvider {
    private static final String TAG = "LoginActivityMain";

    // UI references
    EditText passwordField;
    EditText userNameField;
    Boolean loginFlag = Boolean.FALSE;
    /**
     * Selects the login route: "" for email and password, "fbLogin" for Facebook, "liLogin" for
     * Google. performLogin, onRequestFailed and onRequestSucceeded all branch on it, and
     * clearLoginState sets it back to "".
     */
    String loginType = "";
    private GoogleSignInHelper socialLoginHelper;
    private CallbackManager callbackManager;
    private String facebookId;
    private ViewGroup blockViewLayout;
    static final String[] readPermissions = new String[]{"profile"};
    SnackBar snackBar;
    private String facebookEmail = "";
    /**
     * Wait dialog shared by the Facebook callback, performLogin and verifySafetyNet; each assigns
     * it before use. performLogin called with showProgressDialog false hands whatever dialog this
     * already holds to the ApiRequestTask.
     */
    private Dialog progressDialog;
    private HeartBeatModel heartBeatModel;
    /**
     * True while the Google or Mobile Connect linking dialog is up; onProfileReceived checks it,
     * so a late Google profile does not start another login behind an open dialog.
     */
    private boolean dialogOpen;
    /**
     * Per-screen UserSession whose id token is cleared in onCreate. A non-empty token after that
     * comes from the Mobile Connect sign-in and steers onRequestFailed toward the Mobile Connect
     * dialog.
     */
    UserSession mobileConnectManager;
    // Safety net variables
    private SafetyNetApiService safetyNetService;
    /**
     * Built in onCreate only to create safetyNetService.
     */
    private Retrofit retrofitClient;
    /**
     * Email and password as typed on the latest attempt, recorded before validation. lastEmail
     * prefills the dialogs for error code 5 and is passed to SettingsLoader.hasFeature after an
     * accepted login.
     */
    private String lastEmail = null;
    private String lastPassword = null;
    /**
     * The email after SettingsLoader.passThrough. Together with loginEmail and loginProvider it is
     * only handed to the unsynced-database dialogs, which write it to their log lines.
     */
    private String normalizedEmail = "";
    /**
     * Identifier sent with a social or Mobile Connect login; for Mobile Connect it holds the id
     * token itself.
     */
    private String loginEmail = "";
    /**
     * Set to loginType for the social routes and to "MobileConnect" when an id token travels with
     * an email login; a plain email login leaves the previous value.
     */
    private String loginProvider = "";

    private AlarmManager alarmManager;
    /**
     * Pending intent from Navigator.getRatingPendingIntent, fired by the alarm that
     * onRequestSucceeded schedules for a pending rating.
     */
    private PendingIntent alarmPendingIntent;
    /**
     * Set in onCreate and cleared by onStart the first time it sees the fromRegisterActivity
     * extra, so the Google sign-out there happens at most once per activity instance.
     */
    private boolean firstStart;
    /**
     * Raised by every performLogin call, even ones rejected for empty fields or no network. At 3
     * or more, the sign-in button and the keyboard Done action go through reCAPTCHA. Example:
     * three presses with empty fields see 0, 1 and 2, and the fourth press sees 3 and asks for
     * reCAPTCHA.
     */
    private int loginAttempts = 0;

    /**
     * Last Google profile from GoogleSignInHelper, null until onProfileReceived runs. performLogin
     * reads it for liLogin, and the Google linking dialog reads it for prefill and registration
     * extras.
     */
    GPlusProfileModel gPlusProfile;

    Button signInButton;
    LinearLayout googleButton;
    ImageView facebookButton;
    Button showHidePasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the system recreated this screen; instead of restoring it, the
        // app restarts. super.onCreate still runs, because an Activity that skips it throws on
        // creation.
        if (savedInstanceState != null) {
            super.onCreate(null);
            Navigator.restartApp(this);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        firstStart = true;
        // Retrofit client for the reCAPTCHA verify call in verifySafetyNet; Gson converts its JSON
        // replies into SafetyNetApiModel.
        retrofitClient = new Retrofit.Builder()
                .baseUrl(" https://www.google.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        safetyNetService = retrofitClient.create(SafetyNetApiService.class);
        // Portrait only, keyboard hidden initially
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.login_screen);
        blockViewLayout = (ViewGroup) findViewById(R.id.vgBlockViewIntraction);
        // Facebook results arrive through onActivityResult, which forwards every result to this
        // manager so that the LoginButton callback below fires.
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        showHidePasswordButton = (Button) findViewById(R.id.btn_show_hide_password);
        showHidePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePasswordVisibility();
            }
        });
        // Read permissions come from a resource array, while the Graph request below asks only for
        // id and email.
        String[] userPermissions = getResources().getStringArray(R.array.facebook_permissions);
        loginButton.setReadPermissions(userPermissions);
        // Callback for the hidden Facebook LoginButton, which facebookButton triggers. Cancel and
        // error both hide the blocking overlay and reset the Facebook state.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                blockViewLayout.setVisibility(View.INVISIBLE);
                clearLoginState();
            }

            @Override
            public void onError(FacebookException exception) {
                blockViewLayout.setVisibility(View.INVISIBLE);
                clearLoginState();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The wait dialog goes into the shared field, so performLogin, called with
                // showProgressDialog false, passes this same dialog to the request task. A null
                // dialog stops the flow before the Graph request is made.
                progressDialog = Navigator.showWaitDialog(getSelf(), "");
                if (progressDialog == null) return;
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // On a Graph error the dialog is closed, the error text is shown
                                // and the Facebook state is reset. On success, id and email are
                                // copied only when the response holds them, so a user without a
                                // shared email keeps the empty email that clearLoginState set.
                                if (response.getError() == null) {
                                    try {
                                        if (response.getJSONObject().has("id")) {
                                            facebookId = response.getJSONObject().getString("id");
                                        }
                                        if (response.getJSONObject().has("email")) {
                                            facebookEmail = response.getJSONObject().getString("email");
                                        }
                                        loginType = "fbLogin";
                                        // The text fields are passed along, but with loginType
                                        // fbLogin and useRzEmail false, performLogin adds no
                                        // email/password pair: only the Facebook id, token and
                                        // email are sent.
                                        performLogin(userNameField.getText().toString(), passwordField.getText().toString(), false, false);
                                    } catch (JSONException e) {
                                        // Dismisses only when the dialog is showing and its owner
                                        // activity exists and is not finishing, since dismissing a
                                        // dialog whose window is gone can throw.
                                        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() != null && !progressDialog.getOwnerActivity().isFinishing()) {
                                            progressDialog.dismiss();
                                        }
                                        Log.e(TAG, "Exception: ", e);
                                        clearLoginState();
                                    }
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() != null && !progressDialog.getOwnerActivity().isFinishing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(getSelf(), "" + response.getError(), Toast.LENGTH_LONG).show();
                                    clearLoginState();
                                }
                                // Runs after every outcome, so the overlay shown by facebookButton
                                // is hidden whether the login went ahead or failed.
                                blockViewLayout.setVisibility(View.INVISIBLE);
                            }
                        });
                // Limits the Graph me request to the id and email fields.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });

        // reset
        clearLoginState();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmPendingIntent = Navigator.getRatingPendingIntent(getApplicationContext());
        snackBar = (SnackBar) findViewById(R.id.main_sn);
        /* Social logins */
        socialLoginHelper = new GoogleSignInHelper(getSelf(), 102, 103);
        socialLoginHelper.setProfileListener(this);
        // setIdToken("") clears any id token left in the session, so errors are handled as
        // non-Mobile-Connect until request 110 brings a token.
        mobileConnectManager = new UserSession(this);
        mobileConnectManager.initialize("");
        mobileConnectManager.setIdToken("");

        // Sign-up is hidden while the local database is not synced; the same
        // SplashActivity.isDatabaseSynced check gates the request callbacks and onBackPressed.
        if (!SplashActivity.isDatabaseSynced(getSelf())) {
            findViewById(R.id.vgSignUp).setVisibility(View.INVISIBLE);
        }
        userNameField = (EditText) findViewById(R.id.et_user_name);
        passwordField = (EditText) findViewById(R.id.et_password);
        googleButton = (LinearLayout) findViewById(R.id.ivGoogle);
        facebookButton = (ImageView) findViewById(R.id.ivFacebook);

        // Done on the keyboard behaves like the sign-in button. Returning false leaves the event
        // unconsumed, so the editor also applies its default action.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (loginAttempts >= 3) {
                        verifyWithRecaptcha2();
                    } else {
                        loginWithMethod("");
                    }
                }
                return false;
            }
        });
        signInButton = (Button) findViewById(R.id.signIn);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginAttempts >= 3) {
                    verifyWithRecaptcha2();
                } else {
                    loginWithMethod("");
                }
            }
        });

        /* Social Login Action */
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GET_ACCOUNTS gates Google sign-in under request code 123. When the permission
                // has to be asked for, the answer arrives in onRequestPermissionsResult under the
                // same code.
                if (Navigator.checkPermission(getSelf(), Manifest.permission.GET_ACCOUNTS, permissionRequestCode, getString(R.string.grant_permission_google_accounts)))
                    socialLoginHelper.signIn();
            }
        });

        /* Social Login Action */
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Facebook state is cleared first so that no earlier id or email carries over. The
                // hidden LoginButton then starts the SDK flow, and the overlay blocks input until
                // the callback hides it.
                clearLoginState();
                loginButton.performClick();
                blockViewLayout.setVisibility(View.VISIBLE);
            }
        });
        // Mobile Connect, when the server has it on: the operator's sign-in answers request 110 with
        // the id_token and issuer in the session.
        View mobileConnectButton = findViewById(R.id.tvMobileConnect);
        // The button shows only when the stored preference is on; onRequestSucceeded refreshes
        // that preference from the server's app settings on each accepted login.
        mobileConnectButton.setVisibility(AppPreferences.getInstance(this).isMobileConnectOn() ? View.VISIBLE : View.GONE);
        mobileConnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MOBILE_CONNECT_SIGN_IN), 110);
            }
        });
        applyFieldGravity();
    }

    /** The operator's Mobile Connect sign-in, which stores the id_token and issuer it gets. */
    public static final String MOBILE_CONNECT_SIGN_IN = "mobileconnect.action.SIGN_IN";

    /**
     * Shared by the GET_ACCOUNTS check and onRequestPermissionsResult. A final int set from a
     * literal is a constant expression, which lets it serve as a case label.
     */
    private final int permissionRequestCode = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // Only the first result is checked because the Google flow asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    socialLoginHelper.signIn();
                } else {
                    showSnackBar(getString(R.string.permission_denied_accounts));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fromRegisterActivity sign-out happens only on the first start. Later starts, and
        // starts without the extra, call onSignInComplete.
        if (firstStart && getIntent() != null && getIntent().getBooleanExtra("fromRegisterActivity", false)) {
            firstStart = false;
            socialLoginHelper.signOut();
        } else {
            socialLoginHelper.onSignInComplete();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (socialLoginHelper != null) {
            socialLoginHelper.onSignOutComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result reaches the Facebook CallbackManager first, which ignores codes it does not
        // own. The switch then dispatches the Google and Mobile Connect codes.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 102:
            case 103:
                socialLoginHelper.onActivityResult(requestCode, resultCode, intent);
                break;
            // The Mobile Connect sign-in leaves its id token in the session. A non-empty token
            // starts loginWithMobileConnect, while an empty one counts as an error only when the
            // user did not cancel.
            case 110:
                String MCIDToken = mobileConnectManager.getIdToken();
                if (!MCIDToken.equals("")) {
                    loginWithMobileConnect();
                } else {
                    if (resultCode != Activity.RESULT_CANCELED) {
                        showSnackBar(getString(R.string.something_went_wrong));
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String requestName, String tag, Navigator.ApiRequest apiRequest, String response, String message, int errCode) {
        // With an unsynced database, every failure shows the not-prepared dialog, whatever the
        // error code.
        if (!SplashActivity.isDatabaseSynced(getSelf())) {
            showNotPreparedDialog(getSelf(), loginProvider, loginEmail, normalizedEmail);
            return;
        }
        String fallbackEmail = "";
        // Each coded branch needs a non-empty message. A coded failure with an empty message falls
        // to the last branch and shows server_unreachable. Example: errCode 4 with message "" ends
        // there, not in a linking dialog.
        if (errCode == 5 && !message.equals("")) {
            // For code 5 a Mobile Connect token takes precedence over loginType, and the dialogs
            // are prefilled with the email typed on the last attempt.
            if (!mobileConnectManager.getIdToken().equals("")) {
                showMobileConnectDialog(lastEmail, message);
            } else if (loginType.equals("fbLogin")) {
                showFacebookDialog(lastEmail, message);
            } else if (loginType.equals("liLogin")) {
                showGoogleDialog(lastEmail, message);
            } else {
                showSnackBar(message);
            }
        } else if (errCode == 4 && !message.equals("")) {
            if (loginType.equals("fbLogin")) {
                showFacebookDialog(facebookEmail, message);
            } else if (loginType.equals("liLogin")) {
                if (gPlusProfile != null && !gPlusProfile.getEmail().equals("")) {
                    fallbackEmail = gPlusProfile.getEmail();
                }
                showGoogleDialog(fallbackEmail, message);
            } else {
                showSnackBar(message);
            }
        } else if ((errCode == 3 || errCode == 6) && !message.equals("")) {
            if (!mobileConnectManager.getIdToken().equals("")) {
                showMobileConnectDialog("", message);
            } else if (loginType.equals("fbLogin")) {
                showFacebookDialog(null, message);
            } else if (loginType.equals("liLogin")) {
                showGoogleDialog(null, message);
            } else {
                showSnackBar(message);
            }
        } else if (errCode == 2 && !message.equals("")) {
            if (loginType.equals("fbLogin")) {
                clearLoginState();
            } else if (loginType.equals("liLogin")) {
                blockViewLayout.setVisibility(View.INVISIBLE);
                socialLoginHelper.signOut();
            }
            showSnackBar(message);
        } else {
            if (loginType.equals("fbLogin")) {
                clearLoginState();
            } else if (loginType.equals("liLogin")) {
                blockViewLayout.setVisibility(View.INVISIBLE);
                socialLoginHelper.signOut();
            }
            showSnackBar(getResources().getString(R.string.server_unreachable));
        }
    }

    @Override
    public void showSnackBar(String message) {
        // Hides the keyboard first so it does not cover the snack bar.
        Navigator.hideKeyboard(this);
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(message);
        snackBar.show();
    }

    @Override
    public void onProfileReceived(GPlusProfileModel profile) {
        gPlusProfile = profile;
        blockViewLayout.setVisibility(View.INVISIBLE);
        // An empty access token or an open linking dialog skips the automatic Google login; the
        // profile is stored either way for later dialogs.
        if (!profile.getAccessToken().equals("") && !dialogOpen) {
            loginWithMethod("liLogin");
        }
    }

    /**
     * Entry point for the sign-in button, the Done key, reCAPTCHA success and the Google
     * callbacks. It records the route and requests a new wait dialog for the attempt.
     */
    public void loginWithMethod(String loginType) {
        this.loginType = loginType;
        performLoginWithFields(userNameField.getText().toString(), passwordField.getText().toString(), false);
    }

    /**
     * Sends only the app identity, language and id token, with a local wait dialog instead of the
     * shared field. loginType is not changed, and the answer comes back to the same callbacks as
     * performLogin.
     */
    private void loginWithMobileConnect() {
        if (Navigator.isNetworkConnected(getSelf())) {
            Dialog progressLogin = Navigator.showWaitDialog(getSelf(), "");
            if (progressLogin == null) return;
            ArrayList<RequestParam> requestParam = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appKey", Navigator.clientKey);
                jsonObject.put("appId", Navigator.appId);
                jsonObject.put("lang", Navigator.getLanguage());
                jsonObject.put("id_token", mobileConnectManager.getIdToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
            apiRequest.method = "POST";
            apiRequest.function = getResources().getString(R.string.rest_login);
            apiRequest.getParams = requestParam;
            apiRequest.postParams = jsonObject;
            // Set to the login function name, the same way performLogin does before running its
            // task.
            Navigator.pendingGradeName = getResources().getString(R.string.rest_login);
            ApiRequestTask execute = new ApiRequestTask();
            execute.setDialog(progressLogin);
            execute.setListener(this);
            execute.requestTag = "";
            Navigator.runApiTask(execute, apiRequest);
        } else {
            showSnackBar(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Path for typed credentials; it always asks for its own wait dialog. With useRzEmail true, as
     * the Facebook and Google linking dialogs pass, the pair goes as rz_email and password next to
     * the social token.
     */
    private void performLoginWithFields(String rzEmail, String password, boolean useRzEmail) {
        performLogin(rzEmail, password, useRzEmail, true);
    }

    private void performLogin(String rzEmail, String password, boolean useRzEmail, boolean showProgressDialog) {
        // Counted and recorded before any validation, so rejected attempts still raise
        // loginAttempts and update lastEmail.
        loginAttempts++;
        lastEmail = rzEmail;
        lastPassword = password;
        String email = SettingsLoader.passThrough(rzEmail);
        // An empty email or password blocks only the email route; the social routes rely on their
        // tokens. Example: loginType "fbLogin" with both fields empty passes this check.
        if ((email.equals("") || password.equals("")) && !loginType.equals("liLogin") && !loginType.equals("fbLogin") && !loginType.equals("mConnect")) {
            showSnackBar(getString(R.string.email_password_missing));
            return;
        }
        normalizedEmail = email;
        if (!Navigator.isNetworkConnected(getSelf())) {
            showSnackBar(getResources().getString(R.string.network_not_available));
            return;
        }
        // When this is false, the caller has already shown a dialog and stored it in
        // progressDialog.
        if (showProgressDialog) {
            progressDialog = Navigator.showWaitDialog(getSelf(), "");
            if (progressDialog == null) return;
        }
        // appKey and appId are sent both as query parameters and in the JSON body.
        ArrayList<RequestParam> requestParam = new ArrayList<>();
        requestParam.add(new RequestParam("appKey", Navigator.clientKey));
        requestParam.add(new RequestParam("appId", Navigator.appId));
        boolean isEmailLogin = false;
        JSONObject jsonObject = new JSONObject();
        try {
            String mobileConnectIdToken = mobileConnectManager.getIdToken();
            jsonObject.put("appKey", Navigator.clientKey);
            jsonObject.put("appId", Navigator.appId);
            jsonObject.put("lang", Navigator.getLanguage());
            try {
                // The first install time is optional: a lookup failure is logged, and the request
                // goes on without it.
                jsonObject.put("installTime", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).firstInstallTime);
            } catch (Exception e) {
                Navigator.logException("LAM9", "FirstInstallTime", e);
            }
            if (loginType.equals("fbLogin")) {
                // Without a current Facebook access token, no request is sent.
                if (AccessToken.getCurrentAccessToken() == null)
                    return;
                jsonObject.put("fb_id", facebookId);
                jsonObject.put("fb_access_token", AccessToken.getCurrentAccessToken().getToken());
                jsonObject.put("email", facebookEmail);
                loginEmail = facebookEmail;
                loginProvider = loginType;
            } else if (loginType.equals("liLogin")) {
                jsonObject.put("gPlusId", gPlusProfile.getId());
                jsonObject.put("gPlus_token", gPlusProfile.getAccessToken());
                jsonObject.put("email", gPlusProfile.getEmail());
                loginEmail = gPlusProfile.getEmail();
                loginProvider = loginType;
            } else {
                // The email route also carries an id_token when Mobile Connect signed in earlier;
                // the attempt is then logged under provider "MobileConnect", with the token as
                // loginEmail.
                if (!mobileConnectIdToken.equals("")) {
                    jsonObject.put("id_token", mobileConnectManager.getIdToken());
                    loginEmail = mobileConnectManager.getIdToken();
                    loginProvider = "MobileConnect";
                }
                isEmailLogin = true;
            }
            // rz_email takes precedence. A linking dialog sends rz_email and password even on the
            // social routes, while the plain email and password are added only on the email route.
            if (useRzEmail) {
                jsonObject.put("rz_email", email);
                jsonObject.put("password", password);
            } else if (isEmailLogin) {
                jsonObject.put("email", email);
                jsonObject.put("password", password);
            }
            // The install referrer goes with every login until an accepted login clears it in
            // onRequestSucceeded.
            String referrer = AppPreferences.getInstance(getSelf()).getInstallReferrer();
            if (!referrer.equals("")) {
                jsonObject.put("installReferrer", referrer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Navigator.ApiRequest apiRequest = new Navigator.ApiRequest();
        apiRequest.method = "POST";
        apiRequest.function = getResources().getString(R.string.rest_login);
        apiRequest.getParams = requestParam;
        apiRequest.postParams = jsonObject;
        Navigator.pendingGradeName = getResources().getString(R.string.rest_login);
        ApiRequestTask execute = new ApiRequestTask();
        execute.setDialog(progressDialog);
        execute.setListener(this);
        execute.requestTag = "";
        // Only the parameter names are logged, the values hold the password and tokens
        Navigator.logDebug(getClass().getSimpleName(), "Execute: postParams:" + jsonObject.names());
        // The answer comes back asynchronously through onRequestSucceeded or onRequestFailed on
        // this listener.
        Navigator.runApiTask(execute, apiRequest);
    }

    /* Verify with reCAPTCHA through SafetyNet */
    private void verifyWithRecaptcha2() {
        // A connection is needed before asking for a reCAPTCHA token.
        if (!Navigator.isNetworkConnected(getSelf())) {
            showSnackBar(getResources().getString(R.string.network_not_available));
            return;
        }
        // The listeners are bound to this activity, so the Tasks API drops them when the activity
        // stops. On success the token goes to verifySafetyNet; on failure the exception message is
        // shown.
        SafetyNet.getClient(this).verifyWithRecaptcha(getResources().getString(R.string.Safety_net_site_key))
                .addOnSuccessListener(this, new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                        Navigator.logDebug(TAG, "Device Success");
                        verifySafetyNet(response.getTokenResult());
                        Navigator.logDebug(TAG, "reCaptcha Satus: " + "Success");
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Navigator.logDebug(TAG, "Device Failure");
                        showSnackBar(e.getMessage());
                    }
                });
    }


    /**
     * The parameter holds the reCAPTCHA token from the client. It is posted with the secret key
     * resource to the verify endpoint, and a passing verdict retries the email login with
     * loginType "".
     */
    private void verifySafetyNet(String secretKey) {
        progressDialog = Navigator.showWaitDialog(getSelf(), "");
        if (progressDialog == null) return;

        Navigator.logDebug(TAG, "Call SafteyNetApi");
        safetyNetService.verify(getResources().getString(R.string.Safety_net_secret_key), secretKey).enqueue(new Callback<SafetyNetApiModel>() {
            @Override
            public void onResponse(Call<SafetyNetApiModel> call, Response<SafetyNetApiModel> response) {
                if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() != null && !progressDialog.getOwnerActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
                Navigator.logDebug(TAG, "SafetyNetApi Success");
                // A missing body, as Retrofit gives for a non-2xx reply, shows a generic error. A
                // body with success false only closes the dialog.
                if (response.body() == null) {
                    showSnackBar(getString(R.string.something_went_wrong));
                    return;
                }
                Navigator.logDebug(TAG, "" + response.body().getSuccess());
                Navigator.logDebug(TAG, "" + response.body().getChallenge_ts());
                Navigator.logDebug(TAG, "" + response.body().getError_codes());
                Navigator.logDebug(TAG, "" + response.body().getApk_package_name());
                // A passing check calls loginWithMethod(""), which counts another attempt, so
                // later presses still go through reCAPTCHA.
                if (response.body().getSuccess()) {
                    Navigator.logDebug(TAG, "SafetyNetApi Success if");
                    loginWithMethod("");
                }
            }

            @Override
            public void onFailure(Call<SafetyNetApiModel> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() != null && !progressDialog.getOwnerActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
                Navigator.logDebug(TAG, "SafetyNetApi Failure");
                showSnackBar(t.getMessage());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void togglePasswordVisibility() {
        // The button label holds the state: a label equal to R.string.show means the password is
        // masked. The cursor is put back at the end because changing the transformation method
        // resets the selection.
        if (showHidePasswordButton.getText().equals(getString(R.string.show))) {
            showHidePasswordButton.setText(getString(R.string.hide));
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordField.setSelection(passwordField.length());
        } else {
            showHidePasswordButton.setText(getString(R.string.show));
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setSelection(passwordField.length());
        }
    }

    /**
     * Fetches the promotion image in the background and saves it privately as my_image.jpeg.
     * onRequestSucceeded starts it just before this activity finishes.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        private String tag = "DownloadImage";

        /**
         * Returns null when the URL cannot be opened or the bytes do not decode.
         */
        private Bitmap downloadBitmap(String url) {
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used.
            String urlOfImage = urls[0];
            Bitmap logo = downloadBitmap(urlOfImage);
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap etOtpBarCode) {
            // Runs on the main thread and uses the application context, so saving does not depend
            // on this activity still being open.
            saveBitmap(getApplicationContext(), etOtpBarCode, "my_image.jpeg");
        }
    }

    /**
     * Writes the bitmap as PNG into a private app file, replacing an earlier file of the same
     * name; the PNG format ignores the quality value. A null bitmap throws inside the try and,
     * like write errors, is only printed.
     */
    public void saveBitmap(Context context, Bitmap bitmap, String imageName) {
        try (FileOutputStream fos = context.openFileOutput(imageName, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestSucceeded(String response, String tag, Navigator.ApiRequest apiRequest, String requestName) {
        Gson parser = new Gson();
        // The whole reply is parsed as HeartBeatModelResp. An outer errCode other than "11" shows
        // server_unreachable and logs the code.
        HeartBeatModelResp heartBeatModelResp = parser.fromJson(response, HeartBeatModelResp.class);

        if (heartBeatModelResp.getErrCode() != null && heartBeatModelResp.getErrCode().equals("11")) {
            if (loginType.equals("fbLogin")) {
                // Facebook data is reset as soon as the outer code is "11", before the inner code
                // is checked.
                Navigator.resetFacebookData();
            }
            heartBeatModel = heartBeatModelResp.getResponse();
            // Only replies whose apiName is "login" are handled; other api names fall through with
            // no message.
            if (response != null && heartBeatModel.getApiName().equals("login")) {
                // An inner code of "11" proceeds; any other code shows the server's message and
                // keeps the user on this screen.
                if (heartBeatModel.getCode().equals("11")) {

                    // The referrer is cleared once the server has accepted the login, so
                    // performLogin stops sending it.
                    if (!AppPreferences.getInstance(getSelf()).getInstallReferrer().equals("")) {
                        AppPreferences.getInstance(getSelf()).setInstallReferrer("");
                    }

                    // The support contact is stored before the database check, so the not-prepared
                    // and self-diagnose dialogs can offer their call button.
                    AppPreferences.getInstance(getSelf()).setSupportContact(heartBeatModel.getData().getAppSettings().getSupportContact());
                    if (!SplashActivity.isDatabaseSynced(getSelf())) {
                        // The self-diagnose offer appears while the selfDiagnose preference is
                        // empty. After DiagnoseDoneRunnable stores "done", later logins get the
                        // not-prepared dialog.
                        if (AppPreferences.getInstance(getSelf()).getSelfDiagnose().equals("")) {
                            showSelfDiagnoseDialog(getSelf(), loginProvider, loginEmail, normalizedEmail);
                        } else {
                            showNotPreparedDialog(getSelf(), loginProvider, loginEmail, normalizedEmail);
                        }
                        return;
                    }

                    // When SettingsLoader.hasFeature returns true for the typed email, the method
                    // returns before any analytics or session setup, and the screen stays open.
                    boolean isStateLimited = SettingsLoader.hasFeature(getSelf(), lastEmail);

                    if (isStateLimited) {
                        return;
                    }
                    if (loginType.equals("fbLogin")) {
                        logLoginEvent("signin_with_facebook");
                        Navigator.trackEvent(getSelf(), "Facebook", "SignIn", "", 0);
                    } else if (loginType.equals("liLogin")) {
                        logLoginEvent("signin_with_google");
                        Navigator.trackEvent(getSelf(), "Google", "SignIn", "", 0);
                    } else {
                        // Log email sign-in event
                        logLoginEvent("signin");
                        Navigator.trackEvent(getSelf(), "Meltatec", "SignIn", "", 0);
                    }
                    // reset
                    AttemptTracker.reset(getSelf());
                    CacheManager.getInstance(getSelf()).clear();
                    CacheManager.getInstance(getSelf()).reset();
                    // FACETS START
                    if (heartBeatModel.getData().getFacetsList().size() > 0) {
                        Navigator.removeEmptyFacets(heartBeatModel.getData().getFacetsList(), "LAM12");
                        new FacetsStore().copyFacets(heartBeatModel.getData().getFacetsList());
                        for (int i = 0; i < heartBeatModel.getData().getFacetsList().size(); i++) {
                            if (heartBeatModel.getData().getFacetsList().get(i).getFacetsChildList().size() > 0) {
                                new FacetsChildStore().saveChildren(
                                        heartBeatModel.getData().getFacetsList().get(i).getKey(),
                                        heartBeatModel.getData().getFacetsList().get(i).getFacetsChildList());
                            }
                        }
                    }

                    // Only the first alert entry is kept, stored as JSON.
                    if (heartBeatModel.getData().getAlertInfoModel() != null && heartBeatModel.getData().getAlertInfoModel().size() > 0) {
                        UserSession.getInstance(getSelf()).setAlertInfo(parser.toJson(heartBeatModel.getData().getAlertInfoModel().get(0)).toString());
                    }

                    // A promotion marks itself visible and starts the image download, which
                    // outlives this activity once it finishes below.
                    if (heartBeatModel.getData().getFullScreenPromotion() != null && !heartBeatModel.getData().getFullScreenPromotion().equals("")) {
                        UserSession.getInstance(getSelf()).setFullScreenPromotion(parser.toJson(heartBeatModel.getData().getFullScreenPromotion()).toString());
                        UserSession.getInstance(getSelf()).setPromotionState("isVisible");
                        String imageUrl = heartBeatModel.getData().getFullScreenPromotion().getImage();
                        new DownloadImageTask().execute(imageUrl);
                    }

                    CrashReporter.setUserId(heartBeatModel.getUser_id());
                    AppPreferences.getInstance(getSelf()).setEventCount(heartBeatModel.getData().getEventCount());
                    AppPreferences.getInstance(getSelf()).setMobileConnectOn(heartBeatModel.getData().getAppSettings().isMobileconnectOn());
                    AppPreferences.getInstance(getSelf()).setVideoProfileOn(heartBeatModel.getData().getAppSettings().isVideoProfileOn());
                    // max_news_feed_photo_count must be an integer string, or Integer.parseInt
                    // throws.
                    Navigator.currentPage = Integer.parseInt(heartBeatModel.getData().getAppSettings().getMax_news_feed_photo_count());
                    AppPreferences.getInstance(getSelf()).setCampaignSource(heartBeatModel.getData().getCampaign_source());

                    UserSession.getInstance(getSelf()).setShareJobTemplate(heartBeatModel.getData().getShare_job_template());
                    UserSession.getInstance(getSelf()).setUserId(heartBeatModel.getUser_id());
                    UserSession.getInstance(getSelf()).setBasicUserId(heartBeatModel.getData().getUserInfo().getBasic().getUser_id());
                    UserSession.getInstance(getSelf()).setFirstName(heartBeatModel.getData().getUserInfo().getBasic().getFirstname());
                    UserSession.getInstance(getSelf()).setLastName(heartBeatModel.getData().getUserInfo().getBasic().getLastname());
                    UserSession.getInstance(getSelf()).setEmailAddress(heartBeatModel.getData().getUserInfo().getBasic().getEmail_address());
                    UserSession.getInstance(getSelf()).setPhotoUrl(heartBeatModel.getData().getUserInfo().getBasic().getPhoto());
                    UserSession.getInstance(getSelf()).setCountry(heartBeatModel.getData().getUserInfo().getBasic().getCountry());
                    UserSession.getInstance(getSelf()).setCity(heartBeatModel.getData().getUserInfo().getBasic().getCity());
                    UserSession.getInstance(getSelf()).setJobCompany(heartBeatModel.getData().getUserInfo().getBasic().getJobCompany());
                    UserSession.getInstance(getSelf()).setJobTitle(heartBeatModel.getData().getUserInfo().getBasic().getJobTitle());
                    UserSession.getInstance(getSelf()).setPremiumStatus(heartBeatModel.getData().getUserInfo().getBasic().getIsPriority());
                    UserSession.getInstance(getSelf()).setUserSalary(heartBeatModel.getData().getUserInfo().getBasic().getCurrentSalary());
                    UserSession.getInstance(getSelf()).setCanApply(heartBeatModel.getData().getUserInfo().getBasic().getCanApply());
                    UserSession.getInstance(getSelf()).setShowJobPref(heartBeatModel.getData().getUserInfo().getBasic().getShowJobPref());
                    UserSession.getInstance(getSelf()).setDevfestInvited(heartBeatModel.getData().getUserInfo().getIsDevfestInvited());
                    if (heartBeatModel.getData().getUserInfo().getEvent() != null) {
                        EventFest eventFest = new EventFest();
                        eventFest.setId(heartBeatModel.getData().getUserInfo().getEvent().getId());
                        eventFest.setName(heartBeatModel.getData().getUserInfo().getEvent().getName());
                        eventFest.setType(heartBeatModel.getData().getUserInfo().getEvent().getType());
                        UserSession.getInstance(getSelf()).setEventJson(parser.toJson(eventFest).toString());
                    }
                    UserSession.getInstance(getSelf()).setHaveExperience(heartBeatModel.getData().getUserInfo().getBasic().getHaveExperience());
                    UserSession.getInstance(getSelf()).setConfirmed(heartBeatModel.getData().getUserInfo().getBasic().getIsConfirmed());
                    UserSession.getInstance(getSelf()).setNewUserFlag("N");

                    // Expand network is true only for "Y" in any case; null and every other value
                    // store false.
                    if (heartBeatModel.getData().getExpandNetwork() != null && heartBeatModel.getData().getExpandNetwork().equalsIgnoreCase("Y")) {
                        UserSession.getInstance(getSelf()).setExpandNetwork(true);
                    } else {
                        UserSession.getInstance(getSelf()).setExpandNetwork(false);
                    }

                    // The survey is optional. When present it is stored with its id as JSON, when
                    // absent both values are cleared, and any failure is logged without stopping
                    // the login.
                    try {
                        if (heartBeatModel.getData().survey != null) {
                            UserSession.getInstance(getSelf()).setSurveyId(heartBeatModel.getData().survey.surveyId);
                            QuestionAwnserModel model = new QuestionAwnserModel();
                            model.setData(heartBeatModel.getData().survey);
                            UserSession.getInstance(getSelf()).setSurveyJson(parser.toJson(model));
                        } else {
                            UserSession.getInstance(getSelf()).setSurveyId("");
                            UserSession.getInstance(getSelf()).setSurveyJson("");
                        }
                    } catch (Exception e) {
                        Navigator.logException("LAM10", "survey model", e);
                    }

                    // condition for Rating
                    if (!UserSession.getInstance(getSelf()).getRatingToken().equals("") && heartBeatModel.getData().getUserInfo().getIsRatingPending().equals("Y")) {
                        // This block runs only with a rating token and a pending rating of "Y".
                        // Without a pending-since value, the flag is set to "0" on the model only.
                        // Otherwise the alarm fires after 300 seconds when the value is above 120,
                        // else after 86400 minus the value. Example: 60 gives 86340 seconds, and
                        // 500 gives 300 seconds.
                        if (heartBeatModel.getData().getUserInfo().getRatingPendingSince() == null || heartBeatModel.getData().getUserInfo().getRatingPendingSince().equals("")) {
                            heartBeatModel.getData().getUserInfo().setIsRatingPending("0");
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            if (Integer.valueOf(heartBeatModel.getData().getUserInfo().getRatingPendingSince()) > 120) {
                                calendar.add(Calendar.SECOND, 300);
                            } else {
                                int remainigSeconds = Integer.valueOf(Integer.valueOf(3600 * 24) - Integer.valueOf(heartBeatModel.getData().getUserInfo().getRatingPendingSince()));
                                calendar.add(Calendar.SECOND, remainigSeconds);
                            }
                            // The stored reminder time is now, not the alarm time. RTC_WAKEUP lets
                            // the alarm fire even while the device sleeps.
                            UserSession.getInstance(getSelf()).setRatingReminderTime(Calendar.getInstance().getTimeInMillis());
                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
                        }
                    }

                    Intent intent = new Intent(getApplicationContext(), MainLandingActivity.class);
                    // commit writes the removeGCM flag synchronously, before the next screen
                    // starts.
                    Navigator.getPreferences(getApplication()).edit().putBoolean("removeGCM", true).commit();

                    // Launch extras are forwarded only for job or deep-link launches; show_events
                    // is copied on its own.
                    if (getIntent() != null) {
                        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("job")) {
                            intent.putExtras(getIntent());
                        } else if (getIntent().getBooleanExtra("isDeepLink", false)) {
                            intent.putExtras(getIntent());
                        }
                        if (getIntent().getBooleanExtra("show_events", false)) {
                            intent.putExtra("show_events", true);
                        }
                    }
                    // finish removes the login screen, so going back from the landing screen does
                    // not return here.
                    startActivity(intent);
                    finish();

                } else {
                    showSnackBar(heartBeatModel.getMsg());
                }
            }
        } else {
            showSnackBar(getString(R.string.server_unreachable));
            Navigator.logMessage("LAM11", "Invalid server response " + heartBeatModelResp.getErrCode());
        }
    }

    /**
     * Shown when the local database is unsynced. It logs the session key, provider and emails,
     * offers exit, and adds a dial button only when a support contact is stored.
     */
    public void showNotPreparedDialog(final BaseActivity activity, String provider, String email, String normalizedEmail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage(activity.getResources().getString(R.string.not_prepare_message));
        builder.setCancelable(false);
        Navigator.logMessage("SA1", UserSession.getInstance(activity).getSessionKey() + " - " + provider + " - " + email + " - " + normalizedEmail + " - table is not yet prepared");
        builder.setNegativeButton(activity.getResources().getString(R.string.options_exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent i = new Intent(activity, SplashActivity.class);
                i.putExtra("close_meltatec_app", true);
                // CLEAR_TASK together with NEW_TASK replaces the whole task with SplashActivity,
                // which receives the close extra.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        });
        if (!AppPreferences.getInstance(activity).getSupportContact().equals("")) {
            builder.setPositiveButton(activity.getResources().getString(R.string.contact_us), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + AppPreferences.getInstance(activity).getSupportContact()));
                    activity.startActivity(callIntent);
                }
            });
        }
        builder.show();
    }

    /**
     * Works like showNotPreparedDialog, but with try-later as the exit and contact as the neutral
     * button. It adds a diagnose button whose DiagnoseClickListener deletes the databases and
     * marks self-diagnose done.
     */
    public void showSelfDiagnoseDialog(final BaseActivity activity, String provider, String email, String normalizedEmail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage(activity.getResources().getString(R.string.not_prepare_diagnose_message));
        builder.setCancelable(false);
        Navigator.logMessage("SA2", UserSession.getInstance(activity).getSessionKey() + " - " + provider + " - " + email + " - " + normalizedEmail + " - self diagnose init");
        builder.setNegativeButton(activity.getResources().getString(R.string.try_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent i = new Intent(activity, SplashActivity.class);
                i.putExtra("close_meltatec_app", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        });
        if (!AppPreferences.getInstance(activity).getSupportContact().equals("")) {
            builder.setNeutralButton(activity.getResources().getString(R.string.contact_us), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + AppPreferences.getInstance(activity).getSupportContact()));
                    activity.startActivity(callIntent);
                }
            });
        }
        builder.setPositiveButton(activity.getResources().getString(R.string.diagnose),
                new DiagnoseClickListener(this, activity, provider, email, normalizedEmail));
        builder.show();
    }

    /**
     * Shown after self-diagnosis. It has no buttons and cannot be cancelled, so it stays on
     * screen.
     */
    public void showClearRecentDialog(final BaseActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage(activity.getResources().getString(R.string.clear_app_from_recent));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Package-private so DiagnoseClickListener can call it. It lists the databases directory with
     * the shell ls command, passes each listed name that still exists to deleteDatabase, and logs
     * the joined names. Example: a.db then b.db log "a.db, b.db". Any failure is logged, and the
     * remaining steps are skipped.
     */
    final void deleteDatabases() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String databaseDir = info.dataDir + "/databases";
            // dataDir comes from the ApplicationInfo, and each output line of ls is one file name.
            Process process = Runtime.getRuntime().exec(new String[]{"ls", databaseDir});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            ArrayList<String> arrayList = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                arrayList.add(line);
            }
            String deletedDatabases = "";
            for (String name : arrayList) {
                File file = new File(databaseDir, name);
                // The exists check skips names already removed, such as files that deleteDatabase
                // took away together with an earlier database.
                if (file.exists()) {
                    deleteDatabase(name);
                    deletedDatabases = deletedDatabases.equals("") ? name : deletedDatabases + ", " + name;
                }
            }
            Navigator.logMessage("LAM8", "deletedDatabases: " + deletedDatabases);
        } catch (Exception e) {
            Navigator.logException("LAM7", "deleteDatabases", e);
        }
    }

    /**
     * super.onBackPressed finishes this screen first; when the database is synced, the job search
     * screen opens in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!SplashActivity.isDatabaseSynced(getSelf())) {
            return;
        }
        startActivity(new Intent(getSelf(), SearchJobsMainActivity.class));
        finish();
    }

    /**
     * Carries the typed email to the forgot-password screen.
     */
    public void forgetPassword(View view) {
        Intent intent = new Intent(getSelf(), ForgotPasswordActivity.class);
        intent.putExtra("email", userNameField.getText().toString());
        startActivity(intent);
    }

    /**
     * Mobile Connect data goes to registration only when both the issuer and the id token are
     * non-empty.
     */
    public void signUp(View view) {
        String mobileConnectIss = mobileConnectManager.getNetworkIss();
        String mobileConnectIdToken = mobileConnectManager.getIdToken();
        Intent intent = new Intent(getSelf(), RegisterSeekerActivity.class);
        intent.putExtra("type", "manual");
        if (!mobileConnectIss.equals("") && !mobileConnectIdToken.equals("")) {
            intent.putExtra("mConnectId", mobileConnectIdToken);
            intent.putExtra("networkIss", mobileConnectIss);
        }
        startActivity(intent);
    }

    /**
     * Re-shows the Facebook linking dialog with the default text and no prefilled email.
     */
    private void showDefaultFacebookDialog() {
        showFacebookDialogWithEmail(null);
    }

    private void showFacebookDialogWithEmail(String email) {
        showFacebookDialog(email, "");
    }

    /**
     * Asks a Facebook user to link an existing account. Sign in sends the typed email and password
     * with the Facebook token, sign up opens registration with type fbLogin, and cancel drops the
     * Facebook session.
     */
    private void showFacebookDialog(final String facebookEmail, final String message) {
        SimpleDialog.Builder dialogCallback = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                Dialog dialog1 = dialog.getDialog();
                String etUserName = ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_user_name)).getText().toString();
                String etPassword = ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_password)).getText().toString();
                // Gravity is set again for the text direction on each press.
                if (Navigator.isRtl()) {
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_user_name)).setGravity(Gravity.RIGHT);
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_password)).setGravity(Gravity.RIGHT);
                } else {
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_user_name)).setGravity(Gravity.LEFT);
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_password)).setGravity(Gravity.LEFT);
                }
                // Empty fields show a toast and leave the dialog open. Otherwise loginType is set
                // to fbLogin, so the request carries the Facebook id and token along with
                // rz_email.
                if (etUserName.equals("") || etPassword.equals("")) {
                    showToast(getString(R.string.email_password_missing));
                } else {
                    loginType = "fbLogin";
                    performLoginWithFields(etUserName, etPassword, true);
                    super.onNegativeActionClicked(dialog);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                // Re-opens this dialog with default text before starting registration with type
                // fbLogin.
                showDefaultFacebookDialog();
                Intent registerIntent = new Intent(getSelf(), RegisterSeekerActivity.class);
                registerIntent.putExtra("type", "fbLogin");
                startActivity(registerIntent);
                super.onPositiveActionClicked(dialog);
            }

            // Cancelling hides the overlay and logs out of Facebook through clearLoginState.
            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                blockViewLayout.setVisibility(View.INVISIBLE);
                clearLoginState();
                dialog.dismiss();
            }

            // Builds the form: gravity by text direction, a forgot-password link that carries the
            // typed email, and the Facebook description unless a non-empty message replaces it.
            // The email is prefilled unless it is null.
            @Override
            public void onBuildDone(final com.rey.material.app.Dialog dialog) {
                super.onBuildDone(dialog);
                TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
                final com.rey.material.widget.EditText et_user_name = (com.rey.material.widget.EditText) dialog.findViewById(R.id.et_user_name);
                if (Navigator.isRtl()) {
                    et_user_name.setGravity(Gravity.RIGHT);
                    ((com.rey.material.widget.EditText) dialog.findViewById(R.id.et_password)).setGravity(Gravity.RIGHT);
                } else {
                    et_user_name.setGravity(Gravity.LEFT);
                    ((com.rey.material.widget.EditText) dialog.findViewById(R.id.et_password)).setGravity(Gravity.LEFT);
                }
                dialog.findViewById(R.id.forgotPassowrd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(getSelf(), ForgotPasswordActivity.class);
                        intent.putExtra("email", et_user_name.getText().toString());
                        startActivity(intent);
                    }
                });
                tvMessage.setText(getString(R.string.existing_user_description_facebook));
                if (message != null && !message.equals("")) {
                    tvMessage.setText(message);
                }
                if (facebookEmail != null) {
                    et_user_name.setText(facebookEmail);
                }
            }
        };
        dialogCallback
                .contentView(R.layout.authenticate_meltatec_for_social_connect)
                .positiveAction(LoginActivityMain.this.getString(R.string.sign_in))
                .negativeAction(LoginActivityMain.this.getString(R.string.sign_up));
        // The dialog is shown through a DialogFragment made from this builder.
        showDialog(DialogFragment.newInstance(dialogCallback));

    }

    /**
     * Google counterpart of showFacebookDialog. It sets dialogOpen while shown, so
     * onProfileReceived does not start another login.
     */
    private void showGoogleDialog(final String googleEmail, final String message) {
        SimpleDialog.Builder dialogCallback = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                Dialog dialog1 = dialog.getDialog();
                String etUserName = ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_user_name)).getText().toString();
                String etPassword = ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_password)).getText().toString();
                if (Navigator.isRtl()) {
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_user_name)).setGravity(Gravity.RIGHT);
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_password)).setGravity(Gravity.RIGHT);
                } else {
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_user_name)).setGravity(Gravity.LEFT);
                    ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_password)).setGravity(Gravity.LEFT);
                }

                if (etUserName.equals("") || etPassword.equals("")) {
                    showToast(getString(R.string.email_password_missing));
                } else {
                    // loginType liLogin makes performLogin read gPlusProfile, so this path depends
                    // on a stored profile.
                    loginType = "liLogin";
                    performLoginWithFields(etUserName, etPassword, true);
                    super.onNegativeActionClicked(dialog);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                // Registration gets the Google profile fields and keepGplusSession when a profile
                // exists; without one, it opens with no extras.
                Intent registerIntent = new Intent(getSelf(), RegisterSeekerActivity.class);
                // Required fields for register from google
                if (gPlusProfile != null) {
                    registerIntent.putExtra("firstname", gPlusProfile.getFirstname());
                    registerIntent.putExtra("lastname", gPlusProfile.getLastname());
                    registerIntent.putExtra("gPlusId", gPlusProfile.getId());
                    registerIntent.putExtra("gPlusToken", gPlusProfile.getAccessToken());
                    registerIntent.putExtra("email", gPlusProfile.getEmail());
                    registerIntent.putExtra("gender", gPlusProfile.getGender());
                    registerIntent.putExtra("dob", gPlusProfile.getDob());
                    registerIntent.putExtra("photo", gPlusProfile.getPhoto());
                    registerIntent.putExtra("keepGplusSession", true);
                    registerIntent.putExtra("type", "liLogin");
                }
                startActivity(registerIntent);
                super.onPositiveActionClicked(dialog);
            }

            // Cancelling signs out of Google, hides the overlay and clears dialogOpen; onDismiss
            // clears the flag for the other ways the dialog closes.
            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                blockViewLayout.setVisibility(View.INVISIBLE);
                socialLoginHelper.signOut();
                dialogOpen = false;
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                dialogOpen = false;
            }

            @Override
            public void onBuildDone(final com.rey.material.app.Dialog dialog) {
                super.onBuildDone(dialog);
                TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
                final com.rey.material.widget.EditText et_user_name = (com.rey.material.widget.EditText) dialog.findViewById(R.id.et_user_name);
                if (Navigator.isRtl()) {
                    et_user_name.setGravity(Gravity.RIGHT);
                    ((com.rey.material.widget.EditText) dialog.findViewById(R.id.et_password)).setGravity(Gravity.RIGHT);
                } else {
                    et_user_name.setGravity(Gravity.LEFT);
                    ((com.rey.material.widget.EditText) dialog.findViewById(R.id.et_password)).setGravity(Gravity.LEFT);
                }
                dialog.findViewById(R.id.forgotPassowrd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(getSelf(), ForgotPasswordActivity.class);
                        intent.putExtra("email", et_user_name.getText().toString());
                        startActivity(intent);
                    }
                });
                tvMessage.setText(getString(R.string.existing_user_description_google));
                if (message != null && !message.equals("")) {
                    tvMessage.setText(message);
                }
                // The email is prefilled only when a Google profile is stored.
                if (googleEmail != null && gPlusProfile != null) {
                    et_user_name.setText(googleEmail);
                }
            }
        };
        // Set before showing; onCancel and onDismiss clear it.
        dialogOpen = true;

        dialogCallback
                .contentView(R.layout.authenticate_meltatec_for_social_connect)
                .positiveAction(LoginActivityMain.this.getString(R.string.sign_in))
                .negativeAction(LoginActivityMain.this.getString(R.string.sign_up));
        showDialog(DialogFragment.newInstance(dialogCallback));
    }

    /**
     * Mobile Connect counterpart of the linking dialogs. Sign in sends the typed email and
     * password with the session id token, and sign up passes the token to registration and then
     * clears it.
     */
    private void showMobileConnectDialog(final String email, final String message) {
        SimpleDialog.Builder dialogCallback = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                Dialog dialog1 = dialog.getDialog();
                String et_user_name = ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_user_name)).getText().toString();
                String et_password = ((com.rey.material.widget.EditText) dialog1.findViewById(R.id.et_password)).getText().toString();
                if (et_user_name.equals("") || et_password.equals("")) {
                    showToast(getString(R.string.email_password_missing));
                } else {
                    // loginType is left as it is, so performLogin's branch follows the current
                    // route; with loginType "", the id token goes along with the typed email and
                    // password.
                    performLoginWithFields(et_user_name, et_password, false);
                    super.onNegativeActionClicked(dialog);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                Intent intent = new Intent(getSelf(), RegisterSeekerActivity.class);
                intent.putExtra("type", "mConnect");
                intent.putExtra("mobileConnectIdToken", mobileConnectManager.getIdToken());
                // The token goes into the intent before it is cleared from the session, so later
                // failures no longer route to this dialog.
                mobileConnectManager.setIdToken("");
                startActivity(intent);
                super.onPositiveActionClicked(dialog);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                blockViewLayout.setVisibility(View.INVISIBLE);
                // Cancelling clears the id token, so later failures are handled as ordinary email
                // logins.
                mobileConnectManager.setIdToken("");
            }

            @Override
            public void onBuildDone(final com.rey.material.app.Dialog dialog) {
                super.onBuildDone(dialog);
                final TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
                final com.rey.material.widget.EditText et_user_name = (com.rey.material.widget.EditText) dialog.findViewById(R.id.et_user_name);
                dialog.findViewById(R.id.forgotPassowrd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(getSelf(), ForgotPasswordActivity.class);
                        intent.putExtra("email", et_user_name.getText().toString());
                        startActivity(intent);
                    }
                });
                // The message and email are reset first, then filled from the arguments.
                tvMessage.setText("");
                et_user_name.setText("");
                if (message != null && !message.equals("")) {
                    tvMessage.setText(message);
                }
                if (!et_user_name.equals("")) {
                    et_user_name.setText(email);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                dialogOpen = false;
            }
        };
        // Set before showing; in this dialog only onDismiss clears it.
        dialogOpen = true;

        dialogCallback
                .contentView(R.layout.authenticate_meltatec_for_social_connect)
                .positiveAction(LoginActivityMain.this.getString(R.string.sign_in))
                .negativeAction(LoginActivityMain.this.getString(R.string.sign_up));
        showDialog(DialogFragment.newInstance(dialogCallback));
    }

    /**
     * Resets the Facebook id and email, returns the route to email login, and logs the SDK user
     * out. It is called at start, before each Facebook attempt, and on Facebook cancel, error or
     * failure.
     */
    private void clearLoginState() {
        facebookId = "";
        facebookEmail = "";
        loginType = "";
        LoginManager.getInstance().logOut();
        Navigator.resetFacebookData();
    }

    /**
     * Logs the sign-in event with an empty bundle.
     */
    private void logLoginEvent(String event) {
        AnalyticsTracker.logEvent(new Bundle(), this, event);
    }

    @Override
    public SnackBar getSnackBar() {
        return snackBar;
    }

    /**
     * Only right-to-left layouts change: the text aligns right and the icons move to the end side.
     * Left-to-right keeps the layout's own settings.
     */
    private void applyFieldGravity() {
        if (Navigator.isRtl()) {
            userNameField.setGravity(Gravity.RIGHT);
            passwordField.setGravity(Gravity.RIGHT);
            userNameField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.username_icon, 0);
            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_icon, 0);
        }
    }

    private void showToast(String message) {
        Toast.makeText(getSelf(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed Google profile fetch only hides the overlay.
     */
    @Override
    public void onProfileFailed() {
        blockViewLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * An OK result from the Google helper starts the Google route with the stored gPlusProfile.
     */
    @Override
    public void onResultOk() {
        loginWithMethod("liLogin");
    }

    @Override
    public void onResultError() {

    }
}
