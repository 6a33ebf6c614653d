/*
 * Sets up image-loading state: a memory cache limited to a quarter of the heap, a synchronized
 * weak map from ImageView to a string key, a storage directory, a five-thread pool, and a Handler
 * bound to the looper of the constructing thread.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    MemoryCache memoryCache = new MemoryCache();
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<>());
    Handler handler = new Handler();
    ExecutorService executor;
    MediaStorageDir storageDir;

    public ImageLoader(Context context) {
        storageDir = new MediaStorageDir(context);
        executor = Executors.newFixedThreadPool(5);
    }
}
