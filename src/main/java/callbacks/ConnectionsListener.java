package callbacks;

/**
 * Marks a screen that lists connections; ConnectionsAdapter takes it.
 */
public interface ConnectionsListener {
}
