/*
 * Uploads a local video file to a server in fixed-size Base64 chunks on a background thread, then
 * polls a status endpoint until the server reports the processed video as approved or a
 * five-minute window passes; with no parameters it instead sends one multipart request to a delete
 * endpoint. Upload progress lives in a record held by VideoSyncPrefs (file path, name, length,
 * part count, last accepted chunk index, state), so a later run can resume from the stored chunk
 * or go straight back to polling. Each state change goes through persistProgress, which first
 * updates the notification of the FileUploadService delegate and then saves the record.
 * Cancellation is detected only by rereading the stored state for "cancel", which this class never
 * writes itself. onPostExecute turns the background result string into a success or failure
 * callback on the delegate.
 */
package app.preview;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.core.ApiClientFactory;
import app.core.UserSession;
import params.RequestParam;
import app.widget.MultipartUploader;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.meltatec.models.VideoSyncInfo;
import pk.meltatec.seeker.MainLandingActivity;
import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;
import pk.meltatec.seeker.ResponseListener;
import pk.meltatec.seeker.VideoSyncPrefs;
import pk.meltatec.services.FileUploadService;

/**
 * Takes at most one string parameter, the path of the video to upload; the String result is null,
 * the marker "videoProfileUploadedSuccessfully", or the first line of the delete reply, and
 * onPostExecute tells these apart.
 */
public class VideoUploadTask extends BaseAsyncTask<String, VideoSyncInfo, String, ResponseListener> {
    private static final String TAG = VideoUploadTask.class.getSimpleName();

    /**
     * Set true just before each network call in the chunk and poll loops and back to false once
     * the call returns, so it is still true only if that call threw. handleSyncFailure reads it: a
     * timeout inside multipartUploader.finish() leaves it true and moves the record to "waiting",
     * while a JSON error after a reply arrived leaves it false and moves the record to "failed".
     */
    private boolean retrying;
    /**
     * Resource path of the current operation, set near the start of doInBackground and passed to
     * every delegate callback in onPostExecute.
     */
    private String endpoint;

