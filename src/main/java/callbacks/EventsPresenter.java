/*
 * Receives a keyword search request together with an active flag.
 */
package callbacks;

public interface EventsPresenter {
    void onKeywordSearch(String keyword, boolean active);
}
