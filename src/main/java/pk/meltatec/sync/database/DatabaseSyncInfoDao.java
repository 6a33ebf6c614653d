/*
 * Maps DatabaseSyncInfo to the DATABASE_SYNC_INFO table for greenDAO, with two columns: an INTEGER
 * PRIMARY KEY _ID and the text LAST_SYNC_TIME. Properties, createTable, bindValues and the readers
 * share one order, with ordinal n at bind index n + 1 and cursor offset + n. Unlike the city and
 * code entities, DatabaseSyncInfo's getters return their fields unchanged, so a null id reaches
 * bindValues as null.
 */
package pk.meltatec.sync.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DATABASE_SYNC_INFO".
 */
public class DatabaseSyncInfoDao extends AbstractDao<DatabaseSyncInfo, Long> {

    public static final String TABLENAME = "DATABASE_SYNC_INFO";

    /**
     * Properties of entity DatabaseSyncInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Last_sync_time = new Property(1, String.class, "last_sync_time", false, "LAST_SYNC_TIME");
    }

    public DatabaseSyncInfoDao(DaoConfig config) {
        super(config);
    }

    public DatabaseSyncInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _ID is an INTEGER PRIMARY KEY it is the rowid, so inserting a row with no _ID
        // lets SQLite pick the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DATABASE_SYNC_INFO\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"LAST_SYNC_TIME\" TEXT);"); // 1: last_sync_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATABASE_SYNC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DatabaseSyncInfo entity) {
        // Clears the previous entity's bindings; with a null id, index 1 then stays NULL and
        // SQLite assigns the key.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindString(2, last_sync_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _ID reads back as null instead of getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DatabaseSyncInfo readEntity(Cursor cursor, int offset) {
        DatabaseSyncInfo entity = new DatabaseSyncInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // last_sync_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DatabaseSyncInfo entity, int offset) {
        // Refreshes an existing entity in place from the same two columns.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLast_sync_time(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(DatabaseSyncInfo entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity; e.g. inserting a row with a null
        // id into an empty table gives rowId 1, which becomes its _id.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DatabaseSyncInfo entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
