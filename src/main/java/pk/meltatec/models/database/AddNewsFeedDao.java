/*
 * Maps AddNewsFeed objects to rows of the ADD_NEWS_FEED SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long. The Properties ordinals, the column order in createTable,
 * the bind positions in bindValues and the cursor offsets in both readEntity methods all follow
 * one order. Because of that, a field's bind position is its ordinal plus one and its cursor
 * column is offset plus ordinal. On insert the entity is bound with bindValues and the new row id
 * is handed to updateKeyAfterInsert; loading goes through readKey and readEntity. Every column
 * except the key is TEXT, so counts and times are stored and returned as strings.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "ADD_NEWS_FEED".
*/
public class AddNewsFeedDao extends AbstractDao<AddNewsFeed, Long> {

    /**
     * Must stay equal to the table name written literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ADD_NEWS_FEED";

    /**
     * Properties of entity AddNewsFeed.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name; the ordinal is the column's position in the table and in the cursor, so reordering
         * entries here without changing createTable and the bind and read code breaks the mapping,
         * and only _id is flagged as primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Auto_id = new Property(1, String.class, "auto_id", false, "AUTO_ID");
        public final static Property Status_text = new Property(2, String.class, "status_text", false, "STATUS_TEXT");
        public final static Property Web_id = new Property(3, String.class, "web_id", false, "WEB_ID");
        public final static Property Status_type = new Property(4, String.class, "status_type", false, "STATUS_TYPE");
        public final static Property Status_by = new Property(5, String.class, "status_by", false, "STATUS_BY");
        public final static Property Asset_id = new Property(6, String.class, "asset_id", false, "ASSET_ID");
        public final static Property Comments_count = new Property(7, String.class, "comments_count", false, "COMMENTS_COUNT");
        public final static Property Likes_count = new Property(8, String.class, "likes_count", false, "LIKES_COUNT");
        public final static Property Shares_count = new Property(9, String.class, "shares_count", false, "SHARES_COUNT");
        public final static Property PicUrl = new Property(10, String.class, "picUrl", false, "PIC_URL");
        public final static Property Self = new Property(11, String.class, "self", false, "SELF");
        public final static Property Firstname = new Property(12, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(13, String.class, "lastname", false, "LASTNAME");
        public final static Property JobTitle = new Property(14, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobCompany = new Property(15, String.class, "jobCompany", false, "JOB_COMPANY");
        public final static Property TimeAgoAjax = new Property(16, String.class, "timeAgoAjax", false, "TIME_AGO_AJAX");
        public final static Property Time = new Property(17, String.class, "time", false, "TIME");
    }


    public AddNewsFeedDao(DaoConfig config) {
        super(config);
    }
    
    public AddNewsFeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a fresh
        // row id from SQLite that is never reused; all other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_NEWS_FEED\" (" +
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"AUTO_ID\" TEXT," + // 1: auto_id
                "\"STATUS_TEXT\" TEXT," + // 2: status_text
                "\"WEB_ID\" TEXT," + // 3: web_id
                "\"STATUS_TYPE\" TEXT," + // 4: status_type
                "\"STATUS_BY\" TEXT," + // 5: status_by
                "\"ASSET_ID\" TEXT," + // 6: asset_id
                "\"COMMENTS_COUNT\" TEXT," + // 7: comments_count
                "\"LIKES_COUNT\" TEXT," + // 8: likes_count
                "\"SHARES_COUNT\" TEXT," + // 9: shares_count
                "\"PIC_URL\" TEXT," + // 10: picUrl
                "\"SELF\" TEXT," + // 11: self
                "\"FIRSTNAME\" TEXT," + // 12: firstname
                "\"LASTNAME\" TEXT," + // 13: lastname
                "\"JOB_TITLE\" TEXT," + // 14: jobTitle
                "\"JOB_COMPANY\" TEXT," + // 15: jobCompany
                "\"TIME_AGO_AJAX\" TEXT," + // 16: timeAgoAjax
                "\"TIME\" TEXT);"); // 17: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a table that is not there raises no error; any
        // stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADD_NEWS_FEED\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AddNewsFeed entity) {
        // The statement is reused across entities; clearing resets every parameter to NULL, so a
        // field that is null in this entity stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // Leaving a null _id unbound writes NULL into the INTEGER PRIMARY KEY, which makes SQLite
        // pick the id; a non-null _id is used as that exact key.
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
 
        String web_id = entity.getWeb_id();
        if (web_id != null) {
            stmt.bindString(4, web_id);
        }
 
        String status_type = entity.getStatus_type();
        if (status_type != null) {
            stmt.bindString(5, status_type);
        }
 
        String status_by = entity.getStatus_by();
        if (status_by != null) {
            stmt.bindString(6, status_by);
        }
 
        String asset_id = entity.getAsset_id();
        if (asset_id != null) {
            stmt.bindString(7, asset_id);
        }
 
        String comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindString(8, comments_count);
        }
 
        String likes_count = entity.getLikes_count();
        if (likes_count != null) {
            stmt.bindString(9, likes_count);
        }
 
        String shares_count = entity.getShares_count();
        if (shares_count != null) {
            stmt.bindString(10, shares_count);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }
 
        String self = entity.getSelf();
        if (self != null) {
            stmt.bindString(12, self);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(13, firstname);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(14, lastname);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(15, jobTitle);
        }
 
        String jobCompany = entity.getJobCompany();
        if (jobCompany != null) {
            stmt.bindString(16, jobCompany);
        }
 
        String timeAgoAjax = entity.getTimeAgoAjax();
        if (timeAgoAjax != null) {
            stmt.bindString(17, timeAgoAjax);
        }
 
        String time = entity.getTime();
        if (time != null) {
            // SQLite parameters are 1-based, so each field binds at its Properties ordinal plus
            // one: time, ordinal 17, binds at 18.
            stmt.bindString(18, time);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks entities as mutable to greenDAO, which fits the setter calls in
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key; a NULL there yields a null key instead of being read
        // with getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AddNewsFeed readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so the same code can read
        // rows whose columns start after others: with offset 5, time is read from column 22. Each
        // column is checked with isNull so SQL NULL becomes a Java null rather than an empty
        // string or 0.
        AddNewsFeed entity = new AddNewsFeed(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // auto_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status_text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // web_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status_by
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // asset_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // comments_count
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // likes_count
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shares_count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // self
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firstname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // jobTitle
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // jobCompany
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // timeAgoAjax
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AddNewsFeed entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // form, overwriting every field, with null wherever the cursor column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuto_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus_text(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeb_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus_by(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAsset_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setComments_count(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLikes_count(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShares_count(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPicUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSelf(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFirstname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJobTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setJobCompany(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTimeAgoAjax(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected Long updateKeyAfterInsert(AddNewsFeed entity, long rowId) {
        // After insert the SQLite row id is the _ID value, so it is stored on the entity; a later
        // bindValues of the same entity then binds that id instead of leaving the key unbound.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AddNewsFeed entity) {
        // A null entity yields a null key rather than a NullPointerException; an entity not yet
        // inserted also yields null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }
    

}
