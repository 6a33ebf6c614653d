/*
 * Robolectric test of the CV PDF and the CV review, both shown in ShowCVActivity and both reached
 * from the profile menu. It signs in, opens the profile and taps the download item, then fetches
 * the URL from the started intent and checks the PDF header and some profile text. The viewer is
 * then built from that intent; its WebView must load a URL that wraps the encoded PDF URL, and its
 * own download item must enqueue that URL. Last, the review item must open ShowCVActivity with the
 * review title and the same PDF URL.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;
import testsupport.ProfileSupport;

/** The profile as a PDF (menu Download) and the CV review, both shown in ShowCVActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShowCVActivityTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void profilePdfIsShownAndDownloadedAndTheReviewOpens() throws Exception {
        ProfileActivity profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
        shadowOf(profile).clickMenuItem(R.id.cv_download);
        Intent shown = ProfileSupport.nextStartedActivity();
        String pdfUrl = shown.getStringExtra("url");
        // The URL is also the failure message; it must point at the stub server and name a .pdf
        // file.
        assertTrue(pdfUrl, pdfUrl.startsWith(server.url()) && pdfUrl.endsWith(".pdf"));
        // Reads the whole PDF over HTTP; ASCII decoding is enough to check its header and literal
        // text.
        String pdf = new String(new URL(pdfUrl).openStream().readAllBytes(), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-"));
        // The parentheses belong to PDF text strings, so the checks match the text as the PDF
        // stores it, including the leading spaces before English.
        for (String line : new String[]{"(Ali Khan)", "BS Computer Science", "Job Finder", "(  English)"}) {
            assertTrue(line, pdf.contains(line));
        }

        ShowCVActivity viewer = Robolectric.buildActivity(ShowCVActivity.class, shown).setup().get();
        screens.add(viewer);
        // The viewer loads a wrapper page whose URL ends with url= and the Uri-encoded PDF
        // address.
        assertTrue(shadowOf((WebView) viewer.findViewById(R.id.fullscreen_content)).getLastLoadedUrl().endsWith("url=" + Uri.encode(pdfUrl)));
        // The device's download manager app.
        PackageInfo downloadsApp = new PackageInfo();
        // Registers a package with this name in the shadow PackageManager before the menu tap, so
        // the screen finds a download manager app.
        downloadsApp.packageName = "com.android.providers.downloads";
        downloadsApp.applicationInfo = new ApplicationInfo();
        downloadsApp.applicationInfo.packageName = downloadsApp.packageName;
        shadowOf(viewer.getPackageManager()).installPackage(downloadsApp);
        shadowOf(viewer).clickMenuItem(R.id.menu_download_cv);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first download enqueued, and its URI must be the PDF URL itself.
        assertEquals(pdfUrl, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        shadowOf(profile).clickMenuItem(R.id.cv_review);
        Intent review = ProfileSupport.nextStartedActivity();
        ShowCVActivity reviewScreen = Robolectric.buildActivity(ShowCVActivity.class, review).setup().get();
        screens.add(reviewScreen);
        assertEquals("CV review by our team", reviewScreen.getTitle().toString());
        // The review screen is sent the same PDF URL as the download screen.
        assertEquals(pdfUrl, review.getStringExtra("url"));
    }
}
