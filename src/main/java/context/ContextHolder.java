package context;

/**
 * What ContextCallback.getContext returns; nothing here calls a member of it.
 */
public interface ContextHolder {
}
