/*
 * Two callbacks reporting whether a sign-in succeeded or ended in error.
 */
package app.callbacks;

public interface SignInCallback {
    void onResultOk();

    void onResultError();
}
