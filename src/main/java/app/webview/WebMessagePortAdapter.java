package app.webview;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * Adapter between an invocation handler and a {@link s1.d_2}.
 */
public class WebMessagePortAdapter extends s1.d_2 {

    private WebMessagePortBoundaryInterface port;

    /**
     * The handler is wrapped once, at construction. Only the resulting port is kept.
     */
    public WebMessagePortAdapter(InvocationHandler handler) {
        port = te.a_2.a(WebMessagePortBoundaryInterface.class, handler);
    }
}
