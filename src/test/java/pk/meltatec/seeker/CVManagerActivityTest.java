/*
 * Signs Ali in, opens the CV manager through the drawer and waits for its list to fill, then
 * drives the list rows, their popup menus, the upload screen and the download confirmation. Each
 * change is checked twice: on screen through row texts, and on the server through the seeded media
 * data, which storedCvs reads live so it reflects what the app's requests changed. Each test
 * builds the next screen from the intent the previous one started, and for the upload screen hands
 * its result back to the manager itself.
 */
package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Accounts.until;
import static testsupport.MediaSupport.row;
import static testsupport.FeedSupport.tapPopupItem;
import static testsupport.AppProcess.withText;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.AppProcess;
import testsupport.MediaSupport;
import testsupport.ProfileSupport;

/** The CV manager from the drawer (item 20): the user's CVs, and the upload / rename screen. */
@RunWith(RobolectricTestRunner.class)
public class CVManagerActivityTest extends AppTest {

    /**
     * Passed to AppProcess.signIn and also given the landing screen, so its last entry is where
     * the drawer is opened.
     */
    private final List<Activity> screens = new ArrayList<>();
    private CVManagerActivity manager;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        // The landing screen is added after signIn returns, so screens.get(screens.size() - 1)
        // below is that screen.
        screens.add(Robolectric.buildActivity(MainLandingActivity.class, AppProcess.signIn("ali@example.com", "secret1", screens)).setup().get());
        Drawer.tap(screens.get(screens.size() - 1), "CV manager");
        // The manager is built from the intent the drawer tap started.
        manager = Robolectric.buildActivity(CVManagerActivity.class, AppProcess.nextStartedActivity()).setup().get();
        list = manager.findViewById(R.id.rv_cv_manager_list);
        // The list shows 7 rows at the start while the seed holds 3 CVs for this user, so the
        // tests count rows and stored CVs separately.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
    }

    /**
     * Searches the stored CVs by cv_Title and returns null when none matches, which the delete
     * check relies on.
     */
    private JsonObject storedCv(String title) {
        for (JsonElement cv : storedCvs()) {
            if (cv.getAsJsonObject().get("cv_Title").getAsString().equals(title)) return cv.getAsJsonObject();
        }
        return null;
    }

    private JsonArray storedCvs() {
        // The seed keeps CVs per user id, and 1001 is the one these tests read.
        return server.seed("media").getAsJsonObject().getAsJsonObject("cvs").getAsJsonArray("1001");
    }

    private boolean rowShows(String title, String text) {
        // Finds the row by its title, then looks for the text inside that row only, so the same
        // text on another row does not count.
        return withText(row(list, title), text) != null;
    }

    @Test
    public void listSetDefaultMakePublicDeleteAndView() throws Exception {
        assertTrue(rowShows("Ali Khan - Android", "Default CV"));
        assertTrue(rowShows("Ali Khan - Team lead", "Make Default"));
        assertNotNull(withText(list, "Default CV: Tap Make Default on a CV to send it with your applications."));

        row(list, "Ali Khan - Team lead").findViewById(R.id.ll_make_default_cv).performClick();
        // Both rows are awaited together, since making one CV default turns the former default
        // back to Make Default.
        until(() -> rowShows("Ali Khan - Team lead", "Default CV") && rowShows("Ali Khan - Android", "Make Default"));
        // The server records the new default through cv_IsSearchable.
        assertEquals("Y", storedCv("Ali Khan - Team lead").get("cv_IsSearchable").getAsString());

        row(list, "Ali Khan - Team lead").findViewById(R.id.option_menu_icon).performClick();
        tapPopupItem(manager.getString(R.string.make_public));
        // Waits for both the stored change and the confirmation dialog's text before tapping
        // through it.
        until(() -> storedCv("Ali Khan - Team lead").get("employer_access").getAsString().equals("Can View")
                && ShadowDialog.getLatestDialog() != null && AppProcess.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Employers can view this CV now."));
        ProfileSupport.confirm();
        // Viewable now, the menu's title names the way back.
        row(list, "Ali Khan - Team lead").findViewById(R.id.option_menu_icon).performClick();
        tapPopupItem(manager.getString(R.string.make_private));
        until(() -> storedCv("Ali Khan - Team lead").get("employer_access").getAsString().equals("Cannot View"));

        row(list, "Ali Khan - Android").findViewById(R.id.option_menu_icon).performClick();
        tapPopupItem(manager.getString(R.string.delete));
        // The row count drops by one from 7.
        until(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(null, storedCv("Ali Khan - Android"));

        // Tapping the Profile CV title opens the viewer with a file URL built on the server's base
        // URL.
        withText(row(list, "Profile CV"), "Profile CV").performClick();
        Intent view = AppProcess.nextStartedActivity();
        assertEquals(ShowCVActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(server.url() + "cvfiles/503.pdf", view.getStringExtra("url"));
    }

    @Test
    public void uploadANewCvThenRenameIt() throws Exception {
        shadowOf(manager).clickMenuItem(R.id.menu_cv_upload);
        CVUploadActivity upload = Robolectric.buildActivity(CVUploadActivity.class, AppProcess.nextStartedActivity()).setup().get();
        assertNotNull(withText(upload.getWindow().getDecorView(), "Your default CV is the one employers see first."));
        withText(upload.getWindow().getDecorView(), upload.getString(R.string.choose_file)).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result is given back directly, with the URI of a device file.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(MediaSupport.deviceFile("ali_cv.pdf", 3000)));
        MediaSupport.find(upload.getWindow().getDecorView(), EditText.class).setText("Ali Khan - 2026");
        withText(upload.getWindow().getDecorView(), upload.getString(R.string.submit)).performClick();
        until(upload::isFinishing);
        // receiveResult matches this intent against the one the manager started for result, then
        // delivers the upload screen's result code and data.
        shadowOf(manager).receiveResult(new Intent(manager, CVUploadActivity.class), shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertTrue(rowShows("Ali Khan - 2026", "Make Default"));
        // One more than the three seeded CVs.
        assertEquals(4, storedCvs().size());

        row(list, "Ali Khan - 2026").findViewById(R.id.option_menu_icon).performClick();
        tapPopupItem(manager.getString(R.string.title_edit));
        // The edit item starts the same upload screen for result, this time showing the current
        // title in its text field.
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        CVUploadActivity rename = Robolectric.buildActivity(CVUploadActivity.class, edit).setup().get();
        ((EditText) withText(rename.getWindow().getDecorView(), "Ali Khan - 2026")).setText("Ali Khan - Senior Android");
        withText(rename.getWindow().getDecorView(), rename.getString(R.string.submit)).performClick();
        until(rename::isFinishing);
        shadowOf(manager).receiveResult(edit, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertTrue(rowShows("Ali Khan - Senior Android", "Make Default"));
        // Renaming keeps the stored upload type of the file sent earlier.
        assertEquals("pdf", storedCv("Ali Khan - Senior Android").get("upload_type").getAsString());
    }

    @Test
    public void aFileOfATypeTheSettingsDoNotAllowIsRefused() throws Exception {
        shadowOf(manager).clickMenuItem(R.id.menu_cv_upload);
        CVUploadActivity upload = Robolectric.buildActivity(CVUploadActivity.class, AppProcess.nextStartedActivity()).setup().get();
        withText(upload.getWindow().getDecorView(), upload.getString(R.string.choose_file)).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Same flow as an upload, except the chosen file has a png name.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(MediaSupport.deviceFile("ali_cv.png", 3000)));
        withText(upload.getWindow().getDecorView(), upload.getString(R.string.submit)).performClick();
        until(() -> withText(upload.getWindow().getDecorView(), "Only pdf, doc, docx files can be uploaded.") != null);
        // The screen stays open and nothing is stored, so the count is still the seeded three.
        assertTrue(!upload.isFinishing());
        assertEquals(3, storedCvs().size());
    }

    @Test
    public void withTheDownloadProviderTurnedOffYesEnableItOpensItsSettings() throws Exception {
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // The download provider package is installed and then disabled by the user, so the
        // download path finds it turned off.
        shadowOf(manager.getPackageManager()).installPackage(downloads);
        manager.getPackageManager().setApplicationEnabledSetting(downloads.packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        shadowOf(manager.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        row(list, "Ali Khan - Android").findViewById(R.id.option_menu_icon).performClick();
        tapPopupItem(manager.getString(R.string.title_download));
        // Confirming the dialog gives the Yes, enable it answer named in the test.
        ProfileSupport.confirm();
        Intent settings = shadowOf(manager).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens for the download provider package, not for the app.
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
    }
}
