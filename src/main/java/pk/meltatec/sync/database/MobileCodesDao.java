/*
 * Maps MobileCodes to the MOBILE_CODES table for greenDAO: an INTEGER PRIMARY KEY _ID, the CODE
 * text and a COUNTRY_ID text. Properties, createTable, bindValues and both readEntity methods
 * share that order, with ordinal n going to bind index n + 1 and cursor offset + n. A new column
 * must therefore be added in all of them at once.
 */
package pk.meltatec.sync.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MOBILE_CODES".
 */
public class MobileCodesDao extends AbstractDao<MobileCodes, Long> {

    public static final String TABLENAME = "MOBILE_CODES";

    /**
     * Properties of entity MobileCodes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id carries the primary-key flag.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Country_id = new Property(2, String.class, "country_id", false, "COUNTRY_ID");
    }

    public MobileCodesDao(DaoConfig config) {
        super(config);
    }

    public MobileCodesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists turns a repeat create into a no-op; without it, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOBILE_CODES\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"CODE\" TEXT," + // 1: code
                "\"COUNTRY_ID\" TEXT);"); // 2: country_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOBILE_CODES\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MobileCodes entity) {
        // The statement may be reused, so earlier bindings are cleared before this entity's values
        // go in.
        stmt.clearBindings();

        // MobileCodes getters map a null id to -1 and null texts to "", so these checks pass for
        // every MobileCodes and all three columns are bound.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindString(3, country_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MobileCodes readEntity(Cursor cursor, int offset) {
        // A NULL column is passed as null; getLong would otherwise turn a NULL id into 0.
        MobileCodes entity = new MobileCodes(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // country_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MobileCodes entity, int offset) {
        // Makes the same three reads, written into an existing entity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(MobileCodes entity, long rowId) {
        // The rowid SQLite reports equals _ID, since that column is the rowid alias.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MobileCodes entity) {
        // For a non-null entity the key comes from get_id, which never returns null.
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
