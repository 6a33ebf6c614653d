/*
 * Maps CompanyInfo objects to COMPANY_INFO for greenDAO. bindValues binds feedID, company_id,
 * company_name and image as parameters 1 to 4, and the readEntity methods read the same fields
 * from cursor columns offset to offset + 3. The key type is Void, so the key methods return null
 * and rows are matched by column. The UNIQUE constraint on FEED_ID keeps at most one row per
 * non-null feed id.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMPANY_INFO".
 */
public class CompanyInfoDao extends AbstractDao<CompanyInfo, Void> {

    public static final String TABLENAME = "COMPANY_INFO";

    /**
     * Properties of entity CompanyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the createTable column order and the readEntity offsets.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property Company_id = new Property(1, String.class, "company_id", false, "COMPANY_ID");
        public final static Property Company_name = new Property(2, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
    }

    public CompanyInfoDao(DaoConfig config) {
        super(config);
    }

    public CompanyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on FEED_ID makes a plain insert fail for a feedID already stored, while an
        // insert-or-replace swaps the old row for the new one. SQLite still allows many rows whose
        // FEED_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY_INFO\" (" +
                "\"FEED_ID\" TEXT UNIQUE ," + // 0: feedID
                "\"COMPANY_ID\" TEXT," + // 1: company_id
                "\"COMPANY_NAME\" TEXT," + // 2: company_name
                "\"IMAGE\" TEXT);"); // 3: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CompanyInfo entity) {
        // Cleared first so a null field, skipped below, is bound as SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        String feedID = entity.getFeedID();
        if (feedID != null) {
            stmt.bindString(1, feedID);
        }

        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(2, company_id);
        }

        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(3, company_name);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public CompanyInfo readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, for example image at offset + 3; a NULL
        // column gives a null field.
        CompanyInfo entity = new CompanyInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // company_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CompanyInfo entity, int offset) {
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCompany_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * There is no key column, so the SQLite row id is not stored in the entity.
     */
    @Override
    protected Void updateKeyAfterInsert(CompanyInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CompanyInfo entity) {
        // Null for every entity, so no row can be looked up or changed through a key; queries on
        // FeedID are the way to find one.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
