/*
 * Maps DataDictionary to the DATA_DICTIONARY table for greenDAO. The entity has no primary key:
 * the key type is Void, and readKey, getKey and updateKeyAfterInsert all return null. Rows are
 * kept apart only by the unique index on _ID and TYPE. Properties numbers the seven columns, and
 * createTable, bindValues and both readEntity methods use that order, with ordinal n going to bind
 * index n + 1 and cursor offset + n. Unlike the custom dictionary, ORDER_BY comes sixth here and
 * PARENT_ID takes the place of WEB_ID.
 */
package pk.meltatec.sync.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DATA_DICTIONARY".
 */
public class DataDictionaryDao extends AbstractDao<DataDictionary, Void> {

    public static final String TABLENAME = "DATA_DICTIONARY";

    /**
     * Properties of entity DataDictionary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", false, "_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name_ar = new Property(2, String.class, "name_ar", false, "NAME_AR");
        public final static Property Name_ur = new Property(3, String.class, "name_ur", false, "NAME_UR");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Order_by = new Property(5, Integer.class, "order_by", false, "ORDER_BY");
        /**
         * PARENT_ID is plain text; nothing in this DAO links it to another row.
         */
        public final static Property Parent_id = new Property(6, String.class, "parent_id", false, "PARENT_ID");
    }

    public DataDictionaryDao(DaoConfig config) {
        super(config);
    }

    public DataDictionaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Shared by the CREATE TABLE and the CREATE UNIQUE INDEX below, so setting ifNotExists
        // makes both accept an existing database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The index is built after the table it refers to. It keeps one row per (_ID, TYPE) pair:
        // e.g. ("3","a") and ("3","b") can coexist, but a second ("3","a") fails a plain insert
        // with a constraint error. Rows whose TYPE is null never clash, as SQLite treats NULLs as
        // distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DICTIONARY\" (" +
                "\"_ID\" TEXT," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_AR\" TEXT," + // 2: name_ar
                "\"NAME_UR\" TEXT," + // 3: name_ur
                "\"TYPE\" TEXT," + // 4: type
                "\"ORDER_BY\" INTEGER," + // 5: order_by
                "\"PARENT_ID\" TEXT);"); // 6: parent_id
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DATA_DICTIONARY__ID_TYPE ON DATA_DICTIONARY" +
                " (\"_ID\",\"TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DICTIONARY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DataDictionary entity) {
        // Clearing first keeps a field skipped for null from inheriting the value bound for the
        // previous entity.
        stmt.clearBindings();

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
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

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        // Ordinal 5, so index 6; in this table order_by sits before parent_id, unlike its last
        // place in DATA_DICTIONARY_CUSTOM.
        Integer order_by = entity.getOrder_by();
        if (order_by != null) {
            stmt.bindLong(6, order_by);
        }

        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(7, parent_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so every row yields a null key.
        return null;
    }

    @Override
    public DataDictionary readEntity(Cursor cursor, int offset) {
        // getInt on a NULL column gives 0, so the isNull guard is what keeps a missing order_by
        // null instead of 0.
        DataDictionary entity = new DataDictionary(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_ar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_ur
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order_by
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // parent_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDictionary entity, int offset) {
        // Makes the same reads as above, but writes them into an existing entity instead of a new
        // one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_ar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_ur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder_by(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setParent_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Without a key column there is no field to receive the rowId.
     */
    @Override
    protected Void updateKeyAfterInsert(DataDictionary entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DataDictionary entity) {
        // Returns null for every entity, whatever its fields hold.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
