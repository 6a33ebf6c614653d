// Stand-in for com.onegravity.rteditor.api.RTProxy (com.1gravity:android-rteditor, not served by any registry).
package com.onegravity.rteditor.api;

public interface RTProxy {
}
