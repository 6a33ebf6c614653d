/*
 * Lets app code answer a JavaScript sender through JavaScriptReplyProxy by forwarding each reply
 * to a boundary reply proxy supplied by the WebView provider.
 */
package app.webview;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.internal.WebMessagePayloadAdapter;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Adapter between a {@link JsReplyProxyBoundaryInterface} and a
 * {@link JavaScriptReplyProxy}.
 */
public class JsReplyProxyAdapter extends JavaScriptReplyProxy {

    private JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public void postMessage(String message) {
        boundary.postMessage(message);
    }

    @Override
    public void postMessage(byte[] message) {
        // The bytes are wrapped in a payload adapter and passed as an invocation handler, which is
        // the form the boundary call accepts.
        boundary.postMessageWithPayload(BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new WebMessagePayloadAdapter(message)));
    }

    public static JsReplyProxyAdapter fromHandler(InvocationHandler handler) {
        JsReplyProxyBoundaryInterface boundary =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, handler);
        // The boundary is asked for its peer and given a callable that builds an adapter around it
        // when one is needed. The cast throws ClassCastException if the returned peer is of
        // another type.
        return (JsReplyProxyAdapter)boundary.getOrCreatePeer(
                new Callable<Object>() {
                    public Object call() {
                        return new JsReplyProxyAdapter(boundary);
                    }
                });
    }
}
