/*
 * Checks Google sign-in for an address the stub server already knows. pickGoogleAccount replaces
 * Google's picker: it grants GET_ACCOUNTS, taps the Google button, takes the intent started for a
 * result and answers it with a GoogleSignInAccount built from JSON. The first pick leads to a link
 * dialog that asks for the account's password, and the resulting log-in carries the Google id
 * token. After the session is cleared, a second pick on a fresh log-in screen signs in with no
 * dialog, which shows the link was kept.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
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
 * Google log-in on LoginActivityMain. The sign-in service is not rebuilt: the test hands the app the
 * account that Google's picker returns (request 102), and the app's own code goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /** The user taps Google and picks this account. */
    private void pickGoogleAccount(LoginActivityMain login, String email) throws Exception {
        // The permission is granted before the click, so the tap goes on to start the picker
        // intent that the next line reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        login.findViewById(R.id.ivGoogle).performClick();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        // Drains activities started without a result, so the later nextStartedActivity calls see
        // only what the result leads to.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-" + email + "\",\"tokenId\":\"id-token-" + email
                + "\",\"email\":\"" + email + "\",\"givenName\":\"Ali\",\"familyName\":\"Khan\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"" + email + "\",\"grantedScopes\":[]}");
        // Answers the picker intent with RESULT_OK and the account under the "googleSignInAccount"
        // extra. This runs the activity's own result handling.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    @Test
    public void anExistingAccountIsLinkedWithItsPasswordThenGoogleAloneSignsIn() throws Exception {
        LoginActivityMain login = Accounts.openLogin(screens);
        pickGoogleAccount(login, "ali@example.com");
        Accounts.until(() -> ShadowDialog.getLatestDialog() instanceof com.rey.material.app.Dialog);
        Dialog link = ShadowDialog.getLatestDialog();
        View form = link.getWindow().getDecorView();
        // Checks that the link dialog shows the prompt asking for the existing account's password.
        assertEquals(List.of(true), List.of(AppProcess.texts(form).contains(
                "An account with this e-mail address exists. Enter its password to link it.")));
        ((com.rey.material.widget.EditText) link.findViewById(R.id.et_user_name)).setText("ali@example.com");
        ((com.rey.material.widget.EditText) link.findViewById(R.id.et_password)).setText("secret1");
        AppProcess.withText(form, login.getString(R.string.sign_in)).performClick();
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        // The second recorded login call carries the Google id token as gPlus_token.
        assertEquals("id-token-ali@example.com", server.calls("login").get(1).field("gPlus_token"));

        // Clearing the session makes the next log-in screen start signed out, so only the stored
        // Google link can sign the user in.
        UserSession.getInstance(login).clear();
        LoginActivityMain again = org.robolectric.Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        screens.add(again);
        pickGoogleAccount(again, "ali@example.com");
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
        // The Google-only sign-in gives the same user id as the password account, 1001.
        assertEquals("1001", UserSession.getInstance(again).getUserId());
    }
}
