/*
 * A single notice, with no arguments, that edit mode was enabled.
 */
package callbacks;

public interface RecommendationCallback {
    void onEditModeEnabled();
}
