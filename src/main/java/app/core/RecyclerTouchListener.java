/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. Each intercepted event
 * over an item goes to a GestureDetector. A completed tap reports onItemClick and consumes the
 * event, and a long press looks up the item under the finger and reports onItemLongClick.
 */
package app.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private ClickListener clickListener;
    GestureDetector gestureDetector;
    private int touchPosition;
    private int longPressPosition;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks a finished tap, which onInterceptTouchEvent uses as its cue
                // to report a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    longPressPosition = recyclerView.getChildAdapterPosition(child);
                    // getChildAdapterPosition returns -1 for views that have no adapter position,
                    // such as ones being removed, so those are skipped.
                    if (longPressPosition > -1)
                        clickListener.onItemLongClick(child, longPressPosition);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Because of short-circuit order, events over empty space or with no listener never reach
        // the detector.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            touchPosition = recyclerView.getChildAdapterPosition(child);
            if (touchPosition > -1) {
                clickListener.onItemClick(child, touchPosition);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public interface ClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

    }
}
