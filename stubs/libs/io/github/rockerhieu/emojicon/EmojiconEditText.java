// Stand-in for io.github.rockerhieu.emojicon.EmojiconEditText (io.github.rockerhieu:emojicon; its served build
// needs the old support library, which cannot run beside AndroidX): a plain AppCompat edit text, emoji are drawn
// by the system font.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
