/*
 * Covers the Facebook sign-in path of LoginActivityMain, with the SDK's login button and Graph
 * request replaced by shadows from FacebookStandIn, whose static id and email decide which
 * Facebook account the app sees. The test first links that Facebook id to an existing password
 * account through the link dialog, then clears the session and signs in again with Facebook alone.
 * Because those fields are static, @Before sets them for this account and @After puts back the
 * values the other tests expect.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

/**
 * Facebook log-in on LoginActivityMain. The SDK is not rebuilt: FacebookStandIn hands the app the login result
 * and the Graph "me" answer, and the app's own code goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FacebookStandIn.ShadowLoginButton.class, FacebookStandIn.ShadowGraphRequest.class})
public class FacebookLoginTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        FacebookStandIn.id = "10001003";
        FacebookStandIn.email = "omar@example.com";
    }

    @After
    public void stop() {
        // Static fields outlive this test class, so the default id and e-mail are restored here.
        FacebookStandIn.id = FacebookStandIn.FACEBOOK_ID;
        FacebookStandIn.email = "ali@example.com";
    }

    /** The user taps Facebook and finishes logging in there (the SDK's own activity is not run). */
    private void logInWithFacebook(LoginActivityMain login) {
        login.findViewById(R.id.ivFacebook).performClick();
        // The click is expected to start the SDK's FacebookActivity; the test only checks its
        // name, which also takes it off the started list.
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // logIn then hands the login result and the Graph answer to the app.
        FacebookStandIn.logIn();
    }

    @Test
    public void anExistingAccountIsLinkedWithItsPasswordThenFacebookAloneSignsIn() throws Exception {
        LoginActivityMain login = Accounts.openLogin(screens);
        logInWithFacebook(login);
        // Waits for the link dialog, recognised by its dialog class.
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof com.rey.material.app.Dialog);
        Dialog link = ShadowDialog.getLatestDialog();
        View form = link.getWindow().getDecorView();
        assertEquals(List.of(true), List.of(AppProcess.texts(form).contains(
                "An account with this e-mail address exists. Enter its password to link it.")));
        ((com.rey.material.widget.EditText) link.findViewById(R.id.et_user_name)).setText("omar@example.com");
        ((com.rey.material.widget.EditText) link.findViewById(R.id.et_password)).setText("secret3");
        AppProcess.withText(form, login.getString(R.string.sign_in)).performClick();
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        // The second login request is the one sent from the link dialog, and it carries the
        // Facebook id along with the password.
        assertEquals("10001003", server.calls("login").get(1).field("fb_id"));

        // Clearing the session makes the new login screen start signed out.
        UserSession.getInstance(login).clear();
        LoginActivityMain again = org.robolectric.Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        screens.add(again);
        logInWithFacebook(again);
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        // The user id the server returns for the linked account shows that the Facebook id alone
        // was enough to sign in.
        assertEquals("1003", UserSession.getInstance(again).getUserId());
    }
}
