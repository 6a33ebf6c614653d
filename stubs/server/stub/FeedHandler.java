/*
 * Part of the stand-in API server (see ApiStubServer): the news feed: posts, photos, shares, likes and comments.
 */
package stub;

final class FeedHandler {

    private final ApiStubServer server;

    FeedHandler(ApiStubServer server) {
        this.server = server;
    }
}
