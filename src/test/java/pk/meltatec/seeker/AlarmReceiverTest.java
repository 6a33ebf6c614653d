package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import pk.meltatec.gcm_notification.MyFirebaseMessagingService;
import testsupport.AppProcess;
import testsupport.AppTest;
import testsupport.Drawer;
import testsupport.ProfileSupport;

/**
 * The rating reminder: the push token Firebase hands over is registered from the profile, the next log-in
 * with a pending rating then sets the alarm, and the alarm reminds the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushTokenRegisteredFromTheProfileLetsTheNextLogInSetTheReminder() throws Exception {
        // Firebase hands the device's token to the app; Hina, who has a rating pending, opens her profile.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("device-push-token");
        ProfileActivity profile = ProfileSupport.openProfile("hina@example.com", "secret4", screens);
        // Her log-in set no alarm: the device was not registered yet.
        assertNull(shadowOf((AlarmManager) screens.get(1).getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        ProfileSupport.idleUntil(() -> UserSession.getInstance(app).getGcmToken().equals("device-push-token"));
        assertEquals("device-push-token", server.user("1004").get("device_token").getAsString());

        // She signs out and in again.
        Drawer.tap(profile, 6);
        AppProcess.nextStartedActivity();
        long before = System.currentTimeMillis();
        AppProcess.signIn("hina@example.com", "secret4", screens);

        AlarmManager alarms = (AlarmManager) screens.get(screens.size() - 1).getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 300_000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 300_000);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.driver_rate_list_message), shadowOf(shown).getContentText().toString());
        shown.contentIntent.send();
        Intent opened = AppProcess.nextStartedActivity();
        assertEquals(MainLandingActivity.class.getName(), opened.getComponent().getClassName());
    }
}
