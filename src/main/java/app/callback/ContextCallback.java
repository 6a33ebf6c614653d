/*
 * Declares a callback exposing a context holder, a two-argument match test and a value consumer.
 */
package app.callback;

import context.ContextHolder;

public interface ContextCallback<R> {
    ContextHolder getContext();
    boolean matches(Object first, Object second);
    void accept(Object value);
}
