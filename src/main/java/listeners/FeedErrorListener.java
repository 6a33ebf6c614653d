package listeners;

public interface FeedErrorListener {
    void onTotalReceived(String total);
}
