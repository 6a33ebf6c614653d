/*
 * Maps LikesInfo to the LIKES_INFO SQLite table for greenDAO. Static methods create and drop the
 * table, bindValues copies an entity into an insert or update statement, and the two readEntity
 * methods rebuild one from a cursor row. Properties, the CREATE statement, the bind indexes and
 * the cursor offsets all share one column order, so adding or reordering a column means changing
 * all four together. The key type is Void, so rows have no primary key and entities cannot be
 * found by key.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class LikesInfoDao extends AbstractDao<LikesInfo, Void> {

    public static final String TABLENAME = "LIKES_INFO";

    /**
     * Properties of entity LikesInfo.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. Ordinals equal the cursor offsets in readEntity and are one less than the bind
         * indexes. None is flagged as primary key.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Firstname = new Property(2, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(3, String.class, "lastname", false, "LASTNAME");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
    };


    public LikesInfoDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public LikesInfoDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // createTable(db, true) builds CREATE TABLE IF NOT EXISTS "LIKES_INFO" (...), which does
        // nothing when the table is already there. With false, an existing table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIKES_INFO\" (" + //
                "\"FEED_ID\" TEXT," + // 0: feedID
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"FIRSTNAME\" TEXT," + // 2: firstname
                "\"LASTNAME\" TEXT," + // 3: lastname
                "\"PIC_URL\" TEXT);"); // 4: picUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKES_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LikesInfo entity) {
        // Clearing first matters because a prepared statement may be reused for several entities.
        // A null field is skipped below; without the clear it would keep the previous entity's
        // value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        String feedID = entity.getFeedID();
        if (feedID != null) {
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
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public LikesInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so joined queries can
        // place them after other columns. Each NULL column becomes a null field rather than a
        // string.
        LikesInfo entity = new LikesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // picUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LikesInfo entity, int offset) {
        // Overwrites the five stored fields of an existing entity in place and leaves is_fblocked
        // as it was.
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(LikesInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LikesInfo entity) {
        // This table has no key, so getKey and readKey return null whatever the entity or row.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    
    
}
