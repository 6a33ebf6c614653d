/*
 * Accepts a message string that the host shows in a snack bar.
 */
package callbacks;

public interface MessageCallback {
    void showSnackBar(String message);
}
