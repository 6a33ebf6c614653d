/*
 * Edits the profile intro and checks both the saved request and the profile header.
 * openIntroEditor signs Ali in, opens the profile, taps the edit icon and waits until the editor's
 * first-name field exists. One test changes the first name, writes the summary through
 * ProfileSupport.writeRichText, and expects the name and summary to show and the untouched fields
 * to be sent. The other changes the title and company and expects the headline to join them with a
 * comma.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import stub.ApiStubServer;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.ProfileSupport;

/** Editing the intro from the profile: names and the summary (through RTEditorActivity), then save. */
@RunWith(RobolectricTestRunner.class)
public class EditIntroFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /** Ali's profile with the intro editor open. */
    private ProfileActivity openIntroEditor() throws Exception {
        ProfileActivity profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
        profile.findViewById(R.id.iv_edit_profile).performClick();
        // The editor is added only after the click, so its fields are looked up once it exists.
        ProfileSupport.idleUntil(() -> profile.findViewById(R.id.et_first_name) != null);
        return profile;
    }

    @Test
    public void savedIntroShowsOnTheProfile() throws Exception {
        ProfileActivity profile = openIntroEditor();

        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_first_name)).setText("Alia");
        // The summary is edited in a rich-text view, which writeRichText drives with an ACTION_UP
        // touch and the given text.
        ProfileSupport.writeRichText(profile, R.id.wv_summary, MotionEvent.ACTION_UP, "Leads mobile teams.");

        shadowOf(profile).clickMenuItem(R.id.menu_save);
        // Waits on the name header, which starts with the saved first name.
        ProfileSupport.idleUntil(() -> ((TextView) profile.findViewById(R.id.nameTV)).getText().toString().startsWith("Alia"));

        // AppProcess.screen returns the texts shown on the profile, so the summary can be found
        // wherever it appears.
        List<String> texts = AppProcess.screen(profile, "intro-saved");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Leads mobile teams.")));
        ApiStubServer.Call saved = server.calls("profile/intro").get(0);
        // Fields left untouched in the form are still sent with their existing values.
        assertEquals("Khan", saved.field("lastname"));
        assertEquals("10", saved.field("industry"));
        assertEquals("20", saved.field("maritalstatus"));
    }

    @Test
    public void editedTitleAndCompanyAreSavedAndShown() throws Exception {
        ProfileActivity profile = openIntroEditor();

        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_professional_title)).setText("Team Lead");
        ((com.rey.material.widget.EditText) profile.findViewById(R.id.et_last_company)).setText("Acme Labs");
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        // Waits for both the request and the headline, which reads title, comma, company.
        ProfileSupport.idleUntil(() -> !server.calls("profile/intro").isEmpty()
                && ((TextView) profile.findViewById(R.id.headlineTV)).getText().toString().equals("Team Lead, Acme Labs"));
        assertEquals("Acme Labs", server.calls("profile/intro").get(0).field("jobCompany"));
    }
}
