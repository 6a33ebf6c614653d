package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FEED_INFO".
*/
public class FeedInfoDao extends AbstractDao<FeedInfo, Void> {

    public static final String TABLENAME = "FEED_INFO";

    /**
     * Properties of entity FeedInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order in createTable. bindValues uses ordinal + 1 and
         * readEntity reads offset + ordinal, so reordering one list means reordering all three.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property PicUrl = new Property(1, String.class, "picUrl", false, "PIC_URL");
        public final static Property Comments_count = new Property(2, String.class, "comments_count", false, "COMMENTS_COUNT");
        public final static Property Likes_count = new Property(3, String.class, "likes_count", false, "LIKES_COUNT");
        public final static Property Shares_count = new Property(4, String.class, "shares_count", false, "SHARES_COUNT");
        public final static Property Self = new Property(5, String.class, "self", false, "SELF");
        public final static Property Header_type = new Property(6, String.class, "header_type", false, "HEADER_TYPE");
    }


    public FeedInfoDao(DaoConfig config) {
        super(config);
    }

    public FeedInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FEED_ID is UNIQUE but not a key. A second plain insert with the same feedID fails on the
        // constraint, while SQLite still allows several rows whose FEED_ID is NULL. The counts are
        // stored as TEXT, not numbers.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_INFO\" (" +
                "\"FEED_ID\" TEXT UNIQUE ," + // 0: feedID
                "\"PIC_URL\" TEXT," + // 1: picUrl
                "\"COMMENTS_COUNT\" TEXT," + // 2: comments_count
                "\"LIKES_COUNT\" TEXT," + // 3: likes_count
                "\"SHARES_COUNT\" TEXT," + // 4: shares_count
                "\"SELF\" TEXT," + // 5: self
                "\"HEADER_TYPE\" TEXT);"); // 6: header_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FeedInfo entity) {
        // The statement is reused across entities. Clearing it first makes every skipped null
        // field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String feedID = entity.getFeedID();
        if (feedID != null) {
            stmt.bindString(1, feedID);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(2, picUrl);
        }
 
        String comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindString(3, comments_count);
        }
 
        String likes_count = entity.getLikes_count();
        if (likes_count != null) {
            stmt.bindString(4, likes_count);
        }
 
        String shares_count = entity.getShares_count();
        if (shares_count != null) {
            stmt.bindString(5, shares_count);
        }
 
        String self = entity.getSelf();
        if (self != null) {
            stmt.bindString(6, self);
        }
 
        String header_type = entity.getHeader_type();
        if (header_type != null) {
            stmt.bindString(7, header_type);
        }
    }

    /**
     * The entity has no primary key, so there is no key to read, and rows cannot be loaded or
     * addressed by key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public FeedInfo readEntity(Cursor cursor, int offset) {
        FeedInfo entity = new FeedInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comments_count
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // likes_count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shares_count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // self
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // header_type
        );
        return entity;
    }
     
    /**
     * Fills an existing entity. Every field is overwritten, so a NULL column clears a value that
     * was set before.
     */
    @Override
    public void readEntity(Cursor cursor, FeedInfo entity, int offset) {
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPicUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComments_count(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLikes_count(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShares_count(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelf(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeader_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The SQLite rowid from the insert is dropped, so the entity gets no identity back.
     */
    @Override
    protected Void updateKeyAfterInsert(FeedInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(FeedInfo entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
