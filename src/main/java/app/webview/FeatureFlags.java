package app.webview;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_boundary.util.Features;

/**
 * Features that are only checked against the list the WebView reports, never by API level.
 */
public enum FeatureFlags {
    MESSAGE_PAYLOAD(Features.WEB_MESSAGE_ARRAY_BUFFER);

    private final String key;

    FeatureFlags(String key) {
        this.key = key;
    }

    public boolean isListed() {
        return BoundaryInterfaceReflectionUtil.containsFeature(FeatureNameProvider.getInstance().getFeatures(), key);
    }
}
