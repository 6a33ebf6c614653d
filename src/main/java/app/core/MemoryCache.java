/*
 * Holds bitmaps in an access-ordered LinkedHashMap, so iteration starts at the least recently used
 * entry. The limit is set to a quarter of the maximum heap in bytes.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    private Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new LinkedHashMap<>(10, 1.5f, true));
    private long size = 0, maxSize = 1000000;

    public MemoryCache() {
        setMaxSize(Runtime.getRuntime().maxMemory() / 4);
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}