    /**
     * Builds an OkHttp request for GET, POST, DELETE or PUT, adds the fixed device headers and
     * then the caller's headers, and runs it synchronously on the calling thread. It returns the
     * body text only for a successful HTTP status whose body parses as a JSON object or array;
     * every other outcome returns "". Any other method string returns "" without touching the
     * network.
     */
    private String executeRequest(String url, final String method, final ArrayList<RequestParam> headerParams, JSONObject params) {
        final Request.Builder requestBuilder;
        final RequestBody putBody;
        final HttpUrl urlBuilder;
        final RequestBody postBody;
        final RequestBody deleteBody;
        Navigator.logDebug(getClass().getSimpleName(), "Execute: url:" + url);
        switch (method) {
            case "GET":
                if (params != null) {
                    // For GET the params go into the query string instead of a body.
                    urlBuilder = buildUrlWithParams(url, params);
                    requestBuilder = new Request.Builder().url(urlBuilder);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: GetParams:" + params.toString());
                } else {
                    requestBuilder = new Request.Builder().url(url);
                }
                break;

            case "POST":
                requestBuilder = new Request.Builder().url(url);
                if (params != null) {
                    postBody = buildFormBody(params);
                    requestBuilder.post(postBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: postParams:" + params.toString().length());
                }
                break;

            case "DELETE":
                requestBuilder = new Request.Builder().url(url);
                // An empty params object sends a DELETE with no body rather than an empty form.
                if (params != null && params.length() > 0) {
                    deleteBody = buildFormBody(params);
                    requestBuilder.delete(deleteBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: DeleteParams:" + params.toString());
                } else {
                    requestBuilder.delete();
                }
                break;

            case "PUT":
                requestBuilder = new Request.Builder().url(url);
                if (params != null) {
                    putBody = buildFormBody(params);
                    requestBuilder.put(putBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: putParams:" + params.toString());
                }
                break;

            default:
                requestBuilder = null;
                break;
        }


        if (requestBuilder == null) {
            return "";
        }

        requestBuilder.addHeader("Content-Type", "application/json");

        // Device headers are added to every request before the caller's headers; appVersion is the
        // version code turned into a string.
        requestBuilder.addHeader("deviceId", Navigator.installationId);
        requestBuilder.addHeader("deviceMake", Build.MANUFACTURER);
        requestBuilder.addHeader("deviceModel", Build.MODEL);
        requestBuilder.addHeader("deviceOS", "android");
        requestBuilder.addHeader("deviceResolution", Navigator.getScreenSize(Navigator.getAppContext(null)));
        requestBuilder.addHeader("device_osVersion", Build.VERSION.RELEASE);
        requestBuilder.addHeader("appVersion", Navigator.getVersionCode() + "");

        if (headerParams != null) {
            for (RequestParam headerParam : headerParams) {
                requestBuilder.addHeader(headerParam.getName(), headerParam.getValue());
                Navigator.logDebug(getClass().getSimpleName(), "Execute Header Params: " + headerParam.getName() + ":" + headerParam.getValue());
            }
        }

        // Each call gets a fresh client from the factory.
        OkHttpClient client = ApiClientFactory.createClient();
        String responseJSON = "";
        try {
            final Response response = client.newCall(requestBuilder
                    .build())
                    .execute();
            final int code = response.code();
            Navigator.logDebug(TAG, "Execute: responseCode: " + code);
            // The body is read inside the condition so it is read only once, because an OkHttp
            // response body can be consumed a single time. A 500 reply, for example, is logged,
            // the response is closed and "" is returned.
            if (!response.isSuccessful() || response.body() == null || (responseJSON = response.body().string()) == null) {
                Navigator.logError(getClass().getSimpleName(), "Execute: HTTP Status code: " + code, new Exception("Execute: HTTP Status code: " + code));
                response.close();
                return "";
            }
            Navigator.logDebug(TAG, "Execute: response: " + responseJSON);
            // A 200 reply that is not JSON, such as an HTML page, becomes "", so a caller's JSON
            // parsing fails into its own error path.
            if (!isValidJson(responseJSON)) {
                responseJSON = "";
            }
        } catch (final Exception e) {
            Navigator.logError(getClass().getSimpleName(), "Execute: ", e);
        }
        return responseJSON;
    }

    /**
     * Appends each key of the JSON object as a query parameter with its value turned into text, so
     * {"page":2} on a base URL adds "?page=2". A key whose value cannot be read is skipped after
     * its stack trace is printed.
     */
    private HttpUrl buildUrlWithParams(final String url, final JSONObject params) {
        final HttpUrl.Builder urlBuilder = HttpUrl.get(url)
                .newBuilder();
        final Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            try {
                final String key = keys.next();
                final Object value = params.get(key);
                urlBuilder.addQueryParameter(key, "" + value);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return urlBuilder
                .build();
    }

    /**
     * Rereads the stored record rather than the in-memory copy, so a cancel written elsewhere
     * while a chunk is in flight is seen. On "cancel" it also hands null to persistProgress, so
     * every true result saves null as the record and refreshes the notification.
     */
    private boolean isCanceled(final VideoSyncPrefs syncPrefs) {
        if (syncPrefs.getSyncInfo().getSyncState().equals("cancel")) {
            persistProgress(syncPrefs, null,  true);
            Navigator.logDebug(TAG, "Sync canceled");
            return true;
        }
        return false;
    }

    /**
     * Loops while the device has network, POSTing an empty form with auth headers to the status
     * URL. An "approved" status stores the server video and frame paths with state "finish" and
     * returns true. Any other reply waits five seconds and tries again until more than five
     * minutes have passed since the first try, then stores "failed" and still returns true. It
     * returns false only when the network is lost, after stopping the foreground notification.
     */
    private boolean pollProcessingStatus(final VideoSyncInfo syncInfo, final String getUrl) {
        final long startTime = System.currentTimeMillis();
        while (Navigator.isNetworkConnected(getContext())) {
            final ArrayList<RequestParam> headerParams = new ArrayList<>();
            // An empty JSONObject still gives a non-null, empty form body, so the request goes out
            // as a POST.
            final JSONObject postParams = new JSONObject();
            headerParams.add(new RequestParam("appKey", Navigator.clientKey));
            headerParams.add(new RequestParam("appId", Navigator.appId));
            headerParams.add(new RequestParam("lang", Navigator.getLanguage()));
            headerParams.add(new RequestParam("user_id",  UserSession.getInstance(getContext()).getUserId()));

            retrying = true;
            final String response = executeRequest(getUrl, "POST", headerParams, postParams);
            retrying = false;
            Navigator.logDebug(TAG, "doInBackground: " + response);
            try {
                // An empty string from executeRequest, or a reply without response.data.status,
                // throws JSONException here and lands in the catch below, which applies the same
                // five-minute limit.
                final JSONObject jsonObject = new JSONObject(response);
                final JSONObject data = jsonObject.getJSONObject("response").getJSONObject("data");
                if (data.getString("status").equalsIgnoreCase("approved")) {
                    // After clear(), only the server paths and the "finish" state are set before
                    // the record is saved.
                    syncInfo.clear();
                    // A missing "video" or "video_frame" key stores null, and the notification
                    // intent then carries null extras.
                    syncInfo.setServerFilePath(data.has("video") ? data.getString("video") : null);
                    syncInfo.setServerImagePath(data.has("video_frame") ? data.getString("video_frame") : null);
                    syncInfo.setSyncState("finish");
                    persistProgress(VideoSyncPrefs.getInstance(getContext()), syncInfo, true);
                    return true;
                }
                // Give up once the server has been processing for more than five minutes
                final long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 5 * 60 * 1000) {
                    syncInfo.clear();
                    syncInfo.setSyncState("failed");
                    persistProgress(VideoSyncPrefs.getInstance(getContext()), syncInfo,true);
                    Navigator.logDebug(TAG, "doInBackground: " + elapsed + ", video processing failed");
                    return true;
                }
                Navigator.logDebug(TAG, "doInBackground: wait for next hit");
            } catch (final JSONException e) {
                Navigator.logException("UFT1", "json parsing exception " + response, e);
                if (System.currentTimeMillis() - startTime > 5 * 60 * 1000) {
                    syncInfo.clear();
                    syncInfo.setSyncState("failed");
                    persistProgress(VideoSyncPrefs.getInstance(getContext()), syncInfo, true);
                    return true;
                }
            } catch (final Exception e) {
                retrying = false;
                Log.e(TAG, "doInBackground: ", e);
                continue;
            }
            try {
                // Five seconds between polls with a pending status means about sixty tries before
                // the five-minute limit; an interrupt only cuts one pause short.
                Thread.sleep(5000);
            } catch (final Exception ignored) {
            }
        }
        stopForegroundService();
        return false;
    }

    /**
     * Always empties the cache directory first. With state "finish" it saves the record and
     * returns the success marker that onPostExecute checks for. Any other state, such as "failed"
     * after a polling timeout, stops the foreground notification, saves null and returns null,
     * which onPostExecute reports as server unreachable.
     */
    private String finalizeUpload(final VideoSyncPrefs syncPrefs, final VideoSyncInfo syncInfo, final boolean showNotification) {
        Navigator.clearCacheDir();
        Navigator.logDebug(TAG, "doInBackground: done finalize");
        if (syncInfo.getSyncState().equals("finish")) {
            persistProgress(syncPrefs, syncInfo, showNotification);
            Navigator.logDebug(TAG, "doInBackground: done finish");
            return "videoProfileUploadedSuccessfully";
        }
        stopForegroundService();
        persistProgress(syncPrefs, null, showNotification);
        return null;
    }

    /**
     * Accepts a JSON object or array: "[1]" passes and "OK" fails.
     */
    private boolean isValidJson(final String responseJSON) {
        try {
            new JSONObject(responseJSON);
        } catch (final JSONException e) {
            try {
                new JSONArray(responseJSON);
            } catch (final JSONException jsonException) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same key walk as buildUrlWithParams, but into a form body; a nested value such as
     * {"a":{"b":1}} is sent as a=the nested object's JSON text.
     */
    private RequestBody buildFormBody(final JSONObject params) {
        final FormBody.Builder formBody = new FormBody.Builder();
        final Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            try {
                final String key = keys.next();
                final Object value = params.get(key);
                formBody.add(key, "" + value);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return formBody.build();
    }

    /**
     * Parses the chunk index and part count from their stored strings, leaving -1 when a value
     * will not parse. It acts only when the delegate is a FileUploadService. "inProgress" with a
     * usable index shows the foreground notification with a bar, "failed" and "finish" drop
     * foreground and post a final notification, "cancel" and "waiting" only drop foreground, and
     * any other state does nothing. All of these share notification id 1234, so each replaces the
     * previous one.
     */
    private void showProgressNotification(final VideoSyncInfo videoSyncInfo) {
        int progress = -1;
        try {
            progress = Integer.parseInt(videoSyncInfo.getFileSyncChunckIndex());
        } catch (Exception ignored) { }

        int totalProgress = -1;
        try {
            totalProgress = Integer.parseInt(videoSyncInfo.getFileTotalParts());
        } catch (Exception ignored) {}


        if (getContext() == null) {
            Navigator.logDebug(TAG, "progressNotification: context required to show notification");
            return;
        }
        if (videoSyncInfo == null) {
            Navigator.logDebug(TAG, "progressNotification: videoSyncInfo");
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8.0, and creating an existing channel again
            // leaves it as it was, so calling this on every update is harmless.
            NotificationChannel notificationChannel = new NotificationChannel("com.meltatecSeeker.pk", getContext().getString(R.string.upload_video_title_notification), NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "com.meltatecSeeker.pk");
        builder.setContentTitle(getContext().getString(R.string.upload_video_title_notification))
                .setSmallIcon(R.drawable.notification_app)
                .setColor(getContext().getResources().getColor(R.color.dark_blue_launcher_meltatec))
                .setAutoCancel(true);

        Intent notificationIntent = new Intent(getContext(), MainLandingActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings back an existing MainLandingActivity instead of
        // stacking a new one; the extras ask it to open the video profile with the server paths,
        // which are filled only after approval.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("type", "OpenVideoProfile");
        notificationIntent.putExtra("serverImagePath", videoSyncInfo.getServerImagePath());
        notificationIntent.putExtra("serverVideoPath", videoSyncInfo.getServerFilePath());
        // FLAG_UPDATE_CURRENT makes the single pending intent with request code 0 carry the newest
        // extras; Android 12 and later demand a mutability flag, here FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        if (getDelegate() != null && getDelegate() instanceof FileUploadService) {
            if (videoSyncInfo.getSyncState().equals("inProgress")) {
                // Index "0" with total "5" shows an empty bar of five; during server processing an
                // unreadable total still shows, because the bar is then indeterminate.
                if (progress >= 0 && (totalProgress >= 1 || videoSyncInfo.isInServerProcessingState())) {
                    Navigator.logDebug(TAG, "progressNotification: isInServerProcessingState: " + videoSyncInfo.isInServerProcessingState());
                    if (videoSyncInfo.isInServerProcessingState()) {
                        builder.setContentText(getContext().getString(R.string.upload_video_des_finalizing_notification));
                    } else {
                        builder.setContentText( getContext().getString(R.string.upload_video_des_uploading_notification));
                    }
                    // Arguments are max, current, indeterminate: index 3 of 10 shows three tenths
                    // filled, and server processing shows a moving bar.
                    builder.setProgress(totalProgress, progress, videoSyncInfo.isInServerProcessingState());
                    builder.setContentIntent(pendingIntent);
                    ((FileUploadService) getDelegate()).startForeground(1234, builder.build());
                } else {
                    Navigator.logDebug(TAG, "progressNotification: upload state " + videoSyncInfo.getSyncState() + ", progress: " + progress + ", max: " + totalProgress);
                }
            } else if (!videoSyncInfo.getSyncState().equals("cancel") && !videoSyncInfo.getSyncState().equals("waiting")) {
                if (videoSyncInfo.getSyncState().equals("failed")) {
                    builder.setContentText(getContext().getString(R.string.upload_video_des_failed_notification))
                            .setProgress(0, 0, false);
                    ((FileUploadService) getDelegate()).stopForeground(true);
                    notificationManager.notify(1234, builder.build());
                } else if (videoSyncInfo.getSyncState().equals("finish")) {
                    builder.setContentText(getContext().getString(R.string.upload_video_des_finished_notification))
                            .setProgress( 0, 0, false);
                    ((FileUploadService) getDelegate()).stopForeground(true);
                    notificationManager.notify(1234, builder.build());
                }
            } else {
                ((FileUploadService) getDelegate()).stopForeground(true);
            }
        } else {
            Navigator.logDebug(TAG, "progressNotification: cannot show notification, delegate: " + getDelegate());
        }

    }

    /**
     * Does nothing without a delegate; otherwise removes the service's foreground notification.
     */
    private void stopForegroundService() {
        if (getDelegate() == null)
            return;
        ((FileUploadService) getDelegate()).stopForeground(true);
    }

    /**
     * Updates the notification before saving the record; a null record is allowed, in which case
     * showProgressNotification logs and returns. The flag only gates a debug log line here.
     */
    private void persistProgress(final VideoSyncPrefs syncPrefs, final VideoSyncInfo videoSyncInfo, final boolean showNotification) {
        showProgressNotification(videoSyncInfo);
        syncPrefs.saveSyncInfo(videoSyncInfo);
        if (showNotification) {
            Navigator.logDebug(TAG, "updatePreference: ");
        }
    }

    /**
     * Stores this process's id and the "inProgress" state, then saves and shows progress.
     */
    private void markInProgress(final VideoSyncPrefs syncPrefs, final VideoSyncInfo videoSyncInfo, final boolean showNotification) {
        videoSyncInfo.setProcessId(android.os.Process.myPid() + "");
        videoSyncInfo.setSyncState("inProgress");
        persistProgress(syncPrefs, videoSyncInfo, showNotification);
    }

    /**
     * Does nothing after a cancel, since isCanceled has already saved. If a network call was in
     * flight and the failed count is under its limit, the record moves to "waiting" and the count
     * goes up by one, so a later run resumes. Otherwise the record is cleared and marked "failed".
     * A zero-length file, for example, reaches here with retrying false and ends as "failed".
     */
    private void handleSyncFailure(final VideoSyncPrefs syncPrefs, final VideoSyncInfo syncInfo, final boolean showNotification) {
        if (!isCanceled(syncPrefs)) {
            if (retrying && !syncInfo.isReachedMaxFailedCount()) {
                syncInfo.setSyncState("waiting");
                syncInfo.incrementFailedTriedCount();
                persistProgress(syncPrefs, syncInfo, showNotification);
            } else {
                syncInfo.clear();
                syncInfo.setSyncState("failed");
                persistProgress(syncPrefs, syncInfo, showNotification);
            }
            Navigator.logDebug(TAG, "Sync stopped: " + syncInfo.toString());
        }
    }

    /**
     * With no parameters this sends a delete request; with a file path it uploads or resumes that
     * file. Early exits return null, which onPostExecute reports as a failure.
     */
    @Override
    protected String doInBackground(final String... params) {
        if (getContext() == null) {
            throw new RuntimeException("Please provide application context");
        }
        String url;
        // The delete request carries only the user session and returns the first line of the reply
        // for onPostExecute to parse; any exception returns null.
        if (params.length == 0) {
            try {
                endpoint = getContext().getString(R.string.rest_delete_video_profile);
                url = Navigator.appCode + endpoint;
                Navigator.logDebug(TAG, url);
                final String charset = "UTF-8";
                final String session = UserSession.getInstance(getContext()).getUserId();
                final MultipartUploader multipart = new MultipartUploader(url, charset, session);
                final List<String> response = multipart.finish();

                Navigator.logDebug(TAG, "SERVER REPLIED:");
                for (final String line : response) {
                    Navigator.logDebug(TAG, line);
                }
                String returnResponse = null;
                if (response.size() > 0) {
                    returnResponse = response.get(0);
                }
                Navigator.logDebug(TAG, returnResponse);
                return returnResponse;

            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            endpoint = getContext().getString(R.string.rest_add_video_profile);
            url = Navigator.appCode + endpoint;
            // Status endpoint used by pollProcessingStatus once every chunk is accepted.
            final String getUrl = Navigator.appCode + getContext().getString(R.string.rest_add_get_video_profile);

            Navigator.logDebug(TAG, url);

            final String fileSource = params[0];
            final File sourceFile = new File(fileSource);

            int startIndex = 0;
            final VideoSyncPrefs syncPrefs = VideoSyncPrefs.getInstance(getContext());
            VideoSyncInfo videoSyncInfo = syncPrefs.getSyncInfo();
            // A record already in server processing skips the upload entirely and goes back to
            // polling, before the source file is even checked, so this works after the local file
            // is gone.
            if (videoSyncInfo.isInServerProcessingState()) {
                markInProgress(syncPrefs, videoSyncInfo,true);
                boolean pollingDone = false;
                try {
                    pollingDone = pollProcessingStatus(videoSyncInfo, getUrl);
                } catch (Exception e) {
                    handleSyncFailure(syncPrefs, videoSyncInfo,true);
                    Navigator.logError(TAG, "Exception:", e);
                }
                if (pollingDone) {
                    return finalizeUpload(syncPrefs, videoSyncInfo, true);
                }
                return null;
            }
            // With no file to read, the stored record is replaced by null and the task ends.
            if (!sourceFile.exists()) {
                stopForegroundService();
                persistProgress(syncPrefs, null,true);
                Navigator.logDebug(TAG, "file does not exist " + params[0]);
                return null;
            }
            FileInputStream fis = null;
            try {
                // Each chunk is 230400 bytes, so a 1,000,000-byte file gives ceil(4.34) = 5 parts,
                // the last holding 78,400 bytes. Because 230400 is a multiple of three, a full
                // chunk encodes to exactly 307,200 Base64 characters, plus the line breaks that
                // Base64.DEFAULT adds.
                int bufferLimit = 230400;
                byte[] dataBuffer = new byte[bufferLimit];

                final int totalParts = (int) Math.ceil(sourceFile.length() / (double) bufferLimit);
                videoSyncInfo = syncPrefs.getSyncInfo();
                // Resumes only if path, name, part count and length all match the stored record
                // and a chunk index is stored; any difference, such as an edited file of a new
                // length, starts again from chunk 0.
                if (!videoSyncInfo.getFilePath().equals(sourceFile.getPath()) ||
                        !videoSyncInfo.getFileName().equals(sourceFile.getName()) ||
                        !videoSyncInfo.getFileTotalParts().equals(totalParts + "") ||
                        !videoSyncInfo.getFileLength().equals(sourceFile.length() + "") ||
                        videoSyncInfo.getFileSyncChunckIndex().equals("")) {
                    videoSyncInfo.clear();
                    // Null is saved first; the new record is saved by markInProgress below.
                    persistProgress(syncPrefs, null, true);
                    videoSyncInfo.setFileSyncChunckIndex("0");
                    videoSyncInfo.setFileName(sourceFile.getName());
                    videoSyncInfo.setFilePath(params[0]);
                    videoSyncInfo.setFileLength(sourceFile.length() + "");
                    videoSyncInfo.setFileTotalParts(totalParts + "");
                    Navigator.logDebug(TAG, "File upload start: " + videoSyncInfo.toString());
                } else {
                    try {
                        // The stored index is the zero-based index of the last accepted chunk, so
                        // the loop starts by sending that chunk again, with chunk_number naming
                        // it. An unreadable index leaves startIndex at 0.
                        startIndex = Integer.parseInt(videoSyncInfo.getFileSyncChunckIndex());
                    } catch (NumberFormatException ignored) {
                    }
                    Navigator.logDebug(TAG, "File upload resumed: " + videoSyncInfo.toString());
                }
                markInProgress(syncPrefs, videoSyncInfo, true);

                Navigator.logDebug(TAG, String.format(Locale.US, "FileSize: %dMB, FileLength: %d, BufferLength: %d, TotalParts: %d, Start index: %d", (int) (sourceFile.length() / (1024 * 1024)), sourceFile.length(), bufferLimit, totalParts, startIndex));

                fis = new FileInputStream(sourceFile);

                // The long cast keeps large offsets exact: 10,000 chunks times 230400 is
                // 2,304,000,000, past the int maximum.
                long filePointer = ((long) startIndex) * bufferLimit;
                if (filePointer > 0) {
                    // The skipped count is returned and logged next to the requested offset.
                    final long read = fis.skip(filePointer);

                    Navigator.logDebug(TAG, "startIndex: " + startIndex + ", skipped bytes count: " + filePointer + ", read: " + read);
                }
                String response = "";
                for (int i = startIndex; i < totalParts; i++) {
                    // Checked before every chunk; an empty stored record is treated the same as a
                    // cancel.
                    if (syncPrefs.getSyncInfo().isEmpty() || syncPrefs.getSyncInfo().getSyncState().equals("cancel")) {
                        stopForegroundService();
                        persistProgress(syncPrefs, null, true);
                        Navigator.logDebug(TAG, "Sync canceled");
                        return null;
                    }
                    Navigator.logDebug(TAG, "MultipartUtility start");
                    final String charset = "UTF-8";
                    retrying = true;
                    final String session = UserSession.getInstance(getContext()).getUserId();
                    final MultipartUploader multipartUploader = new MultipartUploader(url, charset, session);
                    // The chunk number is one-based with the total, so the third of five parts is
                    // sent as "3_5".
                    multipartUploader.addFormField("chunk_number", String.format(Locale.US, "%d_%d", (i + 1), totalParts));

                    // The last chunk is usually short, so only readBytesCount bytes are encoded;
                    // at end of file (-1) the chunk_video field is left out.
                    final int readBytesCount = fis.read(dataBuffer);

                    if (readBytesCount != -1) {
                        multipartUploader.addChunk("chunk_video", Base64.encodeToString(dataBuffer, 0, readBytesCount, Base64.DEFAULT));
                    }
                    final List<String> responseList = multipartUploader.finish();
                    retrying = false;
                    Navigator.logDebug(TAG, "SERVER REPLIED:");
                    for (final String line : responseList) {
                        Navigator.logDebug(TAG, line);
                    }
                    // Only the first reply line is parsed; an empty reply keeps the previous
                    // chunk's text in response.
                    if (responseList.size() > 0) {
                        response = responseList.get(0);
                    }
                    // If a cancel arrived during the request, the reply is ignored and the next
                    // pass, or the check after the loop, ends the upload.
                    if (!isCanceled(syncPrefs)) {
                        final JSONObject jsonObject = new JSONObject(response);
                        final String success = jsonObject.getString("success");
                        // A chunk counts as accepted only with success "Y" and response code "11"
                        if (!success.equalsIgnoreCase("Y") || !jsonObject.getJSONObject("response").getString("code").equals("11")) {
                            // A rejected chunk ends the task either way: at the failed-count limit
                            // the record becomes "failed"; below it, "waiting" with the count
                            // raised, so a later run resumes from the stored index.
                            if (videoSyncInfo.isReachedMaxFailedCount()) {
                                Navigator.clearCacheDir();
                                videoSyncInfo.setSyncState("failed");
                                if (!isCanceled(syncPrefs)) {
                                    persistProgress(syncPrefs, videoSyncInfo, true);
                                    Navigator.logDebug(TAG, "Sync stopped: max tried reached");
                                } else {
                                    stopForegroundService();
                                    Navigator.logDebug(TAG, "doInBackground: upload already canceled");
                                }
                                return null;
                            }
                            videoSyncInfo.setSyncState("waiting");
                            videoSyncInfo.incrementFailedTriedCount();
                            if (!isCanceled(syncPrefs)) {
                                persistProgress(syncPrefs, videoSyncInfo, true);
                                Navigator.logDebug(TAG, "Sync stopped: " + videoSyncInfo.toString());
                            } else {
                                stopForegroundService();
                                Navigator.logDebug(TAG, "doInBackground: upload already canceled");
                            }
                            return null;
                        }
                        if (!isCanceled(syncPrefs)) {
                            // With i zero-based, accepting the second chunk stores "1"; the
                            // notification reads the same value as its progress.
                            videoSyncInfo.setFileSyncChunckIndex(i + "");
                            persistProgress(syncPrefs, videoSyncInfo, true);
                        }
                    }
                    // Integer percentage: after chunk 2 of 3, (2 × 100) / 3 = 66.
                    Navigator.logDebug(TAG, "doInBackground: " + ((i + 1) * 100 / totalParts) + "%");
                }
                // After the loop, response holds the last chunk's reply and gets the same success
                // "Y" and code "11" test before polling starts. Any other reply, or a cancel seen
                // after the final save, sets pollingDone so finalizeUpload runs, and
                // finalizeUpload returns null unless the state is "finish".
                if (!isCanceled(syncPrefs)) {
                    final JSONObject jsonObject = new JSONObject(response);
                    final String success = jsonObject.getString("success");
                    boolean pollingDone;
                    if (success.equalsIgnoreCase("Y")) {
                        final JSONObject responseObject = jsonObject.getJSONObject("response");
                        final String code = responseObject.getString("code");
                        if (code.equals("11")) {
                            Navigator.logDebug(TAG, "doInBackground: final part: " + response);
                            if (!isCanceled(syncPrefs)) {
                                persistProgress(syncPrefs, videoSyncInfo, true);
                                // False here means the network was lost while polling; the code
                                // then falls through to the final null return.
                                pollingDone = pollProcessingStatus(videoSyncInfo, getUrl);
                            } else {
                                Navigator.logDebug(TAG, "doInBackground: upload already canceled");
                                pollingDone = true;
                            }
                        } else {
                            Navigator.logDebug(TAG, "Sync failed");
                            pollingDone = true;
                        }
                    } else {
                        Navigator.logDebug(TAG, "Sync failed");
                        pollingDone = true;
                    }
                    if (pollingDone) {
                        return finalizeUpload(syncPrefs, videoSyncInfo, true);
                    }
                } else {
                    stopForegroundService();
                }
            } catch (Exception e) {
                handleSyncFailure(syncPrefs, videoSyncInfo, true);
                Navigator.logError(TAG, "Exception:", e);
            } finally {
                // Runs on every exit from the try, including the early returns, so the file stream
                // is always closed once opened.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        Navigator.logDebug(TAG, "doInBackground: done");
        return null;
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);

        if (result == null) {
            if (getDelegate() != null)
                getDelegate().onRequestFailed("{}", endpoint, null, "", Navigator.applicationContext.getString(R.string.server_unreachable), 0);
            return;
        }
        if (result.equals("videoProfileUploadedSuccessfully")) {
            if (getDelegate() != null)
                getDelegate().onRequestSucceeded(null, null, null,  null);
            return;
        }
        try {
            final JSONObject responseObject = new JSONObject(result);
            final String success = responseObject.getString("success");
            if (success.equalsIgnoreCase("Y")) {
                final JSONObject response = responseObject.getJSONObject("response");
                final String code = response.getString("code");

                if (!code.equals("11")) {
                    if (getDelegate() != null) {
                        int replyCode;
                        try {
                            // The numeric code is passed on, so "07" becomes 7 and a non-numeric
                            // code becomes 0.
                            replyCode = Integer.parseInt(response.getString("code"));
                        } catch (NumberFormatException e) {
                            replyCode = 0;
                        }
                        getDelegate().onRequestFailed(response.toString(), endpoint,
                                null,  "", response.has("msg") ? response.getString("msg") : "", replyCode);
                    }
                    return;
                }
                if (getDelegate() != null)
                    getDelegate().onRequestSucceeded(response.toString(), endpoint, null,  "");
                return;
            }
            // A reply whose success is not "Y" is still passed to onRequestSucceeded, as the whole
            // object.
            if (getDelegate() != null)
                getDelegate().onRequestSucceeded(responseObject.toString(), endpoint, null,  "");

        } catch (final Exception e) {
            // A reply that is not JSON, or lacks success, response or code, ends here as server
            // unreachable.
            if (getDelegate() != null)
                getDelegate().onRequestFailed("{}", endpoint, null, "", Navigator.applicationContext.getString(R.string.server_unreachable), 0);
            Navigator.logError(TAG, "Exception ", e);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(final VideoSyncInfo... values) {
        super.onProgressUpdate(values);
    }
}
