package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the device's gallery: a picked picture by content URI, its row as the media store
 * gives it (file path and orientation). A cloud photo's row has no file path: the app reads its stream.
 */
public class GalleryProvider extends ContentProvider {

    private static final String AUTHORITY = "testsupport.gallery";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        boolean cloud = uri.getPathSegments().get(0).equals("cloud");
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION});
        cursor.addRow(new Object[]{cloud ? null : file(uri.getLastPathSegment()).getPath(), "0"});
        return cursor;
    }

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
    }

    public static byte[] image(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A picture of one colour (PNG or JPEG by its name) in the gallery, as the content URI the picker hands back. */
    public static Uri picture(String name, int color) throws Exception {
        Robolectric.setupContentProvider(GalleryProvider.class, AUTHORITY);
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(image(name, color));
        }
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    /** A cloud photo of one colour: no file path in its row, its bytes in its stream. */
    public static Uri cloudPhoto(String name, int color) {
        Robolectric.setupContentProvider(GalleryProvider.class, AUTHORITY);
        Uri photo = Uri.parse("content://" + AUTHORITY + "/cloud/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(image(name, color)));
        return photo;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
