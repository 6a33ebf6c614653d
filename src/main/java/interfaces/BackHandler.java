package interfaces;

/**
 * A fragment that handles the back press itself; returns true when it consumed it.
 */
public interface BackHandler {
    boolean onBackPressed();
}
