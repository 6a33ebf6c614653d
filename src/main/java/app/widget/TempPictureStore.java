package app.widget;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures taken or picked for an upload, kept in a folder of the app cache until cleared.
 */
public class TempPictureStore {

    private File folder(Context context) {
        File folder = new File(context.getCacheDir(), "pictures");
        folder.mkdirs();
        return folder;
    }

    /**
     * A new file name in the folder; the file itself is not created.
     */
    public File createTempImageFile(Context context, String prefix) {
        return new File(folder(context), prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    public boolean saveBitmap(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }

    public void clearTempPictures(Context context) {
        File[] files = folder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
