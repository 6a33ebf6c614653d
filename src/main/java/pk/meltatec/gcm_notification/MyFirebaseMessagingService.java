/*
 * Turns incoming push messages into system notifications and stores refreshed push tokens.
 * onMessageReceived acts only on messages that carry a notification part. With an image URL it
 * goes to showNotificationWithImage, which downloads the picture and falls back to
 * showNotification on any exception; otherwise it calls showNotification directly. Both paths
 * create the channel first on Android 8.0 and later, open MainLandingActivity in a fresh task when
 * tapped, and post with id 0, so each new notification replaces the one before. onNewToken saves
 * each new token to preferences under "push_token".
 */
package pk.meltatec.gcm_notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    boolean enabled = true;

    /**
     * The channel id must match the one given to each builder below. Re-creating an existing
     * channel is allowed; Android then updates only its name and description, so the importance
     * set here takes effect only when the channel is first made.
     */
    private void createNotificationChannel2()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel newChannel = new NotificationChannel("my_notification_channel", "Channel Name", importance);
            newChannel.setDescription("Channel Description");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(newChannel);
        }
    }

    private void showNotification(String title, String body)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel2();

        Intent mainActivity = new Intent(this, MainLandingActivity.class);
        // NEW_TASK together with CLEAR_TASK drops whatever task the app had, so a tap always
        // starts at the landing screen.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later; request code 0
        // with an identical intent makes every notification reuse one pending intent.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainActivity, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder
                builder = new NotificationCompat.Builder(this, "my_notification_channel")
                .setSmallIcon(R.drawable.notification_app_with_bg)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(mainPendingIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Fixed id 0: a second message updates this notification instead of adding another.
        notificationManager.notify(0, builder.build());
    }

    private void showNotificationWithImage(String title, String body, String imageUrl)
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel2();

        Intent mainActivity = new Intent(this, MainLandingActivity.class);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainActivity, PendingIntent.FLAG_IMMUTABLE);

        try
        {
            // The download runs on the calling thread; this method is only called from
            // onMessageReceived, which the messaging service delivers off the main thread.
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            InputStream inputStream = connection.getInputStream();
            Bitmap bitmap;
            try
            {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally
            {
                // Closed in finally so the stream is released even when decoding throws.
                inputStream.close();
            }
            // The same bitmap serves as both the expanded picture and the large icon.
            NotificationCompat.BigPictureStyle imageStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_notification_channel")
                    .setSmallIcon(R.drawable.notification_app_with_bg)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(imageStyle)
                    .setLargeIcon(bitmap)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(mainPendingIntent);


            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(0, builder.build());

        } catch (Exception e)
        {
            // Fall back to a plain notification when the image cannot be loaded
            Log.d(TAG, "showNotificationWithImage: ");
            showNotification(title, body);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0)
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        // Messages where getNotification() is null post no notification.
        if (remoteMessage.getNotification() != null)
        {
            // Title and body go to the builder unchanged, so a null from the payload reaches it as
            // null.
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            // "" means no image, and a null getImageUrl() leaves it "", which selects the plain
            // notification.
            String imgUrl = "";
            if (remoteMessage.getNotification().getImageUrl() != null)
                imgUrl = remoteMessage.getNotification().getImageUrl().toString();

            if (!imgUrl.equals(""))
                showNotificationWithImage(title, body, imgUrl);
            else
                showNotification(title, body);
        }

    }

    @Override
    public void onNewToken(String s)
    {
        super.onNewToken(s);
        // commit() writes synchronously, so the token is on disk before this method returns.
        Log.d(TAG, "Token: " + s);
        // Kept for ProfileActivity, which registers it with the server (push_registered).
        Navigator.getPreferences(this).edit().putString("push_token", s).commit();
    }

}
