package pk.meltatec.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
		
		// Acts only with a non-empty token and a stored rate-list time above zero.
		if (!token.equals("") && lastRateListTime > 0){
			
			Calendar currentCalender = Calendar.getInstance();
			long currentTime = currentCalender.getTimeInMillis();
			
			currentCalender.setTimeInMillis(session.getRatingReminderTime());
			// 1500 seconds is 25 minutes: a rate list at 10:00 keeps the message due until 10:25.
			currentCalender.add(Calendar.SECOND, 1500);
			
			if (currentTime < currentCalender.getTimeInMillis()){
				showNotification(context, this.context.getResources().getString(R.string.driver_rate_list_message));
			}
		}
	}
	
	private static void showNotification(final Context context, String message) {
	}
}
