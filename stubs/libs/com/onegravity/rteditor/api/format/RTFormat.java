// Stand-in for com.onegravity.rteditor.api.format.RTFormat (com.1gravity:android-rteditor, not served by any
// registry): the formats an editor's text can be read in.
package com.onegravity.rteditor.api.format;

public class RTFormat {
    public static final RTFormat HTML = new RTFormat();

    private RTFormat() {
    }
}
