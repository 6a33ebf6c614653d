/*
 * Tests sign-up from the onboarding pager. openSignUp passes through the splash, presses sign-up
 * on the pager and builds RegisterSeekerActivity from the started intent; fill then enters a
 * complete form. One test signs up a new user with a picked photo and an install referrer, and
 * follows the result to the server and the next screen. The other uses an e-mail the server
 * already holds and expects the server's refusal.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.AppPreferences;
import app.core.UserSession;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.GalleryProvider;

/** Sign up from the onboarding pager: a new user with a gallery photo; a known e-mail is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSeekerActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * Set by openSignUp; type and fill read their fields from it, so openSignUp must run first.
     */
    private RegisterSeekerActivity register;

    private void openSignUp() throws Exception {
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The splash's started intent is read and dropped, because the pager is built without it.
        AppProcess.nextStartedActivity();
        SplashPagerActivity pager = Robolectric.buildActivity(SplashPagerActivity.class).setup().get();
        pager.findViewById(R.id.btn_sign_up).performClick();
        register = Robolectric.buildActivity(RegisterSeekerActivity.class, AppProcess.nextStartedActivity()).setup().get();
    }

    private void type(int field, String text) {
        ((com.rey.material.widget.EditText) register.findViewById(field)).setText(text);
    }

    private void fill(String email) {
        type(R.id.et_first_name, "Bilal");
        type(R.id.et_last_name, "Raza");
        pk.meltatec.widget.LazySpinner code = register.findViewById(R.id.sp_code);
        code.performClick();
        code.setSelection(1);
        type(R.id.et_mobile_no, "1112233");
        register.findViewById(R.id.et_DOB_container).performClick();
        // Lets the date-of-birth tap show its date dialog, so the dialog can be found by tag
        // below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // onDateSet gets a zero-based month: 1994, 2, 9 must reach the server as dob 1994-03-09.
        register.onDateSet((com.wdullaer.materialdatetimepicker.date.DatePickerDialog)
                register.getSupportFragmentManager().findFragmentByTag("Datepickerdialog"), 1994, 2, 9);
        ((com.rey.material.widget.Spinner) register.findViewById(R.id.sp_gender)).setSelection(1);
        type(R.id.et_email, email);
        type(R.id.et_password, "bilal123");
        ((CheckBox) register.findViewById(R.id.cb_privacy_policy)).setChecked(true);
    }

    @Test
    public void newUserWithAGalleryPhotoSignsUpAndOpensTheJobPreference() throws Exception {
        // The install-referrer broadcast is sent before anything opens. The registration must then
        // send utm_source=fair and leave the stored referrer empty.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("referrer", "utm_source=fair"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        openSignUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        register.findViewById(R.id.tvPlaceholder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The loop below skips intents without an action until the pick intent comes up.
        Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
        while (pick.getAction() == null) pick = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a cloud photo, whose row carries no file path.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(GalleryProvider.cloudPhoto("photo.png", Color.BLACK)));

        // Drains started activities, so the next one read is what the create button starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        fill("bilal@example.com");
        register.findViewById(R.id.btn_create).performClick();
        Intent next = AppProcess.nextStartedActivity();

        assertEquals(MainLandingActivity.class.getName(), next.getComponent().getClassName());
        // The landing screen is told it comes from registration, and it must then show the job
        // preference fragment.
        assertTrue(next.getBooleanExtra("fromRegisterActivity", false));
        ApiStubServer.Call sent = server.calls("register").get(0);
        assertEquals("1994-03-09", sent.field("dob"));
        assertEquals("utm_source=fair", sent.field("installReferrer"));
        // The photo field must be longer than 100 characters, which shows the picked image went
        // out with the form.
        assertTrue(sent.field("photo").length() > 100);
        // The new account must be stored in the session as user 1005.
        assertEquals("1005", UserSession.getInstance(register).getUserId());
        assertEquals("", AppPreferences.getInstance(register).getInstallReferrer());

        screens.add(Robolectric.buildActivity(MainLandingActivity.class, next).setup().get());
        assertEquals(app.companies.JobPreferenceFragment.class, ((MainLandingActivity) screens.get(1))
                .getSupportFragmentManager().findFragmentById(R.id.fragment_place).getClass());
        // The new user is the fifth in the stub's users array, at index 4, kept with the typed
        // password.
        JsonObject kept = server.seed("users").getAsJsonArray().get(4).getAsJsonObject();
        assertEquals("bilal123", kept.get("password").getAsString());
    }

    /**
     * Returns the texts of the newest dialog, or an empty string when none has shown, so the wait
     * below can poll before one exists.
     */
    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : testsupport.AppProcess.texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void aKnownEmailIsRefusedWithTheServersMessage() throws Exception {
        openSignUp();
        fill("sara@example.com");
        register.findViewById(R.id.btn_create).performClick();
        testsupport.Accounts.until(() -> dialogText().contains("An account with this e-mail address already exists."));
        // The refused sign-up must leave the seeded users at four.
        assertEquals(4, server.seed("users").getAsJsonArray().size());
    }
}
