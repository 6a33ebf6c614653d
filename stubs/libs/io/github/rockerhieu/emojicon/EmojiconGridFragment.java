// Stand-in for io.github.rockerhieu.emojicon.EmojiconGridFragment (io.github.rockerhieu:emojicon; its served
// build needs the old support library, which cannot run beside AndroidX). The grid itself is in
// EmojiconsFragment; this keeps the listener its host activity implements.
package io.github.rockerhieu.emojicon;

import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
