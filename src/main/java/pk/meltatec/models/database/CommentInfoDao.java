/*
 * Maps CommentInfo objects to rows of the COMMENT_INFO table for greenDAO and back. createTable
 * and dropTable build and remove the table. bindValues writes an entity's eighteen fields into an
 * insert or update statement, and the two readEntity methods read the same columns, in the same
 * order, from a cursor. The long _id is the only key: SQLite fills it on insert when it is null,
 * and updateKeyAfterInsert copies the new row id back into the entity so later updates and deletes
 * can find that row. Column order in Properties, createTable, bindValues and readEntity must stay
 * in step.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_INFO".
 */
public class CommentInfoDao extends AbstractDao<CommentInfo, Long> {

    /**
     * Table name used by the DAO framework; it must match the name written in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "COMMENT_INFO";

    /**
     * Properties of entity CommentInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal (the cursor column index used by readEntity, and one
         * less than the bindValues parameter), Java type, field name, a primary-key flag and the
         * column name; _id is the only one flagged as primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property FeedID = new Property(1, String.class, "feedID", false, "FEED_ID");
        public final static Property Auto_id = new Property(2, String.class, "auto_id", false, "AUTO_ID");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Comment_by = new Property(4, String.class, "comment_by", false, "COMMENT_BY");
        public final static Property Comments = new Property(5, String.class, "comments", false, "COMMENTS");
        public final static Property Dated = new Property(6, String.class, "dated", false, "DATED");
        public final static Property TimeAgo = new Property(7, String.class, "timeAgo", false, "TIME_AGO");
        public final static Property Firstname = new Property(8, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(9, String.class, "lastname", false, "LASTNAME");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Likes_count = new Property(11, String.class, "likes_count", false, "LIKES_COUNT");
        public final static Property User_id = new Property(12, String.class, "user_id", false, "USER_ID");
        public final static Property JobTitle = new Property(13, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobCompany = new Property(14, String.class, "jobCompany", false, "JOB_COMPANY");
        public final static Property Image = new Property(15, String.class, "image", false, "IMAGE");
        public final static Property Auto_id_status = new Property(16, String.class, "auto_id_status", false, "AUTO_ID_STATUS");
        /**
         * Last column, ordinal 17. Adding a field means ordinal 18 here, a new column at the end
         * of createTable, parameter 19 in bindValues and offset + 18 in both readEntity methods.
         */
        public final static Property Self = new Property(17, String.class, "self", false, "SELF");
    }

    public CommentInfoDao(DaoConfig config) {
        super(config);
    }

    public CommentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing a row id, even after the highest row is deleted.
        // Every other column is nullable TEXT, LIKES_COUNT included, so counts are stored as
        // strings.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_INFO\" (" +
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"FEED_ID\" TEXT," + // 1: feedID
                "\"AUTO_ID\" TEXT," + // 2: auto_id
                "\"UID\" TEXT," + // 3: uid
                "\"COMMENT_BY\" TEXT," + // 4: comment_by
                "\"COMMENTS\" TEXT," + // 5: comments
                "\"DATED\" TEXT," + // 6: dated
                "\"TIME_AGO\" TEXT," + // 7: timeAgo
                "\"FIRSTNAME\" TEXT," + // 8: firstname
                "\"LASTNAME\" TEXT," + // 9: lastname
                "\"NAME\" TEXT," + // 10: name
                "\"LIKES_COUNT\" TEXT," + // 11: likes_count
                "\"USER_ID\" TEXT," + // 12: user_id
                "\"JOB_TITLE\" TEXT," + // 13: jobTitle
                "\"JOB_COMPANY\" TEXT," + // 14: jobCompany
                "\"IMAGE\" TEXT," + // 15: image
                "\"AUTO_ID_STATUS\" TEXT," + // 16: auto_id_status
                "\"SELF\" TEXT);"); // 17: self
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists the DROP throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommentInfo entity) {
        // A compiled statement can be reused across entities, and a null field skips its bind
        // below; clearing first makes that parameter SQL NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // Parameters are 1-based, so property ordinal n binds at n + 1. A null _id leaves the
            // key NULL, and SQLite picks a new row id on insert.
            stmt.bindLong(1, _id);
        }

        String feedID = entity.getFeedID();
        if (feedID != null) {
            stmt.bindString(2, feedID);
        }

        String auto_id = entity.getAuto_id();
        if (auto_id != null) {
            stmt.bindString(3, auto_id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }

        String comment_by = entity.getComment_by();
        if (comment_by != null) {
            stmt.bindString(5, comment_by);
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(6, comments);
        }

        String dated = entity.getDated();
        if (dated != null) {
            stmt.bindString(7, dated);
        }

        String timeAgo = entity.getTimeAgo();
        if (timeAgo != null) {
            stmt.bindString(8, timeAgo);
        }

        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(9, firstname);
        }

        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(10, lastname);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }

        String likes_count = entity.getLikes_count();
        if (likes_count != null) {
            stmt.bindString(12, likes_count);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(13, user_id);
        }

        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(14, jobTitle);
        }

        String jobCompany = entity.getJobCompany();
        if (jobCompany != null) {
            stmt.bindString(15, jobCompany);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(16, image);
        }

        String auto_id_status = entity.getAuto_id_status();
        if (auto_id_status != null) {
            stmt.bindString(17, auto_id_status);
        }

        String self = entity.getSelf();
        if (self != null) {
            // self has ordinal 17 and is the last parameter, 18, matching the eighteen columns in
            // createTable.
            stmt.bindString(18, self);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read at offset; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so column i is read at offset
        // + i. With offset 0, SELF is read from index 17. Each NULL column becomes a null field,
        // not an empty string or zero.
        CommentInfo entity = new CommentInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // auto_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment_by
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comments
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dated
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeAgo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // firstname
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastname
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // likes_count
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // user_id
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jobTitle
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // jobCompany
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // image
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // auto_id_status
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // self
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentInfo entity, int offset) {
        // Uses the same mapping as the constructor form but overwrites an existing object, so any
        // field whose column is NULL is reset to null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuto_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComment_by(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComments(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDated(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeAgo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirstname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLikes_count(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJobTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJobCompany(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImage(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAuto_id_status(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSelf(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected Long updateKeyAfterInsert(CommentInfo entity, long rowId) {
        // Receives the row id SQLite assigned on insert. For example, if 41 is the highest id ever
        // used in the table, the new row gets 42. Storing it in _id lets a later update or delete
        // of the same object locate its row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentInfo entity) {
        // A null entity yields a null key instead of throwing. An entity whose _id was never set
        // also yields null.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets the framework update rows for this entity, locating each one through the _id
        // that getKey returns.
        return true;
    }
}
