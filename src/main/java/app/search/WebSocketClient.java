/*
 * Opens a plain or TLS socket to the URI's host and writes a JSON object holding Navigator's
 * client key and app id as the first bytes. It then reads a stream of JSON texts with
 * JsonStreamReader and hands each one to the listener; outgoing messages are written as raw text
 * with no framing. Connecting runs on its own thread, reading runs on another, and send and
 * disconnect are queued in call order on a HandlerThread. Listener callbacks therefore arrive on
 * whichever of these threads met the event. The socket, its streams and the connected flag are
 * shared among them.
 */
package app.search;

import params.RequestParam;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import pk.meltatec.seeker.Navigator;

public class WebSocketClient {
    /**
     * Held around the null check and the write plus flush in send, so that these steps happen
     * together.
     */
    private final Object lock = new Object();

    private URI uri;
    private volatile WebSocketListener listener;
    private Socket socket;
    private HandlerThread handlerThread;
    private Handler handler;
    private Thread readThread;
    private Thread connectThread;
    private List<RequestParam> extensions;
    private DataOutputStream output;
    private DataInputStream input;
    private volatile boolean readerRunning;
    private boolean connected;
    private JsonStreamReader reader = new JsonStreamReader();

    public WebSocketClient(final URI uri, final WebSocketListener listener, final List<RequestParam> extensions) {
        this.uri = uri;
        this.listener = listener;
        this.extensions = extensions;
        // Started here so that send and disconnect can queue work before connect has finished.
        this.handlerThread = new HandlerThread("websocket-thread");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    private String createKey() {
        final int keyBytes = 16;
        final int randomRange = 256;
        byte[] key = new byte[keyBytes];
        for (int i = 0; i < keyBytes; i++) {
            // Math.random() * 256 lies in [0, 256); the byte cast maps 128 to 255 onto negative
            // values, so all 256 bit patterns can occur.
            key[i] = (byte) (Math.random() * randomRange);
        }
        // Flag 0 is Base64.DEFAULT, which ends its output with a line break that trim removes; 16
        // bytes encode to 24 characters.
        return Base64.encodeToString(key, 0).trim();
    }

    public void connect() {
        // While an earlier connect is still running, this call does nothing; once that thread
        // ends, a new connect may start.
        if (this.connectThread != null && this.connectThread.isAlive()) {
            return;
        }
        this.connectThread = new Thread(new Runnable() {
            public void run() {
                try {
                    WebSocketClient.this.createKey();
                    final int defaultWebSocketPort = 80;
                    final int secureWebSocketPort = 443;
                    int port;
                    if (WebSocketClient.this.uri.getPort() != -1) {
                        port = WebSocketClient.this.uri.getPort();
                    } else if (WebSocketClient.this.uri.getScheme().equals("wss")) {
                        port = secureWebSocketPort;
                    } else {
                        port = defaultWebSocketPort;
                    }
                    if (!TextUtils.isEmpty(WebSocketClient.this.uri.getPath())) {
                        WebSocketClient.this.uri.getPath();
                    }
                    if (!TextUtils.isEmpty(WebSocketClient.this.uri.getQuery())) {
                        WebSocketClient.this.uri.getQuery();
                    }

                    String originScheme = WebSocketClient.this.uri.getScheme().equals("wss") ? "https" : "http";

                    final URI origin = new URI(originScheme, "//" + WebSocketClient.this.uri.getHost(), null);

                    SocketFactory factory = WebSocketClient.this.uri.getScheme().equals("wss") ? createSslSocketFactory() : SocketFactory.getDefault();
                    WebSocketClient.this.socket = factory.createSocket(WebSocketClient.this.uri.getHost(), port);
                    // The socket factory does not check the host name, so it is checked here
                    // against the session; getSession completes the TLS handshake. A mismatch
                    // throws SSLPeerUnverifiedException, which is an SSLException, so it ends in
                    // the SSL branch below.
                    if (WebSocketClient.this.socket instanceof SSLSocket) {
                        SSLSocket sslSocket = (SSLSocket) WebSocketClient.this.socket;
                        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(WebSocketClient.this.uri.getHost(), sslSocket.getSession())) {
                            throw new SSLPeerUnverifiedException("Hostname not verified");
                        }
                    }
                    WebSocketClient.this.output = new DataOutputStream(WebSocketClient.this.socket.getOutputStream());
                    WebSocketClient.this.input = new DataInputStream(WebSocketClient.this.socket.getInputStream());
                    final JSONObject handshakeObject = new JSONObject();
                    handshakeObject.put("appkey", Navigator.clientKey);

                    handshakeObject.put("appid", Navigator.appId);

                    final String handshakeMessage = handshakeObject.toString();

                    // writeBytes sends one byte per char, taking the low eight bits, with nothing
                    // separating this object from later messages.
                    WebSocketClient.this.output.writeBytes(handshakeMessage);

                    // Set before onOpen so the listener already sees isConnected as true;
                    // startReader(true) then bypasses its guard.
                    WebSocketClient.this.connected = true;
                    WebSocketClient.this.listener.onOpen();
                    WebSocketClient.this.startReader(true);
                } catch (final EOFException e) {
                    // Every failure closes the socket first. End of stream and TLS failures become
                    // onClosed with code 0; anything else goes to onError.
                    WebSocketClient.this.closeSocketQuietly();
                    WebSocketClient.this.listener.onClosed(0, "EOF");
                } catch (final SSLException e) {
                    WebSocketClient.this.closeSocketQuietly();
                    WebSocketClient.this.listener.onClosed(0, "SSL");
                } catch (final Exception e) {
                    WebSocketClient.this.closeSocketQuietly();
                    WebSocketClient.this.listener.onError(e);
                }
            }
        });
        this.connectThread.start();
    }

