/*
 * Relays web-socket lifecycle events for the search suggestions to the shared timer and search
 * field on the UI thread. Close, error and a successful open restart the timer, and each message
 * is handed to a MessageTask. A refused connection switches Navigator to the secure socket address
 * and rebuilds the URI. The public suggestion fields are filled and reused by MessageTask.
 */
package pk.meltatec.seeker;

import android.app.Activity;

import app.adapters.SuggestionsAdapter;
import app.search.SearchTimerController;
import app.search.WebSocketClient;

import com.rey.material.widget.EditText;

import java.util.ArrayList;

import javax.net.ssl.SSLException;

import pk.meltatec.models.Suggestion;

class ConnectionCallback implements WebSocketClient.WebSocketListener {

    final SearchTimerController timerController;
    final WebSocketClient webSocket;
    final Activity activity;
    final String searchKey;
    final EditText searchField;

    /**
     * Last errno read by reflection from the error's cause; it is set inside the UI runnable.
     */
    private Integer errorCode;

    public SuggestionsAdapter suggestionAdapter;
    public ArrayList<Suggestion> suggestions;

    @Override
    public void onClosed(int code, String reason) {
        Navigator.logDebug(Navigator.logTag, "onDisconnect: code:" + code + ", reason:" + reason);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerController.startTimer();
            }
        });
    }

    @Override
    public void onError(final Exception exception) {
        Navigator.logError(Navigator.logTag, "onError: ", exception);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerController.startTimer();
                try {
                    // A refused connection switches to the secure socket address
                    errorCode = (Integer) Navigator.getPrivateFieldValue(exception.getCause(), "errno");
                    // Errno 111 and all three message fragments must match; a failed cast or any
                    // other exception here is only logged, leaving the address unchanged.
                    if (
                            errorCode != null
                            && errorCode == 111
                            && exception.getMessage() != null
                            && exception.getMessage().contains("failed to connect to")
                            && exception.getMessage().contains("connect failed: ECONNREFUSED")
                            && exception.getMessage().contains("Connection refused")
                    ) {
                        Navigator.useSecureSocket = true;
                        webSocket.setUri(Navigator.buildSocketUri());
                        // With auto-hide on, it is switched off and the field's own text is
                        // written back with the cursor at its end, e.g. "dev" stays "dev" with the
                        // selection at 3.
                        if (timerController.isAutoHide()) {
                            timerController.setAutoHide(false);
                            searchField.setText(searchField.getText());
                            searchField.setSelection(searchField.getText().toString().length());
                        }
                    }
                } catch (Exception e) {
                    Navigator.logException("SN", "onError", e);
                }
            }
        });

        // This runs on the calling thread, not in the runnable: an SSL failure with network
        // available reconnects, and anything else only resumes the reader.
        if (exception instanceof SSLException && Navigator.isNetworkConnected(activity)) {
            Navigator.logError(Navigator.logTag, "reConnect ", exception);
            webSocket.connect();
        } else {
            webSocket.resumeReader();
        }
    }

    @Override
    public void onOpen() {
        // Clearing the label keeps an inactive search from being sent on a later open.
        if (!timerController.isActive()) {
            timerController.setLabel("");
            return;
        }

        Navigator.logDebug(Navigator.logTag, "onConnect: ");
        // An empty label sends nothing and leaves the timer alone.
        if (!timerController.getLabel().equals("")) {
            webSocket.send(timerController.getLabel());

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timerController.startTimer();
                }
            });
        }
    }

    ConnectionCallback(SearchTimerController timerController, WebSocketClient webSocket, Activity activity, String searchKey, EditText searchField) {
        this.timerController = timerController;
        this.webSocket = webSocket;
        this.activity = activity;
        this.searchKey = searchKey;
        this.searchField = searchField;
    }

    @Override
    public void onMessage(String message) {
        activity.runOnUiThread(new MessageTask(this, message));
    }
}
