/*
 * Maps RecentSearch entities to the RECENT_SEARCH SQLite table for greenDAO. createTable and
 * dropTable manage the schema, and bindValues writes an entity into a prepared statement. The
 * readKey and readEntity methods rebuild entities from cursor columns. Four things share one
 * column order: the Properties ordinals, the CREATE TABLE columns, the bind indexes (ordinal plus
 * one) and the cursor offsets, so adding or moving a column means changing all four together. Row
 * ids come from SQLite and are copied back into the entity after each insert.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RECENT_SEARCH".
 */
public class RecentSearchDao extends AbstractDao<RecentSearch, Long> {

    public static final String TABLENAME = "RECENT_SEARCH";

    /**
     * Properties of entity RecentSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key that readKey, getKey and
         * updateKeyAfterInsert work with; every other property is a plain column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Server_id = new Property(1, String.class, "server_id", false, "SERVER_ID");
        public final static Property Heading = new Property(2, String.class, "heading", false, "HEADING");
        public final static Property Sub_heading = new Property(3, String.class, "sub_heading", false, "SUB_HEADING");
        public final static Property Sub_heading_detail = new Property(4, String.class, "sub_heading_detail", false, "SUB_HEADING_DETAIL");
        public final static Property Json = new Property(5, String.class, "json", false, "JSON");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Sub_type = new Property(8, String.class, "sub_type", false, "SUB_TYPE");
        /**
         * Date_created is the only Long column besides _id, so it is bound with bindLong and read
         * with getLong, unlike the text columns.
         */
        public final static Property Date_created = new Property(9, Long.class, "date_created", false, "DATE_CREATED");
    }

    public RecentSearchDao(DaoConfig config) {
        super(config);
    }

    public RecentSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the same prefix guards both the table and its index, so calling this
        // again on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _ID is INTEGER PRIMARY KEY, which makes it SQLite's rowid, and AUTOINCREMENT keeps ids
        // of deleted rows from being reused. The unique index created next rejects a second row
        // with the same server id, heading, type and sub type. SQLite treats NULLs as distinct in
        // that index, so two rows that both have a null type never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_SEARCH\" (" +
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"SERVER_ID\" TEXT," + // 1: server_id
                "\"HEADING\" TEXT," + // 2: heading
                "\"SUB_HEADING\" TEXT," + // 3: sub_heading
                "\"SUB_HEADING_DETAIL\" TEXT," + // 4: sub_heading_detail
                "\"JSON\" TEXT," + // 5: json
                "\"IMAGE\" TEXT," + // 6: image
                "\"TYPE\" TEXT," + // 7: type
                "\"SUB_TYPE\" TEXT," + // 8: sub_type
                "\"DATE_CREATED\" INTEGER);"); // 9: date_created
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RECENT_SEARCH_SERVER_ID_HEADING_TYPE_SUB_TYPE ON RECENT_SEARCH" +
                " (\"SERVER_ID\",\"HEADING\",\"TYPE\",\"SUB_TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecentSearch entity) {
        // The statement is reused across entities, so old bindings are cleared first. A null field
        // then leaves its parameter unbound, and SQLite stores NULL rather than the previous
        // entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves parameter 1 unbound, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, _id);
        }

        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(2, server_id);
        }

        String heading = entity.getHeading();
        if (heading != null) {
            stmt.bindString(3, heading);
        }

        String sub_heading = entity.getSub_heading();
        if (sub_heading != null) {
            stmt.bindString(4, sub_heading);
        }

        String sub_heading_detail = entity.getSub_heading_detail();
        if (sub_heading_detail != null) {
            stmt.bindString(5, sub_heading_detail);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String sub_type = entity.getSub_type();
        if (sub_type != null) {
            stmt.bindString(9, sub_type);
        }

        Long date_created = entity.getDate_created();
        if (date_created != null) {
            stmt.bindLong(10, date_created);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because _ID is the first column; a NULL column yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecentSearch readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL _id or date_created comes back as
        // null instead of the 0 that getLong would give.
        RecentSearch entity = new RecentSearch(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // server_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // heading
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sub_heading
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sub_heading_detail
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // json
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sub_type
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // date_created
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentSearch entity, int offset) {
        // Fills an existing instance in place, reading the same offsets as the constructor path
        // above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServer_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeading(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSub_heading(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSub_heading_detail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSub_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate_created(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(RecentSearch entity, long rowId) {
        // The rowId SQLite returns for the insert is the _ID value, because _ID is INTEGER PRIMARY
        // KEY. Writing it back lets later updates and deletes find the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecentSearch entity) {
        // A null entity yields a null key instead of an exception.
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
