package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "JOB_INFO".
*/
public class JobInfoDao extends AbstractDao<JobInfo, Void> {

    public static final String TABLENAME = "JOB_INFO";

    /**
     * Properties of entity JobInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable. The bind index is ordinal + 1, and the
         * cursor index is offset + ordinal.
         */
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property Jid = new Property(1, String.class, "jid", false, "JID");
        public final static Property JobTitle = new Property(2, String.class, "jobTitle", false, "JOB_TITLE");
    }


    public JobInfoDao(DaoConfig config) {
        super(config);
    }

    public JobInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FEED_ID is UNIQUE but not a primary key. A plain insert that repeats a feedID fails,
        // while several NULL feedIDs are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB_INFO\" (" +
                "\"FEED_ID\" TEXT UNIQUE ," + // 0: feedID
                "\"JID\" TEXT," + // 1: jid
                "\"JOB_TITLE\" TEXT);"); // 2: jobTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JobInfo entity) {
        // Clearing first makes each skipped null field bind as NULL, not as the value left from
        // the previous entity.
        stmt.clearBindings();
 
        String feedID = entity.getFeedID();
        if (feedID != null) {
            stmt.bindString(1, feedID);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(3, jobTitle);
        }
    }

    /**
     * No primary key exists, so there is nothing to read, and rows cannot be loaded by key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public JobInfo readEntity(Cursor cursor, int offset) {
        JobInfo entity = new JobInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // jobTitle
        );
        return entity;
    }
     
    /**
     * Overwrites all three fields. A NULL column resets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, JobInfo entity, int offset) {
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The rowid from the insert is discarded.
     */
    @Override
    protected Void updateKeyAfterInsert(JobInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(JobInfo entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
