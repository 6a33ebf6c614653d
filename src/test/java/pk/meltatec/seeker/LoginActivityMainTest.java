/*
 * Checks e-mail and password log-in against the stub server's users. A good sign-in leads to
 * MainLandingActivity with user 1001 and shows the user's name. Each bad entry leaves its own
 * snackbar message, and an empty password is refused before any login call. If the server is down
 * while the splash screen runs, the log-in screen hides sign-up, and signing in leads first to
 * self-diagnose and then to an exit dialog. After three wrong tries, the fourth tap goes to
 * reCAPTCHA, and no fourth login call is sent.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import stub.ApiStubServer;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;

/** Log-in with e-mail and password against the stub server's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityMainTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void emailLoginOpensTheHomeScreenSignedIn() throws Exception {
        // signIn returns the intent the log-in started, which is checked and then used to build
        // the home screen.
        Intent next = AppProcess.signIn("ali@example.com", "secret1", screens);

        assertEquals(MainLandingActivity.class.getName(), next.getComponent().getClassName());
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("1001", session.getUserId());
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, next).setup().get();
        screens.add(home);
        // The home screen shows the full name the server holds for this user.
        assertTrue(AppProcess.screen(home, "home").contains("Ali Khan"));
    }

    @Test
    public void wrongPasswordUnknownEmailAndEmptyFieldShowTheirMessage() throws Exception {
        LoginActivityMain login = Accounts.openLogin(screens);

        // The empty-password message comes from a string resource, and no login call is sent for
        // it: the count of 2 below covers only the next two tries.
        Accounts.typeAndSignIn(login, "ali@example.com", "");
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).equals(login.getString(R.string.email_password_missing)));
        Accounts.typeAndSignIn(login, "ali@example.com", "wrong");
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).equals("The password is not correct."));
        Accounts.typeAndSignIn(login, "nobody@example.com", "secret1");
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).equals("No account uses this e-mail address."));

        assertEquals(2, server.calls("login").size());
        // No screen was started by any of the three failures.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", UserSession.getInstance(login).getUserId());
    }

    @Test
    public void unsyncedDatabaseOffersSelfDiagnoseThenNotPrepared() throws Exception {
        // Keeps the port and stops the server, so the splash screen runs with no server. A new
        // ApiStubServer on the same port then answers the app's later requests at the same
        // address.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Discards the intent the splash screen started, so it does not reach later reads.
        AppProcess.nextStartedActivity();
        server = new ApiStubServer(port);
        LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        screens.add(login);
        // With the splash screen's work failed, the sign-up group is hidden.
        assertEquals(android.view.View.INVISIBLE, login.findViewById(R.id.vgSignUp).getVisibility());

        Accounts.typeAndSignIn(login, "ali@example.com", "secret1");
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog diagnose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.contact_us), diagnose.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The positive button runs self-diagnose, and the preference reads "done" once it has
        // finished.
        diagnose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Accounts.until(() -> app.core.AppPreferences.getInstance(login).getSelfDiagnose().equals("done"));
        assertEquals("", UserSession.getInstance(login).getUserId());

        Accounts.typeAndSignIn(login, "ali@example.com", "secret1");
        // The second sign-in brings a new AlertDialog whose negative button is options_exit. The
        // identity check keeps the first dialog from matching.
        Accounts.until(() -> ShadowDialog.getLatestDialog() != diagnose && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString()
                .equals(login.getString(R.string.options_exit)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent exit = AppProcess.nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), exit.getComponent().getClassName());
        // Exiting goes to SplashActivity with close_meltatec_app set to true.
        assertTrue(exit.getBooleanExtra("close_meltatec_app", false));
    }

    @Test
    public void afterThreeTriesTheNextTapGoesToTheRecaptchaInsteadOfSigningIn() throws Exception {
        LoginActivityMain login = Accounts.openLogin(screens);
        for (int i = 1; i <= 3; i++) {
            Accounts.typeAndSignIn(login, "ali@example.com", "wrong" + i);
            // i is copied into a final local for the lambda. Waiting for each call to be recorded
            // keeps the tries counted in order.
            int sent = i;
            Accounts.until(() -> server.calls("login").size() == sent);
        }
        Accounts.typeAndSignIn(login, "ali@example.com", "secret1");
        // Play services' reCAPTCHA is not on this host: its own failure answer reaches the app, which shows it.
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).contains("SafetyNet"));
        // The reCAPTCHA tap sent no login call, so the count stays at 3.
        assertEquals(3, server.calls("login").size());
    }
}
