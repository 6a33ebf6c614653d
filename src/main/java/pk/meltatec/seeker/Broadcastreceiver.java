/*
 * Saves the broadcast's "referrer" extra as the install referrer in the app preferences,
 * overwriting any earlier value; a missing extra passes null.
 */
package pk.meltatec.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppPreferences;

public class Broadcastreceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent){
		String referralString = intent.getStringExtra("referrer");
		AppPreferences prefs = AppPreferences.getInstance(context);
		prefs.setInstallReferrer(referralString);
	}
}
