/*
 * Tests what the QR scanner does with each kind of decoded text. openScanner signs in, grants the
 * camera, taps drawer entry 5 and builds QrActivityNew. scanned then feeds text straight to the
 * activity's barcodeCallback field. Job codes, check-in codes, job-fair company links, other links
 * and plain text each lead to a different result. Each is checked through the stub server's
 * recorded calls and the texts on screen.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.CompaniesSupport.nextStarted;
import static testsupport.CompaniesSupport.shown;
import static testsupport.CompaniesSupport.shows;
import static testsupport.Drawer.tap;
import static testsupport.CompaniesSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.companies.CompanyDetailFragment;
import app.companies.EventDetailFragment;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;

/**
 * QR scan from the drawer. A camera is a device: the test hands the decoded text to the scanner's callback as the
 * scanner does once it reads a code.
 */
@RunWith(RobolectricTestRunner.class)
public class QrActivityNewTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /** Signs in, taps "Scan QR" in the drawer with the camera granted; the scanner screen. */
    private QrActivityNew openScanner() throws Exception {
        MainLandingActivity home = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get();
        screens.add(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(home, 5);
        Intent scan = nextStarted();
        assertEquals(QrActivityNew.class.getName(), scan.getComponent().getClassName());
        QrActivityNew qr = Robolectric.buildActivity(QrActivityNew.class, scan).setup().get();
        screens.add(qr);
        return qr;
    }

    private static void scanned(QrActivityNew qr, String text) throws Exception {
        // The callback is reached by reflection, so renaming barcodeCallback breaks every test
        // here. The Result has no raw bytes or points and the BarcodeResult has no source image;
        // only the text and the QR format are given.
        Field f = QrActivityNew.class.getDeclaredField("barcodeCallback");
        f.setAccessible(true);
        ((BarcodeCallback) f.get(qr)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void jobCodeOpensTheJobAndApplies() throws Exception {
        QrActivityNew qr = openScanner();
        // JobId=7001 must open job 7001 and apply to it: the apply call carries job_id 7001 and
        // the job title shows.
        scanned(qr, "JobId=7001");
        waitFor("the application", () -> !server.calls("jobs/apply").isEmpty() && shows(qr, "Android Developer"));
        assertEquals("7001", server.calls("jobs/apply").get(0).field("job_id"));
    }

    @Test
    public void checkInCodeChecksInToTheEvent() throws Exception {
        QrActivityNew qr = openScanner();
        // CheckIn=9001 must send event_going for event 9001 with status checkedin. It must also
        // show the event page and a material dialog fragment.
        scanned(qr, "CheckIn=9001");
        waitFor("the check-in", () -> !server.calls("event_going").isEmpty() && shown(qr, EventDetailFragment.class) != null
                && qr.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.rey.material.app.DialogFragment));
        ApiStubServer.Call call = server.calls("event_going").get(0);
        assertEquals("checkedin", call.field("going_status"));
        assertEquals("9001", call.field("event_id"));
        assertTrue(shows(qr, "Lahore Job Fair"));
    }

    @Test
    public void companyUrlOpensTheFairCompanyAndDropsTheCv() throws Exception {
        QrActivityNew qr = openScanner();
        // From this link, 9001 is the segment after jobfair and 501 is the number ending the last
        // segment. 9001 must reach both the company-detail call and the CV-drop call as jobFairID,
        // and 501 the drop as company_id.
        scanned(qr, "https://www.example.com/jobfair/9001/indus-soft-501");
        waitFor("the CV drop", () -> shown(qr, CompanyDetailFragment.class) != null && shows(qr, "CV dropped"));
        assertEquals("9001", server.calls("jobfair/companies/detail").get(0).field("jobFairID"));
        ApiStubServer.Call drop = server.calls("jobfair/jobs/apply").get(0);
        assertEquals("501", drop.field("company_id"));
        assertEquals("9001", drop.field("jobFairID"));
    }

    @Test
    public void anyOtherUrlGoesToTheBrowserAndOtherTextIsRefused() throws Exception {
        QrActivityNew qr = openScanner();
        // Text that is neither a known code nor a link must bring up the refusal message.
        scanned(qr, "hello");
        waitFor("the refusal", () -> shows(qr, "This is not a valid job QR code."));

        // A link outside the job-fair pattern must start an ACTION_VIEW intent with the same
        // address.
        scanned(qr, "https://www.example.com/about");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/about", browser.getDataString());
    }
}
