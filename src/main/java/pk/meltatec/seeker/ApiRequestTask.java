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

import model.RequestParam;

import app.core.ApiClientFactory;

import app.widget.DismissCancelListener;

import jd.b0_2;
import jd.c0_2;
import jd.d0_2;
import jd.s_2;
import jd.v_2;
import jd.x_2;
import jd.z_2;

import listeners.FeedActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one API request off the main thread and routes the parsed result code to the listener. The
 * listener, dialog and dismiss listener are held weakly, so the task does not keep them alive.
 */
public class ApiRequestTask extends AsyncTask<Navigator.ApiRequest, String, String> {

    public static final x_2 JSON_MEDIA_TYPE = x_2.f("application/json; charset=utf-8");
    private static final String TAG = ApiRequestTask.class.getSimpleName();
    public String requestTag;
    JSONObject responseJson;
    /**
     * Remains 0 when no response arrives.
     */
    public int responseCode = 0;
    public String url = "";
    public String responseBody;
    public String apiName = "";
    public String errorMessage;
    Object callbackExtra;
    String fullUrl = "";
    private WeakReference<ResponseListener> listenerRef;
    private JSONObject responseData;
    private WeakReference<Dialog> dialogRef;
    private Navigator.ApiRequest requestParams;
    private WeakReference<DismissCancelListener> dismissListenerRef;
    private boolean dialogDismissed;
    private Context context;

