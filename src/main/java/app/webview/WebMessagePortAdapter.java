package app.webview;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import androidx.webkit.WebMessagePortCompat;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Adapter between an invocation handler and a {@link WebMessagePortCompat}.
 */
public class WebMessagePortAdapter extends WebMessagePortCompat {

    private WebMessagePortBoundaryInterface port;

    /**
     * The handler is wrapped once, at construction. Only the resulting port is kept.
     */
    public WebMessagePortAdapter(InvocationHandler handler) {
        port = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, handler);
    }
}
