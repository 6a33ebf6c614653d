package app.webview;

/**
 * A WebView feature that can be asked whether the installed WebView supports it.
 */
public interface WebViewFeatureInterface {
    boolean isSupported();

    String getName();
}
