/*
 * Robolectric tests for the profile's project form, run against the stub API server. One test
 * takes a project through add, edit and delete, attaching a picked image and an education
 * association. That test also shows that a save whose end date comes before its start sends
 * nothing. A second test shows that a missing description is refused with a message. A third feeds
 * raw touch events to the description view and counts the rich-text editor starts.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pk.meltatec.editor.RTEditorActivity;
import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.GalleryProvider;
import testsupport.ProfileSupport;

/** Projects on the profile: add with an image and an association, edit, delete; the end may not come before the start. */
@RunWith(RobolectricTestRunner.class)
public class AddProjectFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private ProfileActivity profile;

    @Before
    public void start() throws Exception {
        profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
    }

    private Fragment top() {
        // This form sits in the support fragment manager.
        return profile.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    }

    @Test
    public void projectIsAddedEditedAndDeleted() throws Exception {
        // Grants image read permission under both the newer and the older name before the file
        // chooser is used.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.addProject).performClick();
        ProfileSupport.idleUntil(() -> top() instanceof AddProjectFragment);
        AddProjectFragment form = (AddProjectFragment) top();
        ((EditText) profile.findViewById(R.id.etProjectName)).setText("Salary Checker");
        ((EditText) profile.findViewById(R.id.etProjectUrl)).setText("https://example.com/salary");
        Spinner association = profile.findViewById(R.id.spAssociatedWith);
        // The association is chosen by the label of an education entry.
        association.setSelection(ProfileSupport.position(association.getAdapter(), "BS Computer Science"));

        profile.findViewById(R.id.btnChooseFile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed dialog starts a picker, and its result hands back a green test picture.
        Intent picker = ProfileSupport.nextStartedActivity();
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(GalleryProvider.picture("shot.jpg", Color.GREEN)));

        profile.findViewById(R.id.sp_start_year).performClick();
        // Start is March 2020 (month index 2). The end set next, March 2019, comes a year earlier.
        form.onDateSet(null, 2020, 2, 1);
        profile.findViewById(R.id.sp_end_year).performClick();
        form.onDateSet(null, 2019, 2, 1);
        ProfileSupport.writeRichText(profile, R.id.wv_project_detail, MotionEvent.ACTION_DOWN, "Compares offers.");

        shadowOf(profile).clickMenuItem(R.id.menu_save);
        ProfileSupport.idleUntil(() -> true);
        // Because the end precedes the start, the save sends no project request.
        assertTrue("an end before the start is refused", server.calls("profile/projects").isEmpty());

        profile.findViewById(R.id.sp_end_year).performClick();
        // June 2021 comes after the start, so the next save goes through and sends endDate
        // 2021-06.
        form.onDateSet(null, 2021, 5, 1);
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        ProfileSupport.idleUntil(() -> top() == null
                && AppProcess.withText(profile.findViewById(R.id.projectListView), "Salary Checker") != null);
        ApiStubServer.Call added = server.calls("profile/projects").get(0);
        // The chosen education entry is sent as edu_4101.
        assertEquals("edu_4101", added.field("association"));
        assertEquals("2021-06", added.field("endDate"));
        // The picked picture was sent with the add.
        assertFalse(added.field("image").isEmpty());
        assertTrue(added.decoded("description").contains("Compares offers."));

        ProfileSupport.tapRow(profile, R.id.projectListView, "Salary Checker");
        ProfileSupport.idleUntil(() -> top() instanceof AddProjectFragment
                && "Salary Checker".equals(((EditText) profile.findViewById(R.id.etProjectName)).getText().toString()));
        ((EditText) profile.findViewById(R.id.etProjectName)).setText("Offer Checker");
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        ProfileSupport.idleUntil(() -> top() == null
                && AppProcess.withText(profile.findViewById(R.id.projectListView), "Offer Checker") != null);
        ApiStubServer.Call edited = server.calls("profile/projects").get(1);
        assertEquals(edited.field("project_id"), "5000");
        // On edit, the stored image is sent as a URL on the stub server.
        assertTrue(edited.field("project_image").startsWith(server.url()));

        ProfileSupport.tapRow(profile, R.id.projectListView, "Offer Checker");
        ProfileSupport.idleUntil(() -> top() instanceof AddProjectFragment);
        shadowOf(profile).clickMenuItem(R.id.menu_delete);
        // Confirming removes the project; the other project stays.
        ProfileSupport.confirm();
        ProfileSupport.idleUntil(() -> top() == null
                && AppProcess.withText(profile.findViewById(R.id.projectListView), "Offer Checker") == null);
        assertNotNull(AppProcess.withText(profile.findViewById(R.id.projectListView), "Job Finder"));
    }

    @Test
    public void projectWithoutADescriptionIsRefused() throws Exception {
        profile.findViewById(R.id.addProject).performClick();
        ProfileSupport.idleUntil(() -> top() instanceof AddProjectFragment);
        ((EditText) profile.findViewById(R.id.etProjectName)).setText("Salary Checker");
        profile.findViewById(R.id.sp_start_year).performClick();
        ((AddProjectFragment) top()).onDateSet(null, 2020, 2, 1);
        profile.findViewById(R.id.sp_end_year).performClick();
        ((AddProjectFragment) top()).onDateSet(null, 2021, 5, 1);

        shadowOf(profile).clickMenuItem(R.id.menu_save);
        ProfileSupport.idleUntil(() -> true);
        assertTrue(server.calls("profile/projects").isEmpty());
        // The refusal shows the message asking for a description.
        assertTrue(AppProcess.shows(profile.getWindow().getDecorView(), profile.getString(R.string.please_select_project_description)));
    }

    /**
     * Two touches in a row start one editor only. A touch followed by leaving the form starts
     * none.
     */
    @Test
    public void touchesOnTheDescriptionOpenOneEditorAndNoneAfterLeaving() throws Exception {
        profile.findViewById(R.id.addProject).performClick();
        ProfileSupport.idleUntil(() -> top() instanceof AddProjectFragment);
        touch(R.id.wv_project_detail);
        touch(R.id.wv_project_detail);
        assertEquals(RTEditorActivity.class.getName(), ProfileSupport.nextStartedActivity().getComponent().getClassName());
        // Advancing the main looper one second lets any delayed start run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(profile.getApplication()).getNextStartedActivity());

        touch(R.id.wv_project_detail);
        // Leaving right after the touch closes the form. The second check shows that no editor
        // starts afterwards.
        profile.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(top());
        assertNull(shadowOf(profile.getApplication()).getNextStartedActivity());
    }

    /**
     * Sends a lone ACTION_DOWN at (5, 5), with no matching ACTION_UP.
     */
    private void touch(int id) {
        long now = SystemClock.uptimeMillis();
        profile.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }
}
