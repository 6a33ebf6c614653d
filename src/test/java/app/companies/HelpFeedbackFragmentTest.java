/*
 * Sends feedback from drawer row 11 as Sara, then checks the thank-you snackbar and the recorded
 * request. The form's first child is used as the text field and its second as the send control, so
 * the test depends on that child order.
 */
package app.companies;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import stub.ApiStubServer;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;

/** Drawer 11: the signed-in user's feedback reaches the server, which thanks them. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * Set from Drawer.open, which returns the fragment it opened.
     */
    private HelpFeedbackFragment help;

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("sara@example.com", "secret2", screens)).setup().get();
        screens.add(home);
        help = Drawer.open(home, 11);
        ViewGroup form = (ViewGroup) help.getView();
        ((EditText) form.getChildAt(0)).setText("Please add part-time jobs.");
        form.getChildAt(1).performClick();

        // Polls until the thank-you message shows as a snackbar.
        Accounts.until(() -> Accounts.snack(home.getWindow().getDecorView()).equals("Thank you for your feedback."));
        ApiStubServer.Call sent = server.calls("feedback").get(0);
        // The request carries Sara's user id, "1002", with the typed text sent as feedbacktext.
        assertEquals("1002", sent.userId());
        assertEquals("Please add part-time jobs.", sent.field("feedbacktext"));
    }
}
