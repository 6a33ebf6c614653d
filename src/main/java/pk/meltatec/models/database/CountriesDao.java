/*
 * Maps Countries objects, the subclass of the sync package's country row, to the COUNTRIES table
 * for greenDAO. createTable and dropTable build and remove the table. bindValues writes the nine
 * fields as parameters 1 to 9, and the two readEntity methods read columns offset to offset + 8 in
 * the same order, through the Countries constructor and the getters and setters it inherits. The
 * long _id is the key: readKey and getKey return it, and updateKeyAfterInsert writes back the row
 * id SQLite assigns when _id was null.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COUNTRIES".
 */
public class CountriesDao extends AbstractDao<Countries, Long> {

    public static final String TABLENAME = "COUNTRIES";

    /**
     * Properties of entity Countries.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id, ordinal 0, is the only property flagged as primary key. The eight text columns
         * follow with ordinals 1 to 8, matching the cursor offsets in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name_ar = new Property(2, String.class, "name_ar", false, "NAME_AR");
        public final static Property Name_ur = new Property(3, String.class, "name_ur", false, "NAME_UR");
        public final static Property Country_code = new Property(4, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Nationality = new Property(5, String.class, "nationality", false, "NATIONALITY");
        public final static Property Nationality_ar = new Property(6, String.class, "nationality_ar", false, "NATIONALITY_AR");
        public final static Property Nationality_ur = new Property(7, String.class, "nationality_ur", false, "NATIONALITY_UR");
        /**
         * CITIES_COUNT holds a count as text, so comparisons or sorting on this column are by
         * string; for example, "10" sorts before "9".
         */
        public final static Property Cities_count = new Property(8, String.class, "cities_count", false, "CITIES_COUNT");
    }

    public CountriesDao(DaoConfig config) {
        super(config);
    }

    public CountriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes _ID the SQLite rowid. An explicit _id is
        // stored as given, and a NULL one gets a value one above the current largest, so an id
        // freed by deleting the top row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRIES\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_AR\" TEXT," + // 2: name_ar
                "\"NAME_UR\" TEXT," + // 3: name_ur
                "\"COUNTRY_CODE\" TEXT," + // 4: country_code
                "\"NATIONALITY\" TEXT," + // 5: nationality
                "\"NATIONALITY_AR\" TEXT," + // 6: nationality_ar
                "\"NATIONALITY_UR\" TEXT," + // 7: nationality_ur
                "\"CITIES_COUNT\" TEXT);"); // 8: cities_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table does nothing instead of throwing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRIES\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Countries entity) {
        // Cleared first, because a reused statement would otherwise keep the previous entity's
        // value wherever a field below is null and skipped.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A non-null _id is bound as the key. Inserting a country whose _id is already present
            // fails on the primary key, or replaces that row when the insert is an
            // insert-or-replace.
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

        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }

        String nationality = entity.getNationality();
        if (nationality != null) {
            stmt.bindString(6, nationality);
        }

        String nationality_ar = entity.getNationality_ar();
        if (nationality_ar != null) {
            stmt.bindString(7, nationality_ar);
        }

        String nationality_ur = entity.getNationality_ur();
        if (nationality_ur != null) {
            stmt.bindString(8, nationality_ur);
        }

        String cities_count = entity.getCities_count();
        if (cities_count != null) {
            // cities_count is the ninth and last parameter, one above its ordinal 8.
            stmt.bindString(9, cities_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Countries readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, for example country_code at offset + 4;
        // NULL columns give null fields.
        Countries entity = new Countries(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_ar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_ur
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_code
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nationality
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nationality_ar
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nationality_ur
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // cities_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Countries entity, int offset) {
        // Overwrites all nine fields of an existing object, resetting to null each field whose
        // column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_ar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_ur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNationality(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNationality_ar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNationality_ur(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCities_count(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Countries entity, long rowId) {
        // Stores the row id from the insert in _id. For example, after inserting with a null _id
        // into a table whose largest _ID was 7, _id becomes 8, so later updates and deletes can
        // find the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Countries entity) {
        // Null for a null entity, and also for one whose _id was never set.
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
