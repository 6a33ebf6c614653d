// Stand-in for com.onegravity.rteditor.api.RTMediaFactoryImpl (com.1gravity:android-rteditor, not served by any
// registry); see RTApi.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl implements RTMediaFactory {
    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
    }
}
