// Stand-in for net.yslibrary.android.keyboardvisibilityevent.Unregistrar
// (net.yslibrary.android:keyboardvisibilityevent, not served by any registry).
package net.yslibrary.android.keyboardvisibilityevent;

public interface Unregistrar {
    void unregister();
}
