/*
 * Entry point of the database layer. It lists the nine DAO classes, creates or drops their tables
 * as a group, and hands out DaoSession objects built from this master's per-DAO configuration map.
 * SCHEMA_VERSION is given both to greenDAO and to the asset-based OpenHelper, so raising it is
 * what makes an existing on-device database count as outdated.
 */
package pk.meltatec.sync.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1006;

    /**
     * Static, so callers decide when to run it. Pass true for ifNotExists when some tables may
     * already exist, as in a database copied from assets.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RecentSearchDao.createTable(db, ifNotExists);
        DatabaseSyncInfoDao.createTable(db, ifNotExists);
        CountriesDao.createTable(db, ifNotExists);
        CitiesDao.createTable(db, ifNotExists);
        DataDictionaryDao.createTable(db, ifNotExists);
        DataDictionaryCustomDao.createTable(db, ifNotExists);
        ProvincesDao.createTable(db, ifNotExists);
        SalariesDao.createTable(db, ifNotExists);
        MobileCodesDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        RecentSearchDao.dropTable(db, ifExists);
        DatabaseSyncInfoDao.dropTable(db, ifExists);
        CountriesDao.dropTable(db, ifExists);
        CitiesDao.dropTable(db, ifExists);
        DataDictionaryDao.dropTable(db, ifExists);
        DataDictionaryCustomDao.dropTable(db, ifExists);
        ProvincesDao.dropTable(db, ifExists);
        SalariesDao.dropTable(db, ifExists);
        MobileCodesDao.dropTable(db, ifExists);
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks up all nine classes
     * and clones each config, so a DAO left out here makes session construction fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RecentSearchDao.class);
        registerDaoClass(DatabaseSyncInfoDao.class);
        registerDaoClass(CountriesDao.class);
        registerDaoClass(CitiesDao.class);
        registerDaoClass(DataDictionaryDao.class);
        registerDaoClass(DataDictionaryCustomDao.class);
        registerDaoClass(ProvincesDao.class);
        registerDaoClass(SalariesDao.class);
        registerDaoClass(MobileCodesDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session as the default scope type for new sessions.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the app's database from a prebuilt copy in the app's assets, using SCHEMA_VERSION as
     * the target version.
     */
    public static abstract class OpenHelper extends SQLiteAssetHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
            // Forced upgrade makes an on-device database older than SCHEMA_VERSION get replaced by
            // the asset copy, instead of being migrated in place.
            setForcedUpgrade();
        }

    }

    /**
     * Open helper that leaves the tables untouched on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
