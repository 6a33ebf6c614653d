package testsupport;

import org.junit.After;
import org.junit.Before;

import stub.ApiStubServer;

/** A test of the app against its own stub server, which starts, with the app's process pointed at it, before each test. */
public abstract class AppTest {

    protected ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiStubServer(0);
        AppProcess.start(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
