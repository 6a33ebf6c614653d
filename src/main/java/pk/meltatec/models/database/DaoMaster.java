/*
 * Ties the database schema together. createAllTables and dropAllTables run the CREATE or DROP
 * statement of each of the nineteen DAO classes against a given SQLiteDatabase, and the nested
 * helpers call them when Android creates or upgrades the file. The constructor registers the same
 * DAO classes so that newSession can pass their configurations to a DaoSession. A typical caller
 * opens the database through DevOpenHelper, wraps it in a DaoMaster, then calls newSession for
 * each unit of work. A DAO added to the schema must appear in all three lists, or its table or its
 * session DAO will be missing.
 */
package pk.meltatec.models.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1001): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it makes Android call onUpgrade
     * on existing files, which with DevOpenHelper drops and recreates every table.
     */
    public static final int SCHEMA_VERSION = 1001;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        NewsFeedLogDao.createTable(db, ifNotExists);
        RecentSearchDao.createTable(db, ifNotExists);
        NewsFeedDao.createTable(db, ifNotExists);
        SharedPostInfoDao.createTable(db, ifNotExists);
        UserExperienceDao.createTable(db, ifNotExists);
        CompanyInfoDao.createTable(db, ifNotExists);
        LikesInfoDao.createTable(db, ifNotExists);
        CommentsInfoHeaderDao.createTable(db, ifNotExists);
        UserInfoNewsFeedDao.createTable(db, ifNotExists);
        FeedInfoDao.createTable(db, ifNotExists);
        JobInfoDao.createTable(db, ifNotExists);
        CommentInfoDao.createTable(db, ifNotExists);
        PhotosDao.createTable(db, ifNotExists);
        AddNewsFeedDao.createTable(db, ifNotExists);
        WorkInfoDao.createTable(db, ifNotExists);
        FollowedCompanyDBDao.createTable(db, ifNotExists);
        ContactRequestDBDao.createTable(db, ifNotExists);
        DatabaseSyncInfoDao.createTable(db, ifNotExists);
        CountriesDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists true lets the drop go through even when some tables were never created, for
        // example in a file made before a DAO was added.
        NewsFeedLogDao.dropTable(db, ifExists);
        RecentSearchDao.dropTable(db, ifExists);
        NewsFeedDao.dropTable(db, ifExists);
        SharedPostInfoDao.dropTable(db, ifExists);
        UserExperienceDao.dropTable(db, ifExists);
        CompanyInfoDao.dropTable(db, ifExists);
        LikesInfoDao.dropTable(db, ifExists);
        CommentsInfoHeaderDao.dropTable(db, ifExists);
        UserInfoNewsFeedDao.dropTable(db, ifExists);
        FeedInfoDao.dropTable(db, ifExists);
        JobInfoDao.dropTable(db, ifExists);
        CommentInfoDao.dropTable(db, ifExists);
        PhotosDao.dropTable(db, ifExists);
        AddNewsFeedDao.dropTable(db, ifExists);
        WorkInfoDao.dropTable(db, ifExists);
        FollowedCompanyDBDao.dropTable(db, ifExists);
        ContactRequestDBDao.dropTable(db, ifExists);
        DatabaseSyncInfoDao.dropTable(db, ifExists);
        CountriesDao.dropTable(db, ifExists);
    }
    
    /**
     * Kept abstract because onUpgrade is abstract in SQLiteOpenHelper, so each subclass must
     * decide how old data reaches SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Android calls onCreate only for a new, empty database, so plain CREATE TABLE without
            // IF NOT EXISTS cannot collide with an existing table.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every row in every table is lost here; oldVersion and newVersion are ignored, so any
            // version step is handled the same way.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base class keeps db and the map of DAO configurations that newSession passes on.
        // registerDaoClass builds one configuration per DAO class, and DaoSession looks each one
        // up by class, so a DAO left out here makes session creation fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewsFeedLogDao.class);
        registerDaoClass(RecentSearchDao.class);
        registerDaoClass(NewsFeedDao.class);
        registerDaoClass(SharedPostInfoDao.class);
        registerDaoClass(UserExperienceDao.class);
        registerDaoClass(CompanyInfoDao.class);
        registerDaoClass(LikesInfoDao.class);
        registerDaoClass(CommentsInfoHeaderDao.class);
        registerDaoClass(UserInfoNewsFeedDao.class);
        registerDaoClass(FeedInfoDao.class);
        registerDaoClass(JobInfoDao.class);
        registerDaoClass(CommentInfoDao.class);
        registerDaoClass(PhotosDao.class);
        registerDaoClass(AddNewsFeedDao.class);
        registerDaoClass(WorkInfoDao.class);
        registerDaoClass(FollowedCompanyDBDao.class);
        registerDaoClass(ContactRequestDBDao.class);
        registerDaoClass(DatabaseSyncInfoDao.class);
        registerDaoClass(CountriesDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so loading the same row twice
        // through one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Each call builds a new session with its own cloned configurations, so entity caches are
        // never shared between sessions.
        return new DaoSession(db, type, daoConfigMap);
    }

}
