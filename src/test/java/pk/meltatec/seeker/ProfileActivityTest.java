package pk.meltatec.seeker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.ProfileSupport;

/** The own profile: opened from the drawer, every section shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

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
    public void drawerOpensTheProfileWithEverySection() throws Exception {
        ProfileActivity profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);

        List<String> texts = AppProcess.screen(profile, "profile");
        for (String shown : new String[]{"Ali Khan", "Android Developer", "BS Computer Science", "University of the Punjab",
                "Job Finder", "Java", "English", "Blog"}) {
            assertTrue(shown + " in " + texts, texts.stream().anyMatch(t -> t.contains(shown)));
        }
    }
}
