package pk.meltatec.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.preview.VideoUploadTask;
import pk.meltatec.seeker.BaseActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.ResponseListener;

/**
 * Uploads the recorded profile video (extra "localFilePath") in the background, in the foreground
 * while it runs. The visible activity binds to it and hears the result; the service then stops.
 */
public class FileUploadService extends Service implements ResponseListener {

    public class FileUploadBinder extends Binder {
        public FileUploadService getService() {
            return FileUploadService.this;
        }
    }

    private final IBinder binder = new FileUploadBinder();
    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VideoUploadTask task = new VideoUploadTask();
        task.setContext(getApplicationContext());
        task.setDelegate(this);
        task.execute(intent.getStringExtra("localFilePath"));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag) {
        // A finished upload comes without reply or url: the screens hear it through VideoSyncPrefs.
        if (url != null && activity instanceof ResponseListener) {
            ((ResponseListener) activity).onRequestSucceeded(response, url, apiRequest, requestTag);
        }
        stopSelf();
    }

    @Override
    public void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requestTag, String errorMessage, int errorCode) {
        if (activity instanceof ResponseListener) {
            ((ResponseListener) activity).onRequestFailed(response, url, apiRequest, requestTag, errorMessage, errorCode);
        }
        stopSelf();
    }
}
