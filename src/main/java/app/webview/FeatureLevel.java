/*
 * Base for named, keyed levels of two kinds, stable and preview; package-private constructors keep
 * creation inside app.webview.
 */
package app.webview;

import java.util.HashSet;
import java.util.Set;

/**
 * Every created level registers itself in a shared set.
 */
public abstract class FeatureLevel {
    /**
     * Neither equals nor hashCode is overridden, so entries are compared by identity, and two
     * levels with the same name and key are kept separately.
     */
    private static final Set<FeatureLevel> ALL_LEVELS = new HashSet<>();

    private final String name;
    private final String key;

    FeatureLevel(String name, String key) {
        this.name = name;
        this.key = key;
        ALL_LEVELS.add(this);
    }

    public static class StableLevel extends FeatureLevel {

        StableLevel(String name, String key) {
            super(name, key);
        }
    }

    public static class PreviewLevel extends FeatureLevel {

        PreviewLevel(String name, String key) {
            super(name, key);
        }
    }
}
