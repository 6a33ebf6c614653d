/*
 * Opens ForgotPasswordActivity from the log-in screen's "Forgot password?" link, with an address
 * already typed in LoginActivityMain, and finds that address in the new screen's field. The first
 * submit, for an unknown address, leaves a snackbar error and the screen open. The second submit,
 * for a known address, finishes the activity with a toast. The final assertion reads the second
 * forgotpassword call on the stub server, so both submits must reach it in this order.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;

/** "Forgot password?" on the log-in screen: the server sends a reset to a known address only. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private ForgotPasswordActivity forgot;

    @Test
    public void unknownAddressIsRefusedAndAKnownOneGetsTheReset() throws Exception {
        LoginActivityMain login = Accounts.openLogin(screens);
        ((com.rey.material.widget.EditText) login.findViewById(R.id.et_user_name)).setText("nobody@example.com");
        AppProcess.withText(login.getWindow().getDecorView(), "Forgot password?").performClick();
        Intent next = AppProcess.nextStartedActivity();
        forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        View root = forgot.getWindow().getDecorView();
        // Looking the field up by its text shows the address typed on the log-in screen was handed
        // over to this screen.
        EditText email = (EditText) AppProcess.withText(root, "nobody@example.com");

        AppProcess.withText(root, forgot.getString(R.string.submit)).performClick();
        Accounts.until(() -> Accounts.snack(root).equals("No account uses this e-mail address."));
        email.setText("sara@example.com");
        AppProcess.withText(root, forgot.getString(R.string.submit)).performClick();
        // Success is seen as the activity finishing. The toast is checked only after that.
        Accounts.until(forgot::isFinishing);

        assertEquals("We have sent you an e-mail to reset your password.", ShadowToast.getTextOfLatestToast());
        // Index 1 is the second request. Index 0 is the refused unknown address.
        assertEquals("sara@example.com", server.calls("forgotpassword").get(1).field("email"));
    }
}
