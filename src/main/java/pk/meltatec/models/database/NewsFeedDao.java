/*
 * Maps NewsFeed to the NEWS_FEED SQLite table for greenDAO and stores only its twelve scalar
 * fields. Properties, the CREATE statement, the bindValues indexes (ordinal plus one) and the
 * readEntity offsets all follow the same column order, so a change to one must be made in all. The
 * Long key is the autoincrement _ID column. bindValues leaves it unbound when null, SQLite assigns
 * a row id on insert, and updateKeyAfterInsert copies that id back so getKey can identify the
 * entity afterwards.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class NewsFeedDao extends AbstractDao<NewsFeed, Long> {

    public static final String TABLENAME = "NEWS_FEED";

    /**
     * Properties of entity NewsFeed.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is flagged as primary key. Ordinals equal cursor offsets in readEntity, so Time
         * is read at offset+8 and bound at index 9.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Auto_id = new Property(1, String.class, "auto_id", false, "AUTO_ID");
        public final static Property Status_text = new Property(2, String.class, "status_text", false, "STATUS_TEXT");
        public final static Property Owner_id = new Property(3, String.class, "owner_id", false, "OWNER_ID");
        public final static Property Web_id = new Property(4, String.class, "web_id", false, "WEB_ID");
        public final static Property Status_type = new Property(5, String.class, "status_type", false, "STATUS_TYPE");
        public final static Property Status_by = new Property(6, String.class, "status_by", false, "STATUS_BY");
        public final static Property TimeAgoAjax = new Property(7, String.class, "timeAgoAjax", false, "TIME_AGO_AJAX");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property CanReportFeed = new Property(10, String.class, "canReportFeed", false, "CAN_REPORT_FEED");
        public final static Property Shared_status_by = new Property(11, String.class, "shared_status_by", false, "SHARED_STATUS_BY");
    }


    public NewsFeedDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public NewsFeedDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when the table already exists; without it, an
        // existing NEWS_FEED table makes execSQL throw. AUTOINCREMENT keeps SQLite from reusing
        // the ids of deleted rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_FEED\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"AUTO_ID\" TEXT," + // 1: auto_id
                "\"STATUS_TEXT\" TEXT," + // 2: status_text
                "\"OWNER_ID\" TEXT," + // 3: owner_id
                "\"WEB_ID\" TEXT," + // 4: web_id
                "\"STATUS_TYPE\" TEXT," + // 5: status_type
                "\"STATUS_BY\" TEXT," + // 6: status_by
                "\"TIME_AGO_AJAX\" TEXT," + // 7: timeAgoAjax
                "\"TIME\" TEXT," + // 8: time
                "\"TYPE\" TEXT," + // 9: type
                "\"CAN_REPORT_FEED\" TEXT," + // 10: canReportFeed
                "\"SHARED_STATUS_BY\" TEXT);"); // 11: shared_status_by
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. Any existing rows are
        // discarded either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_FEED\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NewsFeed entity) {
        // Clears earlier bindings because the statement may be reused. Any null field below is
        // left unbound and so is written as SQL NULL.
        stmt.clearBindings();
 
        // A null _id stays unbound, so an insert leaves _ID NULL and SQLite chooses the row id. A
        // non-null _id is inserted with that exact value.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String auto_id = entity.getAuto_id();
        if (auto_id != null) {
            stmt.bindString(2, auto_id);
        }
 
        String status_text = entity.getStatus_text();
        if (status_text != null) {
            stmt.bindString(3, status_text);
        }
 
        String owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindString(4, owner_id);
        }
 
        String web_id = entity.getWeb_id();
        if (web_id != null) {
            stmt.bindString(5, web_id);
        }
 
        String status_type = entity.getStatus_type();
        if (status_type != null) {
            stmt.bindString(6, status_type);
        }
 
        String status_by = entity.getStatus_by();
        if (status_by != null) {
            stmt.bindString(7, status_by);
        }
 
        String timeAgoAjax = entity.getTimeAgoAjax();
        if (timeAgoAjax != null) {
            stmt.bindString(8, timeAgoAjax);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        String canReportFeed = entity.getCanReportFeed();
        if (canReportFeed != null) {
            stmt.bindString(11, canReportFeed);
        }
 
        String shared_status_by = entity.getShared_status_by();
        if (shared_status_by != null) {
            stmt.bindString(12, shared_status_by);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column at offset+0, or returns null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public NewsFeed readEntity(Cursor cursor, int offset) {
        // Column values go in table order to the twelve-argument NewsFeed constructor. Each NULL
        // column becomes null instead of a cursor default value.
        NewsFeed entity = new NewsFeed( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // auto_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status_text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // owner_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // web_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status_by
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeAgoAjax
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // canReportFeed
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // shared_status_by
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsFeed entity, int offset) {
        // Refreshes an existing NewsFeed in place, overwriting only the twelve stored fields. Its
        // nested objects and lists stay as they were.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuto_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus_text(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwner_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeb_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus_by(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeAgoAjax(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCanReportFeed(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShared_status_by(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NewsFeed entity, long rowId) {
        // Example: inserting an entity with a null _id when the largest id ever used is 41 gives
        // rowId 42. The entity's _id becomes 42, and 42 is returned as its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsFeed entity) {
        // A null entity yields a null key instead of throwing. An entity that was never inserted
        // also returns null, because its _id is still null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }


}
