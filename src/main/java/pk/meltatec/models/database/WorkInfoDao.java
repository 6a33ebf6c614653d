/*
 * Stores WorkInfo objects in the WORK_INFO SQLite table for greenDAO, with bindValues writing the
 * three strings and the readEntity methods reading them back. The Properties ordinals, the column
 * order, the bind indexes (ordinal plus one) and the cursor offsets must stay in step. There is no
 * primary key, so every key hook returns null and the only constraint is the UNIQUE FEED_ID
 * column.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class WorkInfoDao extends AbstractDao<WorkInfo, Void> {

    public static final String TABLENAME = "WORK_INFO";

    /**
     * Properties of entity WorkInfo.
     */
    public static class Properties {
        /**
         * The false flag marks none of the three columns as a primary key.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property JobTitle = new Property(1, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobCompany = new Property(2, String.class, "jobCompany", false, "JOB_COMPANY");
    }


    public WorkInfoDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public WorkInfoDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // FEED_ID is UNIQUE, so a repeated non-null feedID makes the insert fail, while several
        // NULL feed IDs are allowed.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_INFO\" (" +
                "\"FEED_ID\" TEXT UNIQUE ," + // 0: feedID
                "\"JOB_TITLE\" TEXT," + // 1: jobTitle
                "\"JOB_COMPANY\" TEXT);"); // 2: jobCompany
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WorkInfo entity) {
        // Clearing first keeps a null field from reusing the value bound for the previous entity,
        // because the null is left unbound and stored as NULL.
        stmt.clearBindings();

        String feedID = entity.getFeedID();
        if (feedID != null) {
            stmt.bindString(1, feedID);
        }

        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(2, jobTitle);
        }

        String jobCompany = entity.getJobCompany();
        if (jobCompany != null) {
            stmt.bindString(3, jobCompany);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public WorkInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2, so with offset 0 the job company
        // comes from the third column. A NULL column gives null.
        WorkInfo entity = new WorkInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobTitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // jobCompany
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkInfo entity, int offset) {
        // Overwrites all three fields of the given entity from the current row.
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJobTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobCompany(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Void updateKeyAfterInsert(WorkInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(WorkInfo entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
