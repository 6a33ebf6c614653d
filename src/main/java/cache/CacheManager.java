/*
 * One shared SQLiteOpenHelper over cache.db with two tables: FacetsModel for facets and
 * FacetsChildModel for their values, where each value row carries a parent_key and a created
 * number. getInstance builds the helper once on the application context and returns that same
 * object on later calls. getDatabase opens or reuses the writable database. clear and reset each
 * empty only one table, so wiping the whole cache takes both calls.
 */
package cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache database behind FacetsStore and FacetsChildStore: the search facets of the last login
 * or language change and their values.
 */
public class CacheManager extends SQLiteOpenHelper {

    private static CacheManager instance;

    private CacheManager(Context context) {
        super(context, "cache.db", null, 1);
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE FacetsModel (title TEXT, action TEXT, key TEXT, isMaximized INTEGER, bgColor TEXT,"
                + " fgColor TEXT, caption TEXT, url TEXT, can_download TEXT)");
        db.execSQL("CREATE TABLE FacetsChildModel (id TEXT, label TEXT, count TEXT, isSelected INTEGER,"
                + " isSelectedServer TEXT, parent_key TEXT, created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and rebuilds them through onCreate, so cached rows
        // are thrown away rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS FacetsModel");
        db.execSQL("DROP TABLE IF EXISTS FacetsChildModel");
        onCreate(db);
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Removes the stored facets.
     */
    public void clear() {
        getDatabase().delete("FacetsModel", null, null);
    }

    /**
     * Removes the stored facet values.
     */
    public void reset() {
        getDatabase().delete("FacetsChildModel", null, null);
    }
}