    /**
     * Each value becomes text through concatenation with "", so numbers, booleans and nested JSON
     * are sent as strings. A key whose value cannot be read is logged and skipped.
     */
    private v_2 buildUrl(String function, JSONObject GetParams) {
        final v_2 httpUrl = v_2.m(function);
        final v_2.a_2 builder = httpUrl.k();

        Iterator<String> keys = GetParams.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                builder.b(key, "" + GetParams.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return builder.c();
    }

    /**
     * Dismisses only a showing dialog whose owner activity exists and is not finishing, so no
     * dismiss targets a window that is going away.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
            getDialog().dismiss();
        }
    }

    /**
     * Values are stringified the same way as in buildUrl, and unreadable keys are skipped.
     */
    private c0_2 buildFormBody(JSONObject postParams) {
        final s_2.a_2 builder = new s_2.a_2();

        Iterator<String> keys = postParams.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                builder.a(key, "" + postParams.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return builder.c();
    }

    /**
     * Returns the body only when it is JSON and "" for every other completed call. On an exception
     * it returns responseBody, which may be null or left over from an earlier call.
     */
    public String executeRequest(String method, String function, ArrayList<RequestParam> headerParams, JSONObject params) {
        fullUrl = Navigator.serverUrl + function;

        Navigator.logDebug(TAG, "URL is " + fullUrl);
        Navigator.logDebug(TAG, "Params  is " + params);

        final b0_2.a_2 requestBuilder;
        Navigator.logDebug(getClass().getSimpleName(), "Execute: url:" + fullUrl);


        // Method names match case-sensitively and only in upper case.
        switch (method) {
            case "POST":
                requestBuilder = new b0_2.a_2().m(fullUrl);
                if (params != null) {
                    final c0_2 formBody = buildFormBody(params);
                    requestBuilder.i(formBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: postParams:" + params.toString());
                }
                break;
            case "PUT": {
                requestBuilder = new b0_2.a_2().m(fullUrl);
                if (params != null) {
                    final c0_2 formBody = buildFormBody(params);
                    requestBuilder.j(formBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: putParams:" + params.toString());
                }
                break;

            }
            case "DELETE": {
                requestBuilder = new b0_2.a_2().m(fullUrl);

                // A DELETE carries a body only when params has at least one key.
                if (params != null && params.length() > 0) {
                    final c0_2 formBody = buildFormBody(params);
                    requestBuilder.d(formBody);
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: DeleteParams:" + params.toString());
                } else {
                    requestBuilder.c();
                }

                break;
            }
            case "GET": {
                // For GET, params go into the query string instead of a body.
                if (params != null) {
                    requestBuilder = new b0_2.a_2().n(buildUrl(fullUrl, params));
                    Navigator.logDebug(getClass().getSimpleName(), "Execute: GetParams:" + params.toString());
                } else {
                    requestBuilder = new b0_2.a_2().m(fullUrl);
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
        requestBuilder.a("Content-Type", "application/json");
        requestBuilder.a("deviceId", Navigator.installationId);
        requestBuilder.a("deviceMake", Build.MANUFACTURER);
        requestBuilder.a("deviceModel", Build.MODEL);
        requestBuilder.a("deviceOS", "android");
        requestBuilder.a("deviceDensity", Resources.getSystem().getDisplayMetrics().density + "");
        requestBuilder.a("deviceResolution", Navigator.getScreenSize(Navigator.getAppContext(null)));
        requestBuilder.a("campaign_source", Navigator.getSessionToken(Navigator.getAppContext(null)));
        requestBuilder.a("device_osVersion", Build.VERSION.RELEASE);
        requestBuilder.a("appVersion", Navigator.getVersionCode() + "");
        Navigator.logDebug(getClass().getSimpleName(), "Execute: Header Params: campaign_source:" + Navigator.getSessionToken(Navigator.getAppContext(null)));

        if (headerParams != null) {
            for (RequestParam header : headerParams) {
                requestBuilder.a(header.getName(), header.getValue());
                Navigator.logDebug(getClass().getSimpleName(), "Execute: Header Params: " + header.getName() + ":" + header.getValue());
            }
        }
        requestBuilder.a("ignore_errors", "true");
        requestBuilder.k("lang");
        requestBuilder.a("lang", Navigator.getLanguage());

        z_2 client = ApiClientFactory.createClient();
        try {

            d0_2 response = client.b(requestBuilder.b()).h();
            responseCode = response.g();
            Navigator.logDebug(TAG, "Execute: responseCode: " + responseCode);
            if (response.z() && response.a() != null) {
                final String responseString = response.a().i();
                if (responseString != null) {
                    responseBody = responseString;
                    Navigator.logDebug(TAG, "response of api is " + responseBody);
                    // A non-JSON body is reported as "", so onPostExecute treats it as a failure
                    // with code 0.
                    if (isJsonResponse(responseBody)) {
                        return responseBody;
                    }
                    return "";
                }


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
     * Strips the query string, for example "a/b?x=1" becomes "a/b".
     */
    public String getBaseUrl() {
        if (url.contains("?")) {
            return url.split("\\?")[0];
        }

        return url;
    }

    /**
     * True when the text parses as a JSON object or array. Plain text or "" gives false.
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

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);


        // A cancelled task reports nothing to the listener.
        if (isCancelled()) {
            return;
        }
        // Stays 0 if parsing fails below, which sends the result to the failure branch with code
        // 0.
        int code = 0;

        new JSONObject();
        String msg = Navigator.context.getString(R.string.server_unreachable);
        // Empty results fail with code 0 and the server_unreachable text.
        if (s == null || s.equalsIgnoreCase("")) {
            if (getListener() != null) {
                if (this.getListener() instanceof FeedActionListener) {
                    ((FeedActionListener) this.getListener()).onFeedRequestFailed(s, getBaseUrl(), apiName, requestTag, msg, code, callbackExtra);
                } else {
                    this.getListener().onRequestFailed("", getBaseUrl(), requestParams, requestTag, msg, code);
                }
            }

            dismissDialog(getDialog());

            return;
        }

        try {
            Navigator.logDebug(TAG, "onPostExecute: " + responseBody);

            responseJson = new JSONObject(responseBody);
            responseData = new JSONObject(responseBody);

            // The payload is either wrapped in "response" or at the top level. The message comes
            // from "msg", then "message" (wrapped form only), then server_unreachable. The code
            // arrives as a string, and a missing or non-numeric code leaves it at 0.
            if (responseJson.has("response")) {
                responseData = responseJson.getJSONObject("response");

                if (responseData.has("msg")) {
                    msg = responseData.getString("msg");
                } else if (responseData.has("message")) {
                    msg = responseData.getString("message");
                } else {
                    msg = Navigator.context.getString(R.string.server_unreachable);
                }

                code = Integer.valueOf(responseData.getString("code"));
            } else {
                if (responseJson.has("msg")) {
                    msg = responseJson.getString("msg");
                } else {
                    msg = Navigator.context.getString(R.string.server_unreachable);
                }
                code = Integer.valueOf(responseJson.getString("code"));
            }

        } catch (Exception e) {
            Navigator.logError(getClass().getSimpleName(), "onPostExecute: ", e);
        }


        // Codes 11 and 12 mean success, and 51 logs out with no listener callback.
        // FeedActionListener implementations get the feed variants carrying apiName and
        // callbackExtra.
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
     * Closing the dialog, by dismiss or cancel, cancels the task. The dismiss listener is told at
     * most once per setDialog.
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

                    if (!dialogDismissed && getDismissListener() != null) {
                        getDismissListener().onDialogClosed(getDialog(), mode);
                    }

                    dialogDismissed = true;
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
     * Resets the flag so the next close of the new dialog is forwarded.
     */
    public void setDialog(Dialog dialog) {
        dialogRef = dialog == null ? null : new WeakReference<Dialog>(dialog);
        dialogDismissed = false;
    }

    /**
     * Cancels only while RUNNING, and cancel(true) may interrupt the background thread. Pending or
     * finished tasks are left alone.
     */
    public void stopExecution() {
        Navigator.logDebug(TAG, "onStopExecute: stopping");
        if (getStatus() == Status.RUNNING) {
            Navigator.logDebug(TAG, "onStopExecute: stop");
            cancel(true);
        }
    }

    /**
     * Returns null once the listener has been collected, and no callback is then made.
     */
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
