package app.webview;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * A named feature that is supported either from a given Android API level on or when its key
 * is listed by the feature name provider.
 */
public abstract class WebViewFeature implements WebViewFeatureInterface {
    /**
     * Every created feature registers itself here; getAllFeatures() returns a read-only view.
     */
    private static final Set<WebViewFeature> ALL_FEATURES = new HashSet<>();

    private final String name;
    private final String key;

    WebViewFeature(String name, String key) {
        this.name = name;
        this.key = key;
        // Each constructor call adds its instance to the shared set, and nothing ever removes one.
        // The set is not synchronized.
        ALL_FEATURES.add(this);
    }

    /**
     * Read-only view that still reflects features registered later.
     */
    public static Set<WebViewFeature> getAllFeatures() {
        return Collections.unmodifiableSet(ALL_FEATURES);
    }

    @Override
    public boolean isSupported() {
        // Supported by the API level, or otherwise by the listed feature names.
        return isSupportedByVersion() || isListed();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * @return whether the running Android version supports this feature.
     */
    public abstract boolean isSupportedByVersion();

    /**
     * Matches the key, not the display name.
     */
    public boolean isListed() {
      return BoundaryInterfaceReflectionUtil.containsFeature(WebViewFeature.AllowedFeatureNames.names, key);
    }

    /**
     * Holds the feature names reported by the provider, loaded on first use.
     */
    private static class AllowedFeatureNames {
        /**
         * Holder class, so the provider is first queried when isListed is first called, not when
         * features are created.
         */
        static final Set<String> names =
              new HashSet<String>(Arrays.asList(FeatureNameProvider.getInstance().getFeatures()));
    }

    /**
     * A feature that no API level supports; it is only available when listed.
     */
    public static class UnsupportedFeature extends WebViewFeature {
        UnsupportedFeature(String name, String key) {
            super(name, key);
        }

        /**
         * final, so subclasses cannot claim support by API level.
         */
        @Override
        public final boolean isSupportedByVersion() {
            return false;
        }
    }

    /**
     * A feature supported from API level 23 (Marshmallow) on.
     */
    public static class Sdk23Feature extends WebViewFeature {
        Sdk23Feature(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }
    }

    /**
     * A feature supported from API level 24 (Nougat) on.
     */
    public static class Sdk24Feature extends WebViewFeature {
        Sdk24Feature(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        }
    }

    /**
     * A feature supported from API level 26 (Oreo) on.
     */
    public static class Sdk26Feature extends WebViewFeature {
        Sdk26Feature(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }
    }

    /**
     * A feature supported from API level 27 (Oreo MR1) on.
     */
    public static class Sdk27Feature extends WebViewFeature {
        Sdk27Feature(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
        }
    }

    /**
     * A feature supported from API level 28 (Pie) on.
     */
    public static class Sdk28Feature extends WebViewFeature {
        Sdk28Feature(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        }
    }

    /**
     * A feature supported from API level 29 (Android Q) on.
     */
    public static class Sdk29Feature extends WebViewFeature {
        Sdk29Feature(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
    }

    /**
     * A feature supported from API level 33 (Tiramisu) on.
     */
    public static class Sdk33Feature extends WebViewFeature {
        Sdk33Feature(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSupportedByVersion() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
    }
}
