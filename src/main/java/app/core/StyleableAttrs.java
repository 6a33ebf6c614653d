package app.core;

import pk.meltatec.seeker.R;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public class StyleableAttrs {

    /**
     * ScrimInsetsFrameLayout: the drawable shown in the system window insets.
     */
    public static final int[] scrimInsetsAttrs = {R.attr.insetForeground};
}
