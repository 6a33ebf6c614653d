/*
 * Runs Mobile Connect log-in twice on fresh LoginActivityMain screens, with operatorSignsIn
 * standing in for the operator's side. On the first pass the app has no linked account, so a
 * dialog asks for credentials and the linking sign-in must send the operator's token. On the
 * second pass the same token alone must reach the landing screen as the same user. Order matters:
 * the session is cleared before each login screen is built.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;

/**
 * Mobile Connect log-in on LoginActivityMain. The operator's sign-in is not rebuilt: the test does what it
 * does, puts the id_token and issuer in the session and answers request 110; the app's own code goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileConnectLoginTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * Checks that the button is shown, then takes the intent started for a result and checks it
     * carries the MOBILE_CONNECT_SIGN_IN action.
     */
    private void operatorSignsIn(LoginActivityMain login) {
        View button = login.findViewById(R.id.tvMobileConnect);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent operator = shadowOf(login).getNextStartedActivityForResult().intent;
        // Drains the application's record of started activities, so the activities read afterwards
        // are the ones that follow the delivered result.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        assertEquals(LoginActivityMain.MOBILE_CONNECT_SIGN_IN, operator.getAction());
        // Issuer and id token are put in the session before the result is delivered, since the
        // activity goes on from that result.
        UserSession.getInstance(login).initialize("https://operator.example/");
        UserSession.getInstance(login).setIdToken("mc-token-92300");
        shadowOf(login).receiveResult(operator, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void operatorAccountIsLinkedOnceThenSignsInAlone() throws Exception {
        // Signs in through AppProcess, then clears the session so the login screen opens signed
        // out.
        AppProcess.signIn("ali@example.com", "secret1", screens);
        UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
        LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        screens.add(login);

        operatorSignsIn(login);
        // The link prompt is a material-library Dialog; waiting on that type makes sure it is the
        // prompt that gets read.
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof com.rey.material.app.Dialog);
        Dialog link = ShadowDialog.getLatestDialog();
        assertTrue(AppProcess.texts(link.getWindow().getDecorView()).contains("No account is linked yet. Sign in to link it, or sign up."));
        ((com.rey.material.widget.EditText) link.findViewById(R.id.et_user_name)).setText("ali@example.com");
        ((com.rey.material.widget.EditText) link.findViewById(R.id.et_password)).setText("secret1");
        AppProcess.withText(link.getWindow().getDecorView(), login.getString(R.string.sign_in)).performClick();
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        // The third recorded login call must carry the operator's id token, tying the account to
        // it.
        assertEquals("mc-token-92300", server.calls("login").get(2).field("id_token"));

        // Second pass: with the session cleared and a new login screen, the operator result alone
        // must open the landing screen as user 1001.
        UserSession.getInstance(login).clear();
        LoginActivityMain again = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        screens.add(again);
        operatorSignsIn(again);
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        assertEquals("1001", UserSession.getInstance(again).getUserId());
    }
}
