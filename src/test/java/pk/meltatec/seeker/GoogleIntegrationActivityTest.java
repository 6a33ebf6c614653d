/*
 * Builds GoogleIntegrationActivity directly and reaches its GoogleApiClient by reading the private
 * googleHelper field and then that object's apiClient field. On a host without Play services, a
 * connection attempt ends unconnected. The logout button starts a new attempt, seen through
 * isConnecting, which ends the same way.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Accounts;
import testsupport.AppTest;

/** The Google integration screen (nothing in the app starts it) on a host without Play services. */
@RunWith(RobolectricTestRunner.class)
public class GoogleIntegrationActivityTest extends AppTest {

    @Test
    public void theConnectionIsAnsweredByTheLibrarysFailure() throws Exception {
        GoogleIntegrationActivity screen = Robolectric.buildActivity(GoogleIntegrationActivity.class).setup().get();
        GoogleApiClient client = (GoogleApiClient) Navigator.getPrivateFieldValue(Navigator.getPrivateFieldValue(screen, "googleHelper"), "apiClient");
        // Setup starts a first connection attempt. The test waits for it to end so that the
        // attempt it then observes is the one the logout click starts.
        Accounts.until(() -> !client.isConnecting());

        screen.findViewById(R.id.btnLogout).performClick();
        assertTrue(client.isConnecting());
        Accounts.until(() -> !client.isConnecting());
        // The library's failure answer ends the attempt without a connection.
        assertFalse(client.isConnected());
    }
}
