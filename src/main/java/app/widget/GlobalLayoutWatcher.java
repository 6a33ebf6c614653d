package app.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Calls back once, after the view's first layout, so its measured sizes can be read.
 */
public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface LayoutCallback {
        void onLayoutReady();
    }

    private final View view;
    private final LayoutCallback callback;

    public GlobalLayoutWatcher(View view, LayoutCallback callback) {
        this.view = view;
        this.callback = callback;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback.onLayoutReady();
    }
}
