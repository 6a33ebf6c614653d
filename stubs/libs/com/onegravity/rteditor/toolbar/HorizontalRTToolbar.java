// Stand-in for com.onegravity.rteditor.toolbar.HorizontalRTToolbar (com.1gravity:android-rteditor, not served by
// any registry): a horizontal row holding the toolbar buttons.
package com.onegravity.rteditor.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.onegravity.rteditor.RTToolbar;

public class HorizontalRTToolbar extends LinearLayout implements RTToolbar {
    public HorizontalRTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
