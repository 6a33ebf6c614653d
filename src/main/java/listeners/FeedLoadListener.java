/*
 * Receives the list of NewsFeed rows once a load completes.
 */
package listeners;

import java.util.List;

import pk.meltatec.models.database.NewsFeed;

public interface FeedLoadListener {
    void onNewsFeedLoaded(List<NewsFeed> newsFeeds);
}
