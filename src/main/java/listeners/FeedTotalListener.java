/*
 * Receives a feed total, passed as text rather than as a number.
 */
package listeners;

public interface FeedTotalListener {
    void onTotalReceived(String total);
}
