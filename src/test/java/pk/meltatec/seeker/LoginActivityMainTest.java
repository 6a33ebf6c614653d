package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import stub.ApiStubServer;
import testsupport.Accounts;
import testsupport.AppProcess;

/** Log-in with e-mail and password against the stub server's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityMainTest {

    private ApiStubServer server;
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new ApiStubServer(0);
        AppProcess.start(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void emailLoginOpensTheHomeScreenSignedIn() throws Exception {
        Intent next = AppProcess.signIn("ali@example.com", "secret1", screens);

        assertEquals(MainLandingActivity.class.getName(), next.getComponent().getClassName());
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("1001", session.getUserId());
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class, next).setup().get();
        screens.add(home);
        assertTrue(AppProcess.screen(home, "home").contains("Ali Khan"));
    }

    @Test
    public void wrongPasswordUnknownEmailAndEmptyFieldShowTheirMessage() throws Exception {
        LoginActivityMain login = Accounts.openLogin(screens);

        Accounts.typeAndSignIn(login, "ali@example.com", "");
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).equals(login.getString(R.string.email_password_missing)));
        Accounts.typeAndSignIn(login, "ali@example.com", "wrong");
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).equals("The password is not correct."));
        Accounts.typeAndSignIn(login, "nobody@example.com", "secret1");
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).equals("No account uses this e-mail address."));

        assertEquals(2, server.calls("login").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", UserSession.getInstance(login).getUserId());
    }
}
