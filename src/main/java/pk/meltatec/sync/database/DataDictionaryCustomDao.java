/*
 * Maps DataDictionaryCustom to the DATA_DICTIONARY_CUSTOM table for greenDAO. The entity has no
 * primary key, so the DAO's key type is Void, and readKey, getKey and updateKeyAfterInsert all
 * return null. Rows are told apart only by a unique index over _ID, TYPE and WEB_ID. Properties
 * numbers the seven columns, and createTable, bindValues and both readEntity methods follow that
 * same order: ordinal n is bound at index n + 1 and read at cursor offset + n.
 */
package pk.meltatec.sync.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DATA_DICTIONARY_CUSTOM".
 */
public class DataDictionaryCustomDao extends AbstractDao<DataDictionaryCustom, Void> {

    public static final String TABLENAME = "DATA_DICTIONARY_CUSTOM";

    /**
     * Properties of entity DataDictionaryCustom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false flag on every property, this one included, means the table has no primary key;
         * _ID is plain text here.
         */
        public final static Property _id = new Property(0, String.class, "_id", false, "_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name_ar = new Property(2, String.class, "name_ar", false, "NAME_AR");
        public final static Property Name_ur = new Property(3, String.class, "name_ur", false, "NAME_UR");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Web_id = new Property(5, String.class, "web_id", false, "WEB_ID");
        /**
         * Stored as INTEGER; bindValues widens it with bindLong, and the readers narrow it back
         * with getInt.
         */
        public final static Property Order_by = new Property(6, Integer.class, "order_by", false, "ORDER_BY");
    }

    public DataDictionaryCustomDao(DaoConfig config) {
        super(config);
    }

    public DataDictionaryCustomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix goes on both the table and its index, so a repeat call
        // with ifNotExists set does nothing to either.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table is created before the index that needs it. The unique index lets one _ID
        // repeat under different TYPE or WEB_ID values, but not the same triple: e.g.
        // ("5","a","x") and ("5","a","y") may both exist, while a second ("5","a","x") fails a
        // plain insert with a constraint error. SQLite counts NULLs as distinct in a unique index,
        // so rows with a null TYPE or WEB_ID never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DICTIONARY_CUSTOM\" (" +
                "\"_ID\" TEXT," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_AR\" TEXT," + // 2: name_ar
                "\"NAME_UR\" TEXT," + // 3: name_ur
                "\"TYPE\" TEXT," + // 4: type
                "\"WEB_ID\" TEXT," + // 5: web_id
                "\"ORDER_BY\" INTEGER);"); // 6: order_by
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DATA_DICTIONARY_CUSTOM__ID_TYPE_WEB_ID ON DATA_DICTIONARY_CUSTOM" +
                " (\"_ID\",\"TYPE\",\"WEB_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DICTIONARY_CUSTOM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DataDictionaryCustom entity) {
        // Clears bindings left by the previous entity, since any null field below is skipped and
        // would otherwise keep the earlier value.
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

        String web_id = entity.getWeb_id();
        if (web_id != null) {
            stmt.bindString(6, web_id);
        }

        // order_by is the only number in the row; as ordinal 6 it binds at index 7.
        Integer order_by = entity.getOrder_by();
        if (order_by != null) {
            stmt.bindLong(7, order_by);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned for every row.
        return null;
    }

    @Override
    public DataDictionaryCustom readEntity(Cursor cursor, int offset) {
        // getInt on a NULL column gives 0, so the isNull check is what keeps a missing order_by
        // null.
        DataDictionaryCustom entity = new DataDictionaryCustom(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_ar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_ur
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // web_id
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // order_by
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDictionaryCustom entity, int offset) {
        // Refills an existing entity from the row, in the same column order as the constructor
        // above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_ar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_ur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeb_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder_by(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /**
     * There is no key field to copy the rowId into, so the inserted entity is left as it is.
     */
    @Override
    protected Void updateKeyAfterInsert(DataDictionaryCustom entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DataDictionaryCustom entity) {
        // Every entity reports a null key, whatever its fields hold.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
