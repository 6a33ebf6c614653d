package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The device's contacts provider as a test hands it to the app: one contact with a phone number written as
 * a phone book writes it, and one e-mail address of someone the server does not know.
 */
public class DeviceContactsProvider extends ContentProvider {

    public static final String PHONE = "+92 333 5556677", EMAIL = "zara@example.com";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        MatrixCursor c;
        if (path.equals("/contacts")) {
            c = new MatrixCursor(new String[] {"_id", "display_name", "photo_uri", "has_phone_number"});
            c.addRow(new Object[] {"1", "Hina", null, "1"});
            c.addRow(new Object[] {"2", "Zara", null, "0"});
        } else if (path.equals("/data/emails")) {
            c = new MatrixCursor(new String[] {"data1", "data2"});
            c.addRow(new Object[] {EMAIL, "1"});
        } else if (path.equals("/data/phones")) {
            c = new MatrixCursor(new String[] {"data1"});
            if ("1".equals(args[0])) c.addRow(new Object[] {PHONE});
        } else {
            c = new MatrixCursor(new String[] {"data1"});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
