/*
 * Receives posted messages from the WebView provider as invocation handlers. It converts the
 * message through WebMessageConverter and the reply proxy through JsReplyProxyAdapter, then passes
 * both to the app's WebMessageListener.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class WebMessageListenerAdapter implements WebMessageListenerBoundaryInterface {
    private WebViewCompat.WebMessageListener listener;

    public WebMessageListenerAdapter(WebViewCompat.WebMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin,
            boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface webMessage =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message);
        WebMessageCompat convertedMessage = WebMessageConverter.fromBoundary(webMessage);
        // A null conversion comes from an unrecognised payload type; in that case the listener is
        // not called and no reply proxy is wrapped.
        if (convertedMessage != null) {
            JsReplyProxyAdapter proxy = JsReplyProxyAdapter.fromHandler(replyProxy);
            listener.onPostMessage(view, convertedMessage, sourceOrigin, isMainFrame, proxy);
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // A new array is built on each call and names both the listener feature and the array
        // buffer feature.
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }
}
