/*
 * Maps UserExperience entities to the four-column USER_EXPERIENCE table for greenDAO with no
 * primary key. The key type is Void, and readKey, getKey and updateKeyAfterInsert return null.
 * bindValues and both readEntity methods use the same column order as the Properties ordinals and
 * the CREATE TABLE statement, with each bind index equal to the ordinal plus one. Rows can only be
 * told apart by the UNIQUE FEED_ID column.
 */
package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_EXPERIENCE".
 */
public class UserExperienceDao extends AbstractDao<UserExperience, Void> {

    public static final String TABLENAME = "USER_EXPERIENCE";

    /**
     * Properties of entity UserExperience.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property FeedID = new Property(0, String.class, "feedID", false, "FEED_ID");
        public final static Property Type_experience = new Property(1, String.class, "type_experience", false, "TYPE_EXPERIENCE");
        public final static Property JobTitle = new Property(2, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobCompany = new Property(3, String.class, "jobCompany", false, "JOB_COMPANY");
    }

    public UserExperienceDao(DaoConfig config) {
        super(config);
    }

    public UserExperienceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A plain insert of a second row with an existing FEED_ID fails the UNIQUE constraint.
        // Rows with a null FEED_ID never conflict, since SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_EXPERIENCE\" (" +
                "\"FEED_ID\" TEXT UNIQUE ," + // 0: feedID
                "\"TYPE_EXPERIENCE\" TEXT," + // 1: type_experience
                "\"JOB_TITLE\" TEXT," + // 2: jobTitle
                "\"JOB_COMPANY\" TEXT);"); // 3: jobCompany
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_EXPERIENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserExperience entity) {
        // Bindings are cleared so a null field leaves its parameter NULL instead of the value left
        // over from the previous entity on this reused statement.
        stmt.clearBindings();

        String feedID = entity.getFeedID();
        if (feedID != null) {
            stmt.bindString(1, feedID);
        }

        String type_experience = entity.getType_experience();
        if (type_experience != null) {
            stmt.bindString(2, type_experience);
        }

        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(3, jobTitle);
        }

        String jobCompany = entity.getJobCompany();
        if (jobCompany != null) {
            stmt.bindString(4, jobCompany);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned regardless of the row.
        return null;
    }

    @Override
    public UserExperience readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 0 the four fields
        // come from columns 0 to 3; with offset 5 they come from columns 5 to 8.
        UserExperience entity = new UserExperience(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // feedID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type_experience
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobTitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // jobCompany
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserExperience entity, int offset) {
        entity.setFeedID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType_experience(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJobCompany(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The insert's SQLite row id is discarded, as no field of UserExperience holds it.
     */
    @Override
    protected Void updateKeyAfterInsert(UserExperience entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UserExperience entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
