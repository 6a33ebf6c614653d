// Stand-in for io.github.rockerhieu.emojicon.emoji.Emojicon (io.github.rockerhieu:emojicon; its served build
// needs the old support library, which cannot run beside AndroidX): one emoji.
package io.github.rockerhieu.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
