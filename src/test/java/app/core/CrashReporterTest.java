/*
 * Tests crash reporting and analytics. start clears ACRA's static state by reflection and
 * initialises it again through the application, so each test gets a fresh reporter. The first test
 * logs an exception after sign-in, then waits until a report file under the ACRA directories holds
 * it with the user, app, device and environment data. It also checks the default uncaught handler
 * and the mail address. The second test turns on SDK debug logging for app events during sign-in
 * and looks for the sign-in events in the log.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.acra.ACRA;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import org.robolectric.shadows.ShadowLog;

import pk.meltatec.seeker.Navigator;
import testsupport.Accounts;
import testsupport.AppProcess;
import testsupport.AppTest;

/** Crash reports (ACRA, as CrashReporter sets it up) and analytics events. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * The test application is the CrashReporter class, so it can be cast to call initAcra.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // ACRA keeps one reporter per process and ignores a second init: this test's app starts it as a new process does.
        for (String name : new String[]{"errorReporterSingleton", "configProxy", "mApplication"}) {
            // The static fields are nulled so that the initAcra call below is not ignored as a
            // second init.
            Field field = ACRA.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ((CrashReporter) app).initAcra(Navigator.appId, Navigator.clientKey, Navigator.installationId, app);
    }

    /**
     * Joins the text of every report file in the approved and unapproved directories; a directory
     * with no files gives a null listFiles and is skipped.
     */
    private String reports() throws Exception {
        StringBuilder all = new StringBuilder();
        for (String dir : new String[]{"ACRA-approved", "ACRA-unapproved"}) {
            File[] files = app.getDir(dir, 0).listFiles();
            if (files != null) for (File f : files) all.append(new String(Files.readAllBytes(f.toPath())));
        }
        return all.toString();
    }

    @Test
    public void aLoggedExceptionIsReportedWithTheDeviceDataAndTheSignedInUser() throws Exception {
        AppProcess.signIn("ali@example.com", "secret1", screens);
        Navigator.logException("CMA1", "maxCvCount", new NumberFormatException("For input string: \"four\""));
        // A read error counts as not ready yet, so the wait keeps trying until the report is
        // written.
        Accounts.until(() -> { try { return reports().contains("#|#CMA1#|##|#maxCvCount#|# java.lang.NumberFormatException"); } catch (Exception e) { return false; } });
        String report = reports();
        // Each expected field is matched as a JSON fragment, and it is passed as the failure
        // message so a missing one is named.
        for (String data : new String[]{"\"user_id\":\"1001\"", "\"appId\":\"" + Navigator.appId + "\"", "\"deviceId\":\"" + Navigator.installationId + "\"", "\"deviceOS\":\"android\"", "\"environment\":\"Live\""}) {
            assertTrue(data, report.contains(data));
        }
        // An uncaught exception goes to the same reporter, which holds the same data (a crash itself would end the test JVM).
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof org.acra.ErrorReporter);
        assertEquals("crashreports@jobportal.example", ACRA.getConfig().mailTo());
    }

    @Test
    public void analyticsEventsReachTheEventLogger() throws Exception {
        // With debug and APP_EVENTS logging on, the SDK logs each event it creates; the finally
        // block turns debug off even if sign-in throws.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        try {
            AppProcess.signIn("ali@example.com", "secret1", screens);
        } finally {
            FacebookSdk.setIsDebugEnabled(false);
        }
        List<String> events = new ArrayList<>();
        // Only log lines starting with "Created app event" are kept, and the checks below search
        // them for both sign-in event names.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.startsWith("Created app event")) events.add(item.msg);
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"_eventName\":\"Meltatec_SignIn\"") && e.contains("\"category\":\"Meltatec\"")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"_eventName\":\"signin\"")));
    }
}
