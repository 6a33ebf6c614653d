// Stand-in for com.onegravity.rteditor.api.RTApi (com.1gravity:android-rteditor, not served by any registry).
// The stand-in editor inserts no images, audio or video, so it needs nothing from the proxy or media factory.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {
    public RTApi(Context context, RTProxy proxy, RTMediaFactory mediaFactory) {
    }
}
