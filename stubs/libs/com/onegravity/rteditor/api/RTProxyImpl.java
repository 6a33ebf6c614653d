// Stand-in for com.onegravity.rteditor.api.RTProxyImpl (com.1gravity:android-rteditor, not served by any
// registry); see RTApi.
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl implements RTProxy {
    public RTProxyImpl(Activity activity) {
    }
}
