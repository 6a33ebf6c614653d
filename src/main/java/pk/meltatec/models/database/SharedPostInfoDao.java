/*
 * Maps SharedPostInfo entities to the SHARED_POST_INFO table for greenDAO without a primary key.
 * The key type is Void, and readKey, getKey and updateKeyAfterInsert all return null. Rows are
 * written through bindValues and read back through either readEntity method, both using the column
 * order of the Properties ordinals and CREATE TABLE. Uniqueness comes only from the UNIQUE
 * constraint on FEED_ID. Since getKey gives no key to look rows up by, rows are found through
 * queries on the Properties columns.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHARED_POST_INFO".
 */
public class SharedPostInfoDao extends AbstractDao<SharedPostInfo, Void> {

    public static final String TABLENAME = "SHARED_POST_INFO";

    /**
     * Properties of entity SharedPostInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FeedID is not flagged as a primary key; ordinal 0 still ties it to cursor offset 0 and
         * bind index 1.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Firstname = new Property(2, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(3, String.class, "lastname", false, "LASTNAME");
        public final static Property Status_text = new Property(4, String.class, "status_text", false, "STATUS_TEXT");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        public final static Property TimeAgo = new Property(6, String.class, "timeAgo", false, "TIME_AGO");
        public final static Property JobTitle = new Property(7, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobCompany = new Property(8, String.class, "jobCompany", false, "JOB_COMPANY");
    }

    public SharedPostInfoDao(DaoConfig config) {
        super(config);
    }

    public SharedPostInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FEED_ID is TEXT UNIQUE, so a plain insert of a second row with the same feed id fails
        // the constraint. Any number of rows with a null feed id are allowed, because SQLite
        // treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARED_POST_INFO\" (" +
                "\"FEED_ID\" TEXT UNIQUE ," + // 0: feedID
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"FIRSTNAME\" TEXT," + // 2: firstname
                "\"LASTNAME\" TEXT," + // 3: lastname
                "\"STATUS_TEXT\" TEXT," + // 4: status_text
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"TIME_AGO\" TEXT," + // 6: timeAgo
                "\"JOB_TITLE\" TEXT," + // 7: jobTitle
                "\"JOB_COMPANY\" TEXT);"); // 8: jobCompany
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARED_POST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SharedPostInfo entity) {
        // Clearing first matters because the statement is reused: a null field must leave its
        // parameter unbound (NULL) instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        String feedID = entity.getFeedID();
        if (feedID != null) {
            // Bind index 1 is column 0; every bind index is the property ordinal plus one.
            stmt.bindString(1, feedID);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(3, firstname);
        }

        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(4, lastname);
        }

        String status_text = entity.getStatus_text();
        if (status_text != null) {
            stmt.bindString(5, status_text);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }

        String timeAgo = entity.getTimeAgo();
        if (timeAgo != null) {
            stmt.bindString(7, timeAgo);
        }

        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(8, jobTitle);
        }

        String jobCompany = entity.getJobCompany();
        if (jobCompany != null) {
            stmt.bindString(9, jobCompany);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and null is returned for any row.
        return null;
    }

    @Override
    public SharedPostInfo readEntity(Cursor cursor, int offset) {
        // Values are passed positionally to the nine-argument constructor, so this order must
        // match both the constructor parameters and the CREATE TABLE columns.
        SharedPostInfo entity = new SharedPostInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status_text
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeAgo
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jobTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // jobCompany
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SharedPostInfo entity, int offset) {
        // Overwrites every field of the given instance, setting null for NULL columns.
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus_text(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeAgo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJobTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJobCompany(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * The SQLite row id of the insert is ignored because no entity field stores it, and the entity
     * is left unchanged.
     */
    @Override
    protected Void updateKeyAfterInsert(SharedPostInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Without a key column, every entity maps to null.
     */
    @Override
    public Void getKey(SharedPostInfo entity) {
        return null;
    }

    /**
     * Every column has a setter on the entity, so instances can be changed in place.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
