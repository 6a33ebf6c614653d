/*
 * Runs the job-seeker sign-up screen: it fills a registration form, checks it, posts it to the
 * register API and, on success, stores the returned account and settings before opening the main
 * landing screen. onCreate reads the login type and any prefilled profile values from the intent,
 * then binds views, spinners and listeners. Facebook (fetchFacebookProfile) and Google
 * (onProfileReceived) sign-ins write into shared fields such as loginType, fbFirstName,
 * socialEmail, gender and profilePictureUrl, which populateFields copies into the form. The create
 * button runs validateAndSubmit, then sendRegistration, which may encode a photo in the
 * background, then submitRegistration; the API answer arrives in onRequestSucceeded or
 * onRequestFailed.
 */
package pk.meltatec.seeker;

import app.spinner.CountryCodeSpinnerAdapter;
import app.spinner.FilterableSpinnerAdapter;
import app.spinner.MobileCodesAdapter;
import analytics.AnalyticsTracker;
import params.RequestParam;
import cache.CacheManager;
import facets.storage.FacetsStore;
import facets.storage.FacetsChildStore;
import app.companies.FacebookImportFragment;
import app.widget.DismissCancelListener;
import app.widget.TempPictureStore;
import app.core.AppPreferences;
import app.core.AttemptTracker;
import app.core.BitmapUtils;
import app.core.CrashReporter;
import app.core.GoogleSignInHelper;
import app.core.UserSession;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import interfaces.BackHandler;
import interfaces.ProfileCallback;
import interfaces.TitledFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.models.DynamicFieldsModel.QuestionAwnserModel;
import pk.meltatec.models.FacetsModel.FacetsModel;
import pk.meltatec.models.GPlusProfileModel;
import pk.meltatec.models.HeartBeatModel.HeartBeatModel;
import pk.meltatec.models.HeartBeatModel.HeartBeatModelResp;
import pk.meltatec.sync.database.Countries;
import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.MobileCodes;
import pk.meltatec.widget.LazySpinner;

/**
 * Receives API results through ResponseListener, the picked birth date through OnDateSetListener,
 * the Facebook work and education import choice through OnImportDecisionListener, and Google
 * profile results through ProfileCallback.
 */
