/*
 * Runs DataSyncManager.performSync off the main thread on the first string argument, passing the
 * listener only while it is still reachable.
 */
package sync;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class SyncTask extends AsyncTask<String, Integer, Void> {

    private Context context;
    private WeakReference<SyncProgressListener> listenerRef;

    public SyncTask(Context context, SyncProgressListener listener) {
        this.context = context;
        if(listener != null)
            listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Void doInBackground(String... strings) {

        // listenerRef is null when no listener was given, and get() returns null once the listener
        // has been collected.
        DataSyncManager.performSync(context, strings[0], (listenerRef == null ? null : listenerRef.get()));
        // Drops the reference so the finished task no longer holds the listener.
        listenerRef =  null;
        return null;
    }
}
