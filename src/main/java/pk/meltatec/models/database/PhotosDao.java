/*
 * Maps Photos to the four-column PHOTOS table for greenDAO without any primary key, which is why
 * the key type is Void. bindValues writes feedID, statusPicPath, width and height at parameters 1
 * to 4. Both readEntity methods read them back from cursor offsets 0 to 3 in the same order.
 * Because every key method yields null, rows are found by querying on the Properties columns, such
 * as FeedID, rather than by key.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PHOTOS".
 */
public class PhotosDao extends AbstractDao<Photos, Void> {

    public static final String TABLENAME = "PHOTOS";

    public PhotosDao(DaoConfig config) {
        super(config);
    }

    public PhotosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity Photos.<br/>
     * Can be used for WHERE on elements, filters, etc.
     */
    public static class Properties {
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property StatusPicPath = new Property(1, String.class, "statusPicPath", false, "STATUS_PIC_PATH");
        public final static Property Width = new Property(2, String.class, "width", false, "WIDTH");
        public final static Property Height = new Property(3, String.class, "height", false, "HEIGHT");
    }


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    @Override
    protected void bindValues(SQLiteStatement stmt, Photos entity) {
        // Clearing first means a null field below is left unbound and stored as NULL, rather than
        // keeping a value from the previous entity.
        stmt.clearBindings();

        String feedID = entity.getFeedID();
        if(feedID != null) {
            stmt.bindString(1,feedID);
        }

        String statusPicPath = entity.getStatusPicPath();
        if(statusPicPath != null) {
            stmt.bindString(2,statusPicPath);
        }
        String width = entity.getWidth();
        if(width != null) {
            stmt.bindString(3,width);
        }

        String height = entity.getHeight();
        if(height != null) {
            stmt.bindString(4,height);
        }
    }

    @Override
    public Void getKey(Photos entities) {
        // No key column exists, so every entity reports a null key.
        return null;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }
    @Override
    public Photos readEntity(Cursor cursor, int offset) {
        Photos entity = new Photos(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset +1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset +3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Photos entity, int offset) {
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset+0));
        entity.setStatusPicPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset+1));
        entity.setWidth(cursor.isNull(offset + 2) ? null : cursor.getString(offset+2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset+3));
    }

    @Override
    protected Void updateKeyAfterInsert(Photos entity, long rowId) {
        // SQLite's rowId is dropped because Photos has no field to hold it.
        return null;
    }
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or unique constraint is declared, so inserting the same photo twice
        // stores two rows. Column order must stay in step with the Properties ordinals and the
        // read offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTOS\" (" +
                "\"FEED_ID\" TEXT," + // 0: feedID
                "\"STATUS_PIC_PATH\" TEXT," + // 1: statusPicPath
                "\"WIDTH\" TEXT,"+ //2
                "\"HEIGHT\" TEXT);"); //3

    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTOS\"";
        db.execSQL(sql);
    }

}
