package app.core;

/**
 * Marks a fragment that takes the permission results its host activity receives.
 */
public interface FieldListener {
}
