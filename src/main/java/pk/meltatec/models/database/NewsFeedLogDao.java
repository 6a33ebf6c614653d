/*
 * Maps NewsFeedLog objects to and from the NEWS_FEED_LOG SQLite table for greenDAO's AbstractDao,
 * keyed by the Long _id. The base class drives the calls: bindValues fills an insert or update
 * statement from an entity, and readEntity and readKey pull values out of a cursor row. After an
 * insert, updateKeyAfterInsert copies the new row id back. These methods, the Properties
 * descriptors and createTable all rely on one shared column order, _id at 0 through api_fail_count
 * at 10, with statement parameters one higher than cursor offsets.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class NewsFeedLogDao extends AbstractDao<NewsFeedLog, Long> {

    /**
     * The same name is written out literally again in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "NEWS_FEED_LOG";

    public NewsFeedLogDao(DaoConfig config) {
        super(config);
    }

    public NewsFeedLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column descriptors for building queries. Each ordinal equals the cursor offset the read
     * methods use, and the true flag marks _id as the primary key.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property FeedID = new Property(1, String.class, "feedID", false, "FEED_ID");
        public final static Property Action_type = new Property(2, String.class, "action_type", false, "ACTION_TYPE");
        public final static Property Priority = new Property(3, String.class, "priority", false, "PRIORITY");
        public final static Property Extra_params = new Property(4, String.class, "extra_params", false, "EXTRA_PARAMS");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Method_name = new Property(7, String.class, "method_name", false, "METHOD_NAME");
        public final static Property Local_id = new Property(8, String.class, "local_id", false, "LOCAL_ID");
        public final static Property Like_type = new Property(9, String.class, "like_type", false, "LIKE_TYPE");
        public final static Property Api_fail_count = new Property(10, String.class, "api_fail_count", false, "API_FAIL_COUNT");
    };


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsFeedLog entity) {
        // Cleared first because the statement is reused across entities. A null field below is
        // then simply left unbound and stored as NULL, rather than keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves the key unbound, so the AUTOINCREMENT column lets SQLite choose the
        // next row id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String feedID = entity.getFeedID();
        if (feedID != null) {
            // Parameter indexes are 1-based, so each column binds at its Property ordinal plus
            // one. For example, feedID has ordinal 1 and binds at 2.
            stmt.bindString(2, feedID);
        }

        String action_type = entity.getAction_type();
        if (action_type != null) {
            stmt.bindString(3, action_type);
        }

        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(4, priority);
        }

        String extra_params = entity.getExtra_params();
        if (extra_params != null) {
            stmt.bindString(5, extra_params);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }

        String method_name = entity.getMethod_name();
        if (method_name != null) {
            stmt.bindString(8, method_name);
        }

        String local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindString(9, local_id);
        }

        String like_type = entity.getLike_type();
        if (like_type != null) {
            stmt.bindString(10, like_type);
        }

        String api_fail_count = entity.getApi_fail_count();
        if (api_fail_count != null) {
            stmt.bindString(11, api_fail_count);
        }
    }

    @Override
    public Long getKey(NewsFeedLog entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column, at offset + 0. The isNull check turns a NULL there
        // into a null key rather than relying on what getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(NewsFeedLog entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so it can later be updated or
        // deleted by key. For example, inserting an entity with a null _id into a new table gives
        // rowId 1, and the entity's _id becomes 1.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public NewsFeedLog readEntity(Cursor cursor, int offset) {
        // offset lets one cursor row carry several entities' columns. Here columns offset through
        // offset + 10 belong to this entity, with each NULL mapped to null.
        NewsFeedLog entity = new NewsFeedLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //feedID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //action_type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //priority
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //extra_params
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //time
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //method_name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), //local_id
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), //like_type
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) //api_fail_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsFeedLog entity, int offset) {
        // Refreshes an existing object in place using the same offsets as the constructor form,
        // overwriting every field including _id.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriority(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra_params(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMethod_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocal_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLike_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApi_fail_count(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }


    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position. A new column has to be appended here, in Properties, in bindValues and in both
        // readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_FEED_LOG\" (" +
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"FEED_ID\" TEXT," + // 1: FeedID
                "\"ACTION_TYPE\" TEXT," + // 2: Action_type
                "\"PRIORITY\" TEXT," + // 3: Priority
                "\"EXTRA_PARAMS\" TEXT," + // 4: Extra_params
                "\"STATUS\" TEXT," + // 5: Status
                "\"TIME\" TEXT," + // 6: Time
                "\"METHOD_NAME\" TEXT," + // 7: Method_name
                "\"LOCAL_ID\" TEXT,"+ //Local_id
                "\"LIKE_TYPE\" TEXT," + //9: Like_type
                "\"API_FAIL_COUNT\" TEXT" + // 10: Api_fail_count

                ");");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_FEED_LOG\"";
        db.execSQL(sql);
    }

}
