package app.webview;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

/**
 * Converter between {@link WebMessageBoundaryInterface} and {@link s1.c_2}.
 */
public class WebMessageConverter implements WebMessageBoundaryInterface {
    private static final String[] supportedFeatures = {"WEB_MESSAGE_ARRAY_BUFFER"};

    /**
     * One adapter per handler, in the same order. An empty array gives an empty array.
     */
    private static s1.d_2[] createPorts(InvocationHandler[] ports) {
        s1.d_2[] messagePorts = new s1.d_2[ports.length];
        for (int i = 0; i < ports.length; i++) {
            messagePorts[i] = new WebMessagePortAdapter(ports[i]);
        }
        return messagePorts;
    }

    /**
     * Ports are converted before the payload is read, so they are wrapped even when null is
     * returned.
     */
    public static s1.c_2 fromBoundary(WebMessageBoundaryInterface boundary) {
        s1.d_2[] messagePorts = createPorts(boundary.getPorts());
        // When MESSAGE_PAYLOAD is listed, the typed payload is used. Otherwise only the plain
        // string data is read.
        if (FeatureFlags.MESSAGE_PAYLOAD.isListed()) {
            WebMessagePayloadBoundaryInterface payloadBoundary = te.a_2.a(
                    WebMessagePayloadBoundaryInterface.class, boundary.getMessagePayload());
            // Payload type 0 carries a string, type 1 an array buffer.
            switch (payloadBoundary.getType()) {
                case 0:
                    return new s1.c_2(payloadBoundary.getAsString(), messagePorts);
                case 1:
                    return new s1.c_2(payloadBoundary.getAsArrayBuffer(), messagePorts);
            }
            // Any other payload type gives null, and callers must handle it.
            return null;
        } else {
            return new s1.c_2(boundary.getData(), messagePorts);
        }
    }
}
