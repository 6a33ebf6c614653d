package pk.meltatec.models.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FOLLOWED_COMPANY_DB".
 */
public class FollowedCompanyDBDao extends AbstractDao<FollowedCompanyDB, Long> {

    public static final String TABLENAME = "FOLLOWED_COMPANY_DB";

    /**
     * Properties of entity FollowedCompanyDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Auto_id is the only property marked as primary key. Ordinals equal column positions:
         * bindValues binds ordinal + 1, and the read methods use offset + ordinal.
         */
        public final static Property Auto_id = new Property(0, Long.class, "auto_id", true, "AUTO_ID");
        public final static Property RelatedFeedID = new Property(1, String.class, "relatedFeedID", false, "RELATED_FEED_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Fid = new Property(3, String.class, "fid", false, "FID");
        public final static Property Network = new Property(4, String.class, "network", false, "NETWORK");
        public final static Property Dated = new Property(5, String.class, "dated", false, "DATED");
        public final static Property WebId = new Property(6, String.class, "webId", false, "WEB_ID");
        public final static Property Company_id = new Property(7, String.class, "company_id", false, "COMPANY_ID");
        public final static Property Company_name = new Property(8, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Cp_logo_image = new Property(9, String.class, "cp_logo_image", false, "CP_LOGO_IMAGE");
        public final static Property Cp_permalink = new Property(10, String.class, "cp_permalink", false, "CP_PERMALINK");
        public final static Property Company_image = new Property(11, String.class, "company_image", false, "COMPANY_IMAGE");
        public final static Property MeltatecPermaLink = new Property(12, String.class, "meltatecPermaLink", false, "MELTATEC_PERMA_LINK");
        public final static Property JobCount = new Property(13, String.class, "jobCount", false, "JOB_COUNT");
        public final static Property FollowUnfollowText = new Property(14, String.class, "followUnfollowText", false, "FOLLOW_UNFOLLOW_TEXT");
        public final static Property IsFollow = new Property(15, Boolean.class, "isFollow", false, "IS_FOLLOW");
    }


    public FollowedCompanyDBDao(DaoConfig config) {
        super(config);
    }

    public FollowedCompanyDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTO_ID is an INTEGER PRIMARY KEY, so it is the table's rowid. With AUTOINCREMENT,
        // SQLite never hands out an id again once its row is deleted. IS_FOLLOW is stored as
        // INTEGER 1 or 0, or as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOWED_COMPANY_DB\" (" +
                "\"AUTO_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: auto_id
                "\"RELATED_FEED_ID\" TEXT," + // 1: relatedFeedID
                "\"UID\" TEXT," + // 2: uid
                "\"FID\" TEXT," + // 3: fid
                "\"NETWORK\" TEXT," + // 4: network
                "\"DATED\" TEXT," + // 5: dated
                "\"WEB_ID\" TEXT," + // 6: webId
                "\"COMPANY_ID\" TEXT," + // 7: company_id
                "\"COMPANY_NAME\" TEXT," + // 8: company_name
                "\"CP_LOGO_IMAGE\" TEXT," + // 9: cp_logo_image
                "\"CP_PERMALINK\" TEXT," + // 10: cp_permalink
                "\"COMPANY_IMAGE\" TEXT," + // 11: company_image
                "\"MELTATEC_PERMA_LINK\" TEXT," + // 12: meltatecPermaLink
                "\"JOB_COUNT\" TEXT," + // 13: jobCount
                "\"FOLLOW_UNFOLLOW_TEXT\" TEXT," + // 14: followUnfollowText
                "\"IS_FOLLOW\" INTEGER);"); // 15: isFollow
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOWED_COMPANY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowedCompanyDB entity) {
        // The statement is reused. Clearing it first makes each skipped null bind as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();

        Long auto_id = entity.getAuto_id();
        // A null auto_id leaves the key NULL, so on insert SQLite generates the next id. A set id
        // is written as given, and a plain insert fails if that id already exists.
        if (auto_id != null) {
            stmt.bindLong(1, auto_id);
        }

        String relatedFeedID = entity.getRelatedFeedID();
        if (relatedFeedID != null) {
            stmt.bindString(2, relatedFeedID);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(4, fid);
        }

        String network = entity.getNetwork();
        if (network != null) {
            stmt.bindString(5, network);
        }

        String dated = entity.getDated();
        if (dated != null) {
            stmt.bindString(6, dated);
        }

        String webId = entity.getWebId();
        if (webId != null) {
            stmt.bindString(7, webId);
        }

        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(8, company_id);
        }

        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(9, company_name);
        }

        String cp_logo_image = entity.getCp_logo_image();
        if (cp_logo_image != null) {
            stmt.bindString(10, cp_logo_image);
        }

        String cp_permalink = entity.getCp_permalink();
        if (cp_permalink != null) {
            stmt.bindString(11, cp_permalink);
        }

        String company_image = entity.getCompany_image();
        if (company_image != null) {
            stmt.bindString(12, company_image);
        }

        String meltatecPermaLink = entity.getMeltatecPermaLink();
        if (meltatecPermaLink != null) {
            stmt.bindString(13, meltatecPermaLink);
        }

        String jobCount = entity.getJobCount();
        if (jobCount != null) {
            stmt.bindString(14, jobCount);
        }

        String followUnfollowText = entity.getFollowUnfollowText();
        if (followUnfollowText != null) {
            stmt.bindString(15, followUnfollowText);
        }

        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            // true is stored as 1 and false as 0. readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(16, isFollow ? 1L : 0L);
        }
    }

    /**
     * Reads the key from the first column at offset; NULL gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FollowedCompanyDB readEntity(Cursor cursor, int offset) {
        // Values are passed in constructor argument order, which must match the column order.
        FollowedCompanyDB entity = new FollowedCompanyDB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // auto_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // relatedFeedID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // network
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dated
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // webId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // company_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // company_name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cp_logo_image
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cp_permalink
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // company_image
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // meltatecPermaLink
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jobCount
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // followUnfollowText
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // isFollow
        );
        return entity;
    }

    /**
     * Overwrites every field of the given entity, auto_id included. A NULL column resets its field
     * to null.
     */
    @Override
    public void readEntity(Cursor cursor, FollowedCompanyDB entity, int offset) {
        entity.setAuto_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRelatedFeedID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNetwork(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDated(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWebId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompany_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompany_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCp_logo_image(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCp_permalink(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompany_image(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMeltatecPermaLink(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJobCount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFollowUnfollowText(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero value, such as 1 or 2, reads as true, and 0 reads as false.
        entity.setIsFollow(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
    }

    /**
     * Writes the generated rowid back into the entity; because AUTO_ID is the rowid, this is the
     * new key. Example: the first insert into a table that never had rows gives rowId 1, so
     * auto_id becomes 1.
     */
    @Override
    protected Long updateKeyAfterInsert(FollowedCompanyDB entity, long rowId) {
        entity.setAuto_id(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(FollowedCompanyDB entity) {
        if (entity != null) {
            return entity.getAuto_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
