/*
 * Follows a new user from the splash screen through sign-up to the landing screen, then taps
 * drawer item 15 and checks that suggested companies open before the feed. Each screen is built by
 * hand from the intent the previous one started, which AppProcess.nextStartedActivity hands out
 * one at a time, so every step must take the intent it caused. The sign-up form is filled field by
 * field, including the country code spinner and a date delivered through the date picker dialog.
 */
package pk.meltatec.seeker_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.RegisterSeekerActivity;
import pk.meltatec.seeker.SplashActivity;
import pk.meltatec.seeker.SplashPagerActivity;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.NetworkSupport;

/** A user who has just signed up taps the news feed (drawer 15) and is shown suggested companies first. */
@RunWith(RobolectricTestRunner.class)
public class NewUserNetworkTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    /**
     * Sets the text of the rey material EditText found by id on the activity.
     */
    private static void type(Activity a, int field, String text) {
        ((com.rey.material.widget.EditText) a.findViewById(field)).setText(text);
    }

    @Test
    public void aNewUsersNewsFeedOpensWithSuggestedCompanies() throws Exception {
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The intent the splash screen starts is taken and dropped; the pager is then built
        // without it.
        AppProcess.nextStartedActivity();
        SplashPagerActivity pager = Robolectric.buildActivity(SplashPagerActivity.class).setup().get();
        screens.add(pager);
        pager.findViewById(R.id.btn_sign_up).performClick();
        RegisterSeekerActivity register = Robolectric.buildActivity(RegisterSeekerActivity.class,
                AppProcess.nextStartedActivity()).setup().get();
        screens.add(register);
        type(register, R.id.et_first_name, "Bilal");
        type(register, R.id.et_last_name, "Raza");
        pk.meltatec.widget.LazySpinner code = register.findViewById(R.id.sp_code);
        // The code spinner is clicked before its selection is set to index 1.
        code.performClick();
        code.setSelection(1);
        type(register, R.id.et_mobile_no, "1112233");
        // Tapping the date field shows the date picker; after idling, onDateSet is called with
        // that dialog as if a date were chosen, and month 2 is March since the picker counts
        // months from 0.
        register.findViewById(R.id.et_DOB_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        register.onDateSet((com.wdullaer.materialdatetimepicker.date.DatePickerDialog)
                register.getSupportFragmentManager().findFragmentByTag("Datepickerdialog"), 1994, 2, 9);
        ((com.rey.material.widget.Spinner) register.findViewById(R.id.sp_gender)).setSelection(1);
        type(register, R.id.et_email, "bilal@example.com");
        type(register, R.id.et_password, "bilal123");
        ((CheckBox) register.findViewById(R.id.cb_privacy_policy)).setChecked(true);
        // Creating the account starts the landing screen, which is built next from that intent.
        register.findViewById(R.id.btn_create).performClick();

        MainLandingActivity landing = Robolectric.buildActivity(MainLandingActivity.class,
                AppProcess.nextStartedActivity()).setup().get();
        screens.add(landing);
        Drawer.tap(landing, 15);
        Intent next = AppProcess.nextStartedActivity();
        // For this new user the drawer item opens SuggestedFriendsCompaniesActivity rather than
        // the feed.
        assertEquals(SuggestedFriendsCompaniesActivity.class.getName(), next.getComponent().getClassName());
        SuggestedFriendsCompaniesActivity suggested = Robolectric.buildActivity(SuggestedFriendsCompaniesActivity.class,
                next).setup().get();
        screens.add(suggested);

        // btnStart loads the suggested companies; four rows are expected, with the expected
        // company first.
        suggested.findViewById(R.id.btnStart).performClick();
        ListView list = suggested.findViewById(R.id.lv_connections);
        NetworkSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertTrue(NetworkSupport.texts(list.getAdapter().getView(0, null, list)).contains("Indus Soft"));
        // The suggestions call is made for user 1005, the id the new account is given on the
        // server.
        assertEquals("1005", server.calls("companies/suggested").get(0).userId());
    }
}
