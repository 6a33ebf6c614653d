/*
 * Implementers receive setApplied(true or false) to record the applied state.
 */
package app.listeners;

public interface ApplyCallback {
    void setApplied(boolean applied);
}
