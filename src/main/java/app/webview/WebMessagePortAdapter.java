/*
 * Each method forwards to a boundary port made by casting the handler in the constructor. Outgoing
 * messages are wrapped in WebMessageConverter and callbacks in WebMessageCallbackAdapter, and both
 * are passed on as invocation handlers.
 */
package app.webview;

import android.os.Handler;
import android.webkit.WebMessagePort;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessageCallbackAdapter;
import androidx.webkit.internal.WebViewGlueCommunicator;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Adapter between an invocation handler and a {@link WebMessagePortCompat}.
 */
public class WebMessagePortAdapter extends WebMessagePortCompat {

    private WebMessagePortBoundaryInterface port;

    public WebMessagePortAdapter(InvocationHandler handler) {
        port = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, handler);
    }

    @Override
    public void postMessage(WebMessageCompat message) {
        port.postMessage(BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new WebMessageConverter(message)));
    }

    @Override
    public void close() {
        port.close();
    }

    @Override
    public void setWebMessageCallback(WebMessageCallbackCompat callback) {
        port.setWebMessageCallback(BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new WebMessageCallbackAdapter(callback)));
    }

    @Override
    public void setWebMessageCallback(Handler handler, WebMessageCallbackCompat callback) {
        // Uses the same wrapping as the one-argument form and passes the handler along as a second
        // argument.
        port.setWebMessageCallback(BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new WebMessageCallbackAdapter(callback)), handler);
    }

    @Override
    public WebMessagePort getFrameworkPort() {
        // Built by the compat converter from this port's own invocation handler.
        return WebViewGlueCommunicator.getCompatConverter().convertWebMessagePort(getInvocationHandler());
    }

    @Override
    public InvocationHandler getInvocationHandler() {
        // Recovers the handler behind the cast proxy; Proxy.getInvocationHandler throws
        // IllegalArgumentException when port is not a proxy instance.
        return Proxy.getInvocationHandler(port);
    }
}
