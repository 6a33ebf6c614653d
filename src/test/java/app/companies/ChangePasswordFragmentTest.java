/*
 * Changes the password from the drawer's seventh entry, then proves the change through a fresh
 * login screen. The save helper fills the three password fields of the ChangePasswordFragment held
 * in change and clicks save, so Drawer.open must run first. A wrong current password gets a
 * refusal snackbar, and the right one gets a success message. Afterward the old password is
 * refused at login, while the new one starts MainLandingActivity.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.LoginActivityMain;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;

/** Drawer 7: the password changes on the server, and the next log-in needs the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * Set by Drawer.open. save reads its view, so it must be set before save is called.
     */
    private ChangePasswordFragment change;

    /**
     * Writes the same value into the new and confirm fields, so the only check that can fail is
     * the one on the current password.
     */
    private void save(MainLandingActivity home, String existing, String next) {
        ((com.rey.material.widget.EditText) change.getView().findViewById(R.id.et_existing_password)).setText(existing);
        ((com.rey.material.widget.EditText) change.getView().findViewById(R.id.et_new_password)).setText(next);
        ((com.rey.material.widget.EditText) change.getView().findViewById(R.id.et_confirm_new_password)).setText(next);
        shadowOf(home).clickMenuItem(R.id.menu_save);
    }

    @Test
    public void wrongCurrentPasswordIsRefusedThenTheNewOneSignsIn() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        change = Drawer.open(home, 7);

        save(home, "secret9", "newpass1");
        // Accounts.until polls until the snackbar on the decor view shows the expected text.
        Accounts.until(() -> Accounts.snack(home.getWindow().getDecorView()).equals("The password is not correct."));
        save(home, "secret1", "newpass1");
        Accounts.until(() -> Accounts.snack(home.getWindow().getDecorView()).equals("Your password has been changed."));
        // Call 0 is the refused attempt and call 1 the accepted one. The accepted request
        // identifies the user by a user_id header.
        assertEquals("1001", server.calls("password/change").get(1).headers.get("user_id"));

        // Signs in again from a new login screen, using first the old password and then the new
        // one.
        LoginActivityMain login = Robolectric.buildActivity(LoginActivityMain.class).setup().get();
        screens.add(login);
        Accounts.typeAndSignIn(login, "ali@example.com", "secret1");
        Accounts.until(() -> Accounts.snack(login.getWindow().getDecorView()).equals("The password is not correct."));
        Accounts.typeAndSignIn(login, "ali@example.com", "newpass1");
        // A successful login shows up as MainLandingActivity being the next activity started.
        assertEquals(MainLandingActivity.class.getName(), AppProcess.nextStartedActivity().getComponent().getClassName());
    }
}
