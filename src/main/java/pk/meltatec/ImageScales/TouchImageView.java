/*
 * Shows a drawable through one Matrix that holds both scale and translation. fitImage resets it to
 * fit and centre the image whenever the drawable or the view size changes. Pinch gestures go
 * through the ScaleGestureDetector, and drags go through onTouchEvent. Both change the matrix and
 * then call applyMatrix, which clamps the offset, pushes the matrix to the view and notifies the
 * listener. getScrollPosition and getZoomedRect map view points back through the same matrix.
 */
package pk.meltatec.ImageScales;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image fitted to the view and lets the user pinch to zoom (1x to 4x)
 * and drag the zoomed image. The image is kept from leaving the view.
 */
public class TouchImageView extends AppCompatImageView {

    public interface OnTouchImageViewListener {
        void onTouchImageChanged();
    }

    /**
     * An upper bound on zoom, counted against the fitted scale rather than the image's pixel size.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * A scratch array for reading the matrix, reused so no array is allocated per event.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener touchListener;
    /**
     * 1 means the fitted scale. It is reset to 1 by fitImage and kept between 1 and MAX_ZOOM by
     * onScale.
     */
    private float zoom = 1f;
    /**
     * The last touch point, used to turn moves into drag offsets.
     */
    private final PointF last = new PointF();

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so zoom stays between 1 and 4. At zoom 3 a factor of 1.5 becomes
                // min(1.5, 4/3), which brings zoom to exactly 4. At zoom 1 a factor of 0.8 becomes
                // 1, which stops any further shrinking.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                // Scaling around the focus keeps the point between the fingers fixed on screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so it can track pinches.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and when no pinch is running. last is updated either
                // way, so the image does not jump when a pinch ends.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    applyMatrix();
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, dragging continues from a finger that is still down:
                // pointer 1 if pointer 0 lifted, otherwise pointer 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
        }
        // Claims every event, so the view receives the whole gesture.
        return true;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public boolean isZoomed() {
        return zoom != 1f;
    }

    /**
     * The image point shown at the centre of the view, as fractions (0 to 1) of the image size
     * (the middle while there is no image).
     */
    public PointF getScrollPosition() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new PointF(0.5f, 0.5f);
        }
        // Example: at scale 0.5 with no offset on a 1000px-wide image, view x 250 maps to image x
        // 500, which is 0.5 of the width.
        PointF center = toImage(getWidth() / 2f, getHeight() / 2f);
        center.x /= drawable.getIntrinsicWidth();
        center.y /= drawable.getIntrinsicHeight();
        return center;
    }

    /**
     * The visible part of the image, as fractions (0 to 1) of the image size.
     */
    public RectF getZoomedRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        PointF topLeft = toImage(0, 0);
        PointF bottomRight = toImage(getWidth(), getHeight());
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // Clamped because, when the image is smaller than the view, the view's edges map outside
        // the image.
        return new RectF(Math.max(0f, topLeft.x / w), Math.max(0f, topLeft.y / h),
                Math.min(1f, bottomRight.x / w), Math.min(1f, bottomRight.y / h));
    }

    private PointF toImage(float x, float y) {
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // Uses MSCALE_X for both axes, since every scale applied here is uniform.
        return new PointF((x - values[Matrix.MTRANS_X]) / scale, (y - values[Matrix.MTRANS_Y]) / scale);
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // matrix can be null if this runs from the superclass constructor, before this class's
        // field initializers. Zero sizes also return early, because onSizeChanged calls again once
        // the view has been measured.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole image. A 2000x1000 image in a 1080x1920 view gets
        // min(0.54, 1.92) = 0.54, shows as 1080x540, and is moved down by (1920-540)/2 = 690.
        float fitScale = Math.min(getWidth() / w, getHeight() / h);
        zoom = 1f;
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - w * fitScale) / 2f, (getHeight() - h * fitScale) / 2f);
        applyMatrix();
    }

    /**
     * Moves the image back so that it covers the view where it is larger than the view and stays
     * centred where it is smaller.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            matrix.getValues(values);
            float imageWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
            float imageHeight = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
            float dx = fixOffset(values[Matrix.MTRANS_X], getWidth(), imageWidth);
            float dy = fixOffset(values[Matrix.MTRANS_Y], getHeight(), imageHeight);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
        // The listener hears of every change, including fits and clamped moves.
        if (touchListener != null) {
            touchListener.onTouchImageChanged();
        }
    }

    private static float fixOffset(float offset, float viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            // An image narrower than the view is centred. With a view of 1000, an image of 600 and
            // an offset of 100, it moves by 100 to reach 200.
            return (viewSize - imageSize) / 2f - offset;
        }
        // A gap on the leading side is closed by moving the image edge back to 0.
        if (offset > 0) {
            return -offset;
        }
        // A gap on the trailing side is closed. With a view of 1000, an image of 1500 and an
        // offset of -700, the right edge sits at 800; it moves by 200, so the offset becomes -500.
        if (offset + imageSize < viewSize) {
            return viewSize - imageSize - offset;
        }
        return 0;
    }
}
