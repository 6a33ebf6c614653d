// Stand-in for com.onegravity.rteditor.api.format.RTText (com.1gravity:android-rteditor, not served by any
// registry): an editor's text in a given format.
package com.onegravity.rteditor.api.format;

public class RTText {
    private final CharSequence text;

    public RTText(RTFormat format, CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