public class RegisterSeekerActivity extends BaseActivity implements ResponseListener,
        DatePickerDialog.OnDateSetListener, FacebookImportFragment.OnImportDecisionListener, ProfileCallback {
    private static final String logTag         = "RegisterSeekerActivity";
    private static String[] requiredPermissions= new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    EditText passwordField;
    private EditText hiddenEditText;
    TextView dobText;
    private RelativeLayout dobContainer;
    private Spinner genderSpinner;
    private ViewGroup emailBlock;
    private ViewGroup overlayView;
    private ViewGroup orViewGroup;
    LazySpinner<MobileCodes> mobileCodeSpinner;
    private ViewGroup otherLoginOptions;
    private LinearLayout googleButton;
    private ImageView facebookButton;
    private ViewGroup profileParent;
    private LoginButton facebookLoginButton;
    private CallbackManager callbackManager;
    LazySpinner<Countries> countrySpinner;
    EditText emailField;
    Button showHideButton;
    SnackBar snackBar;
    ImageView placeholderImage;
    private TextView photoPlaceholderText;
    /**
     * sendRegistration uses photoBitmap if it is set and otherwise decodes the file at photoPath;
     * a gallery pick that yields a file path sets both bitmaps back to null.
     */
    private Bitmap photoBitmap, galleryBitmap;
    //--------- Social login ---------------------------------------
    private TextView mobileConnectText;
    private CheckBox privacyCheckBox;
    Button createButton;
    EditText firstNameField, lastNameField, mobileNoField;
    /**
     * photoPath is the image file chosen from the gallery or written by the camera, and
     * photoOrientation is the rotation in degrees, as text, passed with it to
     * BitmapUtils.applyOrientation; "0" means no rotation.
     */
    String stashedText      = "", photoPath = "", photoOrientation = "0";
    String profilePictureUrl= "";
    String email            = "";
    String firstName        = "";
    String lastName         = "";
    String password;
    String mobileNumber     = "";
    String selectedMobileCode = "";
    String errorMessage     = "";
    /**
     * Built by validateAndSubmit as country name, mobile code and number joined by dots, or as
     * country name and number when no code spinner is shown; for example "X", "Y" and "123" give
     * "X.Y.123".
     */
    String fullMobile       = "";
    UserSession userPrefs;
    /**
     * When true, onStart signs out of Google once and clears the flag; it starts false only when
     * the intent asked to keep the Google session.
     */
    private boolean freshStart;
    private boolean hasMobileCode;
    /**
     * Set once a Google profile is applied, so that onActivityResult leaves freshStart false and
     * the next onStart does not sign the account out.
     */
    private boolean keepGplusSession;
    /**
     * Set when the user accepts the Facebook import in onDecision; read only to send an analytics
     * event after a successful registration.
     */
    private boolean useFacebookProfile;
    private FilterableSpinnerAdapter<Countries> countryAdapter;
    private MobileCodesAdapter mobileCodeAdapter;
    private FilterableSpinnerAdapter<DataDictionary> genderAdapter;
    private GoogleSignInHelper googleSignInHelper;
    private String facebookId;
    private String socialToken;
    private String socialAccountId;
    String socialEmail          = "";
    String fbFirstName = "", fbLastName = "";
    /**
     * Holds the verified phone number from Facebook; the delayed split in fetchFacebookProfile
     * strips its prefixes before populateFields puts it into the mobile number field.
     */
    private String mobileNumberRaw;
    private String mobileConnectToken;
    private GPlusProfileModel gPlusProfile;

    /**
     * One of "", "fbLogin", "liLogin" (the Google path) or "mConnect" in the shown code; it picks
     * the screen layout in onCreate, the extra fields sent by sendRegistration and the analytics
     * events on success.
     */
    String loginType = "";
    private HeartBeatModel heartBeatModel;
    /**
     * Request codes for permission prompts; activity results use their own codes, 1 for the camera
     * and 2 for the gallery.
     */
    private final int galleryRequestCode = 123;
    private final int cameraRequestCode = 124;
    private final int permissionRequestCode = 125;
    /**
     * Facebook's verified phone; sendRegistration marks the phone verified only when it equals "+"
     * plus fullMobile with its dots removed.
     */
    private String verifiedPhone;
    String gPlusId = "", gPlusToken = "";
    /**
     * defaultDobCalendar is set fifteen years before today and gives the date picker its first
     * date; dobCalendar is reused as scratch space for the chosen birth date.
     */
    private Calendar         defaultDobCalendar;
    private Calendar         dobCalendar;
    /**
     * onDateSet applies the chosen date only when this is "dob".
     */
    private String           pickerTarget;
    private String           gender;
    private String           dob;
    private String           mobileCodeDigits;

    /**
     * Stored as the tag of dobText: displayDate is the text shown and timeMillis is read by
     * getAge, by the picker when it reopens, and by sendRegistration to format the posted date.
     */
    private class DobValue {
        String        displayDate;
        long          timeMillis;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On restore from saved state the app is restarted instead of rebuilt; super.onCreate must
        // still run before finishing, and passing null stops saved fragments from being restored.
        if (null != savedInstanceState) {
            super.onCreate(null);
            Navigator.restartApp(this); finish(); return;
        }
        super.onCreate(savedInstanceState);
        // Created before setupListeners so the Facebook login button can register against it and
        // onActivityResult can forward results to it.
        callbackManager = CallbackManager.Factory.create();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.register_step_one_layout);
        Navigator.initAppContext(this);
        // Any of these extras may be absent; loginType, gender, dob and mobileConnectToken get
        // defaults below, so later equals and indexOfItem calls do not meet null.
        loginType = getIntent().getStringExtra("type");
        fbFirstName = getIntent().getStringExtra("firstname");
        fbLastName = getIntent().getStringExtra("lastname");
        socialEmail = getIntent().getStringExtra("email");
        gPlusId = getIntent().getStringExtra("gPlusId");
        gPlusToken = getIntent().getStringExtra("gPlusToken");
        gender = getIntent().getStringExtra("gender");
        dob = getIntent().getStringExtra("dob");
        keepGplusSession = getIntent().getBooleanExtra("keepGplusSession", false);
        mobileConnectToken = getIntent().getStringExtra("mobileConnectIdToken");

        // The extra is removed from the intent so the keep-session request is honoured only once.
        if (keepGplusSession) {
            freshStart = false;
            getIntent().removeExtra("keepGplusSession");
        } else {
            freshStart = true;
        }

        if (loginType == null) loginType = "";
        if (gender == null) gender = "0";
        if (dob == null) dob = "";
        if (mobileConnectToken == null) mobileConnectToken = "";

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        enableBackArrow();
        setTitle(getString(R.string.create_account));

        // Built once here; onStart, onStop, onActivityResult and the Google button all call it.
        if (googleSignInHelper == null) {
            googleSignInHelper = new GoogleSignInHelper(getSelf(), 102, 103);
        }

        // Bind all required views
        bindViews();

        setupSpinners();

        setupListeners();

        // A mobile-connect token with type "mConnect" hides the other sign-in options and shows
        // the attached-account text; the Facebook and Google paths show the email-block overlay
        // and hide other options; any other type clears social state and shows the plain email
        // form.
        if (loginType.equals("mConnect") && !mobileConnectToken.equals("")) {
            setOtherLoginVisibility(false);
            mobileConnectText.setVisibility(View.VISIBLE);
        } else if ( loginType != null && loginType.equals("fbLogin") )  { //if fb login
            Navigator.trackEvent(getSelf(), "Facebook", "Register", "", 0L);
            setEmailBlockEnabled(false);
            // Loads the Facebook profile with the current access token; its callback fills the
            // form and may open the work and education import.
            fetchFacebookProfile(true);
            setOtherLoginVisibility(false);
        } else if ( loginType.equals("liLogin") )  {
            Navigator.trackEvent(getSelf(), "Google", "Register", "", 0L);
            setEmailBlockEnabled(false);
            // Google values come in through the intent here, where onProfileReceived supplies them
            // when sign-in happens on this screen.
            firstNameField.setText(fbFirstName.toString());
            lastNameField.setText(fbLastName.toString());
            emailField.setText(socialEmail.toString());
            profilePictureUrl = getIntent().getStringExtra("photo");
            updatePhotoPlaceholder();
            profileParent.setVisibility(View.VISIBLE);
            setOtherLoginVisibility(false);
        } else {
            // Plain sign-up: the loading overlay is hidden, any Facebook session is logged out and
            // the email field stays editable.
            overlayView.setVisibility(View.INVISIBLE);
            clearSocialSession();
            setEmailBlockEnabled(true);
            setOtherLoginVisibility(true);
            profileParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow goes through onBackPressed so fragment back-stack handling
            // applies to it too.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String noPerMessage;
        switch (requestCode) {
            // Each case repeats the action that asked for the permission once the first result is
            // granted; a denial shows a message, except for the Google case, which does nothing.
            case galleryRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    showMessage(getString(R.string.permission_denied_gallery));
                }
                break;
            case permissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Navigator.trackEvent(getSelf(), "Google", "Register", "", 0L);
                    googleSignInHelper.setProfileListener(RegisterSeekerActivity.this);
                    googleSignInHelper.signIn();
                }
                break;
            case cameraRequestCode:
                // Results follow the order asked for in showPhotoPicker, camera first and storage
                // second; each denial adds a line, and the camera opens only if no line was added.
                // For example, if only storage is denied the gallery-denied text is shown and the
                // camera is not launched.
                noPerMessage = "";
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    noPerMessage = noPerMessage + getString(R.string.permission_denied_camera) + "\n";
                }
                if (grantResults.length >= 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    noPerMessage = noPerMessage + getString(R.string.permission_denied_gallery) + "\n";
                }
                if (noPerMessage.trim().equals("")) {
                    launchCamera();
                } else {
                    showMessage(noPerMessage.trim());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * The first start after a fresh launch signs out of Google so a previous account is not reused
     * silently; later starts call onSignInComplete instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (freshStart) {
            freshStart = false;
            googleSignInHelper.signOut();
        } else {
            googleSignInHelper.onSignInComplete();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != googleSignInHelper) {
            googleSignInHelper.onSignOutComplete();
        }
    }
    /**
     * Validates the registration form and sends the registration request when no error is found
     */
    public void validateAndSubmit() {
        // Checks run in a fixed order and most are guarded by !hasError, so errorMessage keeps the
        // first failure; for example, with first and last name both empty only the first-name
        // message is shown.
        Boolean hasError = false;

        email = emailField.getText().toString();
        password = passwordField.getText().toString();
        firstName = firstNameField.getText().toString();
        lastName = lastNameField.getText().toString();
        mobileNumber = mobileNoField.getText().toString();
        dobString = dobText.getText().toString();

        if (firstName.equals("")) {
            hasError = true;
            firstNameField.requestFocus();
            errorMessage = getString(R.string.first_name_required);
        }

        if (lastName.equals("") && !hasError) {
            hasError = true;
            lastNameField.requestFocus();
            errorMessage = getString(R.string.last_name_required);
        }

        // The mobile code matters only while its spinner is visible, which the country listener
        // decides; leaving the placeholder selected counts as an error.
        if (mobileCodeSpinner.getVisibility() == View.VISIBLE && !mobileCodeSpinner.isPlaceholderSelected()) {
            selectedMobileCode = mobileCodeSpinner.getSelectedName();
        } else if (mobileCodeSpinner.getVisibility() == View.VISIBLE && mobileCodeSpinner.isPlaceholderSelected() && !hasError) {
            hasError = true;
            mobileCodeSpinner.getId();
            errorMessage = getString(R.string.mobile_code_required);
        }
        String countryId = countrySpinner.getSelectedId();

        // Countries "79" and "86" need at least seven digits, and their field filter caps input at
        // seven, so exactly seven pass; other countries need at least one. For example, "12345"
        // with country "79" gives the seven-digit message.
        if (mobileNumber.equals("") && !hasError) {
            hasError = true;
            mobileNoField.requestFocus();
           errorMessage = getString(R.string.mobile_number_required);
        } else if (((countryId.equals("79") || countryId.equals("86")) && mobileNoField.length() < 7) && !hasError) {
            hasError = true;
            errorMessage = getString(R.string.provide_7_digit_number);
        } else if (!countryId.equals("79") && !countryId.equals("86")&& mobileNoField.length() < 1 && !hasError) {
            hasError = true;
            errorMessage = getString(R.string.mobile_number_required);
        }

        // fullMobile is built even when an earlier check failed; the value is only sent when
        // validation passes.
        if (mobileCodeSpinner.getVisibility() == View.VISIBLE) {
            if (!selectedMobileCode.equals("") || !mobileNumber.equals(""))
                fullMobile = countrySpinner.getSelectedName() + "." + selectedMobileCode + "." + mobileNumber;
        } else if (!mobileNumber.equals("")) {
            fullMobile = countrySpinner.getSelectedName() + "." + mobileNumber;
        }

        // An empty date is an error only if nothing failed before; otherwise getAge must reach 13
        // years, worked out from the date stored in the dobText tag.
        if ((dobString != null && !dobString.equals("")) || hasError) {
            if (!hasError && getAge() < 13) {
                hasError = true;
                errorMessage = getString(R.string.valid_date_of_birth_required);
                dobText.requestFocus();
            }
        } else {
            hasError = true;
            errorMessage = getString(R.string.date_of_birth_required);
            dobText.requestFocus();
        }

        // Position 0 of the gender spinner is the placeholder; genderId is read before the check
        // and sent as the gender value.
        genderPosition = genderSpinner.getSelectedItemPosition();
        genderId = genderAdapter.getItem(genderPosition).get_id();
        if (genderPosition == 0 && !hasError) {
            hasError = true;
            genderSpinner.getId();
            errorMessage = getString(R.string.gender_required);
        }

        // An empty email shows its message straight away and again through the final showMessage
        // call.
        if (email.equals("") && !hasError) {
            hasError = true;
            emailField.requestFocus();
            showMessage(errorMessage = getString(R.string.email_required));
        }
        else if (!Navigator.isEmailValid(email) && !hasError) {
            hasError = true;
            errorMessage = getString(R.string.valid_email_required);
        }

        if (password.equals("") && !hasError) {
            hasError = true;
            passwordField.requestFocus();
            errorMessage = getString(R.string.password_required);
        }

        else if (passwordField.length() < 6 && !hasError) {
            hasError = true;
            errorMessage = getString(R.string.provide_atleat_six_character_long_password);
        }

        if (!privacyCheckBox.isChecked() && !hasError) {
            hasError = true;
            errorMessage = getString(R.string.accept_policy_error);
        }
        // Only one message is shown per attempt; sendRegistration runs only when every check
        // passed.
        if (hasError) {
            showMessage(errorMessage);
        } else if (!hasError) {

            sendRegistration();
        }
    }

    /**
     * JSON array text of the Facebook work and education entries; onDecision can empty them, and
     * sendRegistration sends them Base64-encoded for Facebook sign-ups.
     */
    private String workJson = "", educationJson = "";
    /**
     * Fixed pattern for the posted birth date; in Arabic the result is passed through
     * Navigator.fromArabicNumerals before sending.
     */
    private DateFormat dateFormat   = new SimpleDateFormat("yyyy-MM-dd");
    private String dobString;
    private int genderPosition;
    private String genderId;
    /**
     * Stops with a message when offline and stops quietly if no wait dialog can be shown. The
     * query parameters carry app identity and install time, and the JSON body carries the form and
     * social data. Without a local photo the request is posted at once; with one, a background
     * task first adds the encoded photo.
     */
    private void sendRegistration() {
        if (!Navigator.isNetworkConnected(getSelf())) {
            showMessage(getResources().getString(R.string.network_not_available));
            return;
        }

        final Dialog dialog = Navigator.showWaitDialog(getSelf(), "");
        if (dialog == null) {
            return;
        }
        // Back cannot cancel the dialog; its dismiss and cancel listeners below stop the photo
        // task instead.
        dialog.setCancelable(false);

        ArrayList<RequestParam> getData = new ArrayList<RequestParam>();

        JSONObject postData = new JSONObject();
        try {
            getData.add(new RequestParam("appKey", Navigator.clientKey));
            getData.add(new RequestParam("appId",  Navigator.appId));
            // Install time is optional: a failure is logged and the request goes on without it.
            try {
                long firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
                getData.add(new RequestParam("installTime", Long.toString(firstInstallTime)));
            } catch (Exception error) {
                Navigator.logException("RSA2", "FirstInstallTime", error);
            }
            postData.put("firstname",   firstName);
            postData.put("lastname",    lastName);
            postData.put("email",       email);
            postData.put("Content-Type", "application/json");

            // The date is taken from the tag's millis rather than the shown text so the format
            // does not depend on how it is displayed; for example 5 March 2000 is sent as
            // "2000-03-05".
            dobCalendar.setTimeInMillis(((DobValue) dobText.getTag()).timeMillis);
            dobString = dateFormat.format(dobCalendar.getTime());

            if (Navigator.getLanguage().equals("ar")) {
                postData.put("dob", Navigator.fromArabicNumerals(dobString));
            } else {
                postData.put("dob", dobString);
            }
            postData.put("gender",    genderId);
            postData.put("password",    password);
            postData.put("mobile",       fullMobile);
            String installReferrer = AppPreferences.getInstance(getSelf()).getInstallReferrer();
            // The install referrer is sent only when one is stored; onRequestSucceeded clears it
            // after a successful registration.
            if (!installReferrer.equals("")) {
                postData.put("installReferrer", installReferrer);
            }

            // For example, fullMobile "1.2.345" becomes "+12345", and the phone is marked verified
            // only if verifiedPhone equals that text.
            if (verifiedPhone != null &&verifiedPhone.equals("+" + fullMobile.replace(".", ""))) {
                postData.put("isPhoneVerified", "y");
            } else {
                postData.put("isPhoneVerified", "n");
            }

            postData.put("gPlusId",    gPlusId);
            postData.put("gPlus_token",       gPlusToken);

            //------------- Facebook integration -----------------
            if ( loginType!=null && loginType.equals("fbLogin") ) { //If fb login
                postData.put("fb_id",       facebookId);
                postData.put("fb_access_token",       socialToken);
                String encodedWorkJson = "";
                try {
                    String workJsonToSend = (workJson != null) ? workJson : "";
                    encodedWorkJson = Base64.encodeToString(workJsonToSend.getBytes("UTF-8"), Base64.DEFAULT).replace("\n", "");
                } catch (Exception e) {
                    encodedWorkJson = Base64.encodeToString(workJson.getBytes(), Base64.DEFAULT).replace("\n", "");
                }
                String encodedEducationJson = "";
                try {
                    String educationJsonToSend = (educationJson != null) ? educationJson : "";
                    encodedEducationJson = Base64.encodeToString(educationJsonToSend.getBytes("UTF-8"), Base64.DEFAULT).replace("\n", "");
                } catch (Exception e) {
                    encodedEducationJson = Base64.encodeToString(educationJson.getBytes(), Base64.DEFAULT).replace("\n", "");
                }
                postData.put("work",        encodedWorkJson);
                postData.put("education",   encodedEducationJson);
            } else if (loginType.equals("mConnect") && !mobileConnectToken.equals("")) {
                postData.put("id_token", mobileConnectToken);
            }

            // With no photo file the request goes straight out, and for Facebook or Google
            // sign-ups a non-empty social picture address is sent as the photo.
            if ( photoPath.equals("") && (photoBitmap == null || galleryBitmap == null )) {
                if (profilePictureUrl != null && !profilePictureUrl.equals("") &&
                        (loginType.equals("liLogin") || loginType.equals("fbLogin"))) {
                    postData.put("photo", profilePictureUrl);
                    submitRegistration(getData, postData, dialog, "", this);
                    return;
                }
                submitRegistration(getData, postData, dialog, "", this);
                return;
            }

            // In the background the picture is decoded and rotated from photoPath (or photoBitmap
            // is used), cropped to a square, scaled to fit 640 pixels, compressed as JPEG at
            // quality 100 and Base64-encoded into postData. If decoding gives null the task stops
            // early and onPostExecute still submits without a photo.
            AsyncTask task = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    Bitmap imageBitmap = null;
                    if (photoBitmap == null) {
                        imageBitmap = BitmapUtils.applyOrientation(getSelf(), photoPath, photoOrientation);
                        if (imageBitmap == null) return null;
                    } else {
                        imageBitmap = photoBitmap;
                    }
                    imageBitmap = BitmapUtils.cropToSquare(imageBitmap);
                    imageBitmap = BitmapUtils.scaleToFit(imageBitmap, 640);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.decodeByteArray(byteArray,0,byteArray.length);
                    String encodedPicture = Base64.encodeToString(byteArray,Base64.DEFAULT);
                    try {
                        postData.put("photo", encodedPicture);
                    } catch (JSONException e) {
                        Log.e(RegisterSeekerActivity.class.getSimpleName(), "", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Object object) {
                    super.onPostExecute(object);
                    // A task cancelled from the dialog listener does not submit.
                    if (isCancelled()) return;
                    submitRegistration(getData, postData, dialog, "", RegisterSeekerActivity.this);
                }
            };
            task.execute();

            // DismissCancelListener reports a which value; only 2 cancels, and only while the task
            // is still running, so a normal dismiss after submitting does nothing.
            DismissCancelListener cancelLister = new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialog, int which) {
                    if (which != 2) return;
                    if (task.isCancelled() || task.getStatus() != AsyncTask.Status.RUNNING) return;
                    task.cancel(true);
                }
            };
            dialog.setOnCancelListener(cancelLister);
            dialog.setOnDismissListener(cancelLister);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the body and query parameters as a POST to the register function and runs it through
     * Navigator.runApiTask; the task holds the wait dialog and reports to listener, which is this
     * activity, through onRequestSucceeded or onRequestFailed.
     */
    private void submitRegistration(ArrayList<RequestParam> getData, JSONObject postData, Dialog dialog,
                                    String extra, ResponseListener listener) {
        Navigator.ApiRequest request = new Navigator.ApiRequest();
        request.method = "POST";
        request.function = getResources().getString(R.string.rest_register);
        request.getParams = getData;
        request.postParams = postData;
        Navigator.pendingGradeName = getResources().getString(R.string.rest_register);
        ApiRequestTask requestTask = new ApiRequestTask();
        requestTask.setDialog(dialog);
        requestTask.setListener(listener);
        requestTask.requestTag = extra;
        Navigator.runApiTask(requestTask, request);
    }

    /**
     * The outer error code must be "11" or the server is treated as unreachable; answers for other
     * APIs are ignored; an inner code of "11" runs the success path and any other code shows the
     * server message.
     */
    @Override
    public void onRequestSucceeded(String requestJson, String requestTag, Navigator.ApiRequest requestObj, String extra) {
        final Gson parser = new Gson();
        HeartBeatModelResp heartBeatModelResp = parser.fromJson(requestJson, HeartBeatModelResp.class);
        if (heartBeatModelResp.getErrCode() == null || !heartBeatModelResp.getErrCode().equals("11")) {
            showMessage(getString(R.string.server_unreachable));
            return;
        }

        heartBeatModel = heartBeatModelResp.getResponse();
        if (requestJson == null || !heartBeatModel.getApiName().equals("register")) {
            return;
        }

        if (heartBeatModel.getCode().equals("11")) {
            // Temporary picture files are removed once registration succeeds, since the photo has
            // already been sent.
            TempPictureStore pictureStore = new TempPictureStore();
            pictureStore.clearTempPictures(getSelf());

            if (heartBeatModel.getImgMsg() != null && !heartBeatModel.getImgMsg().equals("")) {
                Toast.makeText(this,heartBeatModel.getImgMsg(),Toast.LENGTH_LONG).show();
            }

            if (!AppPreferences.getInstance(getSelf()).getInstallReferrer().equals("")) {
                AppPreferences.getInstance(getSelf()).setInstallReferrer("");
            }

            if (useFacebookProfile) {
                Navigator.trackEvent(getSelf(), "Facebook", "UseFacebookProfile", "", 0L);
            }

            // The analytics value is the length of the imported JSON text, not a count of entries.
            if (workJson != null && workJson.length() > 0) {
                Navigator.trackEvent(getSelf(), "Facebook", "Experience", "", workJson.length());
            }
            if (educationJson != null && educationJson.length() > 0) {
                Navigator.trackEvent(getSelf(), "Facebook", "Education", "", educationJson.length());
            }

            // The signup event name and the tracked category follow loginType, with plain email
            // sign-up as the fallback.
            if ( loginType!=null && loginType.equals("fbLogin") ) { //if fb login
                trackSignupEvent("signup_with_facebook");
                Navigator.trackEvent(getSelf(), "Facebook", "Register", "", 1L);
            } else if ( loginType != null && loginType.equals("liLogin") )  {
                trackSignupEvent("signup_with_google");
                Navigator.trackEvent(getSelf(), "Google", "Register", "", 1L);
            } else {
                trackSignupEvent("signup");
                Navigator.trackEvent(getSelf(), "Jobportal", "Register", "", 1L);
            }

            // Only the first alert entry is kept, stored as JSON in the user session.
            if (heartBeatModel.getData().getAlertInfoModel() != null && heartBeatModel.getData().getAlertInfoModel().size() > 0) {
                UserSession.getInstance(getSelf()).setAlertInfo(parser.toJson(heartBeatModel.getData().getAlertInfoModel().get(0)).toString());
            }

            // The promotion is stored as JSON and marked visible, and its image is downloaded into
            // a private file by DownloadImageTask.
            if (heartBeatModel.getData().getFullScreenPromotion() != null && !heartBeatModel.getData().getFullScreenPromotion().equals("")) {
                UserSession.getInstance(getSelf()).setFullScreenPromotion(parser.toJson(heartBeatModel.getData().getFullScreenPromotion()).toString());
                UserSession.getInstance(getSelf()).setPromotionState("isVisible");
                String image = heartBeatModel.getData().getFullScreenPromotion().getImage();

                new DownloadImageTask().execute(image);
            }

            // The cache is cleared and reset before the new account's facets are stored, so data
            // from an earlier user does not remain.
            CacheManager.getInstance(getSelf()).clear();
            CacheManager.getInstance(getSelf()).reset();

            // Empty facets are removed, the rest are copied to FacetsStore, and each facet with
            // children has those children saved under its key.
            if (heartBeatModel.getData().getFacetsList().size() > 0) {
                Navigator.removeEmptyFacets(heartBeatModel.getData().getFacetsList(), "RSA4");
                new FacetsStore().copyFacets(heartBeatModel.getData().getFacetsList());
                for (int i = 0; i < heartBeatModel.getData().getFacetsList().size(); i++) {
                    if (((FacetsModel) heartBeatModel.getData().getFacetsList().get(i)).getFacetsChildList().size() > 0) {
                        new FacetsChildStore().saveChildren(((FacetsModel) heartBeatModel.getData().getFacetsList().get(i)).getKey(),
                                ((FacetsModel) heartBeatModel.getData().getFacetsList().get(i)).getFacetsChildList());
                    }
                }
            }

            // The rest of the server payload is copied into AppPreferences, Navigator and
            // UserSession so later screens start as the new user; the job-preference flag starts
            // as "N".
            AttemptTracker.reset(getSelf());
            AppPreferences.getInstance(getSelf()).setEventCount(heartBeatModel.getData().getEventCount());
            AppPreferences.getInstance(getSelf()).setMobileConnectOn(heartBeatModel.getData().getAppSettings().isMobileconnectOn());
            AppPreferences.getInstance(getSelf()).setVideoProfileOn(heartBeatModel.getData().getAppSettings().isVideoProfileOn());
            Navigator.currentPage = Integer.parseInt(heartBeatModel.getData().getAppSettings().getMax_news_feed_photo_count());

            AppPreferences.getInstance(getSelf()).setCampaignSource(heartBeatModel.getData().getCampaign_source());
            CrashReporter.setUserId(heartBeatModel.getUser_id());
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
            UserSession.getInstance(getSelf()).setCanApply(heartBeatModel.getData().getUserInfo().getBasic().getCanApply());
            UserSession.getInstance(getSelf()).setShowJobPref(heartBeatModel.getData().getUserInfo().getBasic().getShowJobPref());
            UserSession.getInstance(getSelf()).setHaveExperience(heartBeatModel.getData().getUserInfo().getBasic().getHaveExperience());
            UserSession.getInstance(getSelf()).setConfirmed(heartBeatModel.getData().getUserInfo().getBasic().getIsConfirmed());
            UserSession.getInstance(getSelf()).setJobPreferenceFlag("N");
            // Expand-network is on only for "Y" in any letter case; null or any other value turns
            // it off.
            if(heartBeatModel.getData().getExpandNetwork() != null && heartBeatModel.getData().getExpandNetwork().equalsIgnoreCase("Y")){
                UserSession.getInstance(getSelf()).setExpandNetwork(true);
            } else {
                UserSession.getInstance(getSelf()).setExpandNetwork(false);
            }
            // The survey is stored as a QuestionAwnserModel JSON, or both survey values are
            // emptied; a failure here is logged and does not stop the navigation below.
            try {
                if (heartBeatModel.getData().survey != null) {
                    UserSession.getInstance(getSelf()).setSurveyId(heartBeatModel.getData().survey.surveyId);
                    QuestionAwnserModel questionAwnserModel = new QuestionAwnserModel();
                    questionAwnserModel.setData(heartBeatModel.getData().survey);
                    UserSession.getInstance(getSelf()).setSurveyJson(parser.toJson(questionAwnserModel));
                } else {
                    UserSession.getInstance(getSelf()).setSurveyId("");
                    UserSession.getInstance(getSelf()).setSurveyJson("");
                }
            } catch (Exception error) {
                Navigator.logException("RSA3", "survey model", error);
            }

            // Clearing the task removes this screen and anything beneath it, so back does not
            // return to registration.
            Intent i = new Intent(getApplicationContext(), MainLandingActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fromRegisterActivity", true);
            startActivity(i);
        } else {
            showMessage(heartBeatModel.getMsg());
        }
    }

    /**
     * Sends the named signup event with an empty parameter bundle.
     */
    private void trackSignupEvent(String signupToSend) {
        Bundle params = new Bundle();
        AnalyticsTracker.logEvent( params, this, signupToSend);
    }

    /**
     * Downloads the promotion image off the main thread and saves it as the private file
     * "my_image.jpeg"; a failed download gives a null bitmap.
     */
    private class DownloadImageTask
            extends AsyncTask<String, Void, Bitmap> {

        private String tag = "DownloadImage";

        private Bitmap downloadBitmap(String url) {
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            saveBitmap(getApplicationContext(), result, "my_image.jpeg");
        }
    }

    /**
     * Writes the bitmap as PNG into the app's private file storage, replacing any file with that
     * name; the stream is closed by try-with-resources and any exception, including one from a
     * null bitmap, is only printed.
     */
    public void saveBitmap(Context context, Bitmap bitmap, String filename) {
        try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button dialog that closes itself when the positive button is pressed.
     */
    public void showErrorDialog(String title, String message) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                dialog.dismiss();
            }
        };
        builder.message(message).title(title)
                .positiveAction(getString(R.string.ok));
        showDialog(DialogFragment.newInstance(builder));
    }

    /**
     * Message code 3 with a detail text gets a dialog, any other detail text goes to the snackbar,
     * and an empty detail falls back to the unreachable-server message.
     */
    @Override
    public void onRequestFailed(String requestJson, String requestTag, Navigator.ApiRequest requestObj, String url, String detailMessage, int msgCode) {
        if (msgCode == 3 &&
                !detailMessage.equals("")) {
            showErrorDialog(getResources().getString(R.string.app_name), detailMessage);
        } else if (!detailMessage.equals("")) {
            showMessage(detailMessage);
        } else {
            showMessage(getResources().getString(R.string.server_unreachable));
        }
    }

    /**
     * Only hides the loading overlay; the form stays as it was.
     */
    @Override
    public void onProfileFailed() {
        overlayView.setVisibility(View.INVISIBLE);
    }

    /**
     * A profile without an access token is ignored apart from hiding the overlay. Otherwise it
     * becomes a Google sign-up: names, email, id, token, gender, dob and photo are stored and
     * shown, the email overlay goes up, other options are hidden, the listener is detached and
     * keepGplusSession keeps the account across the next onStart.
     */
    @Override
    public void onProfileReceived(GPlusProfileModel gPlusProfileModel) {
        gPlusProfile = gPlusProfileModel;
        overlayView.setVisibility(View.INVISIBLE);
        if (!gPlusProfileModel.getAccessToken().equals("")) {
            loginType = "liLogin";
            fbFirstName = gPlusProfileModel.getFirstname();
            if (gPlusProfileModel.getLastname() != null) {
                fbLastName = gPlusProfileModel.getLastname();
            }
            socialEmail = gPlusProfileModel.getEmail();
            gPlusId = gPlusProfileModel.getId();
            gPlusToken = gPlusProfileModel.getAccessToken();
            gender = gPlusProfileModel.getGender();
            dob = gPlusProfileModel.getDob();

            if (loginType == null) loginType = "";
            if (gender == null) gender = "0";
            if (dob == null) dob = "";

            profilePictureUrl = gPlusProfileModel.getPhoto();
            updatePhotoPlaceholder();
            firstNameField.setText(fbFirstName.toString());
            lastNameField.setText(fbLastName.toString());
            emailField.setText(socialEmail.toString());

            profileParent.setVisibility(View.VISIBLE);
            // indexOfItem searches from position 1, past the placeholder; a miss returns to the
            // placeholder at 0.
            Integer genderIndex = genderAdapter.indexOfItem(gender, 1);
            genderSpinner.setSelection(genderIndex > -1 ? genderIndex : 0);
            setEmailBlockEnabled(false);
            setOtherLoginVisibility(false);
            hiddenEditText.requestFocus();
            if (googleSignInHelper != null)
                googleSignInHelper.setProfileListener(null);
            keepGplusSession = true;
        }
    }

    /**
     * Called by FacebookImportFragment: 1 keeps the imported data and flags it for analytics, 2
     * empties work and education so nothing is sent, and any other value leaves them unchanged;
     * the form is shown in every case.
     */
    @Override
    public void onDecision(int which) {
        switch (which) {
            case 1:
                useFacebookProfile = true;
                break;
            case 2:
                workJson        = "";
                educationJson   = "";
                break;
        }
        profileParent.setVisibility(View.VISIBLE);
    }

    /**
     * Results go first to the Facebook callback manager and the Google helper, then by request
     * code: 110 for the mobile-connect result, 2 for the gallery, 1 for the camera, and anything
     * else to the "editIntro" fragment if it exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        googleSignInHelper.onActivityResult(requestCode, resultCode, intent);
        if (keepGplusSession) {
            freshStart = false;
        }

        // The mobile-connect token is left in the user session; it is read and then cleared so it
        // is used once. A cancelled result with no token shows nothing.
        if (110 == requestCode) {
            mobileConnectToken = userPrefs.getIdToken();
            userPrefs.setIdToken("");
            if (!mobileConnectToken.equals("")) {
                loginType = "mConnect";
                setOtherLoginVisibility(false);
                mobileConnectText.setVisibility(View.VISIBLE);
            } else if (resultCode != RESULT_CANCELED) {
                showMessage(getString(R.string.something_went_wrong));
            }
        } else if (requestCode == 2 || requestCode == 1) {
            try {
                TempPictureStore photoStore = new TempPictureStore();
                if (requestCode == 2) {
                    // The gallery result is queried for its file path and orientation; a real path
                    // is used directly, and a content URI with no path is decoded and copied to a
                    // temporary file with orientation "0".
                    Uri selectedUri = (intent == null) ? null : intent.getData();
                    if (selectedUri != null) {
                        String[] columnProjection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION };
                        Cursor cursor = getContentResolver().query(selectedUri, columnProjection, null, null, null);
                        String filePath;
                        String selectedPhotoOrientation;
                        try {
                            cursor.moveToFirst();
                            filePath = cursor.getString(0);
                            selectedPhotoOrientation = cursor.getString(1);
                        } finally {
                            cursor.close();
                        }
                        if (filePath != null) {
                            if (mediaType.contains("image")) {
                                photoPath = filePath;
                                photoOrientation = selectedPhotoOrientation;
                            }
                            // Clearing both bitmaps makes sendRegistration decode the newly chosen
                            // file.
                            photoBitmap = null;
                            galleryBitmap = null;
                        } else if (selectedUri.getAuthority() != null) {
                            InputStream inputStream = null;
                            try {
                                inputStream = getContentResolver().openInputStream(selectedUri);
                                Bitmap bitmap = BitmapUtils.decodeStreamLimited(inputStream);
                                File tempFile = photoStore.createTempImageFile(getSelf(), "tempFile");
                                if (!photoStore.saveBitmap(tempFile, bitmap))
                                    showMessage(getString(R.string.unable_to_pic));
                                else {
                                    photoPath = tempFile.getAbsolutePath();
                                    photoOrientation = "0";
                                }
                            } catch (FileNotFoundException ex) {
                                Navigator.logException("RSA1", "decoding stream image", ex);
                            } finally {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else {
                        showMessage(getString(R.string.image_not_selected));
                    }
                } else if (requestCode == 1) {
                    // launchCamera already set photoPath to the capture file, so only its
                    // orientation is read here.
                    if (resultCode == RESULT_OK) {
                        photoOrientation = BitmapUtils.readOrientationDegrees(photoPath);
                    } else {
                        showMessage(getString(R.string.image_not_selected));
                    }
                }
            } catch (Exception e) {
                showMessage(getString(R.string.facing_issues_pic));
            }
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("editIntro");
            if(fragment == null) {
            } else {
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    protected String pictureFileName = "user_picture.jpg";
    protected String mediaType = "image";

    /**
     * The capture file is created and its path saved before launch so the result for request 1 can
     * find it. Before Android N a file URI is passed; from N on a FileProvider URI is used,
     * because exposing file URIs to another app throws there, and the authority must match the
     * app's package name plus ".provider".
     */
    private void launchCamera() {
        File photoFile = null;
        Intent i= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mediaType.contains("image")) {
            photoFile = new TempPictureStore().createTempImageFile(getSelf(), "tempFile").getAbsoluteFile();
            photoPath = photoFile.getAbsolutePath();
        } else {
        }

        Uri fileUri = Uri.fromFile(photoFile);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
        } else {
            File file = new File(fileUri.getPath());
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider",
                    file);
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starts the camera only if some app can handle the intent; otherwise a message is shown.
        if (i.resolveActivity(getSelf().getPackageManager()) != null) {
            startActivityForResult(i, 1);
        } else {
            showMessage(getString(R.string.no_application_found_to_capture_image));
        }
    }

    /**
     * Opens the system picker for external images with request code 2; a missing picker app shows
     * the exception text.
     */
    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        pickPhoto.putExtra("image-data", true);
        try {
            startActivityForResult(pickPhoto, 2);
        } catch (ActivityNotFoundException e) {
            showMessage(String.valueOf(e));
        }
    }

    /**
     * Shows or hides the other sign-in options together with the "or" separator.
     */
    private void setOtherLoginVisibility(boolean visible) {
        if (visible) {
            otherLoginOptions.setVisibility(View.VISIBLE);
            orViewGroup.setVisibility(View.VISIBLE);
        } else {
            otherLoginOptions.setVisibility(View.GONE);
            orViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * false shows the email-block overlay and, when the email field gains focus, moves focus to
     * the password with the keyboard forced up; true hides the overlay and sets a focus listener
     * that does nothing.
     */
    private void setEmailBlockEnabled(boolean disabled) {
        if (!disabled) {
            emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        passwordField.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInputFromWindow(passwordField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            });
            emailBlock.setVisibility(View.VISIBLE);
        } else {
            emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            emailBlock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Helper method of this class which aligns the text gravity according to language
     */
    private void alignTextGravity() {
        // Right alignment is applied only for right-to-left languages; nothing is reset otherwise.
        if (Navigator.isRtl()) {
            firstNameField.setGravity(Gravity.RIGHT);
            lastNameField.setGravity(Gravity.RIGHT);
            emailField.setGravity(Gravity.RIGHT);
            passwordField.setGravity(Gravity.RIGHT);
            mobileNoField.setGravity(Gravity.RIGHT);
            showHideButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Besides looking up the views, this prepares the birth-date calendars, the privacy link, the
     * photo placeholder and the user session used for the mobile-connect result.
     */
    private void bindViews() {
        facebookLoginButton = findViewById(R.id.login_button);
        mobileConnectText = findViewById(R.id.tv_mobile_connect_account_attach);
        otherLoginOptions = findViewById(R.id.vgOtherLoginOptions);
        googleButton = findViewById(R.id.ivGoogle);
        facebookButton = findViewById(R.id.ivFacebook);
        orViewGroup = findViewById(R.id.vgOrView);
        profileParent = findViewById(R.id.profileParent);
        countrySpinner = findViewById(R.id.sp_country_code);
        mobileCodeSpinner = findViewById(R.id.sp_code);
        snackBar = findViewById(R.id.main_sn);
        firstNameField = findViewById(R.id.et_first_name);
        lastNameField = findViewById(R.id.et_last_name);
        mobileNoField = findViewById(R.id.et_mobile_no);
        hiddenEditText = findViewById(R.id.et_hiddenEditText);
        placeholderImage = findViewById(R.id.iv_placeholder);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);
        privacyCheckBox = findViewById(R.id.cb_privacy_policy);
        createButton = findViewById(R.id.btn_create);
        showHideButton = findViewById(R.id.btn_show_hide_password);
        emailBlock = findViewById(R.id.vgEmailBlockInteraction);
        dobText       = findViewById(R.id.et_DOB);
        dobContainer  = findViewById(R.id.et_DOB_container);
        genderSpinner = findViewById(R.id.sp_gender);
        overlayView = findViewById(R.id.vgBlockViewIntraction);
        photoPlaceholderText = findViewById(R.id.tvPlaceholder);
        // Defaulting to fifteen years ago opens the picker past the 13-year minimum that
        // validateAndSubmit checks.
        defaultDobCalendar  = Calendar.getInstance();
        defaultDobCalendar.add(Calendar.YEAR, -15);
        dobCalendar         = Calendar.getInstance();

        if (Navigator.getLanguage().equals("ar")) {
            dobText.setGravity(Gravity.RIGHT);
        }

        photoPlaceholderText.setPaintFlags(photoPlaceholderText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        userPrefs = UserSession.getInstance(getNavigatorApp());
        facebookLoginButton.setReadPermissions(getResources().getStringArray(R.array.facebook_permissions));

        // Text in the checkbox that matches the privacy_policy string becomes a link, and the
        // transform filter replaces it with the fixed policy page address.
        Pattern p = Pattern.compile(getString(R.string.privacy_policy));
        Linkify.TransformFilter privacyPolicyFilter = (matcher, url)
                -> new String("https://www.jobportal.example/site/privacyPolicy");
        Linkify.addLinks(privacyCheckBox, p, "", null, privacyPolicyFilter);

        // When called from onCreate, profilePictureUrl still holds its empty initial value, so the
        // placeholder icon is shown; later photos go through updatePhotoPlaceholder.
        if (!profilePictureUrl.equals("")) {
            placeholderImage.setImageBitmap(null);
            placeholderImage.setTag("rounded");
            Navigator.loadPlaceholderImage(profilePictureUrl, placeholderImage, 200);

            photoPlaceholderText.setText(getString(R.string.want_to_change_profile_picture));
        } else {
            photoPlaceholderText.setText(getString(R.string.want_to_attach_profile_picture));

            placeholderImage.setImageDrawable(getResources().getDrawable(R.drawable.place_holder_icon));
        }
        alignTextGravity();
    }

    /**
     * The country spinner starts on Navigator.defaultCountryId, and the gender spinner starts on
     * the gender from the intent, or on the placeholder if it is not found.
     */
    private void setupSpinners() {
        countryAdapter = new CountryCodeSpinnerAdapter(getSelf());
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.selectByName(Navigator.defaultCountryId);

        mobileCodeAdapter = new MobileCodesAdapter(getSelf());
        mobileCodeSpinner.setAdapter(mobileCodeAdapter);

        genderAdapter = Navigator.createGenderSpinner(getSelf());
        genderSpinner.setAdapter(genderAdapter);

        // Runs once after the first layout: the listener removes itself and the notified flag
        // blocks a repeat, then all three adapters are invalidated so they redraw at the laid-out
        // size.
        mobileCodeSpinner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean notified;
            @Override
            public void onLayoutChange(View view, int left, int top,
                                       int right, int bottom,
                                       int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                mobileCodeSpinner.removeOnLayoutChangeListener(this);
                if (notified) return;
                notified = true;
                countryAdapter.notifyDataSetInvalidated();
                mobileCodeAdapter.notifyDataSetInvalidated();
                genderAdapter.notifyDataSetInvalidated();
            }});

        Integer genderIndex = genderAdapter.indexOfItem(gender, 1);
        genderSpinner.setSelection(genderIndex > -1 ? genderIndex : 0);
    }

    private void setupListeners() {
        // Cancel and error hide the overlay and log out of Facebook; success hides it and loads
        // the profile through fetchFacebookProfile.
        facebookLoginButton.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() {
                        overlayView.setVisibility(View.INVISIBLE);
                        clearSocialSession();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        overlayView.setVisibility(View.INVISIBLE);
                        clearSocialSession();
                    }

                    @Override
                    public void onSuccess( LoginResult loginResult) {
                        overlayView.setVisibility(View.INVISIBLE);
                        fetchFacebookProfile(false);
                    }
                });

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in starts here only when checkPermission returns true; the same steps also
                // run from onRequestPermissionsResult for permissionRequestCode.
                if (Navigator.checkPermission(getSelf(), Manifest.permission.GET_ACCOUNTS,
                        permissionRequestCode,
                        getString(R.string.grant_permission_google_accounts))) {
                    Navigator.trackEvent(getSelf(), "Google", "Register", "", 0L);
                    googleSignInHelper.setProfileListener(RegisterSeekerActivity.this);
                    googleSignInHelper.signIn();
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.trackEvent(getSelf(), "Facebook", "Register", "", 0L);
                // The visible icon clicks the hidden SDK login button and shows the overlay until
                // the Facebook callback hides it.
                facebookLoginButton.performClick();
                overlayView.setVisibility(View.VISIBLE);
            }
        });

        photoPlaceholderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoPicker("image", 0);
            }
        });

        lastNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    // Next on the last name closes the keyboard and opens the country list, since
                    // the spinner is the next input.
                    case EditorInfo.IME_ACTION_NEXT:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(lastNameField.getWindowToken(), 0);
                        countrySpinner.performClick();
                        handled = true;
                        break;

                    case EditorInfo.IME_NULL:
                        break;
                }
                return handled;
            }
        });

        countrySpinner.setOnTouchListener(keyboardTouchListener);
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                String countryId = countrySpinner.getSelectedId();
                if (countryId.equals("79") || countryId.equals("86")) {
                    mobileNoField.setFilters(new android.text.InputFilter[]{ new android.text.InputFilter.LengthFilter(7) });
                } else {
                    mobileNoField.setFilters(new android.text.InputFilter[]{ new android.text.InputFilter.LengthFilter(15) });
                }

                if (Navigator.countMobileCodes(getSelf(), countryId) < 1L) {
                    mobileCodeSpinner.setVisibility(View.GONE);
                } else {
                    mobileCodeSpinner.setVisibility(View.VISIBLE);
                    mobileCodeAdapter.setCountryId(countryId);
                    countryAdapter.notifyDataSetChanged();
                }
            }
        });

        mobileCodeSpinner.setOnTouchListener(keyboardTouchListener);
        mobileCodeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                mobileCodeSpinner.setSelection(position);
                // Position 0 is the placeholder; a real code is stored and focus moves to the
                // number field with the keyboard forced open.
                if (position > 0) {
                    selectedMobileCode = mobileCodeAdapter.getText(position);
                    mobileNoField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(mobileNoField.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        mobileNoField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    // Next on the mobile number closes the keyboard and opens the date picker
                    // through the container's click handler.
                    case EditorInfo.IME_ACTION_NEXT:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(lastNameField.getWindowToken(), 0);
                        dobContainer.performClick();
                        handled = true;
                        break;

                    case EditorInfo.IME_NULL:
                        break;
                }
                return handled;
            }
        });

        // Focus moves to the hidden field so no text input keeps the keyboard open behind the
        // picker; the picker opens on the saved date if there is one, else on the
        // fifteen-years-ago default, and cannot go past today.
        dobContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSelf().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);

                int dobYear, dobMonth, dobDay;
                if (dobText.getTag() != null && !dobText.getTag().equals("")) {
                    dobCalendar.setTimeInMillis(((DobValue) dobText.getTag()).timeMillis);
                    dobYear   = dobCalendar.get(Calendar.YEAR);
                    dobMonth  = dobCalendar.get(Calendar.MONTH);
                    dobDay    = dobCalendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    dobYear   = defaultDobCalendar.get(Calendar.YEAR);
                    dobMonth  = defaultDobCalendar.get(Calendar.MONTH);
                    dobDay    = defaultDobCalendar.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog dpd =
                        DatePickerDialog.newInstance(
                                RegisterSeekerActivity.this, dobYear, dobMonth, dobDay);
                dpd.setMaxDate(Calendar.getInstance());
                pickerTarget = "dob";
                dpd.setAccentColor(getResources().getColor(R.color.primary));
                dpd.setTitle(getString(R.string.date_of_birth));
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
            }
        });
        genderSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // Choosing a real gender moves focus to the email field with the keyboard open.
                if (position > 0) {
                    emailField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(emailField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        showHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The action is masked so flags added to the IME action id do not stop Done from
                // matching. Only the email is checked here: empty sends focus to the first name
                // with a message, invalid shows a message, and valid moves on to the password.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        Boolean hasError = false;

                        String email = emailField.getText().toString().trim();
                        if (email.equals("")) {
                            String emailRequired = getString(R.string.email_required);
                            firstNameField.requestFocus();
                            showMessage(emailRequired);
                        } else {
                            if (!Navigator.isEmailValid(email)) {
                                hasError = true;
                                errorMessage = getString(R.string.valid_email_required);
                            }
                            if (hasError) {
                                showMessage(errorMessage);
                            } else if (!hasError){
                                passwordField.requestFocus();
                            }
                        }
                        handled = true;
                        break;
                    default:
                        break;
                }
                return handled;
            }
        });
    }

    /**
     * Text and tag are set together, because getAge, sendRegistration and the date picker read the
     * tag, not the text.
     */
    private void setDob(DobValue dobValue) {
        if (dobValue.equals("")) return;
        dobText.setText(dobValue.displayDate);
        dobText.setTag(dobValue);
    }

    /**
     * Enabled sets both the fullscreen and force-not-fullscreen flags; disabled clears both.
     */
    private void setFullScreen(boolean enabled) {
        if (enabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * Shows the text message to user
     *
     * @param text Text to show on snack bar
     */
    private void showMessage(final String text) {
        // The keyboard is hidden before the multi-line snackbar is styled and shown.
        Navigator.hideKeyboard(getSelf());
        snackBar.applyStyle(R.style.SnackBarMultiLineWithoutAction);
        snackBar.text(text);
        snackBar.show();
    }

    private void showPhotoPicker(String mediaType, final int mediaSource) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.upload_photo));
        alertDialog.setMessage(getString(R.string.how_to_set_your_photo));
        alertDialog.setPositiveButton(getString(R.string.gallery),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // From Android 13 gallery access needs READ_MEDIA_IMAGES, and before that
                        // READ_EXTERNAL_STORAGE; the action runs now only if already granted,
                        // otherwise onRequestPermissionsResult repeats it under the same request
                        // code.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (Navigator.checkPermission(getSelf(), Manifest.permission.READ_MEDIA_IMAGES, galleryRequestCode, getString(R.string.grant_permission_storage))) {
                                openGallery();
                            }
                        } else {
                            if (Navigator.checkPermission(getSelf(), Manifest.permission.READ_EXTERNAL_STORAGE, galleryRequestCode, getString(R.string.grant_permission_storage))) {
                                openGallery();
                            }
                        }
                    }
                });

        // The camera button is added only on devices with a camera; camera and storage are asked
        // for in that order, which onRequestPermissionsResult relies on when reading the results.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            alertDialog.setNegativeButton(getString(R.string.camera),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (Navigator.checkPermissions(getSelf(), new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, cameraRequestCode,
                                        new String[] {getString(R.string.grant_permission_camera), getString(R.string.grant_permission_storage)})) {
                                    launchCamera();
                                }
                            } else {
                                if (Navigator.checkPermissions(getSelf(), new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, cameraRequestCode,
                                        new String[] {getString(R.string.grant_permission_camera), getString(R.string.grant_permission_storage)})) {
                                    launchCamera();
                                }
                            }
                        }
                    });
        }
        alertDialog.show();
    }

    /**
     * Offline shows a message and nothing else; if no wait dialog can be shown the request is
     * skipped. Otherwise a Graph "me" request runs, and its callback copies the profile into
     * shared fields, fills the form and picks the next screen state.
     */
    private void fetchFacebookProfile(final boolean clearCachedToken) {
        if (Navigator.isNetworkConnected(getSelf())) {
            setTitle(getString(R.string.fetching_info_from_facebook));
            final Dialog dialog = Navigator.showWaitDialog(getSelf(), "");
            if (dialog == null) return;
                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                dialog.dismiss();
                                if (response.getError() == null) {
                                    JSONObject profileObject = response.getJSONObject();
                                    try {
                                        if (profileObject.has("email")) {
                                            socialEmail = profileObject.getString("email");
                                        }
                                        if (profileObject.has("id")) {
                                            facebookId = profileObject.getString("id");
                                            socialToken = AccessToken.getCurrentAccessToken().getToken();
                                        }
                                        if (profileObject.has("first_name")) {
                                            fbFirstName = profileObject.getString("first_name");
                                        }
                                        if (profileObject.has("last_name")) {
                                            fbLastName = profileObject.getString("last_name");
                                        }
                                        // Facebook gender text becomes a spinner id: "male" gives
                                        // "443", "female" gives "445", and anything else gives
                                        // "-100"; the letter case is ignored.
                                        if (profileObject.has("gender")) {
                                            gender = profileObject.getString("gender");
                                            if (gender.equalsIgnoreCase("male")) {
                                                gender = "443";
                                            } else if (gender.equalsIgnoreCase("female")) {
                                                gender = "445";
                                            } else {
                                                gender = "-100";
                                            }
                                        }
                                        if (profileObject.has("birthday")) {
                                            // The birthday comes as MM/dd/yyyy and is stored
                                            // through setDob; for example "03/05/2000" is shown as
                                            // "Mar 05, 2000". A parse failure is logged and leaves
                                            // the date empty.
                                            dob = profileObject.getString("birthday"); //MM/dd/yyyy
                                            if (!dob.equals("")) {
                                                try {
                                                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                                                    Date dt = formatter.parse(dob);
                                                    DobValue dobValue = new DobValue();
                                                    dobValue.displayDate = new SimpleDateFormat("MMM dd, yyyy").format(dt);
                                                    dobValue.timeMillis = dt.getTime();
                                                    setDob(dobValue);
                                                } catch (Exception e) {
                                                    Log.e(logTag, "Exception: ", e);
                                                }
                                            }
                                        }
                                        // The country is worked out from the phone number, and the
                                        // split waits 200 ms, after the mobile code adapter is set
                                        // to that country, before selecting the code. For "79",
                                        // "+12345678901" gives code "345" and number "678901"; for
                                        // "86" the code is two characters; for other countries as
                                        // many leading characters as the country name has are
                                        // removed.
                                        hasMobileCode = false;
                                        if (profileObject.has("verified_mobile_phone")) {
                                            mobileNumberRaw = profileObject.getString("verified_mobile_phone");
                                            verifiedPhone = mobileNumberRaw;
                                            String phoneCountryId = Navigator.getCountryIdFromPhone(getSelf(), mobileNumberRaw);
                                            mobileCodeAdapter.setCountryId(phoneCountryId);
                                            if (countrySpinner.selectByName(phoneCountryId) > -1) {
                                                hasMobileCode = true;
                                                mobileCodeSpinner.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run(){
                                                        if (phoneCountryId.equals("79")) {
                                                            mobileCodeDigits = mobileNumberRaw.substring(3, 6);
                                                            mobileNumberRaw = mobileNumberRaw.substring(6, mobileNumberRaw.length());
                                                            int position = mobileCodeSpinner.selectById(mobileCodeDigits);
                                                            mobileCodeSpinner.setSelection(position > -1 ? position : 0);
                                                        } else if (phoneCountryId.equals("86")) {
                                                            mobileCodeDigits = mobileNumberRaw.substring(3, 5);
                                                            mobileNumberRaw = mobileNumberRaw.substring(5, mobileNumberRaw.length());
                                                            int position = mobileCodeSpinner.selectById(mobileCodeDigits);
                                                            mobileCodeSpinner.setSelection(position > -1 ? position : 0);
                                                        } else {
                                                            mobileCodeSpinner.setVisibility(View.GONE);
                                                            String codeName = countrySpinner.getSelectedName();
                                                            if (codeName.length() < mobileNumberRaw.length()) {
                                                                mobileNumberRaw = mobileNumberRaw.substring(codeName.length(), mobileNumberRaw.length());
                                                            }
                                                        }
                                                        // When a code was found, populateFields runs here
                                                        // after the split; otherwise it runs straight after
                                                        // parsing, so the form is filled once either way.
                                                        if (hasMobileCode)
                                                            populateFields();
                                                    }
                                                }, 200);
                                            }
                                        }

                                        if (profileObject.has("picture")) {
                                            JSONObject pictureObject = (JSONObject) profileObject.getJSONObject("picture");
                                            if (pictureObject.has("data")) {
                                                JSONObject dataObject = (JSONObject) pictureObject.getJSONObject("data");
                                                // A picture address is built from facebookId only
                                                // when the picture is not marked as a silhouette and
                                                // has a url entry.
                                                if ((!dataObject.has("is_silhouette") || !dataObject.getBoolean("is_silhouette"))
                                                        && dataObject.has("url")) {
                                                    profilePictureUrl = "http://graph.facebook.com/" + facebookId
                                                            + "/picture?type=large";
                                                }
                                            }
                                        }

                                        if (profileObject.has("work")) {
                                            JSONArray workArray = profileObject.getJSONArray("work");
                                            workJson = workArray.toString();
                                        }
                                        if (profileObject.has("education")) {
                                            JSONArray educationArray = profileObject.getJSONArray("education");
                                            educationJson = educationArray.toString();
                                        }

                                        // Reached only if parsing did not throw; a JSONException
                                        // leaves loginType unchanged.
                                        loginType = "fbLogin";
                                    } catch (JSONException e) {
                                        Log.e(logTag, "Exception: ", e);
                                    }
                                    if (!hasMobileCode)
                                        populateFields();
                                    if (workJson == null )
                                        workJson = "";
                                    if (educationJson == null)
                                        educationJson = "";
                                    // Any work or education data opens the import fragment;
                                    // otherwise both are emptied and the form is shown.
                                    if ((workJson.length()>0 || educationJson.length()>0)) {
                                        setTitle(getString(R.string.facebook_profile));
                                        showFacebookProfileImport();

                                    } else {
                                        setTitle(getString(R.string.create_account));
                                        workJson = "";
                                        educationJson = "";
                                        profileParent.setVisibility(View.VISIBLE);
                                    }
                                    setOtherLoginVisibility(false);
                                    // The email stays editable only when Facebook gave none;
                                    // otherwise the overlay blocks editing.
                                    if (socialEmail == null || socialEmail.equals("")) {
                                        socialEmail = "";
                                        setEmailBlockEnabled(true);
                                    } else {
                                        setEmailBlockEnabled(false);
                                    }
                                    hiddenEditText.requestFocus();
                                } else {
                                    // On a Graph error the import data is dropped, the form is
                                    // shown and the error text is displayed as a toast.
                                    setTitle(getString(R.string.create_account));
                                    workJson = "";
                                    educationJson = "";
                                    profileParent.setVisibility(View.VISIBLE);
                                    Toast.makeText(getSelf(), "" + response.getError(),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email,picture.type(large),first_name,last_name,gender,birthday,verified_mobile_phone");

                request.setParameters(parameters);
                GraphRequestAsyncTask requestTask = request.executeAsync();
                // Same rule as in sendRegistration: only a which of 2 cancels, and only while the
                // Graph task is still running.
                DismissCancelListener cancelLister = new DismissCancelListener() {
                    @Override
                    public void onDialogClosed(DialogInterface dialog, int which) {
                        if (which != 2) return;
                        if (requestTask.isCancelled() || requestTask.getStatus() != AsyncTask.Status.RUNNING) return;
                        requestTask.cancel(true);
                    }
                };
                dialog.setOnCancelListener(cancelLister);
                dialog.setOnDismissListener(cancelLister);

        } else {
            showMessage(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Empties the stored Facebook id and token, logs out through the SDK LoginManager and resets
     * Navigator's Facebook data.
     */
    private void clearSocialSession() {
        facebookId   = "";
        socialToken  = "";
        socialAccountId = "";

        LoginManager.getInstance().logOut();
        Navigator.resetFacebookData();
    }

    /**
     * Copies the shared social fields into the form; gender is matched from position 1 with the
     * placeholder as fallback, and Navigator's Facebook data is reset afterwards.
     */
    private void populateFields() {
        firstNameField.setText(fbFirstName);
        lastNameField.setText(fbLastName);
        emailField.setText(socialEmail);
        Integer genderIndex = genderAdapter.indexOfItem(gender, 1);
        genderSpinner.setSelection(genderIndex > -1 ? genderIndex : 0);
        mobileNoField.setText(mobileNumberRaw);
        updatePhotoPlaceholder();
        Navigator.resetFacebookData();
    }

    /**
     * With a picture address the image is loaded into the placeholder and the link text asks to
     * change it; otherwise the text asks to attach one and the image is left as it is.
     */
    private void updatePhotoPlaceholder() {
        if (profilePictureUrl != null && !profilePictureUrl.equals("")) {
            photoPlaceholderText.setText(getString(R.string.want_to_change_profile_picture));
            Navigator.loadPlaceholderImage(profilePictureUrl, placeholderImage, 200);
        } else {
            photoPlaceholderText.setText(getString(R.string.want_to_attach_profile_picture));
        }
    }

    /**
     * On touch-down the keyboard is hidden and focus moves to the hidden field so no text field
     * reopens it; returning false lets the spinner still handle the touch.
     */
    private View.OnTouchListener keyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
                Navigator.hideKeyboard(getSelf());
                if (!hiddenEditText.isFocused()) {
                    hiddenEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSelf().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
                }
            }
            return false;
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // With two or more back-stack entries the top fragment is told if it is a BackHandler, the
        // one beneath retitles itself, and the top is popped. With one entry the form is shown
        // again under the create-account title before popping; with none the login screen opens
        // and this one finishes.
        int stackSize = getSupportFragmentManager().getBackStackEntryCount();
        if (stackSize > 1) {
            int entryPos = stackSize - 1;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(entryPos).getName());
            if (fragment != null) {
                if (fragment instanceof BackHandler) {
                    ((BackHandler) fragment).onBackPressed();
                }

                Fragment beneathFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(entryPos-1).getName());
                if (beneathFragment instanceof TitledFragment) {
                    ((TitledFragment) beneathFragment).updateTitle();
                } else {
                    Log.w(MainMenuActivity.class.getSimpleName(), "Title not set: " + beneathFragment);
                }
                popSupportBackStackSafely();
            }

        } else if (stackSize > 0) {
            Navigator.hideKeyboard(getSelf());
            if (!hiddenEditText.isFocused()) {
                hiddenEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSelf().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
            }
            profileParent.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.create_account));
            popSupportBackStackSafely();

        } else {
            Intent i = new Intent(getApplicationContext(), LoginActivityMain.class);
            i.putExtra("fromRegisterActivity", true);
            startActivity(i);
            finish();
        }
    }

    /**
     * The button text decides the state: "show" reveals the password and switches to "hide", and
     * the reverse masks it again; the cursor is moved to the end in both cases.
     */
    public void togglePasswordVisibility() {
        String password = getString(R.string.show);
        if (showHideButton.getText().equals(password)) {
            showHideButton.setText(getString(R.string.hide));
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordField.setSelection(passwordField.length());
        } else {
            showHideButton.setText(getString(R.string.show));
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setSelection(passwordField.length());
        }
    }

    /**
     * The fragment is added only when there is work or education data; its answer returns through
     * onDecision, and back removes it through onBackPressed.
     */
    public void showFacebookProfileImport() {
        setFullScreen(false);
        if (workJson == null)
            workJson = "";
        if (educationJson == null)
            educationJson = "";
        if (workJson.length() > 0 || educationJson.length() > 0)  {
            addSupportFragment(R.id.fragment_place,
                    FacebookImportFragment.newInstance(workJson, educationJson),
                    "FacebookProfileImport");
        }
    }

    /**
     * The age is the difference in milliseconds divided into 365-day years, truncated and negated;
     * for example a birth date 5000 days ago gives 13.
     */
    public int getAge() {
        Date today = Calendar.getInstance().getTime();
        Date dob = new Date();
        String dobStr = dobText.getTag().toString();
        dob.setTime((dobStr == null || dobStr.equals("")) ? today.getDate() : ((DobValue) dobText.getTag()).timeMillis);

        long timeNow = today.getTime();
        long timeDob = dob.getTime();

        long age = (timeDob - timeNow) / 1000 / 60 / 60 / 24 / 365;
        return (int) age * -1;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        DobValue dobValue = new DobValue();
        // The picker's months start at zero, so one is added; year 2000, month 2 and day 5 give
        // "2000-3-5" for formatting and parsing.
        dobValue.displayDate = Navigator.formatDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "date", 1);
        dobValue.timeMillis  = Navigator.parseDateMillis(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        Log.i(logTag, dobValue.displayDate);

        if (pickerTarget.equalsIgnoreCase("dob")) {
            setDob(dobValue);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(hiddenEditText.getWindowToken(), 0);
        // After the date is set the keyboard is closed and the gender list opens, the next input
        // in the form.
        genderSpinner.performClick();
    }
}
