/*
 * Exercises the profile's website editor against the stub server. The @Before step opens Ali's
 * profile and the add-website form and waits for its URL field, so every test starts with the form
 * shown. One test saves a titled URL, then deletes the seeded Blog entry and checks both
 * profile/websites calls in order. The other saves a title with no URL and expects neither a
 * request nor a new row.
 */
package app.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.rey.material.widget.EditText;

import org.junit.Before;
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

/** Websites on the profile: add one, delete one; a website without a URL is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddWebsiteFragmentTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    /**
     * Set in start() before each test, so each test gets its own profile screen.
     */
    private ProfileActivity profile;

    @Before
    public void start() throws Exception {
        profile = ProfileSupport.openProfile("ali@example.com", "secret1", screens);
        profile.findViewById(R.id.addWebsite).performClick();
        // The form appears only after the click, and waiting on et_url ensures that both of its
        // fields can be filled.
        ProfileSupport.idleUntil(() -> profile.findViewById(R.id.et_url) != null);
    }

    @Test
    public void websiteIsAddedAndDeleted() throws Exception {
        ((EditText) profile.findViewById(R.id.et_title)).setText("Portfolio");
        ((EditText) profile.findViewById(R.id.et_url)).setText("https://portfolio.example.com");
        // Save is an options-menu item, clicked through Robolectric's activity shadow.
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        View websites = profile.findViewById(R.id.lv_website);
        // Waits until both the editor's lv_website list and the profile's websiteListView show the
        // new entry.
        ProfileSupport.idleUntil(() -> AppProcess.withText(websites, "Portfolio") != null
                && AppProcess.withText(profile.findViewById(R.id.websiteListView), "Portfolio") != null);
        // The typed URL travels as websiteUrl on the first call, which is the add.
        assertEquals("https://portfolio.example.com", server.calls("profile/websites").get(0).field("websiteUrl"));

        // Climbs from the Blog text to the row view that holds its delete button.
        View blog = AppProcess.withText(websites, "Blog");
        while (blog.findViewById(R.id.ib_cancel) == null) blog = (View) blog.getParent();
        blog.findViewById(R.id.ib_cancel).performClick();
        ProfileSupport.confirm();
        ProfileSupport.idleUntil(() -> AppProcess.withText(profile.findViewById(R.id.websiteListView), "Blog") == null);
        assertNull(AppProcess.withText(websites, "Blog"));
        assertNotNull(AppProcess.withText(profile.findViewById(R.id.websiteListView), "Portfolio"));
        // Call 1 is the delete, and it names the entry by websiteId.
        assertEquals("4501", server.calls("profile/websites").get(1).field("websiteId"));
    }

    @Test
    public void websiteWithoutUrlIsRefused() throws Exception {
        ((EditText) profile.findViewById(R.id.et_title)).setText("Portfolio");
        shadowOf(profile).clickMenuItem(R.id.menu_save);
        // No request is expected here, so there is nothing to wait for, and one pass with a
        // condition that holds at once lets pending work finish before the checks.
        ProfileSupport.idleUntil(() -> true);

        // An empty call list shows that the refusal happened in the app and no request reached the
        // server.
        assertTrue(server.calls("profile/websites").isEmpty());
        assertNull(AppProcess.withText(profile.findViewById(R.id.websiteListView), "Portfolio"));
    }
}
