/*
 * One shared instance asks the WebView glue factory for its feature names on every getFeatures
 * call; nothing is cached here.
 */
package app.webview;

import androidx.webkit.internal.WebViewGlueCommunicator;

/**
 * Asks the installed WebView which support-library features it offers.
 */
public class FeatureNameProvider {
    private static final FeatureNameProvider INSTANCE = new FeatureNameProvider();

    private FeatureNameProvider() {
    }

    public static FeatureNameProvider getInstance() {
        return INSTANCE;
    }

    public String[] getFeatures() {
        return WebViewGlueCommunicator.getFactory().getWebViewFeatures();
    }
}
