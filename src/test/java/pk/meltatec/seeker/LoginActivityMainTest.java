package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import stub.ApiStubServer;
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
        assertEquals("1001", UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId());
    }
}
