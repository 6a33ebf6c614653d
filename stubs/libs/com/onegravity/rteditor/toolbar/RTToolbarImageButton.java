// Stand-in for com.onegravity.rteditor.toolbar.RTToolbarImageButton (com.1gravity:android-rteditor, not served by
// any registry): a toolbar button; its id (toolbar_bold, toolbar_undo, ...) says what it does.
package com.onegravity.rteditor.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RTToolbarImageButton extends ImageView {
    public RTToolbarImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
