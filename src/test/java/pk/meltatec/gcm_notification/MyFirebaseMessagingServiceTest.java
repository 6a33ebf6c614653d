/*
 * Builds a RemoteMessage from a Bundle of notification keys, hands it straight to
 * MyFirebaseMessagingService.onMessageReceived, and reads the posted notification back from the
 * shadow NotificationManager. It checks the channel, title and text, then fires the notification's
 * content intent and checks which activity it starts and with which task flags.
 */
package pk.meltatec.gcm_notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pk.meltatec.seeker.MainLandingActivity;
import testsupport.AppProcess;
import testsupport.AppTest;

/** A push message as the messaging service delivers it. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void aPushMessageShowsItsNotificationAndATapOpensTheApp() throws Exception {
        Bundle message = new Bundle();
        message.putString("from", "/topics/jobs");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New matched jobs");
        message.putString("gcm.n.body", "3 new jobs match your profile.");
        // The service is created through Robolectric so it has a context, but only
        // onMessageReceived is called on it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 0, so the service must post under that id for
        // this lookup to find it.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("my_notification_channel", shown.getChannelId());
        assertEquals("New matched jobs", shadowOf(shown).getContentTitle().toString());
        assertEquals("3 new jobs match your profile.", shadowOf(shown).getContentText().toString());

        shown.contentIntent.send();
        Intent opened = AppProcess.nextStartedActivity();
        assertEquals(MainLandingActivity.class.getName(), opened.getComponent().getClassName());
        // Masking with the two flags checks that both are set while ignoring any other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
