/*
 * Maps Cities to the CITIES table for greenDAO. Properties numbers the five columns, and
 * createTable builds them in that same order. bindValues writes an entity into a statement, and
 * readKey and the readEntity pair read a cursor row back. A column's ordinal decides every
 * position: ordinal n is bound at index n + 1 and read at offset + n, so adding or reordering a
 * column means changing all of these together. _ID is an INTEGER PRIMARY KEY, which SQLite uses as
 * the rowid.
 */
package pk.meltatec.sync.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CITIES".
 */
public class CitiesDao extends AbstractDao<Cities, Long> {

    public static final String TABLENAME = "CITIES";

    /**
     * Properties of entity Cities.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; the other properties are plain columns.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name_ar = new Property(2, String.class, "name_ar", false, "NAME_AR");
        public final static Property Name_ur = new Property(3, String.class, "name_ur", false, "NAME_UR");
        public final static Property Country_id = new Property(4, String.class, "country_id", false, "COUNTRY_ID");
    }

    public CitiesDao(DaoConfig config) {
        super(config);
    }

    public CitiesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating over an existing table does nothing; without it, execSQL
        // throws for a table that is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITIES\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_AR\" TEXT," + // 2: name_ar
                "\"NAME_UR\" TEXT," + // 3: name_ur
                "\"COUNTRY_ID\" TEXT);"); // 4: country_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITIES\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Cities entity) {
        // The statement can be reused across entities, so old bindings are cleared first;
        // otherwise a field skipped for null would keep the previous row's value.
        stmt.clearBindings();

        // Cities getters never return null (a missing id reads as -1, texts as ""), so for a
        // Cities every column here gets bound.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String name_ar = entity.getName_ar();
        if (name_ar != null) {
            stmt.bindString(3, name_ar);
        }

        String name_ur = entity.getName_ur();
        if (name_ur != null) {
            stmt.bindString(4, name_ur);
        }

        String country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindString(5, country_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cities readEntity(Cursor cursor, int offset) {
        // A NULL column is passed as null instead of getLong's 0 or a raw read; the entity's
        // getters then report it as "" or -1.
        Cities entity = new Cities(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_ar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_ur
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // country_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cities entity, int offset) {
        // Fills an existing entity in place, using the same columns and offsets as the constructor
        // path above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_ar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_ur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Cities entity, long rowId) {
        // The rowId SQLite hands back is the _ID value, because an INTEGER PRIMARY KEY column is
        // the rowid.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cities entity) {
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
