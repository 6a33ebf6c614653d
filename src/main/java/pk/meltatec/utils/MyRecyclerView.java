/*
 * Extends RecyclerView with only a protected maxItemCount field, which starts at
 * Integer.MAX_VALUE.
 */
package pk.meltatec.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    protected int maxItemCount = Integer.MAX_VALUE;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