    public void disconnect() {
        if (this.socket != null) {
            // Queued behind any pending sends, so earlier messages are written before the close.
            // Closing also makes a read blocked on the reader thread throw, and that thread
            // reports it through onError.
            this.handler.post(new Runnable() {
                public void run() {
                    try {
                        WebSocketClient.this.connected = false;
                        WebSocketClient.this.socket.close();
                        WebSocketClient.this.socket = null;
                    } catch (IOException e) {
                        Navigator.logDebug("WebSocketClient", "Error while disconnecting" + e);
                        WebSocketClient.this.listener.onError(e);
                    }
                }
            });
        }
    }

    public void startReader(boolean connectCall) {
        // When called from connect, the reader always starts. A resume starts one only when the
        // client is connected and no reader has been marked running.
        if (!connectCall && (!this.isConnected() || this.readerRunning)) {
            Navigator.logDebug("WebSocketClient", "startReading: reader already registered");
        } else {
            this.readerRunning = true;
            this.readThread = new Thread() {
                public void run() {
                    super.run();

                    try {
                        while (true) {
                            // Blocks until one complete JSON text arrives. End of stream throws
                            // IOException and leaves the loop through the catch below.
                            String message = WebSocketClient.this.reader.readJson(WebSocketClient.this.input);
                            if (message == null) {
                                return;
                            }
                            WebSocketClient.this.listener.onMessage(message);
                        }
                    } catch (Exception e) {
                        try {
                            // Checked for null because disconnect may already have cleared the
                            // field.
                            if (WebSocketClient.this.socket != null && !WebSocketClient.this.socket.isClosed()) {
                                WebSocketClient.this.socket.close();
                            }
                        } catch (IOException ignored) {
                        }
                        WebSocketClient.this.connected = false;
                        WebSocketClient.this.listener.onError(e);
                    }

                }
            };
            this.readThread.start();
        }
    }

    private SSLSocketFactory createSslSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    private void closeSocketQuietly() {
        // Read once into a local, so a concurrent reset of the field cannot fall between the check
        // and the close.
        Socket s = this.socket;
        if (s != null && !s.isClosed()) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public WebSocketListener getListener() {
        return this.listener;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void send(final String message) {
        this.handler.post(new Runnable() {
            public void run() {
                try {
                    synchronized (WebSocketClient.this.lock) {
                        // A socket that was never opened, or that disconnect cleared, throws here.
                        // The catch below then clears connected and calls onError on the handler
                        // thread.
                        if (WebSocketClient.this.socket == null) {
                            throw new IllegalStateException("Socket not connected");
                        }
                        WebSocketClient.this.output.writeBytes(message);
                        WebSocketClient.this.output.flush();
                    }
                } catch (final IOException | IllegalStateException e1) {
                    WebSocketClient.this.connected = false;
                    WebSocketClient.this.listener.onError(e1);
                }
            }
        });
    }

    /**
     * The field is volatile, so worker threads use the new listener on their next callback; the
     * argument is returned unchanged.
     */
    public WebSocketListener setListener(final WebSocketListener listener) {
        this.listener = listener;
        return listener;
    }

    /**
     * The URI is read on the connect thread, so set it before calling connect.
     */
    public void setUri(final URI uri) {
        this.uri = uri;
    }

    public void resumeReader() {
        this.startReader(false);
    }

    public interface WebSocketListener {
        /**
         * In this class code is always 0, with "EOF" or "SSL" as the second argument.
         */
        void onClosed(int code, String exception);

        void onError(Exception e);

        void onMessage(String message);

        void onOpen();
    }
}
