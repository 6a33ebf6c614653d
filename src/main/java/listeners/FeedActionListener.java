package listeners;

/**
 * Feed requests report back with the api name and the extra object passed with the request.
 */
public interface FeedActionListener {
    void onFeedRequestSucceeded(String response, String url, String apiName, String tag, Object extra);

    void onFeedRequestFailed(String response, String url, String apiName, String tag, String message, int code, Object extra);
}
