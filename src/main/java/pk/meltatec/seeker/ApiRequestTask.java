/*
 * Runs one HTTP call to the app server on a background thread and reports its outcome to a
 * listener on the main thread. onPreExecute ties an optional progress dialog to the task so
 * closing the dialog cancels it. doInBackground passes the request to executeRequest, which adds
 * device headers, runs the call synchronously and returns the body only when it is JSON.
 * onPostExecute reads a code and message from that JSON, picks success, logout or failure, then
 * dismisses the dialog. Listeners and dialog are held weakly, so the caller must keep its own
 * strong reference to each.
 */
package pk.meltatec.seeker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import params.RequestParam;

import app.core.ApiClientFactory;

import app.widget.DismissCancelListener;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import listeners.FeedActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As with any AsyncTask, an instance runs once; setDialog, setListener and setDismissListener must
 * be called before execute so both callbacks can see them.
 */
public class ApiRequestTask extends AsyncTask<Navigator.ApiRequest, String, String> {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final String TAG = ApiRequestTask.class.getSimpleName();
    public String requestTag;
    JSONObject responseJson;
    public int responseCode = 0;
    public String url = "";
    /**
     * Raw text of a successful response body; onPostExecute parses this field, not its argument.
     */
    public String responseBody;
    /**
     * apiName and callbackExtra are passed only to FeedActionListener callbacks.
     */
    public String apiName = "";
    public String errorMessage;
    Object callbackExtra;
    String fullUrl = "";
    private WeakReference<ResponseListener> listenerRef;
    private JSONObject responseData;
    private WeakReference<Dialog> dialogRef;
    private Navigator.ApiRequest requestParams;
    private WeakReference<DismissCancelListener> dismissListenerRef;
    /**
     * Set after the first forwarded dialog close and reset by setDialog, so the dismiss listener
     * hears about a dialog at most once.
     */
    private boolean dialogDismissed;
    private Context context;

