/*
 * Maps UserInfoNewsFeed objects to and from the USER_INFO_NEWS_FEED SQLite table for greenDAO's
 * AbstractDao, which calls bindValues when writing and the readEntity methods when loading rows.
 * The Properties ordinals, the column order in createTable, the bind indexes and the cursor
 * offsets all follow one sequence, so a column that is added or moved must change in all four
 * places. The key type is Void and the table has no primary key, so every key hook returns null
 * and the only row constraint is the UNIQUE FEED_ID.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class UserInfoNewsFeedDao extends AbstractDao<UserInfoNewsFeed, Void> {

    public static final String TABLENAME = "USER_INFO_NEWS_FEED";

    /**
     * Properties of entity UserInfoNewsFeed.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag (false for all
         * twelve) and column name, and the ordinal is the column's position counted from the first
         * selected column.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property PicUrl = new Property(1, String.class, "picUrl", false, "PIC_URL");
        public final static Property Firstname = new Property(2, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(3, String.class, "lastname", false, "LASTNAME");
        public final static Property JobTitle = new Property(4, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobCompany = new Property(5, String.class, "jobCompany", false, "JOB_COMPANY");
        public final static Property Uid = new Property(6, String.class, "uid", false, "UID");
        public final static Property User_id = new Property(7, String.class, "user_id", false, "USER_ID");
        public final static Property Self = new Property(8, String.class, "self", false, "SELF");
        public final static Property TimeAgoAjax = new Property(9, String.class, "timeAgoAjax", false, "TIME_AGO_AJAX");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
    }


    /**
     * The config carries the table metadata for AbstractDao, and the second form also passes the
     * DaoSession this DAO belongs to.
     */
    public UserInfoNewsFeedDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public UserInfoNewsFeedDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQLite error. Because
        // FEED_ID is UNIQUE, inserting a second row with the same non-null feedID fails with a
        // constraint violation, while SQLite lets several rows hold NULL there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_NEWS_FEED\" (" +
                "\"FEED_ID\" TEXT UNIQUE ," + // 0: feedID
                "\"PIC_URL\" TEXT," + // 1: picUrl
                "\"FIRSTNAME\" TEXT," + // 2: firstname
                "\"LASTNAME\" TEXT," + // 3: lastname
                "\"JOB_TITLE\" TEXT," + // 4: jobTitle
                "\"JOB_COMPANY\" TEXT," + // 5: jobCompany
                "\"UID\" TEXT," + // 6: uid
                "\"USER_ID\" TEXT," + // 7: user_id
                "\"SELF\" TEXT," + // 8: self
                "\"TIME_AGO_AJAX\" TEXT," + // 9: timeAgoAjax
                "\"TIME\" TEXT," + // 10: time
                "\"TYPE\" TEXT);"); // 11: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_NEWS_FEED\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfoNewsFeed entity) {
        // The statement is reused across inserts, so its bindings are cleared first. A null field
        // is then left unbound and its parameter stays NULL, instead of carrying the previous
        // entity's value.
        stmt.clearBindings();

        String feedID = entity.getFeedID();
        if (feedID != null) {
            // SQL parameter indexes start at 1, so each bind index is the Property ordinal plus
            // one: feedID (ordinal 0) binds at 1, and type (ordinal 11) binds at 12.
            stmt.bindString(1, feedID);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(2, picUrl);
        }

        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(3, firstname);
        }

        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(4, lastname);
        }

        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(5, jobTitle);
        }

        String jobCompany = entity.getJobCompany();
        if (jobCompany != null) {
            stmt.bindString(6, jobCompany);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }

        String self = entity.getSelf();
        if (self != null) {
            stmt.bindString(9, self);
        }

        String timeAgoAjax = entity.getTimeAgoAjax();
        if (timeAgoAjax != null) {
            stmt.bindString(10, timeAgoAjax);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    @Override
    public UserInfoNewsFeed readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor's current row, taking column offset plus ordinal for
        // each field. For example, with offset 3 the time value comes from column 13. A NULL
        // column becomes null rather than going through getString.
        UserInfoNewsFeed entity = new UserInfoNewsFeed( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jobTitle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jobCompany
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uid
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // self
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timeAgoAjax
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // time
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoNewsFeed entity, int offset) {
        // Refills an existing entity from the row with the same column mapping, overwriting every
        // field, with null where the column is NULL.
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPicUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJobTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJobCompany(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSelf(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimeAgoAjax(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * The insert row ID is discarded because no field holds a key.
     */
    @Override
    protected Void updateKeyAfterInsert(UserInfoNewsFeed entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UserInfoNewsFeed entity) {
        // Returning null leaves the base class without a key to identify this entity by.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
