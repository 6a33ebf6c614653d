package nf;

public interface FeedErrorListener {
    void onTotalReceived(String total);
}
