package app.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import pk.meltatec.seeker.Navigator;

/**
 * Tells a listener whenever the network connection comes or goes, between register and
 * unregister.
 */
public class ConnectivityMonitor extends BroadcastReceiver {

    /**
     * Hosts that never register a monitor need not act on changes.
     */
    public interface ConnectivityListener {
        default void onConnectivityChanged(boolean connected) {
        }
    }

    private ConnectivityListener listener;

    public void register(Context context, ConnectivityListener listener) {
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onConnectivityChanged(Navigator.isNetworkConnected(context));
        }
    }
}