    /**
     * Copies every key of GetParams into the query string of function, so {"page": 2, "q": "x"}
     * adds page=2 and q=x; HttpUrl does the percent-encoding, and HttpUrl.get throws on a URL it
     * cannot parse.
     */
    private HttpUrl buildUrl(String function, JSONObject GetParams) {
        final HttpUrl httpUrl = HttpUrl.get(function);
        final HttpUrl.Builder builder = httpUrl.newBuilder();

        Iterator<String> keys = GetParams.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                builder.addQueryParameter(key, "" + GetParams.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    /**
     * Dismisses only a showing dialog whose owner activity is set and not finishing; a dialog with
     * no owner activity stays open.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
            getDialog().dismiss();
        }
    }

    /**
     * Form-encodes each key with its stringified value, so {"id": 5} becomes the body id=5; an
     * empty object gives an empty form.
     */
    private RequestBody buildFormBody(JSONObject postParams) {
        final FormBody.Builder builder = new FormBody.Builder();

        Iterator<String> keys = postParams.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                builder.add(key, "" + postParams.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    /**
     * Runs the call synchronously on the calling thread and returns the body only for a 2xx
     * response whose text parses as JSON. A non-JSON 2xx body, a non-2xx status or a missing body
     * gives "", and an exception gives whatever responseBody already holds, null when nothing was
     * read. responseCode keeps the HTTP status.
     */
    public String executeRequest(String method, String function, ArrayList<RequestParam> headerParams, JSONObject params) {
        // function is appended to Navigator.serverUrl as is, so it must be a path relative to that
        // base.
        fullUrl = Navigator.serverUrl + function;

        Navigator.logDebug(TAG, "URL is " + fullUrl);
        Navigator.logDebug(TAG, "Params  is " + params);

        final Request.Builder requestBuilder;
        Navigator.logDebug(getClass().getSimpleName(), "Execute: url:" + fullUrl);


        // Only these four exact uppercase method names build a request.
        switch (method) {
            case "POST":
                requestBuilder = new Request.Builder().url(fullUrl);
                if (params != null) {
                    final RequestBody formBody = buildFormBody(params);
                    requestBuilder.post(formBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: postParams:" + params.toString());
                } else {
                    // OkHttp requires a body for POST and PUT, so null params still send an empty
                    // form.
                    requestBuilder.post(new FormBody.Builder().build());
                }
                break;
            case "PUT": {
                requestBuilder = new Request.Builder().url(fullUrl);
                if (params != null) {
                    final RequestBody formBody = buildFormBody(params);
                    requestBuilder.put(formBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: putParams:" + params.toString());
                } else {
                    requestBuilder.put(new FormBody.Builder().build());
                }
                break;

            }
            case "DELETE": {
                requestBuilder = new Request.Builder().url(fullUrl);

                // A DELETE sends a form body only when params has at least one key; null or {}
                // gives a bodiless DELETE.
                if (params != null && params.length() > 0) {
                    final RequestBody formBody = buildFormBody(params);
                    requestBuilder.delete(formBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: DeleteParams:" + params.toString());
                } else {
                    requestBuilder.delete();
                }

                break;
            }
            case "GET": {
                // GET carries params in the query string through buildUrl rather than in a body.
                if (params != null) {
                    requestBuilder = new Request.Builder().url(buildUrl(fullUrl, params));
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: GetParams:" + params.toString());
                } else {
                    requestBuilder = new Request.Builder().url(fullUrl);
                }
                break;

            }
            default:
                requestBuilder = null;
                break;
        }
        if (params != null) {
            Navigator.logVerbose(TAG, params.toString());
        }
        // These device, session and version headers go on every request before the caller's
        // headers; addHeader appends, so a caller header with the same name is sent as a second
        // value.
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("deviceId", Navigator.installationId);
        requestBuilder.addHeader("deviceMake", Build.MANUFACTURER);
        requestBuilder.addHeader("deviceModel", Build.MODEL);
        requestBuilder.addHeader("deviceOS", "android");
        requestBuilder.addHeader("deviceDensity", Resources.getSystem().getDisplayMetrics().density + "");
        requestBuilder.addHeader("deviceResolution", Navigator.getScreenSize(Navigator.getAppContext(null)));
        requestBuilder.addHeader("campaign_source", Navigator.getSessionToken(Navigator.getAppContext(null)));
        requestBuilder.addHeader("device_osVersion", Build.VERSION.RELEASE);
        requestBuilder.addHeader("appVersion", Navigator.getVersionCode() + "");
        Navigator.logDebug(getClass().getSimpleName(), "Execute: Header Params: campaign_source:" + Navigator.getSessionToken(Navigator.getAppContext(null)));

        if (headerParams != null) {
            for (RequestParam header : headerParams) {
                requestBuilder.addHeader(header.getName(), header.getValue());
                Navigator.logDebug(getClass().getSimpleName(), "Execute: Header Params: " + header.getName() + ":" + header.getValue());
            }
        }
        requestBuilder.addHeader("ignore_errors", "true");
        // Removing lang first drops any lang header from headerParams, so only
        // Navigator.getLanguage() is sent.
        requestBuilder.removeHeader("lang");
        requestBuilder.addHeader("lang", Navigator.getLanguage());

        OkHttpClient client = ApiClientFactory.createClient();
        try {

            // execute() blocks until the response arrives, so this must not run on the main
            // thread.
            Response response = client.newCall(requestBuilder.build()).execute();
            responseCode = response.code();
            Navigator.logDebug(TAG, "Execute: responseCode: " + responseCode);
            if (response.isSuccessful() && response.body() != null) {
                // string() reads the whole body and closes it; the other paths close it below.
                final String responseString = response.body().string();
                if (responseString != null) {
                    responseBody = responseString;
                    Navigator.logDebug(TAG, "response of api is " + responseBody);
                    // {"a":1} or [] is returned as is; plain text such as OK becomes "", which
                    // onPostExecute reports as failure.
                    if (isJsonResponse(responseBody)) {
                        return responseBody;
                    }
                    return "";
                }


            }
            if (response.body() != null) {
                response.body().close();
            }
            Navigator.logError(getClass().getSimpleName(), "Execute: HTTP Status code: " + responseCode, new Exception("Execute: HTTP Status code: " + responseCode));
            errorMessage = "";
            return "";
        } catch (Exception ioe) {
            Navigator.logError(getClass().getSimpleName(), "Execute: ", ioe);
            Navigator.logDebug(TAG, "URL is : " + fullUrl +
                    "Params are" + params + "response is " + responseBody);
            return responseBody;
        }


    }


    /**
     * Uses only the first ApiRequest: method and function pick the call, getParams becomes extra
     * headers and postParams the body or query. requestParams is kept so onPostExecute can hand it
     * to a ResponseListener; an exception escaping executeRequest is logged and the result stays
     * "".
     */
    @Override
    protected String doInBackground(Navigator.ApiRequest... params) {
        String responseBody = "";
        try {
            requestParams = params[0];
            responseBody = executeRequest(params[0].method, params[0].function, params[0].getParams, params[0].postParams);
            requestParams = params[0];
            try {
                Navigator.logDebug("response: ", responseBody);
            } catch (Exception ex) {
                // Logging failures are ignored
            }
        } catch (Exception bge) {
            Navigator.logError(TAG, "doInBackground: ", bge);
        }

        return responseBody;
    }

    /**
     * Strips the query string, so "items?page=2" becomes "items"; a url without "?" is returned
     * unchanged.
     */
    public String getBaseUrl() {
        if (url.contains("?")) {
            return url.split("\\?")[0];
        }

        return url;
    }

    /**
     * True when the text parses as a JSON object or, failing that, a JSON array: "{}" and "[1]"
     * pass, "ok" and "" do not.
     */
    public boolean isJsonResponse(String response) {
        try {
            new JSONObject(response);
        } catch (JSONException ex) {
            try {
                new JSONArray(response);
            } catch (JSONException ex2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the main thread with doInBackground's result. Null or "" is reported as a failure
     * with code 0 and the server_unreachable text before any parsing; otherwise the JSON's code
     * and message choose the callback.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);


        if (isCancelled()) {
            return;
        }
        int code = 0;

        new JSONObject();
        String msg = Navigator.applicationContext.getString(R.string.server_unreachable);
        if (s == null || s.equalsIgnoreCase("")) {
            if (getListener() != null) {
                if (this.getListener() instanceof FeedActionListener) {
                    ((FeedActionListener) this.getListener()).onFeedRequestFailed(s, getBaseUrl(), apiName, requestTag, msg, code, callbackExtra);
                } else {
                    // A ResponseListener is given "" as the response here, while a
                    // FeedActionListener gets s itself.
                    this.getListener().onRequestFailed("", getBaseUrl(), requestParams, requestTag, msg, code);
                }
            }

            dismissDialog(getDialog());

            return;
        }

        try {
            Navigator.logDebug(TAG, "onPostExecute: " + responseBody);

            // Parses the responseBody field, which holds the same text as s whenever s is
            // non-empty. A top-level JSON array throws here, leaving code 0 and a failure
            // callback.
            responseJson = new JSONObject(responseBody);
            responseData = new JSONObject(responseBody);

            // With a "response" object the values come from it:
            // {"response":{"code":"11","message":"Saved"}} gives msg "Saved" and code 11.
            if (responseJson.has("response")) {
                responseData = responseJson.getJSONObject("response");

                if (responseData.has("msg")) {
                    msg = responseData.getString("msg");
                } else if (responseData.has("message")) {
                    msg = responseData.getString("message");
                } else {
                    msg = Navigator.applicationContext.getString(R.string.server_unreachable);
                }

                // Integer.valueOf throws on a missing or non-integer code; the catch then leaves
                // code 0, so the call is reported as failed, keeping msg if it was already read.
                code = Integer.valueOf(responseData.getString("code"));
            } else {
                // Without a "response" wrapper only "msg" is read: {"msg":"Denied","code":"40"}
                // gives msg "Denied" and code 40, a failure.
                if (responseJson.has("msg")) {
                    msg = responseJson.getString("msg");
                } else {
                    msg = Navigator.applicationContext.getString(R.string.server_unreachable);
                }
                code = Integer.valueOf(responseJson.getString("code"));
            }

        } catch (Exception e) {
            Navigator.logError(getClass().getSimpleName(), "onPostExecute: ", e);
        }


        // Codes 11 and 12 go to the success callback; 51 calls Navigator.logoutToLogin and skips
        // the listener; every other code, including 0, goes to the failure callback. The dialog is
        // dismissed after each of the three.
        if (code == 11 || code == 12) {
            if (getListener() != null) {
                if (getListener() instanceof FeedActionListener) {
                    ((FeedActionListener) getListener()).onFeedRequestSucceeded(s, getBaseUrl(), apiName, requestTag, callbackExtra);
                } else {
                    getListener().onRequestSucceeded(s, getBaseUrl(), requestParams, requestTag);
                }
            }
        } else if (code == 51) {
            Navigator.logoutToLogin(Navigator.getAppContext(null));
        } else {

            if (getListener() != null) {
                if (getListener() instanceof FeedActionListener) {
                    ((FeedActionListener) getListener()).onFeedRequestFailed(s, getBaseUrl(), apiName, requestTag, msg, code, callbackExtra);
                } else {
                    getListener().onRequestFailed(s, getBaseUrl(), requestParams, requestTag, msg, code);
                }
            }
        }

        dismissDialog(getDialog());
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        dismissDialog(getDialog());
    }

    /**
     * Runs on the main thread before doInBackground and hooks the dialog given to setDialog, if
     * still reachable; closing it by dismiss or cancel cancels the task.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (getDialog() != null) {
            DismissCancelListener dismissListener = new DismissCancelListener() {
                @Override
                public void onDialogClosed(DialogInterface dialog, int mode) {
                    if (isCancelled()) {
                        return;
                    }

                    // Cancelling a dialog also dismisses it, so both listeners fire and
                    // dialogDismissed forwards only the first. The dismiss from onPostExecute also
                    // reaches this listener and is forwarded.
                    if (!dialogDismissed && getDismissListener() != null) {
                        getDismissListener().onDialogClosed(getDialog(), mode);
                    }

                    dialogDismissed = true;
                    // cancel(true) interrupts the worker thread and makes AsyncTask call
                    // onCancelled instead of onPostExecute.
                    cancel(true);
                }
            };
            if (getDialog() != null) {
                getDialog().setOnDismissListener(dismissListener);
                getDialog().setOnCancelListener(dismissListener);
            }
        }
    }

    /**
     * Resets dialogDismissed so the new dialog's first close is forwarded; must precede execute
     * for onPreExecute to wire it.
     */
    public void setDialog(Dialog dialog) {
        dialogRef = dialog == null ? null : new WeakReference<Dialog>(dialog);
        dialogDismissed = false;
    }

    /**
     * Cancels only while RUNNING; a PENDING or FINISHED task is left as is.
     */
    public void stopExecution() {
        Navigator.logDebug(TAG, "onStopExecute: stopping");
        if (getStatus() == Status.RUNNING) {
            Navigator.logDebug(TAG, "onStopExecute: stop");
            cancel(true);
        }
    }

    public ResponseListener getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

    public DismissCancelListener getDismissListener() {
        return dismissListenerRef == null ? null : dismissListenerRef.get();
    }

    public Dialog getDialog() {
        return dialogRef == null ? null : dialogRef.get();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(ResponseListener observer) {
        this.listenerRef = observer == null ? null : new WeakReference<ResponseListener>(observer);
    }

    public void setDismissListener(DismissCancelListener listener) {
        this.dismissListenerRef = listener == null ? null : new WeakReference<DismissCancelListener>(listener);
    }
}
