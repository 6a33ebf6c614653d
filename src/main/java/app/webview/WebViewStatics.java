/*
 * Thin static wrappers over platform WebView and TracingController calls; most forward their
 * arguments to one platform method and return its result unchanged.
 */
package app.webview;

import android.os.Looper;
import android.webkit.TracingConfig;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Static wrappers for WebView and tracing platform APIs.
 */
public class WebViewStatics {
    /**
     * Returns the default {@link TracingController} instance.
     */
    public static TracingController getTracingController() {
        return TracingController.getInstance();
    }

    public static void configureTracing(TracingController controller,
            androidx.webkit.TracingConfig tracingOptions) {
        TracingConfig.Builder builder = new TracingConfig.Builder();
        // Not implemented: always throws a NullPointerException.
        throw null;
    }

    public static boolean stopTracing(TracingController controller, OutputStream stream,
            Executor executor) {
        // Passes the stream and executor through to the platform stop call and returns its result
        // unchanged.
        return controller.stop(stream, executor);
    }

    public static boolean isTracing(final TracingController controller) {
        return controller.isTracing();
    }

    public static void setDataDirectorySuffix(String dirSuffix) {
        // The platform accepts this only before WebView is first used in the process and throws
        // IllegalStateException after that.
        WebView.setDataDirectorySuffix(dirSuffix);
    }

    public static Looper getWebViewLooper(final WebView webView) {
        // Returns the looper of the thread on which the WebView was created; calls into that
        // WebView belong on that thread.
        return webView.getWebViewLooper();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
