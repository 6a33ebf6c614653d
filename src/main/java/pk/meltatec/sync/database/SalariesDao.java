/*
 * Maps Salaries entities to the SALARIES SQLite table through greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's eight string fields into a prepared statement,
 * and both readEntity methods rebuild the fields from a cursor row. Column order is shared by the
 * Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes and the cursor
 * offsets, so all four must change together. The table has no primary key: the key type is Void
 * and every key method returns null, and rows are kept distinct only by the unique index on _ID
 * and WEB_ID.
 */
package pk.meltatec.sync.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class SalariesDao extends AbstractDao<Salaries, Void> {

    public static final String TABLENAME = "SALARIES";

    /**
     * Ordinals 0 to 7 are the column positions that readEntity adds to its cursor offset, and none
     * of them is flagged as the primary key.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", false, "_ID");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property Value_ar = new Property(2, String.class, "value_ar", false, "VALUE_AR");
        public final static Property Value_ur = new Property(3, String.class, "value_ur", false, "VALUE_UR");
        public final static Property Value_range = new Property(4, String.class, "value_range", false, "VALUE_RANGE");
        public final static Property Value_range_ar = new Property(5, String.class, "value_range_ar", false, "VALUE_RANGE_AR");
        public final static Property Value_range_ur = new Property(6, String.class, "value_range_ur", false, "VALUE_RANGE_UR");
        public final static Property Web_id = new Property(7, String.class, "web_id", false, "WEB_ID");
    }


    public SalariesDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public SalariesDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is also put on the index, so with ifNotExists true a repeat call leaves
        // both the table and the index in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SALARIES\" (" +
                "\"_ID\" TEXT," + // 0: _id
                "\"VALUE\" TEXT," + // 1: value
                "\"VALUE_AR\" TEXT," + // 2: value_ar
                "\"VALUE_UR\" TEXT," + // 3: value_ur
                "\"VALUE_RANGE\" TEXT," + // 4: value_range
                "\"VALUE_RANGE_AR\" TEXT," + // 5: value_range_ar
                "\"VALUE_RANGE_UR\" TEXT," + // 6: value_range_ur
                "\"WEB_ID\" TEXT);"); // 7: web_id
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SALARIES__ID_WEB_ID ON SALARIES" +
                " (\"_ID\",\"WEB_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing; dropping the
        // table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SALARIES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Salaries entity) {
        // Clearing first matters because null fields are skipped below: without it, a reused
        // statement would keep the previous entity's value at that index, while a cleared, unbound
        // parameter is written as NULL.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            // Bind indexes are 1-based, one above the Property ordinal: _id is ordinal 0 and index
            // 1, and web_id is ordinal 7 and index 8.
            stmt.bindString(1, _id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        String value_ar = entity.getValue_ar();
        if (value_ar != null) {
            stmt.bindString(3, value_ar);
        }
 
        String value_ur = entity.getValue_ur();
        if (value_ur != null) {
            stmt.bindString(4, value_ur);
        }
 
        String value_range = entity.getValue_range();
        if (value_range != null) {
            stmt.bindString(5, value_range);
        }
 
        String value_range_ar = entity.getValue_range_ar();
        if (value_range_ar != null) {
            stmt.bindString(6, value_range_ar);
        }
 
        String value_range_ur = entity.getValue_range_ur();
        if (value_range_ur != null) {
            stmt.bindString(7, value_range_ur);
        }
 
        String web_id = entity.getWeb_id();
        if (web_id != null) {
            stmt.bindString(8, web_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Void getKey(Salaries entity) {
        // Salaries has no key column, so no key is returned for any entity.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Salaries readEntity(Cursor cursor, int offset) {
        // offset is the index of the _id column within the cursor, so the same code reads a plain
        // query (offset 0) or a row whose columns start later; with offset 3, _id comes from
        // column 3 and web_id from column 10. Each NULL column becomes a null field.
        Salaries entity = new Salaries(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value_ar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value_ur
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value_range
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // value_range_ar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // value_range_ur
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // web_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Salaries entity, int offset) {
        // Refills an existing entity in place using the same offset rule and overwrites every
        // field, setting null where the column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue_ar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue_ur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue_range(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue_range_ar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue_range_ur(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeb_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Salaries entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, matching getKey, because the table has no key column.
        return null;
    }    
}
