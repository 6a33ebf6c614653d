// Stand-in for com.onegravity.rteditor.RTToolbar (com.1gravity:android-rteditor, not served by any registry):
// a toolbar whose RTToolbarImageButton children RTManager wires to the editors.
package com.onegravity.rteditor;

public interface RTToolbar {
}
