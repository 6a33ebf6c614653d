/*
 * Takes a notice, with no arguments, that the navigation drawer opened.
 */
package landing;

public interface RecommendationFragmentFactory {
    void onDrawerOpened();
}
