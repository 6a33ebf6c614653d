/*
 * Drives a sign-up through the Facebook button under Robolectric. The FacebookStandIn shadows
 * answer the log-in and graph requests, the app offers a sign-up dialog, and the test follows the
 * started intents from LoginActivityMain into RegisterSeekerActivity. There it checks the imported
 * work-and-education fragment, fills the remaining form fields and submits. It then reads back the
 * session's user id, the user record stored by the stub server and the recorded register call. The
 * start and stop pair changes FacebookStandIn's static id and e-mail for this test only.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.FacebookStandIn;

/** A Facebook user the server does not know signs up, with the work and education read from Facebook. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FacebookStandIn.ShadowLoginButton.class, FacebookStandIn.ShadowGraphRequest.class})
public class FacebookRegisterTest extends AppTest {

    // Handed to Accounts.openLogin and also given the register screen, so every activity the test
    // builds stays referenced until the test ends.
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // FacebookStandIn's fields are static and shared by the whole process, so this Facebook id
        // and address stay in force for later tests unless stop puts them back.
        FacebookStandIn.id = "10009009";
        FacebookStandIn.email = "nadia@example.com";
    }

    @After
    public void stop() {
        // Puts back FACEBOOK_ID and the default address so that later tests in the same process
        // get the usual Facebook account again.
        FacebookStandIn.id = FacebookStandIn.FACEBOOK_ID;
        FacebookStandIn.email = "ali@example.com";
    }

    @Test
    public void aNewFacebookUserSignsUpWithTheImportedWorkAndEducation() throws Exception {
        LoginActivityMain login = Accounts.openLogin(screens);
        login.findViewById(R.id.ivFacebook).performClick();
        // logIn completes the log-in that the button click began. The app then shows a
        // com.rey.material dialog, and until polls for it before the sign-up button is looked up
        // by its text.
        FacebookStandIn.logIn();
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof com.rey.material.app.Dialog);
        AppProcess.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.sign_up)).performClick();
        Intent next = AppProcess.nextStartedActivity();
        while (!next.getComponent().getClassName().equals(RegisterSeekerActivity.class.getName())) next = AppProcess.nextStartedActivity();
        RegisterSeekerActivity register = Robolectric.buildActivity(RegisterSeekerActivity.class, next).setup().get();
        screens.add(register);
        // Idling the main looper runs the posted work, so the FacebookProfileImport fragment has a
        // view and data before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View imported = register.getSupportFragmentManager().findFragmentByTag("FacebookProfileImport").getView();
        android.widget.Button more = imported.findViewById(R.id.showMoreExperience);
        // The button shows a count followed by the more_positions string, here one. A click turns
        // it to view_less.
        assertEquals("1 " + register.getString(R.string.more_positions), more.getText().toString());
        more.performClick();
        assertEquals(register.getString(R.string.view_less), more.getText().toString());
        // btnUseProfile applies the imported profile to the form. The idle that follows lets that
        // finish before the test fills the remaining fields.
        imported.findViewById(R.id.btnUseProfile).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        pk.meltatec.widget.LazySpinner code = register.findViewById(R.id.sp_code);
        code.performClick();
        code.setSelection(1);
        ((com.rey.material.widget.EditText) register.findViewById(R.id.et_mobile_no)).setText("1112233");
        ((com.rey.material.widget.Spinner) register.findViewById(R.id.sp_gender)).setSelection(1);
        ((com.rey.material.widget.EditText) register.findViewById(R.id.et_password)).setText("nadia123");
        ((CheckBox) register.findViewById(R.id.cb_privacy_policy)).setChecked(true);
        // Empties the application's queue of started activities, so that the next
        // nextStartedActivity returns only what btn_create starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        register.findViewById(R.id.btn_create).performClick();

        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        // The session holds the id the stub server gave the new account, and the server's record
        // of it is the users entry at index 4.
        assertEquals("1005", UserSession.getInstance(register).getUserId());
        JsonObject kept = server.seed("users").getAsJsonArray().get(4).getAsJsonObject();
        // fb_id and email come from the values set in start. Work and education must equal
        // FacebookStandIn's constants, which shows the import was carried through to the register
        // request.
        assertEquals(List.of("10009009", "nadia@example.com", "1994-03-09", FacebookStandIn.WORK, FacebookStandIn.EDUCATION),
                List.of(kept.get("fb_id").getAsString(), kept.get("email_address").getAsString(), kept.get("dobirth").getAsString(),
                        kept.get("work").getAsString(), kept.get("education").getAsString()));
        // Only the prefix of the Facebook access token sent with the register call is checked.
        assertTrue(server.calls("register").get(0).field("fb_access_token").startsWith("token-"));
    }
}
