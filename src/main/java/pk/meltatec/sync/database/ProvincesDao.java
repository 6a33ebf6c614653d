/*
 * Maps Provinces to the PROVINCES SQLite table for the greenDAO AbstractDao base class, which
 * calls these hooks when writing and reading rows. bindValues fills statement slots 1 to 6, and
 * readEntity reads cursor columns offset to offset+5. Both follow the column order in createTable
 * and the ordinals in Properties, so a column that is added or moved must change all four
 * together. The primary key is _ID, a Long taken from get_id and written back after insert.
 */
package pk.meltatec.sync.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ProvincesDao extends AbstractDao<Provinces, Long> {

    public static final String TABLENAME = "PROVINCES";

    public ProvincesDao(DaoConfig config) {
        super(config);
    }

    public ProvincesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity Provinces.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match column positions; _id is flagged as the primary key and maps to the _ID
         * column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Name_ar = new Property(2, String.class, "name_ar", false, "NAME_AR");
        public static final Property Name_ur = new Property(3, String.class, "name_ur", false, "NAME_UR");
        public static final Property Country_id = new Property(4, String.class, "country_id", false, "COUNTRY_ID");
        public static final Property Order_by = new Property(5, Integer.class, "order_by", false, "ORDER_BY");

    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCES\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_AR\" TEXT," + // 2: name_ar
                "\"NAME_UR\" TEXT," + // 3: name_ur
                "\"COUNTRY_ID\" TEXT," + // 4: country_id
                "\"ORDER_BY\" INTEGER);"); // 5: order_by



    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Provinces entity) {
        // The statement is reused across entities, so clearing first makes any slot left unbound
        // NULL rather than the previous row's value.
        stmt.clearBindings();

        // The getters replace nulls with defaults, so these checks do not skip. A province with no
        // id binds -1, missing text binds an empty string, and a missing order_by binds 0.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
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

        Integer order_by = entity.getOrder_by();
        if (order_by != null) {
            stmt.bindLong(6, order_by.intValue());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row, at the cursor offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Provinces readEntity(Cursor cursor, int offset) {
        // Null columns stay null in the new object; the getters turn them into defaults only when
        // read.
        Provinces entity = new Provinces(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_ar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_ur
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_id
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // order_by
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Provinces entity, int offset) {
        // Refills an existing entity in place, using the same column offsets as the constructor
        // path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_ar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_ur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder_by(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Provinces entity, long rowId) {
        // Copies SQLite's row id into the entity so that later updates and deletes find the same
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Provinces entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
