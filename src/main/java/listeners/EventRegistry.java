/*
 * Registers a callback object under a string key with an integer option.
 */
package listeners;

public interface EventRegistry {
    void registerListener(String key, Object callback, int option);
}
