/*
 * Maps ContactRequestDB objects to CONTACT_REQUEST_DB for greenDAO: four TEXT columns plus
 * IS_FOLLOW, an INTEGER that holds the Boolean. bindValues writes the five fields as parameters 1
 * to 5, and the readEntity methods read columns offset to offset + 4 in the same order. The key
 * type is Void and no column is a key, so the key methods return null and rows can only be found
 * by their column values.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_REQUEST_DB".
 */
public class ContactRequestDBDao extends AbstractDao<ContactRequestDB, Void> {

    public static final String TABLENAME = "CONTACT_REQUEST_DB";

    /**
     * Properties of entity ContactRequestDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property RelatedFeedID = new Property(1, String.class, "relatedFeedID", false, "RELATED_FEED_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PicURL = new Property(3, String.class, "picURL", false, "PIC_URL");
        /**
         * The only non-String property; Boolean.class lets it be null.
         */
        public final static Property IsFollow = new Property(4, Boolean.class, "isFollow", false, "IS_FOLLOW");
    }

    public ContactRequestDBDao(DaoConfig config) {
        super(config);
    }

    public ContactRequestDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID has no constraint, so the same contact can be stored more than once. WorkInfo has no
        // column here.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_REQUEST_DB\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"RELATED_FEED_ID\" TEXT," + // 1: relatedFeedID
                "\"NAME\" TEXT," + // 2: name
                "\"PIC_URL\" TEXT," + // 3: picURL
                "\"IS_FOLLOW\" INTEGER);"); // 4: isFollow
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_REQUEST_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactRequestDB entity) {
        // Cleared so any null field skipped below is bound as SQL NULL, not the last entity's
        // value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String relatedFeedID = entity.getRelatedFeedID();
        if (relatedFeedID != null) {
            stmt.bindString(2, relatedFeedID);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String picURL = entity.getPicURL();
        if (picURL != null) {
            stmt.bindString(4, picURL);
        }

        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            // true is stored as 1 and false as 0, and a null isFollow stays NULL, which keeps
            // three distinct states.
            stmt.bindLong(5, isFollow ? 1L : 0L);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ContactRequestDB readEntity(Cursor cursor, int offset) {
        // With offset 0, id is read from index 0 and isFollow from index 4. isFollow reads the
        // INTEGER as a short, so any nonzero value, not just 1, becomes true, and NULL becomes
        // null.
        ContactRequestDB entity = new ContactRequestDB(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // relatedFeedID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picURL
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isFollow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactRequestDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRelatedFeedID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same conversion as above, overwriting every field of an existing object; workInfoDB is
        // left as it was.
        entity.setIsFollow(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    /**
     * The row id SQLite assigns is dropped, since the entity has no key field.
     */
    @Override
    protected Void updateKeyAfterInsert(ContactRequestDB entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ContactRequestDB entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
