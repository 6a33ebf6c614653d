/*
 * Robolectric test that adds a language through the profile's language form and deletes another
 * one. It checks the ids each request carried and checks both lists that show languages. Spinner
 * entries are picked by their labels, and a row is found by walking up from its text.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.ProfileActivity;
import pk.meltatec.seeker.R;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.ProfileSupport;

/** Languages on the profile: add one, delete one; the profile's list shows the change. */
@RunWith(RobolectricTestRunner.class)
public class AddLanguageFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void languageIsAddedAndDeleted() throws Exception {
        ProfileActivity profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
        profile.findViewById(R.id.addLanguage).performClick();
        ProfileSupport.idleUntil(() -> profile.findViewById(R.id.sp_language) != null);
        Spinner language = profile.findViewById(R.id.sp_language), level = profile.findViewById(R.id.sp_level);
        // Entries are picked by label, through their position in the adapter.
        language.setSelection(ProfileSupport.position(language.getAdapter(), "Urdu"));
        level.setSelection(ProfileSupport.position(level.getAdapter(), "Intermediate"));
        ProfileSupport.idleUntil(() -> true);
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        View languages = profile.findViewById(R.id.lv_languages);
        // Urdu must appear in both the form's list and the profile's list.
        ProfileSupport.idleUntil(() -> AppProcess.withText(languages, "Urdu") != null
                && AppProcess.withText(profile.findViewById(R.id.languageListView), "Urdu") != null);
        // The two labels picked above are sent as their ids.
        assertEquals("45", server.calls("profile/languages").get(0).field("lang_id"));
        assertEquals("48", server.calls("profile/languages").get(0).field("lang_level"));

        View english = AppProcess.withText(languages, "English");
        while (english.findViewById(R.id.ib_cancel) == null) english = (View) english.getParent();
        english.findViewById(R.id.ib_cancel).performClick();
        ProfileSupport.confirm();
        ProfileSupport.idleUntil(() -> AppProcess.withText(profile.findViewById(R.id.languageListView), "English") == null);
        assertNull(AppProcess.withText(languages, "English"));
        assertNotNull(AppProcess.withText(profile.findViewById(R.id.languageListView), "Urdu"));
        // The delete names the entry by lang_auto_id, not by its language id.
        assertEquals("4401", server.calls("profile/languages").get(1).field("lang_auto_id"));
    }
}
