/*
 * Maps CommentsInfoHeader objects to the four TEXT columns of COMMENTS_INFO_HEADER for greenDAO.
 * bindValues writes feedID, firstname, lastname and user_id as parameters 1 to 4, and the two
 * readEntity methods read them back from cursor columns offset to offset + 3. The table declares
 * no primary key and the key type is Void, so readKey, getKey and updateKeyAfterInsert all return
 * null. Rows are written and queried by column values, never by key.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMMENTS_INFO_HEADER".
 */
public class CommentsInfoHeaderDao extends AbstractDao<CommentsInfoHeader, Void> {

    public static final String TABLENAME = "COMMENTS_INFO_HEADER";

    /**
     * Properties of entity CommentsInfoHeader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions read by readEntity; none is flagged as a
         * primary key.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property Firstname = new Property(1, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(2, String.class, "lastname", false, "LASTNAME");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
    }

    public CommentsInfoHeaderDao(DaoConfig config) {
        super(config);
    }

    public CommentsInfoHeaderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is UNIQUE or a key, so inserting the same commenter twice for a feed stores
        // two identical rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENTS_INFO_HEADER\" (" +
                "\"FEED_ID\" TEXT," + // 0: feedID
                "\"FIRSTNAME\" TEXT," + // 1: firstname
                "\"LASTNAME\" TEXT," + // 2: lastname
                "\"USER_ID\" TEXT);"); // 3: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENTS_INFO_HEADER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommentsInfoHeader entity) {
        // Cleared first so a field skipped below as null is bound as SQL NULL, not left over from
        // the last entity bound.
        stmt.clearBindings();

        String feedID = entity.getFeedID();
        if (feedID != null) {
            stmt.bindString(1, feedID);
        }

        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(2, firstname);
        }

        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(3, lastname);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because there is no key column to read.
        return null;
    }

    @Override
    public CommentsInfoHeader readEntity(Cursor cursor, int offset) {
        // With offset 0, feedID comes from index 0 and user_id from index 3; a NULL column becomes
        // a null field.
        CommentsInfoHeader entity = new CommentsInfoHeader(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstname
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentsInfoHeader entity, int offset) {
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The SQLite row id is dropped here, so the entity keeps no link to the row it was inserted
     * as.
     */
    @Override
    protected Void updateKeyAfterInsert(CommentsInfoHeader entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CommentsInfoHeader entity) {
        // Returns null for every entity, so the framework has no key to find an existing row with.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
