/*
 * Converts messages in both directions across the WebView boundary. An instance wraps an outgoing
 * WebMessageCompat so the provider can read its data, typed payload and ports through invocation
 * handlers. fromBoundary turns an incoming boundary message into a WebMessageCompat and wraps each
 * of its ports in WebMessagePortAdapter.
 */
package app.webview;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessagePayloadAdapter;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Converter between {@link WebMessageBoundaryInterface} and {@link WebMessageCompat}.
 */
public class WebMessageConverter implements WebMessageBoundaryInterface {
    /**
     * This one array is returned to every caller, so changing its contents changes what all
     * instances report.
     */
    private static final String[] supportedFeatures = {"WEB_MESSAGE_ARRAY_BUFFER"};

    private final WebMessageCompat message;

    /**
     * The boundary side of one message, as a port posts it to the WebView.
     */
    public WebMessageConverter(WebMessageCompat message) {
        this.message = message;
    }

    @Override
    public String getData() {
        return message.getData();
    }

    @Override
    public InvocationHandler getMessagePayload() {
        // TYPE_STRING gives a string payload; every other type is read as an array buffer.
        WebMessagePayloadAdapter payload = message.getType() == WebMessageCompat.TYPE_STRING
                ? new WebMessagePayloadAdapter(message.getData()) : new WebMessagePayloadAdapter(message.getArrayBuffer());
        return BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(payload);
    }

    @Override
    public InvocationHandler[] getPorts() {
        WebMessagePortCompat[] ports = message.getPorts();
        // A message without ports stays null here rather than becoming an empty array.
        if (ports == null) {
            return null;
        }
        InvocationHandler[] handlers = new InvocationHandler[ports.length];
        for (int i = 0; i < ports.length; i++) {
            handlers[i] = ports[i].getInvocationHandler();
        }
        return handlers;
    }

    @Override
    public String[] getSupportedFeatures() {
        return supportedFeatures;
    }

    private static WebMessagePortCompat[] createPorts(InvocationHandler[] ports) {
        // Expects a non-null array; an empty one yields an empty result.
        WebMessagePortCompat[] messagePorts = new WebMessagePortCompat[ports.length];
        for (int i = 0; i < ports.length; i++) {
            messagePorts[i] = new WebMessagePortAdapter(ports[i]);
        }
        return messagePorts;
    }

    public static WebMessageCompat fromBoundary(WebMessageBoundaryInterface boundary) {
        WebMessagePortCompat[] messagePorts = createPorts(boundary.getPorts());
        // When the payload flag is listed, the typed payload is read; otherwise only string data
        // is available, through getData.
        if (FeatureFlags.MESSAGE_PAYLOAD.isListed()) {
            WebMessagePayloadBoundaryInterface payloadBoundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    WebMessagePayloadBoundaryInterface.class, boundary.getMessagePayload());
            // Payload type 0 carries a string, type 1 an array buffer.
            switch (payloadBoundary.getType()) {
                case 0:
                    return new WebMessageCompat(payloadBoundary.getAsString(), messagePorts);
                case 1:
                    return new WebMessageCompat(payloadBoundary.getAsArrayBuffer(), messagePorts);
            }
            // Any other payload type yields null, and WebMessageListenerAdapter then drops the
            // message.
            return null;
        } else {
            return new WebMessageCompat(boundary.getData(), messagePorts);
        }
    }
}
