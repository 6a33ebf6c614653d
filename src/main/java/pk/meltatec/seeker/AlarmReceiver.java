/*
 * Shows a rate-list reminder notification when an alarm broadcast arrives, but only if the user
 * session holds a rating token and a positive reminder time, and the current time is earlier than
 * that reminder time plus 1500 seconds. onReceive makes this check and hands the localized message
 * to showNotification, which builds and posts it.
 */
package pk.meltatec.seeker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import app.core.UserSession;

public class AlarmReceiver extends BroadcastReceiver {
	Context context;
	
	@Override
	public void onReceive(Context context, Intent intent){
		
		this.context = context;
		UserSession session = UserSession.getInstance(context);
		
		String token = session.getRatingToken();
		long lastRateListTime = session.getRatingReminderTime();
		
		// An empty token or a reminder time of zero or less means no rating is pending, so nothing
		// is shown.
		if (!token.equals("") && lastRateListTime > 0){
			
			Calendar currentCalender = Calendar.getInstance();
			long currentTime = currentCalender.getTimeInMillis();
			
			currentCalender.setTimeInMillis(session.getRatingReminderTime());
			// 1500 seconds is 25 minutes, so a reminder stored at 10:00 lets the notification show
			// until just before 10:25.
			currentCalender.add(Calendar.SECOND, 1500);
			
			if (currentTime < currentCalender.getTimeInMillis()){
				showNotification(context, this.context.getResources().getString(R.string.driver_rate_list_message));
			}
		}
	}
	
	/**
	 * Reminds the user with the message on the app's notification channel; a tap opens the app.
	 */
	private static void showNotification(final Context context, String message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel("my_notification_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
		Intent open = new Intent(context, MainLandingActivity.class);
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Using the message's resource id as the notification id makes each new reminder replace
		// the previous one instead of stacking.
		manager.notify(R.string.driver_rate_list_message, new NotificationCompat.Builder(context, "my_notification_channel")
				.setSmallIcon(R.drawable.notification_app_with_bg)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.build());
	}
}
