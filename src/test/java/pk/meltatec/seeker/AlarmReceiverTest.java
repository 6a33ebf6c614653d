package pk.meltatec.seeker;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppProcess;
import testsupport.AppTest;

/** The rating reminder: log-in with a pending rating sets the alarm, and the alarm reminds the user. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest extends AppTest {

    private final List<Activity> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logInWithAPendingRatingSetsTheAlarmWhichShowsTheReminder() throws Exception {
        // The device registered for push messages in an earlier session.
        Navigator.getPreferences(app).edit().putString("push_registered", "device-push-token").commit();
        long before = System.currentTimeMillis();
        AppProcess.signIn("hina@example.com", "secret4", screens);

        AlarmManager alarms = (AlarmManager) screens.get(1).getSystemService(Context.ALARM_SERVICE);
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
