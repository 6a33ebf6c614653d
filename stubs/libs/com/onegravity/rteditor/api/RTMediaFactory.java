// Stand-in for com.onegravity.rteditor.api.RTMediaFactory (com.1gravity:android-rteditor, not served by any
// registry).
package com.onegravity.rteditor.api;

public interface RTMediaFactory {
}
