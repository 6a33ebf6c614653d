package pk.meltatec.navigationDrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import pk.meltatec.seeker.R;

/**
 * A layout that draws its scrim drawable in the insets passed to fitSystemWindows.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * Painted only over the inset bands; null means nothing is drawn.
     */
    private Drawable scrimDrawable;
    private Rect insets;
    private Rect tempRect = new Rect();
    private InsetsCallback insetsCallback;

    /**
     * Interface definition for a callback to be invoked when the layout's window insets are changed
     */
    public interface InsetsCallback {

        /**
         * Called when the layout's window insets have changed
         */
        void onInsetsChanged(Rect insets);

    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs, 0);
    }

    /**
     * The drawable comes from the insetForeground attribute. Drawing
     * stays off until fitSystemWindows delivers insets, which saves needless draw passes.
     */
    private void readStyle(Context context, AttributeSet attrs, int styleResId) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, styleResId, 0);
        if (typedArray == null) {
            return;
        }
        scrimDrawable = typedArray.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        typedArray.recycle();
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children draw first, so the scrim bands sit on top of them.
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrimDrawable != null) {
            int restore = canvas.save();
            // Offsets by the scroll position so the bands stay fixed to the view's edges.
            canvas.translate(getScrollX(), getScrollY());
            // Top
            tempRect.set(0, 0, width, insets.top);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);
            // Bottom
            tempRect.set(0, height - insets.bottom, width, height);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);
            // Left
            tempRect.set(0, insets.top, insets.left, height - insets.bottom);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);
            // Right
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);
            canvas.restoreToCount(restore);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Keeps its own copy, so later changes to the caller's Rect do not alter drawing.
        this.insets = new Rect(insets);
        // Draws only when there is a scrim to paint.
        setWillNotDraw(scrimDrawable == null);
        // Redraws on the next animation frame with the new bands.
        ViewCompat.postInvalidateOnAnimation(this);
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        // Returning true consumes the insets, so children are not padded for the system bars.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrimDrawable != null) {
            // Lets an animated or changing drawable invalidate this view. Cleared on detach so the
            // drawable does not keep the view.
            scrimDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable != null) {
            scrimDrawable.setCallback(null);
        }
    }

    /**
     * Registers an InsetsCallback callback to be invoked when this layout's window insets have changed
     */
    public void setOnInsetsCallback(InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

}
