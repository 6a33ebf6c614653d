/*
 * Picks a directory: an app folder on external storage when it is mounted, otherwise the app's
 * cache directory. It creates the directory if it is missing.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MediaStorageDir {
    private File dir;

    public MediaStorageDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            dir = new File(Environment.getExternalStorageDirectory(), "chalo");
        else
            dir = context.getCacheDir();
        if (!dir.exists())
            dir.mkdirs();
    }
}
