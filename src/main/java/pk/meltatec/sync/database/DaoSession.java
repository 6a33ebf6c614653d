/*
 * Builds one unit of work over the shared database. For each of the nine tables, it takes a
 * private copy of the master's DaoConfig, gives that copy an identity scope of the requested type,
 * and constructs the matching DAO on it. The DAOs are then registered by entity class with the
 * base session, and the getters return the same DAO instances for the session's lifetime. Because
 * the configs are cloned, entities cached in one session's identity scope are not seen by another
 * session, and clear() empties only this session's caches.
 */
package pk.meltatec.sync.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final CitiesDao citiesDao;
    private final CountriesDao countriesDao;
    private final DataDictionaryCustomDao dataDictionaryCustomDao;
    private final DataDictionaryDao dataDictionaryDao;
    private final DatabaseSyncInfoDao databaseSyncInfoDao;
    private final MobileCodesDao mobileCodesDao;
    private final ProvincesDao provincesDao;
    private final RecentSearchDao recentSearchDao;
    private final SalariesDao salariesDao;

    /**
     * Kept as fields so clear() can reach each table's identity scope after construction.
     */
    private final DaoConfig recentSearchDaoConfig;
    private final DaoConfig databaseSyncInfoDaoConfig;
    private final DaoConfig countriesDaoConfig;
    private final DaoConfig citiesDaoConfig;
    private final DaoConfig dataDictionaryDaoConfig;
    private final DaoConfig dataDictionaryCustomDaoConfig;
    private final DaoConfig provincesDaoConfig;
    private final DaoConfig salariesDaoConfig;
    private final DaoConfig mobileCodesDaoConfig;

    /**
     * daoConfigMap must hold an entry for all nine DAO classes, as DaoMaster's constructor
     * registers them. A missing entry makes get return null, and the following clone call then
     * fails.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created on the next line private to this session,
        // instead of attaching it to the master's shared config object.
        recentSearchDaoConfig = daoConfigMap.get(RecentSearchDao.class).clone();
        recentSearchDaoConfig.initIdentityScope(type);

        databaseSyncInfoDaoConfig = daoConfigMap.get(DatabaseSyncInfoDao.class).clone();
        databaseSyncInfoDaoConfig.initIdentityScope(type);

        countriesDaoConfig = daoConfigMap.get(CountriesDao.class).clone();
        countriesDaoConfig.initIdentityScope(type);

        citiesDaoConfig = daoConfigMap.get(CitiesDao.class).clone();
        citiesDaoConfig.initIdentityScope(type);

        dataDictionaryDaoConfig = daoConfigMap.get(DataDictionaryDao.class).clone();
        dataDictionaryDaoConfig.initIdentityScope(type);

        dataDictionaryCustomDaoConfig = daoConfigMap.get(DataDictionaryCustomDao.class).clone();
        dataDictionaryCustomDaoConfig.initIdentityScope(type);

        provincesDaoConfig = daoConfigMap.get(ProvincesDao.class).clone();
        provincesDaoConfig.initIdentityScope(type);

        salariesDaoConfig = daoConfigMap.get(SalariesDao.class).clone();
        salariesDaoConfig.initIdentityScope(type);

        mobileCodesDaoConfig = daoConfigMap.get(MobileCodesDao.class).clone();
        mobileCodesDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config carries its identity scope, because each DAO
        // takes its config when constructed. Passing this links each DAO back to the session.
        recentSearchDao = new RecentSearchDao(recentSearchDaoConfig, this);
        databaseSyncInfoDao = new DatabaseSyncInfoDao(databaseSyncInfoDaoConfig, this);
        countriesDao = new CountriesDao(countriesDaoConfig, this);
        citiesDao = new CitiesDao(citiesDaoConfig, this);
        dataDictionaryDao = new DataDictionaryDao(dataDictionaryDaoConfig, this);
        dataDictionaryCustomDao = new DataDictionaryCustomDao(dataDictionaryCustomDaoConfig, this);
        provincesDao = new ProvincesDao(provincesDaoConfig, this);
        salariesDao = new SalariesDao(salariesDaoConfig, this);
        mobileCodesDao = new MobileCodesDao(mobileCodesDaoConfig, this);

        // Registering by entity class lets the base session's generic entity and class methods
        // find the right DAO for a given object or class.
        registerDao(RecentSearch.class, recentSearchDao);
        registerDao(DatabaseSyncInfo.class, databaseSyncInfoDao);
        registerDao(Countries.class, countriesDao);
        registerDao(Cities.class, citiesDao);
        registerDao(DataDictionary.class, dataDictionaryDao);
        registerDao(DataDictionaryCustom.class, dataDictionaryCustomDao);
        registerDao(Provinces.class, provincesDao);
        registerDao(Salaries.class, salariesDao);
        registerDao(MobileCodes.class, mobileCodesDao);

    }

    /**
     * Empties the cached entities of every table in this session, so later loads read rows from
     * the database again. The stored data is not changed.
     */
    public void clear() {
        recentSearchDaoConfig.getIdentityScope().clear();
        databaseSyncInfoDaoConfig.getIdentityScope().clear();
        countriesDaoConfig.getIdentityScope().clear();
        citiesDaoConfig.getIdentityScope().clear();
        dataDictionaryDaoConfig.getIdentityScope().clear();
        dataDictionaryCustomDaoConfig.getIdentityScope().clear();
        provincesDaoConfig.getIdentityScope().clear();
        salariesDaoConfig.getIdentityScope().clear();
        mobileCodesDaoConfig.getIdentityScope().clear();
    }

    public CitiesDao getCitiesDao() {
        return citiesDao;
    }

    public CountriesDao getCountriesDao() {
        return countriesDao;
    }

    public DataDictionaryCustomDao getDataDictionaryCustomDao() {
        return dataDictionaryCustomDao;
    }

    public DataDictionaryDao getDataDictionaryDao() {
        return dataDictionaryDao;
    }

    public DatabaseSyncInfoDao getDatabaseSyncInfoDao() {
        return databaseSyncInfoDao;
    }

    public MobileCodesDao getMobileCodesDao() {
        return mobileCodesDao;
    }

    public ProvincesDao getProvincesDao() {
        return provincesDao;
    }

    public RecentSearchDao getRecentSearchDao() {
        return recentSearchDao;
    }

    public SalariesDao getSalariesDao() {
        return salariesDao;
    }

}
