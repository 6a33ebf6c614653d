/*
 * Reacts to each broadcast it receives by checking whether a Wi-Fi or mobile network is connected.
 * When one is, Navigator also reports a connection and the news feed database holds at least one
 * log, it starts NewsFeedService unless Navigator says the service is already running.
 */
package pk.meltatec.seeker_network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import pk.meltatec.db.NewsFeedDatabase;
import pk.meltatec.seeker.Navigator;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Both flags are only ever set to true, inside refreshConnectivity; nothing in this class sets
     * them back to false.
     */
    boolean wifiConnected = false;
    boolean mobileConnected = false;

    private boolean refreshConnectivity(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] activeNetworkInfoArray = connectivityManager.getAllNetworkInfo();
        boolean isConnected = false;
        for (NetworkInfo networkInfo : activeNetworkInfoArray) {
            // Network types are matched by name, ignoring case, so only entries named WIFI or
            // MOBILE count.
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) wifiConnected = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) mobileConnected = true;
            }
        }
        if (wifiConnected || mobileConnected) isConnected = true;
        return isConnected;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(ConnectivityReceiver.class.getSimpleName(), "action: " + intent.getAction());
        if (refreshConnectivity(context)) {
            if (Navigator.isNetworkConnected(context) && NewsFeedDatabase.getAllNewsFeedLogs(context).size() > 0) {
                if (!Navigator.isServiceRunning(NewsFeedService.class))
                    context.startService(new Intent(context, NewsFeedService.class));
            }
        }
    }
}
